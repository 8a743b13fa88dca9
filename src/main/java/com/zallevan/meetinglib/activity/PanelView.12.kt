package com.zallevan.meetinglib.activity

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import com.loper7.date_time_picker.dialog.CardDatePickerDialog
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.hardware.HWController
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.base.BaseView
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.dialog.ExtendMeetingDialog
import com.zallevan.meetinglib.dialog.MaintainRoomDialog
import com.zallevan.meetinglib.dialog.TipsDialog
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util

class PanelView : BaseView, LifecycleOwner {

    companion object {
        val NO_TOKEN_CODE = 10086
        val BIND_CODE = 10086
        val NO_BIND_CODE = 10086

        var sPanelView: PanelView? = null
        var isDebug = false
    }

    private val mRegistry: LifecycleRegistry = LifecycleRegistry(this)

    private val viewModelStore: ViewModelStore = ViewModelStore()

    //展示会议时间修改弹窗
    var extendMeetingDialog: ExtendMeetingDialog? = null
        private set
    //展示维护弹窗
    private var maintainDialog: MaintainRoomDialog? = null

    var action: String? = null
        private set
    var extendTime: String? = null
        private set
    var meetingList: List<MeetingInfoEntity>? = null
        private set
    private var extendMeetingId: Int? = null
    private var tipsDialog: TipsDialog? = null

    fun showExtendDialog() {
        getActivityPanelBinding().panelViewModel?.getExtendTime(meetingList?.get(0)?.meetingId ?: 0)
    }

