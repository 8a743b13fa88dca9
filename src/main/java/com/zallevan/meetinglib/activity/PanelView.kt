package com.zallevan.meetinglib.activity

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Handler
import android.util.AttributeSet
import android.widget.AutoCompleteTextView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.priralor.sensoriuartmanager.SensorIUartManager
import com.zallevan.meetinglib.activity.fragments.BaseFragment
import com.zallevan.meetinglib.base.BaseView
import com.zallevan.meetinglib.databinding.ViewPanelBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.db.dto.PanelStyleEntity
import com.zallevan.meetinglib.dialog.AuthenticationDialog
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
import com.zallevan.meetinglib.dialog.MeetingSysCloselDialog
import com.zallevan.meetinglib.dialog.NetWorkFailDialog
import com.zallevan.meetinglib.dialog.ScheduledMeetingNormalDialog
import com.zallevan.meetinglib.dialog.SecondaryCertificationDialog
import com.zallevan.meetinglib.dialog.ServerUrlDialog
import com.zallevan.meetinglib.dialog.SynchronousMeetingDialog
import com.zallevan.meetinglib.dialog.SynchronousSuccessDialog
import com.zallevan.meetinglib.dialog.TipsDialog
import com.zallevan.meetinglib.service.http.restful.send.ScheduledMeeting
import com.zallevan.meetinglib.service.http.service.BaseService
import com.zallevan.meetinglib.tool.bangqiaccess.BangQiAccessHelper
import com.zallevan.meetinglib.tool.face.FaceHelper
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.StopDialog
import com.zallevan.meetinglib.view.VerificationCode.BlockPuzzleDialog
import com.zallevan.meetinglib.view.dialog.VAlertDialog
import com.zallevan.meetinglib.view.roomtree.MeetingRoomZone
import com.zallevan.monitor.DeviceMonitor
import io.reactivex.disposables.Disposable
import java.util.Timer
import okhttp3.OkHttpClient

/**
 * A custom view that is also its own LifecycleOwner. It can host lifecycle-aware components
 * without depending on the enclosing activity's lifecycle.
 */
class PanelView : BaseView, LifecycleOwner {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object {
        var isDebug = false
        // Static reference shared by the whole process. Whatever instance is stored here outlives
        // any single screen until it is cleared.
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
    }


    private val REQUEST_CODE_CHECK_FACE = 10203
    private lateinit var viewModelStoreOwner: ViewModelStoreOwner
    /**
     * One ViewModelStore per view instance, so view models kept here live only as long as this
     * PanelView.
     */
    private val viewModelStore = ViewModelStore()

    private val FREE_BG_VIEW_FTIME = 120L
    private var themeId = 0
    private var currentThemeType: Int? = null
    private var timer: Timer? = null
    private var extendMeetingId: Int? = null
    private var extendTime: String? = null
    private var panelStyleEntity: PanelStyleEntity? = null
    private var meetingList: List<MeetingInfoEntity>? = null
    private var meetings: List<MeetingInfoEntity>? = null
    private var selectRoomDialog: Dialog? = null
    private var setPopupWindow: PopupWindow? = null
    private var hideDialogTimer: Timer? = null
    private var corporateCodeDialog: CorporateCodeDialog? = null
    private var bangQiAccessHelper: BangQiAccessHelper? = null
    var isConnectMeatSpaceMqtt = false
    private var meetingStatus = 0
    private var user: String? = null
    private var password: String? = null
    private var hasCardReader = false
    private var authAction = ""
    private var signIntimes = 0
    var buildScheduledMeeting: ScheduledMeeting? = null
    private var isBind = 0
    private var bindDialog: BindRoomDialog? = null
    private var checkHadBindCount = 0
    private val POP_EXIT_TIME_OUT = 3000
    private val POP_EXIT_TIMES = 2
    private var longClickTimes = 0
    private var selectRoomId = -1
    private var selectRoomEmail = ""
    private var isDUBUG = false
    private var actionMeeting: String? = null
    private var authenticationDialog: AuthenticationDialog? = null
    private var action = ""
    private val HIDE_DIALOG_TIME = 5

