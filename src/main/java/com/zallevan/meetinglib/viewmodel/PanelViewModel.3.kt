package com.zallevan.meetinglib.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.hwlib.HWManager
import com.zallevan.meetinglib.Constants
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.activity.PanelView
import com.zallevan.meetinglib.activity.UpdateActivity
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.http.restful.result.CodeTypeResult
import com.zallevan.meetinglib.service.http.restful.result.GetBoardConfigResult
import com.zallevan.meetinglib.service.http.restful.result.LicenseResult
import com.zallevan.meetinglib.service.http.restful.result.MeetingConfigResult
import com.zallevan.meetinglib.service.http.service.AuthService
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.meetinglib.service.mqtt.MqttMsgManager
import com.zallevan.meetinglib.util.AesUtil
import com.zallevan.meetinglib.util.NetStatusChanger
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util
import com.zallevan.monitor.DeviceMonitor
import com.zallevan.monitor.MonitorCallback
import com.zallevan.monitor.WorkHandler
import com.zallevan.monitor.bean.DeviceHeartBeat
import com.zallevan.monitor.bean.PushResult
import com.zallevan.monitor.bean.Update
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("CheckResult")
class PanelViewModel(application: Application) : AndroidViewModel(application) {

    private var load365Disposable: Disposable? = null
    private var reAInstantTimer: Disposable? = null
    private var netWorkDisposable: Disposable? = null

    private var disposable: Disposable? = null

    private var isBindStatus = SingleLiveEvent<Int>()

    private var initStep = SingleLiveEvent<String>()


    private var timers: Long = 0

    private var licenseDay = SingleLiveEvent<Long>()

    // 判断是否开启会议状态
    private var isOpenMeeting: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    private var monitorMsg = SingleLiveEvent<String>()

    private var getServerConfigFail = SingleLiveEvent<Boolean>()
    private var getPowerScheduleDisposable: Disposable? = null
    /**
     * Keeps one live hourly timer: a call while a timer is running disposes it and recurses, so
     * every call restarts the schedule. interval(0, 60, MINUTES) fires at once and then every 60
     * minutes.
     */
    private fun setNextGetPowerSchedule() {
        if (getPowerScheduleDisposable == null || getPowerScheduleDisposable!!.isDisposed) {
            getPowerScheduleDisposable =
                Observable.interval(0, 60, TimeUnit.MINUTES).subscribe {
                    Util.print("定时获取开关机时间,是否已经关机\$" + HWManager.isOff)
                    // HWManager.isOff is compared as text, so only the exact string "true" skips
                    // the power schedule update.
                    if (HWManager.isOff.equals("true")) {

                        LogUtil.print("已经息屏，不用再设置开关机了")
                    } else {
                        updatePowerSchedule()
                    }
                }
        } else {
            getPowerScheduleDisposable?.dispose()
            setNextGetPowerSchedule()
        }
    }