    private fun showExtendMeetingDialog(time: String) {
        extendMeetingDialog = ExtendMeetingDialog.Builder(context).show(meetingList, time)?.setOnClick(object : ExtendMeetingDialog.OnClick {
            override fun onConfirm(time: String) {
                Util.print("延长会议时间：$time")
                // The chosen time is kept even when no meeting exists.
                extendTime = time
                // An empty list only logs and leaves the dialog open. A null list falls through to
                // the else branch with a null extendMeetingId.
                if (meetingList?.size == 0) {
                    Util.print("没有会议")
                } else {
                    extendMeetingId = meetingList?.get(0)?.meetingId
                    Util.print("extendMeetingId:$extendMeetingId")
                    // Password-less auth is used only when enablePwdLessAuth is exactly true and
                    // needAudit is exactly false. A null in either one sends the user to the login
                    // view.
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
        if (meetingList?.size == 0) {
            Util.print("没有会议")
        } else {
            val meetingId: Int? = meetingList?.get(0)?.meetingId
            Util.print("meetingId:$meetingId")
            // endMeeting is skipped when the list is null or the first meeting has no id.
            if (meetingId != null)
                getActivityPanelBinding().panelViewModel?.endMeeting(meetingId, token)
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
                    getActivityPanelBinding().panelViewModel?.meetingRoomMaintain(
                            roomId, 3, startTime, endTime, 0, token
                    )
                }

                override fun onOpenDateView(action: String, defaultTime: Long?) {
                    // defaultTime is force-unwrapped, so a null value throws here. The chosen time
                    // goes to ShowMaintainChooseListener along with action.
                    CardDatePickerDialog.builder(context)
                            .setTitle(context.getString(R.string.select_maintenance_time))
                            .setThemeColor(resources.getColor(R.color.line_cyan)).showBackNow(false)
                            .setDefaultTime(defaultTime!!).showFocusDateInfo(false)
                            .setLabelText(context.resources.getString(R.string.year), context.resources.getString(R.string.month), context.resources.getString(R.string.day), context.resources.getString(R.string.hour_time), context.resources.getString(R.string.min), context.resources.getString(R.string.second))
                            .setOnCancel(context.resources.getString(R.string.button_cancel))
                            .setBackGroundModel(2)
                            .setOnChoose(context.resources.getString(R.string.meeting_time_ok), ShowMaintainChooseListener(action, this@PanelView))
                            .build().show()
                }
            })

    }

    /**
     * 处理红外光幕
     */
    private fun lockRed(token: String) {
        // A null or empty list gives meetingId 0. So does a first meeting whose id is null.
        val meetingId = if (meetingList == null || meetingList?.size == 0) 0 else meetingList?.get(0)?.meetingId
                ?: 0
        //开启隐私保护
        if (MeetingStatusHelper.meetingLock == 1 && MeetingStatusHelper.isOpenHW == 1
                && MeetingStatusHelper.redLockStatus == 0
        ) {
            // Turning privacy protection on needs the user to confirm in a dialog, but turning it
            // off (redLockStatus 1) is sent at once. The two conditions differ only in
            // redLockStatus, so at most one branch runs per call.
            tipsDialog = TipsDialog.Builder(context).show("lock_infrared")?.setOnClick(
                    object : TipsDialog.OnClick {
                        override fun onConfirm() {
                            getActivityPanelBinding().panelViewModel?.setRedStatus(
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
            getActivityPanelBinding().panelViewModel?.setRedStatus(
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
        // The door is tied to the first meeting only while it is running or inside its sign-in
        // window. Otherwise meetingId stays 0 and the door opens for the room alone.
        if ((MeetingStatusHelper.nowOpening == true
                        || MeetingStatusHelper.withinSignTime == true)
                && meetingList != null && meetingList?.size != 0
        ) {
            meetingId = meetingList?.get(0)?.meetingId ?: 0
        }
        val roomId = CommonRepository.getRoomId(context).toInt()
        var roomDes = CommonRepository.getRoomDes(context)
        // A blank room description is sent as an empty string.
        if (StringUtil.isBlank(roomDes)) {
            roomDes = ""
        }
        getActivityPanelBinding().panelViewModel?.
                openDoor(token, meetingId, roomId, PlatformUtil.getDeviceId(), roomDes, isTempStaff, faceId, checkInType)
    }

    /**
     * 恢复维护
     */
    private fun recoceryMaintain(token: String) {
        // Unlike the maintenance request in showMaintainMeetingRoomDialog, this one sends no start
        // or end time.
        getActivityPanelBinding().panelViewModel?.meetingRoomMaintain(
                CommonRepository.getRoomId(
                        context
                ), 0, null, null, 1, token
        )
    }

    /**
     * 发送提醒
     */
    private fun sendRemind(token: String) {
        val meetingId = meetingList?.get(0)?.meetingId
        // With no first meeting id, the reminder is sent for meetingId 0.
        getActivityPanelBinding().panelViewModel?.meetingRemind(
                token,
                meetingId ?: 0
        )
    }


    fun setLed() {
        // A colour that matches none of the LED constants leaves the lights as they are.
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
        getActivityPanelBinding().capacityMeetingView.setTime(time)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching only reaches CREATED. STARTED and RESUMED come later from the window becoming
        // visible.
        mRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The ViewModels are cleared before the registry reaches DESTROYED, so their cleanup runs
        // while observers are still attached.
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
        // LifecycleRegistry moves one state at a time, so hiding sends ON_PAUSE before ON_STOP and
        // showing sends ON_START before ON_RESUME. Swapping either pair would skip a state.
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

    override val lifecycle: Lifecycle
        get() = mRegistry

    open interface MeetingPanelListener {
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
        fun setLanguage(la: String?)

        /**
         * 当前屏幕需要保持常亮
         */
        fun setScreenNeedKeep(needKeep: Boolean)
    }

    public fun getPermission( meetingList: List<MeetingInfoEntity>?, action: String) { // 设置密码免登
        // With no meetings this sends -1, not the 0 that the other paths use.
        var meetingId = -1
        if((meetingList != null && meetingList.isNotEmpty())) {
            meetingId = meetingList[0].meetingId
        }
        showSecondaryPageEnablePwdLessAuth(CommonRepository.getToken(context),action, meetingId)
    }

    private fun initAuthView() {
    }

    private fun getFaceActivity(): Class<out Activity> {
        return FaceActivity::class.java
    }
}
