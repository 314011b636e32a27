/*
 * Subclasses get one onFound call for each result that a scan passes on.
 */
package com.obvovan.ptouch.sdk;

/**
 * Receives each device that a {@link BLEDeviceSearcher} scan reports.
 */
abstract class BLEDeviceSearcherCallback {
    abstract void onFound(BLEDeviceSearcherResult bleDeviceSearcherResult);
}
