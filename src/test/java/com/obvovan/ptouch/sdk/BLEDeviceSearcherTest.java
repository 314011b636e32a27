/*
 * Drives BLEDeviceSearcher against Robolectric's shadow LE scanner. The startScan tests push
 * results into the registered callbacks by hand, while the scanSync tests queue results on the
 * shadow first. Results are built from raw advertising bytes with the service UUID and an optional
 * name. The tests pin that unnamed devices are dropped, that names match exactly, that scanSync
 * reports each device once, and that every scan unregisters its callback.
 */
package com.obvovan.ptouch.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BLEDeviceSearcherTest {
    // The printers' service UUID A76EB9E0-F3AC-4990-84CF-3A94D2426B2B, as advertised: little-endian.
    private static final byte[] SERVICE_UUID = {0x2B, 0x6B, 0x42, (byte) 0xD2, (byte) 0x94, 0x3A, (byte) 0xCF,
            (byte) 0x84, (byte) 0x90, 0x49, (byte) 0xAC, (byte) 0xF3, (byte) 0xE0, (byte) 0xB9, 0x6E, (byte) 0xA7};

    /**
     * The shadowed scanner below comes from this same adapter, which the searcher is given, so the
     * test and the searcher see the same callbacks.
     */
    private final BluetoothAdapter adapter =
            RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
    private final ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
    private final BLEDeviceSearcher searcher = new BLEDeviceSearcher(adapter);

    /**
     * n becomes the last digit of the address, so only 0 to 9 give a valid address.
     */
    private BluetoothDevice device(int n) {
        return adapter.getRemoteDevice("00:11:22:33:44:5" + n);
    }

    /** A scan result that advertises the service and, unless null, the name. */
    private ScanResult result(int device, String name, int rssi) {
        ByteArrayOutputStream advertising = new ByteArrayOutputStream();
        // Each AD structure is a length byte counting the type plus the data, then the type, then
        // the data. Type 0x07 is the complete list of 128-bit service UUIDs and 0x09 is the
        // complete local name.
        advertising.write(SERVICE_UUID.length + 1);
        advertising.write(0x07);
        advertising.writeBytes(SERVICE_UUID);
        // A nameless record still advertises the service, which lets the tests show that such
        // devices are dropped.
        if (name != null) {
            byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
            advertising.write(nameBytes.length + 1);
            advertising.write(0x09);
            advertising.writeBytes(nameBytes);
        }
        ScanRecord record = ScanRecord.parseFromBytes(advertising.toByteArray());
        return new ScanResult(device(device), record, rssi, System.nanoTime());
    }

    private BLEDeviceSearcherCallback collectInto(List<BLEDeviceSearcherResult> found) {
        return new BLEDeviceSearcherCallback() {
            @Override
            void onFound(BLEDeviceSearcherResult bleDeviceSearcherResult) {
                found.add(bleDeviceSearcherResult);
            }
        };
    }

    /** Hands the results to the running scan's callbacks, as the radio does. */
    private void advertise(ScanResult... results) {
        // Every result goes to every registered callback. With no scan running the list is empty
        // and nothing is delivered.
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            for (ScanResult result : results) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    private static List<BluetoothDevice> devices(List<BLEDeviceSearcherResult> results) {
        List<BluetoothDevice> devices = new ArrayList<>();
        for (BLEDeviceSearcherResult result : results) devices.add(result.device);
        return devices;
    }

    @Test
    public void startScanReportsEveryNamedDeviceUntilStopScan() {
        List<BLEDeviceSearcherResult> found = new ArrayList<>();
        searcher.startScan(collectInto(found));
        // The third result has no name and the fourth has no scan record at all; neither may be
        // reported.
        advertise(result(1, "PRINTER-1", -50), result(2, "PRINTER-2", -50), result(3, null, -50),
                new ScanResult(device(4), null, -50, System.nanoTime()));

        assertEquals(Arrays.asList(device(1), device(2)), devices(found));
        assertEquals("PRINTER-2", found.get(1).scanRecord.getDeviceName());

        searcher.stopScan();
        // stopScan must unregister the searcher's callback.
        assertTrue(scanner.getScanCallbacks().isEmpty());
    }

    @Test
    public void startScanWithNameReportsOnlyThatExactName() {
        List<BLEDeviceSearcherResult> found = new ArrayList<>();
        searcher.startScan("PRINTER-2", collectInto(found));
        // The lower-case copy shows that the match is case-sensitive.
        advertise(result(1, "PRINTER-1", -50), result(2, "PRINTER-2", -50), result(3, "printer-2", -50));

        assertEquals(Arrays.asList(device(2)), devices(found));
    }

    @Test
    public void scanSyncReportsEachDeviceOnce() {
        // Device 1 is queued twice with different signal strengths. The test relies on the shadow
        // delivering queued results once scanSync starts its scan.
        scanner.addScanResult(result(1, "PRINTER-1", -50));
        scanner.addScanResult(result(1, "PRINTER-1", -60));
        scanner.addScanResult(result(2, "PRINTER-2", -50));

        List<BluetoothDevice> found = devices(searcher.scanSync(200));

        // The two results for device 1 count once, in line with BLEDeviceSearcherResult's
        // device-only equality; the order is not checked.
        assertEquals(2, found.size());
        assertTrue(found.containsAll(Arrays.asList(device(1), device(2))));
        assertTrue(scanner.getScanCallbacks().isEmpty());
    }

    @Test
    public void scanSyncWithNameReturnsTheFirstMatchAtOnceOrNullAtTimeout() {
        scanner.addScanResult(result(1, "PRINTER-1", -50));
        scanner.addScanResult(result(2, "PRINTER-2", -50));

        long start = System.nanoTime();
        BLEDeviceSearcherResult found = searcher.scanSync("PRINTER-2", 900);
        // Less than 600 ms against a 900 ms timeout means scanSync returned at the first match
        // instead of waiting out the time.
        assertTrue((System.nanoTime() - start) / 1_000_000 < 600);
        assertEquals(device(2), found.device);

        // No match within 150 ms gives null, not an exception.
        assertNull(searcher.scanSync("PRINTER-3", 150));
    }
}
