package com.bridetra.platform.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bridetra.platform.PlatformManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * What the SDK reports of the game and the device's address.
 */
public final class AppInfo {

    public static String getGameVersion() {
        Context context = PlatformManager.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannel() {
        return PlatformManager.getInstance().getSetting("channel");
    }

    /**
     * The first IPv4 address of the device that is not a loopback address.
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }
        return "";
    }
}
