package com.zallevan.meetinglib.util;

import android.os.Environment;
import android.os.StatFs;

import com.zallevan.monitor.util.SystemUtil;

/**
 * Device status for the status pages and the device id: MAC and IP addresses, CPU, memory and
 * storage.
 */
public class SystemStatus {

    /**
     * MAC of the wired interface (eth0), or of Wi-Fi (wlan0) when there is no wired one.
     */
    public static String getValidMacAddress() {
        String mac = NetWorkUtils.getMACAddress("eth0");
        return mac.isEmpty() ? getValidMacAddressWlan() : mac;
    }

    public static String getValidMacAddressWlan() {
        return NetWorkUtils.getMACAddress("wlan0");
    }

    public static String getIPAddress() {
        return NetWorkUtils.getIPAddress(true);
    }

    /**
     * Busy share of the CPU, 0 to 1.
     */
    public static double getCpuRate() {
        return SystemUtil.getCpuRate();
    }

    /**
     * RAM in kB: [0] total, [1] free.
     */
    public static String[] getTotalMemory() {
        return SystemUtil.getTotalMemory();
    }

    /**
     * Storage of the data partition in kB: [0] total, [1] used.
     */
    public static long[] getSDCardMemory() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return new long[]{statFs.getTotalBytes() / 1024, (statFs.getTotalBytes() - statFs.getAvailableBytes()) / 1024};
    }
}
