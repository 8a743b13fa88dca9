/*
 * Runs a process-wide device monitoring singleton that registers a device id, connects an MQTT
 * client to a broker taken from MonitorSettings, and starts a heartbeat that either publishes over
 * that client or hands its payload to the host app. Incoming MQTT messages on the per-device
 * control topic go to MonitorMsgHandler, while messages on any other subscribed topic go to the
 * single registered MonitorCallback. A one-minute timer can ask the host to capture the screen,
 * and the host passes the bitmap or file back through onScreenCapture for a white-screen check or
 * for an upload whose URL StatusReporter reports. register reads the settings when it is called,
 * so they should be in place first, and register must run before registerMonitorCallback when meta
 * MQTT is enabled, because subscribing uses the manager that register builds.
 */
package com.zallevan.monitor;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.FileDownloader;
import com.zallevan.baselibrary.util.JSONUtils;
import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.baselibrary.util.StringUtil;
import com.zallevan.monitor.helper.LogUploadHelper;
import com.zallevan.monitor.helper.ScreenBitmapUploadHelper;
import com.zallevan.monitor.helper.WhiteScreenCheckHelper;
import com.zallevan.monitor.service.OkHttp3Connection;
import com.zallevan.monitor.service.http.bean.result.BaseResult;
import com.zallevan.monitor.service.http.bean.result.GetDeviceIdResult;
import com.zallevan.monitor.service.http.service.MonitorService;
import com.zallevan.monitor.service.install.UpgradeService;
import com.zallevan.monitor.service.mqtt.MQTTHeartbeat;
import com.zallevan.monitor.service.mqtt.MQTTManager;
import com.zallevan.baselibrary.util.FileUtil;
import com.zallevan.monitor.util.PreferencesUtils;
import com.zallevan.monitor.util.SSlUtil;
import com.zallevan.monitor.util.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

/**
 * 设备sdk
 */

public class DeviceMonitor {
    // 默认品牌
    private static final String BRAND = "wafer";//默认
    private static final String DEVICE_TYPE = "vsk_smartdisplay_and";
    /**
     * Held as volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile DeviceMonitor INSTANCE = null;

    /**
     * Failure count at which onShowError fires; it is compared with ==, so the error is raised
     * once when a counter reaches exactly 10, not on every later failure.
     */
    private static final int SHOW_NO_NETWORK_TIMES = 10;
    /**
     * Error types passed to RegisterCallBack.onShowError: 0 for the device lookup and 1 for
     * repeated MQTT connect failures counted in mqttConnectFail.
     */
    private static final int ERROR_TYPE_DEVICE = 0;
    private static final int ERROR_TYPE_MQTT = 1;

    /**
     * Every use null-checks it, since stop and removeRegisterCallback set it to null.
     */
    private RegisterCallBack registerCallBack;

    private Context mContext;
    private Handler mHandler;

    // 监控配置信息
    private MonitorSettings monitorSettings = new MonitorSettings();

    private LogUploadHelper logUploadHelper; // 日志帮助器
    private ScreenBitmapUploadHelper screenBitmapUploadHelper; // 截图上传帮助器
    private StatusReporter statusReporter; // 状态上报器

    private MonitorMsgHandler monitorMsgHandler; // 监控信息处理器

    // 安装管理器
    private UpgradeService upgradeService;

    /**
     * Static and public, so every reader sees the id last passed to register; it also seeds the
     * control topic and the MQTT client id.
     */
    public static String currentDeviceId = ""; // 当前监控id - sn

    private MQTTManager mqttManager;
    private MQTTHeartbeat mqttHeartbeat;

    private Set<MonitorCallback> monitorCallbacks = new HashSet<>();
    /**
     * Only one business callback is held at a time; registerMonitorCallback replaces it, and the
     * white-screen timer and MQTT routing read it at the moment they fire.
     */
    private MonitorCallback monitorCallback;

