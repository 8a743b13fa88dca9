package com.zallevan.meetinglib.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import com.priralor.sensoriuartmanager.SensorIUartManager
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.activity.fragments.BaseFragment
import com.zallevan.meetinglib.activity.fragments.LandFragment
import com.zallevan.meetinglib.activity.fragments.SimpleFragment
import com.zallevan.meetinglib.activity.fragments.StandFragment
import com.zallevan.meetinglib.base.BaseView
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.dialog.AuthenticationDialog
import com.zallevan.meetinglib.dialog.CancelMeetingDialog
import com.zallevan.meetinglib.dialog.DeviceListDialog
import com.zallevan.meetinglib.dialog.DeviceListRecoveryDialog
import com.zallevan.meetinglib.dialog.ExtendMeetingDialog
import com.zallevan.meetinglib.dialog.FaceDialog
import com.zallevan.meetinglib.dialog.MaintainRoomDialog
import com.zallevan.meetinglib.dialog.ScheduledMeetingNormalDialog
import com.zallevan.meetinglib.dialog.TipsDialog
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.repository.FaceConfigRepository
import com.zallevan.meetinglib.service.http.restful.send.SignIn
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.StopDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.net.URLEncoder
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class PanelView : BaseView(), LifecycleOwner {
    private val cardReceive: BroadcastReceiver
    private var currentThemeType: Int? = null
    private val rfidReaderReceiver: BroadcastReceiver

    private fun buildCodeStr(type: String): String {
        var tempId = 0
        if (!meetingList.isNullOrEmpty()) {
            // When signIntimes is 1 the code uses the second meeting in the list, otherwise the
            // first; with a null or empty list meetingId stays 0.
            tempId = if (signIntimes == 1) {
                if (meetingList?.get(1) == null) 0 else meetingList?.get(1)!!.meetingId
            } else {
                if (meetingList?.get(0) == null) 0 else meetingList?.get(0)!!.meetingId
            }
        }
        val sb = "?type=" + type + "&roomId=" + CommonRepository.getRoomId(context) +
                "&uniqueId=" + PlatformUtil.getDeviceId() + "&meetingId=" + tempId
        // The whole query, including its leading "?" and every "&" and "=", is percent-encoded as
        // GBK before it is appended, so the QR URL carries the parameters as one encoded string,
        // for example "?type=a" becomes "%3Ftype%3Da".
        var str = MeetingStatusHelper.getQrReceiveUrl() + URLEncoder.encode(sb, "GBK")
        Util.print("二维码str：$str")
        return str
    }

    private fun clearAutoStartId() {
        // The stored token, password and domain are overwritten with empty strings rather than
        // removed.
        PreferencesUtils.putString(context, "currenttoken", "")
        PreferencesUtils.putString(context, "userpasswd", "")
        PreferencesUtils.putString(context, "lastdomain", "")
    }

    private fun resetTimer() {
        // The previous pending dismiss is disposed first, so stopDialog closes 15 seconds after
        // the most recent call only.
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

    private fun resetLongClickTimes() {
        if (timer != null) {
            timer!!.cancel()
        }
        // A cancelled Timer cannot schedule again, so each call creates a new one. longClickTimes
        // resets to 0 only after POP_EXIT_TIME_OUT ms pass with no further call, and the reset
        // runs on the Timer thread.
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                longClickTimes = 0
            }
        }, POP_EXIT_TIME_OUT.toLong())
    }

    private var stopDialogDisposable: Disposable? = null
    private var signIntimes = 0
    private var deviceRepairDialog: DeviceListDialog? = null
    private var maintainDialog: MaintainRoomDialog? = null
    private var freeBgViewDisposable: Disposable? = null
    private var extendTime: String? = null
    private var extendMeetingId: Int? = null
    private var authenticationDialog: AuthenticationDialog? = null

    private var stopDialog: StopDialog? = null
    private var faceDialog: FaceDialog? = null

    private var scheduledMeetingNormalDialog: ScheduledMeetingNormalDialog? = null
    private var cancelMeetingDialog: CancelMeetingDialog? = null
    private var extendMeetingDialog: ExtendMeetingDialog? = null
    private var tipsDialog: TipsDialog? = null
    private var currentFragment: BaseFragment? = null

    // 强制退出计数
    private var longClickTimes: Int = 0
    private val REQUEST_CODE_CHECK_FACE: Int

    // 强制退出有效时间限制，超时强制退出计数器将清零
    private val POP_EXIT_TIME_OUT: Int
    private var timer: Timer? = null
    private var sensorIUartManager: SensorIUartManager? = null
    private var meetingRoomInfo: MeetingRoomInfo? = null
    private var meetingList: List<MeetingInfoEntity>? = null
    private var deviceRecoveryDialog: DeviceListRecoveryDialog? = null

    private lateinit var componentActivity: FragmentActivity

    fun showFragment(theme: Int) {
        Util.print("show them: $theme")
        val supportFragmentManager = componentActivity.supportFragmentManager
        val beginTransaction = supportFragmentManager.beginTransaction()
        if (currentFragment == null) {
            currentFragment = buildFragment(theme)
            addFragment(beginTransaction)
        } else {
            // 已有主题且主题变更
            if (currentThemeType == null || theme != currentThemeType) {
                Util.print("remove former them: $theme")
                // The remove and the new fragment's replace go into the same transaction, so the
                // old and new themes are swapped in one commit.
                beginTransaction.remove(currentFragment!!)
                currentFragment = buildFragment(theme)
                addFragment(beginTransaction)
            } else {
                // 没变就不动
                Util.print("fragment no need change")
            }
        }
        // commitAllowingStateLoss does not throw when called after the activity has saved its
        // state, but the change can be lost if the activity is later restored.
        beginTransaction.commitAllowingStateLoss()
    }

    private fun addFragment(beginTransaction: FragmentTransaction) {
        try {
            // The class name is the fragment tag. A failure here is only logged, and the
            // transaction is still committed by the caller.
            beginTransaction.replace(activityPanelBinding.rlContainer.id, currentFragment!!, currentFragment!!.javaClass.name)
        } catch (e: Exception) {
            Util.print("添加fragment异常：" + e.message)
        }
    }

    fun buildFragment(theme: Int): BaseFragment {
        when (theme) {
            3 -> {
                currentThemeType = 3
                return LandFragment.newInstance()
            }
            1 -> {
                currentThemeType = 1
                return StandFragment.newInstance()
            }
            2 -> { // 简约
                currentThemeType = 2
                return SimpleFragment.newInstance()
            }
        }
        // An unknown theme returns StandFragment but leaves currentThemeType unchanged, so
        // showFragment compares later calls against the previous theme.
        return StandFragment.newInstance()
    }

    fun startCheckFace(action: String, meetings: List<MeetingInfoEntity>?) {
        Dexter.withActivity(componentActivity)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        if (!FaceConfigRepository.loadQuicklyCamera()) {
                            Util.print("摄像头不常开")
                            // When the camera is not kept open, recognition runs in faceActivity
                            // and its result returns under REQUEST_CODE_CHECK_FACE.
                            componentActivity.startActivityForResult(Intent(context, faceActivity).putExtra("ext_ext_info", ""), REQUEST_CODE_CHECK_FACE)
                        } else {
                            Util.print("摄像头常开")
                            faceDialog = FaceDialog.Builder(context)
                                    .show("")?.faceDialogCallBack { image, faceInfo ->
                                        if (faceInfo != null) {
                                            // With password-less auth the view model handles the
                                            // face result; otherwise it goes to the web layer's
                                            // face methods.
                                            if (MeetingStatusHelper.enablePwdLessAuth) {
                                                when (action) {
                                                    "dialog_sign_in" -> activityPanelBinding.panelViewModel?.signInCheck(meetings)
                                                    "dialog_open_door" -> activityPanelBinding.panelViewModel?.login(faceInfo.faceId)
                                                }
                                            } else {
                                                when (action) {
                                                    "dialog_sign_in" -> activityPanelBinding.web?.useFaceSignIn(faceInfo.faceId)
                                                    "dialog_open_door" -> activityPanelBinding.web?.useFaceOpen(faceInfo.faceId)
                                                }
                                            }
                                            // The dialog closes only after a face is recognised,
                                            // so a null faceInfo keeps it open. An action matching
                                            // neither branch still closes it.
                                            faceDialog?.dismiss()
                                        }
                                    }
                        }
                    }

                    // A denied camera permission ends the flow with no feedback.
                    override fun onPermissionDenied(response: PermissionDeniedResponse) {

                    }

                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                        // This continues straight to the system permission prompt without showing
                        // a rationale.
                        token.continuePermissionRequest()
                    }

                }).onSameThread().check()
    }

    fun onDestroy() {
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
            componentActivity.unregisterReceiver(cardReceive)
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and that exception is ignored here.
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
        cancelMeetingDialog?.dismiss()
        tipsDialog?.dismiss()
        deviceRepairDialog?.dismiss()
        maintainDialog?.dismiss()
        extendMeetingDialog?.dismiss()
        activityPanelBinding.meetingBgView?.destroy()
        activityPanelBinding.panelViewModel?.onDestroy()
    }

    private fun hideAuthenticationView() {
        Util.print("会议id复位")
        // Resetting signIntimes makes the next QR code use the first meeting again.
        signIntimes = 0
        authenticationDialog?.dismiss()
    }

    fun showSecondaryPage(token: String, action: String, checkInType: Int, userId: Int, meetingId: Int, isTempStaff: Boolean, faceId: String?) {
        // Actions not listed here are ignored.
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
                hideAuthenticationView()
                // A missing meeting id is sent as 0 and a missing extend time as an empty string.
                activityPanelBinding.panelViewModel?.extendMeeting(if (extendMeetingId == null) 0 else extendMeetingId!!, if (extendTime == null) "" else extendTime!!, token)
            }
        }
    }

    fun showSecondaryPageEnablePwdLessAuth(token: String, action: String, meetingId: Int) {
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
        // Only an explicit false for needAudit skips the user-info lookup; with password-less auth
        // and no audit, the scheduling dialog opens without user data.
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
}
