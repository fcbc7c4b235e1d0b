/*
 * Holds a request's parameters and send options; HttpRequest adds the target and the retry
 * settings, and a RequestPreparer fills it in before it is sent.
 */
package com.baidu.android.pay.cache;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 请求内容：参数与发送方式
 */
public class CacheRequest {

    public List<NameValuePair> params;

    public List<NameValuePair> extraParams;

    /** 请求类型，大于0时加通用参数 */
    public int type;

    /** 1为gbk，其他为utf-8 */
    public int encoding;

    public boolean needCompress;

    public boolean needSign;
}
