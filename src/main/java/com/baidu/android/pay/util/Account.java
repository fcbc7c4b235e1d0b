/*
 * Reads and writes the login tokens in the wallet preferences. Each getInstance call makes a new
 * wrapper, but all of them read the same stored values, so no state is kept in the instance.
 */
package com.baidu.android.pay.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 登录账号的票据：类型0为BDUSS，1为access_token；另有钱包token
 */
public final class Account {

    private final PreferencesManager prefs;

    private Account(Context context) {
        prefs = PreferencesManager.getPreferencesManager(context);
    }

    public static Account getInstance(Context context) {
        return new Account(context);
    }

    public void setToken(int tokenType, String tokenValue, String bfbToken) {
        prefs.putString("token_type", String.valueOf(tokenType));
        prefs.putString("token_value", tokenValue);
        prefs.putString("bfb_token", bfbToken);
    }

    /** 未登录为-1 */
    public int getTokenType() {
        String type = prefs.getString("token_type");
        // A missing or empty stored type gives -1. A type stored by setToken, such as 1, is kept
        // as "1" and read back as 1; a non-numeric value would throw NumberFormatException.
        return TextUtils.isEmpty(type) ? -1 : Integer.parseInt(type);
    }

    public String getTokenValue() {
        return prefs.getString("token_value");
    }

    public String getBfbToken() {
        return prefs.getString("bfb_token");
    }
}
