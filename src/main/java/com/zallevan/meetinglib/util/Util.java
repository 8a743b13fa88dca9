package com.zallevan.meetinglib.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.meetinglib.base.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Common helpers of the panel: logging, toasts, keyboard, app version and small conversions.
 */
public class Util {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static DisplayMetrics dm;

    public static void print(String msg) {
        LogUtil.print(msg);
    }

    public static void printVerbose(String msg) {
        LogUtil.printVerbose(msg);
    }

    /**
     * Toasts run on the main thread, whichever thread the caller is on.
     */
    public static void sendToast(Context context, String msg) {
        if (msg == null) return;
        MAIN.post(() -> Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show());
    }

    public static void sendToast(String msg) {
        sendToast(BaseApplication.getContext(), msg);
    }

    public static void sendToast(int resId) {
        sendToast(BaseApplication.getContext().getString(resId));
    }

    public static void sendFailToast(String msg) {
        sendToast(msg);
    }

    public static void sendSuccessToast(String msg) {
        sendToast(msg);
    }

    public static void sendTipsToast(String msg) {
        sendToast(msg);
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Context context) {
        Activity activity = findActivity(context);
        if (activity != null) hideKeyboard(activity.getWindow().getDecorView(), context);
    }

    /**
     * Office 365 date-time ("2024-05-06T09:30:00.0000000", UTC as requested by GraphHelper) to
     * epoch milliseconds; 0 when absent or unreadable.
     */
    public static long convertDateTimeToLong(String dateTime) {
        if (dateTime == null) return 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(dateTime).getTime();
        } catch (Exception e) {
            print("时间转换异常：" + dateTime);
            return 0;
        }
    }

    /**
     * Measure spec for a popup's content: WRAP_CONTENT measures unbounded, a size measures exactly.
     */
    public static int makeDropDownMeasureSpec(int measureSpec) {
        int mode = measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT
                ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    /**
     * Records the display metrics of the given context.
     */
    public static void setDm(Context context) {
        dm = context.getResources().getDisplayMetrics();
        print("屏幕宽高：" + dm.widthPixels + "*" + dm.heightPixels + " density:" + dm.density);
    }

    /**
     * Version name and code, e.g. "1.2.0 (12)"; "" when the package cannot be read.
     */
    public static String getCurrentAppVersion(Context context) {
        return com.zallevan.baselibrary.util.PlatformUtil.getCurrentAppVersion(context);
    }

    public static int getCurrentAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getCurrentAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            print("获取版本信息异常：" + e.getMessage());
            return null;
        }
    }

    public static long calDelayTimeByTimes(long times, long baseDelay, int maxTimes) {
        return com.zallevan.monitor.util.Utils.calDelayTimeByTimes((int) Math.min(times, Integer.MAX_VALUE), baseDelay, maxTimes);
    }

    public static long calDelayTimeByTimes(int times, long baseDelay, int maxTimes) {
        return com.zallevan.monitor.util.Utils.calDelayTimeByTimes(times, baseDelay, maxTimes);
    }

    /**
     * Brand and model of the device, e.g. "Yealink RoomPanel".
     */
    public static String buildBrand() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String removeTrailingSlash(String url) {
        if (url == null) return null;
        while (url.endsWith("/")) url = url.substring(0, url.length() - 1);
        return url;
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getActivityByContext(Context context) {
        return findActivity(context);
    }

    /**
     * Hexadecimal card number to its decimal value; 0 for a number that is not hexadecimal (readers
     * report cards for every card_id_cope rule, and this is worked out for each of them).
     */
    public static long covert(String hex) {
        try {
            return Long.parseLong(hex, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
