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
 * What the SDK reports of the game and the device's address, and why a prize claim stops.
 */
public final class AppInfo {

    public static String getGameVersion() {
        Context context = PlatformManager.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version instead of an exception when the package info cannot be found.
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
            // Interfaces and their addresses are tried in the order the system lists them; the
            // first match wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }
        // Empty when no such address exists or the interfaces cannot be read.
        return "";
    }

    /**
     * Tells the user that the Baidu account's login has to be renewed before a prize is claimed.
     */
    public static void handleMissingBduss() {
        Context context = PlatformManager.getInstance().getContext();
        // Only shows a message; nothing here stops the claim itself.
        ToastUtil.show(context, ResourceUtil.getStringId(context, "dk_toast_prize_need_relogin"));
    }

    /**
     * Tells the user that prizes are claimed with a Baidu account or as a guest only.
     */
    public static void handleNonBaiduUser() {
        Context context = PlatformManager.getInstance().getContext();
        // Only shows a message; the caller decides whether the claim goes on.
        ToastUtil.show(context, ResourceUtil.getStringId(context, "dk_toast_prize_baidu_only"));
    }
}
