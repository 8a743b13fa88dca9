/*
 * Builds a JSON heartbeat with the device's identity, settings and CPU, RAM and ROM figures on a
 * background thread, and hands each message to a caller-supplied callback. The outer class owns
 * one HeartbeatThread, passes it the cycle, and relays every message through its own listener. The
 * caller constructs it, optionally sets the callback, calls start once and later destroy. The
 * thread loops: build a message, deliver it, sleep one cycle, until interrupted.
 */
package com.zallevan.monitor.service.mqtt;

import android.content.Context;

import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.monitor.DeviceMonitor;
import com.zallevan.monitor.MonitorSettings;
import com.zallevan.monitor.util.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 心跳发送类
 */
public class MQTTHeartbeat {

    /**
     * Used as seconds: the thread sleeps this value times 1000 milliseconds between beats.
     */
    public static final int DEFAULT_SEND_HEART_BEAT_CYCLE = 60;//默认心跳发送周期
    private HeartbeatThread sendHeartbeatThread;//发送心跳线程
    private Context context;
    private DeviceMonitor deviceMonitor;//监控全局变量管理类
    private int sendHeartBeatCycle = DEFAULT_SEND_HEART_BEAT_CYCLE;//心跳发送周期
    private final int sendStatusCountCycle;//定时发送设备状态信息计数周期，算法=300/心跳周期,单位（5分钟）
    private MqttHeartbeatCallBack heartbeatCallBack;//回调
    private static final String DEVICE_HEARTBEAT_TOPIC = "v1/devices/me/telemetry";

    /**
     * 构造方法
     *
     * @param deviceMonitor 监控全局变量管理类
     */
    public MQTTHeartbeat(Context context, DeviceMonitor deviceMonitor) {
        this.context = context;
        this.deviceMonitor = deviceMonitor;
        //创建发送心跳线程
        LogUtil.print("开始初始化监控心跳，周期：" + sendHeartBeatCycle);
        // Integer division on the fixed 60-second cycle gives 300 / 60 = 5, so five beats span
        // five minutes.
        sendStatusCountCycle = 300 / sendHeartBeatCycle;
        sendHeartbeatThread = new HeartbeatThread(context, sendHeartBeatCycle, sendStatusCountCycle, deviceMonitor);
        // The relay reads heartbeatCallBack at each beat rather than capturing it here, so
        // setMqttHeartbeatCallBack can be called before or after start; while it is null, messages
        // are built and dropped.
        sendHeartbeatThread.setCallBack(new HeartbeatThread.HeartbeatCallBack() {
            @Override
            public void heartbeat(String heartBeatMsg) {
                if (heartbeatCallBack != null) {
                    heartbeatCallBack.heartbeat(heartBeatMsg);//心跳数据回调
                }
            }
        });
    }

    public void setMqttHeartbeatCallBack(MqttHeartbeatCallBack heartbeatCallBack) {
        this.heartbeatCallBack = heartbeatCallBack;
    }

    /**
     * 开始发送心跳
     */
    public void start() {
        LogUtil.print("开始mqtt心跳发送");
        // A Java Thread can be started only once, so a second start, or a start after destroy,
        // throws IllegalThreadStateException.
        sendHeartbeatThread.start();
    }

    /**
     * 停止心跳发送
     */
    public void destroy() {
        //停止发送心跳的线程
        sendHeartbeatThread.interrupt();
    }

    /**
     * 发送心跳的线程
     */
    private static class HeartbeatThread extends Thread {

        private int sendHeartBeatCycle;//心跳发送周期
        private int sendStatusCount = 0;//发送设备状态计数
        private final int sendStatusCountCycle;//定时发送设备状态信息计数周期，算法=300/心跳周期,单位（5分钟）
        private Context context;
        private DeviceMonitor deviceMonitor;//监控全局变量管理类
        private HeartbeatCallBack heartbeatCallBack;//回调

