/*
 * HTTP verb of a request; RequestSender sends POST parameters in the body and all others in the
 * URL.
 */
package com.baidu.android.pay.cache;

public enum ResMethod {
    get, post
}
