/*
 * Declares the calls the UART service accepts: a participant joins and leaves under a binder
 * token, sends command strings, and registers or unregisters an IParticipateCallback.
 * Stub.asInterface turns a binder back into this interface.
 */
package com.priralor.sensoruartframework.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder contract of the sensor UART service (bound by SensorIUartManager). Only a binder of this
 * process is resolved; no marshalling across processes.
 */
public interface IUartService extends IInterface {

    void join(IBinder token, String name) throws RemoteException;

    void leave(IBinder token) throws RemoteException;

    void sendUartCMD(String cmd) throws RemoteException;

    void registerParticipateCallback(IParticipateCallback callback) throws RemoteException;

    void unregisterParticipateCallback(IParticipateCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IUartService {
        private static final String DESCRIPTOR = "com.priralor.sensoruartframework.aidl.IUartService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUartService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from another process answers this lookup with null, so asInterface then
            // returns null too; only a local object registered under this descriptor and
            // implementing the interface comes back.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IUartService ? (IUartService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
