/*
 * Returns the MD5 digest of a UTF-8 string as 32 lowercase hex characters; toMD5 is the same call.
 */
package com.baidu.android.pay.util.codec;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {

    /** 32位小写十六进制 */
    public static String md5Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // %032x pads with zeros because BigInteger drops leading zero bytes; a digest starting
            // with byte 0x0a prints as "0a…", not "a…".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toMD5(String s) {
        return md5Hex(s);
    }
}
