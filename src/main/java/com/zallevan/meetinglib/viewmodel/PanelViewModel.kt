/*
 * Runs the meeting-room panel's device setup and daily operation. At construction it restores the
 * bind state, requests a device token and schedules clock and power updates; once bound, bindInit
 * loads room, theme, config and meeting data. Server pushes arrive through the MQTT callback or
 * the device monitor callback, and both go to checkMsgCommand. That method dispatches on a numeric
 * code to the same setters that the REST loaders use. Results are stored in MeetingStatusHelper
 * and CommonRepository and posted to LiveData fields for the view. Rx timers for token retry, bind
 * retry, meeting polling, network watchdog and power schedule live in fields, and onDestroy and
 * onCleared each dispose part of them.
 */
package com.zallevan.meetinglib.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zallevan.baselibrary.util.JSONUtils
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.hardware.HWController
import com.zallevan.hwlib.HWManager
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.activity.PanelView
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.bean.MeetingRoomMaintainResult
import com.zallevan.meetinglib.db.DaoManager
import com.zallevan.meetinglib.db.dto.AppUpgradInfo
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.db.dto.O365DataRepository
import com.zallevan.meetinglib.db.dto.PanelStyleEntity
import com.zallevan.meetinglib.db.dto.ServiceInfoEntity
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.repository.MeetingRepository
import com.zallevan.meetinglib.repository.MeetingRoomRepository
import com.zallevan.meetinglib.repository.MeetingType
import com.zallevan.meetinglib.repository.ThemeRepository
import com.zallevan.meetinglib.service.http.restful.result.BaseResult
import com.zallevan.meetinglib.service.http.restful.result.CapacityData
import com.zallevan.meetinglib.service.http.restful.result.CapacityDataResult
import com.zallevan.meetinglib.service.http.restful.result.CheckMeetingResult
import com.zallevan.meetinglib.service.http.restful.result.CodeTypeResult
import com.zallevan.meetinglib.service.http.restful.result.DeviceBindStatus
import com.zallevan.meetinglib.service.http.restful.result.ErrorStringMsg
import com.zallevan.meetinglib.service.http.restful.result.GetBoardConfigResult
import com.zallevan.meetinglib.service.http.restful.result.LicenseResult
import com.zallevan.meetinglib.service.http.restful.result.LoginResult
import com.zallevan.meetinglib.service.http.restful.result.MeetingConfigResult
import com.zallevan.meetinglib.service.http.restful.result.MeetingFailCodeResult
import com.zallevan.meetinglib.service.http.restful.result.MeetingFailCodeSecondResult
import com.zallevan.meetinglib.service.http.restful.result.MeetingInfoResult
import com.zallevan.meetinglib.service.http.restful.result.MeetingResult
import com.zallevan.meetinglib.service.http.restful.result.MsgCodeResult
import com.zallevan.meetinglib.service.http.restful.result.PassWordTermResult
import com.zallevan.meetinglib.service.http.restful.result.QrCodeResult
import com.zallevan.meetinglib.service.http.restful.result.ScheduledMeetingResult
import com.zallevan.meetinglib.service.http.restful.result.SuccessResult
import com.zallevan.meetinglib.service.http.restful.result.UserInfoResult
import com.zallevan.meetinglib.service.http.restful.result.UserResult
import com.zallevan.meetinglib.service.http.restful.send.ScheduledMeeting
import com.zallevan.meetinglib.service.http.restful.send.SignIn
import com.zallevan.meetinglib.service.http.service.AuthService
import com.zallevan.meetinglib.service.http.service.CreateDeviceService
import com.zallevan.meetinglib.service.http.service.MeetingService
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.meetinglib.service.http.service.exception.ApiException
import com.zallevan.meetinglib.service.http.service.exception.ErrorMessage
import com.zallevan.meetinglib.service.mqtt.MqttMsgManager
import com.zallevan.meetinglib.tool.face.FaceIdentifyResult
import com.zallevan.meetinglib.util.AesUtil
import com.zallevan.meetinglib.util.NetWorkUtils
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.util.Util.print
import com.zallevan.meetinglib.util.Util.sendFailToast
import com.zallevan.meetinglib.util.Util.sendSuccessToast
import com.zallevan.meetinglib.view.roomtree.MeetingRoomZone
import com.zallevan.monitor.DeviceMonitor
import com.zallevan.monitor.MonitorCallback
import com.zallevan.monitor.MonitorSettings
import com.zallevan.monitor.util.PreferencesUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Timer
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 绘制UI视图数据页面
 *
 * Drives the panel's device registration, room binding, authentication and meeting-end flows. Each
 * outcome is posted to a SingleLiveEvent for the view.
 *
 * Drives the meeting panel actions (extend, sign in, remind, open door, user info). Results reach
 * the UI either as toasts or as values posted to the event fields below.
 */
@SuppressLint("CheckResult")
class PanelViewModel(application: Application) : AndroidViewModel(application) {
    val context: Context = application.applicationContext
    /**
     * Receives user-facing error text from the QR, number, pin, face, password and extend flows;
     * getUserInfo posts null here when the response is empty.
     */
    var fail = SingleLiveEvent<String>()
    private var getServerUrlTimes = 0
    /**
     * Bind-status retry counter passed to Util.calDelayTimeByTimes when getBindStatus schedules a
     * retry; both the bound answer and the error_msg_202168 answer reset it to 0, so the back-off
     * starts over after any definite result.
     */
    internal var checkHadBindCount = 0L
    /**
     * Set by every deviceGetToken call that gets past its early returns and read later by
     * getBindStatus, so the mode of the latest token request decides whether an unbound answer
     * goes to findIsBind or isBindStatus and whether a failed bind query is retried.
     */
    private var isAuth = false
    var authenticationSuccess = SingleLiveEvent<SuccessResult>()
    var tokenAndTokenType = SingleLiveEvent<LoginResult>()
    private var mRootZone: MeetingRoomZone? = null
    private var rebootTimer: Timer? = null
    var i = 0
    var reTryCheckBindDisposable: Disposable? = null
    var netWorkDisposable: Disposable? = null
    private var getPowerScheduleDisposable: Disposable? = null
    private var disposable: Disposable? = null
    var currentTimeDisposable: Disposable? = null
    private var startQueryMeetingDisposable: Disposable? = null
    var load365Disposable: Disposable? = null
    /**
     * Compared with 30 in deviceGetToken's failure path and fed to calDelayTimeByTimes for the
     * delay; deviceIdGetToken resets it to 0 before a fresh request, while getServerConfigSuccess
     * and getInstantiateDevice call deviceGetToken directly without resetting it.
     */
    var tokenRetryCount = 0L
    /**
     * Holds the three-minute meeting poll started by initOther; because it is lateinit, it is only
     * disposed through meetingDataDisposableCancel, whose isInitialized check avoids the access
     * exception on 365 rooms or before bindInit, when the poll never started.
     */
    private lateinit var meetingDataDisposable: Disposable
    val FACE_USER_TYPE_STAFF = "staff"
    private var timeConsuming = 0L // 耗时
    private var createTime = 0L
    private var endTime = 0L
    /**
     * Milliseconds added to the server time in updateTimeAndPowerSchedule before it is logged and
     * applied, e.g. a server time of 1,000,000 ms becomes 1,020,000 ms.
     */
    val DELAYED_TIME_CODE = 20000
    /**
     * Records which flow asked for two-factor verification: login stores the login marker and
     * passwordAuthentication the authentication marker, and securityCode reads it to decide
     * whether the verified token registers the device or checks permissions. It is never cleared,
     * so the last flow that asked wins.
     */
    private var secondType: String? = null
    /**
     * Set only by initDeviceMonitor; onCleared unregisters monitorCallback through it and skips
     * that step while it is still null.
     */
    private var deviceMonitor: DeviceMonitor? = null

    /** 预约会议列表数据 */
    var meetingDatas: MutableLiveData<List<MeetingInfoEntity>> = MutableLiveData();
    /**
     * Overwritten by loadMeetingData's non-365 branch with the value
     * MeetingRepository.getMeetingData returns synchronously; the list delivered later through
     * that call's callback goes to meetingDatas, not here.
     */
    var meetingData: List<MeetingInfoEntity>? = ArrayList();

    /**
     * Polling period in seconds for the 365 meeting loader in loadMeetingData; the first load runs
     * immediately and then every 55 seconds.
     */
    private val Load_365_MEETING_TIME: Long = 55

    /**
     * Replaced whenever loadMeetingRoomInfo's callback delivers a non-null room; the MQTT room and
     * policy setters store their entities in MeetingStatusHelper but leave this field unchanged.
     */
    var meetingRoomInfo = MeetingRoomInfo()

    var passWordSuccess = SingleLiveEvent<SuccessResult>()
    var cardIdSuccess = SingleLiveEvent<LoginResult>()
    var qrCodeSuccess = SingleLiveEvent<LoginResult>()

    var faceSuccess = SingleLiveEvent<SuccessResult>()
    var numberSuccess = SingleLiveEvent<SuccessResult>()

    /**
     * Carries the server's two-factor response string from login and passwordAuthentication; the
     * entered code is then checked by securityCode, which reads secondType to continue the right
     * flow.
     */
    var showSecondaryCertification = SingleLiveEvent<String>()

    /**
     * Receives the error text from getPermission, or the temp-staff refusal from
     * faceAuthentication for any action other than sign-in and open door.
     */
    var permissionFail = SingleLiveEvent<String>()

    /**
     * Gets the server's extend-time data from getExtendTime, or an empty string when that request
     * fails.
     */
    var getExtendTimeSuccess = SingleLiveEvent<String>()
    var endMeetingSuccess = SingleLiveEvent<Boolean>()
    /**
     * Posted by meetingRoomMaintain with success true after a code-0 response, or with success
     * false when the error message equals error_msg_202072.
     */
    var meetingRoomMaintainResult = SingleLiveEvent<MeetingRoomMaintainResult>()
    var extendMeetingSuccess = SingleLiveEvent<Boolean>()
    var scheduledMeetingSuccess = SingleLiveEvent<Boolean>()
    var zoomMeetingSuccess = SingleLiveEvent<Boolean>()
    /**
     * Outcome of the booking sync check: checkMeetingState posts an empty string when the result
     * is 0 and the described failure reason when it is 1.
     */
    var scheduledSuccess = MutableLiveData<String>()
    var signInSuccess = SingleLiveEvent<Boolean>()
    var openDoorSuccess = SingleLiveEvent<Boolean>()
    var signInfail = SingleLiveEvent<String>()
    /**
     * Receives the parsed 200999 conflict payload from either booking path when its tipVoList is
     * non-empty.
     */
    var meetingFail = SingleLiveEvent<MsgCodeResult>()
    /**
     * Posted true when MQTT code 21 carries false or no recognizable boolean.
     */
    var deBindAndStop = SingleLiveEvent<Boolean>()
    var deviceStateSuccess = SingleLiveEvent<Boolean>()
    var redLockSuccess = SingleLiveEvent<Boolean>()
    var getServerConfigFail = SingleLiveEvent<Boolean>()
    /**
     * Serves as both success and failure channel: the no-argument bindSuccess() posts an empty
     * string, while bindMeetingRoom's failure posts the error message, so an empty value means
     * bound and any other text is the error.
     */
    var bindSuccess = SingleLiveEvent<String>()
    var meetingRootZone = SingleLiveEvent<MeetingRoomZone>()
    var billingTip = SingleLiveEvent<MsgCodeResult>()
    /**
     * 获取截图的id
     */
    private var screenshotId = 0
    var faceIdentifyResultData = SingleLiveEvent<FaceIdentifyResult>();
    var meetingStartOrEnd = SingleLiveEvent<Int>();
    var openDoorByDeviceId = SingleLiveEvent<String>()
    var panelThemeData = SingleLiveEvent<Int>()
    var panelBgViewData = SingleLiveEvent<PanelStyleEntity>()
    var panelStyleData: MutableLiveData<PanelStyleEntity> = MutableLiveData()
    /**
     * Meeting policy switch, set both by loadBoardConfig from REST and by MQTT code 18; each path
     * passes the flag to MeetingStatusHelper.setMeetingConfig before posting it.
     */
    var isOpenMeeting: MutableLiveData<Boolean> = MutableLiveData()
    /** 设备创建是否成功 */
    var createDeviceSuccess = SingleLiveEvent<Boolean>()
    /** 设备截图 */
    var screenshot = SingleLiveEvent<Int>()
    /**
     * Posted by loadMeetingRoomInfo, for both its immediate return value and its callback, and by
     * the MQTT room and policy setters.
     */
    var meetingRoomInfoData: MutableLiveData<MeetingRoomInfo> = MutableLiveData()
    /** 会议室容量 */
    var capacityMeetingRoomData: MutableLiveData<CapacityData> = MutableLiveData()
    /** 查询设备绑定状态 */
    var findIsBind = SingleLiveEvent<Boolean>()

    /**
     * Posted true by the eight-minute watchdog in netWorkDisposable when nothing has restarted it;
     * offNetWorkFail is posted true on every restart.
     */
    var netWorkFail = SingleLiveEvent<Boolean>() //网络异常
    var offNetWorkFail = SingleLiveEvent<Boolean>()
    /** 用户信息和会议 */
    var userInfoAndMeeting: SingleLiveEvent<UserInfoResult> = SingleLiveEvent()

    /** 设备绑定状态 */
    var isBindStatus = SingleLiveEvent<Int>()

    /**
     * true from showProgress and false from hideProgress; most request methods show it before the
     * call and hide it in their callbacks.
     */
    var toggleProgressDialog = SingleLiveEvent<Boolean>()

    /**
     * Startup progress flag: posted true at construction and false by deviceGetToken once the
     * token arrives, fails in authenticated mode or stops retrying.
     */
    var startProgress = SingleLiveEvent<Boolean>()

    /**
     * Posted with a fresh Any() by the monitor's restart request, by MQTT code 2, and by
     * setMeetingRoomData when the room's sync type no longer matches the current 365 mode.
     */
    var restartApp = SingleLiveEvent<Any>()
    var crossRegional = SingleLiveEvent<Boolean>()

    /**
     * Startup status text: getSerUrl posts the no-tenant, no-config or to-be-opened text,
     * deviceGetToken posts to_be_bound once a token arrives, and bindSuccess posts an empty
     * string.
     */
    var initStep = SingleLiveEvent<String>()

