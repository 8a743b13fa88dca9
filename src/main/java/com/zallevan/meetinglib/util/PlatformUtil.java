/*
 * Answers questions about the device the app runs on: model, manufacturer and build-user checks
 * against fixed strings, a client info string, a device ID, screen size and unit conversions.
 * Model, manufacturer and build user are read from Build once and cached in static fields, and
 * every check compares against those cached values. getDeviceId first asks the hardware-control
 * manager and, when that gives nothing, falls back to a scheme chosen by the stored device-ID
 * type.
 */
package com.zallevan.meetinglib.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.hwlib.HWManager;
import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.meetinglib.repository.CommonRepository;
import com.zallevan.baselibrary.util.StringUtil;

public class PlatformUtil {
    private static String model;
    public static final String CLIENT_TYPE = "androidpad";
    public static final String CLIENT_TYPE_DIEDAI4 = "SFRO21X";
    public static final String CLIENT_TYPE_BAIDU = "rk3568_r";
    private static String manufacturer;
    public static final String MANUFACTURER_ZHY = "yuxian";
    public static final String CLIENT_TYPE_YL = "RoomPanel";
    public static final String CLIENT_TYPE_YL_PLUS = "RoomPanel Plus";
    public static final String CLIENT_TYPE_YL_E2 = "RoomPanel E2";
    public static final String CLIENT_TYPE_YL_PLUS_E2 = "RoomPanel Plus E2";
    public static final String FEI_LI_PU1 = "75BDL3450QC-VL";
    public static final String FEI_LI_PU_4352 = "65BDL4352T";
    public static final String FEI_LI_PU_4451T = "10BDL4551T";
    public static final String FEI_LI_PU_5051T = "10BDL5051T";
    public static final String BUILD_XING_ZONG = "Display";
    public static final String BUILD_USER_ELO = "elo";

    private static String user;

    public static String getModel() {
        // Build.MODEL does not change while the process runs, so reading it once is enough; the
        // unsynchronized check at worst reads it twice.
        if (model == null) {
            model = android.os.Build.MODEL;
        }
        return model;
    }

    /**
     * Matches only the "RoomPanel Plus" model, not the other RoomPanel variants that isYL accepts.
     */
    public static boolean isYL10() {
        return CLIENT_TYPE_YL_PLUS.equals(getModel());
    }

    public static boolean isBaiDu() {
        return CLIENT_TYPE_BAIDU.equals(getModel());

    }

    public static boolean isFLP() {
        return FEI_LI_PU1.equals(getModel()) ||
                FEI_LI_PU_4451T.equals(getModel()) ||
                FEI_LI_PU_4352.equals(getModel()) ||
                FEI_LI_PU_5051T.equals(getModel());
    }

    public static String getManufacturer() {
        if (manufacturer == null) {
            manufacturer = android.os.Build.MANUFACTURER;
        }
        return manufacturer;
    }

    public static boolean isZHY() {
        return MANUFACTURER_ZHY.equals(getManufacturer());
    }

    public static boolean isYL() {
        return (CLIENT_TYPE_YL.equals(getModel())
                || CLIENT_TYPE_YL_PLUS.equals(getModel())
                || CLIENT_TYPE_YL_E2.equals(getModel())
                || CLIENT_TYPE_YL_PLUS_E2.equals(getModel())
        );
    }

    public static boolean isXingZong() {
        return BUILD_XING_ZONG.equals(getModel());
    }

    public static Boolean isP10() {
        return "P10(M3F4)".equals(getModel());
    }

    public static String getClientInfo(Context context) {
        String mos = android.os.Build.DISPLAY;
        // The display ID and model are cut to their first 10 characters, so "RoomPanel Plus E2"
        // becomes "RoomPanel ". The manufacturer and OS release go in whole, giving
        // "androidpad|manufacturer|model|display|release".
        if (mos.length() > 10) {
            mos = mos.substring(0, 10);
        }
        String deviceModel = PlatformUtil.getModel();
        if (deviceModel.length() > 10) {
            deviceModel = deviceModel.substring(0, 10);
        }
        SIMCardInfo simCardInfo = new SIMCardInfo(context);
        return CLIENT_TYPE + "|" + android.os.Build.MANUFACTURER + "|" + deviceModel + "|" + mos + "|" + android.os.Build.VERSION.RELEASE;
    }

    public static boolean isDiedaiDoubleCamera() {
        return CLIENT_TYPE_DIEDAI4.equals(getModel());
    }

    public static String getDeviceId() {

        // A non-blank ID from the hardware-control manager wins; every local scheme below runs
        // only when it returns blank.
        String deviceId = HWManager.INSTANCE.deviceId();

        if (StringUtil.isNotBlank(deviceId)) {
            LogUtil.print("从硬件控制中获取到设备id" + deviceId);
            return deviceId;
        }

        LogUtil.print("不能从硬件控制中获取到设备id，建议升级硬件控制app版本，继续从本地方法中获取设备ID");

        String deviceIdType = CommonRepository.INSTANCE.getDeviceIdType(BaseApplication.getContext());
        Util.print("deviceIdType:" + deviceIdType);

        String deviceId2 = "";
        // "pre_deviceId_key" uses only the sign string. The eth_wlan type joins sign string, wired
        // MAC and Wi-Fi MAC with underscores. The normal type uses the wired MAC alone. Any other
        // stored type leaves the empty string, which is returned as is.
        if ("pre_deviceId_key".equals(deviceIdType)) {
            deviceId2 = getSignString(BaseApplication.getContext());
        } else if ("pre_deviceId_eth_wlan_key".equals(deviceIdType)) {
            deviceId2 = getSignString(BaseApplication.getContext()) + "_"
                    + SystemStatus.getValidMacAddress() + "_"
                    + SystemStatus.getValidMacAddressWlan();
        } else if ("pre_deviceId_normal_key".equals(deviceIdType)) {
            deviceId2 = SystemStatus.getValidMacAddress();
        }
        // Colons become underscores, so "aa:bb:cc" turns into "aa_bb_cc".
        return deviceId2.replaceAll(":", "_");
    }

    private static String getSignString(Context context) {
        // From Android Q on, the ANDROID_ID setting is used; older releases use Build.SERIAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return getQSignString(context);
        }
        return Build.SERIAL;
    }


    private static String getQSignString(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    public static String getClientVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getscreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static float dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 but returns a float, so 10dp at density 1.5 gives 15.5f. The int conversions
        // below truncate after adding 0.5; for example, 30px at density 1.5 gives 20.
        return (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(float pxValue) {
        Context context = BaseApplication.getContext();
        // Uses scaledDensity, which includes the user's font-size setting; 14sp at a scaledDensity
        // of 2.0 gives 28.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(float spValue) {
        Context context = BaseApplication.getContext();
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * MAC address of the device, "aa:bb:cc:dd:ee:ff" (wired, else Wi-Fi).
     */
    public static String getMacAddress() {
        return SystemStatus.getValidMacAddress();
    }

    public static String getMacAddressWithoutColon() {
        // Only colons are removed, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
        return getMacAddress().replace(":", "");
    }

    public static String getSupplier() {
        return Build.MANUFACTURER;
    }

    public static boolean isElo() {
        return BUILD_USER_ELO.equals(getBuildUser());
    }

    /**
     * 获取系统构建用户
     */
    public static String getBuildUser() {
        if (user == null) {
            user = Build.USER;
        }
        return user;
    }
}
