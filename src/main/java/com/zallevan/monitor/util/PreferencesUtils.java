/*
 * Reads and writes typed values in one private SharedPreferences file, fetched from the given
 * Context on every call. Writes go through commit(), so they block until written and return
 * whether they succeeded; reads fall back to the caller's default or the fixed one. It also holds
 * the key names for feature switches and the three bind-state codes, which are stored as strings.
 */
package com.zallevan.monitor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own SharedPreferences file (CommonRepository.MY_PREF). Without a default, a missing
 * key reads as null, -1 or false.
 */
public class PreferencesUtils {
    /**
     * Changing this name points every reader and writer at a different, empty file.
     */
    public static final String PREFERENCE_NAME = "smartofficepreferences";

    // bind states, as PanelView's NO_TOKEN_CODE, BIND_CODE, NO_BIND_CODE
    public static final String NO_TOKEN = "0";
    public static final String BIND = "1";
    public static final String NO_BIND = "2";

    /**
     * Key names only; what each switch turns on is decided by the code that reads it.
     */
    public static final String PRE_TRUST_MQTT = "pre_trust_mqtt";
    public static final String PRE_COLLECT_FACE = "pre_collect_face";
    public static final String PRE_RECOGNIZE_FACE = "pre_recognize_face";
    public static final String PRE_VPN_HEART_BEAT_SWITCH = "pre_vpn_heart_beat_switch";
    public static final String PRE_SENSOR_OPEN = "pre_sensor_open";

    public static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit() writes on the calling thread and returns false if the write fails, so a call on
        // the main thread waits for the disk.
        return getPref(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPref(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getPref(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        // A key actually stored as -1 reads the same as a missing one; only the three-argument
        // form with another default tells them apart.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPref(context).getInt(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getPref(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPref(context).getBoolean(key, defaultValue);
    }
}
