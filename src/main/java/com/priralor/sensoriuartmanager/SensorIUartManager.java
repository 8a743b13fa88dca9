/*
 * Binds to a UART service in another package, joins it with a Binder token and registers a
 * callback. Incoming dash-separated hex frames become distance and enable events for a
 * SensorInterface listener. The Builder creates the manager, and the constructor starts binding at
 * once; joining and registration run from a delayed Handler task. setSensorEnable sends fixed
 * command strings through the same service, and release undoes registration, joining and binding.
 * The listener can be swapped at any time, and frames that arrive while it is null are dropped.
 */
package com.priralor.sensoriuartmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.priralor.sensoruartframework.aidl.IParticipateCallback;
import com.priralor.sensoruartframework.aidl.IUartService;

import java.util.Random;

/**
 * function: 获得传感器数据
 */

public class SensorIUartManager {
    /**
     * Action and package together name the service for bindService.
     */
    private final String SENSOR_ACTION = "com.priralor.sensoruartframework.aidl.IUartService";
    private final String SENSOR_PACKAGE = "com.priralor.sensoruartframework";

    private IUartService mService;
    private boolean mBound;
    private Context context;
    /**
     * Token passed to join and later to leave, identifying this client to the service.
     */
    private IBinder mToken;
    private SensorInterface sensorInterface;
    private Random mRand;

    private final String openSensor = "55-AA-83-00-01-01-7C";
    private final String closeSensor = "55-AA-83-00-01-00-7D";

    public SensorIUartManager(Builder builder){
        context = builder.context;
        sensorInterface = builder.sensorInterface;
        connectIUartService();
    }
    /**
     * 设置传感器是否运行
     * @param isOpen
     */
    public void setSensorEnable(boolean isOpen){
        try {
            // Without a connected service both commands are skipped silently, for example when
            // called before the connection completes.
            if (mService != null && isOpen){
                mService.sendUartCMD(openSensor);
            }else  if (mService != null){
                mService.sendUartCMD(closeSensor);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setSensorInterface(SensorInterface sensor){
        this.sensorInterface = sensor;
    }

    /**
     * The remote calls need mService, so they run before it is cleared, and unbinding comes last.
     * A RemoteException skips the remaining remote calls but still clears the service and unbinds.
     */
    public void release(){
        if (mService != null){
            try {
                mService.unregisterParticipateCallback(mParticipateCallback);
                mService.leave(mToken);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mService = null;
        }
        if (mBound){
            mBound = false;
            context.unbindService(mServiceConnection);
        }
    }


    /**
     * Incoming Binder calls run on a Binder thread, so listener methods are called off the main
     * thread.
     */
    private IParticipateCallback mParticipateCallback = new IParticipateCallback.Stub(){

        @Override
        public void onParticipate(String cmd) throws RemoteException {
            if (sensorInterface != null){
               String[]  str_ = cmd.split("-");
                // An 8-field frame whose field 2 is "80" carries a distance: fields 5 and 6 are
                // joined and read as hex, so "01" and "2C" give 0x012C = 300. A non-hex field
                // throws NumberFormatException out of the callback.
                if (str_.length == 8 && str_[2].equals("80")){
                    int int_ = Integer.valueOf(str_[5] + str_ [6], 16 );
                    sensorInterface.distanceListener(int_);
                }else if (str_.length == 7 && str_[2].equals("83")){
                    if (str_[5].equals("00")){
                        sensorInterface.enableListener(false);
                    }else if (str_[5].equals("01")){
                        sensorInterface.enableListener(true);
                    }
                }
            }
        }
    };


    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Gives a local object or a proxy; the callback is registered as soon as the
            // connection arrives.
            mService = IUartService.Stub.asInterface(iBinder);
            try {
                mService.registerParticipateCallback(mParticipateCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared so setSensorEnable and release skip the remote calls. mBound stays true, so
            // a retry task that is still pending keeps waiting for a reconnect.
            mService = null;
        }
    };

    private void connectIUartService(){
        mToken = new Binder();
        mRand = new Random();

        Intent intent = new Intent();
        intent.setAction(SENSOR_ACTION);
        intent.setPackage(SENSOR_PACKAGE);
        // If bindService returns false, mBound stays false, and the delayed task stops after one
        // try in which join and registration both return false.
        mBound = context.bindService(intent,mServiceConnection , Context.BIND_AUTO_CREATE);

        // Handler() uses the calling thread's Looper, so the builder must run on a thread that has
        // one. If binding has not finished within 500 ms, join and registration are retried every
        // 500 ms while the binding is still held.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mService == null && mBound) {
                    handler.postDelayed(this, 500);
                    return;
                }
                toggleJoin();
                toggleRegisterCallback();
            }
        }, 500);
    }

    /**
     * Join the service
     */
    private boolean toggleJoin() {
        if (mService != null) {
            try {
                // The name is "Client : " plus a random digit from 0 to 9, so two clients may
                // share a name.
                String clientName = "Client : " + mRand.nextInt(10);
                mService.join(mToken, clientName);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Register callback
     */
    private boolean toggleRegisterCallback() {
        if (mService != null) {
            try {
                mService.registerParticipateCallback(mParticipateCallback);
                return true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Holds the Context used for binding and unbinding, plus an optional listener; build() starts
     * the connection at once.
     */
    public static class Builder{
        private Context context;
        private SensorInterface sensorInterface;

        public Builder(Context context){
            this.context = context;
        }
        public Builder sensorInterface(SensorInterface inter){
            sensorInterface = inter;
            return this;
        }
        public SensorIUartManager build(){
            return  new SensorIUartManager(this);
        }

    }
}
