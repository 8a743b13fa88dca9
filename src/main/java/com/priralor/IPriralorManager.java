/*
 * Defines a Binder IPC contract with four calls, each sending one value and getting a boolean
 * back. A caller turns a service IBinder into this interface through Stub.asInterface. In the same
 * process that gives the local object; otherwise it gives a Proxy. The Proxy writes the interface
 * token and the argument into a Parcel and transacts under a numbered code. On the service side,
 * Stub.onTransact checks the token, reads the argument, calls the concrete implementation and
 * writes back the result. A process-wide fallback implementation, set once, answers calls whose
 * transact returns false.
 */
package com.priralor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPriralorManager  extends IInterface{

    /** 打开、关闭 指示灯 */
    boolean setLight(boolean isOpen) throws RemoteException;
    /** 发送关机时间 */
    boolean setPowerOffTime(String time) throws RemoteException;
    /** 发送开机时间 */
    boolean setPowerOnTime(String time) throws RemoteException;
    /** 设置NTP服务器地址*/
    boolean setNtpServerIp(String ip) throws RemoteException;


    /**
     * Fallback implementation in which every call does nothing and returns false; asBinder returns
     * null, so it is not tied to any Binder.
     */
    class Default implements IPriralorManager{

        @Override
        public boolean setLight(boolean isOpen) throws RemoteException {
            return false;
        }

        @Override
        public boolean setPowerOffTime(String time) throws RemoteException {
            return false;
        }

        @Override
        public boolean setPowerOnTime(String time) throws RemoteException {
            return false;
        }

        @Override
        public boolean setNtpServerIp(String ip) throws RemoteException {
            return false;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Service-side base class: a service subclasses it, implements the four calls and hands out
     * the instance as its binder. The codes below must be the same in Proxy and Stub, since the
     * code alone decides which method a transaction invokes.
     */
    abstract class Stub extends Binder implements IPriralorManager {
        private static final String DESCRIPTOR = "com.priralor.IPriralorManager";
        static final int TRANSACTION_setLight = 1;
        static final int TRANSACTION_setPowerOffTime = 2;
        static final int TRANSACTION_setPowerOnTime  = 3;
        static final int TRANSACTION_setNtpServerIp = 4;
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // callers in the same process call it directly with no marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPriralorManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // A non-null result means the binder lives in this process; otherwise every call must
            // go through a Proxy that marshals it.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IPriralorManager) {
                return (IPriralorManager) iInterface;
            }
            return new IPriralorManager.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query, which Binder uses to report which
                // interface an object implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_setLight: {
                    // Rejects the transaction if the caller's interface token differs from
                    // DESCRIPTOR; the reads that follow must match the order in which the Proxy
                    // wrote.
                    data.enforceInterface(DESCRIPTOR);
                    int data_ = data.readInt();
                    // Booleans travel as ints and any nonzero value reads as true: 1 gives true, 0
                    // gives false.
                    boolean result = this.setLight(data_!=0);
                    // The reply must start with the no-exception marker, because the Proxy calls
                    // readException before it reads the result.
                    reply.writeNoException();
                    reply.writeInt(result?1 : 0);
                    return true;
                }
                case TRANSACTION_setPowerOffTime:{
                    data.enforceInterface(DESCRIPTOR);
                    String data_ = data.readString();
                    boolean result = this.setPowerOffTime(data_);
                    reply.writeNoException();
                    reply.writeInt(result?1 : 0);
                    return true;
                }

                case TRANSACTION_setPowerOnTime:{
                    data.enforceInterface(DESCRIPTOR);
                    String data_ = data.readString();
                    boolean result = this.setPowerOnTime(data_);
                    reply.writeNoException();
                    reply.writeInt(result?1 : 0);
                    return true;
                }
                case TRANSACTION_setNtpServerIp:{
                    data.enforceInterface(DESCRIPTOR);
                    String data_ = data.readString();
                    boolean result = this.setNtpServerIp(data_);
                    reply.writeNoException();
                    reply.writeInt(result?1 : 0);
                    return true;
                }
            }

            // Codes not listed above are left to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Allows one fallback per process. Once one is set, any further call throws, even with
         * null. Before that, a null impl is refused with false.
         */
        public static boolean setDefaultImpl(IPriralorManager impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IPriralorManager getDefaultImpl(){
            return Stub.Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IPriralorManager{
            private IBinder mRemote;
            /**
             * Static, so all Proxy instances share it; the proxies read it through
             * Stub.getDefaultImpl.
             */
            public static IPriralorManager sDefaultImpl;
            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return IPriralorManager.Stub.DESCRIPTOR;
            }

            @Override
            public boolean setLight(boolean isOpen) throws RemoteException {
                // Both Parcels come from Android's pool and go back in the finally block, whether
                // the call succeeds, falls back or throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    // This literal must stay equal to DESCRIPTOR, or the service's
                    // enforceInterface check rejects the call.
                    _data.writeInterfaceToken("com.priralor.IPriralorManager");
                    _data.writeInt(isOpen?1 : 0);
                    // Flag 0 makes a blocking two-way call. If the status is false and a fallback
                    // is set, the same argument goes to the fallback instead of the reply being
                    // read.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_setLight, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setLight(isOpen);
                    } else {
                        // Rethrows any exception the service reported, then reads the result int
                        // in the order Stub wrote it.
                        _reply.readException();
                        int _result = _reply.readInt();
                        return _result != 0;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setPowerOffTime(String time) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean success;
                try {
                    _data.writeInterfaceToken(IPriralorManager.Stub.DESCRIPTOR);
                    _data.writeString(time);
                    // Same sequence as setLight, with a String argument; a false status with no
                    // fallback still reads the reply as usual.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_setPowerOffTime, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        // The return inside try still runs the finally block, so both Parcels are
                        // recycled once the fallback returns.
                        return Stub.getDefaultImpl().setPowerOffTime(time);
                    }

                    _reply.readException();
                    int _result = _reply.readInt();
                    success = _result != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return success;
            }

            @Override
            public boolean setPowerOnTime(String time) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean success;
                try {
                    _data.writeInterfaceToken(IPriralorManager.Stub.DESCRIPTOR);
                    _data.writeString(time);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_setPowerOnTime, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setPowerOnTime(time);
                    }

                    _reply.readException();
                    int _result = _reply.readInt();
                    success = _result != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return success;
            }

            @Override
            public boolean setNtpServerIp(String ip) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean success;
                try {
                    _data.writeInterfaceToken(IPriralorManager.Stub.DESCRIPTOR);
                    _data.writeString(ip);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_setNtpServerIp, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setNtpServerIp(ip);
                    }

                    _reply.readException();
                    int _result = _reply.readInt();
                    success = _result != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return success;
            }
        }
    }
}
