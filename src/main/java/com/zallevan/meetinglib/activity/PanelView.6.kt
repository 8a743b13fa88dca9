package com.zallevan.meetinglib.activity

import android.os.Build
import android.preference.PreferenceManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.priralor.sensoriuartmanager.SensorIUartManager
import com.priralor.sensoriuartmanager.SensorInterface
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.hardware.HWController
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.base.BaseView
import com.zallevan.meetinglib.db.dto.PanelStyleEntity
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.http.restful.result.MqttInfo
import com.zallevan.meetinglib.service.http.restful.result.MqttInfoResult
import com.zallevan.meetinglib.service.mqtt.MqttMsgManager
import com.zallevan.meetinglib.util.AesUtil
import com.zallevan.baselibrary.util.JSONUtils
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.SystemStatus
import com.zallevan.meetinglib.util.Util
import com.zallevan.monitor.DeviceMonitor
import com.zallevan.monitor.MonitorSettings
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Timer
import java.util.concurrent.TimeUnit

class PanelView : BaseView(), LifecycleOwner {

    /**
     * 事件处理
     */
    private lateinit var componentActivity: FragmentActivity

    /***背景view显示定时**/
    private var freeBgViewDisposable: Disposable? = null

    /*** 监控管理类  */
    private var deviceMonitor: DeviceMonitor? = null
    private var isConnectMeatSpaceMqtt = false
    private var sensorIUartManager: SensorIUartManager? = null
    private var timer: Timer? = null

    /** 是否判断绑定  */
    private var isBind = BIND_CODE

    private var panelStyleEntity: PanelStyleEntity? = null

    /** 上一次会议状态  */
    var meetingStatus = 0

    /** 播放界面定长时间（秒）  */
    private val FREE_BG_VIEW_FTIME: Long = 5

    /**
     * 播放当期背景或背景视频
     */
    fun showBgView() {
        Util.print("播放视频背景")

        // The container is shown only while isBind equals BIND_CODE; the style background and
        // timer logic below run either way.
        if (activityPanelBinding.rlContainer.visibility != View.VISIBLE) {
            if (isBind == BIND_CODE) {
                activityPanelBinding.rlContainer.visibility = View.VISIBLE
            }
        }
        showStyleBg(panelStyleEntity)
        //先关闭播放定时
        if (MeetingStatusHelper.nowOpening != true
            && MeetingStatusHelper.withinSignTime != true
            && (MeetingStatusHelper.capacity != true || MeetingStatusHelper.capacityHasOne != 1)
            && MeetingStatusHelper.enableBoardPlay
        ) {
            if (StringUtil.isNotBlank(MeetingStatusHelper.playUrl)) {
                startFreeBgViewDisposable()
            }
        } else {
            cancelFreeBgViewDisposable()
        }

        //视觉小屏
        if (MeetingStatusHelper.capacity == true) {
            activityPanelBinding.capacityMeetingView.visibility = View.VISIBLE
        }
    }

