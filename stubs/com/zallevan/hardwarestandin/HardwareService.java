/*
 * Stand-in for the hardware app (another program on the device, not available here): its AIDL
 * service IHardwareService (action com.zallevan.hardware.AIDLControllerService). LEDs, status bar,
 * time, power schedule and reboot go to HardwareApp's log; this device has no printer, ID-card
 * reader or QR reader, and nothing is flipped.
 */
package com.zallevan.hardwarestandin;

import android.graphics.Point;

import com.zallevan.hardware.aidl.IHardwareService;
import com.zallevan.hardware.aidl.IIDCardCallback;
import com.zallevan.hardware.aidl.IPrinterCallback;

public class HardwareService extends IHardwareService.Stub {
    private final HardwareApp app;

    HardwareService(HardwareApp app) {
        this.app = app;
    }

    @Override public boolean hasPrinter() { return false; }
    @Override public boolean hasIDCardReader() { return false; }

    @Override
    public void print(int offsetX, int offsetY, String bitmapFilepath, IPrinterCallback callback) {
        app.log.add("aidl print refused, no printer: " + bitmapFilepath);
    }

    @Override
    public void printBytes(int offsetX, int offsetY, byte[] bitmapBytes, IPrinterCallback callback) {
        app.log.add("aidl printBytes refused, no printer");
    }

    @Override
    public void readCard(IIDCardCallback callback) {
        app.log.add("aidl readCard refused, no ID-card reader");
    }

    @Override public void stopReadCard() { }
    @Override public void ledOff() { app.setLed(0, "aidl ledOff"); }
    @Override public void ledRed() { app.setLed(1, "aidl ledRed"); }
    @Override public void ledGreen() { app.setLed(2, "aidl ledGreen"); }
    @Override public void ledYellow() { app.setLed(3, "aidl ledYellow"); }
    @Override public void ledBlue() { app.setLed(4, "aidl ledBlue"); }
    @Override public void setStatusBar(boolean show) { app.setStatusBar(show, "aidl setStatusBar"); }
    @Override public void setSystemTime(long timeMillis) { app.setTime(timeMillis, "aidl setSystemTime"); }
    @Override public void setPowerSchedule(long powerOffTime, long powerOnTime) { app.setPowerSchedule(powerOffTime, powerOnTime, "aidl setPowerSchedule"); }
    @Override public void reboot() { app.reboot("aidl reboot"); }
    @Override public String cameraId() { return "0"; }
    @Override public boolean useQRCodeReader() { return false; }
    @Override public boolean usePersonAndIDCardCheck() { return false; }
    @Override public boolean flip() { return false; }
    @Override public boolean hasRfidReader() { return app.hasRfidReader(); }
    @Override public Point rfidReaderPoint() { return app.rfidReaderPoint(); }
    @Override public int rotateAngle() { return app.settings.getInt("rotateAngle", 0); }
    @Override public boolean scanFlip() { return false; }
    @Override public boolean supportPersonAndIDCardCheck() { return false; }
}