        /**
         * 构造方法
         *
         * @param sendHeartBeatCycle   心跳发送周期(单位秒)
         * @param sendStatusCountCycle 定时发送设备状态信息计数周期，算法=300/心跳周期,
         * @param deviceMonitor        监控全局变量管理类
         */
        public HeartbeatThread(Context context, int sendHeartBeatCycle, int sendStatusCountCycle, DeviceMonitor deviceMonitor) {
            super("HeartbeatThread");
            this.deviceMonitor = deviceMonitor;
            this.context = context;
            this.sendHeartBeatCycle = sendHeartBeatCycle;
            this.sendStatusCountCycle = sendStatusCountCycle;
        }

        public void setCallBack(HeartbeatCallBack heartbeatCallBack) {
            this.heartbeatCallBack = heartbeatCallBack;
        }

        @Override
        public synchronized void start() {
            super.start();
        }

        @Override
        public void run() {
            // The first heartbeat goes out immediately on start; the sleep comes after each send.
            while (!isInterrupted()) {//检测线程中断标志位
                String heartBeatMsg = buildHeartBeatMsg();
                if (heartbeatCallBack != null) {
                    heartbeatCallBack.heartbeat(heartBeatMsg);//心跳数据回调
                }
                sendStatusCount++;
                try {
                    // 60 * 1000 = 60000 ms. An interrupt during the sleep throws and clears the
                    // interrupted flag, so the break below is what ends the loop; without it,
                    // isInterrupted would read false and beating would continue.
                    Thread.sleep(sendHeartBeatCycle * 1000);
                } catch (InterruptedException e) {
                    LogUtil.print("HeartbeatThread线程被中止");
                    break;
                }
            }
            LogUtil.print("停止mqtt心跳发送");
        }

        /**
         * 创建心跳消息
         *
         * @return 心跳消息实体
         */
        private String buildHeartBeatMsg() {
            // The empty string is what the callback receives when deviceMonitor is null or JSON
            // building fails.
            String str = "";
            try {
                if (deviceMonitor == null) {
                    LogUtil.print("Heartbeat deviceMonitor is null!");
                } else {
                    MonitorSettings monitorSettings = deviceMonitor.getMonitorSettings();
                    // Locale.US forces a dot decimal separator so the parseFloat below can read
                    // it. For example, a rate of 0.4567 formats to "0.46" and becomes 46.
                    String cpu = String.format(Locale.US, "%.2f", SystemUtil.getCpuRate());
                    int CPU = (int) (Float.parseFloat(cpu) * 100);
                    // The second array element is parsed as an int and divided by 1024, so
                    // "4194304" gives 4096.
                    int totalRAM = Integer.parseInt(SystemUtil.getTotalMemory()[1]) / 1024;
                    long romSize = SystemUtil.getRomMemroy()[1];
                    // Divides by 1048576 before casting, so 34359738368 gives 32768 and the long
                    // never overflows the int.
                    int totalROM = (int) (romSize / (1024 * 1024));

                    JSONObject jsonBeat = new JSONObject();
                    jsonBeat.put("deviceId", DeviceMonitor.currentDeviceId);
                    jsonBeat.put("deviceType", monitorSettings.getDeviceType());

                    JSONObject attributes = new JSONObject();
                    attributes.put("supplier", monitorSettings.getSupplier());
                    attributes.put("softwareVersion", monitorSettings.getAppVersion());
                    attributes.put("hardwareVersion", monitorSettings.getModel());
                    attributes.put("androidVersion", monitorSettings.getSdkInt());
                    attributes.put("product", "Virsical");
                    jsonBeat.put("attributes", attributes);

                    JSONObject data = new JSONObject();
                    data.put("availableRAM", totalRAM);
                    data.put("availableROM", totalROM);
                    data.put("CPU", CPU);
                    jsonBeat.put("data", data);

                    // Epoch milliseconds at build time, not at delivery time.
                    jsonBeat.put("ts", System.currentTimeMillis());
                    str = jsonBeat.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return str;
        }

        /**
         * Internal hook that the outer class implements to forward messages to
         * MqttHeartbeatCallBack.
         */
        interface HeartbeatCallBack {
            void heartbeat(String heartBeatMsg);//心跳数据回调
        }
    }


    /**
     * Called on the HeartbeatThread, not the caller's thread, once per cycle with the JSON text or
     * an empty string.
     */
    public interface MqttHeartbeatCallBack {
        void heartbeat(String heartBeatMsg);//心跳数据回调
    }
}
