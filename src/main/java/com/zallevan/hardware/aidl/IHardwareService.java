/*
 * Lists the calls the hardware service offers: queries for which devices and options the unit has,
 * and printing an image with an x/y offset. It also covers starting and stopping an ID-card read,
 * switching the LED colour, and status-bar, clock, power-schedule and reboot control. Layout
 * values such as camera id, rotation and flips come from it as well. Print and card-read results
 * come back through IPrinterCallback and IIDCardCallback, and Stub.asInterface recovers the
 * interface from a binder.
 */
package com.zallevan.hardware.aidl;

import android.graphics.Point;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder contract of the hardware app's AIDL service (bound by HWManager). Only a binder of this
 * process is resolved; no marshalling across processes.
 */
public interface IHardwareService extends IInterface {

    boolean hasPrinter() throws RemoteException;

    boolean hasIDCardReader() throws RemoteException;

    /**
     * print names the image by file path while printBytes passes the image bytes themselves; both
     * take the same offsets and callback.
     */
    void print(int offsetX, int offsetY, String bitmapFilepath, IPrinterCallback callback) throws RemoteException;

    void printBytes(int offsetX, int offsetY, byte[] bitmapBytes, IPrinterCallback callback) throws RemoteException;

    void readCard(IIDCardCallback callback) throws RemoteException;

    void stopReadCard() throws RemoteException;

    void ledOff() throws RemoteException;

    void ledRed() throws RemoteException;

    void ledGreen() throws RemoteException;

    void ledYellow() throws RemoteException;

    void ledBlue() throws RemoteException;

    void setStatusBar(boolean show) throws RemoteException;

    void setSystemTime(long timeMillis) throws RemoteException;

    void setPowerSchedule(long powerOffTime, long powerOnTime) throws RemoteException;

    void reboot() throws RemoteException;

    String cameraId() throws RemoteException;

    boolean useQRCodeReader() throws RemoteException;

    boolean usePersonAndIDCardCheck() throws RemoteException;

    boolean flip() throws RemoteException;

    boolean hasRfidReader() throws RemoteException;

    Point rfidReaderPoint() throws RemoteException;

    int rotateAngle() throws RemoteException;

    boolean scanFlip() throws RemoteException;

    boolean supportPersonAndIDCardCheck() throws RemoteException;

    abstract class Stub extends Binder implements IHardwareService {
        private static final String DESCRIPTOR = "com.zallevan.hardware.aidl.IHardwareService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHardwareService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Returns the local Stub when the binder carries this descriptor; any other binder,
            // including one from another process, gives null.
            return iin instanceof IHardwareService ? (IHardwareService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
