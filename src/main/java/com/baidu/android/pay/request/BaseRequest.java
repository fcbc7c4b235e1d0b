/*
 * Base for a request's result handler. RequestSender calls onCacheSuccess or onCacheFailed on the
 * main thread, and subclasses pass the outcome on to their handler as a Message through
 * sendResult.
 */
package com.baidu.android.pay.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.baidu.android.pay.cache.CacheRequest;
import com.baidu.android.pay.cache.exception.CacheException;

/**
 * 请求基类：RequestSender在主线程回调结果，结果以Message发给handler
 * （what，arg1为请求类型，arg2为错误码，obj）
 */
public abstract class BaseRequest {

    protected final Context context;

    protected Handler handler;

    public BaseRequest(Context context) {
        this.context = context;
    }

    public abstract void onCacheSuccess(int reqType, CacheRequest request, Object response);

    public abstract void onCacheFailed(int reqType, CacheRequest request, CacheException error);

    /** 没有handler可报告时在此处理失败，返回true */
    protected boolean handleCacheFailed(int reqType, CacheRequest request, CacheException error) {
        // With no handler the failure is only logged and true is returned, so the subclass can
        // treat it as handled and stop.
        if (handler == null) {
            Log.w("BaseRequest", "request " + reqType + " failed: " + error.getMessage());
            return true;
        }
        return false;
    }

    /**
     * handler must be set; the Message is delivered on the handler's own thread.
     */
    protected void sendResult(int what, int reqType, int errorCode, Object obj) {
        handler.obtainMessage(what, reqType, errorCode, obj).sendToTarget();
    }

    protected void sendResult(int what, int reqType, Object obj) {
        sendResult(what, reqType, 0, obj);
    }
}
