package com.bridetra.platform.net;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bridetra.platform.PlatformManager;

/**
 * The device's connection, as the server's requests report it.
 */
public class NetworkInfo {

    /**
     * "wifi", "mobile", or "none" without a connection.
     */
    public String getConnectType() {
        ConnectivityManager cm = (ConnectivityManager) PlatformManager.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, and a network still connecting is not yet connected; both
        // report "none".
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Every connected type other than Wi-Fi reports "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
