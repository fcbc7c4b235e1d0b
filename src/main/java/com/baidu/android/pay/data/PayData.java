/*
 * Eager singleton for the current payment. getPayInfo always returns the same mutable PayInfo, so
 * a write made by one caller is seen by every other.
 */
package com.baidu.android.pay.data;

/**
 * 当前支付的数据
 */
public final class PayData {

    private static final PayData instance = new PayData();

    private final PayInfo payInfo = new PayInfo();

    public static PayData getInstance() {
        return instance;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public static class PayInfo {
        /** 支付来源，如pay_from_balance_charge */
        public String payFrom;
    }
}
