/*
 * Encrypts a string with an RSA public key and returns Base64 text. getPublicKey decodes a Base64
 * X.509 key such as the bundled publicKey, and encrypt applies PKCS#1 v1.5 padding.
 */
package com.dordatec.core.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密，用于请求签名（sign）
 */
public class RSAUtil {

    /**
     * 服务端签名公钥（Base64，X.509）
     */
    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCx1MIlDsOCFjpEDx4S9f3XME5nqm8sedMlQ3Wi7Le1TIEjX2uaVZaV3xYCaQF8VG2tuyAJy2twoOZ0Ap2qYC9xmtBrxs37IJSXjmIle5M/IOMqDfbMWhYLkWN6AnjUmvjSloVQGcza6ssTNgZm6uFMi61vDPGijMObLWtC3vrTJQIDAQAB";

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static PublicKey getPublicKey(String key) throws Exception {
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * 公钥加密，返回 Base64 字符串
     */
    public static String encrypt(PublicKey key, String content) throws Exception {
        // The UTF-8 bytes must fit in one block (key length in bytes minus 11), or doFinal throws;
        // the random padding makes the output differ on each call for the same input.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] data = cipher.doFinal(content.getBytes("UTF-8"));
        // NO_WRAP gives a single line with no newlines.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
