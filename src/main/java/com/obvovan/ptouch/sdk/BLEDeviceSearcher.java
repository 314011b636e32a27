/*
 * Runs Bluetooth LE scans that report only advertisers of one service UUID, optionally narrowed to
 * an exact advertised local name. startScan stores the name filter and callback in fields, then
 * starts the platform scanner with the shared mScanCallback. Each matching result reaches the
 * caller's callback as a BLEDeviceSearcherResult. Because one callback object and one pair of
 * fields serve every scan, a new startScan replaces the previous filter and callback, and stopScan
 * stops whichever scan uses mScanCallback. The scanSync variants start a scan from a new thread,
 * block the caller on a latch for up to the timeout, then stop the scan and return what was
 * gathered.
 */
package com.obvovan.ptouch.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class BLEDeviceSearcher {
    /**
     * Passed to the scan filter, so only advertisements carrying this service UUID reach
     * onScanResult.
     */
    private final static String SUPPORTED_SERVICE = "A76EB9E0-F3AC-4990-84CF-3A94D2426B2B";
    private final BluetoothAdapter mBluetoothAdapter;
    private String mTargetLocalName;
    private BLEDeviceSearcherCallback mCallback;
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            BluetoothDevice device = result.getDevice();
            ScanRecord scanRecord = result.getScanRecord();

            // Results with no advertised device name are dropped, even when no target name is set.
            if (scanRecord == null || scanRecord.getDeviceName() == null) return;
            // The name must match exactly, case included.
            if (mTargetLocalName != null && !scanRecord.getDeviceName().equals(mTargetLocalName))
                return;
            BLEDeviceSearcherResult bleDeviceSearcherResult = new BLEDeviceSearcherResult(device, scanRecord);
            mCallback.onFound(bleDeviceSearcherResult);
        }

        // Batched results are not forwarded. The scan settings set no report delay, so results
        // arrive one by one through onScanResult.
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        // A failed scan is not passed on, so a scanSync caller only sees an empty result when its
        // wait ends.
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };

    public BLEDeviceSearcher(BluetoothAdapter bluetoothAdapter) {
        mBluetoothAdapter = bluetoothAdapter;
    }

    public void startScan(BLEDeviceSearcherCallback callback) {
        startScan(null, callback);
    }

    /**
     * A null targetLocalName accepts any named device.
     */
    public void startScan(String targetLocalName, BLEDeviceSearcherCallback callback) {
        mTargetLocalName = targetLocalName;
        mCallback = callback;
        BluetoothLeScanner scanner = getBluetoothLeScanner();
        // The adapter returns no scanner while Bluetooth is off. In that case nothing starts and
        // the callback is never called.
        if (scanner != null)
            scanner.startScan(getScanFilter(), getScanSettings(), mScanCallback);
    }

    public void stopScan() {
        BluetoothLeScanner scanner = getBluetoothLeScanner();
        if (scanner != null)
            scanner.stopScan(mScanCallback);
    }

    /**
     * No code counts this latch down, so the caller waits the whole timeout unless interrupted.
     * For example, millis = 3000 returns after about 3 s with every distinct device seen. The list
     * is copy-on-write because the scan callback adds to it while this thread may read it.
     */
    public List<BLEDeviceSearcherResult> scanSync(long millis) {
        final List<BLEDeviceSearcherResult> results = new CopyOnWriteArrayList<>();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        Thread th = new Thread() {
            @Override
            public void run() {
                super.run();
                startScan(new BLEDeviceSearcherCallback() {
                    @Override
                    void onFound(BLEDeviceSearcherResult bleDeviceSearcherResult) {
                        // Duplicate detection depends on BLEDeviceSearcherResult.equals.
                        if (!results.contains(bleDeviceSearcherResult)) {
                            results.add(bleDeviceSearcherResult);
                        }
                    }
                });
            }
        };
        th.start();
        try {
            // Interruption cuts the wait short, and the partial list is returned.
            countDownLatch.await(millis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        stopScan();
        return results;
    }

    /**
     * Stops at the first match. For example, with millis = 5000 and a match after 800 ms,
     * countDown releases the wait at about 800 ms. Other matches may be added before stopScan, but
     * get(0) is still the first.
     */
    public BLEDeviceSearcherResult scanSync(String targetLocalName, long millis) {
        final List<BLEDeviceSearcherResult> results = new CopyOnWriteArrayList<>();
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        Thread th = new Thread() {
            @Override
            public void run() {
                super.run();
                startScan(targetLocalName, new BLEDeviceSearcherCallback() {
                    @Override
                    void onFound(BLEDeviceSearcherResult bleDeviceSearcherResult) {
                        results.add(bleDeviceSearcherResult);
                        countDownLatch.countDown();
                    }
                });
            }
        };
        th.start();
        try {
            countDownLatch.await(millis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        stopScan();
        // Null means no match arrived within the timeout.
        return results.isEmpty() ? null : results.get(0);
    }

    private List<ScanFilter> getScanFilter() {
        return Arrays.asList(
                new ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid.fromString(SUPPORTED_SERVICE))
                        .build()
        );
    }

    /**
     * Low-latency mode favors fast discovery over power use, which suits the short scanSync
     * timeouts.
     */
    private ScanSettings getScanSettings() {
        return new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    }

    private BluetoothLeScanner getBluetoothLeScanner() {
        return mBluetoothAdapter.getBluetoothLeScanner();
    }
}