    /**
     * 隐藏状态栏，并且每过1分钟隐藏一次，防止用户弹出状态栏
     */
    private fun hideStatusBar() {
        HWController.hideStatusBar(context)
        Observable.timer(1, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { HWController.hideStatusBar(context) }
    }

    /**
     * 初始化 MQTT 监控
     */
    private fun initDeviceMonitor() {
        // 初始化设备监控对象。
        deviceMonitor = DeviceMonitor.getInstance(context)
        // Settings are pushed before register so the new connection starts with them.
        updateDeviceMonitor()
        registerDeviceMonitor()
        activityPanelBinding.panelViewModel?.initDeviceMonitor()
    }

    /**
     * 更新设备监控属性
     */
    private fun updateDeviceMonitor() {
        val monitorSettings: MonitorSettings = DeviceMonitor.getInstance(context).monitorSettings
        //忽略ssl
        monitorSettings.ignoreSSLError = CommonRepository.getIgnoreCertificate(context)
        //是否是元空间monitor
        monitorSettings.connectMetaMqtt = isConnectMeatSpaceMqtt
        //元空间配置
        monitorSettings.mqttExtHost = PreferencesUtils.getString(context, "metaSpaceMqttExHost")
        monitorSettings.mqttExtPort = PreferencesUtils.getString(context, "metaSpaceMqttExPORT")
        monitorSettings.mqttPassWord = PreferencesUtils.getString(context, "metaSpaceMqttPassword")
        monitorSettings.mqttUserName = PreferencesUtils.getString(context, "metaSpaceMqttUserName")
        //地址配置
        monitorSettings.spaceId = CommonRepository.getSpaceId(context)
        // With a room id of 12 this gives "resource_meeting-room_12".
        monitorSettings.resourceId = "resource_meeting-room_" + CommonRepository.getRoomId(context)
        monitorSettings.tokenType = CommonRepository.getTokenType(context)
        monitorSettings.token = CommonRepository.getToken(context)
        monitorSettings.enableWhiteScreenCheck = false
        monitorSettings.clientSecret = "YOUR_CLIENT_SECRET"
        monitorSettings.hostUrl = CommonRepository.getServerUrlNoVsk(context)
        monitorSettings.appVersion = Util.getCurrentAppVersion(context)
        monitorSettings.model = PlatformUtil.getModel()
        monitorSettings.sdkInt = Build.VERSION.SDK_INT.toString() + ""
        // When the device id preference is unset, the pre_deviceId_normal_key string resource is
        // used as the default.
        monitorSettings.deviceIdType = PreferenceManager.getDefaultSharedPreferences(
            BaseApplication.getContext()
        ).getString(BaseApplication.getContext().getString(R.string.pref_key_device_id), BaseApplication.getContext().getString(R.string.pre_deviceId_normal_key))
        monitorSettings.iPAddress = SystemStatus.getIPAddress()
        monitorSettings.supplier = PlatformUtil.getSupplier()
        monitorSettings.brandId = "examplebrand"
        //label
        monitorSettings.label = "MeetingPanel_" + CommonRepository.getRoomName(context)
        monitorSettings.deviceType = "MeetingBoard"
        monitorSettings.enableVAPRegister = true

        //租户信息
        monitorSettings.domain = CommonRepository.getLastDomain(context)
        // This is an empty string when "lastdomainid" was never stored.
        val tenantId = PreferencesUtils.getString(
            BaseApplication.getContext(),
            "lastdomainid",
            ""
        )
        Util.print("7.9 tenantId = $tenantId")
        monitorSettings.tenantId = tenantId
        Util.print("更新MonitorSettings配置信息：\$monitorSettings")
        // This relies on initDeviceMonitor having assigned deviceMonitor first; otherwise "!!"
        // throws.
        deviceMonitor!!.monitorSettings = monitorSettings
    }

    /**
     * 注册或者重新注册设备状态监控接口，进行连接或重新进行连接
     */
    private fun registerDeviceMonitor() {
        Util.print("注册监控mqtt")
        // 停止已有的设备监控连接。
        deviceMonitor!!.stop()
        // 启动一个新的监控连接。
        deviceMonitor!!.register(PlatformUtil.getDeviceId())
    }

    /**
     * 初始化mqtt
     *
     * @param isNeedVapMqtt 是否需要云侧mqtt
     */
    private fun initMqtt(isNeedVapMqtt: Boolean) {
        if (isNeedVapMqtt) {
            initDeviceMonitor()
        } else {
            MqttMsgManager.init()
        }
    }

    /**
     * 保存元宇宙信息
     *
     * @param metaSpaceMqttInfo 元空间的mqtt
     */
    private fun saveMetaMqttInfo(metaSpaceMqttInfo: MqttInfo) {
        PreferencesUtils.putString(
            context,
            "metaSpaceMqttHost",
            metaSpaceMqttInfo.host
        )
        PreferencesUtils.putString(
            context,
            "metaSpaceMqttPORT",
            metaSpaceMqttInfo.port
        )
        PreferencesUtils.putString(
            context,
            "metaSpaceMqttExHost",
            metaSpaceMqttInfo.extHost
        )
        PreferencesUtils.putString(
            context,
            "metaSpaceMqttExPORT",
            metaSpaceMqttInfo.extPort
        )
        PreferencesUtils.putString(
            context,
            "metaSpaceMqttWebPort",
            metaSpaceMqttInfo.webPort
        )
        PreferencesUtils.putString(
            context,
            "metaSpaceMqttUserName",
            metaSpaceMqttInfo.userName
        )
        PreferencesUtils.putString(
            context,
            "metaSpaceMqttPassword",
            metaSpaceMqttInfo.password
        )
    }

    /**
     * 保存业务mqtt
     * @param mqttInfo mqtt参数
     */
    private fun saveMqttInfo(mqttInfo: MqttInfo) {
        PreferencesUtils.putString(context, "mqttHost", mqttInfo.host)
        PreferencesUtils.putString(context, "mqttPORT", mqttInfo.port)
        PreferencesUtils.putString(context, "mqttExHost", mqttInfo.extHost)
        PreferencesUtils.putString(context, "mqttExPORT", mqttInfo.extPort)
        PreferencesUtils.putString(context, "mqttWebPort", mqttInfo.webPort)
        PreferencesUtils.putString(context, "mqttUserName", mqttInfo.userName)
        PreferencesUtils.putString(context, "mqttPassword", mqttInfo.password)
    }

    /*** 加载会议数据  */
    fun loadMeetingData() {
        activityPanelBinding.panelViewModel?.loadInitData()
    }

    /**
     * 初始化传感器
     */
    private fun initSensor() {
        // Any setup exception is printed and swallowed, leaving sensorIUartManager null so later
        // "?." calls do nothing.
        try {
            Util.print("初始化传感器")
            val sensorInterface: SensorInterface = object : SensorInterface {
                override fun distanceListener(distance: Int) {
                    Util.print("距离(毫米):$distance")
                    // View state is touched only on the UI thread; the timer below is started from
                    // the sensor callback thread and delivers on the main thread itself.
                    componentActivity.runOnUiThread {
                        if (activityPanelBinding.rlContainer.visibility != View.VISIBLE) {
                            showBgView()
                        }
                    }
                    //先关闭定时，再开启定时，如有变动则进行刷新
                    if (MeetingStatusHelper.nowOpening != true) {
                        if (MeetingStatusHelper.enableBoardPlay) {
                            if (MeetingStatusHelper.withinSignTime != true &&
                                MeetingStatusHelper.capacityHasOne != 1
                            ) {
                                startFreeBgViewDisposable()
                                Util.print("传感器收到消息，隐藏播放页面并开启定时器")
                            }
                        }
                    }
                }

                override fun enableListener(enable: Boolean) {
                    Util.print("传感器开关:$enable")
                    if (enable) {
                        Util.print("传感器第一次打开")
                    }
                }
            }
            sensorIUartManager = SensorIUartManager.Builder(context)
                .sensorInterface(sensorInterface)
                .build()
            // The sensor is built at once but enabled only after 60 seconds; the subscription is
            // not kept, so this delay cannot be cancelled.
            Observable.timer(60L, TimeUnit.SECONDS)
                .subscribe {
                    Util.print("打开传感器")
                    sensorIUartManager?.setSensorEnable(true)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the free-view check first, then refreshes the other panels in this order.
     */
    private fun onMeetingInfoChange() {
        showFreeView()
        showMaintainView()
        showVisibility()
        showSecondSingInLayout()
        showMeetingRemind()
    }

    /**
     * 显示和隐藏会议室空闲时的界面
     */
    private fun showFreeView() {
        // A null flag counts as false here because of the "== true" checks. meetingStatus is
        // updated in both branches so the else branch sees only real changes.
        if (MeetingStatusHelper.nowOpening == true || MeetingStatusHelper.withinSignTime == true ||
            (MeetingStatusHelper.capacity == true && MeetingStatusHelper.capacityHasOne == 1) ||
            !MeetingStatusHelper.enableBoardPlay
        ) {
            Util.print("有会议或者到了签到时间，隐藏播放页面并取消定时器")
            showBgView()
            cancelFreeBgViewDisposable()
            meetingStatus = MeetingStatusHelper.ledType
        } else {
            // The timer restarts only when ledType differs from the stored status, so repeated
            // updates with the same status do not keep postponing playback.
            if (MeetingStatusHelper.ledType != meetingStatus) {
                startFreeBgViewDisposable()
                meetingStatus = MeetingStatusHelper.ledType
                Util.print("会议状态改变，开启定时器")
            }
        }
    }

    /**
     * 启动自由模式延时
     */
    private fun startFreeBgViewDisposable() {
        try {
            cancelFreeBgViewDisposable()
            // Cancelling first keeps at most one pending timer, so each call restarts the 5-second
            // countdown. With sensor events every 3 seconds, playFreeBgView never fires.
            freeBgViewDisposable = Observable.timer(FREE_BG_VIEW_FTIME, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { playFreeBgView() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * 判断绑定状态码
         */
        private const val BIND_CODE = 0

        /**
         * 处理MQTT信息的回调
         *
         * @param panelView         PanelView实例
         * @param mqttInfoResult 处理MQTT信息的回调
         */
        private fun handleMqttInfo(
            panelView: PanelView,
            mqttInfoResult: MqttInfoResult
        ) {
            LogUtil.print("解码前业务mqtt字符串：" + mqttInfoResult.data.mqtt)
            val decrypt = AesUtil.Decrypt1(
                mqttInfoResult.data.mqtt
            )
            // A null parse result throws here, before anything is saved or any connection is
            // started.
            val mqttInfo =
                JSONUtils.fromJson(decrypt, MqttInfo::class.java)!!
            //保存mqtt连接信息
            panelView.saveMqttInfo(mqttInfo)
            // The connection type is saved before branching, whichever route is taken.
            CommonRepository.saveMqttConnectType(
                panelView.context,
                mqttInfoResult.data.type
            )
            // Only type 1 skips the metaSpaceMqtt payload; every other value decrypts and stores
            // it.
            if (mqttInfoResult.data.type == 1) {
                //连接云侧mqtt
                panelView.isConnectMeatSpaceMqtt = false
            } else {
                LogUtil.print("解码前metaMqtt字符串：" + mqttInfoResult.data.metaSpaceMqtt)
                val metaSpacemqttString = AesUtil.Decrypt1(
                    mqttInfoResult.data.metaSpaceMqtt
                )
                val metaSpaceMqttInfo: MqttInfo = JSONUtils.fromJson(
                    metaSpacemqttString,
                    MqttInfo::class.java
                )!!
                //元空间mqtt连接信息
                panelView.saveMetaMqttInfo(metaSpaceMqttInfo)
                panelView.isConnectMeatSpaceMqtt = true
            }
            // Assigned just above in both branches, this flag picks the route: type 1 leaves it
            // false and starts MqttMsgManager, any other type sets it true and starts the device
            // monitor. updateDeviceMonitor copies it into connectMetaMqtt, so it must be set
            // before this call.
            panelView.initMqtt(panelView.isConnectMeatSpaceMqtt)
        }

        /**
         * 处理MQTT信息的回调
         *
         * @param panelView         PanelView实例
         * @param throwable         其他业务异常信息
         */
        private fun handleMqttInfoError(panelView: PanelView, throwable: Throwable?) {
            //mqtt已经配置了就用本地的连接mqtt
            if (StringUtil.isNotBlank(PreferencesUtils.getString(panelView.context, "mqttHost"))) {
                // This reuses whatever flag this instance last set; if none was set it is false,
                // so MqttMsgManager is started. The "mqttHost" key is written by saveMqttInfo on
                // an earlier success.
                panelView.initMqtt(panelView.isConnectMeatSpaceMqtt)
            }
        }
    }
}
