/*
 * Reads the SDK's string values from one app-private SharedPreferences file. getInstance opens the
 * file again on each call, and getString reads a missing key as an empty string.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values, in SharedPreferences.
 */
public final class PreferenceStore {
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("bridetra_platform", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }
}
