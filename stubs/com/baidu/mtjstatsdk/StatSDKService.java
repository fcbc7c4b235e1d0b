package com.baidu.mtjstatsdk;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the statistics SDK's StatSDKService (outside code): only getCuid, a device id
 * computed from the device's Android id.
 */
public final class StatSDKService {

    public static String getCuid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes(("cuid:" + androidId).getBytes()).toString().replace("-", "").toUpperCase();
    }
}
