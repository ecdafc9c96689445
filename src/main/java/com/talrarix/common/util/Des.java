/*
 * Encrypts text with DES under the fixed eight-character key and returns the result as one Base64
 * line. It is a single static call with no state beyond the constant.
 */
package com.talrarix.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密 (request time stamps)
 */
public class Des {
    private static final String KEY = "TalraRix";

    /**
     * DES/ECB/PKCS5Padding of the UTF-8 text, Base64 without line breaks.
     */
    public static String encrypt(String src) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec reads the first 8 bytes of the key, which here are the 8 ASCII characters of
        // KEY.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        // With padding, "abc" (3 bytes) grows to 8 bytes, and 8 bytes encode to 12 Base64
        // characters.
        return Base64.encodeToString(cipher.doFinal(src.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
