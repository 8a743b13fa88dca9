package com.zallevan.meetinglib.activity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseView
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.dialog.DeviceListDialog
import com.zallevan.meetinglib.dialog.DeviceListRecoveryDialog
import com.zallevan.meetinglib.dialog.MeetingDetailsDialog
import com.zallevan.meetinglib.dialog.MeetingRoomDetails
import com.zallevan.meetinglib.dialog.SettingBoardDialog
import com.zallevan.meetinglib.util.Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PanelView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseView(context, attrs, defStyle), LifecycleOwner {

    private val mHideHandler: Handler = Handler()
    private val AUTO_HIDE_DELAY_MILLIS = 15000 // 自动隐藏设置按钮时间

    private var meetingRoomInfo: MeetingRoomInfo? = null // 会议室信息
    private var meetingList: List<MeetingInfoEntity>? = null

    private lateinit var componentActivity: FragmentActivity // 窗口Activity

    //会议提醒
    var meetingRemind: Boolean = false
    private var meetingRemindDisposable: Disposable? = null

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
        // The panel's screen position and size are passed so the details dialog can be placed over
        // it.
        val location = IntArray(2)
        getLocationOnScreen(location)
        MeetingDetailsDialog(context).showMeetingRoomDetails(
            meetingRoomDetails, width, height, location[0], location[1]
        )
    }

    /**
     * The timed hide also closes the settings popup if it is still open.
     */
    private val mHideRunnable = Runnable {
        hideBottomView()
        if (setPopupWindow?.isShowing == true) {
            setPopupWindow?.dismiss()
        }
    }

    private val mShowPart2Runnable = Runnable {
        // Delayed display of UI elements
        activityPanelBinding.bottomSetView.visibility = VISIBLE
        // The view slides up from one own height below into place over 300 ms.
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
    private var mVisible = false

    fun toggle() {
        if (mVisible) {
            hideBottomView()
            Util.print("隐藏")
        } else {
            // The bar opens only when isClickSet is true. Once open, it hides itself after
            // AUTO_HIDE_DELAY_MILLIS (15 s).
            if (MeetingStatusHelper.isClickSet) {
                showBottomView()
                delayedHide(AUTO_HIDE_DELAY_MILLIS)
                Util.print("显示")
            }
        }
    }

    private fun showBottomView() {
        // Nothing is shown when no button is enabled, there is no reminder and no lock button.
        // mVisible then stays false, so the next toggle() tries again.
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
        // When the reminder is not supported, ticking stops and the bar is refreshed.
        // meetingRemind keeps whatever value it last had.
        if (!MeetingStatusHelper.signInNotice || (MeetingStatusHelper.signType != null && MeetingStatusHelper.signType == 0)) { // 不支持会议提醒
            cancelMeetingRemindDisposable()
            activityPanelBinding.bottomSetView?.setShow(
                MeetingStatusHelper.showOpenDoor,
                meetingRemind
            )
            return
        }
        if (meetingList != null && meetingList?.size!! > 0) {
            // Only the first meeting in the list sets the window. A null startTime throws here.
            meetingStartTime = meetingList?.get(0)?.startTime!!
            // Minutes become milliseconds, so 5 gives 300000 ms. The !! throws if noticeTimeBefore
            // or noticeTimeAfter is null.
            beforeTime =
                meetingStartTime - MeetingStatusHelper.noticeTimeBefore!! * 60 * 1000
            afterTime =
                meetingStartTime + MeetingStatusHelper.noticeTimeAfter!! * 60 * 1000
        } else {
            // An empty or null meeting list also stops ticking, and no window is computed.
            cancelMeetingRemindDisposable()
            activityPanelBinding.bottomSetView?.setShow(
                MeetingStatusHelper.showOpenDoor,
                meetingRemind
            )
            return
        }
        // The old subscription is disposed first, so only one interval ever updates meetingRemind.
        cancelMeetingRemindDisposable()
        meetingRemindDisposable =
            Observable.interval(0, 10, TimeUnit.SECONDS) //设置0延迟，每隔10秒发送一条数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val currentTime = System.currentTimeMillis()
                    // The reminder is on while the current time lies inside [beforeTime,
                    // afterTime], both ends included. With a start of 10:00, noticeTimeBefore 5
                    // and noticeTimeAfter 10, it is on from 9:55:00 to 10:10:00.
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

    private fun hideBottomView() {
        mVisible = false
        activityPanelBinding.bottomSetView?.visibility = GONE
        // This is the reverse slide, from place down by one own height.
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
        // Both runnables are removed, so a pending show or timed hide cannot fire after a hide.
        mHideHandler.removeCallbacks(mShowPart2Runnable)
    }

    /**
     * Schedules a call to hideBottomView() in delay milliseconds, canceling any
     * previously scheduled calls.
     */
    private fun delayedHide(delayMillis: Int) {
        mHideHandler.removeCallbacks(mHideRunnable)
        mHideHandler.postDelayed(mHideRunnable, delayMillis.toLong())
    }

    private var setPopupWindow: PopupWindow? = null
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
        // A background drawable is set so that touches outside the popup can dismiss it.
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
        // The lock entry shows only when isShowLockButton is true and meetingLock is 1. A null or
        // non-zero redLockStatus shows the locked text in red; 0 shows the other text.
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
        // If any device has state 1, authentication is required first. Otherwise the recovery
        // dialog opens directly with isDeviceUse false.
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
        deviceManagementTv.setOnClickListener {
            setPopupWindow?.dismiss()
            // The dialog returned by show() may be null; the click handler is attached only when
            // it is not.
            deviceRepairDialog =
                    DeviceListDialog
                        .Builder(context)
                        .show(meetingRoomInfo)
                        ?.setOnClick(DeviceRepairOnClick(this))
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

    private var deviceRepairDialog: DeviceListDialog? = null //device_repair_dialog
    private var deviceRecoveryDialog: DeviceListRecoveryDialog? = null // device_recovery_dialog
}
