package com.zallevan.meetinglib.activity

import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.base.BaseView
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.dialog.BindRoomDialog
import com.zallevan.meetinglib.dialog.HomeDialog
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.http.restful.result.CapacityData
import com.zallevan.meetinglib.service.http.restful.send.SignIn
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.CapacityMeetingView
import com.zallevan.meetinglib.view.MeetingBgView
import com.zallevan.meetinglib.view.MeetingMaintainView
import com.zallevan.meetinglib.view.SecondSignInView
import com.zallevan.meetinglib.view.SetView
import com.zallevan.meetinglib.view.calendar.MeetingCalendarDialog
import io.reactivex.disposables.Disposable

class PanelView : BaseView(), LifecycleOwner {

    private lateinit var componentActivity: FragmentActivity
    private var homeDialog: HomeDialog? = null
    private var bindDialog: BindRoomDialog? = null
    private var meetingList: List<MeetingInfoEntity>? = null
    private var signIntimes: Int = 0
    private var setPopupWindow: PopupWindow? = null


    private val AUTO_HIDE_DELAY_MILLIS = 10 * 1000

    private var freeBgViewDisposable: Disposable? = null

    // 背景播放
    private fun playFreeBgView() {
        Util.print("播放素材url：${MeetingStatusHelper.playUrl}")
        // A blank playUrl leaves the layout untouched, so the meeting container stays visible.
        if (StringUtil.isNotBlank(MeetingStatusHelper.playUrl)) {
            activityPanelBinding.rlContainer.visibility = View.GONE
            // A null capacity counts as not capacity mode, so the capacity view is only hidden
            // when the flag is true.
            if (MeetingStatusHelper.capacity == true) {
                activityPanelBinding.capacityMeetingView.visibility = View.GONE
            }
            val mediaInfo = arrayListOf<MeetingBgView.MediaInfo>()
            val url = CommonRepository.getServerUrlNoVsk(BaseApplication.getContext())
            val serverUrlNoVsk = Util.removeTrailingSlash(url)
            val token = CommonRepository.getToken(BaseApplication.getContext())
            if (MeetingStatusHelper.playType == 2) {
                Util.print("启动播放图片")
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
                Util.print("启动播放视频")
                // Any other playType is treated as a single video, and the whole playUrl is always
                // resolved against the server with the token.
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

    private fun cancelFreeBgViewDisposable() {
        freeBgViewDisposable?.dispose()
    }

    /**
     * This starts as the no-token code until showNotBindView stores the real state.
     */
    var isBind = PreferencesUtils.NO_TOKEN.toInt()


    /**
     * 显示二次签到布局控件
     */
    private fun showSecondSingInLayout() {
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

    fun showNotBindView(isBind: Int) {
        LogUtil.print("显示绑定或未绑定页面:$isBind")
        this.isBind = isBind
        // NO_TOKEN only reshows the home dialog. BIND clears both dialogs before loading meetings
        // and face setup. NO_BIND swaps the home dialog for the bind dialog and resets to style 1.
        if (isBind == NO_TOKEN_CODE) {
            showHomeDialog()
        } else if (isBind == BIND_CODE) {
            activityPanelBinding.rlContainer.visibility = View.VISIBLE
            if (homeDialog != null) {
                homeDialog?.dismiss()
            }
            hideNotBindView()
            loadMeetingData()
            initFace()
        } else if (isBind == NO_BIND_CODE) {
            if (homeDialog != null) {
                homeDialog?.dismiss()
            }
            if (bindDialog != null) {
                bindDialog?.show()
            }
            activityPanelBinding.panelViewModel?.switch1Style()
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
        // Only status 2 means maintenance. Null or any other value hides the maintenance view.
        if (MeetingStatusHelper.maintainStatus == null || MeetingStatusHelper.maintainStatus != 2) {
            Util.print("会议室未维护")
            hideMeetingMaintainView()
        } else {
            Util.print("会议室维护中")
            showMeetingMaintainView()
        }
    }







    fun showCapacityMeetingView(meetingRoomInfo: MeetingRoomInfo) {
        this.showBgView()
        activityPanelBinding.capacityMeetingView.visibility = View.VISIBLE
        activityPanelBinding.capacityMeetingView.showName(meetingRoomInfo)
    }


    fun showCapacityData(capacityMeetingData: CapacityData) {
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
        // The checks run in priority order: room offline, then tenant off, then device off. Only
        // the first match is shown.
        val show = MeetingStatusHelper.offline == true
        if (show) {
            showRoomOfflineView(componentActivity.getString(R.string.room_offline))
        } else if (MeetingStatusHelper.isTenantOff()) {
            showRoomOfflineView(componentActivity.getString(R.string.tenant_id_off))
        } else if (MeetingStatusHelper.isDeviceOff()) {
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
        // The main sign-in button always targets the first meeting, so the index is reset here
        // before either sign-in path runs.
        signIntimes = 0
        // Sign-in is anonymous when signType is 0, or when password-less auth is on and no audit
        // is needed. Otherwise the authentication dialog collects credentials.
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

        activityPanelBinding.meetingBgView.setOnClickListener {
            showBgView()
        }
        activityPanelBinding.secondSignInView.setOnClick(object : SecondSignInView.OnClick {
            override fun onSignIn() {
                setSignIntimes(1)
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

        activityPanelBinding.bottomSetView.setOnClick(object : SetView.OnClick {
            override fun setPopupWindow(v: View) {
                // A second tap while the popup is open only closes it. The early return keeps it
                // from being rebuilt and reopened.
                if (setPopupWindow != null && setPopupWindow?.isShowing!!) {
                    if (setPopupWindow!=null){
                        setPopupWindow!!.dismiss()
                    }
                    return
                }
                Util.print("打开设置window")
                initSetPopupWindowView()
                setPopupWindow?.contentView?.measure(
                    Util.makeDropDownMeasureSpec(setPopupWindow?.width!!),
                    Util.makeDropDownMeasureSpec(setPopupWindow?.height!!)
                )
                var offsetX: Int = Math.abs(setPopupWindow?.contentView?.measuredWidth!! - v.width) / 2
                // The negative offset lifts the popup above the bottom bar. For example, content
                // 300 px high plus a bar 80 px high gives -380.
                var offsetY: Int = -(setPopupWindow?.contentView?.measuredHeight!! + activityPanelBinding.bottomSetView.height)
                Util.print("setPopupWindowgetMeasuredWidth" + setPopupWindow?.contentView?.measuredWidth)
                Util.print("提醒")
                PopupWindowCompat.showAsDropDown(
                    setPopupWindow!!, v, 0, offsetY, Gravity.START
                )
                // The settings popup closes itself after AUTO_HIDE_DELAY_MILLIS (10 s).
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
                // The schedule opens only when capacity is explicitly false. Null blocks it too.
                if (MeetingStatusHelper.capacity == false) {
                    showScheduleBar()
                }
            }

            override fun setStyle(style: String) {
                Util.print("*****" + style)
                when (style) {
                    "simplicity" -> activityPanelBinding.panelViewModel?.switch2Style()
                    "retro1" -> activityPanelBinding.panelViewModel?.switch4Style()
                    "retro" -> activityPanelBinding.panelViewModel?.switch3Style()
                    "standard" -> activityPanelBinding.panelViewModel?.switch1Style()
                }
            }
        })
    }

    /**
     * 更多会议日程
     */
    fun showScheduleBar() {
        val measuredWidth = width
        val measuredHeight = height
        val location = IntArray(2)
        // The on-screen position and size let the calendar dialog place itself over this view.
        this.getLocationOnScreen(location)
        val xcoordinate = location[0]
        val ycoordinate = location[1]
        MeetingCalendarDialog(context).showMeetings(
            meetingList, measuredWidth, measuredHeight, xcoordinate, ycoordinate
        )
    }


    /**
     * 匿名签到
     *
     * @param type 签到方式
     */
    private fun anonymousSignIn(type: Int) {
        val signIn = SignIn()
        signIn.checkInType = type
        // Index 0 is the current meeting and index 1 the second meeting shown by the second
        // sign-in view. With no meeting list the id falls back to 0.
        signIn.meetingId = meetingList?.get(signIntimes)?.meetingId ?: 0
        signIn.type = 0
        signIn.doorNumber = CommonRepository.getRoomDes(context)
        // The stored room id must be present and numeric. A missing value throws on !! and a
        // non-numeric one throws on toInt().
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


    companion object {
        /**
         * These codes are parsed once from the preference constants. Each must be a numeric
         * string, or toInt() throws when the class is first used.
         */
        private val NO_TOKEN_CODE = PreferencesUtils.NO_TOKEN.toInt()
        private val BIND_CODE = PreferencesUtils.BIND.toInt()
        private val NO_BIND_CODE = PreferencesUtils.NO_BIND.toInt()
    }
}
