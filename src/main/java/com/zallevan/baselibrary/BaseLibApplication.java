/*
 * Registers an Android application that, once created, keeps itself as a static context,
 * optionally installs a crash handler, starts Bugly crash reporting, configures file logging
 * through LogUtil and writes a header of device and app facts to the log. Subclasses tune it by
 * overriding the protected hooks for the debug flag, file logging, log file name and count, crash
 * key, crash-handler switch and extra start lines. Order in onCreate matters: the context must be
 * stored before logging is configured, and logging before the header is printed.
 */
package com.zallevan.baselibrary;

import android.app.Application;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.baselibrary.util.PlatformUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseLibApplication extends Application {
    private static Context mContext;

    /**
     * Returns null until onCreate has run, so callers such as LogUtil.configure must not run
     * earlier.
     */
    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because buildLogFilePath and LogUtil's default path both read getContext().
        mContext = this;
        if (needInitCrash()) initCrash();
        initBugly();
        // Runs before printLogHeader so the header lines reach the configured log file and not
        // just logcat.
        initLog();
        printLogHeader();
    }

    private void printLogHeader() {
        LogUtil.print("==Exampleapp app start================================================");
        LogUtil.print("DateTime:" + SimpleDateFormat.getDateInstance().format(new Date()));
        LogUtil.print("DeviceId:" + PlatformUtil.getDeviceId());
        LogUtil.print("L_Mac:" + PlatformUtil.getLMacAddress());
        LogUtil.print("W_Mac:" + PlatformUtil.getWMacAddress());
        LogUtil.print("L_IP:" + PlatformUtil.getIPAddress());
        LogUtil.print("W_IP:" + PlatformUtil.getIPAddress());
        LogUtil.print("AndroidVer:" + PlatformUtil.getClientVersion());
        LogUtil.print("Model:" + PlatformUtil.getModel());
        LogUtil.print("Build:" + PlatformUtil.getBuildVersion());
        LogUtil.print("AppVersion:" + PlatformUtil.getCurrentAppVersion(this));
        logAppStartInfo();
    }

    /**
     * Empty hook called after the header lines, letting a subclass append its own start-up lines
     * to the same log.
     */
    protected void logAppStartInfo() {
    }

    private void initLog() {
        LogUtil.configure(isDebug(), logSd(), buildLogFilePath(), getLogFileCount());
    }

    protected int getLogFileCount() {
        return LogUtil.DEFAULT_FILE_COUNT;
    }

    protected boolean logSd() {
        return true;
    }

    protected boolean isDebug() {
        return false;
    }

    /**
     * Delegates to getBulyKey, so a subclass may override either method to supply its key.
     */
    protected String getBuglyKey() {
        return getBulyKey();
    }

    protected boolean needInitCrash() {
        return true;
    }

    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), getBuglyKey(), false);
    }

    private void initCrash() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }

    private String buildLogFilePath() {
        // Gives the app's external files directory plus logs/ and the file name, for example
        // ".../files/logs/app.log".
        String logFilePath = getContext().getExternalFilesDir(null) + File.separator + "logs" + File.separator + getLogFileName();
        return logFilePath;
    }

    protected String getBulyKey() {
        return "YOUR_BUGLY_APP_ID";
    }

    protected String getLogFileName() {
        return "app.log";
    }
}
