/*
 * Checks that the preference managers read back values stored in the app's default shared
 * preferences as Base64 text of Java serialization. Tests write that stored form directly with
 * save or saveText. They then check what the readers return for a saved value, for an absent key,
 * and for bytes that aren't a serialized object.
 */
package com.obvovan.mobile_deploy_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.obvovan.mobile_deploy_android.model.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;

/**
 * Robolectric supplies the application Context and its shared preferences on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes the form that the managers decode: ObjectOutputStream bytes encoded as Base64 with
     * DEFAULT flags, which wrap long output into lines.
     */
    private void save(String key, Serializable value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream first flushes its buffered data into bytes. Reading bytes inside the
        // try could give a cut-off stream.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        saveText(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
    }

    private void saveText(String key, String text) {
        // commit writes synchronously, so the value is in place before the read under test runs.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, text).commit();
    }

    @Test
    public void getDecodeDeviceReadsTheSavedDevice() throws IOException {
        // Before anything is saved, the read gives null, not an exception.
        assertNull(DevicePreferenceManager.getDecodeDevice(context));

        DeviceInfo.SelectedDevice saved = new DeviceInfo.SelectedDevice();
        saved.deviceInterface = DeviceInfo.Interface.BLUETOOTH;
        saved.device = DeviceInfo.Device.RJ_4230B;
        saved.macAddress = "00:11:22:33:44:55";
        saved.serialNo = "K1234567";
        save("SELECT_DEVICE", saved);

        DeviceInfo.SelectedDevice read = DevicePreferenceManager.getDecodeDevice(context);
        assertEquals(DeviceInfo.Interface.BLUETOOTH, read.deviceInterface);
        assertEquals(DeviceInfo.Device.RJ_4230B, read.device);
        assertEquals("00:11:22:33:44:55", read.macAddress);
        assertEquals("K1234567", read.serialNo);
    }

    @Test
    public void getDecodeDeviceIsNullForBytesThatAreNoSerializedObject() {
        // Valid Base64 of plain text: decoding works but deserialization fails, and the manager
        // returns null for it.
        saveText("SELECT_DEVICE", Base64.encodeToString("not an object".getBytes(), Base64.DEFAULT));
        assertNull(DevicePreferenceManager.getDecodeDevice(context));
    }

    @Test
    public void getDecodeHistoryReadsTheSavedMap() throws IOException {
        assertNull(HistoryPreferenceManager.getDecodeHistory(context));

        // Nested maps, with one inner map left empty, check that the whole structure comes back
        // equal.
        HashMap<String, HashMap<String, HashMap<String, String>>> history = new HashMap<>();
        HashMap<String, HashMap<String, String>> printer = new HashMap<>();
        HashMap<String, String> transfer = new HashMap<>();
        transfer.put("file", "template.blf");
        transfer.put("result", "ok");
        printer.put("2026-12-01", transfer);
        printer.put("2026-12-02", new HashMap<>(transfer));
        history.put("K1234567", printer);
        history.put("K7654321", new HashMap<>());
        save("TRANSFER_HISTORY", history);

        assertEquals(history, HistoryPreferenceManager.getDecodeHistory(context));
    }

    @Test
    public void getDecodeURLReadsTheUrlSavedUnderTheKey() throws IOException {
        save("UPDATE_URL", new URL("https://example.com/firmware/latest"));

        assertEquals("https://example.com/firmware/latest",
                HistoryPreferenceManager.getDecodeURL(context, "UPDATE_URL").toString());
        // A key with nothing saved under it gives null.
        assertNull(HistoryPreferenceManager.getDecodeURL(context, "OTHER_URL"));
    }
}
