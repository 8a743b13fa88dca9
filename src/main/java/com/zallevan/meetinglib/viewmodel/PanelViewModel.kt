package com.zallevan.meetinglib.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zallevan.hardware.HWController
import com.zallevan.hwlib.HWManager
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.bean.MeetingRoomMaintainResult
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.db.dto.PanelStyleEntity
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.http.restful.result.CapacityData
import com.zallevan.meetinglib.service.http.restful.result.ErrorStringMsg
import com.zallevan.meetinglib.service.http.restful.result.LoginResult
import com.zallevan.meetinglib.service.http.restful.result.MsgCodeResult
import com.zallevan.meetinglib.service.http.restful.result.SuccessResult
import com.zallevan.meetinglib.service.http.restful.result.UserInfoResult
import com.zallevan.meetinglib.service.http.service.AuthService
import com.zallevan.meetinglib.tool.face.FaceIdentifyResult
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.roomtree.MeetingRoomZone
import com.zallevan.monitor.DeviceMonitor
import com.zallevan.monitor.MonitorCallback
import com.zallevan.monitor.MonitorSettings
import io.reactivex.disposables.Disposable
import java.util.Timer

class PanelViewModel(application: Application) : AndroidViewModel(application) {
    var fail = SingleLiveEvent<String>()
    private var getServerUrlTimes = 0
    internal var checkHadBindCount = 0L
    private var isAuth = false
    var authenticationSuccess = SingleLiveEvent<SuccessResult>()
    var tokenAndTokenType = SingleLiveEvent<LoginResult>()
    private var mRootZone: MeetingRoomZone? = null
    private var rebootTimer: Timer? = null
    /**
     * Public and mutable, so any caller can change it.
     */
    var i = 0
    var reTryCheckBindDisposable: Disposable? = null
    var netWorkDisposable: Disposable? = null
    private var getPowerScheduleDisposable: Disposable? = null
    private var disposable: Disposable? = null
    var currentTimeDisposable: Disposable? = null
    private var startQueryMeetingDisposable: Disposable? = null
    var load365Disposable: Disposable? = null
    private var timers = 0L
    var meetingDataDisposable: Disposable? = null
    val FACE_USER_TYPE_STAFF = "staff"
    val FACE_USER_TYPE_TEMP_STAFF = "tempStaff"
    private var timeConsuming = 0L // 耗时
    private var createTime = 0L
    private var endTime = 0L
    val DELAYED_TIME_CODE = 20000
    private var secondType: String? = null
    private var deviceMonitor: DeviceMonitor? = null

    /** 预约会议列表数据 */
    var meetingDatas: MutableLiveData<List<MeetingInfoEntity>> = MutableLiveData();
    /**
     * Starts as an empty list rather than null, so reading it before the first load yields no
     * meetings instead of a null.
     */
    var meetingData: List<MeetingInfoEntity>? = ArrayList();

    val Load_365_MEETING_TIME = 30L

    var meetingRoomInfo = MeetingRoomInfo()

    var passWordSuccess = SingleLiveEvent<SuccessResult>()
    var cardIdSuccess = SingleLiveEvent<LoginResult>()
    var qrCodeSuccess = SingleLiveEvent<LoginResult>()

    var faceSuccess = SingleLiveEvent<SuccessResult>()
    var numberSuccess = SingleLiveEvent<SuccessResult>()

    var showSecondaryCertification = SingleLiveEvent<String>()

    var permissionFail = SingleLiveEvent<String>()

    var getExtendTimeSuccess = SingleLiveEvent<String>()
    var endMeetingSuccess = SingleLiveEvent<Boolean>()
    private var meetingRoomMaintainResult = SingleLiveEvent<MeetingRoomMaintainResult>()
    private var extendMeetingSuccess = SingleLiveEvent<Boolean>()
    private var scheduledMeetingSuccess = SingleLiveEvent<Boolean>()
    private var zoomMeetingSuccess = SingleLiveEvent<Boolean>()
    private var scheduledSuccess = MutableLiveData<String>()
    private var signInSuccess = SingleLiveEvent<Boolean>()
    private var openDoorSuccess = SingleLiveEvent<Boolean>()
    private var signInfail = SingleLiveEvent<String>()
    private var meetingFail = SingleLiveEvent<MsgCodeResult>()
    private var deBindAndStop = SingleLiveEvent<Boolean>()
    private var deviceStateSuccess = SingleLiveEvent<Boolean>()
    private var redLockSuccess = SingleLiveEvent<Boolean>()
    private var getServerConfigFail = SingleLiveEvent<Boolean>()
    private var bindSuccess = SingleLiveEvent<String>()
    private var meetingRootZone = SingleLiveEvent<MeetingRoomZone>()
    private var billingTip = SingleLiveEvent<MsgCodeResult>()
    private var screenshotId: Int = -1
    private var faceIdentifyResultData = SingleLiveEvent<FaceIdentifyResult>();
    private var meetingStartOrEnd = SingleLiveEvent<Int>();
    private var openDoorByDeviceId = SingleLiveEvent<String>()
    private var panelThemeData = SingleLiveEvent<Int>()
    private var panelBgViewData = SingleLiveEvent<PanelStyleEntity>()
    /**
     * Unlike the SingleLiveEvent fields, MutableLiveData keeps its last value and replays it to
     * each new observer, which suits state such as the panel style.
     */
    private var panelStyleData: MutableLiveData<PanelStyleEntity> = MutableLiveData()
    private var isOpenMeeting: MutableLiveData<Boolean> = MutableLiveData()
    /** 设备创建是否成功 */
    private var createDeviceSuccess = SingleLiveEvent<Boolean>()
    /** 设备截图 */
    private var screenshot = SingleLiveEvent<Int>()
    private var meetingRoomInfoData: MutableLiveData<MeetingRoomInfo> = MutableLiveData()
    /** 会议室容量 */
    private var capacityMeetingRoomData: MutableLiveData<CapacityData> = MutableLiveData()
    /** 查询设备绑定状态 */
    private var findIsBind = SingleLiveEvent<Boolean>()

