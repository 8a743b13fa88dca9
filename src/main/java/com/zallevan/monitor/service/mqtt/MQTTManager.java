/*
 * Wraps a Paho Android MQTT client so that it connects, keeps a configured topic list subscribed,
 * watches the link, and hands incoming messages to registered callbacks. The Builder collects the
 * settings, and the constructor creates the client and starts two threads: a watchdog and a
 * HandlerThread that delivers messages. A connect reports through iMqttActionListener, and a
 * connect or reconnect then subscribes the stored topics and qos arrays. Retries of that
 * subscription are scheduled on an RxJava timer. Arriving messages are posted to the HandlerThread
 * and fanned out to every callback. The watchdog rebuilds and reconnects the client whenever it is
 * down, unless disconnect() has set hadDisconnect; destroy() stops threads, disconnects and
 * closes, in that order.
 */
package com.zallevan.monitor.service.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.zallevan.baselibrary.util.JSONUtils;
import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.baselibrary.util.StringUtil;
import com.zallevan.monitor.util.Utils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * mqtt 服务管理器
 */

@SuppressWarnings("WeakerAccess")
public class MQTTManager {
    /**
     * Holds the application context taken in the constructor; every new MqttAndroidClient built by
     * initConnection uses it.
     */
    private Context mContext;
    /**
     * mqtt客户端
     */
    private MqttAndroidClient client;
    /**
     * mqtt连接配置
     */
    private MqttConnectOptions conOpt;

    /**
     * 允许进行mqtt连接
     */
    private boolean canDoConnect = true;

    private String serverUrl = "";
    private String userName = "admin";
    private String passWord = "password";
    private String clientId = "";
    /**
     * Both values are seconds, passed to MqttConnectOptions; the constructor always overwrites
     * these initial values with the builder's.
     */
    private int timeOut = 10;
    private int keepAliveInterval = 20;
    private boolean retained = false;
    private boolean cleanSession = true;
    /**
     * This initial value is never used, because the constructor copies the Builder's
     * autoReconnect, whose default is false.
     */
    private boolean autoReconnect = true;
    /**
     * topics and qos are parallel arrays, with qos[i] applying to topics[i]; subscribeTopics sends
     * exactly these on each connect, so whatever subscribe, addTopics, removeTopics or unsubscribe
     * leave here is what gets restored.
     */
    private String[] topics;
    private int[] qos;

    /**
     * 执行connect调用后，避免connect成功返回后，之后自己又手动disconnect的情况。
     */
    private boolean hadDisconnect = false;

