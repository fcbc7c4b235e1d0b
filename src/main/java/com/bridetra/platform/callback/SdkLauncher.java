/*
 * Declares two ways to start SDK work from a context, differing only in the callback type.
 */
package com.bridetra.platform.callback;

import android.content.Context;

import com.bridetra.platform.IDKSDKCallBack;
import com.bridetra.platform.PlatformCallback;

public interface SdkLauncher {
	void start(Context context, IDKSDKCallBack cb);
	void startWithPlatformCallback(Context context, PlatformCallback pb);
}
