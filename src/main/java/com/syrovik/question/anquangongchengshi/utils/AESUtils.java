/*
 * Decrypts Base64 text with a fixed key and returns the UTF-8 plaintext. Any failure, such as
 * input that is not valid Base64 or not ciphertext, returns the input unchanged, so plain and
 * encrypted text can pass through the same call.
 */
package com.syrovik.question.anquangongchengshi.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 题库中的题干、选项以 AES/ECB/PKCS5Padding 加密后 Base64 存储
 */
public class AESUtils {

    private static final String KEY = "waqgcs2024keyAES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String decode(String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] bytes = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // 非加密文本原样返回
            return text;
        }
    }
}
