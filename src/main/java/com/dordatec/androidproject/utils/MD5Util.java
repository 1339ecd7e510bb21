/*
 * Returns the MD5 digest of a string's UTF-8 bytes as lowercase hex, padded to two digits per
 * byte.
 */
package com.dordatec.androidproject.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（32 位小写十六进制）
 */
public class MD5Util {

    public static String getMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking avoids sign extension: byte -1 becomes 255 and prints "ff", and 0x0A
                // prints "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so these checked exceptions
            // become unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 密码（第三方 id）加密后再提交
     */
    public static String encryptPW(String password) {
        // Currently the same value as getMd5.
        return getMd5(password);
    }
}
