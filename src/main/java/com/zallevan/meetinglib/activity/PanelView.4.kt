package com.zallevan.meetinglib.activity

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.base.BaseView
import com.zallevan.meetinglib.databinding.ViewPanelBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.dialog.BillingDialog
import com.zallevan.meetinglib.dialog.BindRoomDialog
import com.zallevan.meetinglib.dialog.ScheduledMeetingNormalDialog
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.http.restful.result.MsgCodeResult
import com.zallevan.meetinglib.service.http.restful.result.UserInfoResult
import com.zallevan.meetinglib.service.http.restful.send.ScheduledMeeting
import com.zallevan.meetinglib.util.Util
import com.zallevan.monitor.DeviceMonitor
import com.zallevan.signage.util.SnapShotUtil

class PanelView : BaseView(), LifecycleOwner {
    // UI
    lateinit var activityPanelBinding: ViewPanelBinding
    private lateinit var componentActivity: FragmentActivity

    // DATA
    var buildScheduledMeeting: ScheduledMeeting? = null
    var scheduledMeetingToken: String? = null

    // DIALOG
    private var bindDialog: BindRoomDialog? = null
    private var scheduledMeetingNormalDialog: ScheduledMeetingNormalDialog? = null

    // MESSAGE
    private var meetingList: List<MeetingInfoEntity>? = null
    private var checkHadBindCount = 0

    private fun showBillingDialog(data: MsgCodeResult) {
        val dialog = BillingDialog.Builder(context)
                .show(data)
        // When show returns null, no confirm handler is attached.
        dialog?.setOnClick(object : BillingDialog.OnClick {
            override fun onConfirm() {
                // Reuses the request and token stored by the scheduling dialog's confirm, so that
                // confirm must have run first or the !! throws.
                activityPanelBinding?.panelViewModel?.scheduledMeetings(buildScheduledMeeting!!, scheduledMeetingToken ?: "", true)
            }
        })
    }

    private fun showScheduledMeetingDialog(result: UserInfoResult?) {
        val layoutwidth = width
        val layoutheight = height
        val locationonwindow = IntArray(2)
        // Screen coordinates, not window ones: index 0 is x and index 1 is y. The dialog gets them
        // with this view's size so it can place itself over the panel.
        getLocationOnScreen(locationonwindow)
        val l = locationonwindow[0]
        val t = locationonwindow[1]
        // A null result, or a missing user, passes empty names and an empty token to the dialog.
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
                        // The first booking attempt sends false; the billing dialog's confirm
                        // resends the same request with true.
                        activityPanelBinding.panelViewModel?.scheduledMeetings(buildScheduledMeeting!!
                                , scheduledMeetingToken ?: "", false)
                    }
                })
    }

    /**
     * Upload success and failure are only logged with the returned url; neither is retried or
     * reported further.
     */
    private fun screenShot(screenshotId: Int) {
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
                                    object : DeviceMonitor.UploadBitmapCallBack {

                                        override fun onFail(screenshotId: Int, url: String) {
                                            LogUtil.print("uuid = $url")
                                        }

                                        override fun onSuccess(screenshotId: Int, url: String) {
                                            LogUtil.print("uuid = $url")
                                        }
                                    }
                            )
                },
                {
                    LogUtil.print("截图失败")
                }
        )
    }

    /**
     * The tip view is made visible before its content is set; the day count is passed as a decimal
     * string.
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
        // Counts getBindStatus requests since the last startCheckHadBind, which is the only place
        // it is reset.
        checkHadBindCount++
        Util.print("检查展板绑定状态")
        activityPanelBinding?.panelViewModel?.getBindStatus()
    }

    private fun startCheckHadBind() {
        // Reset before the first check so the count covers only this round of checks.
        checkHadBindCount = 0
        checkHadBind()
        getMqttInfo()
    }

    private fun showBindPopuwindow() {
        // Does nothing until a bind dialog has been created.
        if (null != bindDialog
        ) bindDialog!!.show()
    }
}