    /**
     * Handle of the one-minute white-screen timer, kept so a restart or stop can dispose of the
     * previous subscription.
     */
    private Disposable disposableCheckWhite;

    public MonitorMsgHandler getMonitorMsgHandler() {
        return monitorMsgHandler;
    }

    public UpgradeService getInstallService() {
        return upgradeService;
    }

    public MonitorSettings getMonitorSettings() {
        return monitorSettings;
    }

    public MQTTManager getMqttManager() {
        return mqttManager;
    }

    /**
     * Replaces the whole settings object; register, the MQTT connect, the uploads and the
     * heartbeat callback read it at call time, so a change affects later calls only.
     */
    public void setMonitorSettings(MonitorSettings monitorSettings) {
        this.monitorSettings = monitorSettings;
    }


    public StatusReporter getStatusReporter() {
        return statusReporter;
    }

    public void setStatusReporter(StatusReporter statusReporter) {
        this.statusReporter = statusReporter;
    }

    public MonitorCallback getMonitorCallback() {
        return monitorCallback;
    }

    /**
     * Returns the shared instance, built once from the application context so no Activity is
     * retained; the context passed on later calls is ignored.
     */
    public static DeviceMonitor getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (DeviceMonitor.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceMonitor(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The helpers are built before synServerTime because that call goes through statusReporter,
     * which would still be null otherwise.
     */
    private DeviceMonitor(Context context) {
        this.mContext = context;
        mHandler = new Handler(Looper.myLooper());

        logUploadHelper = new LogUploadHelper(context, this);
        screenBitmapUploadHelper = new ScreenBitmapUploadHelper(context, this);
        statusReporter = new StatusReporter(context, this);
        monitorMsgHandler = new MonitorMsgHandler(this);

        upgradeService = new UpgradeService(mContext);

        synServerTime();
    }

    /**
     * Configures FileDownloader to open connections through an OkHttp client with 30-second read
     * and connect timeouts and a 24-hour write timeout (24 * 60 * 60 = 86400 seconds); it reads
     * the settings once, so they must be set before this call.
     */
    public void initFileDownloaderIgnoreSSl(Application application) {
        // HTTPS，忽略证书相关
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(24 * 60 * 60, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS);

        if (builder != null) {
            // 设置中开启忽略SSL错误时才跳过证书与域名校验，与接口请求一致
            if (monitorSettings.getIgnoreSSLError()) {
                builder.hostnameVerifier((hostname, session) -> true);

                SSLSocketFactory socketFactory = SSlUtil.getSocketFactory();
                if (socketFactory != null) {
                    builder.sslSocketFactory(socketFactory, SSlUtil.trustManager)
                            .hostnameVerifier((hostname, session) -> true);
                }
            }


            // Hands the builder to OkHttp3Connection.Creator and registers that creator with
            // FileDownloader through commit.
            FileDownloader.setupOnApplicationOnCreate(application)
                    .connectionCreator(new OkHttp3Connection.Creator(builder))
                    .commit();
        }
    }


    /**
     * 同步服务器时间
     */
    private void synServerTime() {
        // Asks the status reporter to request the server time; this runs once per process, from
        // the constructor.
        statusReporter.sendGetTime();
    }

    /**
     * 设备注册
     */
    public void register(String currentDeviceId) {
        // Sets the shared static id, which the next statement turns into the control topic: an id
        // of SN01 gives v1/gateway/rpc/SN01, the topic connectMonitorMqtt subscribes to and onMsg
        // matches to separate control messages from business data.
        this.currentDeviceId = currentDeviceId;
        // 因为会在内部监听，所以需要先赋值
        controlTopic = "v1/gateway/rpc/" + this.currentDeviceId;
        // When enabled, the white-screen timer is restarted on each register; when disabled, a
        // timer left from an earlier register keeps running until stop.
        if (monitorSettings.isEnableWhiteScreenCheck()) {
            LogUtil.print("开启白屏检测");
            startWhiteScreenChecker();
        } else {
            LogUtil.print("关闭白屏检测");
        }
        // Connects with the broker user name, external host, port and password from the settings;
        // the heartbeat is started even when MQTT itself is not used.
        connectMonitorMqtt(monitorSettings.getMqttUserName(), monitorSettings.getMqttExtHost(),
                monitorSettings.getMqttExtPort(), monitorSettings.getMqttPassWord());

    }

    /**
     * Clears the registration listener so later device or MQTT errors are no longer reported.
     */
    public void removeRegisterCallback() {
        registerCallBack = null;
    }

    /**
     * 订阅topic合并
     *
     * @param topics
     */
    private void subscribeMergeTopic(String[] topics) {
        // The arrays are one longer than the caller's list because slot 0 always holds the control
        // topic, and a null list yields just that topic; for topics {a, b} the result is
        // {controlTopic, a, b} with QoS {2, 2, 2}.
        String[] allTopics = new String[(null == topics ? 0 : topics.length) + 1];
        int[] qos = new int[(null == topics ? 0 : topics.length) + 1];

        allTopics[0] = controlTopic;
        qos[0] = 2;

        for (int i = 0; topics != null && i < topics.length; i++) {
            allTopics[i + 1] = topics[i];
            qos[i + 1] = 2;
        }

        LogUtil.print("topics:" + JSONUtils.toJsonString(allTopics));

        // Subscribes through the current manager, so register must have built it first; every
        // topic uses QoS 2, exactly once delivery.
        getMqttManager().subscribe(allTopics, qos);
    }

    /**
     * 业务监听控制消息回调
     *
     * @param callback 监听器
     * @param topics   监听topic
     */
    public void registerMonitorCallback(MonitorCallback callback, String[] topics) {
        // The callback is stored even when meta MQTT is off; in that case no subscription is made
        // and the topics are ignored.
        monitorCallback = callback;
        if (monitorSettings.getConnectMetaMqtt()) {
            subscribeMergeTopic(topics);
        }
    }


    public void unRegisterMonitorCallBack(MonitorCallback callback) {
        // Compares by reference, so passing a different instance leaves the current callback in
        // place.
        if (monitorCallback == callback) {
            monitorCallback = null;
        }
    }

    // =======================
    private HeartBeatCallBack heartBeatCallBack;

    /**
     * 心跳监听
     */
    public interface HeartBeatCallBack {
        /**
         * Receives the heartbeat payload only when meta MQTT is disabled, so the host can send it
         * over its own connection.
         */
        void onHeartBeat(String heartBeatData);
    }

    /**
     * Single slot: a new listener replaces the old one, and stop leaves it in place.
     */
    public void setHeartBeatCallBack(HeartBeatCallBack heartBeatCallBack) {
        this.heartBeatCallBack = heartBeatCallBack;
    }

    public void unHeartBeatCallBack(HeartBeatCallBack heartBeatCallBack) {
        if (this.heartBeatCallBack == heartBeatCallBack) {
            this.heartBeatCallBack = null;
        }
    }

    // ====白屏检测
    private void startWhiteScreenChecker() {
        // Disposes of any earlier timer first, so repeated register calls never stack timers.
        cancelCheckWhite();

        // The first tick comes after 60 000 ms and then one every 60 000 ms, delivered on the main
        // thread; each tick asks the host to capture the screen with the whitescreen tag, which
        // onScreenCapture then checks.
        disposableCheckWhite = Observable.interval(1000 * 60, 1000 * 60, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Read on each tick, so a callback registered after the timer started is
                        // still used, and a cleared one makes the tick do nothing.
                        MonitorCallback callback = getMonitorCallback();
                        if (callback != null) {
                            callback.onCaptureScreen("whitescreen");
                        }
                    }
                });
    }

