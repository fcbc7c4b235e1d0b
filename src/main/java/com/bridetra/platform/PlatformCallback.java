package com.bridetra.platform;

/**
 * The other callback type SdkLauncher accepts; it is answered as an IDKSDKCallBack.
 */
public interface PlatformCallback extends IDKSDKCallBack {
}
