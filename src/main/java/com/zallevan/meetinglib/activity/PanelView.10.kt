package com.zallevan.meetinglib.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.hardware.HWController
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseView
import com.zallevan.meetinglib.databinding.ViewPanelBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.dialog.AuthenticationDialog
import com.zallevan.meetinglib.dialog.CorporateCodeDialog
import com.zallevan.meetinglib.dialog.SettingExitDialog
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.tool.bangqiaccess.BangQiAccessHelper
import com.zallevan.meetinglib.tool.face.FaceHelper
import com.zallevan.meetinglib.tool.face.FaceIdentifyResult
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.StopDialog
import com.zallevan.meetinglib.view.VerificationCode.BlockPuzzleDialog

class PanelView : BaseView, LifecycleOwner {

    lateinit var activityPanelBinding: ViewPanelBinding

    private var isBind = 0
    var meetingPanelListener: MeetingPanelListener? = null

    private var stopDialog: StopDialog? = null

    private var authenticationDialog: AuthenticationDialog? = null
    private lateinit var faceHelper: FaceHelper
    private var bangQiAccessHelper: BangQiAccessHelper? = null
    private lateinit var componentActivity: FragmentActivity

    private var user: String? = null
    private var password: String? = null
    private var corporateCodeDialog: CorporateCodeDialog? = null
    var signIntimes = 0
    var meetings: List<MeetingInfoEntity>? = null
    var action: String? = null
    private var blockPuzzleDialog: BlockPuzzleDialog? = null

    private var authAction: String? = null
    private var actionMeeting: String? = null

    interface MeetingPanelListener {
        fun onFinish()
        fun onRestartAPP()
        fun setScreenNeedKeep(needKeep: Boolean)
        fun setLanguage(la: String)
    }

    // 获取serurl失败处理；
    private fun getServerConfigFail() {
        // Status 1 or 2 asks for a corporate code. Status 0 retries the server URL and token, and
        // any other value only shows a toast.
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
     * The puzzle is dismissed before branching, so an unknown type just closes it. Both branches
     * reuse the user and password stored by an earlier login or password attempt, and pass
     * "captcha" with the puzzle result.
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
                    signIntimes,
                    meetings,
                    "captcha",
                    result
                )
            }
        }
    }

    fun passwordAuthentication(user: String, password: String, action: String, signIntimes: Int, meetings: List<MeetingInfoEntity>?, codeType: String, randomStr: String) {
        activityPanelBinding.panelViewModel?.passwordAuthentication(user, password, action, signIntimes, meetings, "", "")
    }

    internal fun showSettingExitDialog() {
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
            // The back key opens the exit dialog, and the event is still passed to super.
            KeyEvent.KEYCODE_BACK -> showSettingExitDialog()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initAccessDoor() {
        bangQiAccessHelper = BangQiAccessHelper(context)
    }

    fun initFace() {
        LogUtil.print("当前版本人脸识别状态：false")
        LogUtil.print("是否有摄像头：" + FaceHelper.useFace())
        if (FaceHelper.useFace()) {
            // faceHelper is lateinit and is assigned only when useFace() is true. Reading it
            // otherwise throws UninitializedPropertyAccessException.
            faceHelper = FaceHelper(componentActivity)
            faceHelper.init()
        } else {
            LogUtil.print("无摄像头或未开启人脸识别，不启动人脸")
        }
    }

    /**
     * Release is guarded by isHeld because releasing a WakeLock that is not held throws a
     * RuntimeException. Acquire has no such guard, so each call with true needs a matching call
     * with false.
     */
    private fun keepScreen(need: Boolean) {
        if (need) {
            mWakeLock.acquire()
        } else {
            if (mWakeLock.isHeld)
                mWakeLock.release()
        }
    }

    private fun popupStopWindow() {
        // The timer is reset even when no new dialog is shown. The isShowing check keeps repeated
        // calls from stacking dialogs.
        resetTimer()
        if (stopDialog?.isShowing == true) {
            return
        }
        // Comparing with false lets a null window through. Only a window known to be inactive is
        // skipped.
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
        // A null Intent is ignored. A missing identify result defaults to 1, and missing info
        // strings become empty.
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
                    ), signIntimes, action, meetings
                )
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN restarts the timer, so one gesture starts it once. The event is always
        // passed on.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            startTouchEventDisposable()
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun startTouchEventDisposable() {
        // The idle timer is not started while a meeting is opening, board play is disabled,
        // sign-in time is running, or capacityHasOne is 1. A null flag counts as false.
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
        // The bind state and the stored flag are cleared before the not-bound view is shown. Data
        // subscriptions are cancelled before a new token is requested, so nothing from the old
        // binding keeps updating the panel.
        isBind = NO_BIND_CODE
        Util.print("解除绑定，显示未绑定页面")
        PreferencesUtils.putBoolean(context, "pre_is_bind_success", false)
        showNotBindView(isBind)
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
        authenticationDialog = AuthenticationDialog.Builder(context).setOnAuth { userName, passwd, type, actionResult, meetingsResult, qrCodeType, randomStr ->
            Util.print("认证回调：" + userName + "-" + type + "-" + actionResult + "-" + qrCodeType)
            // Action and meetings are stored before dispatching, so a later face result or captcha
            // step can reuse them.
            setAction(actionResult)
            setMeetings(meetingsResult)
            when (type) {
                "number" -> {
                    Util.print("开启工号认证")
                    activityPanelBinding.panelViewModel?.numberAuthentication(userName, actionResult, signIntimes, meetingsResult)
                }
                "pin" -> {
                    Util.print("开启Pin认证")
                    activityPanelBinding.panelViewModel?.pinAuthentication(userName, actionResult, signIntimes, meetingsResult)
                }
                "face" -> {
                    Util.print("开启人脸认证")
                    // A failure to start face checking is logged and swallowed, so the auth
                    // callback never throws.
                    try {
                        startCheckFace(actionResult, meetingsResult)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Util.print("人脸认证打开失败" + e.message)
                    }
                }
                "password" -> {
                    // The credentials are kept on the view because code type "2" sends them only
                    // later, from captchaSuccessAndNext, after the block puzzle is solved.
                    this.user = userName
                    this.password = passwd
                    // Code type "0" sends no captcha data, "1" sends randomStr and qrCodeType from
                    // the dialog, and "2" opens the puzzle first. Any other value sends nothing.
                    when (CommonRepository.getCodeType(componentActivity)) {
                        "0" -> {
                            activityPanelBinding.panelViewModel?.passwordAuthentication(user ?: "", password ?: "", actionResult, signIntimes, meetingsResult, "", "")
                        }
                        "1" -> {
                            activityPanelBinding.panelViewModel?.passwordAuthentication(user ?: "", password ?: "", actionResult, signIntimes, meetingsResult, randomStr, qrCodeType)
                        }
                        "2" -> {
                            showBlcokPuzzLeDialog("SECOND_TYPE_AUTHEN")
                        }
                    }
                }
            }
        }?.show(action, MeetingStatusHelper.passwordAuth, MeetingStatusHelper.faceAuth, MeetingStatusHelper.qrcodeAuth, MeetingStatusHelper.staffAuth, MeetingStatusHelper.enablePinCodeAuth, MeetingStatusHelper.defaultAuthType, meetings)
        actionMeeting = action
        var qrCodeType: String? = null
        // The action string picks the QR code type. "dialog_maintain" and
        // "dialog_recovery_maintain" share one type, and an unknown action builds the code from an
        // empty string.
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
}
