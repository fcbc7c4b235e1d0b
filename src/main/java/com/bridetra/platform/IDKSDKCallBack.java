package com.bridetra.platform;

/**
 * The game's callback: the SDK answers it with a JSON state string.
 */
public interface IDKSDKCallBack {
    /**
     * Called once for each result routed to this callback through DKProCallbackListener.
     */
    void onResponse(String json);
}
