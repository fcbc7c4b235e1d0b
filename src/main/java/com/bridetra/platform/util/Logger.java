package com.bridetra.platform.util;

import android.util.Log;

/**
 * Writes the SDK's log lines to android.util.Log under a class name.
 */
public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Builds a new Logger on every call. The name is used unchanged as the Log tag.
     */
    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }
}