    private void cancelCheckWhite() {

        // The isDisposed check lets repeated cancels, or a cancel before any start, pass without
        // effect.
        if (disposableCheckWhite != null && !disposableCheckWhite.isDisposed()) {
            disposableCheckWhite.dispose();
        }
    }

    // =================================MQTT相关
    private String controlTopic = "";

    /**
     * 监控相关的mqtt控制回调
     */
    private MQTTManager.OnMQTTMsgCallback onMQTTCallback = new MQTTManager.OnMQTTMsgCallback() {

        @Override
        public void onMsg(String topic, String msg) {
            // Any received message resets the failure counter, so onShowError(ERROR_TYPE_MQTT)
            // needs ten connect failures with no message in between.
            mqttCount = 0;
            // Exact string match against the device control topic; every other subscribed topic
            // counts as business data and goes to onCommonData.
            if (controlTopic.equals(topic)) {// 控制消息
                LogUtil.print("监控mqtt处理控制消息");
                if (monitorMsgHandler != null) {
                    monitorMsgHandler.handleMsg(msg);
                }
            } else {// 业务数据
                LogUtil.print("监控mqtt处理业务数据");
                if (monitorCallback != null) {
                    monitorCallback.onCommonData(msg);
                }

            }
        }

        @Override
        public void onConnectSuccess() {

        }

        @Override
        public void onConnectFailed() {
            // Each failed connect counts toward the error threshold checked in mqttConnectFail.
            mqttConnectFail();

        }
    };

