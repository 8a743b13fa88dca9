/*
 * Stand-in for the vendor's UART sensor service (another program on the device, not available
 * here): com.priralor.sensoruartframework's IUartService with a distance sensor behind it. Frames
 * are hyphen-separated hex bytes 55-AA-<type>-<len hi>-<len lo>-<data..>-<check>, where the check
 * byte makes all bytes sum to 0 mod 256. Command 83 with data 01/00 switches the sensor on/off and
 * is echoed (switching on also repeats the last distance seen); while on, each distance (mm) goes out
 * as frame 80 with two data bytes, big-endian.
 */
package com.priralor.sensorstandin;

import android.os.IBinder;

import com.priralor.sensoruartframework.aidl.IParticipateCallback;
import com.priralor.sensoruartframework.aidl.IUartService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UartSensorService extends IUartService.Stub {
    public static final String PACKAGE = "com.priralor.sensoruartframework";
    public static final String ACTION = "com.priralor.sensoruartframework.aidl.IUartService";

    /** Clients that joined, by token. */
    public final Map<IBinder, String> participants = new LinkedHashMap<>();
    private final List<IParticipateCallback> callbacks = new ArrayList<>();
    private volatile boolean enabled;
    /** Last distance pushed, -1 while nothing was seen. */
    private volatile int distance = -1;

    @Override
    public synchronized void join(IBinder token, String name) {
        participants.put(token, name);
    }

    @Override
    public synchronized void leave(IBinder token) {
        participants.remove(token);
    }

    @Override
    public void sendUartCMD(String cmd) {
        String[] b = cmd.split("-");
        if (b.length != 7 || !b[0].equals("55") || !b[1].equals("AA") || !b[2].equals("83")
                || !frame(0x83, Integer.parseInt(b[5], 16)).equals(cmd.toUpperCase(Locale.US))) {
            return; // not a valid switch command: the sensor does not answer
        }
        enabled = b[5].equals("01");
        deliver(frame(0x83, enabled ? 1 : 0));
        if (enabled && distance >= 0) deliver(frame(0x80, distance >> 8, distance & 0xFF));
    }

    /** Someone (or nothing) in front of the sensor at this distance in mm; sent while the sensor is on. */
    public void pushDistance(int mm) {
        distance = mm & 0xFFFF;
        if (enabled) deliver(frame(0x80, distance >> 8, distance & 0xFF));
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public synchronized void registerParticipateCallback(IParticipateCallback callback) {
        // one registration per binder, as RemoteCallbackList keeps them
        for (IParticipateCallback c : callbacks) if (c.asBinder() == callback.asBinder()) return;
        callbacks.add(callback);
    }

    @Override
    public synchronized void unregisterParticipateCallback(IParticipateCallback callback) {
        callbacks.removeIf(c -> c.asBinder() == callback.asBinder());
    }

    private void deliver(String frame) {
        List<IParticipateCallback> targets;
        synchronized (this) {
            targets = new ArrayList<>(callbacks);
        }
        for (IParticipateCallback c : targets) {
            try {
                c.onParticipate(frame);
            } catch (Exception e) {
                unregisterParticipateCallback(c); // a dead client is dropped
            }
        }
    }

    static String frame(int type, int... data) {
        int[] bytes = new int[5 + data.length];
        bytes[0] = 0x55;
        bytes[1] = 0xAA;
        bytes[2] = type;
        bytes[3] = data.length >> 8;
        bytes[4] = data.length & 0xFF;
        System.arraycopy(data, 0, bytes, 5, data.length);
        StringBuilder sb = new StringBuilder();
        int sum = 0;
        for (int v : bytes) {
            sum += v;
            sb.append(String.format(Locale.US, "%02X-", v));
        }
        return sb.append(String.format(Locale.US, "%02X", (0x100 - (sum & 0xFF)) & 0xFF)).toString();
    }
}
