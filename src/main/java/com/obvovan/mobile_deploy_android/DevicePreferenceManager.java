/*
 * Reads the device selection saved in the default SharedPreferences as a Base64 string of a
 * Java-serialized object, and turns it back into a DeviceInfo.SelectedDevice. It returns null when
 * nothing is stored or when decoding fails.
 */
package com.obvovan.mobile_deploy_android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.obvovan.mobile_deploy_android.model.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;

public class DevicePreferenceManager {

    enum PreferenceKey {
        SELECT_DEVICE,
    }

    /**
     * Decodes the text to bytes, deserializes one object from them and casts it. The stored value
     * must be the Base64 form of a serialized SelectedDevice for the cast to succeed.
     */
    public static DeviceInfo.SelectedDevice getDecodeDevice(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // select_deviceのデータ:String(encode化)を取得
        String str = sharedPref.getString(PreferenceKey.SELECT_DEVICE.name(), "");
        // A missing key and an empty stored value both read as "" here, so both skip decoding and
        // return null.
        if (!"".equals(str)) {
            // StringをdecodeしてSerializableなインスタンスに変更
            byte[] data = Base64.decode(str.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            try {
                ObjectInputStream ois = new ObjectInputStream(bis);
                Object obj = ois.readObject();
                ois.close();
                // A deserialized null falls through to the final return null, the same result as
                // the failure paths.
                if (obj != null) return (DeviceInfo.SelectedDevice) obj;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Closing the byte stream runs on success and on failure; an error from close is
                // ignored.
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
        }

        return null;
    }
}
