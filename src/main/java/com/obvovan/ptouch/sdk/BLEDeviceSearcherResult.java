/*
 * Pairs a found Bluetooth device with the scan record it sent. Equality and hashing use the device
 * alone, so a hash set of results keeps one entry per device, holding whichever record was added
 * first.
 */
package com.obvovan.ptouch.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;

/**
 * A device found by {@link BLEDeviceSearcher}, with the scan record it advertised. Results are
 * equal when they are for the same device, whatever the record.
 */
public class BLEDeviceSearcherResult {
    public final BluetoothDevice device;
    public final ScanRecord scanRecord;

    BLEDeviceSearcherResult(BluetoothDevice device, ScanRecord scanRecord) {
        this.device = device;
        this.scanRecord = scanRecord;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BLEDeviceSearcherResult)) return false;
        return device.equals(((BLEDeviceSearcherResult) other).device);
    }

    @Override
    public int hashCode() {
        // Built from device alone so it matches equals.
        return device.hashCode();
    }
}
