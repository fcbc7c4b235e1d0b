/*
 * Outcome callback with no data: onSuccess, or onFailure with a message.
 */
package com.baidu.android.pay.request;

public interface ResultListener {

    void onSuccess();

    void onFailure(String msg);
}
