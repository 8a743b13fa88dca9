package com.zallevan.meetinglib.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.hjq.toast.ToastStrategy
import com.hjq.toast.Toaster
import com.liulishuo.filedownloader.FileDownloader
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.hardware.HWController
import com.zallevan.meetinglib.activity.fragments.BaseFragment
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.base.BaseView
import com.zallevan.meetinglib.databinding.ViewPanelBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.db.dto.PanelStyleEntity
import com.zallevan.meetinglib.dialog.AuthenticationDialog
import com.zallevan.meetinglib.dialog.CancelMeetingDialog
import com.zallevan.meetinglib.dialog.DeviceListDialog
import com.zallevan.meetinglib.dialog.DeviceListRecoveryDialog
import com.zallevan.meetinglib.dialog.ExtendMeetingDialog
import com.zallevan.meetinglib.dialog.LoginDialog
import com.zallevan.meetinglib.dialog.MaintainRoomDialog
import com.zallevan.meetinglib.dialog.MeetingSysCloselDialog
import com.zallevan.meetinglib.dialog.NetWorkFailDialog
import com.zallevan.meetinglib.dialog.ScheduledMeetingNormalDialog
import com.zallevan.meetinglib.dialog.ServerUrlDialog
import com.zallevan.meetinglib.dialog.TipsDialog
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.viewmodel.PanelViewModel
import java.io.InputStream
import okhttp3.OkHttpClient

class PanelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseView(context, attrs, defStyleAttr), LifecycleOwner {

    private lateinit var componentActivity: FragmentActivity
    /**
     * This store is owned by the view; clearing it in onDestroy calls onCleared on every view
     * model it holds.
     */
    private val viewModelStore = ViewModelStore()

    private var currentFragment: BaseFragment? = null

    var maintainDialog: MaintainRoomDialog? = null
    var meetingSysCloselDialog: MeetingSysCloselDialog? = null
    var meetingRoomInfo: MeetingRoomInfo? = null

    var deviceRecoveryDialog: DeviceListRecoveryDialog? = null
    var loginDialog: LoginDialog? = null
    var netWorkfailDialog: NetWorkFailDialog? = null
    var deviceRepairDialog: DeviceListDialog? = null
    var cancelMeetingDialog: CancelMeetingDialog? = null
    var scheduledMeetingNormalDialog: ScheduledMeetingNormalDialog? = null
    var serverUrlDialog: ServerUrlDialog? = null
    var tipsDialog: TipsDialog? = null
    var extendMeetingDialog: ExtendMeetingDialog? = null
    var authenticationDialog: AuthenticationDialog? = null

    var action: String = "com.zktechnology.android.api.ACTION_RECEIVED_ZK_QR_CODE"
    var meetings: List<MeetingInfoEntity>? = null
    var meetingList: List<MeetingInfoEntity>? = null
    var actionMeeting: String? = null
    var signIntimes: Int = 0

    val QR_CODE_TYPE_AUTHENTICATION = "authentication"
    val QR_CODE_TYPE_END = "end"
    val QR_CODE_TYPE_EXTEND = "extend"
    val QR_CODE_TYPE_SIGN_IN = "signin"
    val QR_CODE_TYPE_MAINTAIN = "maintain"
    val QR_CODE_TYPE_OPEN_DOOR = "open"
    val QR_CODE_TYPE_LOCK_RED = "lockred"
    val QR_CODE_TYPE_REMIND = "remind"
    val QR_CODE_TYPE_DEVICE_REPAIR = "device_repair"
    var authAction = "com.zktechnology.android.api.ACTION_DOOR_AUTH_SUCCESS"
    var IS_BUILD_CONFIG_DEBUG = "IS_BUILD_CONFIG_DEBUG"

    var panelStyleEntity: PanelStyleEntity? = null
    var themeId: Int = 0

    private val okHttpClient: OkHttpClient = OkHttpClient()

