/*
 * Encrypts single request fields with one AES-128 key per process. getInstance builds that key
 * once and every caller shares it. encrypt seals each value with AES-GCM under a fresh random IV.
 * getpw exports the same key as Base64. Callers that send a value from encrypt together with getpw
 * must use the same instance.
 */
package com.baidu.android.pay;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * 敏感字段加密：AES-GCM，密文为Base64(iv + 密文)；密钥由getpw给出（Base64），随请求发给服务器解密，靠https保护
 */
public final class SafePay {

    /**
     * Created on the first getInstance call under the class lock, so all callers share one key.
     */
    private static SafePay instance;

    private final SecretKey key;

    private SafePay() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            key = generator.generateKey();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized SafePay getInstance() {
        if (instance == null) {
            instance = new SafePay();
        }
        return instance;
    }

    public String getpw() {
        return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }

    public String encrypt(String value) {
        try {
            // A new 12-byte IV is made on each call, since GCM needs a fresh IV for every message
            // under one key; it is kept as the first 12 bytes of the output.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // The output is the IV followed by the ciphertext with its 16-byte tag. A 4-byte value
            // gives 12 + 4 + 16 = 32 bytes, which is 44 Base64 characters.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
