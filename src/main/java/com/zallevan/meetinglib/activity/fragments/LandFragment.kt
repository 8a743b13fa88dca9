/*
 * Shows a meeting room's status on a landscape panel: the room name, a clock, the current meeting,
 * upcoming meetings, a free or in-use badge, a QR code and the action buttons. The host pushes
 * data through the override callbacks for room info, the meeting list, capacity data, style and
 * time. Each callback stores what it needs and redraws the matching views, while clicks and
 * gestures go back to the PanelView from getPanelView_(). Which buttons and panels appear is read
 * again from MeetingStatusHelper flags on every redraw. onViewCreated must build the More popup
 * before any redraw, and it starts a 30-second clock timer that runs until onDestroy.
 */
package com.zallevan.meetinglib.activity.fragments

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.widget.PopupWindowCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.activity.PanelView
import com.zallevan.meetinglib.adapter.MeetingListAdapter
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.databinding.FragmentLandBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.db.dto.PanelStyleEntity
import com.zallevan.meetinglib.dialog.FaceDialog
import com.zallevan.meetinglib.dialog.SettingBoardDialog
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.repository.MeetingRoomRepository
import com.zallevan.meetinglib.service.http.restful.result.CapacityData
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.meetinglib.util.QRCodeUtil
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.MeetingSortView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * Built through newInstance with no arguments. Its meeting content arrives later through the
 * overridden callbacks, apart from the saved room name shown by setRoomName.
 */
class LandFragment : BaseFragment() {
    companion object {
        fun newInstance(): LandFragment = LandFragment()
    }

    //有人无人信息
    var capacityMeetingData: CapacityData? = null

    /**
     * Handle to the clock interval. setCurrentTime disposes the previous one before replacing it,
     * and onDestroy disposes it.
     */
    var currentTimeDisposable: Disposable? = null
    /**
     * Built once in initDownPopupWindowView. It holds the buttons that do not fit in the button
     * row.
     */
    private var downPopupWindow: PopupWindow? = null
    /**
     * Rebuilt each time the language menu opens, and set back to null once a language is chosen.
     */
    private var languagePopupWindow: PopupWindow? = null
    /**
     * Null until initListView runs at the end of onViewCreated. Every use goes through ?., so list
     * updates that arrive before then do not reach the adapter.
     */
    var meetinglistadapter: MeetingListAdapter? = null

    var faceDialog: FaceDialog? = null

    /**
     * Set in onCreateView. Reading it earlier throws UninitializedPropertyAccessException, so
     * every redraw depends on the view already existing.
     */
    lateinit var fragmentLandBinding: FragmentLandBinding
    //保存会议数据
    var meetingList: List<MeetingInfoEntity>? = null
    /**
     * Last non-null room info received. A null update is ignored, so the previous value stays.
     */
    var meetingRoomInfo: MeetingRoomInfo? = null
    private var meetingSortView: MeetingSortView? = null
    var action: String = ""

    val QR_CODE_TYPE_AUTHENTICATION = "0"
    val QR_CODE_TYPE_END = "3"
    val QR_CODE_TYPE_EXTEND = "2"
    val QR_CODE_TYPE_SIGN_IN = "1"
    val QR_CODE_TYPE_MAINTAIN = "6"
    val QR_CODE_TYPE_OPEN_DOOR = "8"
    val QR_CODE_TYPE_REMIND = "4"
    val QR_CODE_TYPE_LOCK_RED = "5"