    // 停止设备监控
    public void stop() {
        LogUtil.print("停止设备监控mq");

        // Stops the timer, drops both callbacks and destroys the heartbeat and MQTT client;
        // register rebuilds both through connectMonitorMqtt, so the monitor can be started again
        // afterwards.
        cancelCheckWhite();

        // 设置为null
        removeRegisterCallback();
        monitorCallback = null;
        if (mqttHeartbeat != null) {
            mqttHeartbeat.destroy();
        }

        if (mqttManager != null) {
            mqttManager.destroy();
        }

    }

    /**
     * 设备解绑
     */
    private void unBindDevice(final RegisterCallBack registerCallBack) {
        LogUtil.print("unBindDevice");
        String hostUrl = monitorSettings.getHostUrl();
        if (StringUtil.isBlank(hostUrl)) {
            LogUtil.print("hostUrl为空，不能获取监控信息");
            return;
        }
        try {
            MonitorService.getInstance().unRegisterDevice(monitorSettings.getClientSecret(),
                    monitorSettings.getToken(), monitorSettings.getTokenType(), hostUrl, currentDeviceId, new Consumer<BaseResult>() {
                        @Override
                        public void accept(BaseResult baseResult) throws Exception {
                            PreferencesUtils.putString(mContext, "mqttHost", "");
                            PreferencesUtils.putString(mContext, "mqttPORT", "");

                            PreferencesUtils.putString(mContext, "mqttExHost", "");
                            PreferencesUtils.putString(mContext, "mqttExPORT", "");
                            PreferencesUtils.putString(mContext, "mqttWebPort", "");

                            PreferencesUtils.putString(mContext, "mqttUserName", "");
                            PreferencesUtils.putString(mContext, "mqttPassword", "");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtil.print("unBindDevice失败：" + throwable.getMessage() + "，准备稍后后重试");
                            if (registerCallBack != null) {
                                registerCallBack.onFail(throwable.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtil.print("unBindDevice时token失效");
                            if (registerCallBack != null) {
                                registerCallBack.onTokenInvalid();
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtil.print("获取监控信息Exception: " + e.getMessage());
        }
    }

    /**
     * 获取监控broker
     */
    private void getMonitorInfo() {
        LogUtil.print("开始获取监控信息");
    }

    // =====================文件处理=================================

    public void deleteApk() {
        // Deletes the newdownloadapk directory under the app's external cache directory through
        // FileUtil.deleteDir.
        FileUtil.deleteDir(new File(mContext.getExternalCacheDir(), "newdownloadapk"));
    }

    public void deleteAppLog() {
        logUploadHelper.deleteAppLog();
    }

    public void deleteCrashLog() {
        logUploadHelper.deleteCrashLog();
    }

    /**
     * Outcome of uploadLog: onSuccess receives the uploaded log URL, and onFail receives the
     * message from either the log-building stage or the upload stage.
     */
    public interface UploadLogCallBack {
        void onSuccess(String downloadUrl);

        void onFail(String message);
    }

    // 日志上传
    public void uploadLog(UploadLogCallBack uploadLogCallBack) {
        // Passes the tenant id, client secret, host URL and token values read from the settings at
        // call time.
        logUploadHelper.uploadLog(monitorSettings.getTenantId(),
                monitorSettings.getClientSecret(),
                monitorSettings.getHostUrl(),
                monitorSettings.getToken(), monitorSettings.getTokenType(),
                new LogUploadHelper.OnUploadListener() {
                    @Override
                    public void onUploadFailed(String errorMessage) {
                        LogUtil.print("上传日志失败：" + errorMessage);
                        if (uploadLogCallBack != null) {
                            uploadLogCallBack.onFail(errorMessage);
                        }
                    }

                    @Override
                    public void onUploadSuccess(String downloadUrl) {
                        LogUtil.print("上传日志成功：" + downloadUrl);
                        // The URL is reported to the server through statusReporter before the
                        // caller's callback runs.
                        statusReporter.sendLogUrl(downloadUrl);
                        if (uploadLogCallBack != null) {
                            uploadLogCallBack.onSuccess(downloadUrl);
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        // onFailed comes from the log-building stage and onUploadFailed from the
                        // upload; the caller sees both as onFail.
                        if (uploadLogCallBack != null) {
                            uploadLogCallBack.onFail(message);
                        }
                        LogUtil.print("生成日志失败：" + message);
                    }
                });
    }

    // 处理截图信息
    public void onScreenCapture(final int flowID, final Bitmap bitmap, final File file, String tag, final UploadBitmapCallBack uploadBitmapCallBack) {

        // Switching on a null tag throws NullPointerException, and tags other than the two handled
        // here are ignored; the screenshot path uploads the file and the white-screen path
        // inspects the bitmap, so each tag needs its own argument.
        switch (tag) {
            case "screenshot": // 截图任务
                screenBitmapUploadHelper.uploadFile(monitorSettings.getTenantId(),
                        monitorSettings.getClientSecret(),
                        monitorSettings.getHostUrl(),
                        monitorSettings.getToken(), monitorSettings.getTokenType(),
                        file,
                        new ScreenBitmapUploadHelper.OnUploadListener() {
                            @Override
                            public void onUploadFailed(String errorMessage) {
                                LogUtil.print("上传截屏失败：" + errorMessage);
                                if (uploadBitmapCallBack != null) {
                                    uploadBitmapCallBack.onFail(errorMessage);
                                }
                            }

                            @Override
                            public void onUploadSuccess(String downloadUrl) {
                                LogUtil.print("上传截屏成功：" + downloadUrl);
                                // Reports the URL with the flow id the caller passed in, then
                                // notifies the caller.
                                statusReporter.sendScreenCap(downloadUrl, flowID);
                                if (uploadBitmapCallBack != null) {
                                    uploadBitmapCallBack.onSuccess(downloadUrl);
                                }
                            }
                        });
                break;
            case "whitescreen": // 白屏检测
                // When the check finds a white screen, this variant notifies the host through
                // onWhiteScreen, whereas the two-argument variant calls onRefreshWeb instead.
                boolean isWhiteScreen = WhiteScreenCheckHelper.checkIsWhiteScreen(bitmap);
                LogUtil.print("白屏检测结果：" + isWhiteScreen);
                if (isWhiteScreen) {
                    LogUtil.print("出现白屏");
                    MonitorCallback callback = getMonitorCallback();
                    if (callback != null) {
                        callback.onWhiteScreen();
                    }
                }
        }
    }

    /**
     * Lighter variant with no result callback: screenshots are uploaded from the bitmap and
     * reported with flow id 1, upload failures are only logged, and a white screen triggers
     * onRefreshWeb.
     */
    public void onScreenCapture(final Bitmap bitmap, String tag) {
        switch (tag) {
            case "screenshot": // 截图任务
                screenBitmapUploadHelper.uploadBitmap(monitorSettings.getTenantId(),
                        monitorSettings.getClientSecret(),
                        monitorSettings.getHostUrl(),
                        monitorSettings.getToken(), monitorSettings.getTokenType(),
                        bitmap,
                        new ScreenBitmapUploadHelper.OnUploadListener() {
                            @Override
                            public void onUploadFailed(String errorMessage) {
                                LogUtil.print("上传截屏失败：" + errorMessage);
                            }

                            @Override
                            public void onUploadSuccess(String downloadUrl) {
                                LogUtil.print("上传截屏成功：" + downloadUrl);
                                statusReporter.sendScreenCap(downloadUrl, 1);
                            }
                        });
                break;
            case "whitescreen": // 白屏检测
                boolean isWhiteScreen = WhiteScreenCheckHelper.checkIsWhiteScreen(bitmap);
                LogUtil.print("白屏检测结果：" + isWhiteScreen);
                if (isWhiteScreen) {
                    LogUtil.print("出现白屏");
                    MonitorCallback callback = getMonitorCallback();
                    if (callback != null) {
                        callback.onRefreshWeb();
                    }
                }
        }
    }

    /**
     * Result of the screenshot upload in the five-argument onScreenCapture; the white-screen path
     * does not use it.
     */
    public interface UploadBitmapCallBack {
        void onSuccess(String downloadUrl);

        void onFail(String message);
    }

    //======================mqtt===================================================================================

    private int count = 0;
    /**
     * Consecutive MQTT connect failures since the last received message; it is reset in onMsg and
     * raised in mqttConnectFail.
     */
    private int mqttCount = 0;

    private static final int DELAY_TIMES = 10;


    /**
     * 连接监控的mqtt
     *
     * @param userName
     * @param host
     * @param port
     * @param password
     */
    private synchronized void connectMonitorMqtt(String userName, String host, String port, String password) {
        //需要连接mqtt监控，否则不连接
        if (monitorSettings.getConnectMetaMqtt()) {
            // With a blank host no MQTT client is built, but the code below still starts a
            // heartbeat.
            if (StringUtil.isNotBlank(host)) {
                if (!host.startsWith("tcp://")) {
                    host = "tcp://" + host;
                }
                if (StringUtil.isNotBlank(port)) {
                    host += ":" + port;
                }
                // Appending the current time in milliseconds gives each connect a different client
                // id for the same device, for example SN01 followed by the millisecond count.
                String mqttId = currentDeviceId + System.currentTimeMillis();

                LogUtil.print("启动MQTT:" + host + "|" + userName + "|" + mqttId);
                // The previous client is destroyed before it is replaced, so a reconnect does not
                // leave two sessions open.
                if (mqttManager != null) {
                    mqttManager.destroy();
                }
                // The control topic is supplied at build time, which is why register sets it
                // before calling this method.
                mqttManager = new MQTTManager.Builder()
                        .setCallback(onMQTTCallback)
                        .setTopics(new String[]{controlTopic})
                        .serverUrl(host)
                        .userName(userName)
                        .passWord(password)
                        .clientId(mqttId)
                        .bulid(mContext);
                mqttManager.start();
            }
        } else {
            LogUtil.print("不需要启动MQTT");
        }
        LogUtil.print("启动心跳线程");
        // The heartbeat is rebuilt on every connect, replacing any earlier one.
        if (mqttHeartbeat != null) {
            mqttHeartbeat.destroy();
        }
        mqttHeartbeat = new MQTTHeartbeat(mContext, this);
        mqttHeartbeat.setMqttHeartbeatCallBack(new MQTTHeartbeat.MqttHeartbeatCallBack() {
            @Override
            public void heartbeat(String payloadData) {
                // Checked on each beat: with meta MQTT on, the payload is published to
                // edge/virsical/device with QoS 2 and no retain; otherwise it goes to
                // heartBeatCallBack, and it is dropped if no listener is set.
                if (monitorSettings.getConnectMetaMqtt()) {
                    LogUtil.print("使用monitor发送心跳");
                    MQTTManager manager = getMqttManager();
                    // With a blank host no manager was built, so the beat is skipped.
                    if (manager != null) {
                        manager.publish(payloadData, "edge/virsical/device", 2, false);
                    }
                } else {
                    if (heartBeatCallBack != null) {
                        LogUtil.print("抛出，并使用业务mqtt发送心跳");
                        heartBeatCallBack.onHeartBeat(payloadData);
                    }
                }

            }
        });
        mqttHeartbeat.start();
    }

    /**
     * 查询设备是否创建成功
     */
    private Disposable queryDeviceInfoTimer;

    private void queryDeviceInfo() {
        LogUtil.print("获取设备是否创建成功");
        MonitorService.getInstance().getDeviceId(currentDeviceId, monitorSettings.getHostUrl(), new Consumer<GetDeviceIdResult>() {
            @Override
            public void accept(GetDeviceIdResult getDeviceIdResult) throws Exception {
                if (getDeviceIdResult.getData() != null) {
                    LogUtil.print("设备创建成功" + getDeviceIdResult.toString());
                    if (registerCallBack != null) {
                        registerCallBack.onSuccess();
                    }
                    cancelDeviceIdDelayDisposable();
                } else {
                    LogUtil.print("设备创建列表返回为空");
                    repeatQueryDeviceInfo();
                    try {
                        if (count == 1) {
                            LogUtil.print("7.9:如果第一次查没查到 你就发下租户id");
                        }
                    } catch (Exception e) {
                        LogUtil.print("设备创建异常");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.print("设备创建失败");
                repeatQueryDeviceInfo();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.print("获取监控mqtt时token失效");
                if (registerCallBack != null) {
                    registerCallBack.onTokenInvalid();
                }
            }
        });
    }

    private void repeatQueryDeviceInfo() {
        long delaytime = Utils.calDelayTimeByTimes(++count, 10, DELAY_TIMES);
        LogUtil.print(delaytime + "秒后再次查询设备");
        queryDeviceInfoTimer = Observable.timer(delaytime, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtil.print("轮询查找设备");
                        queryDeviceInfo();

                        if (count == SHOW_NO_NETWORK_TIMES) {
                            if (registerCallBack != null) {
                                registerCallBack.onShowError(ERROR_TYPE_DEVICE);
                            }
                        }
                    }
                });
    }

    /**
     * The error fires only on the tenth consecutive failure, because onMsg resets the count and
     * the check is an equality.
     */
    private void mqttConnectFail() {
        mqttCount++;
        if (mqttCount == SHOW_NO_NETWORK_TIMES) {
            if (registerCallBack != null) {
                registerCallBack.onShowError(ERROR_TYPE_MQTT);
            }
        }
    }

    private void cancelDeviceIdDelayDisposable() {
        LogUtil.print("取消轮询查找设备是否创建成功");
        if (queryDeviceInfoTimer != null) {
            queryDeviceInfoTimer.dispose();
        }
    }

    /**
     * Registration listener: onFail and onTokenInvalid report request outcomes, and onShowError
     * receives ERROR_TYPE_DEVICE or ERROR_TYPE_MQTT.
     */
    public interface RegisterCallBack {
        void onFail(String msg);

        void onSuccess();

        void onTokenInvalid();//token失效

        void onShowError(int errorType);
    }

    //===============================旧的升级===============================
    public void startUpgrade(String address, String filename, String message) {
    }
}
