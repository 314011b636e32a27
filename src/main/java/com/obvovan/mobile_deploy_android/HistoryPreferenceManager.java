/*
 * Turns SharedPreferences strings back into objects: each string is Base64 text of a
 * Java-serialized object. Both methods take the same steps: read the string, Base64-decode it,
 * read one object with ObjectInputStream, cast it. They differ only in the key they read and the
 * type they cast to. Both return null for an absent or empty value, a null object, or an
 * IOException or ClassNotFoundException.
 */
package com.obvovan.mobile_deploy_android;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class HistoryPreferenceManager {
    enum PreferenceKey {
        TRANSFER_HISTORY,
    }

    /**
     * Reads the fixed TRANSFER_HISTORY key and returns a map nested three levels deep with String
     * keys, ending in String values.
     */
    public static HashMap<String, HashMap<String, HashMap<String, String>>> getDecodeHistory(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // transfer_historyのデータ:String(encode化)を取得
        String str = sharedPref.getString(PreferenceKey.TRANSFER_HISTORY.name(), "");
        // An absent key defaults to "", so a missing history and a stored empty string both give
        // null rather than an empty map.
        if (!"".equals(str)) {
            // StringをdecodeしてSerializableなインスタンスに変更
            byte[] data = Base64.decode(str.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            try {
                ObjectInputStream ois = new ObjectInputStream(bis);
                Object obj = ois.readObject();
                ois.close();
                // At run time the cast checks only that the object is a HashMap. The generic key
                // and value types are not verified, so a wrongly shaped stored map fails only
                // later, when an element is read as the wrong type.
                if (obj != null) return (HashMap<String, HashMap<String, HashMap<String, String>>>) obj;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * Unlike getDecodeHistory, the caller picks the preference key. The value under that key must
     * be a serialized java.net.URL.
     */
    public static URL getDecodeURL(Context context, String key){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String str = sharedPref.getString(key, "");
        if (!"".equals(str)) {
            // StringをdecodeしてSerializableなインスタンスに変更
            byte[] data = Base64.decode(str.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            try {
                ObjectInputStream ois = new ObjectInputStream(bis);
                Object obj = ois.readObject();
                ois.close();
                // A non-URL object here throws ClassCastException, which neither catch block
                // handles, so it reaches the caller.
                if (obj != null) return (URL) obj;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached on empty input, on a null object and after either caught exception.
        return null;
    }
}