    /**
     * 保活线程，用于轮询检测mqtt客户端是否连接状态，如果未连接，则新建客户端，然后重连。
     */
    private CheckStatusThread checkStatusThread;
    /**
     * 保活检测间隔时间
     */
    private long checkMqttCycle = 20 * 1000L;
    /**
     * onMsg 回调，需放到子线程执行
     */
    private Handler mqttMsgHandler;
    /**
     * mqtt消息处理线程
     */
    private HandlerThread mqttMsgThread;
    /**
     * Receives the outcome of each connect() call; it is not used for reconnects done by the
     * library itself.
     */
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            LogUtil.print("mqtt connect success ");
            subscribeTopics();
            if (mOnMQTTMsgCallbackList != null) {
                for (OnMQTTMsgCallback onMQTTMsgCallback : mOnMQTTMsgCallbackList) {
                    if (onMQTTMsgCallback != null) {
                        onMQTTMsgCallback.onConnectSuccess();
                    }
                }
            }
            // If disconnect() ran while this connect was still pending, the just-finished connect
            // is undone so the caller's disconnect wins.
            if (hadDisconnect) {
                LogUtil.print("mqtt connect had disconnect, stop it");
                atempDisconnect();
            }
        }

        @Override
        public void onFailure(IMqttToken token, Throwable throwable) {
            LogUtil.print("业务mqtt connect failed " + token + throwable);
            if (mOnMQTTMsgCallbackList != null) {
                for (OnMQTTMsgCallback onMQTTMsgCallback : mOnMQTTMsgCallbackList) {
                    if (onMQTTMsgCallback != null) {
                        onMQTTMsgCallback.onConnectFailed();
                    }
                }
            }
            if (throwable != null) {
                throwable.printStackTrace();
            }
            // Same undo as on success, because a failed attempt may still leave the client in a
            // state the caller asked to end.
            if (hadDisconnect) {
                LogUtil.print("mqtt connect had disconnect, stop it");
                atempDisconnect();
            }
        }
    };

    private MqttCallback mqttCallback = new MqttCallbackExtended() {
        private static final long CONNECT_COMPLETE_THRESHOLD_MS = 500;
        private long lastConnectCompleteTime = 0;

        @Override
        public void connectComplete(boolean reconnect, String s) {
            LogUtil.print("mqtt connect complete |" + reconnect + "|" + this);
            long now = System.currentTimeMillis();
            synchronized (this) {
                // Filters repeats within 500 ms of the last accepted call, e.g. calls at 1000,
                // 1300 and 1600 ms: 1300 is ignored (300 < 500) and 1600 is accepted (600 measured
                // from 1000, since ignored calls do not update the time).
                if (now - lastConnectCompleteTime < CONNECT_COMPLETE_THRESHOLD_MS) {
                    LogUtil.print("检测到短时间内重复 connectComplete，忽略这次回调");
                    return;
                }
                lastConnectCompleteTime = now;
            }
            // The threshold only filters connectComplete itself; onSuccess of the connect listener
            // may subscribe the same topics as well.
            subscribeTopics();
        }

        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
            String msg = new String(mqttMessage.getPayload());
            String log = topic + ";qos:" + mqttMessage.getQos() + ";retained:" + mqttMessage.isRetained();
            LogUtil.print("接收到监控mqtt消息:");
            LogUtil.print(log);
            // Logs at most the last 5000 characters: a 300-character message gives start index 0
            // (whole text), a 7000-character one gives 7000 - 5000 = 2000.
            LogUtil.print(msg.substring(Math.max(msg.length(), 5000) - 5000));
            // Hands the message off so callbacks run on the HandlerThread, not on the client's
            // callback thread.
            onGotMsg(topic, msg);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            LogUtil.print("deliveryComplete");
        }

        @Override
        public void connectionLost(Throwable throwable) {
            if (throwable != null) {
                LogUtil.print("connectionLost:" + throwable.getMessage());
            }
        }
    };

    /**
     * A copy-on-write list lets the library thread, the HandlerThread and callers add, remove and
     * iterate at the same time without ConcurrentModificationException.
     */
    private List<OnMQTTMsgCallback> mOnMQTTMsgCallbackList;

    /**
     * Copies all settings from the builder, then init() builds the client and starts both threads
     * before start() is called.
     */
    private MQTTManager(Builder builder) {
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
        // Every initial topic gets QoS 2, e.g. three topics give qos {2, 2, 2}; with no topics qos
        // stays null.
        if (topics != null && topics.length > 0) {
            qos = new int[topics.length];
            for (int i = 0; i < topics.length; i++) {
                qos[i] = 2;
            }
        }
        mOnMQTTMsgCallbackList = new CopyOnWriteArrayList<>();
        // The builder's callback may be null; every loop over this list skips null entries.
        mOnMQTTMsgCallbackList.add(builder.onMQTTMsgCallback);
        // The watchdog is already running here and hadDisconnect is false, so after the first
        // check cycle it connects even if start() is never called.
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

    /**
     * 启动连接
     */
    public void start() {
        // Clearing the flag re-enables watchdog reconnects and stops the connect listener from
        // undoing this connect.
        hadDisconnect = false;
        connect();
    }

    /**
     * 完全释放mqtt连接
     */
    public void destroy() {
        LogUtil.print("销毁mqtt");
        // Threads stop first so the watchdog cannot rebuild the client while it is being
        // disconnected and closed.
        stopThreads();
        disconnect();
        close();
    }

    /**
     * The payload is data encoded with the platform default charset; any failure, including no
     * connection, is only logged.
     */
    public void publish(String data, String topic, int qos, boolean retained) {
        try {
            LogUtil.print("发送mqtt数据：" + topic + "|" + qos + "|" + retained + "==>" + data);
            client.publish(topic, data.getBytes(), qos, retained);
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

    private void initConnection() {
        LogUtil.print("创建client");
        // Called at construction and on each watchdog rebuild; each time it replaces client and
        // conOpt and reattaches mqttCallback.
        client = new MqttAndroidClient(mContext, serverUrl, clientId);
        client.setCallback(mqttCallback);
        conOpt = new MqttConnectOptions();
        conOpt.setCleanSession(cleanSession);
        conOpt.setConnectionTimeout(timeOut);
        conOpt.setKeepAliveInterval(keepAliveInterval);
        // Blank credentials are left unset, so the connect carries no user name or password.
        if (StringUtil.isNotBlank(userName)) {
            conOpt.setUserName(userName);
        }
        if (StringUtil.isNotBlank(passWord)) {
            conOpt.setPassword(passWord.toCharArray());
        }
        conOpt.setAutomaticReconnect(autoReconnect);
    }

    void initThread() {
        LogUtil.print("mqtt保活开始初始化");
        // Stops any previous threads so calling this again does not leave an old watchdog or
        // message thread running.
        stopThreads();
        checkStatusThread = new CheckStatusThread(this, checkMqttCycle);
        checkStatusThread.start();
        mqttMsgThread = new HandlerThread("MQTT_MSG_PROCESS");
        mqttMsgThread.start();
    }

    /**
     * 释放mqtt客户端
     */
    public void close() {
        try {
            client.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connect() {
        // Skips the call when the client already reports connected; exceptions are printed, not
        // rethrown.
        if (canDoConnect && !client.isConnected()) {
            try {
                LogUtil.print("开始client.connect方法");
                client.connect(conOpt, null, iMqttActionListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void subscribe(String[] topics, int[] qos) {
        if (client == null) {
            LogUtil.printError("准备订阅主题，但是MQTT客户端为null");
            return;
        }
        try {
            // Stores the arrays before subscribing, so later reconnects resubscribe this list even
            // if this call throws.
            this.topics = topics;
            this.qos = qos;
            LogUtil.print("execute subscribe -- topics = " + JSONUtils.toJsonString(topics));
            LogUtil.print("execute subscribe -- qos = " + JSONUtils.toJsonString(qos));
            client.subscribe(topics, qos);
        } catch (Exception e) {
            LogUtil.print("订阅主题异常:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Unlike the overload above there is no null check on client; a null client ends in the catch
     * block.
     */
    public void subscribe(String[] topics, int[] qos, Object userContext, IMqttActionListener callback) {
        try {
            this.topics = topics;
            this.qos = qos;
            LogUtil.print("execute subscribe -- topics = " + JSONUtils.toJsonString(topics));
            LogUtil.print("execute subscribe -- qos = " + JSONUtils.toJsonString(qos));
            client.subscribe(topics, qos, userContext, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unsubscribe(String[] topics) {
        try {
            // Clears the whole stored list, not only the given topics, so later reconnects
            // resubscribe nothing.
            this.topics = null;
            this.qos = null;
            client.unsubscribe(topics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unsubscribe(String[] topics, Object userContext, IMqttActionListener callback) {
        try {
            this.topics = null;
            this.qos = null;
            client.unsubscribe(topics, userContext, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增量添加订阅主题
     *
     * @param topicToAdd 要添加的订阅主题
     */
    public void addTopics(String[] topicToAdd) {
        // 取出所有已经订阅的，并排重
        Set<String> topicSet;
        // A LinkedHashSet keeps the existing order while letting contains() reject topics already
        // present.
        if (this.topics != null) {
            topicSet = new LinkedHashSet<>(Arrays.asList(this.topics));
        } else {
            topicSet = new LinkedHashSet<>();
        }

        List<Integer> qosList;
        if (this.qos != null) {
            qosList = new ArrayList<>();
        } else {
            qosList = new ArrayList<>();
        }
        if (qos != null) {
            for (int i : qos) {
                qosList.add(i);
            }
        }

        // 判断并加入新的订阅主题
        for (String t : topicToAdd) {
            if (!topicSet.contains(t)) {
                topicSet.add(t);
                qosList.add(2);
            }
        }
        // Example: topics {a, b} with qos {2, 1}, adding {b, c}, gives topics {a, b, c} and qos
        // {2, 1, 2}; new topics always get QoS 2.
        this.topics = topicSet.toArray(new String[0]);
        this.qos = new int[qosList.size()];
        for (int i = 0; i < qosList.size(); i++) {
            qos[i] = qosList.get(i);
        }
        // Subscribes the full merged list, not only the new topics.
        subscribeTopics();
    }

    /**
     * 增量删除订阅topic
     *
     * @param topicToRemove 要删除的订阅topic
     */
    public void removeTopics(String[] topicToRemove) {
        List<String> topicList = new ArrayList<>();
        List<Integer> qosList = new ArrayList<>();

        // 生成剩余的topic和qos列表
        List<String> removeList = Arrays.asList(topicToRemove);
        // With nothing stored there is nothing to remove, and no subscribe is sent.
        if (this.topics == null) {
            return;
        }
        // Keeps each topic not in the removal list together with its own qos, e.g. {a, b, c}/{2,
        // 1, 2} minus {b} gives {a, c}/{2, 2}.
        for (int i = 0; i < this.topics.length; i++) {
            if (!removeList.contains(this.topics[i])) {
                topicList.add(this.topics[i]);
                qosList.add(qos[i]);
            }
        }
        this.topics = topicList.toArray(new String[0]);
        this.qos = new int[qosList.size()];
        for (int i = 0; i < qosList.size(); i++) {
            qos[i] = qosList.get(i);
        }
        // Subscribes the remaining list on the broker.
        subscribeTopics();
    }

    /**
     * Callbacks added later receive messages and connect results from then on; duplicates are
     * allowed and would be called twice.
     */
    public void addCallback(OnMQTTMsgCallback onMQTTMsgCallback) {
        mOnMQTTMsgCallbackList.add(onMQTTMsgCallback);
    }

    public void removeCallback(OnMQTTMsgCallback onMQTTMsgCallback) {
        mOnMQTTMsgCallbackList.remove(onMQTTMsgCallback);
    }

    public interface OnMQTTMsgCallback {
        void onMsg(String topic, String msg);

        void onConnectSuccess();

        void onConnectFailed();
    }

    public void disconnect() {
        // Only start() sets this back to false, so until then every later connect result is also
        // followed by a disconnect.
        hadDisconnect = true;
        atempDisconnect();
    }

    private void atempDisconnect() {
        try {
            client.disconnect();
        } catch (Exception e) {
            LogUtil.print("disconnect exception:" + e.getMessage());
        }
    }

    /**
     * Any exception from the client is treated as not connected.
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
        // Each fresh trigger restarts the retry count, so the delay sequence begins again from
        // zero.
        subscribeRetryCount = 0;
        subscribeTopicsRepeat();
    }

    private Disposable subscribeTopicDisposable;

    private void subscribeTopicsRepeat() {
        try {
            client.subscribe(topics, qos);
            LogUtil.print("topics订阅完成:" + JSONUtils.toJsonString(topics) + "--" + JSONUtils.toJsonString(qos));
        } catch (Exception e) {
            LogUtil.print("subscribe异常：" + e.getMessage());
            e.printStackTrace();
            // The delay in seconds comes from Utils based on how many retries have already run.
            long delay = Utils.calDelayTimeByTimes(subscribeRetryCount, 10, 5);
            // Disposes any pending timer first, so at most one retry is scheduled at a time.
            cancelSubscribeRepeat();
            subscribeTopicDisposable = Observable.timer(delay, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long tick) throws Exception {
                    LogUtil.print("重新尝试订阅topic");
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

    private int subscribeRetryCount = 0;

    /**
     * Does nothing until initThread has created the message thread.
     */
    void onGotMsg(final String topic, final String msg) {
        if (mqttMsgThread == null) {
            LogUtil.print("mqtt消息处理线程未初始化");
            return;
        }
        if (mqttMsgHandler == null) {
            // The Handler is created on first use and bound to the message thread's looper, so all
            // callbacks run in order on that one thread.
            mqttMsgHandler = new Handler(mqttMsgThread.getLooper());
        }

        mqttMsgHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnMQTTMsgCallbackList != null) {
                    for (OnMQTTMsgCallback callback : mOnMQTTMsgCallbackList) {
                        if (callback != null) {
                            callback.onMsg(topic, msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Quitting the looper drops queued messages; interrupting the watchdog ends its sleep and
     * loop; the handler is cleared so it is not reused.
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
     * Holds the manager and reaches its private client, flag and methods directly, since it is a
     * nested class.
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
            while (!isInterrupted()) {
                try {
                    // Sleeps first, so the first check happens one full cycle after the thread
                    // starts.
                    Thread.sleep(cycle);
                } catch (InterruptedException e) {
                    LogUtil.print("检查mqtt连接状态线程中止");
                    return;
                }

                if (mMQTTManager != null) {
                    // Acts only when the client is down and no explicit disconnect was requested.
                    if (!mMQTTManager.hadDisconnect && !mMQTTManager.isConnected()) {
                        try {
                            LogUtil.print("mqtt未连接，准备重连");
                            mMQTTManager.client.disconnect();
                        } catch (Exception e) {
                            LogUtil.print("disconnect mqtt连接态出现异常：" + e.getMessage());
                        }
                        // Instead of reconnecting the old client, the thread builds a fresh one.
                        closeAndConnect();
                    }
                }
            }
        }

        /**
         * 释放当前mqtt客户端，重新创建mqtt客户端，然后重新连接。
         */
        private void closeAndConnect() {
            try {
                // The callback is removed before closing so the old client cannot deliver events
                // into this manager.
                mMQTTManager.client.setCallback(null);
                mMQTTManager.client.close();
                mMQTTManager.client = null;
            } catch (Exception e) {
                LogUtil.print("关闭mqtt异常：" + e.getMessage());
            }
            try {
                // The 500 ms pause before building and the 3500 ms pause before connecting give
                // the closed client time to shut down; together they delay each rebuild by 4
                // seconds.
                Thread.sleep(500);
                mMQTTManager.initConnection();
                Thread.sleep(3500);
                mMQTTManager.connect();
            } catch (InterruptedException e) {
                LogUtil.print("检查mqtt连接状态线程中止");
                // Restores the interrupt flag so the loop in run() sees isInterrupted() and exits.
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                LogUtil.print("连接mqtt异常：" + e.getMessage());
            }
        }
    }

    /**
     * Collects settings with fluent setters; defaults here are what the manager actually uses for
     * anything not set.
     */
    public static final class Builder {

        private String serverUrl;
        private String userName = "admin";
        private String passWord = "password";
        private String clientId;
        private int timeOut = 10;
        private int keepAliveInterval = 20;
        private boolean retained = false;
        private boolean cleanSession = true;
        /**
         * This is the effective default for automatic reconnect, because the manager's own field
         * value is overwritten.
         */
        private boolean autoReconnect = false;
        private String[] topics;

        private Context context;
        private OnMQTTMsgCallback onMQTTMsgCallback;
        /**
         * Watchdog check interval in milliseconds, 20 seconds by default.
         */
        private long checkMqttCycle = 20 * 1000L;

        public MQTTManager.Builder serverUrl(String val) {
            serverUrl = val;
            return this;
        }

        public MQTTManager.Builder userName(String val) {
            userName = val;
            return this;
        }

        public MQTTManager.Builder passWord(String val) {
            passWord = val;
            return this;
        }

        public MQTTManager.Builder clientId(String val) {
            clientId = val;
            return this;
        }

        public MQTTManager.Builder timeOut(int val) {
            timeOut = val;
            return this;
        }

        public MQTTManager.Builder keepAliveInterval(int val) {
            keepAliveInterval = val;
            return this;
        }

        public MQTTManager.Builder retained(boolean val) {
            retained = val;
            return this;
        }

        public MQTTManager.Builder autoReconnect(boolean val) {
            autoReconnect = val;
            return this;
        }

        public MQTTManager.Builder cleanSession(boolean val) {
            cleanSession = val;
            return this;
        }

        public MQTTManager.Builder setCallback(OnMQTTMsgCallback callback) {
            onMQTTMsgCallback = callback;
            return this;
        }

        public MQTTManager.Builder setTopics(String[] val) {
            topics = val;
            return this;
        }

        public MQTTManager.Builder setCheckMqttCycle(long cycle) {
            checkMqttCycle = cycle;
            return this;
        }

        /**
         * Builds the manager, which immediately creates the client and starts its threads; call
         * start() to connect at once.
         */
        public MQTTManager bulid(Context context) {
            this.context = context;
            return new MQTTManager(this);
        }
    }
}
