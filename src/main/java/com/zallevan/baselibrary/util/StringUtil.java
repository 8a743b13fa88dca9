package com.zallevan.baselibrary.util;

import java.security.SecureRandom;

public class StringUtil {

    /**
     * Null, empty and whitespace-only text count as blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Masks a password for display: one '*' per character, "" for null.
     */
    public static String showPasswd(String passwd) {
        if (passwd == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < passwd.length(); i++) {
            builder.append('*');
        }
        return builder.toString();
    }

    public static String generateRandomNumberString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }

    /**
     * Gives the broker URL the scheme of the connection type: "ssl://" when trusted (TLS),
     * "tcp://" otherwise, replacing a scheme already present. Blank text is returned as it is.
     */
    public static String replaceMqttPrefix(String url, boolean trust) {
        if (isBlank(url)) {
            return url;
        }
        String host = url.contains("://") ? url.substring(url.indexOf("://") + 3) : url;
        return (trust ? "ssl://" : "tcp://") + host;
    }
}
