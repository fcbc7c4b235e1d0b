package com.baidu.android.pay.cache;

/**
 * 参数处理者的标记
 */
public interface ParamsHook {
}
