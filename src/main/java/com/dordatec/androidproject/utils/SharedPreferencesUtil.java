/*
 * Wraps one private SharedPreferences file chosen by name, with string-only reads and writes that
 * are committed asynchronously through apply().
 */
package com.dordatec.androidproject.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名保存的 SharedPreferences
 */
public class SharedPreferencesUtil {

    private final SharedPreferences mShared;

    public SharedPreferencesUtil(Context context, String fileName) {
        mShared = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        mShared.edit().putString(key, value).apply();
    }

    /**
     * Pairs keys[i] with values[i] in a single apply; values must be at least as long as keys.
     */
    public void saveString(String[] keys, String[] values) {
        SharedPreferences.Editor editor = mShared.edit();
        for (int i = 0; i < keys.length; i++) {
            editor.putString(keys[i], values[i]);
        }
        editor.apply();
    }

    public String getString(String key) {
        // A missing key reads as "", so a stored empty string and an absent key cannot be told
        // apart.
        return mShared.getString(key, "");
    }

    /**
     * 清空该文件
     */
    public void deleteFile() {
        // Removes every key but leaves the preferences file itself in place.
        mShared.edit().clear().apply();
    }
}