    fun getServerConfig(code: String, isAutomatic: Boolean) {
        // The request key is the current time in milliseconds. If encryption throws, an empty
        // string is sent in its place.
        var key = System.currentTimeMillis().toString() + ""
        var encrypt = ""
        try {
            encrypt = AesUtil.encryptPKCS5Padding(key)
        } catch (e: Exception) {
            LogUtil.print(e.message)
        }
        val deviceModel = Util.buildBrand()
        AuthService.getInstance().getServerConfig(
            PlatformUtil.getDeviceId(),
            encrypt,
            deviceModel,
            Util.getCurrentAppVersion(context).toString(),
            System.currentTimeMillis(),
            code,
            { result: GetBoardConfigResult ->
                var serverAddr: String?
                if (!result.data.serverAddr.startsWith("http")) {
                    serverAddr = if (!result.data.serverAddr.startsWith("https")) {
                        "http://" + result.data.serverAddr
                    } else {
                        result.data.serverAddr
                    }
                } else {
                    serverAddr = result.data.serverAddr
                }
                CommonRepository.saveServerUrl(serverAddr, context)
                PreferencesUtils.putString(context, "pre_server_key", result.data.key)
                PreferencesUtils.putInt(
                    context,
                    "pre_server_tenant_Id",
                    result.data.tenantId
                )
                PreferencesUtils.putInt(
                    context,
                    "pre_server_tenant_type",
                    result.data.tenantType
                )
                PreferencesUtils.putString(
                    context,
                    "pre_trant_name",
                    result.data.tenantName
                )
                // Status 0 clears an earlier 1 or 2 set by the failure branch. getSerUrl stops on
                // 1 or 2.
                CommonRepository.saveDeviceStatus(context, 0)
                // Tenant type 0 must register the device before a token is requested. Other types
                // go straight to the token, but only when a code was given.
                if (result.data.tenantType == 0) {
                    val deviceId = PlatformUtil.getDeviceId()
                    addDevice(deviceId, result.data.key, result.data.tenantId)
                } else {
                    LogUtil.print("获取地址成功：$code")
                    if (StringUtil.isNotBlank(code)) {
                        getServerConfigSuccess()
                    } else {
                        LogUtil.print("获取地址成功,code为空")
                    }
                }
                // Only a manual request reports its outcome: false here, true on failure.
                if (!isAutomatic) {
                    getServerConfigFail.postValue(false)
                }
            },
            { throwable: Throwable ->
                if (!isAutomatic) {
                    getServerConfigFail.postValue(true)
                }
                Util.sendToast(throwable.message)
                // Errors are told apart by comparing the message text with the localized string
                // resources. Message 1001126 maps to status 2 and 1001149 to status 1.
                if (throwable.message != null && throwable.message == context.resources.getString(R.string.error_msg_1001126)) {
                    CommonRepository.saveDeviceStatus(context, 2)
                } else if (throwable.message != null && throwable.message == context.resources.getString(R.string.error_msg_1001149)) {
                    CommonRepository.saveDeviceStatus(context, 1)
                }
            }
        )
    }

    fun getServerConfigSuccess() {
        val deviceId = PlatformUtil.getDeviceId()
        deviceGetToken(deviceId, true)
    }

    private fun addDevice(deviceId: String, key: String, tenantId: Int) {
        AuthService.getInstance().addDevice(deviceId, key, tenantId, Util.buildBrand(),
            {
                Util.print("添加设备成功")
                getServerConfigSuccess()
            }
        ) {
            Util.print("添加设备失败")
            Util.sendToast(it.message)
        }
    }

    private fun getVerificationcode() {
        AuthService.getInstance().getVerificationCode(
            { result: CodeTypeResult ->
                CommonRepository.saveCodeType("0", context)
                val encryptStrength = result.data.encryptStrength
                CommonRepository.saveEncryptStrength(encryptStrength, context)
                LogUtil.print("获取加密成功：" + result.data.encryptStrength)
            }
        ) {
            LogUtil.print("获取验证方式失败")
        }
    }


    fun getSerUrl(isAuth: Boolean) {
        LogUtil.print("serverUrl:::::" + CommonRepository.getServerUrl(context))
        // A missing URL becomes "unknow". That is not blank, so it reaches the WEB_URL check and
        // is reported there.
        var serverUrl = CommonRepository.getServerUrl(context) ?: "unknow"
        var deviceStatus = CommonRepository.getDeviceStatus(context)
        LogUtil.print("deviceStatus$deviceStatus")
        // Status 1 shows the no-tenant step and 2 the no-config step, in both cases before any URL
        // check.
        when (deviceStatus) {
            1 -> {
                initStep.postValue(context.resources.getString(R.string.device_no_tenant))
                return
            }
            2 -> {
                initStep.postValue(context.resources.getString(R.string.device_no_config))
                return
            }
            else -> {}
        }
        if (StringUtil.isBlank(serverUrl)) {
            Util.sendToast(context, context.resources.getString(R.string.server_url_null))
            return
        }
        val isUrl = Patterns.WEB_URL.matcher(serverUrl).matches()
        if (!isUrl) {
            Util.sendToast(context, context.resources.getString(R.string.server_url_incorrect))
            return
        }
        initStep.postValue(context.resources.getString(R.string.to_be_opened))

    }


