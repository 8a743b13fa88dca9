/*
 * Gathers device and app facts from platform build constants, secure settings, network interfaces
 * and the package manager, as strings used for log headers and client identification. Failures
 * fall back to fixed values instead of throwing: an all-zero MAC, an empty IP or an empty version.
 * The only state kept is a lazily cached model name.
 */
package com.zallevan.baselibrary.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class PlatformUtil {

    private static String CLIENT_TYPE = "Android";
    private static String model;

    public static String getDeviceInfo() {
        String buildId = Build.DISPLAY;
        // Model and build display are cut to 10 characters each, so "Pixel 7 Pro XL" becomes
        // "Pixel 7 Pr"; fields are joined with "|".
        buildId = buildId.length() > 10 ? buildId.substring(0, 10) : buildId;
        String md = Build.MODEL;
        md = md.length() > 10 ? md.substring(0, 10) : md;
        String serialId = getDeviceId();
        return CLIENT_TYPE + "|" + Build.MANUFACTURER + "|" + md + "|"
                + buildId + "|" + Build.VERSION.RELEASE
                + "|" + serialId;
    }

    public static String getModel() {
        // Filled on first call and reused afterwards; the underlying constant does not change
        // while the process runs.
        if (model == null) {
            model = Build.MODEL;
        }
        return model;
    }

    @Deprecated
    public static String getDeviceId() {
        return Build.SERIAL;
    }

    public static String getSignString(Context context) {
        // From Android Q on, the secure ANDROID_ID is returned; older releases use the serial from
        // getDeviceId.
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            return getQSignString(context);
        } else {
            return getDeviceId();
        }
    }

    private static String getQSignString(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getWMacAddress() {
        String macAddress;
        macAddress = getMACAddress("wlan0");
        if (macAddress != null) {
            return macAddress;
        }
        // The zero address is returned when wlan0 is absent, has no hardware address or the lookup
        // throws.
        macAddress = "00:00:00:00:00:00";
        return macAddress;
    }

    public static String getLMacAddress() {
        String macAddress;
        macAddress = getMACAddress("eth0");
        if (macAddress != null) {
            return macAddress;
        }
        // Same fallback as the Wi-Fi version, for the wired eth0 interface.
        macAddress = "00:00:00:00:00:00";
        return macAddress;
    }

    /**
     * Get MacAddress
     * @param interfaceName name
     * @return String
     */
    private static String getMACAddress(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // A null name accepts the first interface in enumeration order.
                if (interfaceName != null) {
                    if (!intf.getName().equalsIgnoreCase(interfaceName)){
                        continue;
                    }
                }
                byte[] byteArray = intf.getHardwareAddress();
                if (byteArray == null){
                    // Stops at the first matching interface even if it has no hardware address;
                    // later interfaces are not tried.
                    return null;
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < byteArray.length; i++) {
                    // Each byte becomes two uppercase hex digits and a colon, negative bytes as
                    // unsigned, so {0x02, -1} gives "02:FF:" before the trailing colon is removed.
                    stringBuilder.append(String.format("%02X:", byteArray[i]));
                }
                // An empty hardware address leaves the builder empty, so the result is "".
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                return stringBuilder.toString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String getIPAddress() {
        return getIPAddress(true);
    }

    public static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    // Returns the first non-loopback address of the chosen family, scanning
                    // interfaces and their addresses in enumeration order.
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress().toUpperCase();
                        boolean isIPv4 = addr instanceof Inet4Address;
                        if (useIPv4) {
                            if (isIPv4) {
                                return sAddr;
                            }
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                // Example: "FE80::1%WLAN0" is returned as "FE80::1".
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // An empty string means no matching address was found or enumeration failed.
        return "";
    }

    public static String getClientVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBuildVersion() {
        return Build.DISPLAY;
    }

    public static String getCurrentAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            StringBuilder sb = new StringBuilder();
            sb.append(packageInfo.versionName);
            // Produces versionName with versionCode in parentheses, for example "1.2.0 (12)"; any
            // lookup failure returns "".
            sb.append(" (").append(packageInfo.versionCode).append(")");
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