    var createDevice = SingleLiveEvent<String>()

    var securityCodeSuccess = SingleLiveEvent<String>()

    /**
     * Remaining licence days, posted only when fewer than 8 are left, so zero or negative values
     * appear once the licence has expired; license365Day follows the same rule for the exchange
     * config's expiry date.
     */
    var licenseDay = SingleLiveEvent<Long>()

    var license365Day = SingleLiveEvent<Long>()
    /**
     * Title and text pair built for quota (202317) and rule (202318) failures in extendMeeting and
     * both booking paths.
     */
    var meetingFail1 = SingleLiveEvent<ErrorStringMsg>()

    /**
     * Counts getInstantiateDevice attempts since the last success; it increases before each
     * request and is compared with CommonRepository.getQueryBindRetryTimes when a request fails.
     */
    private var instantiateRetryCount = 0
    /**
     * Pending timer for the next device registration attempt; onDestroy disposes it.
     */
    private var instantiateRetryTimer: Disposable? = null

    private var monitorMsg = SingleLiveEvent<String>()
    private var scheduleSuccess: MutableLiveData<String>? = null
    private val syncTime: MutableLiveData<Boolean>? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so every property
     * declared below this block (monitorCallback, the query-type filters, STANDARD,
     * FACE_USER_TYPE_TEMP_STAFF) is still unset here; nothing called synchronously from this block
     * may read them. Apart from posting values, these calls only start requests and timers.
     */
    init {
        Util.print("初始化PanelViewModel")
        showStartProgress()
        updateTimeAndPowerSchedule()
        defaultNotBind()
        getSerUrl(true)
        getVerificationcode()
        deviceIdGetToken()
        // Starts the hourly power-schedule refresh, whose first tick fires at once, so
        // updatePowerSchedule can run both from this timer and from updateTimeAndPowerSchedule
        // during startup.
        setNextGetPowerSchedule()
    }
    private var TOPIC_PREFIX = "meeting/boards/"
    /**
     * Receives device-monitor commands once initDeviceMonitor registers it, and onCleared
     * unregisters it. Restart, refresh, reboot, set-time, token and log-upload notices are acted
     * on here, while load-URL, screenshot, white-screen and play-task notices are only logged or
     * ignored.
     */
    private var monitorCallback = object : MonitorCallback {
        override fun onLoadUrl(url: String?) {
            Util.print("接收到monitor消息：加载url:" + url)
        }

        override fun onRefreshWeb() {
            Util.print("接收到monitor消息：刷新页面")
            loadInitData()
        }

        override fun onRestartApp() {
            Util.print("接收到monitor消息：重启APP")
            restartApp.postValue(Any())
        }

        override fun onCaptureScreen(taskId: String?) {
            Util.print("接收到monitor消息：截图，不处理，只处理会议发过来的")
        }

        override fun onWhiteScreen() {
        }

        // Fetches a fresh device token, saves it through CommonRepository and copies its access
        // token and type into the monitor's settings; a failed request is ignored, and the monitor
        // settings stay as they were.
        override fun onTokenInvalid() {
            AuthService.getInstance().deviceGetToken(PlatformUtil.getDeviceId(),
                    { result ->
                        CommonRepository.saveLoginInfo(result.data);
                        val instance: DeviceMonitor = DeviceMonitor.getInstance(BaseApplication.getContext());
                        val monitorSettings: MonitorSettings = DeviceMonitor.getInstance(BaseApplication.getContext()).getMonitorSettings();
                        monitorSettings.setToken(result.getData().getAccess_token());
                        monitorSettings.setTokenType(result.getData().getToken_type());
                        instance.setMonitorSettings(monitorSettings)
                    }, { _ -> })
        }

        override fun onSetTime(settingTime: Long) {
            Util.print("接收到monitor消息：设置时间:" + settingTime)
            HWManager.setSystemTime(settingTime)
        }

        override fun onCommonData(fullTopic: String?) {
            Util.print("接收到会议消息$fullTopic")
            // The MQTT connection type preference, default 1, picks the route: only mode 2 hands
            // the payload to checkMsgCommand, the same handler that initMqtt installs for
            // MqttMsgManager commands. Mode 1 just logs it, and any other value drops it.
            when (PreferencesUtils.getInt(context, "mqttConnectType", 1)) {
                1 -> {
                    Util.print("mqtt模式1，不会走这里$fullTopic")
                }
                2 -> {
                    checkMsgCommand(fullTopic)
                }
            }


        }

        override fun onPlayTask(TaskString: String?) {
        }

        override fun upLogSuccess(url: String) {
            Util.print("接收到monitor消息：上传日志成功")
            sendLogUrl(url)
        }

        override fun reboot() {
            Util.print("接收到monitor消息：重启设备")
            HWController.sendReboot(context)
        }
    }
    private val SHOW_NO_NETWORK_TIMES = 30

    /**
     * Type filters sent with getMeetingRooms, chosen by getType from the theme preference; the
     * blue and white filters hold the same string.
     */
    private val QUERY_TYPE_BLUE = "-1;0;1"
    private val QUERY_TYPE_BLACK = "-1;0"
    private val QUERY_TYPE_WHITE = "-1;0;1"

    /**
     * Sent as the style argument of getBindStatus.
     */
    private val STANDARD = "native_nomal"