    fun isBlankServer(serverUrl: String): Boolean {
        // "unknow" is the fallback getSerUrl uses for a missing URL, so it counts as blank here.
        return "unknow" == serverUrl || StringUtil.isBlank(serverUrl)
    }

    fun defaultNotBind() {
        Util.print("默认未绑定")
        // No token means the device is unbound. Otherwise the token is refreshed and the stored
        // bind flag decides the code.
        if (StringUtil.isBlank(CommonRepository.getToken(context))) {
            isBindStatus.postValue(PanelView.NO_TOKEN_CODE)
        } else {
            deviceIdGetToken()
            if (PreferencesUtils.getBoolean(
                    context,
                    "pre_is_bind_success",
                    false
                )
            ) {
                isBindStatus.postValue(PanelView.BIND_CODE)
            } else {
                isBindStatus.postValue(PanelView.NO_BIND_CODE)
            }
        }
    }

    /**
     * 使用DeviceId获取Token
     */
    private fun deviceIdGetToken() {
        LogUtil.print("服务器地址：" + CommonRepository.getServerUrl(context))
        // Without a server address no token request is made and timers is left unchanged.
        if (isBlankServer(CommonRepository.getServerUrl(context) ?: "")) return//没有配置ip地址

        timers = 0
        var deviceId = PlatformUtil.getDeviceId()
        deviceGetToken(deviceId, false)
    }

    private fun cancelDisposable() {
        LogUtil.print("取消deviceId自动获取token定时器")
        disposable?.dispose()
    }

    private fun cancel365Disposable() {
        LogUtil.print("取消365定时器")
        load365Disposable?.dispose()
    }

    fun bindInit() {
        Util.print("会议室展板已经绑定，初始化展板信息")
        // Order matters: network setup first, then the initial data, then the other parts, and
        // MQTT last.
        netWorkDisposable()
        loadInitData()
        initOther()
        initMqtt()
    }

    private fun initMqtt() {
        MqttMsgManager.setMqttMsgCallBack(object : MqttMsgManager.MqttCommandCallback {
            override fun onCommand(command: String?, topic: String) {
                checkMsgCommand(command)
            }


            override fun onConnectSuccess() {
            }

        })
    }

    /**
     * Index 0 is always the device control topic, followed by the custom topics. Every entry uses
     * QoS 2, so two custom topics give three entries.
     */
    private fun subscribeMergeTopic(customTopics: Array<String>?) {
        var length = 1
        if (customTopics != null) {
            length += customTopics.size
        }
        val topics = arrayOfNulls<String>(length)
        val qos = IntArray(length)
        val controlTopic = "v1/gateway/rpc/" + PlatformUtil.getDeviceId()
        topics[0] = controlTopic
        qos[0] = 2
        if (customTopics != null) {
            for (i in customTopics.indices) {
                topics[i + 1] = customTopics[i]
                qos[i + 1] = 2
            }
        }
        LogUtil.print("业务topics:$topics")
        MqttMsgManager.getMqttManager().subscribe(topics, qos)
    }

    fun onCreate() {
        LogUtil.print("viewModel:onCreate$this" + "deviceMonitor:$deviceMonitor")

    }

    fun onResume() {
        LogUtil.print("viewModel:onResume$this" + "deviceMonitor:$deviceMonitor")
    }

    /**
     * Every timer this view model starts is disposed here, including the hourly power schedule.
     */
    fun onDestroy() {
        LogUtil.print("viewModel:onDestroy$this")
        cancelDisposable()
        cancel365Disposable()
        reAInstantTimer?.dispose()
        cancelReTryCheckBindDisposable()
        cancelQueryMeetingDisposable()
        if (getPowerScheduleDisposable != null && !getPowerScheduleDisposable!!.isDisposed) getPowerScheduleDisposable!!.dispose()
    }

