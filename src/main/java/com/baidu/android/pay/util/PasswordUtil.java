/*
 * Hashes passwords as MD5 hex; handlePwd hashes that result again with a per-request seed from
 * getSeed.
 */
package com.baidu.android.pay.util;

import com.baidu.android.pay.util.codec.MD5;

import java.security.SecureRandom;

/**
 * 支付密码处理：密码只以MD5形式发出
 */
public final class PasswordUtil {

    public static String getSeed() {
        // At most 16 lowercase hex digits; leading zeros are dropped, so shorter seeds can occur.
        return Long.toHexString(new SecureRandom().nextLong());
    }

    public static String handlePwdSimple(String pwd) {
        return MD5.md5Hex(pwd);
    }

    /** 加种子，每次请求不同 */
    public static String handlePwd(String pwd, String seed) {
        return MD5.md5Hex(handlePwdSimple(pwd) + seed);
    }
}
