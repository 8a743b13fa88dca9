/*
 * Declares one call, onParticipate, that delivers a command string, plus a Stub that a receiver
 * extends; the Stub serves as its own binder.
 */
package com.priralor.sensoruartframework.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback through which the sensor UART service passes each received frame.
 */
public interface IParticipateCallback extends IInterface {

    void onParticipate(String cmd) throws RemoteException;

    abstract class Stub extends Binder implements IParticipateCallback {
        private static final String DESCRIPTOR = "com.priralor.sensoruartframework.aidl.IParticipateCallback";

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface with that string
            // returns it.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