    /**
     * 10000 ms means the auto-hide fires 10 seconds after it is scheduled.
     */
    private val AUTO_HIDE_DELAY_MILLIS = 10000

    /**
     * Some older devices needs a small delay between UI widget updates
     * and a change of the status and navigation bar.
     */
    private val UI_ANIMATION_DELAY = 300
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view.
     * Construction must therefore happen on a thread that has a Looper, normally the main thread,
     * or this line throws.
     */
    private val mHideHandler = Handler()
    private val mShowPart2Runnable = Runnable {
    }
    private var mVisible = false
    /**
     * Anything posted with this runnable on mHideHandler calls hide() on the constructing thread's
     * looper.
     */
    private val mHideRunnable = Runnable { hide() }

    // 视图绑定。
    lateinit var activityPanelBinding: ViewPanelBinding

    // 空闲界面定时器：闲置界面。
    private var freeBgViewDisposable: Disposable? = null
    private var showProgressDisposable: Disposable? = null

    private var mRootZone: MeetingRoomZone? = null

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
    var componentActivity: FragmentActivity? = null

    // 会议提醒。
    private var meetingRemindDisposable // 会议提醒定时器。
            : Disposable? = null
    private var meetingRemind = false

    private var maintainDialog: MaintainRoomDialog? = null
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
    private var faceHelper: FaceHelper? = null
    var temporaryTokenType: String? = null

    /**
     * QR code types are string codes, not ints, so incoming values must be compared as strings.
     * Each of "0" to "8" maps to exactly one constant.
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
    private var scheduledMeetingToken: String? = null
    private var meetingSysCloselDialog: MeetingSysCloselDialog? = null
    private var stopDialog: StopDialog? = null
    private var stopDialogDisposable: Disposable? = null
    var meetingPanelListener: MeetingPanelListener? = null
    private var reminTime = 0

    /**
     * Only one listener is held, so each call replaces the previous one.
     */
    fun setMeetingListener(meetingListener: MeetingPanelListener) {
        meetingPanelListener = meetingListener
    }

    private var IS_BUILD_CONFIG_DEBUG = "is_config_debug"

    /**
     * Each PanelView builds its own client. TLS for it uses BaseService's socket factory and trust
     * manager rather than the platform defaults.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient().newBuilder()
        .sslSocketFactory(BaseService.getSslSocketFactory(), BaseService.trustManager)
        .build()
    private val STANDARD = "native_nomal"
    /**
     * Ignores every action except reader info. Any such broadcast marks hasCardReader true, even
     * when the reported status is false.
     */
    private val rfidReaderReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "ACTION_RFID_READER_INFO" -> {
                    // If the extra is missing, getBooleanExtra falls back to false, so an
                    // incomplete broadcast is stored and shown as "no card reader status".
                    val cardstatus =
                        intent.getBooleanExtra("EXT_RFID_READER_STATUS", false)
                    PreferencesUtils.putBoolean(context, "cardstatus", true == cardstatus)
                    // getParcelableExtra returns null when the broadcast has no position, and that
                    // null is passed straight to setImgCard.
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
     * Only card-number broadcasts are handled here. Reader status arrives separately through
     * rfidReaderReceiver.
     */
    private val cardReceive: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "ACTION_RFID_CARD" -> {
                    // getStringExtra returns null when the extra is absent, so readCardNum can
                    // receive null.
                    val card = intent.getStringExtra("EXT_RFID_CARD_NUM")
                    readCardNum(card)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Created once per view with the view itself as owner. getLifecycle() always returns this same
     * registry, so observers added to it stay attached for the life of the view.
     */
    private val mRegistry: LifecycleRegistry = LifecycleRegistry(this)


    override fun getLifecycle(): LifecycleRegistry {
        return mRegistry
    }


    interface MeetingPanelListener {
        fun onFinish()
        fun onRestartAPP()
        fun setScreenNeedKeep(needKeep: Boolean)
        fun setLanguage(la: String)
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block must stay
     * last. The handler, the receivers, okHttpClient and mRegistry are all assigned before
     * initHw() runs. Moving it higher would let initHw() see them uninitialized.
     */
    init {
        initHw()
    }
}
