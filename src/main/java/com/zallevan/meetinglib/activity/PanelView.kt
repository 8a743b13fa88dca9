package com.zallevan.meetinglib.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.hjq.toast.ToastStrategy
import com.hjq.toast.Toaster
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.liulishuo.filedownloader.FileDownloader
import com.loper7.date_time_picker.dialog.CardDatePickerDialog
import com.priralor.sensoriuartmanager.SensorIUartManager
import com.priralor.sensoriuartmanager.SensorInterface
import com.zallevan.baselibrary.util.JSONUtils
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.hardware.HWController
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.activity.fragments.BaseFragment
import com.zallevan.meetinglib.activity.fragments.LandFragment
import com.zallevan.meetinglib.activity.fragments.SimpleFragment
import com.zallevan.meetinglib.activity.fragments.StandFragment
import com.zallevan.meetinglib.adapter.DoorsAdapter
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.base.BaseView
import com.zallevan.meetinglib.databinding.ViewPanelBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.db.dto.PanelStyleEntity
import com.zallevan.meetinglib.dialog.AuthenticationDialog
import com.zallevan.meetinglib.dialog.BillingDialog
import com.zallevan.meetinglib.dialog.BindRoomDialog
import com.zallevan.meetinglib.dialog.CancelMeetingDialog
import com.zallevan.meetinglib.dialog.CorporateCodeDialog
import com.zallevan.meetinglib.dialog.DeviceListDialog
import com.zallevan.meetinglib.dialog.DeviceListRecoveryDialog
import com.zallevan.meetinglib.dialog.ExtendMeetingDialog
import com.zallevan.meetinglib.dialog.FaceDialog
import com.zallevan.meetinglib.dialog.HomeDialog
import com.zallevan.meetinglib.dialog.LoginDialog
import com.zallevan.meetinglib.dialog.MaintainRoomDialog
import com.zallevan.meetinglib.dialog.MeetingDetailsDialog
import com.zallevan.meetinglib.dialog.MeetingFailDialog
import com.zallevan.meetinglib.dialog.MeetingFailDialog1
import com.zallevan.meetinglib.dialog.MeetingRoomDetails
import com.zallevan.meetinglib.dialog.MeetingSysCloselDialog
import com.zallevan.meetinglib.dialog.NetWorkFailDialog
import com.zallevan.meetinglib.dialog.ScheduledMeetingNormalDialog
import com.zallevan.meetinglib.dialog.SecondaryCertificationDialog
import com.zallevan.meetinglib.dialog.ServerUrlDialog
import com.zallevan.meetinglib.dialog.SettingBoardDialog
import com.zallevan.meetinglib.dialog.SettingExitDialog
import com.zallevan.meetinglib.dialog.SynchronousMeetingDialog
import com.zallevan.meetinglib.dialog.SynchronousSuccessDialog
import com.zallevan.meetinglib.dialog.TipsDialog
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.repository.FaceConfigRepository
import com.zallevan.meetinglib.repository.ThemeRepository
import com.zallevan.meetinglib.service.http.restful.result.CapacityData
import com.zallevan.meetinglib.service.http.restful.result.MqttInfo
import com.zallevan.meetinglib.service.http.restful.result.MqttInfoResult
import com.zallevan.meetinglib.service.http.restful.result.MsgCodeResult
import com.zallevan.meetinglib.service.http.restful.result.UserInfoResult
import com.zallevan.meetinglib.service.http.restful.send.ScheduledMeeting
import com.zallevan.meetinglib.service.http.restful.send.SignIn
import com.zallevan.meetinglib.service.http.service.BaseService
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.meetinglib.service.mqtt.MqttMsgManager
import com.zallevan.meetinglib.tool.bangqiaccess.BangQiAccessHelper
import com.zallevan.meetinglib.tool.face.FaceHelper
import com.zallevan.meetinglib.tool.face.FaceIdentifyResult
import com.zallevan.meetinglib.util.AesUtil
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.meetinglib.util.SystemStatus
import com.zallevan.meetinglib.util.SystemUtils
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.CapacityMeetingView
import com.zallevan.meetinglib.view.MeetingBgView
import com.zallevan.meetinglib.view.MeetingMaintainView
import com.zallevan.meetinglib.view.SecondSignInView
import com.zallevan.meetinglib.view.SetView
import com.zallevan.meetinglib.view.StopDialog
import com.zallevan.meetinglib.view.VerificationCode.BlockPuzzleDialog
import com.zallevan.meetinglib.view.calendar.MeetingCalendarDialog
import com.zallevan.meetinglib.view.dialog.VAlertDialog
import com.zallevan.meetinglib.view.dialog.VAlertErrorDialog
import com.zallevan.meetinglib.view.roomtree.MeetingNode
import com.zallevan.meetinglib.view.roomtree.MeetingRoomZone
import com.zallevan.meetinglib.view.roomtree.MeetingTreeAdapter
import com.zallevan.meetinglib.viewmodel.PanelViewModel
import com.zallevan.monitor.DeviceMonitor
import com.zallevan.monitor.MonitorSettings
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.signage.util.SnapShotUtil
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.InputStream
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Each constructor hands off to BaseView, and the init block at the bottom of the class then sets
 * sPanelView. No binding, view model or receiver exists until initPanelView runs, so any public
 * method that touches activityPanelBinding throws UninitializedPropertyAccessException before
 * that.
 */
class PanelView : BaseView, LifecycleOwner {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object {
        // debug lives in the companion object, so setBuildConfigDeBug on any instance changes the
        // value that isDebug returns for every caller, including Java callers through the
        // JvmStatic accessor.
        private var debug = false
        @JvmStatic fun isDebug() = debug
        // Every construction overwrites this with the newest instance through initHw. onDestroy
        // clears it only when it still points at the instance being destroyed, so destroying an
        // older panel leaves a newer one in place.
        var sPanelView: PanelView? = null

        /**
         * token获取失败,按获取token重试
         */
        val NO_TOKEN_CODE = 0

        /**
         * 会议室有绑定会议室
         */
        val BIND_CODE = 1

