/*
 * Failure passed to BaseRequest.onCacheFailed; RequestSender sets the code to the HTTP status, or
 * to -1 for I/O errors.
 */
package com.baidu.android.pay.cache.exception;

/**
 * 请求失败：错误码与原因
 */
public class CacheException extends Exception {

    private final int errorCode;

    public CacheException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
