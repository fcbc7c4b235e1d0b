/*
 * Thin wrapper over the private "wallet" SharedPreferences file. Every instance opens the same
 * file, so values written through one are read by the others.
 */
package com.baidu.android.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 钱包的本地存储
 */
public final class PreferencesManager {

    private final SharedPreferences prefs;

    private PreferencesManager(Context context) {
        prefs = context.getSharedPreferences("wallet", Context.MODE_PRIVATE);
    }

    public static PreferencesManager getPreferencesManager(Context context) {
        return new PreferencesManager(context);
    }

    public String getString(String key) {
        // A missing key reads as "", which Account treats as not logged in.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once.
        prefs.edit().putString(key, value).apply();
    }
}
