// Stands in for the cocos2d-x engine's Cocos2dxHelper (the game engine hosts the SDK): only its start
// and the writeable folder the SDK asks for.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
	private static String sWriteableDir;

	/**
	 * This stub only records the files folder, with a trailing slash, and starts no native engine
	 * side.
	 */
	public static void init(Activity activity) {
		sWriteableDir = activity.getFilesDir().getAbsolutePath() + "/";
	}

	public static String getWriteableDir() {
		return sWriteableDir;
	}
}
