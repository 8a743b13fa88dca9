/*
 * Enum singleton that owns this device's business MQTT connection and acts as its message
 * callback. It reads broker host, port and credentials from preferences and builds an MQTTManager
 * subscribed to the device's board topic. Control-topic messages go to DeviceMonitor's handler,
 * and all other messages go to the registered MqttCommandCallback. init() must run first so the
 * control topic is known, and each start() replaces any earlier connection.
 */
package com.zallevan.meetinglib.service.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.meetinglib.repository.CommonRepository;
import com.zallevan.meetinglib.util.PlatformUtil;
import com.zallevan.monitor.util.PreferencesUtils;
import com.zallevan.meetinglib.util.Util;
import com.zallevan.monitor.DeviceMonitor;

public enum MqttMsgManager implements MQTTManager.OnMQTTMsgCallback {
    INSTANCE;

    private Context mContext ;
    private MqttCommandCallback mMqttCommandCallback;
    private MQTTManager mMqttManager;
    private HandlerThread mqttMsgThread;
    private Handler mqttMsgHandler;
    private Handler mHandler = new Handler(Looper.myLooper());


    // 控制通道 v1/gateway/rpc/{deviceId}
    private String controlTopic = "";

    MqttMsgManager() {
        mContext = BaseApplication.getContext();
    }

    private Handler MsgHandler;

    private static final String TOPIC_PREFIX = "meeting/boards/";

    public void init() {
        controlTopic = "v1/gateway/rpc/" + PlatformUtil.getDeviceId();
        start();
    }

    public void setMqttMsgCallBack(MqttCommandCallback mqttCommandCallback) {
        mMqttCommandCallback = mqttCommandCallback;
    }

    public void start() {
        getMQTTToConnect();
    }

    public MQTTManager getMqttManager() {
        return mMqttManager;
    }

    //判断mqtt连接状态
    public Boolean isMqttConnected() {

        // With type 1 the state comes from this class's manager, otherwise from DeviceMonitor's
        // manager; the result is false when the chosen manager is null.
        int mqttConnectType = CommonRepository.INSTANCE.getMqttConnectType(BaseApplication.getContext());
        if (mqttConnectType == 1) {
            if (mMqttManager != null) {
                return mMqttManager.isConnected();
            }
        } else {
            if (DeviceMonitor.getInstance(BaseApplication.getContext()).getMqttManager() != null) {
                return DeviceMonitor.getInstance(BaseApplication.getContext()).getMqttManager().isConnected();
            }
        }
        return false;

    }

    private void getMQTTToConnect() {
        // Destroys any previous manager first, so repeated starts leave only the newest client
        // connected.
        disconnect();
        String ip = PreferencesUtils.getString(mContext, "mqttExHost");
        String port = PreferencesUtils.getString(mContext, "mqttExPORT");
        String mqttIp = "tcp://" + ip + ":" + port;
        // A new client id for every start: the first two characters of the device id followed by
        // the current time in milliseconds, for example "ab" plus that millisecond count.
        String clientId = PlatformUtil.getDeviceId().substring(0, 2) + System.currentTimeMillis();
        Util.print("启动业务MQTT:serverUrl-" + mqttIp + "deviceId-" + clientId);
        mMqttManager = new MQTTManager.Builder()
                .setCallback(MqttMsgManager.this)
                .serverUrl(mqttIp)
                .userName(PreferencesUtils.getString(mContext, "mqttUserName"))
                .passWord(PreferencesUtils.getString(mContext, "mqttPassword"))
                .setTopics(new String[]{TOPIC_PREFIX + PlatformUtil.getDeviceId()})
                .clientId(clientId)
                .bulid(mContext);
        mMqttManager.start();
    }

    private String buildTopic() {
        String accountName = CommonRepository.INSTANCE.getRoomMail(mContext);
        String replace = accountName.replace(".", "@");
        String s1 = replace.replace("#", "@");
        String topic = TOPIC_PREFIX + s1;
        Util.print("生成MQTT topic：" + topic);

        return topic;
    }


    @Override
    public void onMsg(String topic, String payload, byte[] bytes) {
        Util.print("收到业务mqtt消息");
        // The connect type defaults to 1 when the preference is unset.
        int connectType = PreferencesUtils.getInt(mContext, "mqttConnectType", 1);
        // Without a registered callback every message is dropped, control messages included.
        if (mMqttCommandCallback != null) {
            if (topic.equals(controlTopic)) {
                // Control messages reach DeviceMonitor only with connect type 1; otherwise they
                // are ignored here.
                if (connectType == 1) {
                    Util.print("收到业务mqtt的控制消息：" + payload+"topic:"+topic);
                    DeviceMonitor.getInstance(mContext).getMonitorMsgHandler().handleMsg(payload);
                }

            } else {
                Util.print("收到业务mqtt消息：" + payload+"topic:"+topic);
                if (mMqttCommandCallback != null) {
                    mMqttCommandCallback.onCommand(payload, topic);
                }
            }

        }
    }


    @Override
    public void onConnectSuccess() {
        if (mMqttCommandCallback != null) {
            mMqttCommandCallback.onConnectSuccess();
        }
    }

    @Override
    public void onConnectFailed() {

    }

    /**
     * Quits the message thread if one is set and destroys the current manager; mMqttManager keeps
     * pointing at the destroyed instance until the next start replaces it.
     */
    public void disconnect() {
        Util.print("销毁MqttMsgManager");
        if (mqttMsgThread != null) {
            mqttMsgThread.quit();
        }
        if (mMqttManager != null) {
            mMqttManager.destroy();
        }
        mqttMsgHandler = null;
    }

    /**
     * onCommand runs on MQTTManager's MQTT_MSG_PROCESS thread and receives every non-control
     * message.
     */
    public interface MqttCommandCallback {
        void onCommand(String message, String topic);

        void onConnectSuccess();
    }
}
