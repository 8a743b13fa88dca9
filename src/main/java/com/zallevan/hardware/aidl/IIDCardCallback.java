package com.zallevan.hardware.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback the hardware app calls back for an ID-card read of IHardwareService.
 */
public interface IIDCardCallback extends IInterface {

    abstract class Stub extends Binder implements IIDCardCallback {
        private static final String DESCRIPTOR = "com.zallevan.hardware.aidl.IIDCardCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
