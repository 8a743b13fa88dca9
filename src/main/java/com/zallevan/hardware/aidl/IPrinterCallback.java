package com.zallevan.hardware.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback the hardware app calls back for a print job of IHardwareService.
 */
public interface IPrinterCallback extends IInterface {

    abstract class Stub extends Binder implements IPrinterCallback {
        private static final String DESCRIPTOR = "com.zallevan.hardware.aidl.IPrinterCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
