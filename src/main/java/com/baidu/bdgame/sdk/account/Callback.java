package com.baidu.bdgame.sdk.account;

/**
 * The answer of an account request: code 0 for success, the server's message, and its data.
 */
public interface Callback<T> {
    /**
     * AccountApi calls this on the main thread; code -1 means a network or parse failure.
     */
    void onResult(int code, String msg, T data);
}
