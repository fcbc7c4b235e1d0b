/*
 * Hook that RequestSender calls on each request before it starts the network thread.
 */
package com.baidu.android.pay.cache;

import android.content.Context;

/**
 * 发送前填写请求参数
 */
public interface RequestPreparer {

    void prepareParams(Context context, CacheRequest request);
}
