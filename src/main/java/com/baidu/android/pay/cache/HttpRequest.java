/*
 * Describes one HTTP call. The resource type and URL are fixed when it is built, and the other
 * options come from chained setters that each return this. That lets a request be built in one
 * expression, as ParamsBuilder does.
 */
package com.baidu.android.pay.cache;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * HTTP请求
 */
public class HttpRequest extends CacheRequest {

    public final ResType resType;

    public final String url;

    /**
     * Defaults to GET; RequestSender puts the query in the URL for GET and in the body for POST.
     */
    public ResMethod method = ResMethod.get;

    public boolean needLogin;

    public boolean cacheable;

    public int retryCount;

    public int priority;

    public long cacheTime;

    public HttpRequest(ResType resType, String url) {
        this.resType = resType;
        this.url = url;
    }

    public HttpRequest setMethod(ResMethod method) {
        this.method = method;
        return this;
    }

    public HttpRequest setParams(List<NameValuePair> params) {
        this.params = params;
        return this;
    }

    public HttpRequest setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
        return this;
    }

    public HttpRequest setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    public HttpRequest setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public HttpRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public HttpRequest setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }
}