    private var netWorkFail = SingleLiveEvent<Boolean>() //网络异常
    private var offNetWorkFail = SingleLiveEvent<Boolean>()
    /** 用户信息和会议 */
    private var userInfoAndMeeting: SingleLiveEvent<UserInfoResult> = SingleLiveEvent()

    /** 设备绑定状态 */
    var isBindStatus = SingleLiveEvent<Int>()

    private var toggleProgressDialog = SingleLiveEvent<Boolean>()

    private var startProgress = SingleLiveEvent<Boolean>()

    var restartApp = SingleLiveEvent<Any>()
    var crossRegional = SingleLiveEvent<Boolean>()

    var initStep = SingleLiveEvent<String>()

    var createDevice = SingleLiveEvent<String>()

    var securityCodeSuccess = SingleLiveEvent<String>()

    var licenseDay = SingleLiveEvent<Long>()

    var license365Day = SingleLiveEvent<Long>()
    var meetingFail1 = SingleLiveEvent<ErrorStringMsg>()

    private var reAInstantTimes = 0
    private var reAInstantTimer: Disposable? = null

    var context: Context

    /**
     * Property initializers run in source order, so everything declared below this block
     * (monitorCallback, TOPIC_PREFIX, SHOW_NO_NETWORK_TIMES, the QUERY_TYPE values, STANDARD) is
     * still null or zero while these calls run. Move a declaration above init if any of these
     * methods needs its value at construction.
     */
    init {
        Util.print("初始化PanelViewModel")
        // context has no initializer, so it must be assigned here, before any of the calls below
        // can read it.
        context = BaseApplication.getContext()
        showStartProgress()
        updateTimeAndPowerSchedule()
        defaultNotBind()
        getSerUrl(true)
        getVerificationcode()
        deviceIdGetToken()
        setNextGetPowerSchedule()
    }
    private var TOPIC_PREFIX = "meeting/boards/"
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
            // A fresh Any is posted each time, so every restart request reaches observers.
            // postValue also allows this callback to run off the main thread.
            restartApp.postValue(Any())
        }

        override fun onCaptureScreen(taskId: String?) {
            // Capture requests from the monitor are ignored; only screenshot requests arriving
            // through meeting messages are acted on.
            Util.print("接收到monitor消息：截图，不处理，只处理会议发过来的")
        }

        override fun onWhiteScreen() {
        }

        // On success the new token is saved, then copied into the monitor's settings, which are
        // written back so later monitor requests use it. On failure the empty handler leaves the
        // old token in place and nothing is retried.
        override fun onTokenInvalid() {
            AuthService.getInstance().deviceGetToken(PlatformUtil.getDeviceId(),
                    { result ->
                        CommonRepository.saveLoginInfo(result.data);
                        val instance: DeviceMonitor = DeviceMonitor.getInstance(BaseApplication.getContext());
                        val monitorSettings: MonitorSettings = DeviceMonitor.getInstance(BaseApplication.getContext()).getMonitorSettings();
                        // Token and type are set together from the same result, so the monitor
                        // never holds a token from one login with a type from another.
                        monitorSettings.setToken(result.getData().getAccess_token());
                        monitorSettings.setTokenType(result.getData().getToken_type());
                        instance.setMonitorSettings(monitorSettings)
                    }, { _ -> })
        }

        override fun onSetTime(settingTime: Long) {
            Util.print("接收到monitor消息：设置时间:" + settingTime)
            // The time is passed to the hardware layer unchanged, with no range or sanity check.
            HWManager.setSystemTime(settingTime)
        }

        override fun onCommonData(fullTopic: String?) {
            Util.print("接收到会议消息$fullTopic")
            // A missing "mqttConnectType" preference counts as mode 1. Only mode 2 passes the
            // topic to checkMsgCommand; mode 1 and any other value drop it.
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

    private val QUERY_TYPE_BLUE = "-1;0;1"
    private val QUERY_TYPE_BLACK = "-1;0"
    private val QUERY_TYPE_WHITE = "-1;0;1"

    private val STANDARD = "native_nomal"
}
