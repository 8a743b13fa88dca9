/*
 * Wraps a Paho Android MQTT client. It builds connection options from a Builder, connects,
 * subscribes the stored topics again after every completed connection, and hands each incoming
 * message to one callback on a dedicated background HandlerThread. A watchdog thread wakes every
 * checkMqttCycle milliseconds and reconnects when the link is down, unless disconnect() was
 * called. That call sets the shared hadDisconnect flag, which the connect listener also reads.
 * Construction already creates the client and starts both threads, so callers need start() to
 * connect and destroy() to stop the threads, disconnect and close the client.
 */
package com.zallevan.meetinglib.service.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.zallevan.baselibrary.util.JSONUtils;
import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.baselibrary.util.StringUtil;
import com.zallevan.meetinglib.util.Util;
import com.zallevan.monitor.util.Utils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MQTTManager {
    private String serverUrl = "";
    private String userName = "admin";
    private String passWord = "password";
    private String clientId = "";
    /**
     * connect() returns without connecting while this is false.
     */
    private boolean canDoConnect = true;
    private int timeOut = 10;// 连接超时时间 单位：秒

    private MqttConnectOptions conOpt;

    private int keepAliveInterval = 20;// 心跳时间 单位：秒
    /**
     * topics and qos are parallel arrays passed together to subscribe, where qos[i] is the level
     * for topics[i]; subscribe(...) replaces them, unsubscribe(...) clears them, and each
     * connectComplete reads them again.
     */
    private String[] topics;
    private int[] qos;
    private boolean retained = false;


    private boolean cleanSession = true;
    private boolean autoReconnect = true;//断开连接后，自动重连
    private boolean hadDisconnect = false;//是否由用户主动断开了连接
    private MqttAndroidClient client;
    private Context mContext;


    /**
     * Receives the outcome of each connect() call made by this class and forwards it to the
     * OnMQTTMsgCallback before applying the user-disconnect check.
     */
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        public void onSuccess(IMqttToken asyncActionToken) {
            LogUtil.print("业务mqtt connect success ");
            if (mOnMQTTMsgCallback != null) {
                mOnMQTTMsgCallback.onConnectSuccess();
            }

            // disconnect() may run while this connect is still pending; disconnecting again here
            // keeps a connection that succeeded late from staying open.
            if (hadDisconnect) {
                LogUtil.print("业务mqtt connect had disconnect, stop it");
                atempDisconnect();
            }
        }

        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            LogUtil.print("业务mqtt connect failed ");
            if (mOnMQTTMsgCallback != null) {
                mOnMQTTMsgCallback.onConnectFailed();
            }
            if (exception != null) {
                exception.printStackTrace();
            }
            // Same check as on success, so a failed attempt also ends with the client disconnected
            // once the user has stopped it.
            if (hadDisconnect) {
                LogUtil.print("业务mqtt connect had disconnect, stop it");
                atempDisconnect();
            }
        }
    };

    /**
     * Registered on the client in initConnection; as an MqttCallbackExtended it also receives
     * connectComplete, which fires for the first connection and for each automatic reconnect.
     */
    private MqttCallback mqttCallback = new MqttCallbackExtended() {
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            LogUtil.print("业务mqtt connect complete ");
            // With a clean session the broker drops subscriptions when the session ends, so topics
            // are subscribed again after every connect or reconnect, and the retry count restarts.
            subscribeTopics();
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // new String(byte[]) decodes with the platform default charset.
            final String msg = new String(message.getPayload());
            String topic_command = topic + ";qos:" + message.getQos() + ";retained:" + message.isRetained();
            Util.print(this.toString());
            // Logs at most the last 5000 characters: for a 7000-character payload the start index
            // is max(7000, 5000) - 5000 = 2000, while a payload of 5000 characters or fewer starts
            // at 0 and is logged whole.
            Util.print("业务接收到mqtt消息:" + msg.substring(Math.max(msg.length(), 5000) - 5000));
            Util.print(topic_command);
            // Passes the raw payload bytes alongside the decoded string and moves handling off the
            // Paho callback thread.
            onGotMsg(topic, msg, message.getPayload());
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            LogUtil.print("业务deliveryComplete");
        }

        @Override
        public void connectionLost(Throwable cause) {
            if (cause != null) {
                LogUtil.print("业务connectionLost:" + cause.getMessage());
            }
        }
    };

    /**
     * Number of failed subscribe attempts since the last connectComplete; it feeds the retry delay
     * and is reset by subscribeTopics.
     */
    private int subscribeRetryCount = 0;
    private CheckStatusThread checkStatusThread;
    /**
     * Sleep between watchdog checks, in milliseconds; the constructor overwrites it with the
     * Builder value.
     */
    private long checkMqttCycle = 60000;
    /**
     * Pending timer for the next subscribe retry; it is disposed before a new one is scheduled and
     * after a successful subscribe, so at most one retry is pending.
     */
    private Disposable subscribeTopicDisposable;
    private OnMQTTMsgCallback mOnMQTTMsgCallback;
    private HandlerThread mqttMsgThread;
    /**
     * Created lazily on mqttMsgThread's looper by onGotMsg and cleared by stopThreads.
     */
    private Handler mqttMsgHandler;

    private MQTTManager(Builder builder) {
        // Keeps the application context, so the manager holds no reference to the Context passed
        // to bulid.
        mContext = builder.context.getApplicationContext();
        serverUrl = builder.serverUrl;
        userName = builder.userName;
        passWord = builder.passWord;
        clientId = builder.clientId;
        timeOut = builder.timeOut;
        keepAliveInterval = builder.keepAliveInterval;
        retained = builder.retained;
        cleanSession = builder.cleanSession;
        autoReconnect = builder.autoReconnect;
        topics = builder.topics;
        checkMqttCycle = builder.checkMqttCycle;
        // Every configured topic gets QoS 2; for two topics qos becomes {2, 2}. With null or empty
        // topics qos stays null and nothing is subscribed on connect.
        if (topics != null && topics.length > 0) {
            qos = new int[topics.length];
            for (int i = 0; i < topics.length; i++) {
                qos[i] = 2;
            }
        }
        mOnMQTTMsgCallback = builder.onMQTTMsgCallback;

        // init() runs here, so the client exists and both threads are running before start() is
        // called; the constructor itself does not connect.
        init();
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getClientId() {
        return clientId;
    }

    public String[] getTopics() {
        return topics;
    }

    public void start() {
        // Clears the user-disconnect flag first so the watchdog and the connect listener treat the
        // link as wanted again.
        hadDisconnect = false;
        connect();
    }

    /**
     * Stops the threads first so the watchdog cannot start a reconnect while disconnect() and
     * close() run.
     */
    public void destroy() {
        LogUtil.print("销毁mqtt");
        stopThreads();
        disconnect();
        close();
    }

    /**
     * Sends the payload as bytes in the platform default charset. The listener only logs the
     * result, and an exception from the client is caught and logged, so callers get no failure
     * signal.
     */
    public void publish(String payload, String topic, int qos, boolean retained) {
        try {
            LogUtil.print("业务发送mqtt数据：" + topic + "|" + qos + "|" + retained + "==>" + payload);
            client.publish(topic, payload.getBytes(), qos, retained, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    LogUtil.print("业务发送mqtt数据成功");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogUtil.print("业务发送mqtt数据失败");
                }
            });
        } catch (Exception e) {
            LogUtil.print("publish 数据失败：" + e.getMessage());
        }
    }

    public MqttAndroidClient getMqttClient() {
        return client;
    }

    private void init() {
        initConnection();

        initThread();
    }

    /**
     * Calls stopThreads first so a repeated call does not leave an earlier watchdog or message
     * thread running; the message thread gets a handler only when the first message arrives.
     */
    void initThread() {
        LogUtil.print("业务mqtt保活开始初始化");
        stopThreads();
        checkStatusThread = new CheckStatusThread(this, checkMqttCycle);
        checkStatusThread.start();

        mqttMsgThread = new HandlerThread("MQTT_MSG_PROCESS");
        mqttMsgThread.start();
    }

    /**
     * Credentials are set only when not blank, so an empty user name or password connects without
     * them; Paho's automatic reconnect runs alongside the watchdog's own reconnect.
     */
    private void initConnection() {
        client = new MqttAndroidClient(mContext, serverUrl, clientId);
        client.setCallback(mqttCallback);
        conOpt = new MqttConnectOptions();
        conOpt.setCleanSession(cleanSession);
        conOpt.setConnectionTimeout(timeOut);
        conOpt.setKeepAliveInterval(keepAliveInterval);
        if (StringUtil.isNotBlank(userName)) {
            conOpt.setUserName(userName);
        }
        if (StringUtil.isNotBlank(passWord)) {
            conOpt.setPassword(passWord.toCharArray());
        }
        conOpt.setAutomaticReconnect(autoReconnect);
    }

    public void close() {
        try {
            client.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connect() {
        // Skips the call when already connected, which keeps the watchdog from issuing connects on
        // a live link; the outcome arrives asynchronously in iMqttActionListener.
        if (!canDoConnect || client.isConnected()) {
            return;
        }
        try {
            client.connect(conOpt, null, iMqttActionListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the arrays as the topics subscribed again on every later connectComplete, then
     * subscribes now; Paho requires topic and qos to have the same length.
     */
    public void subscribe(String[] topic, int[] qos) {
        if (client == null) {
            LogUtil.printError("准备订阅主题，但是MQTT客户端为null");
            return;
        }
        try {
            this.topics = topic;
            this.qos = qos;
            LogUtil.print("业务execute subscribe -- topics = " + JSONUtils.toJsonString(topic));
            LogUtil.print("业务execute subscribe -- qos = " + JSONUtils.toJsonString(qos));
            client.subscribe(topic, qos);
        } catch (Exception e) {
            LogUtil.print("订阅主题异常:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument form, with the result reported to callback together with
     * userContext.
     */
    public void subscribe(String[] topic, int[] qos,
                          Object userContext, IMqttActionListener callback) {
        try {
            this.topics = topic;
            this.qos = qos;
            LogUtil.print("业务execute subscribe -- topics = " + JSONUtils.toJsonString(topic));
            LogUtil.print("业务execute subscribe -- qos = " + JSONUtils.toJsonString(qos));
            client.subscribe(topic, qos, userContext, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored arrays are cleared even if the client call fails, and the next connectComplete
     * then subscribes nothing.
     */
    public void unsubscribe(String[] topic) {
        try {
            this.topics = null;
            this.qos = null;
            client.unsubscribe(topic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unsubscribe(String[] topic, Object userContext,
                            IMqttActionListener callback) {
        try {
            this.topics = null;
            this.qos = null;
            client.unsubscribe(topic, userContext, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets hadDisconnect before disconnecting so the watchdog stops reconnecting and a connect
     * still in flight is disconnected when it completes.
     */
    public void disconnect() {
        hadDisconnect = true;
        atempDisconnect();
    }

    /**
     * Disconnects without touching hadDisconnect; the connect listener also calls it, and errors
     * are only logged.
     */
    private void atempDisconnect() {
        try {
            client.disconnect();
        } catch (Exception ex) {
            LogUtil.print("业务disconnect exception:" + ex.getMessage());
        }
    }

    /**
     * Reports false when the client throws, instead of propagating the exception.
     */
    public boolean isConnected() {
        try {
            return client.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void subscribeTopics() {
        subscribeRetryCount = 0;
        subscribeTopicsRepeat();
    }

    /**
     * Subscribes all stored topics in one call. On failure it schedules itself again after a delay
     * in seconds, which Utils.calDelayTimeByTimes derives from the retry count, and it repeats
     * until a call succeeds or topics is cleared.
     */
    private void subscribeTopicsRepeat() {
        if (topics == null || topics.length == 0) {
            return;
        }
        try {
            for (int i = 0; i < topics.length; i++) {
                LogUtil.print("业务topics111：" + topics[i]);
            }
            LogUtil.print("MQttClient:"+client.toString());
            this.client.subscribe(topics, qos);
            // Disposes a retry still pending from an earlier failure so the topics are not
            // subscribed a second time.
            cancelSubscribeRepeat();
            LogUtil.print("业务topics订阅完成");
        } catch (Exception e) {
            LogUtil.print("业务subscribe异常：" + e.getMessage());
            e.printStackTrace();
            long calDelayTimeByTimes = Utils.calDelayTimeByTimes(subscribeRetryCount, 10L, 5);
            cancelSubscribeRepeat();
            // Observable.timer emits on RxJava's computation scheduler by default, so the retry
            // runs off the calling thread.
            subscribeTopicDisposable = Observable.timer(calDelayTimeByTimes, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    LogUtil.print("业务重新尝试订阅topic");
                    subscribeRetryCount++;
                    subscribeTopicsRepeat();
                }
            });
        }
    }

    private void cancelSubscribeRepeat() {
        if (subscribeTopicDisposable != null) {
            subscribeTopicDisposable.dispose();
        }
    }

    /**
     * Posts each message to mqttMsgThread so the callback runs in arrival order on one background
     * thread; messages are dropped when that thread was never created.
     */
    void onGotMsg(final String topic, final String msg, final byte[] data) {
        if (mqttMsgThread == null) {
            LogUtil.print("mqtt消息处理线程未初始化");
            return;
        }
        if (mqttMsgHandler == null) {
            mqttMsgHandler = new Handler(mqttMsgThread.getLooper());
        }
        mqttMsgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnMQTTMsgCallback != null) {
                    mOnMQTTMsgCallback.onMsg(topic, msg, data);
                }
            }
        });
    }

    /**
     * Quits the message thread and interrupts the watchdog; clearing the handler makes the next
     * onGotMsg build one on the current thread.
     */
    void stopThreads() {
        if (mqttMsgThread != null) {
            mqttMsgThread.quit();
        }
        if (checkStatusThread != null) {
            checkStatusThread.interrupt();
        }
        mqttMsgHandler = null;
    }

    /**
     * Watchdog that holds a strong reference to the manager and loops until it is interrupted.
     */
    private static class CheckStatusThread extends Thread {
        private final MQTTManager mMQTTManager;
        private long cycle;

        public CheckStatusThread(MQTTManager mqttManager, long cycle) {
            mMQTTManager = mqttManager;
            this.cycle = cycle;
        }

        @Override
        public void run() {
            while (!this.isInterrupted()) {
                try {
                    // An interrupt during the sleep ends the loop through the catch, and an
                    // interrupt between sleeps ends it through the while condition.
                    Thread.sleep(cycle);
                } catch (InterruptedException e) {
                    LogUtil.print("检查业务mqtt连接状态线程中止");
                    break;
                }

                try {
                    // Reconnects only when the user has not disconnected; connect() itself returns
                    // early if the link came back in the meantime.
                    if (mMQTTManager != null && !mMQTTManager.hadDisconnect && !mMQTTManager.isConnected()) {
                        LogUtil.print("业务mqtt未连接，准备重连");
                        mMQTTManager.connect();
                    }
                } catch (Exception e) {
                    // The exception is only logged, so one failed check does not end the watchdog.
                    LogUtil.print("检查业务mqtt连接态出现异常：" + e.getMessage());
                }
            }
        }
    }

    /**
     * onMsg runs on the MQTT_MSG_PROCESS thread, and the two connect methods are called from
     * iMqttActionListener.
     */
    public interface OnMQTTMsgCallback {
        void onMsg(String topic, String msg, byte[] data);
        void onConnectSuccess();
        void onConnectFailed();
    }

    /**
     * Defaults mirror the manager's field defaults; serverUrl and clientId have none and go
     * straight to MqttAndroidClient.
     */
    public static final class Builder {
        private Context context;
        private String serverUrl;
        private String userName = "admin";
        private String passWord = "password";
        private String clientId;
        private int timeOut = 10;//连接超时时间 单位：秒
        private int keepAliveInterval = 20;//心跳时间 单位：秒
        private String[] topics;
        private long checkMqttCycle = 60000;//连接状态检查周期 单位：毫秒
        private boolean retained = false;
        private boolean cleanSession = true;
        private boolean autoReconnect = true;//断开连接后，自动重连
        private OnMQTTMsgCallback onMQTTMsgCallback;

        public Builder() {
        }

        public Builder serverUrl(String val) {
            serverUrl = val;
            return this;
        }

        public Builder userName(String val) {
            userName = val;
            return this;
        }

        public Builder passWord(String val) {
            passWord = val;
            return this;
        }

        public Builder clientId(String val) {
            clientId = val;
            return this;
        }

        public Builder timeOut(int val) {
            timeOut = val;
            return this;
        }

        public Builder keepAliveInterval(int val) {
            keepAliveInterval = val;
            return this;
        }

        public Builder retained(boolean val) {
            retained = val;
            return this;
        }

        public Builder autoReconnect(boolean val) {
            autoReconnect = val;
            return this;
        }

        public Builder cleanSession(boolean val) {
            cleanSession = val;
            return this;
        }

        public Builder setCallback(OnMQTTMsgCallback callback) {
            onMQTTMsgCallback = callback;
            return this;
        }

        public Builder setTopics(String[] topics) {
            this.topics = topics;
            return this;
        }

        public Builder setCheckMqttCycle(long checkMqttCycle) {
            this.checkMqttCycle = checkMqttCycle;
            return this;
        }

        /**
         * The context is given here rather than through a setter; building creates the client and
         * starts the threads but does not connect.
         */
        public MQTTManager bulid(Context context) {
            this.context = context;
            return new MQTTManager(this);
        }

    }


}
