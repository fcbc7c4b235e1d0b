package com.bridetra.platform;

/**
 * Holds the callbacks of the function in progress: the one of the last routed function, and the
 * one of the last user function.
 */
public final class DKProCallbackListener {
    private static IDKSDKCallBack callback;
    private static IDKSDKCallBack uiCallback;

    public static void setCallback(IDKSDKCallBack cb) {
        // Replaces any earlier callback; passing null stops results from being delivered.
        callback = cb;
    }

    public static void setUiCallback(IDKSDKCallBack cb) {
        uiCallback = cb;
    }

    /**
     * Answers the user functions' callback for a user function's result, the other one otherwise.
     */
    public static void onResult(boolean userFunction, String json) {
        // A user function's result goes only to uiCallback, every other result only to callback.
        IDKSDKCallBack cb = userFunction ? uiCallback : callback;
        // With no callback set the result is dropped.
        if (cb != null) {
            cb.onResponse(json);
        }
    }
}
