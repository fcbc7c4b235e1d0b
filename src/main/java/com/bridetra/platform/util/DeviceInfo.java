/*
 * Reads the device's IMEI and Android id through the context held by PlatformManager, and combines
 * the two into one id.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bridetra.platform.PlatformManager;

import java.util.UUID;

/**
 * The device's ids.
 */
public final class DeviceInfo {

    public static String getImei() {
        Context context = PlatformManager.getInstance().getContext();
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(PlatformManager.getInstance().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * A device id made from the IMEI and the Android id.
     */
    public static String getUdid() {
        // The two ids are concatenated, with a null one becoming the text "null", then hashed into
        // a name-based UUID, so the same pair always gives the same id.
        return UUID.nameUUIDFromBytes((getImei() + getAndroidId()).getBytes()).toString();
    }
}