        /**
         * 会议室没有绑定会议室
         */
        val NO_BIND_CODE = 2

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
            // Takes the success path of getMqttInfo. The business MQTT settings arrive encrypted,
            // are decrypted with AesUtil.Decrypt1 and parsed into MqttInfo. The !! means a null
            // parse result throws NullPointerException here and the stored settings are not
            // replaced.
            LogUtil.print("解码前业务mqtt字符串：" + mqttInfoResult.data.mqtt)
            val decrypt = AesUtil.Decrypt1(
                mqttInfoResult.data.mqtt
            )
            val mqttInfo =
                JSONUtils.fromJson(decrypt, MqttInfo::class.java)!!
            //保存mqtt连接信息
            panelView.saveMqttInfo(mqttInfo)
            // The connect type is stored before the branch below, so later readers of the
            // repository see the type that matches the settings just saved.
            CommonRepository.saveMqttConnectType(
                panelView.context,
                mqttInfoResult.data.type
            )
            // Only type 1 skips the second broker. Any other value also decrypts metaSpaceMqtt,
            // stores it under the metaSpace keys and sets isConnectMeatSpaceMqtt, which initMqtt
            // and updateDeviceMonitor both read.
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
            // A true flag goes to initDeviceMonitor, which registers the monitor connection. A
            // false flag sets up the monitor's settings and then initialises MqttMsgManager for
            // the business broker.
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
                // This reconnects only when an earlier success left a non-blank mqttHost in
                // preferences, and it uses whatever isConnectMeatSpaceMqtt currently holds, which
                // is false on a fresh instance. With no stored host nothing connects until
                // getMqttInfo runs again.
                panelView.initMqtt(panelView.isConnectMeatSpaceMqtt)
            }
        }
    }


    /**
     * startCheckFace launches the face activity with this request code, and onActivityResult acts
     * only on results that carry it.
     */
    private val REQUEST_CODE_CHECK_FACE = 10203
    private lateinit var viewModelStoreOwner: ViewModelStoreOwner
    /**
     * This store owns the PanelViewModel created in initPanelView, which ties the view model to
     * this view and not to the activity. Both onDestroy and onDetachedFromWindow clear it, and
     * clearing calls the view model's onCleared.
     */
    private val viewModelStore = ViewModelStore()

    /**
     * The idle countdown is in seconds: startFreeBgViewDisposable waits 120 s with no restart
     * before playFreeBgView replaces the meeting screen with the playback media.
     */
    private val FREE_BG_VIEW_FTIME = 120L
    private var themeId = 0
    /**
     * buildFragment sets this only for the three known themes. An unknown theme leaves the
     * previous value and still builds a StandFragment, so showFragment compares later themes
     * against the last known one.
     */
    private var currentThemeType: Int? = null
    /**
     * This is the Timer that resetLongClickTimes replaces on every long press of the exit area.
     * onDestroy cancels it.
     */
    private var timer: Timer? = null
    /**
     * extendMeetingId and extendTime are filled when the extend dialog is confirmed, and read when
     * authentication for dialog_extend_meeting succeeds. A missing id becomes 0 and a missing time
     * becomes an empty string at that point.
     */
    private var extendMeetingId: Int? = null
    private var extendTime: String? = null
    private var panelStyleEntity: PanelStyleEntity? = null
    /**
     * This is the latest meetingDatas value. Most actions target index 0; the second sign-in view
     * shows index 1, and meetingIndex 1 makes sign-in and QR codes use it.
     */
    private var meetingList: List<MeetingInfoEntity>? = null
    /**
     * This is the meeting list that the authentication dialog hands back. Captcha, security-code
     * and face-result calls pass it on instead of meetingList.
     */
    private var meetings: List<MeetingInfoEntity>? = null
    private var selectRoomDialog: Dialog? = null
    private var setPopupWindow: PopupWindow? = null
    private var hideDialogTimer: Timer? = null
    private var corporateCodeDialog: CorporateCodeDialog? = null
    private lateinit var bangQiAccessHelper: BangQiAccessHelper
    var isConnectMeatSpaceMqtt = false
    /**
     * This is the ledType seen by the last showFreeView call. Comparing against it lets a data
     * refresh with an unchanged status leave a running idle countdown alone.
     */
    private var meetingStatus = 0
    private var user: String? = null
    private var password: String? = null
    /**
     * The flag turns true on the first reader-info broadcast and is never reset here.
     * setImgCardStatus shows the card icon only after that.
     */
    private var hasCardReader = false
    /**
     * This records the action of the open authentication dialog. The card and QR token observers
     * pass it to getPermission, so it has to match the dialog that produced the token.
     */
    private var authAction = ""
    var meetingIndex = 0
    var buildScheduledMeeting: ScheduledMeeting? = null
    private var bindState = 0
    private var bindDialog: BindRoomDialog? = null
    /**
     * startCheckHadBind resets this counter to 0, and each checkHadBind call adds one before it
     * asks the view model for the bind status.
     */
    private var checkHadBindCount = 0
    /**
     * Two long presses (POP_EXIT_TIMES) within 3000 ms (POP_EXIT_TIME_OUT) of each other open the
     * exit dialog; resetLongClickTimes zeroes the count after each quiet gap.
     */
    private val POP_EXIT_TIME_OUT = 3000
    private val POP_EXIT_TIMES = 2
    private var longClickTimes = 0
    /**
     * The id stays -1 until a leaf room is confirmed in the room picker. bindDevices rejects any
     * negative id, so binding needs a real selection.
     */
    private var selectRoomId = -1
    private var selectRoomEmail = ""
    private var isDUBUG = false
    private var actionMeeting: String? = null
    private var authenticationDialog: AuthenticationDialog? = null
    /**
     * The authentication callback stores its actionResult here. Captcha, security-code and face
     * results reuse it, so a second dialog opened before they return replaces it.
     */
    private var action = ""
    private val HIDE_DIALOG_TIME = 5

    /**
     * This is the auto-hide delay, in milliseconds, for the bottom bar and the settings popup:
     * 10000 ms means both close 10 s after being opened.
     */
    private val AUTO_HIDE_DELAY_MILLIS = 10000

    /**
     * Some older devices needs a small delay between UI widget updates
     * and a change of the status and navigation bar.
     */
    private val UI_ANIMATION_DELAY = 300
    /**
     * The Handler is bound to the looper of the thread that builds the view, normally the main
     * thread, so both runnables below touch views on that thread.
     */
    private val mHideHandler = Handler()
    /**
     * One runnable closes both the bottom bar and the settings popup, so a single delayedHide call
     * covers whichever of them is open.
     */
    private val mHideRunnable = Runnable {
        hideBottomView()
        if (setPopupWindow?.isShowing == true) {
            setPopupWindow?.dismiss()
        }
    }

    /**
     * The runnable makes the bottom bar visible, then slides it up from one bar-height below its
     * place (Y from 1.0 to 0.0 of its own height) over 300 ms.
     */
    private val mShowPart2Runnable = Runnable {
        // Delayed display of UI elements
        activityPanelBinding.bottomSetView.visibility = VISIBLE
        val translateAnimation: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        )

        translateAnimation.duration = 300
        activityPanelBinding.bottomSetView?.startAnimation(translateAnimation)
    }
    /**
     * mVisible says whether the bottom bar counts as shown. toggle reads it to choose between
     * hiding and showing, and only showBottomView and hideBottomView change it.
     */
    private var mVisible = false

    // 视图绑定。
    lateinit var activityPanelBinding: ViewPanelBinding

    // 空闲界面定时器：闲置界面。
    private var freeBgViewDisposable: Disposable? = null
    /**
     * toggleProgressDialog(true) starts this one-minute timer as a fallback that hides the
     * progress view. A false value disposes it and hides the progress view at once.
     */
    private var showProgressDisposable: Disposable? = null
    private var hideStatusBarDisposable: Disposable? = null

    /**
     * The room tree loaded by the view model is cached here, so getRoomData can open the picker
     * again without another request.
     */
    private var mRootZone: MeetingRoomZone? = null

    /**
     * currentFragment is the theme fragment placed in rlContainer. Style, room, meeting, time and
     * open-state updates are all forwarded to it; a null fragment skips them.
     */
    private var currentFragment: BaseFragment? = null

    // 状态缓存区：缓存房间、密码等路由地址。
    private var meetingRoomInfo: MeetingRoomInfo? = null
    private var serverUrlDialog: ServerUrlDialog? = null
    private var homeDialog: HomeDialog? = null
    private var loginDialog: LoginDialog? = null

    // 视图区。
    private var roomEt: TextView? = null
    private var roomDoorAet: AutoCompleteTextView? = null

    // 传感器串口管理。
    private var sensorIUartManager: SensorIUartManager? = null
    /**
     * componentActivity is set once in initPanelView from the view's context. Receivers,
     * fragments, windows and permission requests all go through it.
     */
    private lateinit var componentActivity: FragmentActivity

    // 会议提醒。
    private var meetingRemindDisposable // 会议提醒定时器。
            : Disposable? = null
    /**
     * The flag is true while the current time is inside the first meeting's reminder window. It
     * feeds the bottom bar's reminder button and makes showBottomView allow the bar to open.
     */
    private var meetingRemind = false

    /**
     * Dialog references are kept so that view model results can dismiss the matching dialog and
     * onDestroy can close any that are still open.
     */
    var maintainDialog: MaintainRoomDialog? = null
    private var synchronousMeetingDialog: SynchronousMeetingDialog? = null
    private var synchronousSuccessDialog: SynchronousSuccessDialog? = null
    private var deviceRepairDialog: DeviceListDialog? = null
    private var deviceRecoveryDialog: DeviceListRecoveryDialog? = null
    private var faceDialog: FaceDialog? = null
    private var tipsDialog: TipsDialog? = null
    private var vAlertDialog: VAlertDialog? = null
    private var extendMeetingDialog: ExtendMeetingDialog? = null
    private var cancelMeetingDialog: CancelMeetingDialog? = null
    private var scheduledMeetingNormalDialog: ScheduledMeetingNormalDialog? = null
    private var netWorkfailDialog: NetWorkFailDialog? = null
    private var secondaryCertificationDialog: SecondaryCertificationDialog? = null
    private var blockPuzzleDialog: BlockPuzzleDialog? = null
    private var deviceMonitor: DeviceMonitor? = null
    /**
     * faceHelper is assigned only in initFace, and only when FaceHelper.useFace() is true; on a
     * device without face support it stays uninitialised.
     */
    private lateinit var faceHelper: FaceHelper
    /**
     * tokenAndTokenType fills this together with temporaryToken. The cross-region confirm button
     * passes both to getInstantiateDevice.
     */
    var temporaryTokenType: String? = null

    /**
     * Each authentication action maps to one of these type codes in showAuthenticationView, and
     * buildCodeStr puts the code into the QR content; maintain and recovery-maintain share "6".
     */
    private val QR_CODE_TYPE_AUTHENTICATION = "0"
    private val QR_CODE_TYPE_END = "3"
    private val QR_CODE_TYPE_EXTEND = "2"
    private val QR_CODE_TYPE_SIGN_IN = "1"
    private val QR_CODE_TYPE_MAINTAIN = "6"
    private val QR_CODE_TYPE_OPEN_DOOR = "8"
    private val QR_CODE_TYPE_LOCK_RED = "5"
    private val QR_CODE_TYPE_REMIND = "4"
    private val QR_CODE_TYPE_DEVICE_REPAIR = "7"

    private var temporaryToken: String? = null
    /**
     * The token from the first booking attempt is kept here, so the billing dialog's confirm can
     * resend the same meeting with the same token.
     */
    private var scheduledMeetingToken: String? = null
    private var meetingSysCloselDialog: MeetingSysCloselDialog? = null
    private var stopDialog: StopDialog? = null
    /**
     * resetTimer disposes this and starts a new 15 s timer each time, so the stop dialog closes
     * itself 15 s after it opens or after its last onAction.
     */
    private var stopDialogDisposable: Disposable? = null
    var meetingPanelListener: MeetingPanelListener? = null
    private var reminTime = 0

    fun setMeetingListener(meetingListener: MeetingPanelListener) {
        meetingPanelListener = meetingListener
    }

    private var IS_BUILD_CONFIG_DEBUG = "is_config_debug"

    /**
     * The client uses BaseService's socket factory and trust manager. initGlide routes Glide's URL
     * loading through it only when the repository's ignore-certificate setting is on.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient().newBuilder()
        .sslSocketFactory(BaseService.getSslSocketFactory(), BaseService.trustManager)
        .build()
    /**
     * STANDARD is the board style that the bind dialog always sends to bindDevices.
     */
    private val STANDARD = "native_nomal"
    /**
     * Handles the reader-info broadcast. It stores the reader status under "cardstatus", marks
     * that a reader exists and moves the card icon to the reported position. initCardReceive
     * registers it only when the card setting is enabled.
     */
    private val rfidReaderReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "ACTION_RFID_READER_INFO" -> {
                    val cardstatus =
                        intent.getBooleanExtra("EXT_RFID_READER_STATUS", false)
                    PreferencesUtils.putBoolean(context, "cardstatus", true == cardstatus)
                    val cardposint =
                        intent.getParcelableExtra<Point>("EXT_RFID_READER_POSITION")
                    hasCardReader = true
                    Util.print("接收到得读卡器位置:$cardstatus")
                    setImgCard(true == cardstatus, cardposint)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Handles card-number broadcasts and is always registered in initCardReceive. Every swipe goes
     * to readCardNum, which acts only while an authentication dialog is open.
     */
    private val cardReceive: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "ACTION_RFID_CARD" -> {
                    val card = intent.getStringExtra("EXT_RFID_CARD_NUM")
                    readCardNum(card)
                }
                else -> {
                }
            }
        }
    }

    /**
     * The registry starts in the INITIALIZED state. Window attach, visibility and detach move it
     * through the lifecycle, and the LiveData observers in subscribeLiveData follow that state.
     */
    private val mRegistry: LifecycleRegistry = LifecycleRegistry(this)


    override fun getLifecycle(): LifecycleRegistry {
        return mRegistry
    }

    /**
     * The host implements these callbacks. The panel calls them to finish, to restart the app
     * after the view model's restartApp event, to apply a language and to keep the screen on.
     */
    interface MeetingPanelListener {
        /**
         * 关闭MeetingPanel
         */
        fun onFinish()

        /**
         * 重启整个APP
         */
        fun onRestartAPP()

        /**
         * 切换APP语言
         */
        fun setLanguage(la: String)

        /**
         * 当前屏幕需要保持常亮
         */
        fun setScreenNeedKeep(needKeep: Boolean)
    }

    private fun initHw() {
        // The init block calls this during construction, so sPanelView points at a panel before
        // initPanelView has set anything up.
        sPanelView = this
    }


    /**
     * The order matters. componentActivity has to be known before HWController and the view model
     * factory use it, the binding has to exist before subscribeLiveData reads panelViewModel, and
     * the observers are attached before the view model's onCreate starts its work.
     */
    fun initPanelView() {
        LogUtil.print("panelView:onAttachedToWindow:${context}")
        Util.setDm(context)
        BaseApplication.context = context
        val activityByContext = Util.getActivityByContext(context)
        // A FragmentActivity is required because showFragment uses its supportFragmentManager and
        // the view model factory uses its application; any other host fails here with
        // RuntimeException.
        if (activityByContext !is FragmentActivity) {
            throw RuntimeException("Panel view should used in FragmentActivity")
        }
        componentActivity = activityByContext
        LogUtil.print("panelView:onAttachedToWindow:${context}")
        HWController.startService(componentActivity)
        activityPanelBinding = ViewPanelBinding.inflate(LayoutInflater.from(context), this, true)
        // The owner lambda returns this view's own viewModelStore, so every PanelView gets a
        // separate PanelViewModel, built by AndroidViewModelFactory with the activity's
        // application.
        activityPanelBinding.panelViewModel = ViewModelProvider(ViewModelStoreOwner { viewModelStore },
                ViewModelProvider.AndroidViewModelFactory(componentActivity.application)).get(PanelViewModel::class.java)
        subscribeLiveData()
        activityPanelBinding.panelViewModel?.onCreate()
        initPanelApp()
        init()
        initToast()
    }


    private fun initToast() {
        LogUtil.print("初始化toast")
        Toaster.init(componentActivity.application, PanelToastStrategy())
    }

    /**
     * initViews comes first because it creates the home, bind, captcha and alert dialogs that
     * later observers and clicks use. The RFID query comes after the receivers are registered, so
     * a reply broadcast can reach rfidReaderReceiver.
     */
    private fun init() {
        initViews()
        initAuthView()
        initAccessDoor()
        initCardReceive()
        HWController.queryRfidReaderInfo(context)
        setClick()
        if (CommonRepository.getIgnoreCertificate(context)) {
            initGlide()
        }
        hideStatusBar()
        if (CommonRepository.getOpenSensor(context)) {
            initSensor()
        }
        // The screen-keep setting reaches the host only when setMeetingListener was called before
        // initPanelView; otherwise the call is skipped at start-up.
        meetingPanelListener?.setScreenNeedKeep(CommonRepository.getScreenNeedKeep(context))
    }

    /**
     * Replaces the app-wide Glide loader for GlideUrl to InputStream, so every later Glide URL
     * load in the process goes through okHttpClient.
     */
    private fun initGlide() {
        val registry = Glide.get(componentActivity.applicationContext).registry
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }


    /**
     * Applies the language to the stored application context first, then lets the host apply it,
     * for example by recreating its UI.
     */
    fun setLanguage(s: String) {
        LogUtil.print("设置语言：$s")
        AppLanguageUtils.setLanguage(BaseApplication.context, s)
        meetingPanelListener?.setLanguage(s)
    }


    fun setLanguageView(isShow: Boolean) {
        PreferencesUtils.putBoolean(BaseApplication.context, "pre_is_show_language", isShow)
    }

    /**
     * Forwards the time tick only to the current theme fragment; with no fragment it does nothing.
     */
    fun updateTime() {
        currentFragment?.updateTime()
    }

    /**
     * 设置是否自动开关机
     */
    fun setAutomaticShutdown(isAuth: Boolean) {
        PreferencesUtils.putBoolean(BaseApplication.context, "pre_is_auto_on_off", isAuth)
    }

    fun setBuildConfigDeBug(isConfigDebug: Boolean) {
        debug = isConfigDebug
    }

    /**
     * 初始化
     */
    private fun initPanelApp() {
        FileDownloader.setup(context)
    }


    fun onStart() {
        LogUtil.print("panelActivity:onStart:${context}")
    }

    fun onStop() {
        LogUtil.print("panelActivity:onStop:${context}")

    }

    /**
     * The status-bar interval is started again here; hideStatusBar disposes the old one first, so
     * repeated resumes keep a single interval.
     */
    fun onResume() {
        LogUtil.print("panelActivity:onResume:${context}")
        hideStatusBar()
        activityPanelBinding.faceCaptureView.onResume()
        activityPanelBinding.panelViewModel?.onResume()
    }

    fun onPause() {
        activityPanelBinding.faceCaptureView.onPause()
    }


    /**
     * 绑定view模型
     */
    private fun subscribeLiveData() {
        // The observers use this@PanelView as lifecycle owner, so they receive values only while
        // the view's registry is at least STARTED, which follows window visibility.
        activityPanelBinding.panelViewModel?.run {
            // A true value runs the panel's fallback for a failed server lookup. A false value
            // tells the view model to continue with the success path.
            getServerConfigFail.observe(this@PanelView) {
                if (it) {
                    this@PanelView.getServerConfigFail()
                } else {
                    activityPanelBinding.panelViewModel?.getServerConfigSuccess()
                }
            }
            licenseDay.observe(this@PanelView) {
                showLicenseTip(it)
            }
            tokenAndTokenType.observe(this@PanelView) {
                temporaryToken = it.access_token
                temporaryTokenType = it.token_type
            }
            billingTip.observe(this@PanelView) {
                showBillingDialog(it)
            }
            license365Day.observe(this@PanelView) {
                show365LicenseTip(it)
            }
            restartApp.observe(this@PanelView) {
                //退出重启
                meetingPanelListener?.onRestartAPP()
            }
            // The fragment is switched before themeId is stored; showFragment compares against
            // currentThemeType, not themeId.
            panelThemeData.observe(this@PanelView) { it ->
                showFragment(it)
                this@PanelView.themeId = it

            }
            // A new background signal refreshes the media and then reapplies the meeting-state
            // views, which may restart or cancel the idle countdown.
            panelBgViewData.observe(this@PanelView) {
                //背景图
                showBgView()
                //会议数据
                onMeetingInfoChange()
            }
            // Capacity data first reapplies free-view logic, then goes to the fragment and the
            // capacity view; showCapacityData also sets the LEDs from MeetingStatusHelper.
            capacityMeetingRoomData.observe(this@PanelView) { capacityData ->
                showFreeView()
                currentFragment?.showCapacityRoom(capacityData)
                showCapacityData(capacityData)
            }
            // The style is stored so that later showBgView calls reuse its background. The
            // fragment and the capacity view get its colours at once.
            panelStyleData.observe(this@PanelView) {
                panelStyleEntity = it
                showStyleBg(it)

                currentFragment?.onStyleChange(it)

                activityPanelBinding?.capacityMeetingView?.setTextColor(it.primaryColor)

            }
            // Each false value shows a new MeetingSysCloselDialog and overwrites the field, and a
            // later true dismisses the dialog the field holds. Both values are passed on to the
            // fragment.
            isOpenMeeting.observe(this@PanelView) {
                if (it) {
                    meetingSysCloselDialog?.dismiss()
                } else {
                    meetingSysCloselDialog = MeetingSysCloselDialog.Builder(componentActivity as Context).show()
                }
                currentFragment?.isOpenMeeting(it)
            }
            meetingStartOrEnd.observe(this@PanelView) {
                bangQiAccessHelper.sendMeetingStatus(it)
            }
            openDoorByDeviceId.observe(this@PanelView) {
                bangQiAccessHelper.openDoorById(it)
            }

            // The network-failure dialog appears only after a successful bind has been stored;
            // offNetWorkFail dismisses the instance held in netWorkfailDialog.
            netWorkFail.observe(this@PanelView) {
                if (PreferencesUtils.getBoolean(this@PanelView.context, "pre_is_bind_success")) {
                    netWorkfailDialog = NetWorkFailDialog.Builder(context).show("")?.setOnClick(NetWorkFailListener(this@PanelView))
                }
            }
            offNetWorkFail.observe(this@PanelView) {
                netWorkfailDialog?.dismiss()
            }
            deBindAndStop.observe(this@PanelView) {
                stopPlay()
            }
            // Null room info is ignored, so the last good room stays in meetingRoomInfo for
            // booking, details and device dialogs.
            meetingRoomInfoData.observe(this@PanelView) {
                if (it != null) {
                    this@PanelView.meetingRoomInfo = it
                    onMeetingInfoChange()
                    //设置给当前所需的fragment
                    currentFragment?.onMeetingRoomInfoChange(it)
                }
            }
            // The list is stored before onMeetingInfoChange runs, because the reminder, second
            // sign-in and QR code logic read meetingList.
            meetingDatas.observe(this@PanelView) {
                meetingList = it
                onMeetingInfoChange()
                //设置给当前所需的fragment
                currentFragment?.onMeetingInfoChange(it)
            }
            // The user details needed for booking have arrived, so authentication is closed and
            // the booking dialog opens with that user's name and token.
            userInfoAndMeeting.observe(this@PanelView) {
                //获取人员和会议数据之后，显示下一步dialog
                hideAuthenticationView()
                showScheduledMeetingDialog(it)
            }
            // needAudit is force-unwrapped, so a null value throws here. With audit on, a
            // "submitted" tip appears; room type 3 swaps the booking dialog for the
            // synchronous-meeting dialog; any other type shows the "appointment succeeded" toast.
            scheduledMeetingSuccess.observe(this@PanelView) {
                if (it == true) {
                    //如果当前会议室启用预定审核就显示提交成功
                    if (MeetingStatusHelper.needAudit!!) {
                        Util.sendTipsToast(resources.getString(R.string.submitted_successfully))
                        scheduledMeetingNormalDialog?.dismiss()
                    } else {
                        //同步会议室不显示预约成功
                        if (MeetingStatusHelper.meetingRoomType == 3) {
                            scheduledMeetingNormalDialog?.dismiss()
                            synchronousMeetingDialog = SynchronousMeetingDialog.Builder(context).show()
                            startQueryMeetingData()
                        } else {
                            Util.sendSuccessToast(resources.getString(R.string.appointment_succeeded))
                            scheduledMeetingNormalDialog?.dismiss()
                        }
                    }
                }
            }
            // A non-blank value is the failure text for SynchronousSuccessDialog and a blank value
            // means success. A new dialog is built only when none exists or the previous one is no
            // longer showing, so rapid results don't stack dialogs.
            scheduledSuccess.observe(this@PanelView) {

                synchronousMeetingDialog?.dismiss()
                if (StringUtil.isNotBlank(it)) {
                    LogUtil.print("关闭同步会议弹窗，并显示预定失败弹窗")
                    if (synchronousSuccessDialog == null) {
                        synchronousSuccessDialog = SynchronousSuccessDialog.Builder(context).show(it)
                    } else {
                        if (synchronousSuccessDialog?.isShowing == false) {
                            synchronousSuccessDialog = SynchronousSuccessDialog.Builder(context).show(it)
                        }
                    }
                } else {
                    LogUtil.print("关闭同步会议弹窗，并显示预定成功弹窗")
                    if (synchronousSuccessDialog == null) {
                        synchronousSuccessDialog = SynchronousSuccessDialog.Builder(context).show("")
                    } else {
                        if (synchronousSuccessDialog?.isShowing == false) {
                            synchronousSuccessDialog = SynchronousSuccessDialog.Builder(context).show("")
                        }
                    }
                }
            }
            // The success carries the token, action, check-in type, user, meeting and face id that
            // showSecondaryPage needs to finish the action the user authenticated for.
            authenticationSuccess.observe(this@PanelView) {
                //认证成功,并且获取权限成功
                Util.print("认证成功,并且获取权限成功")
                hideAuthenticationView()
                showSecondaryPage(it.token, it.action, it.checkInType, it.userId, it.meetingId, it.isTempStaff, it.faceId)
            }
            endMeetingSuccess.observe(this@PanelView) {
                if (it == true) {
                    Util.print("结束会议成功")
                    Util.sendSuccessToast(resources.getString(R.string.end_meeting_succeeded))
                    cancelMeetingDialog?.dismiss()
                }
            }
            extendMeetingSuccess.observe(this@PanelView) {
                if (it == true) {
                    Util.sendSuccessToast(resources.getString(R.string.extend_meeting_succeeded))
                    extendMeetingDialog?.dismiss()
                }
            }
            // The view model has returned the latest end time allowed for an extension, which
            // becomes the choice in the extend dialog.
            getExtendTimeSuccess.observe(this@PanelView) {
                //获取到了可延时的结束时间,显示延时dialog
                showExtendMeetingDialog(it)
            }
            signInSuccess.observe(this@PanelView) {
                if (it == true) {
                    hideAuthenticationView()
                }
            }
            openDoorSuccess.observe(this@PanelView) {
                if (it == true) {
                    hideAuthenticationView()
                }
            }
            // A failed sign-in shows the server text as a tip and closes authentication, which
            // also resets meetingIndex to 0.
            signInfail.observe(this@PanelView) {
                Util.sendTipsToast(it)
                hideAuthenticationView()
            }
            deviceStateSuccess.observe(this@PanelView) {
                if (it == true) {
                    Util.sendSuccessToast(resources.getString(R.string.successful_repair))
                    deviceRepairDialog?.dismiss()
                    deviceRecoveryDialog?.dismiss()
                }
            }
            // A card token and a QR token both ask for permission for authAction and meetingIndex;
            // the card path passes 9 as the check-in type and the QR path passes 2.
            cardIdSuccess.observe(this@PanelView) {
                Util.print("刷卡认证成功获取到token,获取是否有权限")
                activityPanelBinding.panelViewModel?.getPermission(it, meetingList, authAction, 9, meetingIndex)
            }
            qrCodeSuccess.observe(this@PanelView) {
                Util.print("二维码认证成功获取token,获取是否有权限  ")
                activityPanelBinding.panelViewModel?.getPermission(it, meetingList, authAction, 2, meetingIndex)
            }

            redLockSuccess.observe(this@PanelView) {
                tipsDialog?.dismiss()
            }


            // Only a successful maintenance result closes the maintenance and tips dialogs; a
            // failure leaves them open.
            meetingRoomMaintainResult.observe(this@PanelView) {
                // 维护成功
                if (it.success) {
                    maintainDialog?.dismiss()
                    tipsDialog?.dismiss()
                }
            }
            // A failure keeps the authentication dialog open and hands it the message, or an empty
            // string when the message is null.
            fail.observe(this@PanelView) {
                authenticationDialog?.showFailHideOtherPage(it ?: "")
            }
            // A permission failure closes authentication and progress and shows the message as a
            // failure toast.
            permissionFail.observe(this@PanelView) {
                hideAuthenticationView()
                hideProgress()
                Util.sendFailToast(it ?: "")
            }
            toggleProgressDialog.observe(this@PanelView) {
                this@PanelView.toggleProgressDialog(it)
            }
            startProgress.observe(this@PanelView) {
                this@PanelView.startProgressShow(it)
            }
            meetingFail.observe(this@PanelView) {
                MeetingFailDialog.Builder(context).show(it)
            }
            meetingFail1.observe(this@PanelView) {
                MeetingFailDialog1.Builder(context).show(it.title, it.value)
            }
            // The theme fragment is rebuilt or kept from ThemeRepository before the bind state
            // decides which dialog, if any, covers it.
            isBindStatus.observe(this@PanelView) {
                Util.print("展板是否绑定：$it")
                showFragment(ThemeRepository.getTheme())
                showNotBindView(it)
            }
            // A blank value means the bind worked: the success flag is stored and both setup
            // dialogs close. Any other text is shown as an error and the dialogs stay open.
            bindSuccess.observe(this@PanelView) {
                hideProgress()
                if (StringUtil.isBlank(it)) {
                    PreferencesUtils.putBoolean(context, "pre_is_bind_success", true)
                    bindDialog?.dismiss()
                    homeDialog?.dismiss()
                } else {
                    VAlertErrorDialog.Builder(context).setMessage(it).show()
                }
            }
            meetingRootZone.observe(this@PanelView) {
                mRootZone = it
                popupSelectRoomWindow()
            }
            // After the corporate-code step, a created device starts the bind check and MQTT
            // fetch; a failure falls back to the home dialog's login page.
            createDeviceSuccess.observe(this@PanelView) {
                corporateCodeDialog?.dismiss()
                if (it) {
                    //成功就轮询是否已经绑定
                    startCheckHadBind()
                } else {
                    //失败就打开登录
                    homeDialog?.showLogin()
                }
            }
            screenshot.observe(this@PanelView) {
                screenShot(it)
            }
            createDevice.observe(this@PanelView) {
                loginDialog?.dismiss()
            }
            crossRegional.observe(this@PanelView) {
                //跨区
                vAlertDialog?.showConfirmDialog(componentActivity)
            }
            findIsBind.observe(this@PanelView) {
                showBindPopuwindow()
            }
            // The observer is attached but does nothing with the value.
            initStep.observe(this@PanelView) { }
            showSecondaryCertification.observe(this@PanelView) {
                showSecondaryCertificationDialog(it)
            }
            securityCodeSuccess.observe(this@PanelView) {
                secondaryCertificationDialog?.dismiss()
            }
        }

    }

    /**
     * The confirm button resends the last built meeting with the token saved by the first attempt
     * and a third argument of true instead of false. buildScheduledMeeting has to be set by the
     * booking dialog first, or the !! throws.
     */
    private fun showBillingDialog(data: MsgCodeResult) {
        val dialog = BillingDialog.Builder(context)
                .show(data)
        dialog?.setOnClick(object : BillingDialog.OnClick {
            override fun onConfirm() {
                activityPanelBinding?.panelViewModel?.scheduledMeetings(buildScheduledMeeting!!, scheduledMeetingToken ?: "", true)
            }
        })
    }

    /**
     * The panel's own size and screen position are passed so the booking dialog can match the
     * panel. In the password-less path the result is null, so the names and the token are empty
     * strings.
     */
    private fun showScheduledMeetingDialog(result: UserInfoResult?) {
        val layoutwidth = width
        val layoutheight = height
        val locationonwindow = IntArray(2)
        getLocationOnScreen(locationonwindow)
        val l = locationonwindow[0]
        val t = locationonwindow[1]
        scheduledMeetingNormalDialog = ScheduledMeetingNormalDialog(componentActivity)
                .scheduledMeetingNormalDialog(
                        meetingList,
                        result?.data?.sysUser?.realName ?: "",
                        result?.data?.sysUser?.realNameEn ?: "",
                        result?.data?.sysUser?.token ?: "",
                        MeetingStatusHelper.enableFastReserve,
                        MeetingStatusHelper.enableCommonReserve,
                        layoutwidth, layoutheight, l, t
                )
                .setOnClick(object : ScheduledMeetingNormalDialog.OnClick {
                    override fun onConfirm(meetingName: String, time: Int, startTime: Long, endTime: Long, startNow: Int, meetingType: Int, zoomType: Int, zoomWait: Int, zoomMute: Int, zoomRecordLocale: Int, zoomAllowInBeforeHost: Int, waitingRoom: Int, muteEnableJoin: Int, onlyEnterpriseUser: Int, allowInBeforeHost: Int, meetingScale: Int) {
                        buildScheduledMeeting = buildScheduledMeeting(meetingName, time, result, startTime, endTime, startNow, meetingType, zoomWait, zoomMute, zoomRecordLocale, zoomAllowInBeforeHost, waitingRoom, muteEnableJoin, onlyEnterpriseUser, allowInBeforeHost, meetingScale, zoomType)
                        // Password-less auth without audit books with the stored token instead of the user's
                        scheduledMeetingToken = if (MeetingStatusHelper.enablePwdLessAuth && MeetingStatusHelper.needAudit == false) CommonRepository.getToken(context) else result?.data?.sysUser?.token ?: ""
                        activityPanelBinding.panelViewModel?.scheduledMeetings(buildScheduledMeeting!!
                                , scheduledMeetingToken ?: "", false)
                    }
                })
    }

    /**
     * A failed capture is only logged; an uploaded screenshot's url is sent on through the view
     * model.
     */
    private fun screenShot(screenshotId: Int) {
        // The screenshot id from the view model goes back to DeviceMonitor.onScreenCapture
        // together with the captured file under the "screenshot" label.
        SnapShotUtil.uploadSnapShot(
                context,
                { newFile, shootTime ->
                    LogUtil.print("截图成功: " + newFile.absolutePath + " 时间: " + shootTime)
                    DeviceMonitor.getInstance(context)
                            .onScreenCapture(
                                    screenshotId,
                                    null,
                                    newFile,
                                    "screenshot",
                                    ScreenShotUploadCallback(this@PanelView)
                            )
                },
                ScreenShotFailLogger
        )
    }

    /**
     * The tip view is made visible and shows the remaining day count as text; nothing in this
     * class hides it again.
     */
    private fun showLicenseTip(day: Long) {
        activityPanelBinding.licenseTipView.visibility = View.VISIBLE
        activityPanelBinding.licenseTipView.showMeetingLicense(day.toString())
    }

    private fun show365LicenseTip(day: Long) {
        activityPanelBinding.licenseTipView.visibility = View.VISIBLE
        activityPanelBinding.licenseTipView.showO365License(day.toString())
    }

    private fun checkHadBind() {
        checkHadBindCount++
        Util.print("检查展板绑定状态")
        activityPanelBinding?.panelViewModel?.getBindStatus()
    }

    /**
     * The counter is reset, the bind status is requested once, and the MQTT broker settings are
     * fetched right after a device is created.
     */
    private fun startCheckHadBind() {
        checkHadBindCount = 0
        checkHadBind()
        getMqttInfo()
    }

    /**
     * The bind dialog opens only if initViews managed to build it; a null dialog means findIsBind
     * has no visible effect.
     */
    private fun showBindPopuwindow() {
        if (null != bindDialog
        ) bindDialog!!.show()
    }


    /**
     * 绑定会议室
     * @param meetingRoomId Int 会议室id
     * @param roomName String 会议室名称
     * @param doorNumberStr String 门牌号
     * @param boardStyle String 样式
     */
    private fun bindDevices(meetingRoomId: Int, roomName:String,doorNumberStr: String, boardStyle: String) {
        // A negative id, including the picker's default of -1, stops here with an error before any
        // progress view or request.
        if (meetingRoomId < 0) {
            VAlertErrorDialog.Builder(context)
                .setMessage(R.string.bind_need_room_id)
                .show()
            return
        }
        showProgress(resources.getString(R.string.web_regist_progress))
        // The device id is force-unwrapped, so a null id throws before the request. The
        // bindSuccess observer hides the progress shown above.
        activityPanelBinding.panelViewModel?.bindMeetingRoom(
            PlatformUtil.getDeviceId()!!,
            meetingRoomId,doorNumberStr, boardStyle, roomName, Util.getCurrentAppVersionCode(context)
        )
    }



    /**
     * 获取会议室数据
     */
    private fun getRoomData() {
        // The cached tree opens the picker at once; without it the view model loads the tree, and
        // the meetingRootZone observer opens the picker when the data arrives.
        if (mRootZone != null) {
            popupSelectRoomWindow()
        } else {
            activityPanelBinding.panelViewModel?.loadRoomData()
        }
    }

    private fun popupSelectRoomWindow() {
        // A picker that is already showing is left alone, so repeated room-data events don't stack
        // dialogs.
        if (selectRoomDialog?.isShowing == true) {
            return
        }
        val inflater = LayoutInflater.from(context)
        val contentView =
            inflater.inflate(R.layout.select_room_popup_layout_meeting, null)

        // No dialog is created while the activity window is inactive; the inflated layout is
        // simply dropped.
        if (!componentActivity.window.isActive){
            return
        }
        selectRoomDialog = AlertDialog.Builder(context).create()
        selectRoomDialog?.show()
        // The content view is set after show(), because the AlertDialog installs its own layout
        // when first shown and this call replaces it.
        selectRoomDialog?.window!!.setContentView(contentView)
        selectRoomDialog?.window!!.setBackgroundDrawable(
            context?.resources
                ?.getDrawable(R.drawable.shape_bg_item)
        )
        selectRoomDialog?.window!!.setWindowAnimations(R.style.dialogWindowAnim)
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog take keyboard input, while the soft-input
        // mode keeps the keyboard hidden when it opens.
        selectRoomDialog?.window!!.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        selectRoomDialog?.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        //展示数据
        val roomLv = contentView.findViewById<ListView>(R.id.roomLv)
        val mAdapter = MeetingTreeAdapter(context)
        roomLv.adapter = mAdapter
        val root: MeetingNode = MeetingNode.create(mRootZone)
        // The current selectRoomId goes to the adapter together with the tree; it starts as -1
        // until a room is confirmed.
        mAdapter.setNode(root, selectRoomId)
        contentView.findViewById<View>(R.id.cancel)
            .setOnClickListener { selectRoomDialog?.dismiss()}
        // Confirm accepts only a node that carries a room. Zone nodes or no selection show an
        // error and keep the dialog open; a valid room records its id and email and fills the door
        // and name fields.
        contentView.findViewById<View>(R.id.confirm).setOnClickListener { v: View? ->
            val meetingNode: MeetingNode? = mAdapter.selectNode
            if (meetingNode == null || meetingNode.room == null) {
                VAlertErrorDialog.Builder(context)
                    .setMessage(R.string.please_select_room)
                    .show()
                return@setOnClickListener
            }
            selectRoomId = meetingNode.room.resourceId
            selectRoomEmail = meetingNode.room.modelInstanceJson.roomEmail
            showRoomNumbers(meetingNode.room.doorNumbers)
            // The Chinese resource name is shown when the app language is Chinese, and the English
            // name is shown in every other case.
            roomEt!!.text =
                if (AppLanguageUtils.isZh(BaseApplication.getContext())
                ) meetingNode.room.modelInstanceJson.resourceNameCn
                else meetingNode.room.modelInstanceJson.resourceNameEn
            selectRoomDialog?.dismiss()
        }
    }

    /**
     * The first door number is pre-filled and a tap opens the full list. An empty or null list
     * clears the text, removes the click handler and sets a null adapter.
     */
    private fun showRoomNumbers(selectRoomDoorNumbers: List<String>?) {
        if (selectRoomDoorNumbers != null && selectRoomDoorNumbers.isNotEmpty()) {
            roomDoorAet!!.setText(selectRoomDoorNumbers[0])
            roomDoorAet!!.setOnClickListener {
                roomDoorAet!!.showDropDown()
            }
        } else {
            roomDoorAet!!.setText("")
            roomDoorAet!!.setOnClickListener(null)
        }
        roomDoorAet!!.setAdapter(selectRoomDoorNumbers?.let { DoorsAdapter(it) })
        roomDoorAet!!.setDropDownBackgroundResource(R.drawable.shape_auto_complete_text)
        roomDoorAet!!.dropDownVerticalOffset = 10
    }

    /**
     * Showing starts the one-minute fallback timer. Hiding disposes the timer held in
     * showProgressDisposable before it hides the progress view.
     */
    private fun toggleProgressDialog(isShow : Boolean?){
        if (isShow != null && isShow){
            showProgress()
            showProgressDisposable = Completable.timer(1, TimeUnit.MINUTES).observeOn(
                AndroidSchedulers.mainThread()).subscribe {
                Util.print("到时间自动隐藏progress")
                hideProgress()
            }
        } else {
            showProgressDisposable?.dispose()
            hideProgress()
        }
    }

    private fun startProgressShow(isShow : Boolean?){
        if (isShow != null && isShow){
            showMProgress()
        } else {
            hideMProgress()
        }
    }

    // 构建预约会议
    private fun buildScheduledMeeting(
        meetName: String, time: Int,
        it: UserInfoResult?,
        startTime : Long, endTime : Long, startNow:Int, meetingType:Int,
        zoomWait : Int,
        zoomMute : Int,
        zoomRecordLocale : Int,
        zoomAllowInBeforeHost : Int,
        waitingRoom : Int,
        muteEnableJoin : Int,
        onlyEnterpriseUser : Int,
        allowInBeforeHost : Int,
        meetingScale : Int,
        zoomType : Int
    ): ScheduledMeeting {
        // The scheduling options are copied as given. creatorId, hostId and the names come from
        // the room in password-less mode without audit, and from the user otherwise.
        val meeting = ScheduledMeeting()
        meeting.zoomType =zoomType
        meeting.bookType = meetingType
        meeting.zoomWait =zoomWait
        meeting.zoomMute =zoomMute
        meeting.zoomRecordLocale =zoomRecordLocale
        meeting.zoomAllowInBeforeHost =zoomAllowInBeforeHost
        meeting.waitingRoom =waitingRoom
        meeting.muteEnableJoin =muteEnableJoin
        meeting.onlyEnterpriseUser =onlyEnterpriseUser
        meeting.allowInBeforeHost =allowInBeforeHost
        meeting.meetingScale =meetingScale

        meeting.meetingId = 0
        try {
            if (MeetingStatusHelper.enablePwdLessAuth &&
                MeetingStatusHelper.needAudit == false){
                // A room id that isn't numeric makes toInt throw. The catch below then leaves
                // creator and host at their defaults instead of failing the booking.
                meeting.creatorId = CommonRepository.getRoomId(context).toInt()
                meeting.hostId = CommonRepository.getRoomId(context).toInt()
                meeting.creatorName = CommonRepository.getRoomName(context)
                meeting.hostName = CommonRepository.getRoomName(context)
                meeting.hostNameEn = CommonRepository.getRoomNameEn(context)
            }else{
                meeting.creatorId = it?.data?.sysUser?.userId?:0
                meeting.hostId = it?.data?.sysUser?.userId?:0
                meeting.creatorName = it?.data?.sysUser?.realName
                meeting.hostName = it?.data?.sysUser?.realName
                meeting.hostNameEn = it?.data?.sysUser?.realNameEn
            }
        }catch (e:Exception){

        }
        meeting.cmmaMeeting = 0
        meeting.startNow = startNow
        meeting.startTime = startTime
        meeting.endTime = endTime
        // meetingRoomInfo and its needAudit must be loaded, or the !! throws; booking therefore
        // needs room info from meetingRoomInfoData.
        meeting.setAudit(meetingRoomInfo?.needAudit!!)
        meeting.name = meetName
        meeting.setNeedToSign(1)
        // A null signType counts as 0, which passes the check, so signTime is then
        // force-unwrapped. Only a signType below 0 sets advSignTime to 0.
        if ((meetingRoomInfo?.signType ?: 0) > -1){
            meeting.advSignTime = meetingRoomInfo?.signTime!!
        }else{
            meeting.advSignTime = 0
        }
        // roomIds is the room id as text. A null room gives the string "null", because toString on
        // a null receiver returns "null".
        meeting.roomIds = meetingRoomInfo?.roomId.toString()
        meeting.duration = time
        meeting.type = 0
        meeting.goIgnoreAttend = 1
        meeting.source = 3
        // openSecretMeeting is force-unwrapped as well, so room info without it throws when the
        // meeting is built.
        meeting.isSecretMeeting = meetingRoomInfo?.openSecretMeeting!!
        return meeting
    }

    /**
     * 展示样式
     * @param styleEntity PanelStyleEntity
     */
    fun showStyle(styleEntity: PanelStyleEntity) {
        activityPanelBinding.bottomSetView.setTextColor(styleEntity)
    }

    /**
     * 展示样式背景
     * @param styleEntity PanelStyleEntity?
     */
    fun showStyleBg(styleEntity: PanelStyleEntity?) {
        // A null entity or a blank bgUrl falls back to ThemeRepository's default style. If that is
        // null too, an empty list goes to showMedias.
        if (StringUtil.isNotBlank(styleEntity?.bgUrl)) {
            val mediaInfo = styleEntity?.let { MeetingBgView.MediaInfo(
                Uri.parse(styleEntity.bgUrl), styleEntity.bgType
            )}
            val mediaInfos: MutableList<MeetingBgView.MediaInfo> = ArrayList()
            if (mediaInfo != null) {
                mediaInfos.add(mediaInfo)
            }
            activityPanelBinding.meetingBgView.showMedias(mediaInfos)
        } else {
            val defaultStyle = ThemeRepository.getDefaultStyle();
            val mediaInfo = defaultStyle?.let { MeetingBgView.MediaInfo(
                Uri.parse(defaultStyle.bgUrl), defaultStyle.bgType
            )}
            val mediaInfos: MutableList<MeetingBgView.MediaInfo> = ArrayList()
            if (mediaInfo != null) {
                mediaInfos.add(mediaInfo)
            }
            activityPanelBinding.meetingBgView.showMedias(mediaInfos)
        }
    }

    // 获取MQTT服务器信息
    private fun getMqttInfo() {
        // The success result goes to handleMqttInfo and any failure to handleMqttInfoError, both
        // with this panel, so the callbacks write this panel's preferences and monitor settings.
        RestService.getInstance()
            .getMqttServerInfo({ mqttInfoResult ->
                handleMqttInfo(
                    this@PanelView, mqttInfoResult
                )
            }) { e: Throwable ->
                handleMqttInfoError(
                    this@PanelView, e
                )
            }
    }

    /**
     * 播放当期背景或背景视频
     */
    fun showBgView() {
        Util.print("播放视频背景")

        // The container is shown only while bindState equals BIND_CODE; the style background and
        // timer logic below run either way.
        if (activityPanelBinding.rlContainer.visibility != View.VISIBLE) {
            // The container is only made visible here, never hidden; playFreeBgView hides it when
            // playback starts.
            if (bindState == BIND_CODE) {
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
            // The countdown restarts only when no meeting is open, the panel isn't in sign-in
            // time, capacity mode isn't on with capacityHasOne 1, board play is enabled and a play
            // URL exists. Example: capacity true with capacityHasOne 2 still restarts it, and any
            // other state cancels it.
            if (StringUtil.isNotBlank(MeetingStatusHelper.playUrl)) {
                startFreeBgViewDisposable()
            }
        } else {
            cancelFreeBgViewDisposable()
        }

        //视觉小屏
        if (MeetingStatusHelper.capacity == true) {
            // The capacity view is only shown here. Hiding it is left to playFreeBgView and
            // hideCapacityMeetingView.
            activityPanelBinding.capacityMeetingView.visibility = View.VISIBLE
        }
    }

    /**
     * 隐藏状态栏，并且每过1分钟隐藏一次，防止用户弹出状态栏
     */
    private fun hideStatusBar() {
        // The bar is hidden at once, then again every minute on the main thread. The old interval
        // is disposed first, so repeated calls keep one interval.
        HWController.hideStatusBar(context)
        hideStatusBarDisposable?.dispose()
        hideStatusBarDisposable = Observable.interval(1, 1, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { HWController.hideStatusBar(context) }
    }

    /**
     * 初始化 MQTT 监控
     */
    private fun initDeviceMonitor() {
        // 初始化设备监控对象。
        deviceMonitor = DeviceMonitor.getInstance(context)
        // The settings are written before register so that the new connection uses the current
        // token, room and broker values.
        updateDeviceMonitor()
        registerDeviceMonitor()
        activityPanelBinding.panelViewModel?.initDeviceMonitor()
    }

    /**
     * 更新设备监控属性
     */
    private fun updateDeviceMonitor() {
        // The settings object from the monitor singleton is changed in place and then assigned
        // back to the same monitor.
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
        // The resource id is the fixed prefix plus the stored room id; room id 42 gives
        // "resource_meeting-room_42".
        monitorSettings.resourceId = "resource_meeting-room_" + CommonRepository.getRoomId(context)
        monitorSettings.tokenType = CommonRepository.getTokenType(context)
        monitorSettings.token = CommonRepository.getToken(context)
        monitorSettings.isEnableWhiteScreenCheck = false
        monitorSettings.clientSecret = "YOUR_CLIENT_SECRET"
        monitorSettings.hostUrl = CommonRepository.getServerUrlNoVsk(context)
        monitorSettings.appVersion = Util.getCurrentAppVersion(context)
        monitorSettings.model = PlatformUtil.getModel()
        monitorSettings.sdkInt = Build.VERSION.SDK_INT.toString() + ""
        // The device-id type is read from the default shared preferences under the
        // pref_key_device_id resource; the pre_deviceId_normal_key resource string is the default.
        monitorSettings.deviceIdType = PreferenceManager.getDefaultSharedPreferences(
            BaseApplication.getContext()
        ).getString(BaseApplication.getContext().getString(R.string.pref_key_device_id), BaseApplication.getContext().getString(R.string.pre_deviceId_normal_key))
        monitorSettings.setiPAddress(SystemStatus.getIPAddress())
        monitorSettings.supplier = PlatformUtil.getSupplier()
        monitorSettings.brandId = "examplebrand"
        //label
        monitorSettings.label = "MeetingPanel_" + CommonRepository.getRoomName(context)
        monitorSettings.deviceType = "MeetingBoard"
        monitorSettings.isEnableVAPRegister = true

        //租户信息
        monitorSettings.domain = CommonRepository.getLastDomain(context)
        // The tenant id is whatever "lastdomainid" holds, or an empty string when it is unset.
        val tenantId = PreferencesUtils.getString(
            BaseApplication.getContext(),
            "lastdomainid",
            ""
        )
        Util.print("7.9 tenantId = $tenantId")
        monitorSettings.tenantId = tenantId
        Util.print("更新MonitorSettings配置信息：\$monitorSettings")
        deviceMonitor!!.monitorSettings = monitorSettings
    }

    /**
     * 注册或者重新注册设备状态监控接口，进行连接或重新进行连接
     */
    private fun registerDeviceMonitor() {
        // The existing connection is stopped before register, so a repeated call never leaves two
        // monitor connections running.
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
            // the business broker carries the commands; log and screenshot uploads still go through the monitor
            deviceMonitor = DeviceMonitor.getInstance(context)
            updateDeviceMonitor()
            // The static device id is set so that monitor uploads can name this device even though
            // register isn't called on this path.
            DeviceMonitor.currentDeviceId = PlatformUtil.getDeviceId()
            MqttMsgManager.INSTANCE.init()
        }
    }

    /**
     * 保存元宇宙信息
     *
     * @param metaSpaceMqttInfo 元空间的mqtt
     */
    private fun saveMetaMqttInfo(metaSpaceMqttInfo: MqttInfo) {
        // The broker values are stored under metaSpace keys; updateDeviceMonitor reads back the
        // external host, external port, user name and password.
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
        // handleMqttInfoError checks mqttHost to decide whether a reconnect with stored settings
        // can be tried.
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
        // The view model loads the initial data; results come back through meetingRoomInfoData and
        // meetingDatas.
        activityPanelBinding.panelViewModel?.loadInitData()
    }

    /**
     * 初始化传感器
     */
    private fun initSensor() {
        try {
            Util.print("初始化传感器")
            val sensorInterface: SensorInterface = object : SensorInterface {
                override fun distanceListener(distance: Int) {
                    // The sensor callback may run off the UI thread. Each distance reading counts
                    // as presence and restarts the idle countdown when no meeting is open, board
                    // play is on, the panel isn't in sign-in time and capacityHasOne isn't 1.
                    Util.print("距离(毫米):$distance")
                    // View state is touched only on the UI thread; the timer below is also started
                    // on the UI thread and delivers on the main thread itself.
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
                                componentActivity.runOnUiThread { startFreeBgViewDisposable() }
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
            // The sensor is enabled 60 s after the manager is built, on RxJava's default timer
            // scheduler. The subscription isn't kept, so onDestroy doesn't cancel it.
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
     * Each data change reapplies free view, maintenance, offline state, second sign-in and
     * reminders, in that order, using the fields and MeetingStatusHelper values that were just
     * updated.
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
        // Any of the four conditions shows the meeting screen, cancels the countdown and records
        // ledType. Otherwise the countdown restarts only when ledType differs from the last one
        // recorded. Example: repeated refreshes with the same ledType don't postpone playback.
        if (MeetingStatusHelper.nowOpening == true || MeetingStatusHelper.withinSignTime == true ||
            (MeetingStatusHelper.capacity == true && MeetingStatusHelper.capacityHasOne == 1) ||
            !MeetingStatusHelper.enableBoardPlay
        ) {
            Util.print("有会议或者到了签到时间，隐藏播放页面并取消定时器")
            showBgView()
            cancelFreeBgViewDisposable()
            meetingStatus = MeetingStatusHelper.ledType
        } else {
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
            // Cancelling first keeps at most one pending timer, so each call restarts the
            // FREE_BG_VIEW_FTIME countdown. With sensor events more often than that, playFreeBgView never fires.
            freeBgViewDisposable = Observable.timer(FREE_BG_VIEW_FTIME, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { playFreeBgView() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 背景播放
    private fun playFreeBgView() {
        // Playback needs a non-blank playUrl. The meeting container and, in capacity mode, the
        // capacity view are hidden first, then the media list replaces the background.
        Util.print("播放素材url：${MeetingStatusHelper.playUrl}")
        if (StringUtil.isNotBlank(MeetingStatusHelper.playUrl)) {
            activityPanelBinding.rlContainer.visibility = View.GONE
            if (MeetingStatusHelper.capacity == true) {
                activityPanelBinding.capacityMeetingView.visibility = View.GONE
            }
            val mediaInfo = arrayListOf<MeetingBgView.MediaInfo>()
            val url = CommonRepository.getServerUrlNoVsk(BaseApplication.getContext())
            // The trailing slash is removed so that relative paths, which are joined straight
            // after it, don't end up with a doubled slash.
            val serverUrlNoVsk = Util.removeTrailingSlash(url)
            val token = CommonRepository.getToken(BaseApplication.getContext())
            if (MeetingStatusHelper.playType == 2) {
                Util.print("启动播放图片")
                // playType 2 splits the URL list on ";". Entries that start with "http" are used
                // as they are, and other entries become server URL plus path plus "?token=" and
                // the stored token, each shown as media type 2.
                val arrayList = MeetingStatusHelper.playUrl!!.split(";")
                for (index in arrayList.indices) {
                    if (arrayList[index].startsWith("http")) {
                        mediaInfo.add(MeetingBgView.MediaInfo(Uri.parse(arrayList[index]), 2))
                        Util.print("播放图片的uRL:" + arrayList[index])
                    } else {
                        mediaInfo.add(
                            MeetingBgView.MediaInfo(
                                Uri.parse("${serverUrlNoVsk}${arrayList[index]}?token=${token}"),
                                2
                            )
                        )
                        Util.print("播放图片的uRL:" + arrayList[index])
                    }
                }
            } else {
                // Any playType other than 2 is treated as one video, always resolved against the
                // server URL with the token, and shown as media type 1.
                Util.print("启动播放视频")
                mediaInfo.add(
                    MeetingBgView.MediaInfo(
                        Uri.parse("${serverUrlNoVsk}${MeetingStatusHelper.playUrl}?token=${token}"),
                        1
                    )
                )
            }
            activityPanelBinding.meetingBgView.showMedias(mediaInfo)
        }
    }

    /**
     * Disposing a completed or already disposed timer has no effect, so this can be called at any
     * time.
     */
    private fun cancelFreeBgViewDisposable() {
        freeBgViewDisposable?.dispose()
    }


    /**
     * 显示二次签到布局控件
     */
    private fun showSecondSingInLayout() {
        // The second sign-in view needs at least two meetings and a stored successful bind. With
        // the flag on but fewer meetings, the view keeps whatever state it had.
        if (MeetingStatusHelper.showSecondSignView) {
            val size = meetingList?.size ?: 0
            // 二次签到显示第二个会议
            if (size > 1 && PreferencesUtils.getBoolean(context, "pre_is_bind_success")) {
                activityPanelBinding.secondSignInView.show(meetingList!![1])
            }
        } else {
            activityPanelBinding.secondSignInView.hide()
        }
    }

    fun showHomeDialog() {
        if (homeDialog != null) {
            homeDialog?.show()
        }
    }

    /**
     * The state is stored before the branch, so showBgView shows the container later only when it
     * is BIND_CODE. Values other than the three codes only update the field.
     */
    fun showNotBindView(bindState: Int) {
        LogUtil.print("显示绑定或未绑定页面:$bindState")
        this.bindState = bindState
        if (bindState == NO_TOKEN_CODE) {
            showHomeDialog()
        } else if (bindState == BIND_CODE) {
            activityPanelBinding.rlContainer.visibility = View.VISIBLE
            if (homeDialog != null) {
                homeDialog?.dismiss()
            }
            hideNotBindView()
            // Each BIND_CODE value reloads meeting data and runs initFace again, which builds a
            // new FaceHelper whenever face use is on.
            loadMeetingData()
            initFace()
        } else if (bindState == NO_BIND_CODE) {
            if (homeDialog != null) {
                homeDialog?.dismiss()
            }
            if (bindDialog != null) {
                bindDialog?.show()
            }
            // An unbound panel is switched back to the standard style while the bind dialog is up.
            activityPanelBinding.panelViewModel?.switchToStandardStyle()
        }
    }

    fun hideNotBindView() {
        if (homeDialog != null) {
            homeDialog?.dismiss()
        }
        if (bindDialog != null) {
            bindDialog?.dismiss()
        }
    }



    /**
     * 显示维护状态
     */
    private fun showMaintainView() {
        // Only maintainStatus 2 shows the maintenance overlay; null and every other value hide it.
        if (MeetingStatusHelper.maintainStatus == null || MeetingStatusHelper.maintainStatus != 2) {
            Util.print("会议室未维护")
            hideMeetingMaintainView()
        } else {
            Util.print("会议室维护中")
            showMeetingMaintainView()
        }
    }







    fun showCapacityMeetingView(meetingRoomInfo: MeetingRoomInfo?) {
        this.showBgView()
        activityPanelBinding.capacityMeetingView.visibility = View.VISIBLE
        activityPanelBinding.capacityMeetingView.showName(meetingRoomInfo)
    }


    /**
     * The LEDs are set from MeetingStatusHelper.ledColors after the capacity view is updated.
     */
    fun showCapacityData(capacityMeetingData: CapacityData?) {
        activityPanelBinding.capacityMeetingView.show(capacityMeetingData)
        setLed()
    }

    fun hideCapacityMeetingView() {
        activityPanelBinding.capacityMeetingView.visibility = View.GONE
    }

    /**
     * 显示会议室离线状态
     */
    private fun showVisibility() {
        // The checks run in a fixed order: room offline wins over tenant off, which wins over
        // device off, so only the first matching message is shown.
        val show = MeetingStatusHelper.offline == true
        if (show) {
            showRoomOfflineView(componentActivity.getString(R.string.room_offline))
        } else if (MeetingStatusHelper.isTenantOff) {
            showRoomOfflineView(componentActivity.getString(R.string.tenant_id_off))
        } else if (MeetingStatusHelper.isDeviceOff) {
            showRoomOfflineView(componentActivity.getString(R.string.device_id_off))
        } else {
            hideRoomOfflineView()
        }
    }

    fun showMeetingMaintainView() {
        activityPanelBinding.meetingMaintainView.visibility = View.VISIBLE
    }

    fun hideMeetingMaintainView() {
        activityPanelBinding.meetingMaintainView.visibility = View.GONE
    }

    /**
     * 点击签到
     */
    fun clickSignin() {
        // Sign-in always targets the first meeting here. signType 0, or password-less mode without
        // audit, signs in at once with check-in type 6; every other case asks for authentication
        // first.
        meetingIndex = 0
        if (MeetingStatusHelper.signType == 0 || (MeetingStatusHelper.enablePwdLessAuth == true && MeetingStatusHelper.needAudit == false)) {
            anonymousSignIn(6)
        } else {
            showAuthenticationView("dialog_sign_in", meetingList)
        }
    }

    /**
     * 设置点击事件
     */
    private fun setClick() {
        //点击产能运营屏开门
        activityPanelBinding.capacityMeetingView.setCallBack(object : CapacityMeetingView.OpenCallBack {
            override fun openDoor() {
                showAuthenticationView("dialog_open_door", this@PanelView.meetingList)
            }
        })

        // A tap on the playback view calls showBgView, which brings back the container when bound
        // and either restarts or cancels the idle countdown.
        activityPanelBinding.meetingBgView.setOnClickListener {
            showBgView()
        }
        activityPanelBinding.secondSignInView.setOnClick(object : SecondSignInView.OnClick {
            override fun onSignIn() {
                // The second sign-in view targets the meeting at index 1. Closing authentication
                // later sets meetingIndex back to 0.
                meetingIndex = 1
                if (MeetingStatusHelper.signType == 0 || (MeetingStatusHelper.enablePwdLessAuth == true && MeetingStatusHelper.needAudit == false)) {
                    anonymousSignIn(6)
                } else {
                    showAuthenticationView("dialog_sign_in", this@PanelView.meetingList)
                }
            }
        })

        activityPanelBinding.meetingMaintainView.setOnClick(object : MeetingMaintainView.OnClick {
            override fun onConfirm() {
                showAuthenticationView(
                    "dialog_recovery_maintain", this@PanelView.meetingList
                )
            }
        })


        /**
         * 下部按钮：弹出设置窗口及各功能回调
         */
        activityPanelBinding.bottomSetView.setOnClickListener(){

        }

        // These callbacks handle the bottom bar's buttons. Buttons that act for the room go
        // through showAuthenticationView with the matching action, while details, schedule and
        // style work without authentication.
        activityPanelBinding.bottomSetView.setOnClick(object : SetView.OnClick {
            override fun setPopupWindow(v: View) {
                // A second tap on the settings button closes an open popup instead of building a
                // new one.
                if (setPopupWindow != null && setPopupWindow?.isShowing!!) {
                    if (setPopupWindow!=null){
                        setPopupWindow!!.dismiss()
                    }
                    return
                }
                Util.print("打开设置window")
                initSetPopupWindowView()
                // The content is measured before showing so its height is known. offsetY moves the
                // popup up by that height plus the bar's height: 200 + 80 gives −280, so it opens
                // above the bar rather than below the anchor.
                setPopupWindow?.contentView?.measure(
                    Util.makeDropDownMeasureSpec(setPopupWindow?.width!!),
                    Util.makeDropDownMeasureSpec(setPopupWindow?.height!!)
                )
                var offsetX: Int = Math.abs(setPopupWindow?.contentView?.measuredWidth!! - v.width) / 2
                var offsetY: Int = -(setPopupWindow?.contentView?.measuredHeight!! + activityPanelBinding.bottomSetView.height)
                Util.print("setPopupWindowgetMeasuredWidth" + setPopupWindow?.contentView?.measuredWidth)
                Util.print("提醒")
                PopupWindowCompat.showAsDropDown(
                    setPopupWindow!!, v, 0, offsetY, Gravity.START
                )
                // The same auto-hide that closes the bar also closes this popup 10 s after it
                // opens.
                delayedHide(AUTO_HIDE_DELAY_MILLIS)
            }

            // 提醒
            override fun remind() {
                Util.print("提醒")
                showAuthenticationView("dialog_remind", this@PanelView.meetingList)
            }

            override fun openDoor() {
                Util.print("开门")
                showAuthenticationView("dialog_open_door", this@PanelView.meetingList)
            }

            override fun details() {
                showMeetingRoomDetails()
                delayedHide(AUTO_HIDE_DELAY_MILLIS)
            }

            override fun schedule() {
                // Only an explicit false opens the calendar, so a null capacity flag also blocks
                // it.
                if (MeetingStatusHelper.capacity == false) {
                    showScheduleBar()
                }
            }

            override fun setStyle(style: String) {
                Util.print("*****" + style)
                // Unrecognised style names are ignored, and the view model's panelStyleData
                // observer applies the chosen style.
                when (style) {
                    "simplicity" -> activityPanelBinding.panelViewModel?.switchToSimplicityStyle()
                    "retro1" -> activityPanelBinding.panelViewModel?.switchToRetro1Style()
                    "retro" -> activityPanelBinding.panelViewModel?.switchToRetroStyle()
                    "standard" -> activityPanelBinding.panelViewModel?.switchToStandardStyle()
                }
            }
        })
    }

    /**
     * 更多会议日程
     */
    fun showScheduleBar() {
        // The panel's size and screen position are passed so the calendar can match the panel; a
        // null meeting list is shown as empty.
        val measuredWidth = width
        val measuredHeight = height
        val location = IntArray(2)
        this.getLocationOnScreen(location)
        val xcoordinate = location[0]
        val ycoordinate = location[1]
        MeetingCalendarDialog(context).showMeetings(
            meetingList ?: emptyList(), measuredWidth, measuredHeight, xcoordinate, ycoordinate
        )
    }


    /**
     * 匿名签到
     *
     * @param type 签到方式
     */
    private fun anonymousSignIn(type: Int) {
        // A null meeting list gives meetingId 0. A list with no entry at meetingIndex makes get
        // throw, and a null stored room id throws at the !!.
        val signIn = SignIn()
        signIn.checkInType = type
        signIn.meetingId = meetingList?.get(meetingIndex)?.meetingId ?: 0
        signIn.type = 0
        signIn.doorNumber = CommonRepository.getRoomDes(context)
        signIn.roomId = CommonRepository.getRoomId(context)!!.toInt()
        signIn.uniqueId = PlatformUtil.getDeviceId()
        activityPanelBinding.panelViewModel?.anonymousSignIn(signIn)
    }

    /**
     * 显示会议室离线
     *
     * @param title 提示文字
     */
    private fun showRoomOfflineView(title: String) {
        activityPanelBinding.roomOfflineView.visibility = View.VISIBLE
        activityPanelBinding.roomOfflineView.setTitle(title)
    }

    /**
     * 取消会议室离线显示
     */
    private fun hideRoomOfflineView() {
        activityPanelBinding.roomOfflineView.visibility = View.GONE
    }

    /**
     * Room fields are copied as they are, so any missing room info shows as nulls. The dialog is
     * sized and placed from the panel's bounds.
     */
    fun showMeetingRoomDetails() {
        val meetingRoomDetails = MeetingRoomDetails()
        meetingRoomDetails.devices = meetingRoomInfo?.deviceList
        meetingRoomDetails.peopleNumber = meetingRoomInfo?.maxNumber
        meetingRoomDetails.money = meetingRoomInfo?.unitPrice
        meetingRoomDetails.pathName = meetingRoomInfo?.pathName
        meetingRoomDetails.timeZone = meetingRoomInfo?.timeZone
        meetingRoomDetails.roomType = meetingRoomInfo?.capacity //容量
        meetingRoomDetails.roomAdminNames = meetingRoomInfo?.roomAdminNames
        meetingRoomDetails.roomAdminNamesEn = meetingRoomInfo?.roomAdminNamesEn
        meetingRoomDetails.logo = meetingRoomInfo?.logo
        meetingRoomDetails.needAudit = meetingRoomInfo?.needAudit
        val location = IntArray(2)
        getLocationOnScreen(location)
        MeetingDetailsDialog(context).showMeetingRoomDetails(
            meetingRoomDetails, width, height, location[0], location[1]
        )
    }

    fun toggle() {
        if (mVisible) {
            hideBottomView()
            Util.print("隐藏")
        } else {
            // The bar opens only when isClickSet is true. Once open, it hides itself after
            // AUTO_HIDE_DELAY_MILLIS (10 s).
            if (MeetingStatusHelper.isClickSet) {
                showBottomView()
                delayedHide(AUTO_HIDE_DELAY_MILLIS)
                Util.print("显示")
            }
        }
    }

    private fun showBottomView() {
        // The bar opens only if at least one button would show: any of the six button flags equal
        // to 1, an active reminder, or the lock button with meetingLock 1.
        if (MeetingStatusHelper.showCalendarBtn != 1
            && MeetingStatusHelper.showMeetingRoomDetailBtn != 1
            && MeetingStatusHelper.showSettingBtn != 1
            && MeetingStatusHelper.showMeetingRoomMaintainBtn != 1
            && MeetingStatusHelper.showDeviceRepairBtn != 1
            && MeetingStatusHelper.showDeviceRecoverBtn != 1
            && !meetingRemind && !(MeetingStatusHelper.meetingLock != null && MeetingStatusHelper.meetingLock == 1 && MeetingStatusHelper.isShowLockButton)
        ) {
            return
        }
        mVisible = true
        // Schedule a runnable to display UI elements after a delay
        mHideHandler.postDelayed(mShowPart2Runnable, 0)
    }

    //晚签到提醒
    private fun showMeetingRemind() {
        var beforeTime: Long = 0
        var afterTime: Long = 0
        val meetingStartTime: Long
        activityPanelBinding.capacityMeetingView.showOpenDoor(MeetingStatusHelper.showOpenDoor)
        // With reminders off or signType 0, the timer is cancelled and the bar receives the
        // current meetingRemind value, which is not recalculated on this path.
        if (!MeetingStatusHelper.signInNotice || (MeetingStatusHelper.signType != null && MeetingStatusHelper.signType == 0)) { // 不支持会议提醒
            cancelMeetingRemindDisposable()
            activityPanelBinding.bottomSetView?.setShow(
                MeetingStatusHelper.showOpenDoor,
                meetingRemind
            )
            return
        }
        if (meetingList != null && meetingList?.size!! > 0) {
            meetingStartTime = meetingList?.get(0)?.startTime!!
            // The window spans noticeTimeBefore minutes before and noticeTimeAfter minutes after
            // the first meeting's start. Example: a 10:00 start with 5 and 10 gives 9:55 to 10:10.
            // A null setting throws at the !!.
            beforeTime =
                meetingStartTime - MeetingStatusHelper.noticeTimeBefore!! * 60 * 1000
            afterTime =
                meetingStartTime + MeetingStatusHelper.noticeTimeAfter!! * 60 * 1000
        } else {
            cancelMeetingRemindDisposable()
            activityPanelBinding.bottomSetView?.setShow(
                MeetingStatusHelper.showOpenDoor,
                meetingRemind
            )
            return
        }
        cancelMeetingRemindDisposable()
        // The check runs at once and then every 10 s, and a time exactly on either edge still
        // counts as inside the window.
        meetingRemindDisposable =
            Observable.interval(0, 10, TimeUnit.SECONDS) //设置0延迟，每隔10秒发送一条数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val currentTime = System.currentTimeMillis()
                    meetingRemind = !(currentTime < beforeTime || currentTime > afterTime)
                    activityPanelBinding.bottomSetView?.setShow(
                        MeetingStatusHelper.showOpenDoor,
                        meetingRemind
                    )
                }
    }

    private fun cancelMeetingRemindDisposable() {
        meetingRemindDisposable?.dispose()
    }

    /**
     * The bar is marked hidden and GONE, the slide-down animation starts, and both pending
     * runnables are removed, so neither a pending show nor an auto-hide fires later.
     */
    private fun hideBottomView() {
        mVisible = false
        activityPanelBinding.bottomSetView?.visibility = GONE
        val translateAnimation: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            1.0f
        )
        translateAnimation.duration = 300
        activityPanelBinding.bottomSetView?.startAnimation(translateAnimation)
        // Clear anything pending when user interacts with UI.
        mHideHandler.removeCallbacks(mHideRunnable)
        mHideHandler.removeCallbacks(mShowPart2Runnable)
    }

    /**
     * Schedules a call to hideBottomView() in delay milliseconds, canceling any
     * previously scheduled calls.
     */
    private fun delayedHide(delayMillis: Int) {
        // Removing the runnable first means the last call decides when the bar and popup hide.
        mHideHandler.removeCallbacks(mHideRunnable)
        mHideHandler.postDelayed(mHideRunnable, delayMillis.toLong())
    }

    /**
     * A new popup and its views are built each time it opens, so the button visibility always
     * follows the current MeetingStatusHelper flags.
     */
    private fun initSetPopupWindowView() {
        // 获取自定义布局文件set_popview_item.xml的视图
        Util.setDm(context)
        val inflater = LayoutInflater.from(context)
        val customView = inflater.inflate(R.layout.set_popview_item, null, false)
        // 创建PopupWindow实例，宽高自适应
        setPopupWindow =
            PopupWindow(
                customView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        setPopupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置可以获取焦点
        setPopupWindow?.isOutsideTouchable = true
        setPopupWindow?.isFocusable = true
        //初始化控件
        val deviceManagementTv =
            customView.findViewById<TextView>(R.id.tv_device_set)
        val roomMaintainTv =
            customView.findViewById<TextView>(R.id.tv_meeting_room_maintain)
        val infraredLockBtn = customView.findViewById<TextView>(R.id.tv_lock_infrared)
        val infraredLockLine = customView.findViewById<View>(R.id.line_lock_infrared)
        val settingBoardBtn = customView.findViewById<TextView>(R.id.tv_config_set)
        val deviceRecoveryBtn =    // 设备还原按钮
            customView.findViewById<TextView>(R.id.tv_device_recovery)
        val deviceManagementLL =
            customView.findViewById<LinearLayout>(R.id.device_management_ll)
        val deviceRecoveryLL = customView.findViewById<LinearLayout>(R.id.device_recovery_ll)
        val ItemMaintainLL = customView.findViewById<LinearLayout>(R.id.item_maintain_ll)
        customView.findViewById<View>(R.id.maintain_line)  // 分割线
        // The lock button shows only when isShowLockButton is set and meetingLock is 1. It reads
        // as locked, in red, unless redLockStatus is exactly 0.
        if (MeetingStatusHelper.isShowLockButton && MeetingStatusHelper.meetingLock != null && MeetingStatusHelper.meetingLock == 1) {
            if (MeetingStatusHelper.redLockStatus == null || MeetingStatusHelper.redLockStatus != 0) {
                infraredLockBtn.visibility = VISIBLE
                infraredLockBtn.text = componentActivity.getString(R.string.infrared_locked)
                infraredLockBtn.setTextColor(resources.getColor(R.color.red_purple))
            } else {
                infraredLockBtn.visibility = VISIBLE
                infraredLockBtn.text = componentActivity.getString(R.string.infrared_locke)
            }
        } else {
            infraredLockBtn.visibility = GONE
            infraredLockLine.visibility = GONE
        }
        if (MeetingStatusHelper.showDeviceRecoverBtn == 1) {
            deviceRecoveryLL.visibility = VISIBLE
        } else {
            deviceRecoveryLL.visibility = GONE
        }
        if (MeetingStatusHelper.showDeviceRepairBtn == 1) {
            deviceManagementLL.visibility = VISIBLE
        } else {
            deviceManagementLL.visibility = GONE
        }
        if (MeetingStatusHelper.showMeetingRoomMaintainBtn == 1) {
            ItemMaintainLL.visibility = VISIBLE
        } else {
            ItemMaintainLL.visibility = GONE
        }
        if (MeetingStatusHelper.showSettingBtn == 1) {
            settingBoardBtn.visibility = VISIBLE
        } else {
            settingBoardBtn.visibility = GONE
        }
        // If any listed device has state 1, authentication is required before recovery. Otherwise
        // the recovery dialog opens at once with false and without a confirm handler.
        deviceRecoveryBtn.setOnClickListener {
            setPopupWindow?.dismiss()
            var isDeviceUse = false
            if (meetingRoomInfo?.deviceList != null && (meetingRoomInfo?.deviceList?.size
                    ?: 0) > 0
            ) {
                val deviceListSize = meetingRoomInfo?.deviceList?.size ?: 0
                for (i in 0 until deviceListSize) {
                    val device = meetingRoomInfo?.deviceList?.get(i)
                    if (device != null && device.state == 1) { // 设备使用状态 1: 使用中
                        isDeviceUse = true
                    }
                }
            }
            if (isDeviceUse) {
                showAuthenticationView("dialog_recovery_device", meetingList)
            } else {
                deviceRecoveryDialog =
                        DeviceListRecoveryDialog.Builder(context)
                                .show(meetingRoomInfo, isDeviceUse)
            }
        }
        // The repair dialog opens without authentication, and DeviceConfirmListener takes its
        // confirm action.
        deviceManagementTv.setOnClickListener {
            setPopupWindow?.dismiss()
            deviceRepairDialog =
                    DeviceListDialog
                        .Builder(context)
                        .show(meetingRoomInfo)
                        ?.setOnClick(DeviceConfirmListener(this))
        }

        roomMaintainTv.setOnClickListener {
            showAuthenticationView("dialog_maintain", meetingList)
            setPopupWindow?.dismiss()
        }

        infraredLockBtn.setOnClickListener {
            showAuthenticationView("dialog_lock_red", meetingList)
            setPopupWindow?.dismiss()
        }
        settingBoardBtn.setOnClickListener {
            SettingBoardDialog.Builder(componentActivity).show()
            setPopupWindow?.dismiss()
        }
    }
    /**
     * The card-number receiver is always registered. The reader-info receiver is registered only
     * when the card setting is on, which is why onDestroy unregisters it inside a try.
     */
    private fun initCardReceive() {
        val cardIntentFilter = IntentFilter()
        cardIntentFilter.addAction("ACTION_RFID_CARD")
        componentActivity.registerReceiver(cardReceive, cardIntentFilter)
        val readerIntentFilter = IntentFilter()
        readerIntentFilter.addAction("ACTION_RFID_READER_INFO")
        //读卡器注册
        if (CommonRepository.getCardOpen(context)) {
            componentActivity.registerReceiver(rfidReaderReceiver, readerIntentFilter)
        }
    }

    /**
     * Centres the icon on the reported point. It clamps only the right and bottom edges: with a
     * 100 px icon on a 1920 px wide screen, x 1900 gives 1820 (1900 + 50 > 1920) and x 500 gives
     * 450.
     */
    private fun setImgCard(status: Boolean, point: Point?) {
        val downX = point?.x
        val downY = point?.y
        val mTouchedPointXAdjustment = activityPanelBinding.imgCard.height / 2
        val mTouchedPointYAdjustment = activityPanelBinding.imgCard.width / 2
        val dm = DisplayMetrics()
        componentActivity.windowManager.defaultDisplay.getMetrics(dm)
        val mScreenXMax = dm.widthPixels
        val mScreenYMax = dm.heightPixels
        var x = 0
        var y = 0
        if (downX != null) {
            x = if (downX + mTouchedPointYAdjustment > mScreenXMax) {
                mScreenXMax - activityPanelBinding.imgCard.width
            } else {
                downX - mTouchedPointYAdjustment
            }
        }
        if (downY != null) {
            y = if (downY + mTouchedPointXAdjustment > mScreenYMax) {
                mScreenYMax - activityPanelBinding.imgCard.height
            } else {
                downY - mTouchedPointXAdjustment
            }
        }
        val relativeParams = activityPanelBinding.imgCard.layoutParams as RelativeLayout.LayoutParams
        //使用XY绝对定位
        relativeParams.setMargins(x, y, 0, 0)
        activityPanelBinding.imgCard.layoutParams = relativeParams
        activityPanelBinding.imgCard.invalidate()
        if (status) activityPanelBinding.imgCard.visibility = View.VISIBLE else activityPanelBinding.imgCard.visibility = View.INVISIBLE
    }

    /**
     * 显示刷卡图标
     *
     * @param visibility
     */
    fun setImgCardStatus(visibility: Boolean?) {
        // The icon shows only for an explicit true after a reader has reported itself; null and
        // false both hide it without removing it from layout.
        if (hasCardReader && visibility == true) {
            activityPanelBinding.imgCard.visibility = View.VISIBLE
        } else {
            activityPanelBinding.imgCard.visibility = View.INVISIBLE
        }
    }

    /**
     * 调用接口，通过cardId获取当前卡用户用户名
     *
     * @param card 卡ID(服务器)
     */
    fun readCardNum(card: String?) {
        // All three forms of the card id are built, and the stored rule picks one. An unknown rule
        // keeps the raw card. A swipe is used only while the authentication dialog shows, with the
        // action saved in actionMeeting.
        Util.print("刷卡ID:" + card)
        val flipCardId = buildCard(card ?: "")
        Util.print("翻转后刷卡ID:" + flipCardId)
        val analyzeCardId = getEvenNumbers(card ?: "")
        Util.print("处理后的ID:$analyzeCardId")
        var cardIdRule: String? = BaseApplication.getContext().getString(R.string.pref_key_card_id)
        cardIdRule = context?.let {
            CommonRepository.getCardIdCope(it)
        }
        var cardIdKey = card
        when (cardIdRule) {
            "normal_card_id_key" -> {
                Util.print("使用翻原始cardId")
                cardIdKey = card ?: ""
            }
            "flip_card_id_key" -> {
                Util.print("使用翻转并转为10进制cardId")
                cardIdKey = flipCardId
            }
            "flashback_card_key" -> {
                Util.print("使用取偶cardId")
                cardIdKey = analyzeCardId
            }
        }
        //如果当前正在登录，则返回数据
        if (authenticationDialog != null && authenticationDialog?.isShowing == true) {
            activityPanelBinding.panelViewModel?.getUserInfoByCardId(cardIdKey ?: "", actionMeeting!!)
        } else {
            Util.sendFailToast(resources.getString(R.string.invalid_card_swiping))
        }
    }

    /**
     * 卡ID取偶
     *
     * @param cardId
     * @return
     */
    private fun getEvenNumbers(cardId: String): String {
        // Keeps every second character, the ones at odd indices, as long as all characters are
        // ASCII letters or digits; "A1B2C3" gives "123". Any other character turns the whole
        // result into "ERROR", and a blank id gives "".
        if (StringUtil.isBlank(cardId)) return ""
        val length = cardId.length
        val sb = StringBuilder()
        var errorStr: String? = null
        for (i in 0 until length) {
            val cha = cardId[i]
            if ((cha in '0'..'9') || (cha in 'a'..'z') || (cha in 'A'..'Z')) {
                if ((i + 1) % 2 == 0) {
                    sb.append(cha)
                }
            } else {
                errorStr = "ERROR"
                break
            }
        }
        return if (errorStr != null) "ERROR" else sb.toString()
    }

    /**
     * 卡ID翻转十进制
     *
     * @param strCard
     * @return
     */
    private fun buildCard(strCard: String): String {
        // Splits the id into two-character groups and reverses their order: "A1B2C3D4" becomes
        // "D4C3B2A1", and an odd length like "A1B" becomes "BA1". Util.covert's result is then
        // printed with %010d, padding it with leading zeros to ten digits.
        val str = StringBuffer()
        val strB = StringBuffer()
        for ((index, value) in strCard.toCharArray().withIndex()) {
            str.append(value.toString())
            if (str.toString().replace(" ", "").length % 2 == 0) {
                str.append(" ")
            }
        }
        val strings = str.toString().split(" ".toRegex())
        for (i in strings.indices.reversed()) {
            strB.append(strings[i])
        }
        return String.format("%010d", Util.covert(strB.toString().replace(" ", "")))
    }

    /**
     * 显示登录对话框
     */
    private fun showLoginDialog() {
        // The credentials are kept in user and password so that the captcha path can finish the
        // login later. Code type "0" logs in directly, "1" sends the image code, and "2" opens the
        // slider puzzle, whose result arrives in captchaSuccessAndNext.
        loginDialog = LoginDialog.Builder(context).show()?.setOnClick(object : LoginDialog.OnClick {
            override fun onConfirm(username: String, pd: String, code: String, randomStr: String) {
                user = username
                password = pd
                when (CommonRepository.getCodeType(componentActivity)) {
                    "0" -> activityPanelBinding.panelViewModel?.login(username, pd, "", "")
                    "1" -> activityPanelBinding.panelViewModel?.login(username, pd, randomStr, code)
                    "2" -> {
                        showBlcokPuzzLeDialog("SECOND_TYPE_LOGIN")
                    }
                }
            }

            override fun onError(errMsg: String) {
                hideProgress()
                Util.sendFailToast(errMsg)
            }

            override fun onShowPro() {
                showProgress()
            }
        })

    }

    /**
     * 滑动验证码
     *
     * @param loginId
     */
    private fun showBlcokPuzzLeDialog(loginId: String?) {
        // The login id tells captchaSuccessAndNext whether a solved puzzle continues a login or an
        // authentication.
        blockPuzzleDialog?.show(loginId)
    }

    /**
     * 二次验证码
     *
     * @param flag
     */
    private fun showSecondaryCertificationDialog(flag: String?) {
        secondaryCertificationDialog?.show(flag)
    }

    private fun initViews() {
        activityPanelBinding.netStatusView.start()
        // The home dialog drives setup: a corporate code looks up server config, the server option
        // gets a device token, login signs in, and exit opens the exit dialog.
        homeDialog = HomeDialog.Builder(context).build(this@PanelView)?.setOnClick(object : HomeDialog.OnClick {
            override fun onCode(code: String) {
                activityPanelBinding.panelViewModel?.getServerConfig(code, true)
            }

            override fun onServer() {
                activityPanelBinding.panelViewModel?.deviceGetToken(PlatformUtil.getDeviceId(), true)
            }

            override fun onLogin(userName: String, password: String) {
                activityPanelBinding.panelViewModel?.login(userName, password, "", "")
            }

            override fun onExit() {
                showSettingExitDialog()
            }
        })
        // Binding from this dialog always sends an empty door number and the STANDARD style;
        // cancelling goes back to the home dialog.
        bindDialog = BindRoomDialog.Builder(context).build()?.setOnClick(object : BindRoomDialog.OnClick {
            override fun onConfirm(selectRoomId: Int, meetingName: String) {
                bindDevices(selectRoomId, meetingName, "", STANDARD)
            }

            override fun onCancel() {
                showHomeDialog()
            }
        })

        secondaryCertificationDialog = SecondaryCertificationDialog(componentActivity)
        secondaryCertificationDialog?.setOnResultsListener { code: String, flag: String? -> secondaryCertificationService(code, flag) }
        blockPuzzleDialog = BlockPuzzleDialog(componentActivity)
        blockPuzzleDialog?.setOnResultsListener(object : BlockPuzzleDialog.OnResultsListener {
            override fun onResultsClick(result: String, loginId: String) {
                captchaSuccessAndNext(result, loginId)
            }

            override fun onResultsFail(msg: String) {
                Util.sendToast(msg)
            }
        })
        // The alert dialog is a shared instance. Its positive button dismisses it and asks for
        // device instantiation with -1 and the temporary token from tokenAndTokenType, or empty
        // strings if none arrived.
        vAlertDialog = VAlertDialog.getInstance()
        vAlertDialog?.let {
            it.setMonDialogButtonClickListener(object : VAlertDialog.OnDialogButtonClickListener {
                override fun onPositiveButtonClick(dialog: AlertDialog) {
                    dialog.dismiss()
                    activityPanelBinding.panelViewModel?.getInstantiateDevice(-1, temporaryToken ?: "", temporaryTokenType ?: "")
                }

                override fun onNegativeButtonClick(dialog: AlertDialog) {
                    dialog.dismiss()
                }
            })
        }
        componentActivity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        //长按退屏
        activityPanelBinding.rlExit.setOnLongClickListener {
            // Each long press restarts the 3 s reset timer before counting, so two long presses
            // less than 3 s apart open the exit dialog and set the count back to 0.
            resetLongClickTimes()
            longClickTimes++
            if (longClickTimes >= POP_EXIT_TIMES) {
                longClickTimes = 0
                Util.print("用户多次长按，显示退出播放弹窗")
                showSettingExitDialog()
            }
            true
        }
    }

    private fun secondaryCertificationService(code: String, flag: String?) {
        activityPanelBinding.panelViewModel?.securityCode(code, flag ?: "", action, meetingIndex, meetings)
    }

    // 获取serurl失败处理；
    private fun getServerConfigFail() {
        // Device status 1 or 2 asks for a corporate code. Status 0 retries with the stored server
        // URL and requests a device token. Any other status only shows a toast asking to check the
        // server URL.
        when (CommonRepository.getDeviceStatus(context)) {
            1, 2 -> {
                corporateCodeDialog =
                    CorporateCodeDialog.Builder(context).show()?.setOnClick(object :
                        CorporateCodeDialog.OnClick {
                        override fun onConfirm(code: String) {
                            activityPanelBinding.panelViewModel?.getServerConfig(code, true)
                        }
                    })
            }
            0 -> {
                activityPanelBinding.panelViewModel?.getSerUrl(false)
                activityPanelBinding.panelViewModel?.deviceGetToken(PlatformUtil.getDeviceId(), true)
            }
            else -> {
                Util.sendToast(context.getString(R.string.please_check_server_url))
            }
        }
    }

    /**
     * The puzzle result carries the login id given to showBlcokPuzzLeDialog, so the stored user,
     * password, action and meetings decide what is retried, with "captcha" as the code type.
     */
    private fun captchaSuccessAndNext(result: String, type: String) {
        blockPuzzleDialog?.dismiss()
        when (type) {
            "SECOND_TYPE_LOGIN" -> {
                activityPanelBinding?.panelViewModel?.login(user, password, "captcha", result)
            }
            "SECOND_TYPE_AUTHEN" -> {
                activityPanelBinding.panelViewModel?.passwordAuthentication(
                    user ?: "",
                    password ?: "",
                    action,
                    meetingIndex,
                    meetings,
                    "captcha",
                    result
                )
            }
        }
    }

    fun passwordAuthentication(user: String, password: String, action: String, meetingIndex: Int, meetings: List<MeetingInfoEntity>?, codeType: String, randomStr: String) {
        activityPanelBinding.panelViewModel?.passwordAuthentication(user, password, action, meetingIndex, meetings, "", "")
    }

    internal fun showSettingExitDialog() {
        // Unbinding from the exit dialog runs stopPlay, while finishing hands control to the host
        // listener.
        SettingExitDialog.Builder(componentActivity).show()?.setOnClick(object : SettingExitDialog.OnClick {
            override fun onUnbind() {
                stopPlay()
            }

            override fun onFinish() {
                LogUtil.print("退出")
                meetingPanelListener?.onFinish()
            }
        })
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Back opens the exit dialog and the key is still passed to super, so the parent's
            // handling runs as well.
            KeyEvent.KEYCODE_BACK -> showSettingExitDialog()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initAccessDoor() {
        bangQiAccessHelper = BangQiAccessHelper(context)
    }

    /**
     * FaceHelper is built and started only when FaceHelper.useFace() is true. Otherwise faceHelper
     * stays uninitialised and only a log line is written.
     */
    fun initFace() {
        LogUtil.print("当前版本人脸识别状态：false")
        LogUtil.print("是否有摄像头：" + FaceHelper.useFace())
        if (FaceHelper.useFace()) {
            faceHelper = FaceHelper(componentActivity)
            faceHelper.init()
        } else {
            LogUtil.print("无摄像头或未开启人脸识别，不启动人脸")
        }
    }


    private fun popupStopWindow() {
        // The 15 s auto-dismiss timer is restarted before the guards, so it also runs when the
        // dialog is already up or the window is inactive.
        resetTimer()
        if (stopDialog?.isShowing == true) {
            return
        }
        if (componentActivity.window?.isActive == false) {
            return
        }
        stopDialog =
            StopDialog.Builder(context).setOnClick(object : StopDialog.Builder.OnClick {
                override fun onStop() {
                    stopPlay()

                }

                override fun onAction() {
                    resetTimer()
                }

                override fun onDebind() {

                }
            }).show()
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The host must forward the activity result here because startCheckFace starts the face
        // activity through componentActivity. A missing result extra defaults to 1, and the stored
        // meetingIndex, action and meetings go along with it.
        if (requestCode == REQUEST_CODE_CHECK_FACE) {
            if (data != null) {
                val extInfo = data.getStringExtra("ext_ext_info")
                val userInfo = data.getStringExtra("ext_user_info")
                val identifyResult =
                    data.getIntExtra("ext_identify_result", 1)
                Util.print("人脸识别结果返回：$identifyResult|$userInfo|$userInfo")
                activityPanelBinding.panelViewModel?.onFaceResult(
                    FaceIdentifyResult(
                        identifyResult,
                        extInfo ?: "",
                        userInfo ?: ""
                    ), meetingIndex, action, meetings
                )
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN restarts the idle countdown, so one gesture counts once, and the event
        // is always passed on to the children.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            startTouchEventDisposable()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The countdown is not started while a meeting is open, board play is off, the panel is in
     * sign-in time or capacityHasOne is 1, which matches the states in which showFreeView cancels
     * it.
     */
    private fun startTouchEventDisposable() {
        if (MeetingStatusHelper.nowOpening == true) {
            return
        }
        if (!MeetingStatusHelper.enableBoardPlay) {
            return
        }
        if (MeetingStatusHelper.withinSignTime == true) {
            return
        }
        if (MeetingStatusHelper.capacityHasOne == 1) {
            return
        }
        Util.print("屏幕被点击,开启定时器")
        startFreeBgViewDisposable()
    }

    private fun stopPlay() {
        // The state is set before showNotBindView so that it opens the bind dialog. The view
        // model's network and meeting timers are then cancelled, a new device token is requested
        // with false, overlays are hidden, the LEDs are switched off and the auto-start
        // credentials are cleared.
        bindState = NO_BIND_CODE
        Util.print("解除绑定，显示未绑定页面")
        PreferencesUtils.putBoolean(context, "pre_is_bind_success", false)
        showNotBindView(bindState)
        CommonRepository.clear365Config(context)
        activityPanelBinding.panelViewModel?.netWorkDisposableCancel()
        activityPanelBinding.panelViewModel?.meetingDataDisposableCancel()
        activityPanelBinding.panelViewModel?.deviceGetToken(PlatformUtil.getDeviceId(), false)
        hideCapacityMeetingView()
        hideMeetingMaintainView()
        activityPanelBinding.secondSignInView.visibility = View.GONE
        hideRoomOfflineView()
        HWController.ledOff(context)
        activityPanelBinding.rlContainer.visibility = View.GONE
        clearAutoStartId()
    }

    fun showAuthenticationView(action: String, meetings: List<MeetingInfoEntity>?) {
        authAction = action
        // The callback stores the dialog's action and meetings for the flows that finish later,
        // then dispatches on the method: work number, PIN, face, or password with the captcha mode
        // from CodeType.
        authenticationDialog = AuthenticationDialog.Builder(context).setOnAuth { userName, passwd, type, actionResult, meetingsResult, qrCodeType, randomStr ->
            Util.print("认证回调：" + userName + "-" + type + "-" + actionResult + "-" + qrCodeType)
            this@PanelView.action = actionResult
            this@PanelView.meetings = meetingsResult
            when (type) {
                "number" -> {
                    Util.print("开启工号认证")
                    activityPanelBinding.panelViewModel?.numberAuthentication(userName, actionResult, meetingIndex, meetingsResult)
                }
                "pin" -> {
                    Util.print("开启Pin认证")
                    activityPanelBinding.panelViewModel?.pinAuthentication(userName, actionResult, meetingIndex, meetingsResult)
                }
                "face" -> {
                    Util.print("开启人脸认证")
                    try {
                        startCheckFace(actionResult, meetingsResult)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Util.print("人脸认证打开失败" + e.message)
                    }
                }
                "password" -> {
                    this.user = userName
                    this.password = passwd
                    when (CommonRepository.getCodeType(componentActivity)) {
                        "0" -> {
                            activityPanelBinding.panelViewModel?.passwordAuthentication(user ?: "", password ?: "", actionResult, meetingIndex, meetingsResult, "", "")
                        }
                        "1" -> {
                            activityPanelBinding.panelViewModel?.passwordAuthentication(user ?: "", password ?: "", actionResult, meetingIndex, meetingsResult, randomStr, qrCodeType)
                        }
                        "2" -> {
                            showBlcokPuzzLeDialog("SECOND_TYPE_AUTHEN")
                        }
                    }
                }
            }
        }?.show(action, MeetingStatusHelper.passwordAuth, MeetingStatusHelper.faceAuth, MeetingStatusHelper.qrcodeAuth, MeetingStatusHelper.staffAuth, MeetingStatusHelper.enablePinCodeAuth, MeetingStatusHelper.defaultAuthType, meetings)
        // actionMeeting is stored after the dialog is shown; readCardNum needs it to be non-null
        // when a card is swiped.
        actionMeeting = action
        authenticationDialog?.setOnHideCallBack(object : AuthenticationDialog.onHideCallBack {
            override fun hideCallBack() {
                Util.print("会议id复位")
                meetingIndex = 0
            }
        })
        var qrCodeType: String? = null
        // Actions without a mapping produce an empty type in the QR content.
        when (action) {
            "dialog_sign_in" -> qrCodeType = QR_CODE_TYPE_SIGN_IN
            "dialog_maintain" -> qrCodeType = QR_CODE_TYPE_MAINTAIN
            "dialog_schedule_meeting" -> qrCodeType = QR_CODE_TYPE_AUTHENTICATION
            "dialog_extend_meeting" -> qrCodeType = QR_CODE_TYPE_EXTEND
            "dialog_end_meeting" -> qrCodeType = QR_CODE_TYPE_END
            "dialog_open_door" -> qrCodeType = QR_CODE_TYPE_OPEN_DOOR
            "dialog_lock_red" -> qrCodeType = QR_CODE_TYPE_LOCK_RED
            "dialog_remind" -> qrCodeType = QR_CODE_TYPE_REMIND
            "dialog_recovery_device" -> qrCodeType = QR_CODE_TYPE_DEVICE_REPAIR
            "dialog_recovery_maintain" -> qrCodeType = QR_CODE_TYPE_MAINTAIN
        }
        authenticationDialog?.setQrCode(buildCodeStr(qrCodeType ?: ""))
    }

    private fun buildCodeStr(type: String): String {
        var tempId = 0
        if (!meetingList.isNullOrEmpty()) {
            // When meetingIndex is 1 the code uses the second meeting in the list, otherwise the
            // first; with a null or empty list meetingId stays 0.
            tempId = if (meetingIndex == 1) {
                if (meetingList?.get(1) == null) 0 else meetingList?.get(1)!!.meetingId
            } else {
                if (meetingList?.get(0) == null) 0 else meetingList?.get(0)!!.meetingId
            }
        }
        // The whole query, including ? = and &, is URL-encoded as GBK and appended to the receive
        // URL. Example: type "1", room 7, device D, meeting 12 gives
        // "?type=1&roomId=7&uniqueId=D&meetingId=12", encoded as "%3Ftype%3D1%26roomId%3D7…".
        val sb = "?type=" + type + "&roomId=" + CommonRepository.getRoomId(context) +
                "&uniqueId=" + PlatformUtil.getDeviceId() + "&meetingId=" + tempId
        var str = MeetingStatusHelper.getQrReceiveUrl() + URLEncoder.encode(sb, "GBK")
        Util.print("二维码str：$str")
        return str
    }

    /**
     * Empties the stored token, password and domain so that nothing signs in again automatically
     * after an unbind.
     */
    private fun clearAutoStartId() {
        PreferencesUtils.putString(context, "currenttoken", "")
        PreferencesUtils.putString(context, "userpasswd", "")
        PreferencesUtils.putString(context, "lastdomain", "")
    }

    private fun resetTimer() {
        cancelStopDialogDisposable()
        stopDialogDisposable = Observable.timer(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    stopDialog?.dismiss()
                }
    }

    private fun cancelStopDialogDisposable() {
        stopDialogDisposable?.dispose()
    }

    /**
     * The previous Timer is cancelled and a new one resets the press count after 3 s. The reset
     * runs on the Timer's own thread, not the main thread.
     */
    private fun resetLongClickTimes() {
        if (timer != null) {
            timer!!.cancel()
        }
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                longClickTimes = 0
            }
        }, POP_EXIT_TIME_OUT.toLong())
    }

    fun showFragment(theme: Int) {
        Util.print("show them: $theme")
        val supportFragmentManager = componentActivity.supportFragmentManager
        val beginTransaction = supportFragmentManager.beginTransaction()
        // With no fragment yet, one is built and added. With an existing fragment it is replaced
        // only when the theme differs from currentThemeType, so the same theme twice commits an
        // empty transaction.
        if (currentFragment == null) {
            currentFragment = buildFragment(theme)
            addFragment(beginTransaction)
        } else {
            // 已有主题且主题变更
            if (currentThemeType == null || theme != currentThemeType) {
                Util.print("remove former them: $theme")
                beginTransaction.remove(currentFragment!!)
                currentFragment = buildFragment(theme)
                addFragment(beginTransaction)
            } else {
                // 没变就不动
                Util.print("fragment no need change")
            }
        }
        // commitNowAllowingStateLoss does not throw when called after the activity has saved its
        // state, but the change can be lost if the activity is later restored. Committed at once, so
        // the new fragment has its views before the next style or room data reaches it.
        beginTransaction.commitNowAllowingStateLoss()
        // The room and meetings that reached the panel before this fragment had its views are handed to it now.
        if (currentFragment?.view != null) {
            // A fragment created by this call has no views yet, so these updates are skipped for
            // it and only reach a fragment that already has views.
            meetingRoomInfo?.let { currentFragment?.onMeetingRoomInfoChange(it) }
            meetingList?.let { currentFragment?.onMeetingInfoChange(it) }
        }
    }

    private fun addFragment(beginTransaction: FragmentTransaction) {
        try {
            // replace puts the fragment into rlContainer tagged with its class name. An exception
            // while building the transaction is only logged, leaving currentFragment set but not
            // added.
            beginTransaction.replace(activityPanelBinding.rlContainer.id, currentFragment!!, currentFragment!!.javaClass.name)
        } catch (e: Exception) {
            Util.print("添加fragment异常：" + e.message)
        }
    }

    fun buildFragment(theme: Int): BaseFragment {
        // LAND, STAND and SIMPLE map to their fragments and record the theme; any other value
        // returns a StandFragment without changing currentThemeType.
        when (theme) {
            ThemeRepository.THEME_LAND -> {
                currentThemeType = ThemeRepository.THEME_LAND
                return LandFragment.newInstance()
            }
            ThemeRepository.THEME_STAND -> {
                currentThemeType = ThemeRepository.THEME_STAND
                return StandFragment.newInstance()
            }
            ThemeRepository.THEME_SIMPLE -> { // 简约
                currentThemeType = ThemeRepository.THEME_SIMPLE
                return SimpleFragment.newInstance()
            }
        }
        return StandFragment.newInstance()
    }

    fun startCheckFace(action: String, meetings: List<MeetingInfoEntity>?) {
        // Camera permission is requested through Dexter. If it is granted, the panel either starts
        // the face activity for a result or opens a FaceDialog when the camera is kept open. If it
        // is denied nothing happens, and a rationale request just continues the request.
        Dexter.withActivity(componentActivity)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        if (!FaceConfigRepository.loadQuicklyCamera()) {
                            Util.print("摄像头不常开")
                            componentActivity.startActivityForResult(Intent(context, getFaceActivity()).putExtra("ext_ext_info", ""), REQUEST_CODE_CHECK_FACE)
                        } else {
                            Util.print("摄像头常开")
                            faceDialog = FaceDialog.Builder(context)
                                    .show("")?.faceDialogCallBack(FaceCheckListener(this@PanelView, action, meetings ?: emptyList()))
                        }
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse) {

                    }

                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                        token.continuePermissionRequest()
                    }

                }).onSameThread().check()
    }

    fun onDestroy() {
        // Resources are released roughly in reverse of setup: the timer, network view, face
        // capture, Rx timers, receivers, sensor and dialogs, then the background player and the
        // view model.
        LogUtil.print("panelActivity:onDestroy:" + context.toString())
        if (timer != null) {
            timer!!.cancel()
        }
        activityPanelBinding.netStatusView.stop()
        if (activityPanelBinding.faceCaptureView != null) {
            activityPanelBinding.faceCaptureView.destroy()
        }
        cancelStopDialogDisposable()
        cancelMeetingRemindDisposable()
        if (null != cardReceive) {
            // The card receiver is unregistered without a try because initCardReceive always
            // registers it. The reader receiver below is wrapped because it may never have been
            // registered, and unregistering it would then throw IllegalArgumentException.
            componentActivity.unregisterReceiver(cardReceive)
        }
        try {
            if (null != rfidReaderReceiver) {
                componentActivity.unregisterReceiver(rfidReaderReceiver)
            }
        } catch (ignore: Exception) {
        }
        try {
            if (null != currentFragment) {
                currentFragment = null
            }
        } catch (ignore: Exception) {
        }
        sensorIUartManager?.release()
        scheduledMeetingNormalDialog?.dismiss()
        freeBgViewDisposable?.dispose()
        hideStatusBarDisposable?.dispose()
        if (sPanelView === this) {
            sPanelView = null
        }
        cancelMeetingDialog?.dismiss()
        tipsDialog?.dismiss()
        deviceRepairDialog?.dismiss()
        maintainDialog?.dismiss()
        extendMeetingDialog?.dismiss()
        activityPanelBinding.meetingBgView?.destroy()
        activityPanelBinding.panelViewModel?.onDestroy()
        // Clearing the store calls the view model's onCleared. onDetachedFromWindow clears it
        // again, which finds an empty store.
        viewModelStore.clear()
    }

    private fun hideAuthenticationView() {
        Util.print("会议id复位")
        // Resetting meetingIndex makes the next QR code use the first meeting again.
        meetingIndex = 0
        // Dismissing the dialog also triggers its hide callback, which sets meetingIndex to 0 as
        // well.
        authenticationDialog?.dismiss()
    }

    fun showSecondaryPage(token: String, action: String, checkInType: Int, userId: Int, meetingId: Int, isTempStaff: Boolean, faceId: String?) {
        // Sends a successful authentication to the handler for its action; any action not listed
        // does nothing.
        when (action) {
            "dialog_sign_in" -> {
                signIn(token, checkInType, userId, meetingId, isTempStaff, faceId)
            }
            "dialog_open_door" -> {
                openDoor(token, isTempStaff, faceId, checkInType)
            }
            "dialog_lock_red" -> {
                lockRed(token)
            }
            "dialog_maintain" -> {
                showMaintainMeetingRoomDialog(token)
            }
            "dialog_recovery_maintain" -> {
                recoceryMaintain(token)
            }
            "dialog_recovery_device" -> {
                showRecoceryDevice(token)
            }
            "dialog_schedule_meeting" -> {
                showScheduledDialog(token)
            }
            "dialog_remind" -> {
                sendRemind(token)
            }
            "dialog_end_meeting" -> {
                showCancelDialog(token)
            }
            "dialog_extend_meeting" -> {
                // The extension uses the id and time recorded by the extend dialog, sending 0 and
                // an empty string if either is missing.
                hideAuthenticationView()
                activityPanelBinding.panelViewModel?.extendMeeting(if (extendMeetingId == null) 0 else extendMeetingId!!, if (extendTime == null) "" else extendTime!!, token)
            }
        }
    }

    fun showSecondaryPageEnablePwdLessAuth(token: String, action: String, meetingId: Int) {
        // Password-less mode handles only ending, booking and extending; other actions do nothing
        // here.
        when (action) {
            "dialog_end_meeting" -> {
                showCancelDialog(token)
            }
            "dialog_schedule_meeting" -> {
                showScheduledDialog(token)
            }
            "dialog_extend_meeting" -> {
                hideAuthenticationView()
                activityPanelBinding.panelViewModel?.extendMeeting(if (extendMeetingId == null) 0 else extendMeetingId!!, if (extendTime == null) "" else extendTime!!, token)
            }
        }
    }

    private fun showRecoceryDevice(token: String) {
        // The authenticated recovery dialog opens with true and sends each confirmed device state
        // for the stored room id.
        deviceRecoveryDialog = DeviceListRecoveryDialog.Builder(context).show(meetingRoomInfo, true)?.setOnClick(object : DeviceListRecoveryDialog.OnClick {
            override fun onConfirm(deviceId: String, deviceState: Int) {
                Util.print("deviceId$deviceId")
                activityPanelBinding.panelViewModel?.updateRoomDeviceState(CommonRepository.getRoomId(context),
                        deviceId, deviceState)
            }
        })
    }

    private fun showScheduledDialog(token: String) {
        Util.print("认证成功，预定会议需要用token获取个人信息")
        // Password-less mode without audit books as the room and skips the user lookup; otherwise
        // the token fetches user details, and userInfoAndMeeting then opens the booking dialog.
        if (MeetingStatusHelper.enablePwdLessAuth && MeetingStatusHelper.needAudit == false) {
            showScheduledMeetingDialog(null)
        } else {
            activityPanelBinding.panelViewModel?.getUserInfo(token)
        }
    }

    private fun signIn(token: String, checkInType: Int, userId: Int, meetingId: Int, isTempStaff: Boolean, faceId: String?) {
        Util.print("认证成功，开始签到")
        var signIn = SignIn()
        signIn.checkInType = checkInType
        signIn.doorNumber = CommonRepository.getRoomDes(context)
        signIn.roomId = CommonRepository.getRoomId(context).toInt()
        signIn.meetingId = meetingId
        // Temporary staff sign in with type 1 and everyone else with type 0; the tempStaff flag is
        // sent as well.
        if (isTempStaff) {
            // 临时人员
            signIn.type = 1
        } else {
            signIn.type = 0
        }
        signIn.uniqueId = PlatformUtil.getDeviceId()
        signIn.userId = userId
        signIn.faceId = faceId
        signIn.tempStaff = isTempStaff
        activityPanelBinding.panelViewModel?.signIn(signIn, token)
    }

    fun showExtendDialog() {
        // Asks for the allowed extension for the first meeting, or 0 with no meetings.
        // getExtendTimeSuccess then opens the dialog.
        activityPanelBinding.panelViewModel?.getExtendTime(meetingList?.get(0)?.meetingId ?: 0)
    }

    private fun showExtendMeetingDialog(time: String) {
        extendMeetingDialog = ExtendMeetingDialog.Builder(context).show(meetingList, time)?.setOnClick(object : ExtendMeetingDialog.OnClick {
            override fun onConfirm(time: String) {
                Util.print("延长会议时间：$time")
                extendTime = time
                // A null list doesn't equal size 0, so it takes the else branch with a null id,
                // which later becomes 0 in the extend request.
                if (meetingList?.size == 0) {
                    Util.print("没有会议")
                } else {
                    extendMeetingId = meetingList?.get(0)?.meetingId
                    Util.print("extendMeetingId:$extendMeetingId")
                    if (MeetingStatusHelper.enablePwdLessAuth == true && MeetingStatusHelper.needAudit == false) { //无密码认证
                        getPermission(meetingList, "dialog_extend_meeting")
                    } else { //登录
                        showAuthenticationView("dialog_extend_meeting", meetingList)
                    }
                    extendMeetingDialog?.dismiss()
                }
            }

        })
    }

    /**
     * 取消会议弹窗
     */
    fun showCancelDialog(token: String) {
        Util.print("认证成功，进入取消会议")
        //取消会议
        hideAuthenticationView()
        // With a null list the size check fails, the id is null and no request is sent; an empty
        // list only logs.
        if (meetingList?.size == 0) {
            Util.print("没有会议")
        } else {
            val meetingId: Int? = meetingList?.get(0)?.meetingId
            Util.print("meetingId:$meetingId")
            if (meetingId != null)
                activityPanelBinding.panelViewModel?.endMeeting(meetingId, token)
        }
    }

    /**
     * 会议室维护
     */
    private fun showMaintainMeetingRoomDialog(token: String) {
        hideAuthenticationView()
        maintainDialog = MaintainRoomDialog.Builder(context).show()
            ?.setOnClick(object : MaintainRoomDialog.OnClick {
                override fun onConfirm(startTime: Long, endTime: Long) {
                    val roomId = CommonRepository.getRoomId(context)
                    // The maintenance request sends the stored room id with 3, the chosen start
                    // and end times, 0 and the token; the meetingRoomMaintainResult observer
                    // closes the dialog on success.
                    activityPanelBinding.panelViewModel?.meetingRoomMaintain(
                            roomId, 3, startTime, endTime, 0, token
                    )
                }

                override fun onOpenDateView(action: String?, defaultTime: Long?) {
                    // defaultTime is force-unwrapped, so a null value throws here. The chosen time
                    // goes to MaintainTimeSetter along with action.
                    CardDatePickerDialog.builder(context)
                            .setTitle(context.getString(R.string.select_maintenance_time))
                            .setThemeColor(resources.getColor(R.color.line_cyan)).showBackNow(false)
                            .setDefaultTime(defaultTime!!).showFocusDateInfo(false)
                            .setLabelText(context.resources.getString(R.string.year), context.resources.getString(R.string.month), context.resources.getString(R.string.day), context.resources.getString(R.string.hour_time), context.resources.getString(R.string.min), context.resources.getString(R.string.second))
                            .setOnCancel(context.resources.getString(R.string.button_cancel))
                            .setBackGroundModel(2)
                            .setOnChoose(context.resources.getString(R.string.meeting_time_ok), MaintainTimeSetter(action ?: "", this@PanelView))
                            .build().show()
                }
            })

    }

    /**
     * 处理红外光幕
     */
    private fun lockRed(token: String) {
        // The meeting id is 0 with no meetings, or the first meeting's id. Both checks below need
        // meetingLock 1 and isOpenHW 1: status 0 asks for confirmation before locking, status 1
        // unlocks at once, and any other status does nothing.
        val meetingId = if (meetingList == null || meetingList?.size == 0) 0 else meetingList?.get(0)?.meetingId
                ?: 0
        //开启隐私保护
        if (MeetingStatusHelper.meetingLock == 1 && MeetingStatusHelper.isOpenHW == 1
                && MeetingStatusHelper.redLockStatus == 0
        ) {
            tipsDialog = TipsDialog.Builder(context).show("lock_infrared")?.setOnClick(
                    object : TipsDialog.OnClick {
                        override fun onConfirm() {
                            activityPanelBinding.panelViewModel?.setRedStatus(
                                    token,
                                    CommonRepository.getRoomMail(context),
                                    meetingId, true
                            )
                        }
                    }
            )
        }
        //关闭隐私保护
        if (MeetingStatusHelper.meetingLock == 1 && MeetingStatusHelper.isOpenHW == 1
                && MeetingStatusHelper.redLockStatus == 1
        ) {
            activityPanelBinding.panelViewModel?.setRedStatus(
                    token,
                    CommonRepository.getRoomMail(context),
                    meetingId, false
            )

        }
    }

    /**
     * 调用开门动作
     */
    private fun openDoor(token: String, isTempStaff: Boolean, faceId: String?, checkInType: Int) {

        var meetingId = 0
        // A meeting id is sent only while a meeting is open or in sign-in time; otherwise the door
        // opens for the room with meeting id 0.
        if ((MeetingStatusHelper.nowOpening == true
                        || MeetingStatusHelper.withinSignTime == true)
                && meetingList != null && meetingList?.size != 0
        ) {
            meetingId = meetingList?.get(0)?.meetingId ?: 0
        }
        val roomId = CommonRepository.getRoomId(context).toInt()
        var roomDes = CommonRepository.getRoomDes(context)
        if (StringUtil.isBlank(roomDes)) {
            roomDes = ""
        }
        activityPanelBinding.panelViewModel?.
                openDoor(token, meetingId, roomId, PlatformUtil.getDeviceId(), roomDes, isTempStaff, faceId, checkInType)
    }

    /**
     * 恢复维护
     */
    private fun recoceryMaintain(token: String) {
        // Recovery sends the room id with 0, no times, 1 and the token, which the view model uses
        // to end maintenance.
        activityPanelBinding.panelViewModel?.meetingRoomMaintain(
                CommonRepository.getRoomId(
                        context
                ), 0, null, null, 1, token
        )
    }

    /**
     * 发送提醒
     */
    private fun sendRemind(token: String) {
        // The reminder goes to the first meeting, or to id 0 when the list is null.
        val meetingId = meetingList?.get(0)?.meetingId
        activityPanelBinding.panelViewModel?.meetingRemind(
                token,
                meetingId ?: 0
        )
    }


    fun setLed() {
        // Each LED constant maps to one hardware call; a value that matches none leaves the LEDs
        // as they are.
        val ledColors = MeetingStatusHelper.ledColors
        if (ledColors == MeetingStatusHelper.LED_OFF) {
            ledOffAll()
        } else if (ledColors == MeetingStatusHelper.LED_RED) {
            ledRed()
        } else if (ledColors == MeetingStatusHelper.LED_YELLOW) {
            ledYellow()
        } else if (ledColors == MeetingStatusHelper.LED_BLUE) {
            ledBlue()
        } else if (ledColors == MeetingStatusHelper.LED_GREE) {
            ledGreen()
        }
    }

    /**
     * 关闭灯光
     */
    private fun ledOffAll() {
        Util.print("关所有灯")
        HWController.ledOff(BaseApplication.getContext())
    }

    private fun ledRed() {
        Util.print("亮红灯")
        HWController.ledRed(BaseApplication.getContext())
    }

    private fun ledGreen() {
        Util.print("亮绿灯")
        HWController.ledGreen(BaseApplication.getContext())
    }

    private fun ledYellow() {
        Util.print("亮黄灯")
        HWController.ledYellow(BaseApplication.getContext())
    }

    private fun ledBlue() {
        Util.print("亮蓝灯")
        HWController.ledBlue(BaseApplication.getContext())
    }

    fun capacityMeetingViewSetTime(time: Long) {
        activityPanelBinding.capacityMeetingView.setTime(time)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching only reaches CREATED, so observers stay inactive until a VISIBLE window event
        // moves the registry to started and resumed.
        mRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The store is cleared and the registry set to DESTROYED, which makes LiveData remove
        // every observer registered with this owner.
        viewModelStore.clear()
        mRegistry.currentState = Lifecycle.State.DESTROYED
        LogUtil.print("Lifecycle:onDetachedFromWindow")
    }

    /**
     * if change the application to background or remove , the event is ON_PAUSE，
     * if return to application , the event is ON_RESUME
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        LogUtil.print("Lifecycle:onWindowVisibilityChanged")
        // The registry steps through pause and stop when the window hides, and through start and
        // resume when it shows; other values are ignored.
        when (visibility) {
            View.INVISIBLE, View.GONE -> {
                mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }
            View.VISIBLE -> {
                mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }
        }
    }

    public fun getPermission( meetingList: List<MeetingInfoEntity>?, action: String) { // 设置密码免登
        // Uses the stored device token instead of user authentication; the meeting id is -1 when
        // the list is null or empty, then the action runs through the password-less handler.
        var meetingId = -1
        if((meetingList != null && meetingList.isNotEmpty())) {
            meetingId = meetingList[0].meetingId
        }
        showSecondaryPageEnablePwdLessAuth(CommonRepository.getToken(context),action, meetingId)
    }

    private fun initAuthView() {
    }

    private fun getFaceActivity(): Class<out Activity> {
        // startCheckFace launches this activity class when the camera isn't kept open.
        return FaceActivity::class.java
    }


    /**
     * The block is last in the class, so it runs after every property initializer above, including
     * the registry and receivers.
     */
    init {
        initHw()
    }
}
