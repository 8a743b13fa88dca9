/*
 * Runs the standing meeting-room panel screen: room name, status badge, clock, main QR code, logo
 * and the row of meeting action buttons, with a dropdown for the buttons that do not fit in the
 * row. The host calls the overridden hooks (room info, meeting list, style, capacity data, time),
 * and each one re-reads flags from MeetingStatusHelper and redraws the matching views. Most
 * actions are passed to the panel view returned by getPanelView_(), which handles authentication,
 * dialogs and language switching. onViewCreated has to build the dropdown before showBtns runs,
 * because showBtns indexes popBtnList. A timer chain aligned to 30-second boundaries keeps the
 * clock current until onDestroy disposes it.
 */
package com.zallevan.meetinglib.activity.fragments

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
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

import com.bumptech.glide.Glide
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.databinding.FragmentStandBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.db.dto.PanelStyleEntity
import com.zallevan.meetinglib.dialog.FaceDialog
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

import java.net.URLEncoder
import java.util.concurrent.TimeUnit

class StandFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so any method that touches views needs onCreateView to have run
     * first, or accessing this lateinit field throws.
     */
    lateinit var fragmentStandBinding: FragmentStandBinding
    private var meetingSortView: MeetingSortView? = null
    private var languagePopupWindow: PopupWindow? = null
    private var downPopupWindow: PopupWindow? = null
    /**
     * Repeating 30-second clock refresh; it is started only from inside the first aligned tick in
     * setCurrentTime.
     */
    var currentTimeDisposable: Disposable? = null
    /**
     * One-shot timer that waits until the next 30-second boundary before the repeating refresh
     * starts.
     */
    var currentFirstTimeDisposable: Disposable? = null
    var faceDialog: FaceDialog? = null
    private var mGestureDetector: GestureDetector? = null
    val QR_CODE_TYPE_AUTHENTICATION = "0"
    val QR_CODE_TYPE_SIGN_IN = "1"
    val QR_CODE_TYPE_END = "3"
    val QR_CODE_TYPE_REMIND = "4"
    val QR_CODE_TYPE_LOCK_RED = "5"
    val QR_CODE_TYPE_EXTEND = "2"
    val QR_CODE_TYPE_MAINTAIN = "6"
    val QR_CODE_TYPE_OPEN_DOOR = "8"

    var action: String = ""
    var meetingRoomInfo: MeetingRoomInfo? = null
    var meetingList: List<MeetingInfoEntity>? = null
    private val mHideHandler = Handler()
    private val UI_ANIMATION_DELAY = 300
    /**
     * Holds the dropdown rows in a fixed order (sign-in, end, extend, reserve, open door), which
     * must match the order of the flag and inline-button lists in showBtns because the three are
     * read by the same index.
     */
    var popBtnList = ArrayList<View>()

    companion object {
        fun newInstance(): StandFragment {
            return StandFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentStandBinding =
            DataBindingUtil.inflate(
                inflater, R.layout.fragment_stand, container, false
            )
        fragmentStandBinding.lifecycleOwner = this
        return fragmentStandBinding.root
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findView runs before any other setup, so meetingSortView is assigned before
        // setCurrentTime's refreshes call it.
        findView(view)
        // Shows the room name saved last time, so the header is filled before fresh room data
        // arrives through onMeetingRoomInfoChange.
        setRoomName()

        // Must run before any showBtns call, since showBtns reads popBtnList entries 0 to 4 and
        // they only exist after this method fills the list.
        initDownPopupWindowView()
        setClickListen(view)
        setCurrentTime()

        val dm2 = getResources().getDisplayMetrics();
        Util.print("分辨率：" + dm2.widthPixels + "*" + dm2.heightPixels)

        LogUtil.print("是否显示切换语言：${PreferencesUtils.getBoolean(context, "pre_is_show_language")}")
        //是否显示语言
        if (PreferencesUtils.getBoolean(context, "pre_is_show_language")) {
            fragmentStandBinding.tvLanguage.visibility = View.VISIBLE
        } else {
            fragmentStandBinding.tvLanguage.visibility = View.GONE
        }
    }

    private fun setRoomName() {
        //首先默认进来设置为上一次保存得会议室名字
        LogUtil.print("首先默认进来设置为上一次保存得会议室名字")
        // Loads the saved room twice, once for the check and once for the value; nothing is set
        // when the stored Chinese name is blank.
        if (StringUtil.isNotBlank(MeetingRoomRepository.load()?.getRoomCnName())) {
            fragmentStandBinding.meetingRoomName?.text =
                MeetingRoomRepository.load()?.getRoomCnName()
        }
    }

    private fun findView(view: View) {
        meetingSortView = view.findViewById<MeetingSortView>(R.id.meetingSortView)
        // The open-door caption is shown only in English; in every other language it is hidden.
        if (AppLanguageUtils.isEn(requireContext())) {
            fragmentStandBinding.openDoorTv.visibility = View.VISIBLE
        } else {
            fragmentStandBinding.openDoorTv.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        Util.print("destroy stand fragment")
        super.onDestroyView()
    }

    /**
     * Applies the primary color of the style to the header, clock, schedule list and timeline,
     * passes the style to the panel view, and then picks a logo. A local logo resource above zero
     * wins, with the Chinese or English variant chosen by app language. Otherwise a non-English UI
     * loads logoUrl and an English UI loads logoUrlEn through Glide, falling back to ic_logo if
     * loading fails. A blank URL makes the logo INVISIBLE, so it keeps its space in the layout.
     */
    @SuppressLint("SetTextI18n")
    private fun showStyle(styleEntity: PanelStyleEntity) {
        // Selected state is set on the room name; for a TextView this is what lets marquee
        // scrolling run on a long name.
        fragmentStandBinding.meetingRoomName.isSelected = true
        Util.print("显示主题样式：" + styleEntity)
        fragmentStandBinding.meetingRoomName.setTextColor(styleEntity.getPrimaryColor())
        meetingSortView?.setFontColor(styleEntity.getPrimaryColor())
        fragmentStandBinding.tvLanguage.setTextColor(styleEntity.getPrimaryColor())
        fragmentStandBinding.tvCurrentTime.setTextColor(styleEntity.getPrimaryColor())
        fragmentStandBinding.meetingTimeBarView.setColor(styleEntity.getPrimaryColor())

        // Index 2 of compoundDrawables is the right-hand drawable, the arrow beside the language
        // label; it is tinted with SRC_IN so only its shape takes the primary color, then set back
        // onto the label.
        val drawable =
            fragmentStandBinding.tvLanguage.compoundDrawables[2]
        drawable.setColorFilter(styleEntity.getPrimaryColor(), PorterDuff.Mode.SRC_IN)
        fragmentStandBinding.tvLanguage.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            drawable,
            null
        )

        getPanelView_()?.showStyle(styleEntity)

        // Any exception while resolving or loading the logo is caught and logged, so a bad style
        // entry cannot stop the rest of the style from showing.
        try {
            LogUtil.print("logoRes:" + styleEntity.getLogoRes())
            if (styleEntity.getLogoRes() > 0) {
                fragmentStandBinding.imgLogo.visibility = View.VISIBLE
                if (AppLanguageUtils.isZh(BaseApplication.getContext())) {
                    fragmentStandBinding.imgLogo.setImageResource(styleEntity.getLogoRes())
                } else {
                    fragmentStandBinding.imgLogo.setImageResource(styleEntity.getLogoResEn())
                }
            } else if (!AppLanguageUtils.isEn(BaseApplication.getContext())) {
                if (StringUtil.isBlank(styleEntity.getLogoUrl())) {
                    LogUtil.print("logUrl为空")
                    //res null
                    fragmentStandBinding.imgLogo.visibility = View.INVISIBLE
                } else {
                    LogUtil.print("logUrl：" + styleEntity.getLogoUrl())
                    Glide.with(this)
                        .load(styleEntity.getLogoUrl())
                        .error(R.drawable.ic_logo)
                        .dontAnimate()
                        .into(fragmentStandBinding.imgLogo)
                    fragmentStandBinding.imgLogo.visibility = View.VISIBLE
                }
            } else {
                if (StringUtil.isBlank(styleEntity.getLogoUrlEn())) {
                    LogUtil.print("英文logUrl为空")
                    fragmentStandBinding.imgLogo.visibility = View.INVISIBLE
                } else {
                    LogUtil.print("英文logUrl：" + styleEntity.getLogoUrlEn())
                    Glide.with(this)
                        .load(styleEntity.getLogoUrlEn())
                        .error(R.drawable.ic_logo)
                        .dontAnimate()
                        .into(fragmentStandBinding.imgLogo)
                    fragmentStandBinding.imgLogo.visibility = View.VISIBLE
                }
            }

        } catch (e: Exception) {
            LogUtil.print("logo显示错误：" + e.message)
        }
    }

    override fun onMeetingRoomInfoChange(meetingRoomInfo: MeetingRoomInfo?) {
        Util.print("更新会议室数据")
        // A null room info is ignored, so the last room stays on screen.
        meetingRoomInfo?.let {
            this.meetingRoomInfo = it
            showRoomInfo(it)
        }
    }

    override fun onMeetingInfoChange(meetingList: List<MeetingInfoEntity>?) {
        Util.print("更新会议数据：" + meetingList?.size)
        // The list is stored before it is shown because the action buttons and dropdown rows later
        // pass this field to the panel view.
        this.meetingList = meetingList
        fragmentStandBinding.meetingSortView.setList(meetingList)
        fragmentStandBinding.meetingTimeBarView.setMeetingList(meetingList)

        showMeetingInfo(meetingList)
    }

    override fun onStyleChange(styleEntity: PanelStyleEntity?) {
        Util.print("更新样式数据")
        // The style must not be null: the !! assertion throws before anything is stored or drawn.
        this.setStyleData(styleEntity!!)
        showStyle(styleEntity)
    }

    var capacityMeetingData: CapacityData? = null
    /**
     * Only stores the data. It is drawn the next time showRoomInfo runs the private
     * showCapacityRoom overload, which passes the stored value to the panel view.
     */
    override fun showCapacityRoom(capacityMeetingData: CapacityData) {
        //有人无人显示
        Util.print("更新有人无人信息")
        this.capacityMeetingData = capacityMeetingData
    }

    override fun isOpenMeeting(isOpen: Boolean) {
        showBtns()
    }

    override fun updateTime() {
        updateTimeUI()
    }

    /**
     * Refreshes capacity mode, buttons, QR code and card state, saves the English and Chinese room
     * names, then shows the name for the current language. English, Traditional Chinese and
     * Japanese fall back to the Chinese name when their own name is blank. Any other language
     * leaves the current text unchanged.
     */
    private fun showRoomInfo(meetingRoomInfo: MeetingRoomInfo?) {
        Util.print("显示会议室信息")
        showCapacityRoom(meetingRoomInfo)
        showBtns()
        //二维码显示
        showQrCode()

        showCard()

        CommonRepository.saveRoomNameEn(
            context,
            meetingRoomInfo?.getRoomEnName() ?: ""
        )//存储英文会议室名
        CommonRepository.saveRoomName(
            context,
            meetingRoomInfo?.getRoomCnName() ?: ""
        )//存储会议室名
        if (AppLanguageUtils.isZh(BaseApplication.getContext())) {
            fragmentStandBinding.meetingRoomName.text = meetingRoomInfo?.getRoomCnName()
        } else if (AppLanguageUtils.isEn(BaseApplication.getContext())) {
            if (StringUtil.isNotBlank(meetingRoomInfo?.getRoomEnName())) {
                fragmentStandBinding.meetingRoomName.text = meetingRoomInfo?.getRoomEnName()
            } else {
                fragmentStandBinding.meetingRoomName.text = meetingRoomInfo?.getRoomCnName()
            }
        } else if (AppLanguageUtils.isZhTw(BaseApplication.getContext())) {
            if (StringUtil.isNotBlank(meetingRoomInfo?.getRoomTwName())) {
                fragmentStandBinding.meetingRoomName.text = meetingRoomInfo?.getRoomTwName()
            } else {
                fragmentStandBinding.meetingRoomName.text = meetingRoomInfo?.getRoomCnName()
            }
        } else if (AppLanguageUtils.isJa(BaseApplication.getContext())) {
            if (StringUtil.isNotBlank(meetingRoomInfo?.getRoomJaName())) {
                fragmentStandBinding.meetingRoomName.text = meetingRoomInfo?.getRoomJaName()
            } else {
                fragmentStandBinding.meetingRoomName.text = meetingRoomInfo?.getRoomCnName()
            }
        }
    }

    private fun showCard() {
        // The card icon is updated only when the stored card status is true; otherwise the panel's
        // card image is not touched.
        if (CommonRepository.getCardStatus(context)) {
            getPanelView_()?.setImgCardStatus(MeetingStatusHelper.cardAuth)
        }
    }

    /**
     * In capacity mode every normal panel view is hidden and the panel view shows its occupancy
     * screen with the last stored CapacityData, which can still be null if none has arrived.
     * Leaving capacity mode shows the views again, but the timeline comes back only when
     * showTimeline is 1.
     */
    private fun showCapacityRoom(meetingRoomInfo: MeetingRoomInfo?) {
        //有人无人 界面状态
        if (MeetingStatusHelper.capacity == true) {
            fragmentStandBinding.tvIsUsing.visibility = View.GONE
            fragmentStandBinding.meetingRoomName.visibility = View.GONE
            meetingSortView?.visibility = View.GONE
            fragmentStandBinding.imgQrcode.visibility = View.GONE
            fragmentStandBinding.meetingTimeBarView.visibility = View.GONE
            fragmentStandBinding.rlBtn.visibility = View.GONE

            getPanelView_()?.showCapacityMeetingView(meetingRoomInfo)
            getPanelView_()?.showCapacityData(capacityMeetingData)
        } else {
            fragmentStandBinding.tvIsUsing.visibility = View.VISIBLE
            fragmentStandBinding.meetingRoomName.visibility = View.VISIBLE
            meetingSortView?.visibility = View.VISIBLE
            fragmentStandBinding.imgQrcode.visibility = View.VISIBLE
            if (MeetingStatusHelper.showTimeline == 1) {
                fragmentStandBinding.meetingTimeBarView.visibility = View.VISIBLE
            }
            fragmentStandBinding.rlBtn.visibility = View.VISIBLE

            getPanelView_()?.hideCapacityMeetingView()
        }
    }

    private fun showQrCode() {
        // Three conditions must all hold for the QR code to show: the main QR flag is on, the room
        // is not a 365 room, and the code string is not blank. Otherwise the image is GONE.
        if (MeetingStatusHelper.showMainQrCode == true && !MeetingStatusHelper.is365MeetingRoom() && StringUtil.isNotBlank(
                MeetingStatusHelper.getMainQrCodeString()
            )
        ) {
            fragmentStandBinding.imgQrcode.visibility = View.VISIBLE
            //显示二维码
            val qrCode = QRCodeUtil.createQRCode(
                MeetingStatusHelper.getMainQrCodeString(),
                0
            )
            fragmentStandBinding.imgQrcode.setImageBitmap(qrCode)
        } else {
            fragmentStandBinding.imgQrcode.visibility = View.GONE
        }
    }

    private fun setCurrentTime() {
        val currentTimeMillis = System.currentTimeMillis()
        LogUtil.print("当前时间" + TimeUtil.getSimpleFullDateStr(currentTimeMillis))
        // Milliseconds until the next multiple of 30000 since the epoch. For now = 1,000,012,345:
        // 1,000,012,345 / 30000 = 33333, plus 1 gives 33334 × 30000 = 1,000,020,000, so the
        // difference is 7,655 ms. Exactly on a boundary, it is a full 30000, never 0.
        val difference = (currentTimeMillis / 30000 + 1) * 30000 - currentTimeMillis
        LogUtil.print("差" + difference + "毫秒秒整点")
        // Disposing the earlier one-shot timer first means calling setCurrentTime again does not
        // leave two first ticks pending.
        currentFirstTimeDisposableCancel()
        currentFirstTimeDisposable = Observable.timer(difference, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                LogUtil.print("第一次刷新时间" + TimeUtil.getSimpleFullDateStr(System.currentTimeMillis()))

                // Refreshing once at the boundary lets the 30-second interval below stay in step
                // with it, since interval emits its first value only after a full period.
                updateTimeUI()

                // Any earlier interval is disposed before the new one starts, so refreshes never
                // stack up.
                currentTimeDisposableCancel()
                currentTimeDisposable = Observable.interval(30, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe {
                        LogUtil.print("30秒刷新一次时间" + TimeUtil.getSimpleFullDateStr(System.currentTimeMillis()))
                        updateTimeUI()
                    }
            }
    }

    private fun currentTimeDisposableCancel() {
        currentTimeDisposable?.dispose()
    }

    private fun currentFirstTimeDisposableCancel() {
        currentFirstTimeDisposable?.dispose()
    }

    /**
     * Public because the host also reaches it through updateTime. Each call writes the
     * minute-precision clock text, updates the time on the occupancy screen and tells the schedule
     * list to recompute against the new time.
     */
    fun updateTimeUI() {
        val simpleFullDateStrNoSec = TimeUtil.getSimpleFullDateStrNoSec_(System.currentTimeMillis())
        fragmentStandBinding.tvCurrentTime.text = simpleFullDateStrNoSec
        //设置时间 有人无人界面
        getPanelView_()?.capacityMeetingViewSetTime(System.currentTimeMillis())
        //设置meetingSortView 会议数据 刷新
        meetingSortView?.notifyMeetingInfo()
    }

    private fun showSingInBtn() {
        fragmentStandBinding.signInBtn.visibility =
            if (MeetingStatusHelper.showSignInBtn) View.VISIBLE else View.GONE
    }

    private fun showEndAndExtendBtn() {
        fragmentStandBinding.endMeetingBtn.visibility =
            if (MeetingStatusHelper.showEndBtn) View.VISIBLE else View.GONE
        fragmentStandBinding.extendMeetingBtn.visibility =
            if (MeetingStatusHelper.showExtendBtn) View.VISIBLE else View.GONE
    }

    private fun showScheduledBtn() {
        fragmentStandBinding.scheduledBtn.visibility =
            if (MeetingStatusHelper.showReserveBtn) View.VISIBLE else View.GONE
    }

    /**
     * Only the first meeting in the list sets the status badge. With check-in status 0, meeting
     * status 1 means in use and anything else means free. Check-in status 2 means in use, and 1
     * shows the signing badge without changing the list color. Any other status leaves the badge
     * as it was. A null or empty list shows free.
     */
    private fun showMeetingInfo(meetingInfoEntities: List<MeetingInfoEntity>?) {
        showQrCode()
        showBtns()
        setLed()

        if (meetingInfoEntities != null && meetingInfoEntities.isNotEmpty()) {
            if (meetingInfoEntities[0] != null && meetingInfoEntities[0].getCheckInStatus() == 0) {
                if (meetingInfoEntities[0].getStatus() == 1) {
                    //使用中
                    fragmentStandBinding.tvIsUsing.text = getString(R.string.using)
                    fragmentStandBinding.tvIsUsing.setBackgroundResource(R.drawable.shape_is_using)
                    meetingSortView?.setIsUsingColor(true)
                } else {
                    //空闲
                    fragmentStandBinding.tvIsUsing.text = getString(R.string.free)
                    fragmentStandBinding.tvIsUsing.setBackgroundResource(R.drawable.shape_no_using)
                    meetingSortView?.setIsUsingColor(false)
                }
            } else if (meetingInfoEntities[0].getCheckInStatus() == 2) {
                //已参会
                fragmentStandBinding.tvIsUsing.text = getString(R.string.using)
                fragmentStandBinding.tvIsUsing.setBackgroundResource(R.drawable.shape_is_using)
                meetingSortView?.setIsUsingColor(true)
            } else if (meetingInfoEntities[0].getCheckInStatus() == 1) {
                fragmentStandBinding.tvIsUsing.text = getString(R.string.signing)
                fragmentStandBinding.tvIsUsing.setBackgroundResource(R.drawable.shape_is_signing)
            }
        } else {
            //空闲
            fragmentStandBinding.tvIsUsing.text = getString(R.string.free)
            fragmentStandBinding.tvIsUsing.setBackgroundResource(R.drawable.shape_no_using)
            meetingSortView?.setIsUsingColor(false)
        }
    }

    private fun setLed() {
        getPanelView_()?.setLed()
    }

    /**
     * Builds the dropdown once. Its rows mirror the inline buttons and use the same click
     * handling. The transparent background and focusable, outside-touchable settings make a tap
     * outside close the popup.
     */
    private fun initDownPopupWindowView() {
        // 加载布局
        val customView =
            layoutInflater.inflate(R.layout.down_popview_item, null, false)
        // 创建PopupWindow实例,宽高自适应
        downPopupWindow = PopupWindow(
            customView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        downPopupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        downPopupWindow?.setOutsideTouchable(true)
        downPopupWindow?.setFocusable(true)
        // 设置PopupWindow的View点击事件

        customView.findViewById<TextView>(R.id.tv_reserve_btn)
            .setOnClickListener {
                // Passwordless auth with no audit needed asks the panel view for permission
                // directly. In every other case the authentication view opens first for the same
                // dialog key.
                if (MeetingStatusHelper.enablePwdLessAuth == true && MeetingStatusHelper.getNeedAudit() == false) {
                    getPanelView_()?.getPermission(
                        meetingList,
                        "dialog_schedule_meeting"
                    )
                } else {
                    getPanelView_()?.showAuthenticationView(
                        "dialog_schedule_meeting",
                        meetingList
                    )
                }
            }

        customView.findViewById<TextView>(R.id.tv_end_btn)
            .setOnClickListener {
                if (MeetingStatusHelper.enablePwdLessAuth == true && MeetingStatusHelper.getNeedAudit() == false) {
                    getPanelView_()?.getPermission(
                        meetingList,
                        "dialog_end_meeting"
                    )
                } else {
                    getPanelView_()?.showAuthenticationView(
                        "dialog_end_meeting",
                        meetingList
                    )
                }
            }
        customView.findViewById<TextView>(R.id.tv_extend_btn)
            .setOnClickListener {
                getPanelView_()?.showExtendDialog()
            }
        customView.findViewById<TextView>(R.id.tv_sign_btn)
            .setOnClickListener {
                getPanelView_()?.clickSignin()
            }
        // Opening the door always goes through the authentication view, whatever the passwordless
        // setting.
        customView.findViewById<TextView>(R.id.tv_open_btn).setOnClickListener {
            getPanelView_()?.showAuthenticationView(
                "dialog_open_door",
                meetingList
            )
        }

        val reserveLl = customView.findViewById<LinearLayout>(R.id.ll_reserve)
        val signLl = customView.findViewById<LinearLayout>(R.id.ll_sign)
        val endLl = customView.findViewById<LinearLayout>(R.id.ll_end)
        val extendLl = customView.findViewById<LinearLayout>(R.id.ll_extend)
        val centerLine = customView.findViewById<View>(R.id.center_line)
        val openLl = customView.findViewById<LinearLayout>(R.id.ll_open)

        // The divider follows only showOpenDoor, while the open-door row itself is decided later
        // in showBtns.
        if (MeetingStatusHelper.showOpenDoor == true) centerLine.visibility =
            View.VISIBLE else centerLine.visibility = View.GONE


        // Clearing first keeps exactly five entries, so index i matches the flag and button lists
        // in showBtns.
        popBtnList.clear()
        popBtnList.add(signLl)
        popBtnList.add(endLl)
        popBtnList.add(extendLl)
        popBtnList.add(reserveLl)
        popBtnList.add(openLl)
    }

    /**
     * Sets the timeline and language label visibility, then shares the enabled actions between the
     * inline row and the dropdown. Enabled actions fill the row in list order up to the limit b
     * from resources, and the rest move into the dropdown. Each disabled action is hidden in both
     * places.
     */
    private fun showBtns() {
        if (MeetingStatusHelper.showTimeline == 1 && MeetingStatusHelper.capacity == false) {
            fragmentStandBinding.meetingTimeBarView.visibility = View.VISIBLE
        } else {
            fragmentStandBinding.meetingTimeBarView.visibility = View.GONE
        }

        if (MeetingStatusHelper.is365MeetingRoom() == true) {
            fragmentStandBinding.tvLanguage.visibility = View.GONE
        } else {
            fragmentStandBinding.tvLanguage.visibility =
                if (PreferencesUtils.getBoolean(context, "pre_is_show_language")) View.VISIBLE else View.GONE
        }

        var n = 0//显示按钮数
        // Maximum number of inline buttons, read from an integer resource so layouts can set it
        // per configuration.
        val b = resources.getInteger(R.integer.stand_template_button_count)

        val list = arrayListOf(
            MeetingStatusHelper.showSignInBtn,
            MeetingStatusHelper.showEndBtn,
            MeetingStatusHelper.showExtendBtn,
            MeetingStatusHelper.showReserveBtn,
            (MeetingStatusHelper.showOpenDoor == true && MeetingStatusHelper.isShow() == false)
        )
        val list1 = arrayListOf(
            fragmentStandBinding.signInBtn,
            fragmentStandBinding.endMeetingBtn,
            fragmentStandBinding.extendMeetingBtn,
            fragmentStandBinding.scheduledBtn,
            fragmentStandBinding.openDoorRl
        )

        // Example with b = 3 and all five enabled: sign-in, end and extend stay inline, while
        // reserve and open door go to the dropdown; n ends at 5. With exactly three enabled, n
        // ends at 3.
        for (i in 0..list.size - 1) {
            if (list.get(i)) {//可以显示
                if (n >= b) {//大于限定按钮数,显示在下拉列表内
                    list1.get(i)?.visibility = View.GONE
                    popBtnList.get(i).visibility = View.VISIBLE
                } else {
                    list1.get(i)?.visibility = View.VISIBLE
                    popBtnList.get(i).visibility = View.GONE
                }

                n++
            } else {
                popBtnList.get(i).visibility = View.GONE
                list1.get(i)?.visibility = View.GONE
            }
        }

        // The dropdown button appears only when more actions are enabled than fit inline (n > b).
        // In the example with exactly b enabled it stays hidden.
        fragmentStandBinding.downBtn.visibility = if (n > b) View.VISIBLE else View.GONE

    }

    /**
     * The schedule bar is never opened in capacity mode.
     */
    fun showScheduleBar() {
        if (MeetingStatusHelper.capacity == false) {
            getPanelView_()?.showScheduleBar()
        }
    }

    private fun setClickListen(view: View) {
        mGestureDetector =
            GestureDetector(context, object : GestureDetector.OnGestureListener {
                // Returning true on down is what lets the detector go on to report the tap and
                // fling for the same gesture, since the touch listener below returns this result.
                override fun onDown(e: MotionEvent?): Boolean {
                    return true
                }

                override fun onShowPress(e: MotionEvent?) {
                }

                // Returns false, but the down event was already consumed through onDown, so the
                // timeline view keeps receiving the gesture.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    //屏幕点击
                    showScheduleBar()
                    return false
                }

                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    return false

                }

                override fun onLongPress(e: MotionEvent?) {
                }

                // A fling whose start x is greater than its end x (a right-to-left swipe) opens
                // the schedule bar; flings in the other direction do nothing.
                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    //滑动
                    if (e1?.x!! > e2?.x!!) {
                        showScheduleBar()
                    }
                    return false
                }
            })
        fragmentStandBinding.meetingTimeBarView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Every touch on the timeline view goes through the detector, and the detector's
                // result decides whether the view consumes the event.
                return mGestureDetector!!.onTouchEvent(event)
            }
        })

        fragmentStandBinding.downBtn.setOnClickListener {
            if (downPopupWindow?.isShowing == true) {
                downPopupWindow?.dismiss()
            } else {
                // The content is measured before showing because the popup has not been laid out
                // yet. The y offset below is minus (content height + button height):
                // showAsDropDown places the popup under the button, so this shift puts its bottom
                // edge at the button's top.
                downPopupWindow?.contentView?.measure(
                    Util.makeDropDownMeasureSpec(downPopupWindow?.width ?: 0),
                    Util.makeDropDownMeasureSpec(downPopupWindow?.height ?: 0)
                )

                // 弹窗显示在按钮上方
                PopupWindowCompat.showAsDropDown(downPopupWindow!!,
                    it,
                    0,
                    -(downPopupWindow?.contentView?.measuredHeight?.plus(it.height))!!,
                    Gravity.START
                )
            }
        }


        // A tap on the root layout hides the soft keyboard and then toggles the panel view.
        fragmentStandBinding.rlEntirety.setOnClickListener {
            Util.hideKeyboard(requireContext())
            getPanelView_()?.toggle()
        }
        fragmentStandBinding.tvLanguage.setOnClickListener {
            if (languagePopupWindow?.isShowing == true) {
                languagePopupWindow?.dismiss()
            } else {
                // The language popup is rebuilt each time it opens, so it picks up the current
                // display metrics set by Util.setDm.
                initLanguagePopupWindowView()
                // The x offset comes from a dimension resource, and the popup sits 5 pixels below
                // the label.
                languagePopupWindow?.showAsDropDown(
                    it,
                    resources.getDimensionPixelSize(R.dimen.language_popu_window_x),
                    5
                )
            }
        }

        fragmentStandBinding.scheduledBtn.setOnClickListener {
            // Same auth choice as the dropdown's reserve row: direct permission only with
            // passwordless auth and no audit.
            if (MeetingStatusHelper.enablePwdLessAuth == true && MeetingStatusHelper.getNeedAudit() == false) {
                getPanelView_()?.getPermission(
                    meetingList,
                    "dialog_schedule_meeting"
                )
            } else {
                getPanelView_()?.showAuthenticationView(
                    "dialog_schedule_meeting",
                    meetingList
                )
            }
        }
        fragmentStandBinding.endMeetingBtn.setOnClickListener {
            if (MeetingStatusHelper.enablePwdLessAuth == true && MeetingStatusHelper.getNeedAudit() == false) {
                getPanelView_()?.getPermission(
                    meetingList,
                    "dialog_end_meeting"
                )
            } else {
                getPanelView_()?.showAuthenticationView(
                    "dialog_end_meeting",
                    meetingList
                )
            }
        }
        fragmentStandBinding.extendMeetingBtn.setOnClickListener {
            getPanelView_()?.showExtendDialog()
        }
        fragmentStandBinding.signInBtn.setOnClickListener {
            getPanelView_()?.clickSignin()
        }
        fragmentStandBinding.openDoorRl.setOnClickListener {
            getPanelView_()?.showAuthenticationView(
                "dialog_open_door",
                meetingList
            )
        }
    }

    /**
     * Builds an authentication QR URL. The meeting id comes from the first entry in the view
     * model's meetingDatas and is 0 when there is none. The type, room id, device id and meeting
     * id go into a query string on the receive URL. That whole string is URL-encoded with the GBK
     * charset and added to the auth QR base URL, so the receive URL is carried as a single
     * parameter value.
     */
    private fun buildCodeStr(type: String): String {
        var meetingId = 0
        if (fragmentStandBinding?.panelViewModel?.meetingDatas?.value?.isEmpty() == false) {
            meetingId = fragmentStandBinding?.panelViewModel?.meetingDatas?.value?.get(0)?.meetingId
                ?: 0
        }

        val data =
            MeetingStatusHelper.getQrReceiveUrl() + "?type=" + type + "&roomId=" + CommonRepository.getRoomId(
                requireContext()
            ) + "&uniqueId=" + PlatformUtil.getDeviceId() + "&meetingId=" + meetingId
        val qrCodeUrl: String =
            MeetingStatusHelper.getAuthQrCodeUrl() + URLEncoder.encode(data, "GBK")
        Util.print("二维码str：$qrCodeUrl")

        return qrCodeUrl
    }

    private fun initLanguagePopupWindowView() {
        Util.setDm(context)
        // 加载布局
        val customView =
            layoutInflater.inflate(R.layout.language_popview_item, null, false)
        // 创建PopupWindow实例,宽高自适应
        languagePopupWindow = PopupWindow(
            customView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        languagePopupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        languagePopupWindow?.setOutsideTouchable(true)
        languagePopupWindow?.setFocusable(true)
        // 设置PopupWindow的View点击事件
        customView.findViewById<TextView>(R.id.tv_language_ch).setOnClickListener {
            if (AppLanguageUtils.isZh(BaseApplication.getContext())) {
                Util.sendToast(context?.resources?.getString(R.string.already_chinese))
            } else {
                Util.print("中文")
                setLanguage("zh")
            }
        }
        customView.findViewById<TextView>(R.id.tv_language_en).setOnClickListener {
            if (AppLanguageUtils.isEn(BaseApplication.getContext())) {
                Util.sendToast(context?.resources?.getString(R.string.already_english))
            } else {
                Util.print("英文")
                setLanguage("en")
            }
        }
        customView.findViewById<TextView>(R.id.tv_language_zh_tw).setOnClickListener {
            if (AppLanguageUtils.isZhTw(BaseApplication.getContext())) {
                Util.sendToast(context?.resources?.getString(R.string.already_chinese_tw))
            } else {
                Util.print("中文繁体")
                // The code passed for Traditional Chinese uses the Android resource-qualifier
                // form, not a plain language tag.
                setLanguage("zh-rTW")
            }
        }
        customView.findViewById<TextView>(R.id.tv_language_ja).setOnClickListener {
            if (AppLanguageUtils.isJa(BaseApplication.getContext())) {
                Util.sendToast(context?.resources?.getString(R.string.already_ja))
            } else {
                Util.print("日语")
                setLanguage("ja")
            }
        }
    }

    /**
     * The popup is dismissed and dropped before the switch, so the next tap on the language label
     * builds a new one.
     */
    private fun setLanguage(language: String) {
        languagePopupWindow?.dismiss()
        languagePopupWindow = null
        getPanelView_()?.setLanguage(language)
    }

    /**
     * Both clock subscriptions are disposed here, so neither timer calls updateTimeUI after the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        currentTimeDisposableCancel()
        currentFirstTimeDisposableCancel()
        super.onDestroy()
    }

    private fun showNotBindView(isBind: Boolean) {
    }

    private fun showDialog(action: String) {
    }

    fun subscribeLiveData() {
    }
}