    interface MeetingPanelListener {
        fun onRestartAPP()
        fun onFinish()
        fun setScreenNeedKeep(needKeep: Boolean)
        fun setLanguage(la: String)
    }

    companion object {
        /**
         * This flag sits in the companion object, so setBuildConfigDeBug on any instance changes
         * it for all of them.
         */
        private var isDebug = false
        /**
         * This holds the most recently constructed instance; each new PanelView overwrites it in
         * init.
         */
        private var sPanelView: PanelView? = null
    }

    init {
        initHw()
    }

    private fun initHw() {
        sPanelView = this
    }

    private var meetingPanelListener: MeetingPanelListener? = null

    /**
     * This must run before onResume or onPause, because those read the binding assigned here.
     * componentActivity is also set here, so HWController.startService and initToast can only run
     * after the activity check passes.
     */
    fun initPanelView() {
        LogUtil.print("panelView:onAttachedToWindow:${context}")
        Util.setDm(context)
        BaseApplication.context = context
        val activityByContext = Util.getActivityByContext(context)
        // This throws when the context does not resolve to a FragmentActivity, before any hardware
        // service or layout is started.
        if (activityByContext !is FragmentActivity) {
            throw RuntimeException("Panel view should used in FragmentActivity")
        }
        componentActivity = activityByContext
        LogUtil.print("panelView:onAttachedToWindow:${context}")
        HWController.startService(componentActivity)
        activityPanelBinding = ViewPanelBinding.inflate(LayoutInflater.from(context), this, true)
        // The provider uses this view's own store instead of the activity's, so the PanelViewModel
        // is scoped to this view and is cleared only by onDestroy.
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
        Toaster.init(componentActivity.application, object : ToastStrategy() {})
    }

    private fun init() {
        initViews()
        initAuthView()
        initAccessDoor()
        initCardReceive()
        HWController.queryRfidReaderInfo(context)
        setClick()
        // The OkHttp loader is installed only when the ignore-certificate setting is on; otherwise
        // Glide keeps its default loader.
        if (CommonRepository.getIgnoreCertificate(context)) {
            initGlide()
        }
        hideStatusBar()
        if (CommonRepository.getOpenSensor(context)) {
            initSensor()
        }
        // Nothing happens here when no listener is set.
        meetingPanelListener?.setScreenNeedKeep(CommonRepository.getScreenNeedKeep(context))
    }

    /**
     * Glide's registry comes from a process-wide singleton, so replacing the GlideUrl loader makes
     * every Glide load in the app go through this OkHttpClient.
     */
    private fun initGlide() {
        val registry = Glide.get(componentActivity.applicationContext).registry
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }


    fun setLanguage(s: String) {
        LogUtil.print("设置语言：$s")
        AppLanguageUtils.setLanguage(BaseApplication.context, s)
        meetingPanelListener?.setLanguage(s)
    }


    fun setLanguageView(isShow: Boolean) {
        PreferencesUtils.putBoolean(BaseApplication.context, "pre_is_show_language", isShow)
    }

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
        isDebug = isConfigDebug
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

    fun onResume() {
        LogUtil.print("panelActivity:onResume:${context}")
        hideStatusBar()
        // The face capture view is resumed and paused together with the panel, so callers must
        // forward both calls.
        activityPanelBinding.faceCaptureView.onResume()
        activityPanelBinding.panelViewModel?.onResume()
    }

    fun onPause() {
        activityPanelBinding.faceCaptureView.onPause()
    }

    fun onDestroy() {
        // The listener is notified before the view models are cleared, so it still runs while they
        // are alive.
        meetingPanelListener?.onFinish()
        viewModelStore.clear()
    }

    /**
     * The lifecycle comes from the shared MeetingLifecycleOwner instance rather than from this
     * view or its activity, so observers bound to it are not stopped when this view detaches.
     */
    override fun getLifecycle(): Lifecycle {
        return MeetingLifecycleOwner.instance().lifecycle
    }
}
