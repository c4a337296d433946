/*
 * Hashes the UTF-8 bytes of text with the named MessageDigest algorithm, or SHA-256 when none is
 * given, and returns lowercase hex. Each byte becomes two characters, so SHA-256 gives 64
 * characters. An unknown algorithm or any other exception yields an empty string.
 */
package com.melvinix.app.ddrc.util;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * 说明：摘要加密，返回十六进制字符串
 */
public class SHA256Util {
    /**
     * 说明：algorithm 为空时使用 SHA-256
     */
    public static String Encrypt(String text, String algorithm) {
        if (TextUtils.isEmpty(algorithm)) {
            algorithm = "SHA-256";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte into 0 to 255, so byte -1 prints as ff.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
