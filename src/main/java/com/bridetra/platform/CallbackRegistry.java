package com.bridetra.platform;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the game's callbacks under ids, so an activity started from an intent can find the
 * callback whose id the intent carries as "sdk_callback_id".
 */
public final class CallbackRegistry {
    private static final Map<Integer, IDKSDKCallBack> callbacks = new HashMap<Integer, IDKSDKCallBack>();
    private static int lastId = 0;

    public static synchronized int register(IDKSDKCallBack cb) {
        // Ids start at 1, so 0 is never issued; registering the same callback twice gives two ids.
        callbacks.put(++lastId, cb);
        return lastId;
    }

    public static synchronized IDKSDKCallBack get(int id) {
        // An id never issued gives null.
        return callbacks.get(id);
    }
}
