/*
 * Wraps the TelephonyManager obtained at construction to read the device ID, phone number and
 * carrier. It also reads the Wi-Fi MAC address and checks for su binaries at two fixed paths. Most
 * reads turn a blank or failed result into an empty string or null instead of throwing.
 */
package com.zallevan.meetinglib.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.File;
import com.zallevan.baselibrary.util.StringUtil;

public class SIMCardInfo {
    private TelephonyManager telephonyManager;
    private String IMSI;

    /**
     * 构造函数初始化telephonyManager
     */
    public SIMCardInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获得设备标识
     */
    public String getDeviceId() {
        try {
            // Any exception, such as a missing phone-state permission, yields "" instead.
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获得mac地址
     */
    public String getMacFromWifi(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Turns Wi-Fi on first if it is off, which changes device state as a side effect of the
        // read.
        if (!wm.isWifiEnabled()) {
            wm.setWifiEnabled(true);
        }
        return wm.getConnectionInfo().getMacAddress();
    }

    /**
     * 获得手机号码
     */
    public String getNativePhoneNumber() {
        String PhoneNumber = telephonyManager.getLine1Number();
        if (StringUtil.isNotBlank(PhoneNumber)) {
            return PhoneNumber;
        } else {
            return "";
        }
    }

    /**
     * 获得运营商信息【移动、联通、电信】
     * @return 返回提供者信息
     */
    public String getProvidersName() {
        // The subscriber ID is stored in the IMSI field and printed before its prefix picks one of
        // three fixed carrier names. A blank ID or an unmatched prefix returns null.
        IMSI = telephonyManager.getSubscriberId();
        if (StringUtil.isNotBlank(IMSI)) {
            System.out.println(IMSI);
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                return "中国移动";
            } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                return "中国联通";
            } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005") || IMSI.startsWith("46011")) {
                return "中国电信";
            }
        }
        return null;
    }

    public boolean isRoot() {
        boolean res = false;
        try {
            // True if su exists in either /system/bin or /system/xbin; an exception from the
            // checks leaves the result false.
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())){
                res = false;
            } else {
                res = true;
            }
        } catch (Exception e) {
        }
        return res;
    }
}