    /**
     * Keeps one hourly power-schedule subscription: a live one is disposed and the method
     * re-enters, and because the field is then disposed, the second pass creates a new interval.
     * The interval emits first at time zero, and each tick skips the update while
     * HWManager.getIsOff() returns the string true.
     */
    private fun setNextGetPowerSchedule() {
        if (getPowerScheduleDisposable == null || getPowerScheduleDisposable!!.isDisposed) {
            getPowerScheduleDisposable =
                Observable.interval(0, 60, TimeUnit.MINUTES).subscribe {
                    Util.print("定时获取开关机时间,是否已经关机\$" + HWManager.getIsOff())
                    if (HWManager.getIsOff().equals("true")) {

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

    /**
     * Asks the server for this device's configuration with a one-time code. The current time in
     * milliseconds is AES-encrypted and sent as a key; if encryption throws, an empty string is
     * sent. On success the address, key and tenant data are stored and the device status is reset
     * to 0. Tenant type 0 then registers the device first, while other types request the token
     * directly when the code is not blank. isAutomatic suppresses getServerConfigFail, which
     * manual calls receive as false on success and true on failure.
     */
    fun getServerConfig(code: String, isAutomatic: Boolean) {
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
                var serverAddr: String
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
                // Status 0 replaces the no-tenant (1) and no-config (2) states that an earlier
                // failure may have stored; getSerUrl checks these states before anything else.
                CommonRepository.saveDeviceStatus(context, 0)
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
                if (!isAutomatic) {
                    getServerConfigFail.postValue(false)
                }
            },
            { throwable: Throwable ->
                if (!isAutomatic) {
                    getServerConfigFail.postValue(true)
                }
                Util.sendToast(throwable.message)
                // Two server error texts become stored device states that getSerUrl reports later:
                // error_msg_1001126 stores 2 (device_no_config) and error_msg_1001149 stores 1
                // (device_no_tenant). The comparison is against localized resource strings, so the
                // error text has to match exactly.
                if (throwable.message != null && throwable.message == context.resources.getString(R.string.error_msg_1001126)) {
                    CommonRepository.saveDeviceStatus(context, 2)
                } else if (throwable.message != null && throwable.message == context.resources.getString(R.string.error_msg_1001149)) {
                    CommonRepository.saveDeviceStatus(context, 1)
                }
            }
        )
    }

    /**
     * Requests the device token in authenticated mode, so a failure is reported at once instead of
     * retried, and a later getBindStatus reports an unbound device through findIsBind.
     */
    fun getServerConfigSuccess() {
        val deviceId = PlatformUtil.getDeviceId()
        deviceGetToken(deviceId, true)
    }

    /**
     * Registers the device under the tenant key from the server config and only then requests the
     * token; a failure shows the error toast and ends the chain there.
     */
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

    /**
     * Stores code type 0 and the server's encryption strength; a failure is only logged and leaves
     * the previously stored values in place.
     */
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


    /**
     * Decides the startup step from stored settings only, with no network call. Device status 1 or
     * 2, written by getServerConfig's failure path, posts the matching message and stops.
     * Otherwise a blank address or one that Patterns.WEB_URL rejects shows a toast, and a valid
     * address posts the to-be-opened step.
     */
    fun getSerUrl(isAuth: Boolean) {
        LogUtil.print("serverUrl:::::" + CommonRepository.getServerUrl(context))
        var serverUrl = CommonRepository.getServerUrl(context) ?: "unknow"
        var deviceStatus = CommonRepository.getDeviceStatus(context)
        LogUtil.print("deviceStatus$deviceStatus")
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


    /**
     * Treats both a blank string and the unknow marker as no server, the marker being the fallback
     * used when no address is stored.
     */
    fun isBlankServer(serverUrl: String): Boolean {
        return "unknow" == serverUrl || StringUtil.isBlank(serverUrl)
    }

    /**
     * Posts an initial bind state from local data only: no stored token gives NO_TOKEN_CODE; with
     * a token it refreshes the token and reports BIND_CODE or NO_BIND_CODE from the
     * pre_is_bind_success flag, which bindSuccess and getBindStatus maintain.
     */
    fun defaultNotBind() {
        Util.print("默认未绑定")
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
        // Without a server address no token request is made and tokenRetryCount is left unchanged.
        if (isBlankServer(CommonRepository.getServerUrl(context) ?: "")) return//没有配置ip地址

        // Each fresh request restarts the retry count at 0, and the non-authenticated mode below
        // makes failures retry with back-off instead of reporting at once.
        tokenRetryCount = 0
        var deviceId = PlatformUtil.getDeviceId()
        deviceGetToken(deviceId, false)
    }

    /**
     * Disposes the pending token retry timer; deviceGetToken calls it on success, before
     * scheduling another retry and after giving up, so at most one retry is pending.
     */
    private fun cancelDisposable() {
        LogUtil.print("取消deviceId自动获取token定时器")
        disposable?.dispose()
    }

    private fun cancel365Disposable() {
        LogUtil.print("取消365定时器")
        load365Disposable?.dispose()
    }

    /**
     * Runs once the panel is known to be bound. It starts the network watchdog, loads room, theme,
     * config and licence data, starts the three-minute meeting poll for non-365 rooms and installs
     * the MQTT command callback. bindSuccess calls it, and getBindStatus reaches it through
     * bindSuccess, so each confirmed bind repeats the whole sequence; the watchdog and meeting
     * poll dispose their previous timers before restarting.
     */
    fun bindInit() {
        Util.print("会议室展板已经绑定，初始化展板信息")
        netWorkDisposable()
        loadInitData()
        initOther()
        initMqtt()
    }

    /**
     * Sends every MQTT command to checkMsgCommand; the topic argument is ignored, so routing
     * depends only on the code inside the payload.
     */
    private fun initMqtt() {
        MqttMsgManager.INSTANCE.setMqttMsgCallBack(object : MqttMsgManager.MqttCommandCallback {
            override fun onCommand(command: String?, topic: String) {
                checkMsgCommand(command)
            }


            override fun onConnectSuccess() {
            }

        })
    }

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
        MqttMsgManager.INSTANCE.getMqttManager().subscribe(topics, qos)
    }

    fun onCreate() {
        LogUtil.print("viewModel:onCreate$this" + "deviceMonitor:$deviceMonitor")

    }

    fun onResume() {
        LogUtil.print("viewModel:onResume$this" + "deviceMonitor:$deviceMonitor")
    }

    /**
     * Disposes the token retry, 365 poll, registration retry, bind-status retry, booking check and
     * hourly power timers. The meeting poll, clock timer and network watchdog are disposed in
     * onCleared instead, so both methods must run to stop every timer.
     */
    fun onDestroy() {
        LogUtil.print("viewModel:onDestroy$this")
        cancelDisposable()
        cancel365Disposable()
        instantiateRetryTimer?.dispose()
        cancelReTryCheckBindDisposable()
        cancelQueryMeetingDisposable()
        if (getPowerScheduleDisposable != null && !getPowerScheduleDisposable!!.isDisposed) getPowerScheduleDisposable!!.dispose()
    }

    /**
     * Fires four independent requests; the room request's callback also calls loadMeetingData, so
     * meeting data always follows room data. It runs on bind, on the monitor's refresh notice and
     * on MQTT code 1.
     */
    fun loadInitData() {
        Util.print("已经绑定，加载会议室会议模板初始数据")
        loadMeetingRoomInfo()
        loadPanelTheme()
        loadBoardConfig()
        getLicense()
    }

    /**
     * Days are whole days truncated toward zero: 7.9 days left gives 7 and is posted, 8.5 days
     * gives 8 and is not, and a licence 1.5 days past expiry gives -1, which is posted. A failure
     * is only logged.
     */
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

    /**
     * Builds the device's board topic for monitor registration, e.g. device id ABC gives
     * meeting/boards/ABC.
     */
    private fun buildTopic(): String {
        CommonRepository.getRoomMail(context)
        val topic = StringBuilder()
        topic.append("meeting/boards/")
        topic.append(PlatformUtil.getDeviceId())
        Util.print("生成业务MQTT topic：$topic")
        return topic.toString()
    }

    /**
     * Publishes an uploaded log location to the meeting telemetry topic with QoS 2, not retained.
     * A path starting with / is made absolute with buildUrl. The payload is an object keyed by the
     * monitor's current device id that holds a one-element array, e.g. {id: [{logUrl: url}]}.
     * Nothing is published while MqttMsgManager has no manager, because of the safe call.
     */
    fun sendLogUrl(url: String) {
        val aUrl = if (url.startsWith("/")) buildUrl(url) else url
        try {
            val info = JSONObject()
            val array = JSONArray()
            val logObject = JSONObject()
            logObject.put("logUrl", aUrl)
            array.put(logObject)
            info.put(DeviceMonitor.currentDeviceId, array)
            MqttMsgManager.INSTANCE.getMqttManager()?.publish(
                info.toString(),
                "v1/gateway/telemetry/meeting",
                2,
                false
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化 设备监控
     */
    fun initDeviceMonitor() {
        // Registers monitorCallback for the board topic from buildTopic.
        deviceMonitor = DeviceMonitor.getInstance(context)
        deviceMonitor?.registerMonitorCallback(
            monitorCallback,
            arrayOf(
                buildTopic()
            )
        )
        deviceMonitor?.setHeartBeatCallBack(HeartBeatForwarder())
    }

    /**
     * 发送图片地址
     * @param url String
     */
    fun sendBitmapUrl(url: String) {
        // Uses the same payload layout as sendLogUrl, with imageUrl and the screenshot id from
        // MQTT code 25, published to the screenshot telemetry topic.
        var target = url
        if (url.startsWith("/")) {
            //目前只publish非vsk类型，所以获取非vsk的地址
            target = buildUrl(url)
        }
        try {
            val jsonObject = JSONObject()
            val array = JSONArray()
            val json = JSONObject()
            json.put("imageUrl", target)
            json.put("id", screenshotId)
            array.put(json)
            jsonObject.put(DeviceMonitor.currentDeviceId, array)
            val toJson = jsonObject.toString()
            //发布
            MqttMsgManager.INSTANCE.getMqttManager()?.publish(toJson,
                    "v1/gateway/telemetry/meeting/screenshot", 2, false)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 构建url
     * @param url String
     * @return String
     */
    private fun buildUrl(url: String): String {
        var base = CommonRepository.getServerUrlNoVsk(context)
        base = Util.removeTrailingSlash(base)
        LogUtil.print("getServerUrl:$base")
        return base + url
    }

    /**
     * 自动重新认证刷新token
     */
    private fun reAuth() {
        print("自动发起认证,刷新token")
        val userName = PreferencesUtils.getString(context, "userid")
        val userPwd = PreferencesUtils.getString(context, "userpasswd")
        AuthService.getInstance().login(userName, userPwd,
                PlatformUtil.getClientInfo(context),
                "", "", { loginResult: LoginResult ->
            print("自动发起认证成功,刷新MonitorToken:$loginResult")
            val settings: MonitorSettings = DeviceMonitor.getInstance(BaseApplication.getContext()).monitorSettings
            settings.token = loginResult.access_token
            settings.tokenType = loginResult.token_type
            deviceMonitor?.setMonitorSettings(settings)
        },
                { e: Throwable -> print("自动发起认证失败:" + e.message) })
    }

    /**
     * 注册设备
     */
    fun getInstantiateDevice(oldId: Int, token: String, tokenType: String) {
        // Registers the device as a MeetingBoard with the login token and type. Success clears the
        // attempt count and requests the device token in authenticated mode. A cross-tenant error
        // posts crossRegional. Any other error gives up when the attempt count equals
        // CommonRepository.getQueryBindRetryTimes, or else schedules InstantiateDeviceRetry after
        // Util.calDelayTimeByTimes(count, 30, 3) seconds. With a limit of 3, the third consecutive
        // failure shows create_device_fail instead of scheduling another attempt.
        if (PlatformUtil.getDeviceId() == "unknow") {
            print("未获取到设备id")
            return
        }
        // Counted before the request, so the first failure already sees 1.
        instantiateRetryCount++
        val brandName = Util.buildBrand()
        CreateDeviceService.getInstance().getInstantiateDevice(
                PlatformUtil.getDeviceId(), "MeetingBoard",
                brandName, oldId, token, tokenType, {
            //正常返回绑定信息，绑定后获取token，清除失败计数
            createDevice.postValue("")
            val id = PlatformUtil.getDeviceId()
            deviceGetToken(id, true)
            instantiateRetryCount = 0
        }, {
            if (it.message == context.resources.getString(R.string.error_msg_104075)) {
                //设备是跨租户设备，绑定失败
                crossRegional.postValue(true)
                LogUtil.print("跨租户")
            } else {
                if (instantiateRetryCount == CommonRepository.getQueryBindRetryTimes(context)) {
                    //超过次数并返回注册失败的情况，进行消息提示并关闭进度条
                    hideProgress()
                    val inx_fail = context.resources.getString(R.string.create_device_fail)
                    Util.sendToast(inx_fail)
                } else {
                    //按重试次数计算延迟的秒数
                    val resetTime = Util.calDelayTimeByTimes(instantiateRetryCount, 30, 3)
                    LogUtil.print("${resetTime}秒后再次尝试注册设备")
                    instantiateRetryTimer = Observable.timer(resetTime, TimeUnit.SECONDS)
                            .subscribe(InstantiateDeviceRetry(this, token, tokenType))
                }
            }
        })
    }

    /**
     * 检查mqtt命令
     * @param command String
     * @return Boolean
     */
    private fun checkMsgCommand(command: String?): Boolean {
        // Parses a command JSON and dispatches on its integer code; optInt gives 0 when the code
        // is absent, which falls to the unknown branch. Returns true when a known code was handled
        // and false for an unknown code or any JSONException, including one from a nested parse
        // such as code 18 or 25 with data that is not an object. Exceptions of other types are not
        // caught here.
        try {
            val jsonObject = JSONObject(command)
            print("接收MQTT的command$command")
            val code = jsonObject.optInt("code")
            print("接收MQTT的code$code")
            when (code) {
                1 -> {
                    //获取信息
                    print("接收到刷新的命令")
                    loadInitData()
                    return true
                }
                2 -> {//重启App命令
                    print("接收到重启APP的命令")
                    restartApp.postValue(Any())
                    return true
                }
                3 -> {//重启设备命令
                    print("接收到重启设备的命令")
                    HWController.sendReboot(context)
                    return true
                }
                4 -> {//升级应用的指令
                    print("接收到升级应用的指令")
                    // The apk type picks the package: 2 upgrades the hardware package, anything
                    // else the meeting app. A relative download path loses its leading slash and
                    // is appended to the non-vsk base with the current token, e.g. /apk/a.apk
                    // becomes the base followed by apk/a.apk?token= and the token. The log line
                    // cuts the URL at ?token= so the token is not printed.
                    val upgradeInfo: AppUpgradInfo? = JSONUtils.fromJson(jsonObject.optString("data"), AppUpgradInfo::class.java)
                    upgradeInfo?.let {
                        var pkgName = "com.zallevan.meeting"
                        if (it.apkType == 2) {
                            pkgName = "com.zallevan.hardware"
                        }
                        var downloadUrl = it.downloadUrl
                        if (!downloadUrl!!.startsWith("http")) {
                            if (downloadUrl.startsWith("/")) {
                                downloadUrl = downloadUrl.substring(1)
                            }
                            downloadUrl = CommonRepository.getServerUrlNoVsk(BaseApplication.getContext())
                                    .plus(downloadUrl).plus("?token=").plus(CommonRepository.getToken(context))
                        }
                        print("升级应用信息：".plus(it.version).plus("|")
                                .plus(downloadUrl.substringBefore("?token=")))
                        DeviceMonitor.getInstance(context).installService.onUpgradeCommand(
                                it.version, pkgName, downloadUrl)
                    }
                    return true
                }
                // Asks the monitor to upload logs and publishes the returned URL through
                // sendLogUrl; an upload failure is ignored.
                17 -> {//上传日志的指令
                    print("接收到上传日志命令")
                    DeviceMonitor.getInstance(context).uploadLog(object : DeviceMonitor.UploadLogCallBack {
                        override fun onSuccess(url: String) {
                            sendLogUrl(url)
                        }

                        override fun onFail(failure: String) {
                            //上传日志失败
                        }
                    })
                    return true
                }
                12 -> {//扫码数据
                    print("接收到扫码信息")
                    val qrData = jsonObject.optString("data")
                    codeSuccess(qrData)
                    return true
                }
                13 -> {//会议信息数据
                    if (!MeetingStatusHelper.is365MeetingRoom) {
                        print("接收到会议信息")
                        val meetingData = jsonObject.optString("data")
                        print("接收到会议信息meetingdata：$meetingData")
                        setMeetingData(meetingData)
                    } else {
                        print("是365会议，不处理接收到的会议信息")
                    }
                    return true
                }
                14 -> {//会议室信息数据
                    print("接收到会议室信息")
                    val meetingRoomData = jsonObject.optString("data")
                    print("接收到会议室信息meetingdata：$meetingRoomData")
                    setMeetingRoomData(meetingRoomData)
                    return true
                }
                15 -> {//会议控制
                    print("接收到会议控制信息")
                    val meetingPolicyData = jsonObject.optString("data")
                    print("接收到会议控制信息meetingPolicyData：$meetingPolicyData")
                    setMeetingPolicyData(meetingPolicyData)
                    return true
                }
                16 -> {//即占即用会议室信息
                    print("接收到即占即用会议室信息")
                    val capacityData = jsonObject.optString("data")
                    print("接收到即占即用会议室信息capacityData：$capacityData")
                    setCapacityData(capacityData)
                    return true
                }
                // data must itself be a JSON object with a valid flag; an empty or malformed
                // string throws JSONException, and the method returns false without changing the
                // policy.
                18 -> {
                    print("接收会议室策略是否打开")
                    val data = jsonObject.optString("data")
                    val meetingConfig = JSONObject(data).optBoolean("valid")
                    MeetingStatusHelper.setMeetingConfig(meetingConfig)
                    print("会议室策略是否打开：$meetingConfig")
                    isOpenMeeting.postValue(meetingConfig)
                    return true
                }
                21 -> {//解绑或者绑定会议室
                    // optBoolean yields false for a missing or unrecognized value, so such a
                    // message is handled as an unbind and posts deBindAndStop; true requests a
                    // fresh device token instead.
                    val data = jsonObject.optBoolean("data")
                    print("接收会议室解绑或者绑定信息:" + data)
                    if (data) {
                        deviceIdGetToken()
                    } else {
                        deBindAndStop.postValue(true)
                    }
                    return true
                }
                6 ->{//风格,开关机
                    print("接收到风格,开关机相关命令")
                    val boardsInfo = jsonObject.optString("data")
                    print("meetingboards："+boardsInfo)
                    setMeetingBoards(boardsInfo)
                    return true
                }
                24 ->{//截图指令
                    print("收到截图指令")
                    //检查会议状态
                    val data = jsonObject.optString("data")
                    // A screenshot command first runs the booking sync check on the pushed data;
                    // checkMeetingState returns at once when no booking id is pending.
                    val checkMeetingData = JSONUtils.fromJson(data,CheckMeetingResult.checkMeetingData::class.java)
                    checkMeetingState(checkMeetingData)
                    return true
                }
                25 ->{//获取设置截图id指令
                    val data = jsonObject.optString("data")
                    val screenshotIdData = JSONObject(data)
                    screenshotId = screenshotIdData.optInt("id")
                    screenshot.postValue(screenshotId)
                    return true
                }
                else -> {
                    print("收到未知code" + jsonObject.optString("data"))
                    print("mqtt命令未找到正确的code")
                }
            }
        } catch (e: JSONException) {
            print("mqtt命令解析失败")
        }
        return false
    }

    /**
     * 设置风格和开关机逻辑
     * @param meetingBoardsData String
     */
    fun setMeetingBoards(meetingBoardsData : String?){
        // Applies a pushed board style and power setting. Play type 0 becomes 1 on the style
        // entity and any other value becomes 2, and the entity is stored with the status as the
        // idle background. The power schedule is set only when automatic on/off is enabled and
        // HWManager.getIsOff() returns the string false, so an unknown state skips it. The
        // processed style goes to panelStyleData and the background entity to panelBgViewData.
        val boardInfoVo = JSONUtils.fromJson(meetingBoardsData,MeetingInfoResult.MeetingData.BoardInfoVo::class.java)
        val panelBgViewData = PanelStyleEntity()
        panelBgViewData.playUrl = boardInfoVo.playUrl
        panelBgViewData.playType = if (boardInfoVo.playType == 0) {
            1
        } else {
            2
        }
        MeetingStatusHelper.setFreeBgView(panelBgViewData, boardInfoVo.status)
        LogUtil.print("开关机${boardInfoVo.powerSettingTime?.powerOffTime}")
        if (PreferencesUtils.getBoolean(BaseApplication.getContext(), "pre_is_auto_on_off")
                && HWManager.getIsOff().equals("false")) {
            HWController.setPowerSchedule(BaseApplication.getContext(),
                    TimeUtil.getLongtime(boardInfoVo.powerSettingTime?.powerOffTime),
                    TimeUtil.getLongtime(boardInfoVo.powerSettingTime?.powerOnTime))
        }
        panelStyleData.postValue(ThemeRepository.processingData(boardInfoVo))
        this.panelBgViewData.postValue(panelBgViewData)
    }

    /**
     * 设置会议室信息
     * @param meetingRoomData String
     */
    fun setMeetingRoomData(meetingRoomData : String){
        //获取会议室相关信息
        val roomInfo = JSONUtils.fromJson(meetingRoomData, MeetingInfoResult.MeetingData.MeetingRoomVo::class.java)
        // A room whose sync type disagrees with the current mode posts restartApp: sync type 0
        // while running as a 365 room, or 1 while not. The new room data is still stored and
        // posted below.
        if (MeetingStatusHelper.is365MeetingRoom) {
            if (roomInfo.syncType == 0) {
                //会议室模式切换，需要重启app
                LogUtil.print("会议室模式切换，重启app")
                restartApp.postValue(Any())
            }
        } else {
            if (roomInfo.syncType == 1)
            //会议室模式切换，需要重启app
            {
                LogUtil.print("会议室模式切换，重启app")
                restartApp.postValue(Any())
            }
        }
        val roomInfoEntity = MeetingRoomRepository.onMqttInfo(meetingRoomData)
        MeetingStatusHelper.setRoomInfo(roomInfoEntity)
        meetingRoomInfoData.postValue(roomInfoEntity)
        panelThemeData.postValue(ThemeRepository.getTheme())
        netWorkDisposable()
    }

    /**
     * 接收会议室控制策略
     * @param meetingPolicyData String
     */
    fun setMeetingPolicyData(meetingPolicyData : String){
        // Follows the same store-and-post sequence as setMeetingRoomData without the mode check;
        // MeetingRoomRepository turns the policy JSON into a room entity.
        val roomInfoEntity = MeetingRoomRepository.onMqttMeetingPolicy(meetingPolicyData)
        MeetingStatusHelper.setRoomInfo(roomInfoEntity)
        meetingRoomInfoData.postValue(roomInfoEntity)
        panelThemeData.postValue(ThemeRepository.getTheme())
        netWorkDisposable()
    }

    /**
     * 接收容量信息
     * @param capacityData String
     */
    fun setCapacityData(capacityData : String?){
        // Each MQTT setter ends by restarting the network watchdog, so any pushed data restarts
        // the eight-minute timeout.
        val data = JSONUtils.fromJson(capacityData, CapacityData::class.java)
        MeetingStatusHelper.setCapacityData(data)
        capacityMeetingRoomData.postValue(data)
        netWorkDisposable()
    }

    /**
     * 接收会议信息
     * @param meetingDataStr String
     */
    fun setMeetingData(meetingDataStr : String?){
        // Converts pushed meeting data into entities and passes them, with the payload's qr value,
        // to MeetingStatusHelper, as loadMeetingData's callback does with REST data.
        val meetingData = JSONUtils.fromJson(meetingDataStr, MeetingResult.Data::class.java)
        val meetings = MeetingRepository.setMeetingEntity(meetingData)
        val s = meetingData.qr
        MeetingStatusHelper.setMeetingData(meetings, s)
        meetingDatas.postValue(meetings)
        netWorkDisposable()
    }

    fun codeSuccess(codeData: String) {
        // Handles a scanned QR result pushed with MQTT code 12, and ignores results for another
        // device id. Code 0 builds a LoginResult from the pushed token, user id and tenant id and
        // posts it to qrCodeSuccess. Any other code looks up a description for msg: 201000, 201001
        // and 202038 go to signInfail, other known codes go to fail, and unknown or blank codes
        // post code_failed. The payload is parsed once per field, and the watchdog is restarted in
        // every case.
        val code = JSONUtils.fromJson(codeData, QrCodeResult::class.java).code
        val type = JSONUtils.fromJson(codeData, QrCodeResult::class.java).type
        val token = JSONUtils.fromJson(codeData, QrCodeResult::class.java).token
        val userId = JSONUtils.fromJson(codeData, QrCodeResult::class.java).userId
        val tenantId = JSONUtils.fromJson(codeData, QrCodeResult::class.java).tenantId
        val uniqueId = JSONUtils.fromJson(codeData, QrCodeResult::class.java).uniqueId
        val encryptData = JSONUtils.fromJson(codeData, QrCodeResult::class.java).msg
        if (code == 0) {
            if (PlatformUtil.getDeviceId() == uniqueId) {
                val data = LoginResult()
                data.access_token = token
                data.user_id = userId.toString()
                data.tenant_id = tenantId.toString()
                qrCodeSuccess.postValue(data)
            }
        } else {
            if (PlatformUtil.getDeviceId() == uniqueId) {
                if (StringUtil.isNotBlank(encryptData)) {
                    when (encryptData) {
                        "201000", "201001", "202038" -> {
                            val desc = ErrorMessage.getDesByCode(BaseApplication.getContext(), encryptData)
                            signInfail.postValue(desc)
                        }
                        else -> {
                            val desc = ErrorMessage.getDesByCodeNoDefault(BaseApplication.getContext(), encryptData)
                            if (desc == null) {
                                fail.postValue(BaseApplication.getContext().getString(R.string.code_failed))
                            } else {
                                fail.postValue(desc)
                            }
                        }
                    }
                } else {
                    fail.postValue(BaseApplication.getContext().getString(R.string.code_failed))
                }
            }
        }
        netWorkDisposable()
    }

    /**
     * Only non-365 rooms poll REST meeting data. interval with a single period waits three minutes
     * before its first tick, and the initial load comes from loadMeetingRoomInfo's callback. Ticks
     * are skipped while the screen reports off.
     */
    private fun initOther() {
        if (!MeetingStatusHelper.is365MeetingRoom) {
            meetingDataDisposableCancel()
            meetingDataDisposable = Observable.interval(
                3, TimeUnit.MINUTES
            ).subscribe {
                Util.print("3分钟轮询一次查询会议信息")
                if (!HWManager.getIsOff().equals("true")) {
                    loadMeetingData()
                }
            }
        }
    }

    fun meetingDataDisposableCancel() {
        if (this::meetingDataDisposable.isInitialized) {
            meetingDataDisposable.dispose()
        }
    }

    /**
     * 重新开始网络异常计时
     */
    fun netWorkDisposable() {
        // Network watchdog: every successful load or push calls this, which posts offNetWorkFail
        // and restarts an eight-minute timer, and only eight minutes without another call posts
        // netWorkFail. Timer callbacks run on an RxJava background scheduler, which is why every
        // result is sent with postValue.
        offNetWorkFail.postValue(true)
        netWorkDisposableCancel()
        //定义一个8分钟计时器
        netWorkDisposable = Observable.timer(8, TimeUnit.MINUTES)
            .subscribe {
                Util.print("8分钟未收到任何消息，网络异常")
                netWorkFail.postValue(true)
            }
    }

    /**
     * 取消网络失败dialog计时器
     */
    fun netWorkDisposableCancel() {
        LogUtil.print("取消网络失败dialog计时器")
        netWorkDisposable?.dispose()
    }

    /**
     * Posts the style ThemeRepository returns right away and also each style its callback
     * delivers; the idle background is set from the immediate style only.
     */
    private fun loadPanelTheme() {
        Util.print("加载模板样式数据")
        val style = ThemeRepository.getStyle {
            panelStyleData.postValue(it)
        }
        panelStyleData.postValue(style)
        MeetingStatusHelper.setFreeBgView(style, style.status)
        Util.print("空闲style:${style}")
    }

    /**
     * Uses two results. The room MeetingRoomRepository returns immediately is stored and posted at
     * once. The callback's room, when not null, replaces it, saves any exchange config and checks
     * its expiry, then loads meetings and restarts the watchdog. A failure only toasts and
     * re-posts the theme. Capacity is fetched only when MeetingStatusHelper.capacity is exactly
     * true, so null counts as off.
     */
    fun loadMeetingRoomInfo() {
        Util.print("加载会议室数据")
        val meetingRoomData = MeetingRoomRepository.getMeetingRoomData({ info ->
            if (null != info) {
                if (null != info.exchangeConfig) {
                    CommonRepository.save365Config(context, info.exchangeConfig)

                    if (StringUtil.isNotBlank(info.exchangeConfig.expireDate)) {
                        computingTime(info.exchangeConfig.expireDate ?: "")
                    }
                }
                this.meetingRoomInfo = info
                MeetingStatusHelper.setRoomInfo(meetingRoomInfo)
                meetingRoomInfoData.postValue(info)
                panelThemeData.postValue(ThemeRepository.getTheme())
                loadMeetingData()
                netWorkDisposable()
            }
        }, {
            Util.sendToast(it)
            panelThemeData.postValue(ThemeRepository.getTheme())
        })
        if (null != meetingRoomData) {
            MeetingStatusHelper.setRoomInfo(meetingRoomData)
            meetingRoomInfoData.postValue(meetingRoomData)
            panelThemeData.postValue(ThemeRepository.getTheme())
        }
        if (MeetingStatusHelper.capacity == true) {
            getCapacityState()
        }
    }

    /**
     * The date is parsed as local midnight of that day and the gap is cut to whole days: 7 days
     * and 10 hours ahead gives 7 and is posted, 8 days and 1 hour gives 8 and is not, and past
     * dates give zero or negative values, which are posted. An unparsable string is only printed.
     */
    private fun computingTime(expireDate: String) {
        val simpleFormatter = SimpleDateFormat("yyyy-MM-dd")
        try {
            val date = simpleFormatter.parse(expireDate)
            val expireTime = date.time / 1000 - System.currentTimeMillis() / 1000
            val day = TimeUnit.SECONDS.toDays(expireTime)
            LogUtil.print("0365还差：" + day + "天过期")
            if (day < 8) {
                license365Day.postValue(day)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    private fun currentTimeDisposableCancel() {
        currentTimeDisposable?.dispose()
    }

    /**
     * 365 rooms restart a main-thread poll that runs at once and then every 55 seconds, loading
     * only after the 365 client id is stored. Other rooms make a single REST request whose
     * callback stores data in MeetingStatusHelper, posts meetingDatas and restarts the watchdog; a
     * failure there is only logged.
     */
    fun loadMeetingData() {
        Util.print("加载会议数据")
        if (MeetingStatusHelper.is365MeetingRoom) {
            cancel365Disposable()
            load365Disposable = Observable.interval(
                0, Load_365_MEETING_TIME, TimeUnit.SECONDS
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (StringUtil.isNotBlank(CommonRepository.getClientId365(context))) {
                        loadMeeting365()
                    } else {
                        LogUtil.print("365数据还未拉取到，等待下次拉取")
                    }
                }
        } else {
            meetingData = MeetingRepository.getMeetingData({ data, meetingRoomDevice ->
                MeetingStatusHelper.setMeetingData(data, meetingRoomDevice)
                meetingDatas.postValue(data)
                netWorkDisposable()
            }, {
                Util.print("获取会议室数据失败:$it")
            })
        }
    }

    /**
     * Requires API level 26 (Android 8.0) or later; on older devices this only logs, so no 365
     * meeting data is loaded there.
     */
    fun loadMeeting365() {
        Util.print("是365会议室，加载365会议数据")
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.O) {
            O365DataRepository.loadMeeting365(1, LoadMeeting365Callback(this))
        } else {
            LogUtil.print("不是365版本,或者不是365会议室,或者版本低于26（Android8.0）")
        }
    }

    private fun recordingTime(isSuccess: Boolean, failureReason: String?) {
        val serviceInfoEntity = ServiceInfoEntity()
        serviceInfoEntity.callMethod = 1
        endTime = System.currentTimeMillis()
        timeConsuming = endTime - createTime
        if (isSuccess) {
            serviceInfoEntity.createTime = createTime
            serviceInfoEntity.startTime = createTime
            serviceInfoEntity.endTime = endTime
            serviceInfoEntity.useTime = timeConsuming
            serviceInfoEntity.isSuccess = true
        } else {
            serviceInfoEntity.createTime = createTime
            serviceInfoEntity.startTime = createTime
            serviceInfoEntity.endTime = endTime
            serviceInfoEntity.useTime = timeConsuming
            serviceInfoEntity.isSuccess = false
            serviceInfoEntity.failureReason = failureReason
        }
        DaoManager.getDaoSession().insert(serviceInfoEntity)
    }

    /**
     * Sets or clears room maintenance. A code-0 response marks the prepared result successful,
     * posts it and shows a toast, and a non-zero code only hides the dialog. An error whose text
     * equals error_msg_202072 still posts the result, with success false; other errors are
     * toasted.
     */
    fun meetingRoomMaintain(
        roomId: String,
        maintainStatus: Int,
        startMaintainTime: Long?,
        endMaintainTime: Long?,
        maintainConfirm: Int,
        token: String
    ) {
        showProgress()
        var maintain = MeetingRoomMaintainResult(
            false,
            roomId,
            startMaintainTime,
            endMaintainTime,
            token
        )
        RestService.getInstance().let {
            it.meetingRoomMaintain(roomId,
                maintainStatus,
                startMaintainTime,
                endMaintainTime,
                maintainConfirm,
                { result ->
                    hideProgress()
                    if (result.code == 0) {
                        maintain.success = true
                        meetingRoomMaintainResult.postValue(maintain)
                        Util.sendSuccessToast(BaseApplication.getContext().getString(R.string.successful_repair))
                    }
                },
                { error ->
                    hideProgress()
                    if (context.resources.getString(R.string.error_msg_202072) == error.message) {
                        meetingRoomMaintainResult.postValue(maintain)
                    } else {
                        Util.sendFailToast(error.message)
                    }
                })
        }
    }

    fun updateRoomDeviceState(roomId: String, brokenDevIds: String, deviceState: Int) {
        showProgress()
        RestService.getInstance().let {
            it.updateRoomDevice(roomId, brokenDevIds, deviceState, { result ->
                hideProgress()
                deviceStateSuccess.postValue(true)
            }, { error ->
                hideProgress()
                Util.sendFailToast(error.message)
            })
        }
    }

    /**
     * Sets the red-lock state for this device's meeting. On code 0 it posts redLockSuccess and
     * picks the toast from the requested state, locked for true and unlocked for false; any other
     * code shows operate_failed.
     */
    fun setRedStatus(token: String, email: String, meetingId: Int, redLockStatus: Boolean) {
        showProgress()
        MeetingService.getInstance().let {
            it.setRedStatus(token, PlatformUtil.getDeviceId(),
                meetingId, redLockStatus, { result ->
                    hideProgress()
                    if (result.code == 0) {
                        redLockSuccess.postValue(true)
                        Util.sendSuccessToast(
                            when (redLockStatus) {
                                true -> this.context.resources.getString(R.string.red_locked_success)
                                false -> this.context.resources.getString(R.string.open_red_locked_success)
                            }
                        )
                    } else {
                        Util.sendFailToast(context.resources.getString(R.string.operate_failed))
                    }
                }, { error ->
                    hideProgress()
                    Util.sendFailToast(error.message)
                })
        }
    }

    /**
     * 变更红锁状态成功
     * @param result
     */
    private fun onSetRedStatusSuccess(result: BaseResult) {
        hideProgress()
        redLockSuccess.postValue(true)
        if (MeetingStatusHelper.meetingLock == 1 && MeetingStatusHelper.isOpenHW == 1
                && MeetingStatusHelper.redLockStatus == 0) {
            //"上锁成功"
            Util.sendSuccessToast(context.resources.getString(R.string.red_lock_succeeded))
        }
        if (MeetingStatusHelper.meetingLock == 1 && MeetingStatusHelper.isOpenHW == 1
                && MeetingStatusHelper.redLockStatus == 1) {
            //"解锁成功"
            Util.sendSuccessToast(context.resources.getString(R.string.relieve_red_lock_succeeded))
        }
    }

    private fun onSetRedStatusError(e: Throwable) {
        hideProgress()
        Util.sendFailToast(e.message)
    }

    /**
     * 根据卡号获取token
     * @param cardId
     * @param action
     */
    fun getUserInfoByCardId(cardId: String, action: String) {
        // Exchanges a card number, together with the stored last domain id, for a token; a
        // response without an access token posts a fixed message to fail instead of cardIdSuccess.
        showProgress()
        RestService.getInstance().getUserInfoByCardId(cardId, PreferencesUtils.getString(context, "lastdomainid"),
                { result: LoginResult? ->
                    hideProgress()
                    if (StringUtil.isNotBlank(result!!.access_token)) {
                        Util.print("卡号获取token成功")
                        cardIdSuccess.postValue(result)
                    } else {
                        fail.postValue("未能获取到token")
                    }
                }, { e: Throwable? ->
            hideProgress()
            Util.print("卡号获取token失败")
            Util.sendFailToast(e!!.message)
        })
    }

    private fun showProgress() {
        toggleProgressDialog.postValue(true)
    }

    fun hideProgress() {
        toggleProgressDialog.postValue(false)
    }

    /**
     * Employee-number path: the token comes straight from numberGetToken, and code 0 continues to
     * getPermission with check-in type 13, while other codes post the described error. The dialog
     * is hidden before getPermission runs.
     */
    fun numberAuthentication(userName: String, action: String, meetingIndex: Int, list: List<MeetingInfoEntity?>?) {
        showProgress()
        RestService.getInstance().numberGetToken(userName, PlatformUtil.getDeviceId(), PreferencesUtils.getString(context, "lastdomainid"),
                { result: LoginResult? ->
                    hideProgress()
                    if (result!!.code == 0) {
                        Util.print("工号获取token成功")
                        getPermission(result, list, action, 13, meetingIndex)
                    } else {
                        Util.print("工号获取token失败")
                        fail.postValue(ErrorMessage.getDesByCode(context, result.msg))
                    }
                }, { e: Throwable? ->
            hideProgress()
            Util.print("工号获取token失败")
            fail.postValue(e!!.message)
        })
    }

    /**
     * code=0获取成功
     * @param pin
     * @param action
     * @param meetingIndex
     * @param list
     */
    fun pinAuthentication(pin: String, action: String, meetingIndex: Int, list: List<MeetingInfoEntity?>?) {
        // Two-step path: the pin resolves to a user whose username is exchanged for a token
        // through faceUserIdGetToken, and getPermission then runs with check-in type 14. An
        // exception thrown inside getPermission, for example from a non-numeric room or tenant id,
        // is caught and posted to fail.
        showProgress()
        RestService.getInstance().pinGetToken(pin,
                { result: UserResult? ->
                    if (result!!.code == 0) {
                        Util.print("pin获取token成功")
                        RestService.getInstance().faceUserIdGetToken(result.data.username, { result: LoginResult? ->
                            try {
                                Util.print("userName获取token成功")
                                getPermission(result!!, list, action, 14, meetingIndex)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                hideProgress()
                                fail.postValue(e.message)
                            }
                        }, { e: Throwable? ->
                            hideProgress()
                            fail.postValue(ErrorMessage.getDesByCode(context, e!!.message))
                            Util.print("pin获取个人信息再通过userName获取token失败")
                        })
                    } else {
                        Util.print("pin获取token失败")
                        fail.postValue(ErrorMessage.getDesByCode(context, result.msg))
                    }
                }, { e: Throwable? ->
            hideProgress()
            Util.print("pin获取token失败")
            fail.postValue(e!!.message)
        })
    }

    private fun showStartProgress() {
        startProgress.postValue(true)
    }

    private fun hideStartProgress() {
        startProgress.postValue(false)
    }

    //查询占即用会议室状态
    fun getCapacityState() {
        // Waits one second, then reads the stored room id, which must be a numeric string, and
        // stores and posts the capacity state; a failure is only logged.
        Observable.timer(1L, TimeUnit.SECONDS)
                .subscribe {
                    RestService.getInstance().getCapacityState(CommonRepository.getRoomId(context)!!.toInt(),
                            { result: CapacityDataResult? ->
                                Util.print("请求及占即用会议室状态成功:" + result!!.data)
                                MeetingStatusHelper.setCapacityData(result.data)
                                capacityMeetingRoomData.postValue(result.data)
                            }, { e: Throwable? -> Util.print("请求及占即用会议室状态失败") })
                }
    }

    /**
     * Checks that the authenticated user may perform the dialog action on this room. The action
     * name maps to a permission type: both maintain actions share 6, and schedule or any unknown
     * name uses 0. The meeting id comes from meetings[i] only while a meeting is open or within
     * sign-in time, or for a reminder, and is 0 otherwise. For example, dialog_extend_meeting with
     * nowOpening true and i 1 sends type 2 with meetings[1]'s id. Success posts a SuccessResult
     * with token, action, user id, check-in type and meeting id.
     */
    fun getPermission(loginResult: LoginResult, meetings: List<MeetingInfoEntity?>?, action: String, checkinType: Int, i: Int) {
        Util.print("获取权限checkinType:$checkinType")
        val permissionType = when (action) {
            "dialog_sign_in" -> 1
            "dialog_extend_meeting" -> 2
            "dialog_end_meeting" -> 3
            "dialog_remind" -> 4
            "dialog_lock_red" -> 5
            "dialog_maintain" -> 6
            "dialog_recovery_maintain" -> 6
            "dialog_recovery_device" -> 7
            "dialog_open_door" -> 8
            "dialog_schedule_meeting" -> 0
            else -> 0
        }
        var meetingId = 0
        val roomId: Int = CommonRepository.getRoomId(context)!!.toInt()
        if ((MeetingStatusHelper.nowOpening == true || MeetingStatusHelper.withinSignTime == true || permissionType == 4)
                && meetings != null && !meetings.isEmpty()) {
            Util.print("会议id$i")
            meetingId = meetings[i]!!.meetingId
        }
        // tenant_id and the stored room id must be numeric strings: a null or non-numeric value
        // throws before any request, which the face and pin callers catch and post to fail. A
        // blank user id sends -1.
        val tenantId: Int = loginResult.tenant_id!!.toInt()
        var userId = -1
        val token = loginResult.access_token
        if (StringUtil.isNotBlank(loginResult.user_id)) {
            userId = loginResult.user_id!!.toInt()
        }
        MeetingService.getInstance().getPermission(permissionType, roomId, meetingId, tenantId,
                userId, token, { result: BaseResult? -> val success = SuccessResult(token, action, userId, checkinType, meetingId)
            authenticationSuccess.postValue(success)
        }, { throwable: Throwable? ->
            hideProgress()
            permissionFail.postValue(throwable!!.message)
        })
    }

    /**
     * 外部参会人配置
     */
    private val FACE_USER_TYPE_TEMP_STAFF: String? = "TEMP_STAFF"

    /**
     *
     * @param faceId 人脸前端返回的信息
     * @param faceInfo
     * @param action
     * @param i
     * @param list
     */
    private fun faceAuthentication(faceId: String?, faceInfo: String?, action: String, i: Int, list: List<MeetingInfoEntity?>?) {
        // A blank face id, which is also how onFaceResult reports a failed recognition, posts
        // identify_failed. Temporary staff get no personal token: they use the stored login token
        // and may only sign in or open the door, with check-in type 3, user id -1 and their face
        // user id kept on the result. Everyone else exchanges the face id for a token and goes
        // through getPermission with check-in type 3.
        if (StringUtil.isBlank(faceId)) {
            fail.postValue(BaseApplication.getContext().getString(R.string.identify_failed))
            return
        }
        val faceInfoJson = JSON.parseObject(faceInfo)
        //人员类型
        val userType = faceInfoJson.getString("userType")
        //人员id
        val userId = faceInfoJson.getString("userId")
        //如果是外部参会人，使用当前登录者的token进行后续操作
        if (userType.equals(FACE_USER_TYPE_TEMP_STAFF)) {
            Util.print("外部参会人，使用当前登录者的token进行后续操作")
            val loginResult = CommonRepository.loadLoginResult()
            if (loginResult == null) {
                fail.postValue("登录信息读取失败")
                return
            }
            if (action == "dialog_sign_in" || action == "dialog_open_door") {
                val checkinType = 3
                val roomId = CommonRepository.getRoomId(context)!!.toInt()
                var meetingId = 0
                if ((MeetingStatusHelper.nowOpening == true || MeetingStatusHelper.withinSignTime == true)
                        && list != null && !list.isEmpty()) {
                    meetingId = list[i]!!.meetingId
                }
                val token = loginResult.access_token
                val success = SuccessResult(token, action, -1, checkinType, meetingId)
                success.isTempStaff = true
                success.faceId = userId
                authenticationSuccess.postValue(success)
            } else {
                permissionFail.postValue(context.getString(R.string.temp_staff_no_permission))
            }
        } else {
            RestService.getInstance().faceUserIdGetToken(faceId, { result: LoginResult? ->
                try {
                    Util.print("人脸获取token成功")
                    getPermission(result!!, list, action, 3, i)
                } catch (e: Exception) {
                    e.printStackTrace()
                    hideProgress()
                    fail.postValue(e.message)
                }
            }, { e: Throwable? ->
                hideProgress()
                Util.print("人脸获取token失败")
                if (e is ApiException) {
                    Util.print("-----" + e.staticErrorMsg)
                }
                fail.postValue(e!!.message)
            })
        }
    }

    /**
     * 登录请求逻辑
     */
    fun login(userAccount: String?, password: String?, openDeviceType: String, openDeviceId: String?) {
        // Account login for device setup. A direct success fetches the password expiry notice,
        // registers the device with old id 0 and posts the token. A two-factor response stores the
        // login marker in secondType and posts the challenge, and securityCode later finishes the
        // registration.
        AuthService.getInstance().getAuthWithValidate(userAccount, password, openDeviceType, openDeviceId,
                { result: LoginResult? ->
                    Util.print("认证成功:$result")
                    getPassWordTerm(result!!.access_token, result.token_type)
                    getInstantiateDevice(0, result!!.access_token, result!!.token_type)
                    tokenAndTokenType.postValue(result)
                }, { response: String? ->
            Util.print("认证:需要双因素认证:$response")
            secondType = "SECOND_TYPE_LOGIN"
            showSecondaryCertification.postValue(response)
        }, { e: Throwable? ->
            Util.sendTipsToast(e!!.message)
        })
    }

    /**
     * 获取密码条款
     */
    private fun getPassWordTerm(access_token: String?, token_type: String?) {
        CreateDeviceService.getInstance().getPassWordTerm(access_token, token_type,
                { result -> onPassWordTermResult(result) },
                { throwable: Throwable -> onPassWordTermError(throwable) })
    }

    // Shows a tip when the server reports the account password is about to expire
    private fun onPassWordTermResult(result: PassWordTermResult) {
        if(result.data!=null && result.data.size>0){
            for (dto in result.data){
                if(dto.pushType=="update-pwd-alert"){
                    Util.sendTipsToast(context.resources.getString(R.string.out_time_password,dto.dataMap.pastDueTime))
                }
            }
        }
    }

    private fun onPassWordTermError(e: Throwable) {
        LogUtil.print("获取账密过期时间失败")
    }

    public fun securityCode(
            code: String,
            flag: String,
            action: String,
            meetingIndex: Int,
            meetings: List<MeetingInfoEntity>?
    ) {
        // Verifies the two-factor code and continues the flow that set secondType: the login flow
        // registers the device, and the authentication flow checks permissions with check-in type
        // 1. With secondType unset, only securityCodeSuccess is posted.
        AuthService.getInstance().securityCodeCheck(
                code,
                flag,
                { result ->
                    securityCodeSuccess.postValue("")
                    if (secondType == SECOND_TYPE_LOGIN) {
                        getInstantiateDevice(
                                0,
                                result!!.access_token,
                                result.token_type
                        )
                    } else if (secondType == SECOND_TYPE_AUTHEN) {
                        getPermission(result!!, meetings, action, 1, meetingIndex)
                    }
                }
        ) { e -> Util.sendToast(e.message) }
    }

    public fun debind() {
        // Unbinds the room stored under pref_string_bind_room_id. Local bind data is cleared
        // whether or not the server call succeeds, so the panel ends unbound locally in both
        // cases.
        RestService.getInstance().unBindMeetingRoom(
                PlatformUtil.getDeviceId(),
                PreferencesUtils.getString(context, "pref_string_bind_room_id"),
                { result ->
                    run {
                        Util.sendToast(R.string.un_bind_success)
                        CommonRepository.setHadDeBind(BaseApplication.getContext())
                    }
                }
        ) { throwable ->
            run {
                Util.sendToast(
                        context.getString(R.string.un_bind_failed) + throwable.message
                )
                CommonRepository.setHadDeBind(BaseApplication.getContext())
            }
        }
    }

    public fun passwordAuthentication(
            userName: String,
            password: String,
            action: String,
            meetingIndex: Int,
            meetings: List<MeetingInfoEntity>?,
            randomStr: String,
            code: String?
    ) {
        // Password path with a random string and code sent along. A token goes through the expiry
        // notice and getPermission with check-in type 1, and an empty token posts a fixed message.
        // A two-factor response stores the authentication marker, so securityCode resumes with
        // getPermission.
        showProgress()
        AuthService.getInstance().getAuthWithValidate(
                userName, password, randomStr, code,
                { loginResult ->
                    run {
                        if (StringUtil.isNotBlank(loginResult!!.access_token)) {
                            getPassWordTerm(loginResult.access_token, loginResult.token_type)
                            Util.print("密码认证成功")
                            getPermission(loginResult, meetings, action, 1, meetingIndex)
                        } else {
                            hideProgress()
                            Util.print("密码认证失败")
                            fail.postValue("未能获取到token")
                        }
                    }
                },
                { s ->
                    run {
                        hideProgress()
                        secondType = SECOND_TYPE_AUTHEN
                        showSecondaryCertification.postValue(s)
                    }
                }
        ) { e ->
            run {
                hideProgress()
                Util.print("密码认证失败")
                fail.postValue(e.message)
            }
        }
    }

    fun deviceGetToken(deviceId: String, isAuth: Boolean) {
        // The "unknow" id is replaced by PlatformUtil.getDeviceId() and the call starts over with
        // that id; when that is "unknow" too, no token is requested.
        if (deviceId == "unknow") {
            PlatformUtil.getDeviceId().takeIf { it != "unknow" }?.let { deviceGetToken(it, isAuth) }
            return
        }
        if (StringUtil.isBlank(CommonRepository.getServerUrl(context))) {
            Util.sendToast(context.resources.getString(R.string.servrce_address_empty))
            return
        }
        // Stored in the field; getBindStatus reads it to choose how an unbound result is reported.
        this.isAuth = isAuth
        if (isAuth) {
            showProgress()
        }

        // Success saves the login data, posts createDeviceSuccess true and moves the startup step
        // to to_be_bound; cancelling the retry timer keeps an older scheduled retry from
        // requesting again after this success.
        AuthService.getInstance().deviceGetToken(deviceId, { result ->
            run {
                CommonRepository.saveLoginInfo(result!!.data)
                createDeviceSuccess.postValue(true)
                cancelDisposable()
                initStep.postValue(context.resources.getString(R.string.to_be_bound))
                hideStartProgress()
            }
        }) { e ->
            run {
                hideProgress()
                // A call with isAuth set fails at once and reports the error. Otherwise it retries
                // while tokenRetryCount is below 30, so at most 30 delayed retries, with the delay taken
                // from Util.calDelayTimeByTimes(tokenRetryCount, 30, 3).
                if (isAuth) {
                    createDeviceSuccess.postValue(false)
                    hideStartProgress()
                    Util.sendToast(e.message)
                } else if (tokenRetryCount < 30) {
                    cancelDisposable()
                    disposable = Observable.timer(
                            Util.calDelayTimeByTimes(tokenRetryCount, 30, 3),
                            TimeUnit.SECONDS
                    )
                            .subscribe(DeviceGetTokenRetry(this@PanelViewModel))
                } else {
                    hideStartProgress()
                    Util.sendToast(e.message)
                    cancelDisposable()
                }
            }
        }
    }

    fun bindMeetingRoom(
            deviceId: String,
            meetingRoomId: Int,
            doorNumberStr: String,
            boardStyle: String,
            roomName: String,
            currentAppVersionCode: Int
    ) {
        // Binds this device to a room with door number, style, the running app version code and
        // the hardware code. On success the room id, name, door number and space function (empty
        // when absent) are stored, and bindSuccess() starts the bound flow. A failure posts the
        // error text to the bindSuccess field.
        RestService.getInstance().bindMeetingRoom(
                deviceId,
                meetingRoomId,
                doorNumberStr,
                boardStyle,
                Util.getCurrentAppVersionCode(context),
                HWManager.getHardwareCode(),
                { result ->
                    run {
                        val data: DeviceBindStatus? = result!!.data
                        Util.sendToast(R.string.bind_success)
                        CommonRepository.setHadBind(context,
                                meetingRoomId.toString() + "", roomName,
                                doorNumberStr,
                                data?.spaceFunction ?: "")
                        bindSuccess()
                    }
                }
        ) { throwable ->
            run {
                bindSuccess.postValue(throwable.message)
                LogUtil.print("绑定错误：" + throwable.message)
            }
        }
    }

    public fun loadRoomData() {
        // Fetches the room tree for the last domain with the theme-dependent type filter. Only the
        // first zone is used as the root, and an empty list, a null first entry or a failed
        // request shows get_meeting_rooms_failed.
        RestService.getInstance().getMeetingRooms(
                CommonRepository.getLastDomain(context),
                getType(),
                { meetingRoomsResult ->
                    run {
                        val data: List<MeetingRoomZone?>? = meetingRoomsResult!!.data
                        if (data != null && data.isNotEmpty()) {
                            mRootZone = data[0]
                            if (null != mRootZone) {
                                meetingRootZone.postValue(mRootZone)
                            } else {
                                Util.sendToast(R.string.get_meeting_rooms_failed)
                            }
                        } else {
                            Util.sendToast(R.string.get_meeting_rooms_failed)
                        }
                    }
                }
        ) { e ->
            run {
                Util.sendToast(R.string.get_meeting_rooms_failed)
                Util.print("获取会议室信息失败")
            }
        }
    }

    private fun getType(): String {
        // Reads the theme preference, blue by default, and maps it to a filter: white and blue
        // give -1;0;1, black gives -1;0, and any unmatched value keeps the blue filter.
        val type: String? = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.resources.getString(R.string.pref_key_theme), context.resources.getString(R.string.version_type_blue))
        var meetingType = QUERY_TYPE_BLUE
        if (context.resources.getString(R.string.version_type_white_key) == type) {
            meetingType = QUERY_TYPE_WHITE
        } else if (context.resources.getString(R.string.version_type_blue_key) == type) {
            meetingType = QUERY_TYPE_BLUE
        } else if (context.resources.getString(R.string.version_type_black_key) == type) {
            meetingType = QUERY_TYPE_BLACK
        }
        return meetingType
    }

    public fun getBindStatus() {
        // Asks the server whether this device is bound, sending its IP address, version code, last
        // domain and style. A non-blank room id counts as bound: BIND_CODE is posted,
        // bindSuccess() starts the bound flow and the room data is stored. An empty answer or the
        // error_msg_202168 error clears the local bind. In isAuth mode an unbound device posts
        // findIsBind and other errors are toasted. Otherwise an empty answer posts NO_BIND_CODE,
        // 202168 posts nothing, and other errors are retried.
        RestService.getInstance().getBindStatus(
                PlatformUtil.getDeviceId(),
                NetWorkUtils.getIPAddress(true),
                Util.getCurrentAppVersionCode(context),
                CommonRepository.getLastDomain(context), STANDARD,
                { devicesBindStatusResult ->
                    run {
                        val data: DeviceBindStatus? = devicesBindStatusResult!!.data
                        checkHadBindCount = 0
                        hideProgress()
                        if (data != null && !StringUtil.isBlank(data.roomId)) {
                            Util.print("展板已绑定：$data")
                            isBindStatus.postValue(PanelView.BIND_CODE)
                            bindSuccess()
                            // bindSuccess() and its bindInit run before setHadBind stores the room
                            // data from this response.
                            CommonRepository.setHadBind(
                                    context,
                                    data.roomId,
                                    data.roomName,
                                    data.doorNumber,
                                    data.spaceFunction
                            )
                        } else {
                            Util.print("展板未绑定")
                            CommonRepository.setHadDeBind(context)
                            PreferencesUtils.putBoolean(context, "pre_is_bind_success", false)
                            if (isAuth) {
                                findIsBind.postValue(true)
                            } else {
                                isBindStatus.postValue(PanelView.NO_BIND_CODE)
                            }
                        }
                    }
                }
        ) { throwable ->
            run {
                Util.print("获取设备绑定状态失败：" + throwable.message)
                if (throwable.message == context.resources.getString(R.string.error_msg_202168)) {
                    Util.print("展板未绑定")
                    checkHadBindCount = 0
                    CommonRepository.setHadDeBind(context)
                    PreferencesUtils.putBoolean(context, "pre_is_bind_success", false)
                    if (isAuth) {
                        findIsBind.postValue(true)
                    }
                } else {
                    if (isAuth) {
                        hideProgress()
                        Util.sendToast(context.resources.getString(R.string.query_bind_fail) + throwable.message)
                    } else {
                        // Without isAuth, a failed query is retried after a back-off delay, up to
                        // CommonRepository.getQueryBindRetryTimes (GetBindStatusRetry). The previous
                        // timer is disposed first so only one is pending.
                        cancelReTryCheckBindDisposable()
                        reTryCheckBindDisposable = Observable.timer(
                                Util.calDelayTimeByTimes(checkHadBindCount, 30, 3),
                                TimeUnit.SECONDS
                        )
                                .subscribe(GetBindStatusRetry(this@PanelViewModel))
                    }
                }
            }
        }
    }

    public fun cancelReTryCheckBindDisposable() {
        if (reTryCheckBindDisposable != null) {
            reTryCheckBindDisposable!!.dispose()
        }
    }

    fun bindSuccess() {
        // Marks the panel bound: posts BIND_CODE, clears the startup step, posts the empty success
        // value to the bindSuccess field, sets pre_is_bind_success for the next defaultNotBind and
        // starts bindInit.
        isBindStatus.postValue(PanelView.BIND_CODE)
        initStep.postValue("")
        bindSuccess.postValue("")
        PreferencesUtils.putBoolean(context, "pre_is_bind_success", true)
        bindInit()
    }

    public fun endMeeting(meetingId: Int, token: String) {
        // Password-less rooms without audit end the meeting through RestService with the given
        // token, and all others go through MeetingService. needAudit must be exactly false for the
        // first path, so null selects MeetingService. On the RestService path a non-zero code
        // posts nothing.
        showProgress()
        if (MeetingStatusHelper.enablePwdLessAuth && MeetingStatusHelper.needAudit == false) {
            RestService.getInstance().endMeetings(meetingId, token,
                    { result ->
                        run {
                            if (result?.code == 0) {
                                hideProgress()
                                endMeetingSuccess.postValue(true)
                            }
                        }
                    }
            ) { e -> onRestEndMeetingError(e) }
        } else {
            MeetingService.getInstance().endMeetings(meetingId, token,
                    { result -> onEndMeetingResult(result) }
            ) { e -> onEndMeetingError(e) }
        }
    }

    private fun onRestEndMeetingError(e: Throwable) {
        hideProgress()
        Util.sendToast(e.message)
    }

    private fun onEndMeetingResult(result: BaseResult) {
        run {
            hideProgress()
            endMeetingSuccess.postValue(true)
        }
    }

    private fun onEndMeetingError(e: Throwable) {
        hideProgress()
        Util.sendToast(e.message)
    }

    companion object {
        private const val SECOND_TYPE_AUTHEN = "SECOND_TYPE_AUTHEN"
        private const val SECOND_TYPE_LOGIN = "SECOND_TYPE_LOGIN"
    }

    //延长会议
    fun extendMeeting(meetingId: Int, time: String, token: String) {
        // Extends a meeting by the given time, choosing RestService or MeetingService by the same
        // rule as endMeeting. A code-0 response posts extendMeetingSuccess, and any other posts
        // its msg to fail. Errors map server codes to messages: 207012 and 202028 fill in
        // MeetingStatusHelper.maximumTime, 202182, 202172 and 202178 fill in the error's data, and
        // 202317 and 202318 are parsed into meetingFail1. A parse failure falls back to the static
        // message, and other errors toast their text.
        showProgress()
        if (MeetingStatusHelper.enablePwdLessAuth && MeetingStatusHelper.needAudit == false)
            RestService.getInstance().extendMeetings(meetingId, time, token,
                { result ->
                    hideProgress()
                    if (result.code == 0) extendMeetingSuccess.postValue(true)
                    else fail.postValue(result.msg) },
                { throwable ->
                    hideProgress()
                    if (throwable is ApiException) {
                        if (throwable.originalErrorCode == "207012") {
                            sendFailToast(ErrorMessage.addParams(
                            throwable.staticErrorMsg!!,
                                MeetingStatusHelper.maximumTime.toString()
                                ))
                        } else if (throwable.originalErrorCode == "202028") {
                            sendFailToast(ErrorMessage.addParams(
                                throwable.staticErrorMsg!!,
                                MeetingStatusHelper.maximumTime.toString())) }
                        else  if(throwable.originalErrorCode == "202182"||throwable.originalErrorCode == "202172") {
                            LogUtil.print("staticErrorMsg:" + throwable.staticErrorMsg)
                            sendFailToast(ErrorMessage.addMessageData(
                                throwable.staticErrorMsg!!,
                                throwable.originalData)
                            ) }
                        else if(throwable.originalErrorCode == "202178") {
                            sendFailToast(ErrorMessage.addMessageData(
                                throwable.staticErrorMsg!!,
                                throwable.originalData))  }
                        else if(throwable.originalErrorCode == "202317"){
                            try {
                                val gson2 = Gson()
                                val listType: Type = ExtendMeetingFailCodeListType().type
                                // 202317 data is a list of quota results, and only the first
                                // result's first cycle is shown: its start and end dates, total
                                // minutes and remaining minutes fill meeting_fail_value. An empty
                                // list throws and ends in the catch.
                                val meetingFailCodeResult2: ArrayList<MeetingFailCodeResult> = gson2.fromJson(throwable.originalData, listType)
                                val cycleStartDate = (meetingFailCodeResult2[0]).cycleQuotas[0].cycleStartDate
                                val cycleEndDate = (meetingFailCodeResult2[0]).cycleQuotas[0].cycleEndDate
                                val totalQuotaMinutes = (meetingFailCodeResult2[0]).cycleQuotas[0].totalQuotaMinutes.toString()
                                val remainingMinutes = (meetingFailCodeResult2[0]).cycleQuotas[0].remainingMinutes.toString()
                                val string = context.resources.getString(R.string.meeting_fail_value,cycleStartDate,cycleEndDate,totalQuotaMinutes,remainingMinutes)
                                val string2 = context.resources.getString(R.string.meeting_fail_reason)
                                val errorStringMsg = ErrorStringMsg(string2, string)
                                meetingFail1.postValue(errorStringMsg)

                            }catch (e:Exception) {
                                sendFailToast(
                                    throwable.staticErrorMsg
                                )
                            }

                        }
                        else if(throwable.originalErrorCode == "202318") {

                            try {
                                val gson2 = Gson()
                                val listType1: Type = ExtendMeetingFailCodeSecondListType().type
                                val meetingFailCodeResult2: ArrayList<MeetingFailCodeSecondResult> = gson2.fromJson(throwable.originalData, listType1)
                                // 202318 violation code 1 reports a day limit, with limitDays
                                // filling meeting_fail_value1; any other code reports a required
                                // time, with requiredTime filling meeting_fail_value2. Both use
                                // meeting_fail_reason1 as the title.
                                if (meetingFailCodeResult2!![0].violation.errorCode == "1") {
                                    val limitDays = (meetingFailCodeResult2[0]).violation.params.limitDays.toString()
                                    val string = context.resources.getString(R.string.meeting_fail_value1,limitDays)
                                    val string2 = context.resources.getString(R.string.meeting_fail_reason1)
                                    val errorStringMsg = ErrorStringMsg(string2, string)
                                    meetingFail1.postValue(errorStringMsg)
                                }
                                else {
                                    val requiredTime = (meetingFailCodeResult2[0]).violation.params.requiredTime.toString()
                                    val string = context.resources.getString(R.string.meeting_fail_value2,requiredTime)
                                    val string2 = context.resources.getString(R.string.meeting_fail_reason1)
                                    val errorStringMsg = ErrorStringMsg(string2, string)
                                    meetingFail1.postValue(errorStringMsg)

                                }
                            }catch (e:Exception) {
                                sendFailToast(
                                    throwable.staticErrorMsg
                                )
                            }

                        }
                        else  { sendFailToast(throwable.message)
                         } }
                    else { sendFailToast(throwable.message) }
                })
        else  MeetingService.getInstance().extendMeetings(meetingId, time, token,
            { result ->
                hideProgress()
                if (result.code == 0) extendMeetingSuccess.postValue(true)
                else fail.postValue(result.msg) },
            { throwable ->
                hideProgress()
                if (throwable is ApiException) {
                    // The MeetingService path has no 207012 branch, so that code ends in the
                    // generic toast with the error text.
                    if (throwable.originalErrorCode == "202028") {
                        sendFailToast(ErrorMessage.addParams(
                        throwable.staticErrorMsg!!,
                            MeetingStatusHelper.maximumTime.toString())
                        ) }
                    else  if(throwable.originalErrorCode == "202182"||throwable.originalErrorCode == "202172") {
                        LogUtil.print("staticErrorMsg:" + throwable.staticErrorMsg)
                        sendFailToast(ErrorMessage.addMessageData(
                            throwable.staticErrorMsg!!,
                            throwable.originalData))
                     }
                    else if(throwable.originalErrorCode == "202178") {
                        sendFailToast(ErrorMessage.addMessageData(
                            throwable.staticErrorMsg!!,
                            throwable.originalData))
                    }
                    else if(throwable.originalErrorCode == "202317"){
                        try {
                            val gson2 = Gson()
                            val listType: Type = ExtendMeetingRetryFailCodeListType().type
                            val meetingFailCodeResult2: ArrayList<MeetingFailCodeResult> = gson2.fromJson(throwable.originalData, listType)
                            val cycleStartDate = (meetingFailCodeResult2[0]).cycleQuotas[0].cycleStartDate
                            val cycleEndDate = (meetingFailCodeResult2[0]).cycleQuotas[0].cycleEndDate
                            val totalQuotaMinutes = (meetingFailCodeResult2[0]).cycleQuotas[0].totalQuotaMinutes.toString()
                            val remainingMinutes = (meetingFailCodeResult2[0]).cycleQuotas[0].remainingMinutes.toString()
                            val string = context.resources.getString(R.string.meeting_fail_value,cycleStartDate,cycleEndDate,totalQuotaMinutes,remainingMinutes)
                            val string2 = context.resources.getString(R.string.meeting_fail_reason)
                            val errorStringMsg = ErrorStringMsg(string2, string)
                            meetingFail1.postValue(errorStringMsg)

                        }catch (e:Exception) {
                            sendFailToast(
                                throwable.staticErrorMsg
                            )
                        }

                    }
                    else if(throwable.originalErrorCode == "202318") {

                        try {
                            val gson2 = Gson()
                            val listType1: Type = ExtendMeetingRetrySecondFailCodeListType().type
                            val meetingFailCodeResult2: ArrayList<MeetingFailCodeSecondResult> = gson2.fromJson(throwable.originalData, listType1)
                            if (meetingFailCodeResult2!![0].violation.errorCode == "1") {
                                val limitDays = (meetingFailCodeResult2[0]).violation.params.limitDays.toString()
                                val string = context.resources.getString(R.string.meeting_fail_value1,limitDays)
                                val string2 = context.resources.getString(R.string.meeting_fail_reason1)
                                val errorStringMsg = ErrorStringMsg(string2, string)
                                meetingFail1.postValue(errorStringMsg)
                            }
                            else {
                                val requiredTime = (meetingFailCodeResult2[0]).violation.params.requiredTime.toString()
                                val string = context.resources.getString(R.string.meeting_fail_value2,requiredTime)
                                val string2 = context.resources.getString(R.string.meeting_fail_reason1)
                                val errorStringMsg = ErrorStringMsg(string2, string)
                                meetingFail1.postValue(errorStringMsg)

                            }
                        }catch (e:Exception) {
                            sendFailToast(
                                throwable.staticErrorMsg
                            )
                        }

                    }
                    else  { sendFailToast(throwable.message) }
                }
                else { sendFailToast(throwable.message) }
            })
    }

    //签到
    fun signIn(signIn: SignIn, token: String) {
        // Both sign-in variants post signInSuccess before choosing the toast, and signAndOpen 1
        // selects the combined open-door-and-sign-in message.
        showProgress()
        MeetingService.getInstance().sginIn(signIn, token,
            { result ->
                hideProgress()
                signInSuccess.postValue(true)
                if (result.getData().getSignAndOpen() == 1) {
                    sendSuccessToast(context.getResources().getString(R.string.open_door_and_sgin_succeeded))
                } else {
                    sendSuccessToast(context.getResources().getString(R.string.sign_succeeded))
                }
            }) { throwable ->
            hideProgress()
            sendFailToast(throwable.message)
        }
    }

    //匿名签到
    fun anonymousSignIn(signIn: SignIn) {
        // Sends no token. Every failure, whatever its cause, shows the signed_in message instead
        // of the error text.
        showProgress()
        RestService.getInstance().anonymousSignIn(signIn,
            { result ->
                hideProgress()
                signInSuccess.postValue(true)
                if (result.getData().getSignAndOpen() == 1) {
                    sendSuccessToast(context.getResources().getString(R.string.open_door_and_sgin_succeeded))
                } else {
                    sendSuccessToast(context.getResources().getString(R.string.sign_succeeded))
                }
            }) { throwable ->
            hideProgress()
            sendFailToast(BaseApplication.getContext().getString(R.string.signed_in))
        }
    }

    //会议提醒
    fun meetingRemind(token: String, meetingId: Int) {
        showProgress()
        MeetingService.getInstance().meetingRemind(
            token, meetingId,
            { result ->
                hideProgress()
                val success = context.resources.getString(R.string.reminder_succeeded)
                sendSuccessToast(success)
            }
        ) { throwable ->
            hideProgress()
            sendFailToast(throwable.message)
        }
    }

    //开门
    fun openDoor(
            token: String, meetingId: Int, roomId: Int,
            deviceId: String, doorNumber: String, isTempStaff: Boolean, faceId: String?, checkInType: Int
    ) {
        // Posts no LiveData: the outcome only reaches the user as a toast, and signAndOpen 1
        // selects the combined message.
        showProgress()
        MeetingService.getInstance().openDoor(
            token, meetingId, roomId, deviceId, doorNumber, isTempStaff,faceId,checkInType,
            { result ->
                hideProgress()
                if (result.getData().getSignAndOpen() == 1) {
                    sendSuccessToast(context.getResources().getString(R.string.open_door_and_sgin_succeeded))
                } else {
                    sendSuccessToast(context.getResources().getString(R.string.open_door_succeeded))
                }
            }
        ) { throwable ->
            hideProgress()
            sendFailToast(throwable.message)
        }
    }

    //获取个人信息
    fun getUserInfo(token: String) {
        // Sets the token on the returned user before posting userInfoAndMeeting, and a null
        // response posts null to fail. This method hides the dialog but never shows it.
        MeetingService.getInstance().getUserInfo(token,
            { result ->
                hideProgress()
                if (result != null) {
                    hideProgress()
                    result.getData().getSysUser().setToken(token)
                    userInfoAndMeeting.postValue(result)
                } else {
                    fail.postValue(null)
                }
            },
            { throwable ->
                hideProgress()
                sendFailToast(throwable.message)
            })
    }

    fun scheduledMeetings(
        scheduledMeeting: ScheduledMeeting,
        token: String,
        isBillingConfirmed: Boolean
    ) {
        // Books a meeting, writing isBillingConfirmed into the request before sending. The path
        // follows endMeeting's rule, except that enablePwdLessAuth is compared with true. On code
        // 0 the first returned meeting id is saved as the current booking that
        // startQueryMeetingData polls, and ZOOM bookings post zoomMeetingSuccess instead of
        // scheduledMeetingSuccess.
        showProgress()
        scheduledMeeting.isBillingConfirmed = isBillingConfirmed
        if (MeetingStatusHelper.enablePwdLessAuth == true && MeetingStatusHelper.needAudit == false) {
            RestService.getInstance().scheduledMeetings(
                scheduledMeeting,
                { result ->
                    hideProgress()
                    if (result.code == 0) {
                        // result.data is serialized back to JSON and parsed as a list of meeting
                        // results, and only the first entry's meeting id is kept.
                        val data = JSONUtils.fromJsonArray(JSONUtils.toJsonString(result.data), ScheduledMeetingResult.MeetingResultData::class.java)
                        CommonRepository.saveCurrentMeetingId(data[0].meetingInfo.meetingId, context)
                        if (scheduledMeeting.bookType == MeetingType.ZOOM.value) {
                            zoomMeetingSuccess.postValue(true)
                        } else {
                            scheduledMeetingSuccess.postValue(true)
                        }
                    }
                },
                { e ->
                    hideProgress()
                    if (e is ApiException) {
                        // A 200999 error whose tipType is 1 raises the billing dialog. Any other
                        // tipType goes on to the conflict handling below.
                        if ("200999" == e.originalErrorCode && JSONUtils.fromJson(e.originalData, MsgCodeResult::class.java).tipType == 1) {
                            val type = JSONUtils.fromJson(e.originalData, MsgCodeResult::class.java)
                            if (type.tipType == 1) {
                                LogUtil.print("提示收费弹窗")
                                billingTip.postValue(type)
                            }
                        } else if ("207012" == e.originalErrorCode) {
                            val message = ErrorMessage.addParams(e.staticErrorMsg!!, MeetingStatusHelper.maximumTime.toString())
                            Util.sendFailToast(message)
                        } else if ("202028" == e.originalErrorCode) {
                            // Booking uses applyAdvanceTime for 202028, while extendMeeting fills
                            // the same code with maximumTime.
                            val message = ErrorMessage.addParams(e.staticErrorMsg!!, MeetingStatusHelper.applyAdvanceTime.toString())
                            Util.sendFailToast(message)
                        } else if ("200999" == e.originalErrorCode) {
                            Util.print("拿出的type：" + e.originalData)
                            val type = JSONUtils.fromJson(e.originalData, MsgCodeResult::class.java)
                            try {
                                // A 200999 conflict is explained by the first non-empty list: tip
                                // entries go to meetingFail, then rooms, attendees and holidays
                                // each map to a fixed toast, and the static message is the
                                // fallback. Exceptions in this block are swallowed.
                                if (type.tipVoList != null && type.tipVoList.size != 0) {
                                    meetingFail.postValue(type)
                                } else if (type.rooms != null && type.rooms.size != 0) {
                                    Util.sendFailToast(BaseApplication.getContext().getString(R.string.meeting_room_maintain))
                                } else if (type.attendVoList != null && type.attendVoList.size != 0) {
                                    Util.sendFailToast(BaseApplication.getContext().getString(R.string.meeting_fail_person))
                                } else if (type.holidays != null && type.holidays.size != 0) {
                                    Util.sendFailToast(BaseApplication.getContext().getString(R.string.meeting_fail_holidays))
                                } else {
                                    Util.sendFailToast(e.staticErrorMsg)
                                }
                            } catch (e: Exception) {
                            }
                        } else if ("202171" == e.originalErrorCode) {
                            // On this path 202171 fills in the configured one-day reservation
                            // days; onScheduledMeetingsError reads the number from the error data
                            // instead.
                            val message = ErrorMessage.addParams(e.staticErrorMsg!!, MeetingStatusHelper.oneDayMeetingCanReserveDays.toString())
                            Util.sendFailToast(message)
                        } else if ("202169" == e.originalErrorCode || "202170" == e.originalErrorCode) {
                            try {
                                // Data is an object with min and max, e.g. min 30 and max 120 fill
                                // the message with 30-120; missing keys give empty strings,
                                // leaving only the dash.
                                val json = JSONObject(e.originalData)
                                val min = json.optString("min")
                                val max = json.optString("max")
                                LogUtil.print("it.msg111111111111111111111111111$max")
                                val message = ErrorMessage.addParams(e.staticErrorMsg!!, "$min-$max")
                                Util.sendFailToast(message)
                            } catch (e: Exception) {
                            }
                        } else if ("202317" == e.originalErrorCode) {
                            try {
                                val gson = Gson()
                                val type = ScheduledMeetingsFailCodeListType().type
                                // Builds the same quota message as extendMeeting's 202317 branch;
                                // the cast relies on the TypeToken subclass describing a list of
                                // MeetingFailCodeResult.
                                val mInfo = gson.fromJson<Any>(e.originalData, type) as List<MeetingFailCodeResult>
                                val meetingDate = mInfo[0].cycleQuotas[0].cycleStartDate
                                val meetingDate1 = mInfo[0].cycleQuotas[0].cycleEndDate
                                val totalQuotaMinutes = mInfo[0].cycleQuotas[0].totalQuotaMinutes.toString()
                                val remainingMinutes = mInfo[0].cycleQuotas[0].remainingMinutes.toString()

                                val meetingFailValue = context.resources.getString(R.string.meeting_fail_value, meetingDate, meetingDate1, totalQuotaMinutes, remainingMinutes)
                                val meetingFailReason = context.resources.getString(R.string.meeting_fail_reason)
                                val msg = ErrorStringMsg(meetingFailReason, meetingFailValue)
                                meetingFail1.postValue(msg)
                            } catch (ed: Exception) {
                                Util.sendFailToast(e.staticErrorMsg)
                            }
                        } else if ("202318" == e.originalErrorCode) {
                            try {
                                val gson = Gson()
                                val type = ScheduledMeetingsSecondFailCodeListType().type
                                val mInfo = gson.fromJson<Any>(e.originalData, type) as List<MeetingFailCodeSecondResult>
                                if (mInfo[0].violation.errorCode.equals("1")) {
                                    val limitDays = mInfo[0].violation.params.limitDays
                                    val meetingFailValue = context.resources.getString(R.string.meeting_fail_value1, limitDays.toString())
                                    val meetingFailReason = context.resources.getString(R.string.meeting_fail_reason1)
                                    val msg = ErrorStringMsg(meetingFailReason, meetingFailValue)
                                    meetingFail1.postValue(msg)
                                } else {
                                    val mRequiredTime = mInfo[0].violation.params.requiredTime
                                    val meetingFailValue = context.resources.getString(R.string.meeting_fail_value2, mRequiredTime.toString())
                                    val meetingFailReason = context.resources.getString(R.string.meeting_fail_reason1)
                                    val msg = ErrorStringMsg(meetingFailReason, meetingFailValue)
                                    meetingFail1.postValue(msg)
                                }
                            } catch (ed: Exception) {
                                Util.sendFailToast(e.staticErrorMsg)
                            }
                        } else {
                            Util.sendFailToast(e.staticErrorMsg)
                        }
                    } else {
                        Util.sendFailToast(BaseApplication.getContext().getString(R.string.appointment_failed) + ":" + e.message)
                    }
                }
            )
        } else {
            MeetingService.getInstance().scheduledMeetings(scheduledMeeting, token,
                { result ->
                    hideProgress()
                    if (result.code == 0) {
                        val data = JSONUtils.fromJsonArray(JSONUtils.toJsonString(result.data), ScheduledMeetingResult.MeetingResultData::class.java)
                        CommonRepository.saveCurrentMeetingId(data[0].meetingInfo.meetingId, context)
                        if (scheduledMeeting.bookType == MeetingType.ZOOM.value) {
                            zoomMeetingSuccess.postValue(true)
                        } else {
                            scheduledMeetingSuccess.postValue(true)
                        }
                    }
                },
                { e ->
                    hideProgress()
                    // On the token path, every error is delegated to onScheduledMeetingsError instead
                    // of being mapped here.
                    onScheduledMeetingsError(e)
                })
        }
    }

    fun meetingDataChanged(): MutableLiveData<String>? {
        return scheduleSuccess
    }

    fun cancelQueryMeetingDisposable() {
        // Disposes the booking poll; any exception from dispose is swallowed.
        try {
            if (startQueryMeetingDisposable != null) {
                startQueryMeetingDisposable!!.dispose()
            }
        } catch (e: Exception) {
        }
    }

    fun startQueryMeetingData() {
        // Polls the current booking every 30 seconds, starting at once, until checkMeetingState
        // sees a final result. A stored id of -1 means no booking is pending, and then nothing
        // starts. Request failures are only logged, and the poll continues.
        cancelQueryMeetingDisposable()
        //预约信息无变化
        if (CommonRepository.getCurrentMeetingId(context) == -1) {
            return
        }
        startQueryMeetingDisposable = Observable.interval(0, 30, TimeUnit.SECONDS)
                .subscribe {
                    RestService.getInstance().checkMeetingInfo(
                            CommonRepository.getCurrentMeetingId(context),
                            {
                                val checkMeetingResult = it.data
                                checkMeetingState(checkMeetingResult)
                            },
                            {
                                LogUtil.print("查询会议失败")
                            })
                }
    }

    private fun checkMeetingState(checkMeetingResult: CheckMeetingResult.checkMeetingData) {
        //预约信息无变化
        if (CommonRepository.getCurrentMeetingId(context) == -1) {
            return
        }
        // Result 1 is a failed sync and posts the described reason, and result 0 posts an empty
        // string; both reset the stored id to -1 and stop the poll. Any other result changes
        // nothing, so polling continues.
        if (checkMeetingResult.result == 1) {

            CommonRepository.saveCurrentMeetingId(-1, context)
            val staticErrorMsg = ErrorMessage.getDesByCode(BaseApplication.getContext(), checkMeetingResult.syncFailReason);
            scheduledSuccess.postValue(staticErrorMsg)
            cancelQueryMeetingDisposable()
        } else if (checkMeetingResult.result == 0) {
            CommonRepository.saveCurrentMeetingId(-1, context)
            scheduledSuccess.postValue("")
            cancelQueryMeetingDisposable()
        }

    }

    /**
     * 更新时间补偿
     */
    private fun updateTimeAndPowerSchedule() {
        // Fetches the server time and adds DELAYED_TIME_CODE. When time sync is configured and
        // PlatformUtil.isYL() is false, SetTimeTask receives that value after a ten-second timer.
        // The power schedule is updated afterwards on both success and failure.
        RestService.getInstance().getServerTime({ serverTimeResult ->
            val realTime = serverTimeResult.data + DELAYED_TIME_CODE
            Util.print("获取服务器时间成功:" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(realTime))
            val syncTime = CommonRepository.getIsSyncTime(context)
            LogUtil.print("获取配置是否开启时间同步：$syncTime")
            //易联不执行
            if (syncTime && !PlatformUtil.isYL()) {
                Observable.timer(10, TimeUnit.SECONDS).subscribe(SetTimeTask(realTime))
            }
            updatePowerSchedule()
        },
                {
                    Util.print("获取服务器时间失败")
                    updatePowerSchedule()
                })
    }

    /**
     * Posts the server's extend-time data, or an empty string on failure, so an observer always
     * gets a value.
     */
    fun getExtendTime(meetingId: Int) {
        RestService.getInstance().getExtendTime(meetingId, { result -> getExtendTimeSuccess!!.postValue(result.data) }) { getExtendTimeSuccess!!.postValue("") }
    }

    /**
     * 更新开关机时间
     */
    private fun updatePowerSchedule() {
        // Applies the room's power-off and power-on times only when both are non-blank and
        // automatic on/off is enabled. Unlike setMeetingBoards, it does not check
        // HWManager.getIsOff(). A failure is only logged.
        Util.print("准备更新开关机时间")
        RestService.getInstance().getPowerSchedule(CommonRepository.getRoomId(context), { powerScheduleResult ->
            if (powerScheduleResult.data != null
                    && StringUtil.isNotBlank(powerScheduleResult.data.getPowerOffTime())
                    && StringUtil.isNotBlank(powerScheduleResult.data.getPowerOnTime())) {
                if (PreferencesUtils.getBoolean(BaseApplication.getContext(), "pre_is_auto_on_off")) {
                    HWController.setPowerSchedule(BaseApplication.getContext(),
                            TimeUtil.getLongtime(powerScheduleResult.data.powerOffTime),
                            TimeUtil.getLongtime(powerScheduleResult.data.powerOnTime))
                    Util.print("更新开关机时间成功:开机时间" + powerScheduleResult.data.powerOnTime + "~关机时间：" + powerScheduleResult.data.powerOffTime)
                }
            }
        }) { throwable: Throwable? -> Util.print("更新开关机时间失败:" + throwable?.message) }
    }

    fun meetingDataChange() {
    }

    fun updatePopularGuide(b: Boolean) {}

    fun updateGeneralGuide(b: Boolean) {}

    /**
     * Unregisters the monitor callback when initDeviceMonitor has run, then disposes the meeting
     * poll, clock timer and network watchdog; onDestroy disposes the other timers.
     */
    override fun onCleared() {
        super.onCleared()
        LogUtil.print("viewModel:onCleared" + this + "deviceMonitor:" + deviceMonitor)
        if (deviceMonitor != null) {
            deviceMonitor!!.unRegisterMonitorCallBack(monitorCallback)
        }
        meetingDataDisposableCancel()
        currentTimeDisposableCancel()
        netWorkDisposableCancel()
    }


    fun onFaceResult(faceIdentifyResult: FaceIdentifyResult, meetingIndex: Int,
                     action: String, meetings: List<MeetingInfoEntity?>?) {
        // Result 0 starts face authentication for the recognized user. Any other result passes a
        // blank id, so faceAuthentication posts identify_failed without a request, and no dialog
        // is shown on that path.
        if (faceIdentifyResult.result == 0) {
            showProgress()
            faceAuthentication(faceIdentifyResult.userId, faceIdentifyResult.userInfo, action, meetingIndex, meetings)
        } else {
            //签到失败
            faceAuthentication("", "", "", 0, null)
        }
    }

    // 预约失败提示
    private fun onScheduledMeetingsError(e: Throwable) {
        // Error mapping for the MeetingService booking path. It matches the RestService branch of
        // scheduledMeetings except for 202171, where the error data itself is parsed as the
        // number. Non-ApiException errors show appointment_failed followed by the error text.
        hideProgress()
        if (e is ApiException) {
            // For 200999, only tipType 1 shows the billing dialog; other tip types go on to the
            // conflict handling below.
            if ("200999" == e.originalErrorCode && JSONUtils.fromJson(e.originalData, MsgCodeResult::class.java).tipType == 1) {
                val result = JSONUtils.fromJson(e.originalData, MsgCodeResult::class.java)
                if (result.tipType == 1) {
                    LogUtil.print("提示收费弹窗")
                    billingTip!!.postValue(result)
                }
            } else if ("207012" == e.originalErrorCode) {
                Util.sendFailToast(ErrorMessage.addParams(e.staticErrorMsg!!, MeetingStatusHelper.maximumTime.toString() + ""))
            } else if ("202028" == e.originalErrorCode) {
                Util.sendFailToast(ErrorMessage.addParams(e.staticErrorMsg!!, MeetingStatusHelper.applyAdvanceTime.toString() + ""))
            } else {
                if ("200999" == e.originalErrorCode) {
                    Util.print("拿出的type：" + e.originalData)
                    val result = JSONUtils.fromJson(e.originalData, MsgCodeResult::class.java)
                    try {
                        if (result.tipVoList != null && result.tipVoList.isNotEmpty()) {
                            meetingFail!!.postValue(result)
                        } else if (result.rooms != null && result.rooms.isNotEmpty()) {
                            Util.sendFailToast(BaseApplication.getContext().getString(R.string.meeting_room_maintain))
                        } else if (result.attendVoList != null && result.attendVoList.isNotEmpty()) {
                            Util.sendFailToast(BaseApplication.getContext().getString(R.string.meeting_fail_person))
                        } else if (result.holidays != null && result.holidays.isNotEmpty()) {
                            Util.sendFailToast(BaseApplication.getContext().getString(R.string.meeting_fail_holidays))
                        } else {
                            Util.sendFailToast(e.staticErrorMsg)
                        }
                    } catch (ignored: Exception) {
                    }
                } else if ("202171" == e.originalErrorCode) {
                    try {
                        val originalData = e.originalData
                        val min = originalData.toDouble().toInt()
                        Util.sendFailToast(ErrorMessage.addParams(e.staticErrorMsg!!, min.toString() + ""))
                    } catch (exception: Exception) {
                        LogUtil.print(exception.message)
                    }
                } else if ("202169" == e.originalErrorCode || "202170" == e.originalErrorCode) {
                    try {
                        val originalData = e.originalData
                        val jsonObject = JSONObject(originalData)
                        val min = jsonObject.optString("min")
                        val max = jsonObject.optString("max")
                        Util.sendFailToast(ErrorMessage.addParams(e.staticErrorMsg!!, min + "-" + max))
                    } catch (ignored: Exception) {
                    }
                } else if ("202317" == e.originalErrorCode) {
                    try {
                        val gson = Gson()
                        val type = ScheduledMeetingsRetryFailCodeListType().type
                        // Gson needs the TypeToken subclass to keep the generic list type; a parse
                        // or index failure falls back to the static message.
                        val list = gson.fromJson<List<MeetingFailCodeResult>>(e.originalData, type)
                        val beginTime = list[0].cycleQuotas[0]!!.cycleStartDate
                        val endTime = list[0].cycleQuotas[0]!!.cycleEndDate
                        val totalTime = list[0].cycleQuotas[0]!!.totalQuotaMinutes.toString()
                        val remainTime = list[0].cycleQuotas[0]!!.remainingMinutes.toString()
                        val repeatingTime = context.resources.getString(R.string.meeting_fail_value, beginTime, endTime, totalTime, remainTime)
                        val repeatingReason = context.resources.getString(R.string.meeting_fail_reason)
                        val meetingFailCodeResult = ErrorStringMsg(repeatingReason, repeatingTime)
                        meetingFail1!!.postValue(meetingFailCodeResult)
                    } catch (exception: Exception) {
                        Util.sendFailToast(e.staticErrorMsg)
                    }
                } else if ("202318" == e.originalErrorCode) {
                    try {
                        val gson = Gson()
                        val type = ScheduledMeetingsRetrySecondFailCodeListType().type
                        val list = gson.fromJson<List<MeetingFailCodeSecondResult>>(e.originalData, type)
                        if (list[0].violation.errorCode.equals("1")) {
                            val limitTime = list[0].violation.params!!.limitDays
                            val repeatingTime = context.resources.getString(R.string.meeting_fail_value1, limitTime.toString())
                            val repeatingReason = context.resources.getString(R.string.meeting_fail_reason1)
                            val meetingFailCodeResult = ErrorStringMsg(repeatingReason, repeatingTime)
                            meetingFail1!!.postValue(meetingFailCodeResult)
                        } else {
                            val limitTime = list[0].violation.params!!.requiredTime
                            val repeatingTime = context.resources.getString(R.string.meeting_fail_value2, limitTime.toString())
                            val repeatingReason = context.resources.getString(R.string.meeting_fail_reason1)
                            val meetingFailCodeResult = ErrorStringMsg(repeatingReason, repeatingTime)
                            meetingFail1!!.postValue(meetingFailCodeResult)
                        }
                    } catch (exception: Exception) {
                        Util.sendFailToast(e.staticErrorMsg)
                    }
                } else {
                    Util.sendFailToast(e?.staticErrorMsg)
                }
            }
        } else {
            Util.sendFailToast(BaseApplication.getContext().getString(R.string.appointment_failed) + ":" + e.message)
        }
    }

    /**
     * The standard style posts no theme value, so the last posted theme stays in effect.
     */
    fun switchToStandardStyle() {
        panelStyleData!!.postValue(ThemeRepository.getLocal5Style())
    }

    fun switchToSimplicityStyle() {
        // The simplicity and retro1 styles use the simple theme, and retro the standard one. The
        // theme is posted before the style entity.
        panelThemeData!!.postValue(ThemeRepository.THEME_SIMPLE)
        panelStyleData!!.postValue(ThemeRepository.getLocal6Style())
    }

    fun switchToRetroStyle() {
        panelThemeData!!.postValue(ThemeRepository.THEME_STAND)
        panelStyleData!!.postValue(ThemeRepository.getLocal7Style())
    }

    fun switchToRetro1Style() {
        panelThemeData!!.postValue(ThemeRepository.THEME_SIMPLE)
        panelStyleData!!.postValue(ThemeRepository.getLocal8Style())
    }
}