    fun loadInitData() {
        Util.print("已经绑定，加载会议室会议模板初始数据")
        loadMeetingRoomInfo()
        loadPanelTheme()
        loadBoardConfig()
        getLicense()
    }

    private fun getLicense() {
        RestService.getInstance().getLicense(
            { licenseRespBaseBean: LicenseResult ->
                val days = TimeUnit.MILLISECONDS.toDays(
                    licenseRespBaseBean.data.expiryTime.toLong() - System.currentTimeMillis()
                )
                Util.print("获取license成功，过期剩余天数：$days")
                if (days < 8) {
                    licenseDay.postValue(days)
                }
            }
        ) { throwable: Throwable? ->
            Util.print(
                "获取license失败"
            )
        }
    }

    private fun loadBoardConfig() {
        RestService.getInstance().getBoardConfig(
            { result: MeetingConfigResult ->
                MeetingStatusHelper.setMeetingConfig(result.data.sysModule.isValid())
                Util.print("会议室策略是否打开：" + result.data.sysModule.isValid())
                isOpenMeeting.postValue(
                    result.data.sysModule.isValid()
                )
            }
        ) {
            LogUtil.print("加载会议系统策略失败")
        }
    }

    var monitorCallback: MonitorCallback = object : MonitorCallback {
        override fun onMessage(topic: String, message: String) {
            Util.print("收到设备监控消息：$topic*$message")
            // Only messages on this board's own topic reach monitorMsg. Other monitored topics are
            // just logged.
            if (topic == buildTopic()) {
                monitorMsg.postValue(message)
            }
        }

        // Each response from the monitor restarts the hourly power schedule timer.
        override fun onSendResponse(manager: DeviceMonitor) {
            setNextGetPowerSchedule()
        }
    }

    private fun buildTopic(): String {
        CommonRepository.getRoomMail(context)
        val topic = StringBuilder()
        // The topic is "meeting/boards/" followed by the device id.
        topic.append("meeting/boards/")
        topic.append(PlatformUtil.getDeviceId())
        Util.print("生成业务MQTT topic：$topic")
        return topic.toString()
    }

