/*
 * Hashes text with SHA-256 and renders the 32-byte digest as hex.
 */
package com.zallevan.baselibrary.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256Utils {

    /**
     * SHA-256 of the UTF-8 bytes of str, as 64 lower-case hex digits.
     */
    public static String getSHA256(String str) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                // %02x prints a negative byte as its unsigned value, so -1 becomes "ff" and 10
                // becomes "0a", keeping two digits per byte.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
