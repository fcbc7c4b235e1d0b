/*
 * Kind of resource a request fetches; ParamsBuilder marks every wallet call as api.
 */
package com.baidu.android.pay.cache;

public enum ResType {
    api, image
}