    private val mHideHandler = Handler()
    private val UI_ANIMATION_DELAY = 300

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // root itself.
        fragmentLandBinding = DataBindingUtil.inflate<FragmentLandBinding>(
            inflater, R.layout.fragment_land,
            container, false
        )
        // Lets LiveData bound in the layout follow this fragment's lifecycle.
        fragmentLandBinding.lifecycleOwner = this
        return fragmentLandBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findView(view)
        setRoomName()
        // Must run before anything calls showBtns. showBtns reads popBtnList entries 0 to 3, and
        // they exist only after this call.
        initDownPopupWindowView()
        setClickListen(view)
        subscribeLiveData()
        // Starts the minute-aligned clock. The time text stays as the layout sets it until the
        // first tick or an updateTime call.
        setCurrentTime()
        val displayMetrics = this.getResources().displayMetrics
        Util.print("分辨率：" + displayMetrics.widthPixels + "*" + displayMetrics.heightPixels)
        LogUtil.print(
            "是否显示切换语言：" + PreferencesUtils.getBoolean(
                this.context,
                "pre_is_show_language"
            )
        )
        // The language switch icon is shown only when the stored preference flag is true.
        if (PreferencesUtils.getBoolean(this.context, "pre_is_show_language")) {
            fragmentLandBinding.imgLanguage.setVisibility(View.VISIBLE)
        } else {
            fragmentLandBinding.imgLanguage.setVisibility(View.GONE)
        }
        // The adapter is attached last, so list data delivered before this point does not reach
        // it, although meetingList still holds that data.
        initListView()
    }

    private fun initListView() {
        fragmentLandBinding.meetingListRl.layoutManager = LinearLayoutManager(getActivity())
        meetinglistadapter = MeetingListAdapter()
        fragmentLandBinding.meetingListRl.adapter = meetinglistadapter
    }

    //设置界面主题
    override fun onStyleChange(styleEntity: PanelStyleEntity?) {
        // A null style throws here. setStyleData in the base class runs before the views are
        // recoloured.
        setStyleData(styleEntity!!)
        showStyle(styleEntity)
    }


    //显示主题样式
    private fun showStyle(styleEntity: PanelStyleEntity) {
        fragmentLandBinding.meetingRoomName.setSelected(true)
        Util.print("显示主题样式：$styleEntity")
        fragmentLandBinding.run {
            meetingRoomName.setTextColor(styleEntity.primaryColor)

            tvCurrentTime.setTextColor(styleEntity.primaryColor)

            meetingTitleTv.setTextColor(styleEntity.primaryColor)
            meetingTitleTv1.setTextColor(styleEntity.primaryColor)
            meetingTimeTv1.setTextColor(styleEntity.primaryColor)
            meetingTimeTv.setTextColor(styleEntity.primaryColor)
            meetingHostTv1.setTextColor(styleEntity.primaryColor)
            meetingHostTv.setTextColor(styleEntity.primaryColor)
            noMeetingTv.setTextColor(styleEntity.primaryColor)


            meetingTimeBarView.setColor(styleEntity.primaryColor)
            meetinglistadapter?.setTextColor(styleEntity.primaryColor)
            if (scanTv != null) {
                scanTv.setTextColor(styleEntity.primaryColor)
            }
        }


        fragmentLandBinding.run {
            val drawable = imgLanguage.getDrawable()
            // SRC_IN keeps each icon's shape and paints it entirely in primaryColor, so the icons
            // match the text. ImageViews without a drawable are skipped by ?.
            drawable?.setColorFilter(
                PorterDuffColorFilter(
                    styleEntity.primaryColor,
                    PorterDuff.Mode.SRC_IN
                )
            )

            val drawable0 = titleImg.getDrawable()
            drawable0?.setColorFilter(
                PorterDuffColorFilter(
                    styleEntity.primaryColor,
                    PorterDuff.Mode.SRC_IN
                )
            )


            val drawable01 = noMeetingImg.getDrawable()
            drawable01?.setColorFilter(
                PorterDuffColorFilter(
                    styleEntity.primaryColor,
                    PorterDuff.Mode.SRC_IN
                )
            )

            val drawable02 = timeImg.getDrawable()
            drawable02?.setColorFilter(
                PorterDuffColorFilter(
                    styleEntity.primaryColor,
                    PorterDuff.Mode.SRC_IN
                )
            )

            val drawable03 = hostImg.getDrawable()
            drawable03?.setColorFilter(
                PorterDuffColorFilter(
                    styleEntity.primaryColor,
                    PorterDuff.Mode.SRC_IN
                )
            )

            val drawable04 = imgSet.getDrawable()
            drawable04?.setColorFilter(
                PorterDuffColorFilter(
                    styleEntity.primaryColor,
                    PorterDuff.Mode.SRC_IN
                )
            )


        }


        // The panel view gets the same style, so the views it owns follow the theme too.
        getPanelView_()?.showStyle(styleEntity)

        try {
            LogUtil.print("logoRes:" + styleEntity.logoRes)
            // A positive logoRes selects bundled images by language: Chinese gets logoRes and
            // every other language gets logoResEn. Otherwise the logo is loaded from a URL.
            if (styleEntity.logoRes > 0) {
                val context = BaseApplication.getContext()
                if (AppLanguageUtils.isZh(context)) {
                    fragmentLandBinding.imgLogo.setImageResource(styleEntity.logoRes)
                } else {
                    fragmentLandBinding.imgLogo.setImageResource(styleEntity.logoResEn)
                }
            } else {
                val context = BaseApplication.getContext()
                // English uses logoUrlEn and hides the logo when that URL is blank. Every other
                // language uses logoUrl and leaves the logo's visibility unchanged when it is
                // blank.
                if (AppLanguageUtils.isEn(context)) {
                    if (StringUtil.isBlank(styleEntity.logoUrlEn)) {
                        LogUtil.print("英文logUrl为空")
                        fragmentLandBinding.imgLogo.setVisibility(View.INVISIBLE)
                    } else {
                        LogUtil.print("英文logUrl：" + styleEntity.logoUrlEn)
                        // Glide loads the image asynchronously, tied to this fragment's lifecycle.
                        // A failed load shows the launcher icon, and dontAnimate makes the logo
                        // swap without a fade.
                        Glide.with(this@LandFragment).load(styleEntity.logoUrlEn)
                            .error(R.mipmap.ic_launcher).dontAnimate()
                            .into(fragmentLandBinding.imgLogo)
                        fragmentLandBinding.imgLogo.setVisibility(View.VISIBLE)
                    }
                } else {
                    if (StringUtil.isBlank(styleEntity.logoUrl)) {
                        LogUtil.print("logUrl为空")
                    } else {
                        LogUtil.print("logUrl：" + styleEntity.logoUrl)
                        Glide.with(this@LandFragment).load(styleEntity.logoUrl)
                            .error(R.mipmap.ic_launcher).dontAnimate()
                            .into(fragmentLandBinding.imgLogo)
                        fragmentLandBinding.imgLogo.setVisibility(View.VISIBLE)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while choosing or loading the logo is only logged. The colours set above
            // stay applied.
            LogUtil.print("logo显示错误：" + e.message)
        }
    }

    private fun findView(view: View) {
        meetingSortView = view.findViewById(R.id.meetingSortView)
    }

    override fun onDestroyView() {
        Util.print("destroy stand fragment")
        super.onDestroyView()
    }

    //更新会议室数据

    override fun onMeetingRoomInfoChange(meetingRoomInfo: MeetingRoomInfo?) {
        Util.print("更新会议室数据")
        // A null update is ignored, so the screen keeps showing the last room info.
        if (meetingRoomInfo != null) {
            //保存数据
            this.meetingRoomInfo = meetingRoomInfo
            //根据接口数据显示会议室信息
            showRoomInfo(meetingRoomInfo)
        }
    }

    //更新会议数据
    override fun onMeetingInfoChange(meetingList: List<MeetingInfoEntity>?) {
        Util.print("更新会议数据：" + meetingList?.size)
        // Stored before redrawing, so the button and popup click handlers pass the newest list to
        // the authentication views.
        this.meetingList = meetingList
        //设置会议时间进度条
        fragmentLandBinding.meetingTimeBarView.setMeetingList(meetingList)
        //根据接口修改会议显示
        showMeetingInfo(meetingList)
    }

    //接收有人无人信息数据
    override fun showCapacityRoom(capacityMeetingData: CapacityData) {
        Util.print("更新有人无人信息")
        // Only cached here. It is displayed the next time the MeetingRoomInfo overload of
        // showCapacityRoom runs, which happens on a room info update.
        this.capacityMeetingData = capacityMeetingData
    }

    //是否启动会议
    override fun isOpenMeeting(isOpen: Boolean) {
        // isOpen is not read. The button row is recomputed from the MeetingStatusHelper flags
        // instead.
        showBtns()
    }

    override fun updateTime() {
        // Lets outside code refresh the clock at once, doing the same work as an interval tick.
        updateTimeUI()
    }

    //显示会议室信息
    //有人无人
    private fun showRoomInfo(meetingRoomInfo: MeetingRoomInfo?) {
        // showCapacityRoom runs first and may hide the QR area. showQrCode runs after it and sets
        // imgCodeRl's visibility again from its own flag, so the later call decides that view.
        Util.print("显示会议室信息")
        //设置有人无人状态显示
        showCapacityRoom(meetingRoomInfo)
        //设置按钮显示
        showBtns()
        //设置二维码显示
        showQrCode()
        //设置认证显示(刷卡签到)
        showCard()

        // Chinese shows roomCnName. English and traditional Chinese show their own name and fall
        // back to roomCnName when it is blank. Any other language leaves the current text, which
        // may be the saved name from setRoomName.
        var context = BaseApplication.getContext()
        if (AppLanguageUtils.isZh(context)) {
            fragmentLandBinding.meetingRoomName.setText(meetingRoomInfo?.roomCnName)
        } else {
            context = BaseApplication.getContext()
            if (AppLanguageUtils.isEn(context)) {
                if (StringUtil.isNotBlank(meetingRoomInfo?.roomEnName)) {
                    fragmentLandBinding.meetingRoomName.setText(meetingRoomInfo?.roomEnName)
                } else {
                    fragmentLandBinding.meetingRoomName.setText(meetingRoomInfo?.roomCnName)
                }
            } else {
                context = BaseApplication.getContext()
                if (AppLanguageUtils.isZhTw(context)) {
                    if (StringUtil.isNotBlank(meetingRoomInfo?.roomTwName)) {
                        fragmentLandBinding.meetingRoomName.setText(meetingRoomInfo?.roomTwName)
                    } else {
                        fragmentLandBinding.meetingRoomName.setText(meetingRoomInfo?.roomCnName)
                    }
                }
            }
        }
    }

    private fun showCard() {
        // The card icon is updated only when card status is on. Otherwise the panel view's icon is
        // left as it was.
        if (CommonRepository.getCardStatus(this.context)) {
            getPanelView_()?.setImgCardStatus(MeetingStatusHelper.getCardAuth())
        }
    }

    private fun showCapacityRoom(meetingRoomInfo: MeetingRoomInfo?) {
        // In capacity mode the room name, QR area, time bar and button row are hidden. The panel
        // view then shows the occupancy view with this room info and the cached
        // capacityMeetingData, which stays null until the CapacityData callback has run.
        if (MeetingStatusHelper.getCapacity() == true) {
            //如果是有人无人的，则显示有人无人
            fragmentLandBinding.meetingRoomName.visibility = View.GONE
            fragmentLandBinding.imgCodeRl.visibility = View.GONE
            fragmentLandBinding.meetingTimeBarView.visibility = View.GONE
            fragmentLandBinding.rlBtn.visibility = View.GONE
            getPanelView_()?.showCapacityMeetingView(meetingRoomInfo)
            getPanelView_()?.showCapacityData(capacityMeetingData)
        } else {
            fragmentLandBinding.meetingRoomName.visibility = View.VISIBLE
            fragmentLandBinding.imgCodeRl.visibility = View.VISIBLE
            fragmentLandBinding.meetingTimeBarView.visibility = View.VISIBLE
            fragmentLandBinding.rlBtn.visibility = View.VISIBLE
            // Outside capacity mode all four views come back, and the occupancy view is hidden.
            getPanelView_()?.hideCapacityMeetingView()
        }
    }

    //显示二维码
    private fun showQrCode() {
        if (MeetingStatusHelper.getShowMainQrCode()) {
            fragmentLandBinding.imgCodeRl.visibility = View.VISIBLE
            // The QR bitmap is regenerated from the current string on every call, that is, on each
            // room or meeting update.
            val bitmap = QRCodeUtil.createQRCode(MeetingStatusHelper.getMainQrCodeString(), 0)
            fragmentLandBinding.imgQrcode.setImageBitmap(bitmap)
        } else {
            fragmentLandBinding.imgCodeRl.visibility = View.GONE
        }
    }


    private fun setCurrentTime() {
        //获取距离下一整分钟的时间
        val currentTime = System.currentTimeMillis()
        // Integer seconds until the next whole minute, truncated. For example, at 45,500 ms into a
        // minute: (60000 - 45500) / 1000 = 14.
        val diff = (60000L - currentTime % 60000L) / 1000
        LogUtil.print("TimeDiff", "距离下一整分钟还有 " + diff + " 秒")
        // Disposes any earlier interval first, so repeated calls never leave two timers updating
        // the clock.
        currentTimeDisposableCancel()
        // The first tick comes diff + 2 seconds from now, which lands just past the next minute
        // even after the truncation above. Later ticks come every 30 seconds, so a minute change
        // shows within 30 seconds. Ticks are observed on the main thread because they touch views.
        currentTimeDisposable = Observable.interval(diff + 2, 30, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                //调用方法
                updateTimeUI()
            }
    }

    private fun updateTimeUI() {
        // The clock text leaves out seconds, matching the minute-aligned timer. The current time
        // also goes to the occupancy view.
        val timeStr: String = TimeUtil.getSimpleFullDateStrNoSec_(System.currentTimeMillis())
        fragmentLandBinding.tvCurrentTime.setText(timeStr)
        getPanelView_()?.capacityMeetingViewSetTime(System.currentTimeMillis())
    }

    private fun currentTimeDisposableCancel() {
        // Disposes the interval without clearing the field. Disposing an already disposed
        // Disposable has no further effect, so later calls change nothing.
        if (currentTimeDisposable != null) {
            currentTimeDisposable!!.dispose()
        }
    }

    //显示签到按钮
    private fun showSingInBtn() {
        fragmentLandBinding.signInBtn.visibility =
            if (MeetingStatusHelper.getShowSignInBtn()) View.VISIBLE else View.GONE
    }

    //显示结束和延长
    private fun showEndAndExtendBtn() {
        fragmentLandBinding.endMeetingBtn.visibility =
            if (MeetingStatusHelper.getShowEndBtn()) View.VISIBLE else View.GONE
        fragmentLandBinding.extendMeetingBtn.visibility =
            if (MeetingStatusHelper.getShowExtendBtn()) View.VISIBLE else View.GONE
    }

    //显示预定按钮
    private fun showScheduledBtn() {
        fragmentLandBinding.scheduledBtn.visibility =
            if (MeetingStatusHelper.getShowReserveBtn()) View.VISIBLE else View.GONE
    }

    //显示会议信息
    private fun showMeetingInfo(meetingInfoEntities: List<MeetingInfoEntity>?) {
        // Each meeting update also re-reads the QR, button and LED state, not just the meeting
        // fields.
        showQrCode()
        showBtns()
        setLed()
        showMeetingValue(meetingInfoEntities)
        // The badge reads only the first meeting. checkInStatus 0 shows in use when status is 1
        // and free otherwise; 2 shows in use; 1 shows signing in. Any other value leaves the badge
        // as it was, and an empty list shows free.
        if (meetingInfoEntities == null || meetingInfoEntities.isEmpty()) {
            fragmentLandBinding.tvIsUsing.setText(getString(R.string.free))
            fragmentLandBinding.tvIsUsing.setBackgroundResource(R.drawable.shape_no_using)
        } else {
            if (meetingInfoEntities[0] != null && meetingInfoEntities[0].checkInStatus == 0) {
                //未签到
                when {
                    meetingInfoEntities[0].status == 1 -> {
                        fragmentLandBinding.tvIsUsing.setText(getString(R.string.using))
                        fragmentLandBinding.tvIsUsing.setBackgroundResource(R.drawable.shape_is_using)
                    }
                    else -> {
                        fragmentLandBinding.tvIsUsing.setText(getString(R.string.free))
                        fragmentLandBinding.tvIsUsing.setBackgroundResource(R.drawable.shape_no_using)
                    }
                }
            } else if (meetingInfoEntities[0].checkInStatus == 2) {
                //已经签到
                fragmentLandBinding.tvIsUsing.setText(getString(R.string.using))
                fragmentLandBinding.tvIsUsing.setBackgroundResource(R.drawable.shape_is_using)
            } else if (meetingInfoEntities[0].checkInStatus == 1) {
                //正在签到
                fragmentLandBinding.tvIsUsing.setText(getString(R.string.signing))
                fragmentLandBinding.tvIsUsing.setBackgroundResource(R.drawable.shape_is_signing)
            }
        }
    }

    // 正在进行会议：1、显示第一条会议信息；2、填充列表
    private fun showMeetingValue(meetingData: List<MeetingInfoEntity>?) {
        // Works on a copy so removing the head leaves the list held in the meetingList field and
        // by the caller unchanged. A null or empty list hides the header and empties the list.
        val meetingList: MutableList<MeetingInfoEntity> = ArrayList(meetingData ?: emptyList())
        if (meetingList.isEmpty()) {
            fragmentLandBinding.meetingRl.visibility = View.GONE
            meetinglistadapter?.setDataList(meetingList)
        } else {
            // Only a first meeting with status 1 goes in the header, and it is removed from the
            // list so it is not shown twice. With A at status 1 and B and C after it, the header
            // shows A and the list shows B, C. If A has another status, the header hides and the
            // list shows A, B, C.
            if (meetingList[0].status == 1) {
                //正在使用
                fragmentLandBinding.meetingRl.visibility = View.VISIBLE
                setCurrentMeeting(meetingList[0])
                val head = meetingList.removeAt(0)
                meetinglistadapter?.setDataList(meetingList)
            } else {
                fragmentLandBinding.meetingRl.visibility = View.GONE
                meetinglistadapter?.setDataList(meetingList)
            }
        }
    }

    private fun setCurrentMeeting(meetingInfoEntity: MeetingInfoEntity) {
        fragmentLandBinding.meetingTitleTv.text = meetingInfoEntity.meetingName
        fragmentLandBinding.meetingHostTv.text = meetingInfoEntity.hostName
        // isLongState 1 shows full date and time at both ends; otherwise only hour and minute are
        // shown. A null startTime throws, while a null endTime is formatted as time 0.
        val isLongMeeting = meetingInfoEntity.isLongState == 1
        val start = meetingInfoEntity.startTime!!
        if (isLongMeeting) {
            fragmentLandBinding.meetingTimeTv.text = TimeUtil.getSimpleFullDateStrNoSec_(start) +
                    " ~ " + TimeUtil.getSimpleFullDateStrNoSec_(meetingInfoEntity.endTime ?: 0)
        } else {
            fragmentLandBinding.meetingTimeTv.text = (TimeUtil.getHourMinute(start)
                    + " ~ "
                    + TimeUtil.getHourMinute(meetingInfoEntity.endTime ?: 0))
        }
    }

    //设置led
    private fun setLed() {
        // The panel view decides the LED state; this call only asks it to refresh.
        getPanelView_()?.setLed()
    }

    //更多按钮弹窗
    private fun initDownPopupWindowView() {
        // Inflated with a null parent, so the root's layout params from the XML are dropped and
        // the popup size comes from WRAP_CONTENT instead.
        val customView =
            layoutInflater.inflate(R.layout.down_popview_item, null, false)
        downPopupWindow = PopupWindow(
            customView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // popupWindow设置透明背景
        downPopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置点击空白位置时隐藏该popupWindow
        downPopupWindow!!.isOutsideTouchable = true
        // Focusable lets the popup take touches and the back key. Together with outside touches
        // enabled, a tap elsewhere closes it.
        downPopupWindow!!.isFocusable = true
        val tv_reserve_btn: TextView = customView.findViewById(R.id.tv_reserve_btn)
        val tv_sign_btn: TextView = customView.findViewById(R.id.tv_sign_btn)
        val tv_end_btn: TextView = customView.findViewById(R.id.tv_end_btn)
        val tv_extend_btn: TextView = customView.findViewById(R.id.tv_extend_btn)
        val tv_open_btn: TextView = customView.findViewById(R.id.tv_open_btn)
        val centerLine: View = customView.findViewById(R.id.center_line)
        // The divider shows only when the open-door action is enabled.
        if (MeetingStatusHelper.getShowOpenDoor()) {
            centerLine.visibility = View.VISIBLE
        } else {
            centerLine.visibility = View.GONE
        }
        // Schedule, end and open door go through authentication with meetingList as read at click
        // time. Extend and sign-in call the panel view directly, like the row buttons.
        tv_reserve_btn.setOnClickListener {
            getPanelView_()?.showAuthenticationView("dialog_schedule_meeting", meetingList)
        }
        tv_end_btn.setOnClickListener { getPanelView_()?.showAuthenticationView("dialog_end_meeting", meetingList) }
        tv_extend_btn.setOnClickListener { getPanelView_()?.showExtendDialog() }
        tv_sign_btn.setOnClickListener { getPanelView_()?.clickSignin() }
        tv_open_btn.setOnClickListener { getPanelView_()?.showAuthenticationView("dialog_open_door", meetingList) }


        val ll_reserve: LinearLayout = customView.findViewById(R.id.ll_reserve)
        val ll_sign: LinearLayout = customView.findViewById(R.id.ll_sign)
        val ll_end: LinearLayout = customView.findViewById(R.id.ll_end)
        val ll_extend: LinearLayout = customView.findViewById(R.id.ll_extend)
        val ll_open: LinearLayout = customView.findViewById(R.id.ll_open)
        // Order matters here. showBtns pairs popBtnList indices 0 to 3 with sign-in, end, extend
        // and schedule. The open-door row is appended last at index 4, and showBtns never changes
        // it.
        popBtnList.add(ll_sign)
        popBtnList.add(ll_end)
        popBtnList.add(ll_extend)
        popBtnList.add(ll_reserve)
        popBtnList.add(ll_open)
    }


    /**
     * Rows of the More popup, filled once by initDownPopupWindowView. It is set up when the
     * instance is constructed, so it exists before onViewCreated runs, even though it is declared
     * below the methods.
     */
    var popBtnList = ArrayList<View>()

    private fun showBtns() {
        // How many buttons fit in the row, read from a resource integer.
        val btnCount = this.getResources().getInteger(R.integer.stand_template_button_count)
        var existCount = 0
        val isExistList = arrayListOf(
            //签到
            MeetingStatusHelper.getShowSignInBtn(),
            //结束
            MeetingStatusHelper.getShowEndBtn(),
            //延长
            MeetingStatusHelper.getShowExtendBtn(),
            //预定
            MeetingStatusHelper.getShowReserveBtn()
        )
        val btnList = arrayListOf(
            fragmentLandBinding.signInBtn,
            fragmentLandBinding.endMeetingBtn,
            fragmentLandBinding.extendMeetingBtn,
            fragmentLandBinding.scheduledBtn
        )
        // Enabled buttons fill the row in order until btnCount is reached, and later ones move to
        // the popup. For example, with btnCount 2 and sign-in, extend and schedule enabled:
        // sign-in and extend go in the row, schedule goes to the popup, end is hidden in both, and
        // existCount ends at 3.
        for (i in btnList.indices) {
            if (isExistList[i]) {
                //存在
                if (existCount >= btnCount) {
                    //超出可显示数量，放入更多弹窗
                    btnList[i].visibility = View.GONE
                    popBtnList[i].visibility = View.VISIBLE
                } else {
                    btnList[i].visibility = View.VISIBLE
                    popBtnList[i].visibility = View.GONE
                }
                existCount++
            } else {
                //不存在
                btnList[i].visibility = View.GONE
                popBtnList[i].visibility = View.GONE
            }
        }
        // The More button appears only when at least one enabled button overflowed, as in the
        // example above where 3 > 2.
        fragmentLandBinding.downBtn.visibility = if (existCount > btnCount) View.VISIBLE else View.GONE
    }

    fun showScheduleBar() {
        val panelView_ = getPanelView_()
        // Delegates to the panel view. It is reached from a tap or a right-to-left fling on the
        // time bar.
        panelView_?.showScheduleBar()
    }

    private var mGestureDetector: GestureDetector? = null
    private fun setClickListen(view: View?) {
        // The detector turns raw touches on the time bar into taps and flings.
        mGestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                showScheduleBar()
                return false
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // Only a right-to-left fling, where the start x is greater than the end x, opens
                // the schedule bar. Other directions do nothing.
                if (e1!!.x > e2!!.x) {
                    showScheduleBar()
                }
                return false
            }

            override fun onDown(e: MotionEvent?): Boolean {
                // Returning true for the down event makes the touch listener claim the gesture, so
                // the view keeps receiving the move and up events that tap and fling detection
                // need.
                return true
            }

            override fun onLongPress(e: MotionEvent?) {
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                return false
            }

            override fun onShowPress(e: MotionEvent?) {
            }

        })
        fragmentLandBinding.meetingTimeBarView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // The detector's result is returned as is, so the time bar consumes a touch only
                // when the detector reports it handled.
                return mGestureDetector!!.onTouchEvent(event)
            }
        })
        fragmentLandBinding.downBtn.setOnClickListener {
            // 如果已经显示，则隐藏
            // 反之显示
            if (downPopupWindow!= null&&downPopupWindow!!.isShowing()) {
                this.downPopupWindow?.dismiss()
            } else {
                // The content has not been laid out before the first show, so it is measured here
                // to get a real height.
                this.downPopupWindow?.getContentView()?.measure(
                    Util.makeDropDownMeasureSpec(downPopupWindow?.getWidth() ?: 0),
                    Util.makeDropDownMeasureSpec(downPopupWindow?.getHeight() ?: 0)
                )
                // A negative offset of popup height plus button height moves the popup from below
                // the button to above it. For example, a 200 px popup over a 60 px button gives
                // -260. This throws if the popup was never created.
                val offset = -(downPopupWindow?.getContentView()?.getMeasuredHeight()?.plus(it.getHeight()))!!
                PopupWindowCompat.showAsDropDown(
                    downPopupWindow!!, it, 0, offset, Gravity.START
                )
            }
        }
        fragmentLandBinding.imgSet.setOnClickListener {
            val context = this.getContext()
            if (context != null) {
                // Needs a non-null context, so a click after the fragment is detached does
                // nothing.
                SettingBoardDialog.Builder(context).show()
            }
        }

        //点击切换状态
        fragmentLandBinding.rlEntirety.setOnClickListener {
            // Hides the soft keyboard before the panel view toggles its state.
            Util.hideKeyboard(requireContext())
            getPanelView_()?.toggle()
        }

        //点击切换语言按钮
        fragmentLandBinding.imgLanguage.setOnClickListener {
            // 如果已经显示，则隐藏
            // 反之显示
            if (languagePopupWindow!= null && languagePopupWindow!!.isShowing()) {
                languagePopupWindow?.dismiss()
            } else {
                // A new popup is built on each open; the previous one was dismissed and dropped.
                initLanguagePopupWindowView()
                // Placed below the icon, shifted right by a dimen value and down by 5 px.
                languagePopupWindow?.showAsDropDown(
                    fragmentLandBinding.imgLanguage, this.getResources()
                        .getDimensionPixelSize(R.dimen.language_popu_window_x), 5
                )
            }
        }


        // The row buttons start the same actions as their matching popup rows, so either place
        // gives the same result.
        fragmentLandBinding.scheduledBtn.setOnClickListener {
            getPanelView_()?.showAuthenticationView("dialog_schedule_meeting", meetingList)
        }
        //结束会议
        fragmentLandBinding.endMeetingBtn.setOnClickListener {
            getPanelView_()?.showAuthenticationView("dialog_end_meeting", meetingList)
        }

        //延长会议点击
        fragmentLandBinding.extendMeetingBtn.setOnClickListener {
            getPanelView_()?.showExtendDialog()
        }
        //签到
        fragmentLandBinding.signInBtn.setOnClickListener {
            getPanelView_()?.clickSignin()
        }
    }

    // 生成二维码内容
    @Throws(UnsupportedEncodingException::class)
    private fun buildCodeStr(type: String): String {
        // meetingId defaults to 0 and takes the first meeting's id when there is one. A null list
        // also keeps 0: its size is null, which is not equal to 0, but get on the null list then
        // returns null.
        var meetingId = 0
        if (fragmentLandBinding.panelViewModel?.meetingDatas?.value?.size != 0) {
            val entity = fragmentLandBinding.panelViewModel?.meetingDatas?.value?.get(0)
            if (entity != null) {
                meetingId = entity.meetingId
            }
        }
        // The query carries the type, room id, device id and meeting id; for type 1 and meeting 0
        // it ends with ?type=1&roomId=ROOM&uniqueId=DEVICE&meetingId=0. The whole URL is then GBK
        // percent-encoded and appended to the auth QR URL as a single value.
        val codeStr = MeetingStatusHelper.getQrReceiveUrl() + "?type=" + type + "&roomId=" +
                CommonRepository.getRoomId(requireContext()) + "&uniqueId=" + PlatformUtil.getDeviceId() +
                "&meetingId=" + meetingId
        val qrCodeStr = MeetingStatusHelper.getAuthQrCodeUrl() + URLEncoder.encode(codeStr, "GBK")
        Util.print("二维码str：$qrCodeStr")
        return qrCodeStr
    }

    override fun onDestroy() {
        // The timer is disposed only here, not in onDestroyView, so it lives as long as the
        // fragment instance.
        currentTimeDisposableCancel()
        super.onDestroy()
    }

    private fun showNotBindView(isBind: Boolean) {
    }

    fun subscribeLiveData() {
    }

    private fun showDialog(action: String?) {
    }

    private fun initLanguagePopupWindowView() {
        val customView =
            layoutInflater.inflate(R.layout.language_popview_item, null, false)
        languagePopupWindow = PopupWindow(
            customView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // popupWindow设置透明背景
        languagePopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置点击空白位置时隐藏该popupWindow
        languagePopupWindow!!.setOutsideTouchable(true)
        // Set up like the More popup: transparent background, closes on outside taps, and
        // focusable.
        languagePopupWindow!!.setFocusable(true)
        val tv_language_ch: TextView = customView.findViewById(R.id.tv_language_ch)
        val tv_language_en: TextView = customView.findViewById(R.id.tv_language_en)
        val tv_language_zh_tw: TextView = customView.findViewById(R.id.tv_language_zh_tw)
        // Each option first checks the active language. Choosing the current one only shows a
        // toast; otherwise setLanguage passes the code on.
        tv_language_ch.setOnClickListener {
            var context = BaseApplication.getContext()
            if (AppLanguageUtils.isZh(context)) {
                //提示当前已经是中文
                context = this.requireContext()
                Util.sendToast(context?.resources?.getString(R.string.already_chinese))
            } else {
                //选择中文
                Util.print("中文")
                setLanguage("zh")
            }
        }
        tv_language_en.setOnClickListener {
            var context = BaseApplication.getContext()
            if (AppLanguageUtils.isEn(context)) {
                //提示当前已经是英文
                context = this.requireContext()
                Util.sendToast(context?.resources?.getString(R.string.already_english))
            } else {
                //选择英文
                Util.print("英文")
                setLanguage("en")
            }
        }
        tv_language_zh_tw.setOnClickListener {
            var context = BaseApplication.getContext()
            if (AppLanguageUtils.isZhTw(context)) {
                //提示当前已经是中文繁体
                context = this.requireContext()
                Util.sendToast(context?.resources?.getString(R.string.already_chinese_tw))
            } else {
                //选择中文繁体
                Util.print("中文繁体")
                // The code zh-rTW is passed to setLanguage unchanged.
                setLanguage("zh-rTW")
            }
        }
    }



    private fun setLanguage(language: String) {
        // The menu is closed and dropped first, so the next icon click builds a new one.
        languagePopupWindow?.dismiss()
        languagePopupWindow = null

        // The panel view applies the new language.
        getPanelView_()?.setLanguage(language)
    }

    private fun setRoomName() {
        LogUtil.print("首先默认进来设置为上一次保存得会议室名字")
        // Shows the last saved Chinese room name right away, so the header has a name before the
        // first room info update. A blank saved name leaves the layout's text.
        if (StringUtil.isNotBlank(MeetingRoomRepository.load()?.roomCnName)) {
            fragmentLandBinding.meetingRoomName.setText(MeetingRoomRepository.load()?.roomCnName)
        }
    }
}