    fun sendLogUrl(url: String) {
        // A path starting with "/" is made absolute with buildUrl. Any other value is sent as it
        // is.
        val aUrl = if (url.startsWith("/")) buildUrl(url) else url
        try {
            val info = JSONObject()
            val array = JSONArray()
            val logObject = JSONObject()
            logObject.put("logUrl", aUrl)
            array.put(logObject)
            // Payload shape is {deviceId: [{"logUrl": url}]}, published with QoS 2 and not
            // retained.
            info.put(DeviceMonitor.currentDeviceId, array)
            MqttMsgManager.getMqttManager().publish(
                info.toString(),
                "v1/gateway/telemetry/meeting",
                2,
                false
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    var deviceMonitor: DeviceMonitor? = null

    /**
     * Must be set before initDeviceMonitor, getServerConfig or any other member that reads it.
     */
    lateinit var context: Context

    /**
     * 初始化 设备监控
     */
    fun initDeviceMonitor() {
        // Registers for the board topic from buildTopic, the same topic monitorCallback filters
        // on.
        deviceMonitor = DeviceMonitor.getInstance(context)
        deviceMonitor?.registerMonitorCallback(
            monitorCallback,
            arrayOf(
                buildTopic()
            )
        )
        deviceMonitor?.heartBeatCallBack = InitDeviceMonitorCallBack()
    }

    private inner class InitDeviceMonitorCallBack :
        DeviceMonitor.HeartBeatCallBack {
        override fun networkFailed() {
        }

        /**
         * 校验：
         * 1,rabbitUrl是否更换
         * 2,myTopics 是否更换
         * 3,是否开启 人脸采集人脸识别
         * 4,开关机时间类型是否更改
         */
        override fun checkHeartBeat(heartBeat: DeviceHeartBeat) {
            Util.print("心跳消息：$heartBeat")
            // Heartbeats without myTopics are ignored entirely. Further on, myTopics must hold at
            // least one entry, because index 0 is read.
            if (heartBeat == null || heartBeat.myTopics == null) {
                return
            }

            dispatchHeartBeatNetWork()

            // 云平台地址有更新, 断开重连
            val trustMqtt =
                PreferencesUtils.getBoolean(
                    context,
                    PreferencesUtils.PRE_TRUST_MQTT,
                    false
                )
            var url = StringUtil.replaceMqttPrefix(heartBeat.remoteUrl, trustMqtt)
            val aHostUrl = CommonRepository.getHostUrl(context)
            // Reconnects only when the new URL is non-empty and differs from the stored host. The
            // host is saved before init, so the next heartbeat with the same URL does not
            // reconnect again.
            if (!TextUtils.isEmpty(url)) {
                if (url != aHostUrl) {
                    LogUtil.print("mqtt 配置有更新，重连：$url")
                    // Missing credentials fall back to the guest account.
                    if (TextUtils.isEmpty(heartBeat.acc)) {
                        heartBeat.acc = MqttMsgManager.GUEST_ACC
                    }
                    if (TextUtils.isEmpty(heartBeat.pwd)) {
                        heartBeat.pwd = MqttMsgManager.GUEST_PWD
                    }
                    CommonRepository.saveHostUrl(context, url)
                    MqttMsgManager.getMqttManager()
                        .init(url, PlatformUtil.getMacAddress(), heartBeat.acc, heartBeat.pwd)
                }
            }
            // The SSH values are overwritten on every heartbeat, both in preferences and in
            // MqttMsgManager.
            CommonRepository.saveSSHUrl(heartBeat.sshUrl, context)
            CommonRepository.saveSSHUserName(heartBeat.sshUserName, context)
            CommonRepository.saveSSHPassword(heartBeat.sshPassword, context)
            MqttMsgManager.SSH_URL = heartBeat.sshUrl
            MqttMsgManager.SSH_USERNAME = heartBeat.sshUserName
            MqttMsgManager.SSH_PASSWORD = heartBeat.sshPassword

            // 订阅的topic有更新，重新订阅
            val curTopic = CommonRepository.getRoomMail(
                context
            )
            val newTopic = heartBeat.myTopics[0]
            // The stored room mail holds the first custom topic. A change unsubscribes the device
            // id and resubscribes the control topic together with serviceTopics.
            if (curTopic != newTopic) {
                Util.print("订阅的topic有更新：$newTopic")
                CommonRepository.saveRoomMail(context, newTopic)
                MqttMsgManager.MY_CUSTOM_TOPICS = heartBeat.myTopics
                val deviceId =
                    PlatformUtil.getDeviceId()
                MqttMsgManager.getMqttManager().unSubscribe(deviceId)
                subscribeMergeTopic(heartBeat.serviceTopics)
            }

            // 人脸采集 人脸识别开关
            if (heartBeat.isOpenCollectFace != PreferencesUtils.getBoolean(context,
                    PreferencesUtils.PRE_COLLECT_FACE,
                    false)
            ) {
                PreferencesUtils.putBoolean(
                    context,
                    PreferencesUtils.PRE_COLLECT_FACE,
                    heartBeat.isOpenCollectFace
                )
            }
            if (heartBeat.isOpenFaceRecognize != PreferencesUtils.getBoolean(
                    context,
                    PreferencesUtils.PRE_RECOGNIZE_FACE,
                    false
                )
            ) {
                PreferencesUtils.putBoolean(
                    context,
                    PreferencesUtils.PRE_RECOGNIZE_FACE,
                    heartBeat.isOpenFaceRecognize
                )
            }
            if (heartBeat.isVpnHeartbeatSwitch != PreferencesUtils.getBoolean(
                    context,
                    PreferencesUtils.PRE_VPN_HEART_BEAT_SWITCH,
                    false
                )
            ) {
                PreferencesUtils.putBoolean(
                    context,
                    PreferencesUtils.PRE_VPN_HEART_BEAT_SWITCH,
                    heartBeat.isVpnHeartbeatSwitch
                )
            }

            // 开关机时间类型是否更改
            MqttMsgManager.ON_OFF_TYPE = heartBeat.onOffType


            if (heartBeat.isVpnHeartbeatSwitch) { //vpn 开关打开 发送vpn状态变化
                sendVpnStatus()
            }

            //亮度触发类型更改
            Util.print("亮度触发类型更改" + Constants.SensorOpenType.SENSOR_OPEN_TYPE)
            // The sensor mode is stored and applied on every heartbeat, changed or not.
            PreferencesUtils.putInt(
                context,
                PreferencesUtils.PRE_SENSOR_OPEN,
                heartBeat.sensorOpen
            )
            Constants.SensorOpenType.SENSOR_OPEN_TYPE = heartBeat.sensorOpen
        }

        override fun checkUpdate(update: Update) {

            //App 升级
            LogUtil.print("appUpdate:$update")
            // A missing pkgType ends the check with no action.
            if (update == null || update.pkgType == null) {
                return
            }
            when (update.pkgType) {
                Update.pkg_type_app -> {
                    // A null current version counts as -1, so any offered version is then treated
                    // as newer.
                    if (update.version > (Util.getCurrentAppVersion(context)
                            ?: -1)
                    ) { //最新版本大于当前
                        // The update details are saved before UpdateActivity starts.
                        CommonRepository.savePkgType(context, Update.pkg_type_app)
                        CommonRepository.saveUpdateVersion(context, update.version)
                        CommonRepository.saveUpdateDownloadUrl(
                            context,
                            update.downloadUrl
                        )
                        CommonRepository.saveUpdateVersionName(
                            context,
                            update.versionName
                        )
                        val intent = Intent(context, UpdateActivity::class.java)
                        // Shown as "<current version>-><new version name>".
                        intent.putExtra("newVersion", Util.getCurrentAppVersion(context)?.toString() + "->"+update.versionName)
                        intent.putExtra("desc",  update.desc)
                        // NEW_TASK lets this start from a non-activity context. CLEAR_TOP reuses
                        // an UpdateActivity that is already on the stack.
                        intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                        context.startActivity(intent)
                    }
                }
                Update.pkg_type_so -> {
                    //so 包 包要校验是否升级，（提示是否 升级）
                    LogUtil.print("so 包升级要校验 开关");
                }
            }
        }

        /**
         * 发送vpn 状态
         */
        private fun sendVpnStatus() {
            try {
                val vpnInfo = JSONObject()
                // Sends 1 when the VPN is up and 0 otherwise, nested under SYS_INFO.
                vpnInfo.put(WorkHandler.Constant.VPN_STATUS, if (NetStatusChanger.vPNStatus) 1 else 0)
                val `object` = JSONObject()
                `object`.put(WorkHandler.Constant.SYS_INFO, vpnInfo)
                MqttMsgManager.getMqttManager().publish(
                    `object`.toString(),
                    MqttMsgManager.COMMAND_UP + PlatformUtil.getMacAddressWithoutColon(),
                    MqttMsgManager.QoS, false
                )
            } catch (e: JSONException) {
                LogUtil.print("VPN状态 $e")
            }
        }


        override fun pushResult(pushResult: PushResult) {
            Util.print("收到人脸推送结果 ：$pushResult")
        }


        override fun powerTypeChanged(isBatteryCharged: Boolean) {}
        override fun monitorError(throwable: Throwable) {}
        override fun dispatchHeartBeatNetWork() {}
    }

}
