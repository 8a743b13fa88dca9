package com.zallevan.monitor.util;

import android.os.Environment;
import android.os.StatFs;

import com.zallevan.baselibrary.BaseLibApplication;
import com.zallevan.hardware.HWController;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class SystemUtil {

    /**
     * RAM from /proc/meminfo in kB: [0] total, [1] available ("0" where unreadable).
     */
    public static String[] getTotalMemory() {
        String[] result = {"0", "0"};
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length < 2) {
                    continue;
                }
                if ("MemTotal:".equals(parts[0])) {
                    result[0] = parts[1];
                } else if ("MemAvailable:".equals(parts[0])) {
                    result[1] = parts[1];
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Internal storage (data partition) in bytes: [0] total, [1] available.
     */
    public static long[] getRomMemroy() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return new long[]{statFs.getTotalBytes(), statFs.getAvailableBytes()};
    }

    /**
     * Share of CPU time busy over about 0.5 s, from 0 to 1, from the "cpu" line of /proc/stat; 0
     * where it cannot be read.
     */
    public static float getCpuRate() {
        try {
            long[] first = readCpuTimes();
            Thread.sleep(500);
            long[] second = readCpuTimes();
            long total = second[0] - first[0];
            long idle = second[1] - first[1];
            return total > 0 ? (float) (total - idle) / total : 0f;
        } catch (Exception e) {
            return 0f;
        }
    }

    // {total, idle + iowait} jiffies
    private static long[] readCpuTimes() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String[] parts = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < parts.length; i++) {
                total += Long.parseLong(parts[i]);
            }
            return new long[]{total, Long.parseLong(parts[4]) + Long.parseLong(parts[5])};
        }
    }

    /**
     * Asks the hardware app to reboot the device.
     */
    public static void reboot() {
        HWController.INSTANCE.sendReboot(BaseLibApplication.getContext());
    }
}
