package com.baidu.bdgame.sdk.account;

/**
 * Phone numbers: eleven digits starting with 1.
 */
public final class PhoneUtil {

    public static boolean isPhoneNumber(String account) {
        // matches() tests the whole string: 1 followed by exactly ten digits, so 13800000000
        // passes while 1380000000 or +8613800000000 fail.
        return account != null && account.matches("1\\d{10}");
    }
}
