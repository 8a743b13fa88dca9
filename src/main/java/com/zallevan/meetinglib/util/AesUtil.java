package com.zallevan.meetinglib.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with Base64 text, the scheme shared with the meeting server: the board's
 * own key signs requests and carries the MQTT credentials (MqttInfoResult data); the captcha
 * uses the secretKey the server hands out with each puzzle.
 */
public class AesUtil {
    /** The board's AES key (16 bytes, AES-128), placeholder like BaseService.SIGNATURE_KEY. */
    public static final String KEY = "YOUR_AES_KEY_16B";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Encrypts with the board key.
     */
    public static String encryptPKCS5Padding(String content) throws Exception {
        return encrypt(content, KEY);
    }

    /**
     * Decrypts Base64 text made with the board key; null when it cannot be decrypted.
     */
    public static String Decrypt1(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Util.print("解密失败：" + e.getMessage());
            return null;
        }
    }

    /**
     * Encrypts with the given key (the captcha's secretKey); null when it fails.
     */
    public static String encode(String content, String key) {
        try {
            return encrypt(content, key);
        } catch (Exception e) {
            Util.print("加密失败：" + e.getMessage());
            return null;
        }
    }

    private static String encrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
