/*
 * Stand-in for the hardware app (another program on the device, not available here): the app
 * com.zallevan.hardware that the panel drives by explicit broadcasts (HWController), the AIDL
 * service IHardwareService (HardwareService) and the provider content://com.zallevan.hardware.info
 * (HardwareInfoProvider). It keeps its own settings (device id made up once, server url, vsk,
 * rotations, RFID reader) and an in-memory log of what it was told, answers the RFID reader query
 * and feeds RFID cards as a reader would.
 */
package com.zallevan.hardwarestandin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class HardwareApp {
    public static final String PACKAGE = "com.zallevan.hardware";
    public static final String AIDL_ACTION = "com.zallevan.hardware.AIDLControllerService";
    public static final String AUTHORITY = "com.zallevan.hardware.info";

    private static final String[] ACTIONS = {"ACTION_SET_LED_COLOR", "ACTION_SYSTEM_SETTING",
            "ACTION_SET_STATUS_BAR_SHOW", "ACTION_SET_TIME", "ACTION_SET_POWER_SCHEDULE", "ACTION_REBOOT_DEVICE",
            "ACTION_SET_SCREEN_STATUS", "ACTION_CLEAR_CONFIG", "ACTION_INSTALL_APK", "ACTION_QUERY_RFID_READER_INFO"};

    private static volatile HardwareApp current;

    public final Context context;
    /** The hardware app's own settings (keys as the provider paths, plus rfidReader, rfidReaderX/Y, rotateAngle). */
    public final SharedPreferences settings;
    public final HardwareService service = new HardwareService(this);
    /** Every command received, in order, e.g. "ACTION_SET_LED_COLOR 2" or "aidl reboot". */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    /** 0 off, 1 red, 2 green, 3 yellow, 4 blue. */
    public volatile int ledColor;
    public volatile int rebootCount;
    public volatile int systemSettingCount;
    public volatile int clearConfigCount;
    public volatile long lastTimeSet = -1;
    public volatile long powerOffTime = -1;
    public volatile long powerOnTime = -1;
    public volatile String lastInstallPath;
    public volatile String lastInstallPackage;
    public volatile boolean lastInstallUninstallFirst;
    /** null until the panel shows or hides it. */
    public volatile Boolean statusBarShown;
    public volatile boolean screenOn = true;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            handle(intent);
        }
    };

    private HardwareApp(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        settings = this.context.getSharedPreferences("hardware_standin", Context.MODE_PRIVATE);
        if (!settings.contains("deviceId")) {
            settings.edit().putString("deviceId",
                    String.format(Locale.US, "ZLH%09d", new Random().nextInt(1_000_000_000))).commit();
        }
    }

    /** Starts the hardware app: its settings, and its receiver for the panel's broadcasts. */
    public static HardwareApp start(Context context) {
        HardwareApp app = new HardwareApp(context);
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) filter.addAction(action);
        if (Build.VERSION.SDK_INT >= 33) {
            app.context.registerReceiver(app.receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.context.registerReceiver(app.receiver, filter);
        }
        current = app;
        return app;
    }

    public static HardwareApp get() {
        return current;
    }

    void handle(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "ACTION_SET_LED_COLOR":
                setLed(intent.getIntExtra("EXT_LED_COLOR_INT", 0), action);
                return;
            case "ACTION_SET_STATUS_BAR_SHOW":
                setStatusBar(intent.getBooleanExtra("EXT_STATUS_BAR_SHOW_BOOLEAN", true), action);
                return;
            case "ACTION_SET_TIME":
                setTime(intent.getLongExtra("EXT_CURRENT_TIME_LONG", System.currentTimeMillis()), action);
                return;
            case "ACTION_SET_POWER_SCHEDULE":
                setPowerSchedule(intent.getLongExtra("EXT_POWER_OFF_TIME_LONG", -1),
                        intent.getLongExtra("EXT_POWER_ON_TIME_LONG", -1), action);
                return;
            case "ACTION_REBOOT_DEVICE":
                reboot(action);
                return;
            case "ACTION_SYSTEM_SETTING":
                systemSettingCount++;
                break;
            case "ACTION_SET_SCREEN_STATUS":
                screenOn = intent.getBooleanExtra("ACTION_SCREEN_STATUS", screenOn);
                log.add(action + " " + screenOn);
                return;
            case "ACTION_CLEAR_CONFIG":
                // the device serial stays; every other setting goes back to its default
                String deviceId = settings.getString("deviceId", null);
                settings.edit().clear().putString("deviceId", deviceId).commit();
                clearConfigCount++;
                break;
            case "ACTION_INSTALL_APK":
                lastInstallPath = intent.getStringExtra("EXT_INSTALL_APK_PATH");
                lastInstallPackage = intent.getStringExtra("EXT_INSTALL_APK_PACKAGE");
                lastInstallUninstallFirst = intent.getBooleanExtra("EXT_INSTALL_UNINSTALL_FIRST", false);
                log.add(action + " " + lastInstallPath + " " + lastInstallPackage);
                return;
            case "ACTION_QUERY_RFID_READER_INFO":
                sendToPanel(new Intent("ACTION_RFID_READER_INFO")
                        .putExtra("EXT_RFID_READER_STATUS", hasRfidReader())
                        .putExtra("EXT_RFID_READER_POSITION", rfidReaderPoint()));
                break;
            default:
                return;
        }
        log.add(action);
    }

    /** A card held to the RFID reader: its number goes to the panel as the reader sends it. */
    public void feedCard(String cardNum) {
        log.add("card " + cardNum);
        sendToPanel(new Intent("ACTION_RFID_CARD").putExtra("EXT_RFID_CARD_NUM", cardNum));
    }

    private void sendToPanel(Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    void setLed(int color, String via) {
        ledColor = color;
        log.add(via + " " + color);
    }

    void setStatusBar(boolean show, String via) {
        statusBarShown = show;
        log.add(via + " " + show);
    }

    void setTime(long millis, String via) {
        lastTimeSet = millis;
        log.add(via + " " + millis);
    }

    void setPowerSchedule(long off, long on, String via) {
        powerOffTime = off;
        powerOnTime = on;
        log.add(via + " " + off + " " + on);
    }

    void reboot(String via) {
        rebootCount++;
        log.add(via);
    }

    boolean hasRfidReader() {
        return settings.getBoolean("rfidReader", true);
    }

    Point rfidReaderPoint() {
        return new Point(settings.getInt("rfidReaderX", 0), settings.getInt("rfidReaderY", 0));
    }

    /** Off when the panel turned the screen off, or the time of day lies in the daily power-off window. */
    boolean isScreenOff() {
        if (!screenOn) return true;
        if (powerOffTime <= 0 || powerOnTime <= 0) return false;
        int off = minuteOfDay(powerOffTime), on = minuteOfDay(powerOnTime), now = minuteOfDay(System.currentTimeMillis());
        if (off == on) return false;
        return off < on ? now >= off && now < on : now >= off || now < on;
    }

    private static int minuteOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    /** The value the provider gives for a key (the query's selection), or null for an unknown key. */
    Object value(String key) {
        switch (key) {
            case "deviceId":
                return settings.getString("deviceId", null);
            case "getScreenStatus":
                return String.valueOf(screenOn);
            case "isScreenOff":
                return String.valueOf(isScreenOff());
            case "serverUrl":
                return settings.getString(key, "");
            case "vsk":
                return settings.getString(key, "vsk");
            case "hardwareVersionCode":
                return settings.getInt(key, 1);
            case "deviceStatus":
            case "rotatePreview":
            case "rotateData":
            case "faceCaptureAngel":
            case "scanRotatePreview":
                return settings.getInt(key, 0);
            default:
                return null;
        }
    }
}
