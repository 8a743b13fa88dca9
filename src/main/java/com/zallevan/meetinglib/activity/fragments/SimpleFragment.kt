/*
 * Drives a simple meeting-room panel screen that shows the room name, an in-use badge, the current
 * time and date, a meeting list, a QR code and up to five action buttons. Room, meeting and style
 * data arrive through the overridden change callbacks, which store the latest values and redraw
 * the matching views. Every action is handed to panelView_, either directly or after an
 * authentication or permission step. Buttons beyond a configured count move into a drop-down
 * popup, and an Rx interval keeps the clock current. The view binding must exist and the drop-down
 * rows must be built before any data callback redraws the buttons.
 */
package com.zallevan.meetinglib.activity.fragments

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.PopupWindowCompat
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.databinding.FragmentSimpleBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.db.dto.PanelStyleEntity
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.http.restful.result.CapacityData
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.meetinglib.util.QRCodeUtil
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class SimpleFragment : BaseFragment() {

    /**
     * Holds the clock subscription. It is disposed before a new one starts and again in onDestroy,
     * so only one timer drives updateTimeUI at a time.
     */
    var currentTimeDisposable: Disposable? = null
    private var languagePopupWindow: PopupWindow? = null
    private var downPopupWindow: PopupWindow? = null
    val QR_CODE_TYPE_AUTHENTICATION = "0"
    val QR_CODE_TYPE_SIGN_IN = "1"
    val QR_CODE_TYPE_EXTEND = "2"
    val QR_CODE_TYPE_END = "3"
    val QR_CODE_TYPE_REMIND = "4"
    val QR_CODE_TYPE_LOCK_RED = "5"
    val QR_CODE_TYPE_MAINTAIN = "6"
    val QR_CODE_TYPE_OPEN_DOOR = "8"
    /**
     * Holds the last non-null room info. Null updates are ignored, so the previous room stays on
     * screen.
     */
    var meetingRoomInfo: MeetingRoomInfo? = null
    /**
     * Holds the last meeting list as delivered, null included. It is passed along with every
     * authentication and permission request the buttons make.
     */
    var meetingList: List<MeetingInfoEntity>? = null
    /**
     * Assigned in onCreateView. A callback that draws views before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentSimpleBinding: FragmentSimpleBinding

    companion object {
        fun newInstance(): SimpleFragment {
            return SimpleFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        fragmentSimpleBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_simple, container, false)
        // Lets LiveData bound in the layout follow this fragment's lifecycle.
        fragmentSimpleBinding.lifecycleOwner = this
        return fragmentSimpleBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any showBtns call, because showBtns indexes popBtnList 0 to 4 and would
        // throw on an empty list.
        initDownPopupWindowView()
        setClickListen(view)
        // The first tick is delayed, so the time and date text stays as the layout set it until
        // that tick or an updateTime call.
        setCurrentTime()
        // Applies the language-switch preference once here. showBtns applies the same rule again,
        // but always hides the switch for a 365 room.
        if (PreferencesUtils.getBoolean(
                context,
                "pre_is_show_language"
            )
        ) fragmentSimpleBinding.tvLanguage.visibility = View.VISIBLE else fragmentSimpleBinding.tvLanguage.visibility = View.GONE
    }

    private fun setClickListen(view: View) {
        // A second tap while the popup is open only closes it.
        fragmentSimpleBinding.downBtn.setOnClickListener {
            if (downPopupWindow != null && downPopupWindow!!.isShowing) {
                downPopupWindow!!.dismiss()
                return@setOnClickListener
            }
            // The content is measured first because a WRAP_CONTENT popup has no measured height
            // until it has been shown once.
            downPopupWindow?.contentView?.measure(
                Util.makeDropDownMeasureSpec(
                    downPopupWindow?.width ?: 0
                ),
                Util.makeDropDownMeasureSpec(downPopupWindow?.height ?: 0)
            )
            // The offset moves the popup above the button instead of below it. For example, with
            // content 300 px tall and a button 80 px tall the offset is -380, so the popup's
            // bottom meets the button's top.
            val offsetY = -(downPopupWindow?.contentView?.measuredHeight!! + it.height)
            PopupWindowCompat.showAsDropDown(
                downPopupWindow!!,
                it,
                0,
                offsetY,
                Gravity.START
            )
        }

        fragmentSimpleBinding.simpleOpenDoorBtn.setOnClickListener {
            panelView_?.showAuthenticationView(
                "dialog_open_door", meetingList
            )
        }

        fragmentSimpleBinding.scheduledBtn.setOnClickListener {
            // The permission request without a password is used only when the flag is on and
            // needAudit is exactly false. A null needAudit takes the authentication path.
            if (MeetingStatusHelper.enablePwdLessAuth && MeetingStatusHelper.needAudit == false) {
                panelView_?.getPermission(meetingList, "dialog_schedule_meeting")
            } else {
                panelView_?.showAuthenticationView(
                    "dialog_schedule_meeting", meetingList
                )
            }
        }

        fragmentSimpleBinding.endMeetingBtn.setOnClickListener {
            if (MeetingStatusHelper.enablePwdLessAuth && MeetingStatusHelper.needAudit == false) {
                panelView_?.getPermission(meetingList, "dialog_end_meeting")
            } else {
                panelView_?.showAuthenticationView(
                    "dialog_end_meeting",
                    meetingList
                )
            }
        }

        fragmentSimpleBinding.extendMeetingBtn.setOnClickListener {
            panelView_?.showExtendDialog()
        }

        fragmentSimpleBinding.signInBtn.setOnClickListener {
            panelView_?.clickSignin()
        }

        // A tap on the background hides the keyboard and toggles the panel.
        fragmentSimpleBinding.rlSimpleEntirety.setOnClickListener {
            Util.print("点击屏幕")
            Util.hideKeyboard(context)
            panelView_?.toggle()
        }

        // The language popup is built again on every opening, because setLanguage drops the old
        // one.
        fragmentSimpleBinding.tvLanguage.setOnClickListener {
            if (languagePopupWindow != null && languagePopupWindow!!.isShowing) {
                languagePopupWindow!!.dismiss()
                return@setOnClickListener
            }
            initLanguagePopupWindowView()
            languagePopupWindow?.showAsDropDown(
                it,
                resources.getDimensionPixelSize(R.dimen.language_popu_window_x),
                -15
            )
        }
    }

    /**
     * The order is sign-in, end, extend, reserve, open door. showBtns relies on this order
     * matching its shows and views lists index for index.
     */
    var popBtnList: ArrayList<View> = ArrayList()
    /**
     * Builds the overflow popup once per view creation. Its five rows repeat the five main
     * buttons, and each row's visibility is decided later by showBtns.
     */
    private fun initDownPopupWindowView() {
        val customView = layoutInflater.inflate(
            R.layout.down_popview_item, null, false
        )
        downPopupWindow = PopupWindow(
            customView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Together with the transparent background, being focusable and touchable outside lets a
        // tap anywhere outside the popup dismiss it.
        downPopupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        downPopupWindow?.isOutsideTouchable = true
        downPopupWindow?.isFocusable = true

        val tvReserveBtn = customView.findViewById<TextView>(R.id.tv_reserve_btn)
        val tvSignBtn = customView.findViewById<TextView>(R.id.tv_sign_btn)
        val tvEndBtn = customView.findViewById<TextView>(R.id.tv_end_btn)
        val tvExtendBtn = customView.findViewById<TextView>(R.id.tv_extend_btn)
        val tvOpenBtn = customView.findViewById<TextView>(R.id.tv_open_btn)
        val centerLine = customView.findViewById<View>(R.id.center_line)

        // The divider is shown only when the sign-in button is enabled.
        if (MeetingStatusHelper.showSignInBtn) {
            centerLine.visibility = View.VISIBLE
        } else {
            centerLine.visibility = View.GONE
        }
        // Each row closes the popup first, then runs the same action as its twin button on the
        // main panel, including the permission-or-authentication choice.
        tvReserveBtn.setOnClickListener {
            downPopupWindow?.dismiss()
            if (MeetingStatusHelper.enablePwdLessAuth && MeetingStatusHelper.needAudit == false) {
                panelView_?.getPermission(meetingList, "dialog_schedule_meeting")
            } else {
                panelView_?.showAuthenticationView(
                    "dialog_schedule_meeting", meetingList
                )
            }
        }
        //结束点击事件
        tvEndBtn.setOnClickListener {
            downPopupWindow?.dismiss()
            if (MeetingStatusHelper.enablePwdLessAuth && MeetingStatusHelper.needAudit == false) {
                panelView_?.getPermission(meetingList, "dialog_end_meeting")
            } else {
                panelView_?.showAuthenticationView(
                    "dialog_end_meeting",
                    meetingList
                )
            }
        }
        //续会点击事件
        tvExtendBtn.setOnClickListener {
            downPopupWindow?.dismiss()
            panelView_?.showExtendDialog()
        }
        //签到点击事件
        tvSignBtn.setOnClickListener {
            downPopupWindow?.dismiss()
            panelView_?.clickSignin()
        }
        //开门点击事件
        tvOpenBtn.setOnClickListener {
            downPopupWindow?.dismiss()
            panelView_?.showAuthenticationView(
                "dialog_open_door", meetingList
            )
        }

        val llREserve = customView.findViewById<LinearLayout>(R.id.ll_reserve)
        val llSign = customView.findViewById<LinearLayout>(R.id.ll_sign)
        val llEnd = customView.findViewById<LinearLayout>(R.id.ll_end)
        val llExtend = customView.findViewById<LinearLayout>(R.id.ll_extend)
        val llOpen = customView.findViewById<LinearLayout>(R.id.ll_open)

        // The list is cleared so a rebuilt view holds exactly five entries. Without the clear, the
        // indices would no longer line up with showBtns.
        popBtnList.clear()
        popBtnList.add(llSign)
        popBtnList.add(llEnd)
        popBtnList.add(llExtend)
        popBtnList.add(llREserve)
        popBtnList.add(llOpen)
    }


    /**
     * The code is drawn only when the main-QR flag is on and the room is not a 365 room. The
     * bitmap is created again from mainQrCodeString on every call.
     */
    private fun showQrCode() {
        if (MeetingStatusHelper.showMainQrCode && !MeetingStatusHelper.is365MeetingRoom()) {
            fragmentSimpleBinding.imgQrcode.visibility = View.VISIBLE
            // 创建QR图片
            val showImage =
                QRCodeUtil.createQRCode(MeetingStatusHelper.mainQrCodeString, 0)
            fragmentSimpleBinding.imgQrcode.setImageBitmap(showImage)
        } else {
            fragmentSimpleBinding.imgQrcode.visibility = View.GONE
        }
    }


    private fun initLanguagePopupWindowView() {
        // 获取自定义布局文件language_popview_item.xml的视图
        val customView = layoutInflater.inflate(
            R.layout.language_popview_item, null, false
        )
        languagePopupWindow = PopupWindow(
            customView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // 设置PopupWindow的背景
        languagePopupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置PopupWindow是否能响应外部点击事件
        languagePopupWindow?.isOutsideTouchable = true
        // 设置PopupWindow是否能响应点击事件
        languagePopupWindow?.isFocusable = true
        val tvChinese = customView.findViewById<TextView>(R.id.tv_language_ch)
        val tvEnglish = customView.findViewById<TextView>(R.id.tv_language_en)
        val tvChineseTw = customView.findViewById<TextView>(R.id.tv_language_zh_tw)
        val tvJapanese = customView.findViewById<TextView>(R.id.tv_language_ja)

        // Each language row checks the app's current language first. If it already matches, the
        // row shows a toast and stops; otherwise it passes the row's language code to setLanguage.
        tvChinese.setOnClickListener(
            View.OnClickListener { v: View? ->
                if (AppLanguageUtils.isZh(BaseApplication.getContext())) {
                    Util.sendToast(context?.resources?.getString(R.string.already_chinese))
                    return@OnClickListener
                }
                Util.print("中文")
                setLanguage("zh") //简体中文
            })

        tvEnglish.setOnClickListener(
            View.OnClickListener { v: View? ->
                if (AppLanguageUtils.isEn(BaseApplication.getContext())) {
                    Util.sendToast(context?.resources?.getString(R.string.already_english))
                    return@OnClickListener
                }
                Util.print("英文")
                setLanguage("en")
            })


        tvChineseTw.setOnClickListener(
            View.OnClickListener { v: View? ->
                if (AppLanguageUtils.isZhTw(BaseApplication.getContext())) {
                    Util.sendToast(context?.resources?.getString(R.string.already_chinese_tw))
                    return@OnClickListener
                }
                Util.print("中文繁体")
                setLanguage("zh-rTW")
            })

        tvJapanese.setOnClickListener {
            if (AppLanguageUtils.isJa(BaseApplication.getContext())) {
                Util.sendToast(context?.resources?.getString(R.string.already_ja))
                return@setOnClickListener
            }
            Util.print("日语")
            setLanguage("ja")
        }
    }


    /**
     * Closes the popup and sets it to null so the next tap builds it fresh, then lets panelView_
     * apply the language.
     */
    private fun setLanguage(language: String) {
        if (languagePopupWindow != null) {
            languagePopupWindow!!.dismiss()
        }
        languagePopupWindow = null
        panelView_?.setLanguage(language)
    }


    /**
     * 时间
     */
    private fun setCurrentTime() {
        // Example: with the clock at 45.3 s into a minute, 60000 - 45300 = 14700 ms, and integer
        // division gives 14 s. The extra 2 s in the delay makes up for that truncation, so the
        // first tick lands about 1.3 s after the minute changes.
        val currentTimeMillis = System.currentTimeMillis()
        // 计算距离下一整分钟还有多少秒
        val second: Long =
            (60000L - currentTimeMillis % 60000L) / 1000
        LogUtil.print("TimeDiff", "距离下一整分钟还有 $second 秒")

        //当前时间的计时器
        currentTimeDisposableCancel()
        // Ticks then follow every 30 s on the main thread, so the displayed minute lags by at most
        // about half a minute.
        currentTimeDisposable =
            Observable.interval(second + 2, 30, TimeUnit.SECONDS) // 间隔30s
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aLong: Long? ->
                    updateTimeUI()
                }
    }

    /**
     * Formats the hour and minute, and picks the date format by whether the app language is
     * Chinese. It also passes the time to the capacity view and refreshes the meeting list view.
     */
    private fun updateTimeUI() {
        val hour = TimeUtil.getHourMinute(System.currentTimeMillis())
        val date = if (AppLanguageUtils.isZh(BaseApplication.getContext())) {
            TimeUtil.getDateStr1(System.currentTimeMillis())
        } else {
            TimeUtil.getDateStr(
                System.currentTimeMillis()
            )
        }
        fragmentSimpleBinding.tvCurrentTime.text = hour
        fragmentSimpleBinding.tvCurrentDate.text = date
        panelView_?.capacityMeetingViewSetTime(System.currentTimeMillis())
        fragmentSimpleBinding.meetingSimpleSortView.notifyMeetingInfo()
    }

    private fun currentTimeDisposableCancel() {
        currentTimeDisposable?.dispose()
    }

    /**
     * 主题样式显示
     */
    private fun showStyle(styleEntity: PanelStyleEntity) {
        fragmentSimpleBinding.meetingSimpleRoomName.isSelected = true
        Util.print("显示主题样式：$styleEntity")
        fragmentSimpleBinding.meetingSimpleRoomName.setTextColor(styleEntity.primaryColor)
        fragmentSimpleBinding.tvLanguage.setTextColor(styleEntity.primaryColor)
        fragmentSimpleBinding.tvCurrentTime.setTextColor(styleEntity.primaryColor)
        fragmentSimpleBinding.meetingSimpleSortView.setFontColor(styleEntity.primaryColor)
        fragmentSimpleBinding.middleLine.setBackgroundColor(styleEntity.primaryColor)
        fragmentSimpleBinding.tvCurrentDate.setTextColor(styleEntity.primaryColor)

        //更改语言右侧的图标颜色
        try {
            // Index 2 is the right-hand compound drawable. If there is none, setColorFilter
            // throws, the catch swallows it and the icon keeps its color.
            val drawableRight = fragmentSimpleBinding.tvLanguage.compoundDrawables[2]
            drawableRight.setColorFilter(styleEntity.primaryColor, PorterDuff.Mode.SRC_IN)
            fragmentSimpleBinding.tvLanguage.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawableRight,
                null
            )
        } catch (ignored: Exception) {

        }
        panelView_?.showStyle(styleEntity)

        //更改logo
        try {
            // A positive logoRes selects local images: logoRes for Chinese, otherwise logoResEn,
            // even if logoResEn itself is not set. With no local image, the URL for the language
            // is loaded, and a blank URL clears the logo.
            if (styleEntity.logoRes > 0) {
                if (AppLanguageUtils.isZh(BaseApplication.getContext())) {
                    fragmentSimpleBinding.imgLogo.setImageResource(styleEntity.logoRes)
                } else {
                    fragmentSimpleBinding.imgLogo.setImageResource(styleEntity.logoResEn)
                }
            } else {
                if (AppLanguageUtils.isZh(BaseApplication.getContext())) {
                    if (StringUtil.isBlank(styleEntity.logoUrl)) {
                        fragmentSimpleBinding.imgLogo.setImageBitmap(null)
                    } else {
                        Glide.with(this).load(styleEntity.logoUrl).into(fragmentSimpleBinding.imgLogo)
                    }
                } else {
                    if (StringUtil.isBlank(styleEntity.logoUrlEn)) {
                        fragmentSimpleBinding.imgLogo.setImageBitmap(null)
                    } else {
                        Glide.with(this).load(styleEntity.logoUrlEn).into(fragmentSimpleBinding.imgLogo)
                    }
                }
            }
        } catch (ignored: Exception) {

        }
    }

    /**
     * 会议显示
     */
    private fun showMeetingInfo(meetingInfoEntities: List<MeetingInfoEntity>?) {
        showIsUsing(meetingInfoEntities)
        showQrCode()
        showBtns()
        setLed()
    }

    private fun setLed() {
        panelView_?.setLed()
    }


    /**
     * Only the first meeting decides the badge. Example: checkInStatus 0 with status 1 shows in
     * use, 0 with any other status shows free, 2 shows in use, and 1 shows signing in. Any other
     * checkInStatus leaves the badge unchanged.
     */
    private fun showIsUsing(meetingInfoEntities: List<MeetingInfoEntity>?) {
        if (meetingInfoEntities.isNullOrEmpty()) {
            fragmentSimpleBinding.meetingSimpleIsUsing.text = getString(R.string.free)
            fragmentSimpleBinding.meetingSimpleIsUsing.setBackgroundResource(
                R.drawable.shape_no_using
            )
            return
        }
        //有会议
        if (meetingInfoEntities[0] != null && meetingInfoEntities[0].checkInStatus == 0) {
            if (meetingInfoEntities[0].status == 1) {
                fragmentSimpleBinding.meetingSimpleIsUsing.text = getString(R.string.using)
                fragmentSimpleBinding.meetingSimpleIsUsing
                    .setBackgroundResource(R.drawable.shape_is_using)
            } else {
                fragmentSimpleBinding.meetingSimpleIsUsing.text = getString(R.string.free)
                fragmentSimpleBinding.meetingSimpleIsUsing
                    .setBackgroundResource(R.drawable.shape_no_using)
            }
            return
        }
        if (meetingInfoEntities[0].checkInStatus == 2) {
            fragmentSimpleBinding.meetingSimpleIsUsing.text = getString(R.string.using)
            fragmentSimpleBinding.meetingSimpleIsUsing
                .setBackgroundResource(R.drawable.shape_is_using)
            return
        }
        if (meetingInfoEntities[0].checkInStatus == 1) {
            fragmentSimpleBinding.meetingSimpleIsUsing.text = getString(R.string.signing)
            fragmentSimpleBinding.meetingSimpleIsUsing
                .setBackgroundResource(R.drawable.shape_is_signing)
        }
    }

    /**
     * 房间默认显示
     */
    private fun showRoomInfo(meetingRoomInfo: MeetingRoomInfo?) {
        // Capacity views are switched first so that showBtns, run next, has the final say on the
        // scheduling and open-door buttons.
        showCapacityRoom(meetingRoomInfo)
        showBtns()
        showQrCode()
        showCard()

        // The name follows the app language and falls back to the Chinese name when the translated
        // name is blank. If none of the four languages matches, the name is left unchanged.
        if (AppLanguageUtils.isZh(BaseApplication.getContext())) {
            fragmentSimpleBinding.meetingSimpleRoomName.text = meetingRoomInfo?.roomCnName
        } else if (AppLanguageUtils.isEn(BaseApplication.getContext())) {
            if (StringUtil.isNotBlank(meetingRoomInfo?.roomEnName)) {
                fragmentSimpleBinding.meetingSimpleRoomName.text = meetingRoomInfo?.roomEnName
            } else {
                fragmentSimpleBinding.meetingSimpleRoomName.text = meetingRoomInfo?.roomCnName
            }
        } else if (AppLanguageUtils.isZhTw(BaseApplication.getContext())) {
            if (StringUtil.isNotBlank(meetingRoomInfo?.roomTwName)) {
                fragmentSimpleBinding.meetingSimpleRoomName.text = meetingRoomInfo?.roomTwName
            } else {
                fragmentSimpleBinding.meetingSimpleRoomName.text = meetingRoomInfo?.roomCnName
            }
        } else if (AppLanguageUtils.isJa(BaseApplication.getContext())) {
            if (StringUtil.isNotBlank(meetingRoomInfo?.roomJaName)) {
                fragmentSimpleBinding.meetingSimpleRoomName.text = meetingRoomInfo?.roomJaName
            } else {
                fragmentSimpleBinding.meetingSimpleRoomName.text = meetingRoomInfo?.roomCnName
            }
        }
    }

    private fun showCard() {
        // The card icon is updated only when the stored card status is on.
        if (CommonRepository.getCardStatus(context)) {
            panelView_?.setImgCardStatus(MeetingStatusHelper.cardAuth)
        }
    }

    private fun showBtns() {
        if (MeetingStatusHelper.is365MeetingRoom()) {
            fragmentSimpleBinding.tvLanguage.visibility = View.GONE
        } else {
            fragmentSimpleBinding.tvLanguage.visibility =
                if (PreferencesUtils.getBoolean(context, "pre_is_show_language")) View.VISIBLE else View.GONE
        }
        // Example: with a maximum of 3 and shows = [true, false, true, true, true], sign-in,
        // extend and reserve stay on the panel. Open door is the fourth enabled button, so it
        // moves to the popup, and the drop-down button appears.
        val maxShowButtonCount = resources.getInteger(R.integer.simple_template_button_count)
        val shows =
            arrayListOf(
                MeetingStatusHelper.showSignInBtn,
                MeetingStatusHelper.showEndBtn,
                MeetingStatusHelper.showExtendBtn,
                MeetingStatusHelper.showReserveBtn && MeetingStatusHelper.capacity == false,
                MeetingStatusHelper.showOpenDoor && MeetingStatusHelper.capacity == false
            )
        val views = arrayListOf<AppCompatTextView>(
            fragmentSimpleBinding.signInBtn,
            fragmentSimpleBinding.endMeetingBtn,
            fragmentSimpleBinding.extendMeetingBtn,
            fragmentSimpleBinding.scheduledBtn,
            fragmentSimpleBinding.simpleOpenDoorBtn
        )
        // 超出可显示数量的按钮移到下拉弹窗中
        var showCount = 0
        // Buttons are counted in list order, so earlier entries take the visible slots first. A
        // disabled button is hidden both on the panel and in the popup.
        for (i in 0..views.size - 1) {
            if (shows[i]) {
                showCount++
                if (showCount > maxShowButtonCount) {
                    views[i].visibility = View.GONE
                    popBtnList[i].visibility = View.VISIBLE
                } else {
                    views[i].visibility = View.VISIBLE
                    popBtnList[i].visibility = View.GONE
                }
            } else {
                popBtnList[i].visibility = View.GONE
                views[i].visibility = View.GONE
            }
        }

        if (showCount > maxShowButtonCount) {
            fragmentSimpleBinding.downBtn.visibility = View.VISIBLE
        } else {
            fragmentSimpleBinding.downBtn.visibility = View.GONE
        }
    }

    override fun onMeetingRoomInfoChange(meetingRoomInfo: MeetingRoomInfo?) {
        Util.print("更新会议室数据")
        if (meetingRoomInfo != null) {
            this.meetingRoomInfo = meetingRoomInfo
            showRoomInfo(meetingRoomInfo)
        }
    }

    /**
     * A null or empty list is accepted and shows the free badge.
     */
    override fun onMeetingInfoChange(meetingList: List<MeetingInfoEntity>?) {
        Util.print("更新会议数据")
        this.meetingList = meetingList
        fragmentSimpleBinding.meetingSimpleSortView.setList(meetingList)
        showMeetingInfo(meetingList)
    }

    override fun onStyleChange(styleEntity: PanelStyleEntity?) {
        Util.print("更新样式数据")
        // A null style throws here.
        showStyle(styleEntity!!)
    }

    /**
     * This overload only logs. The room-info overload below does the capacity layout work.
     */
    override fun showCapacityRoom(capacityMeetingData: CapacityData) {
        Util.print("更新有人无人信息")
    }

    private fun showCapacityRoom(meetingRoomInfo: MeetingRoomInfo?) {
        // A null capacity throws here. Capacity mode hides the normal room views and the card icon
        // and hands the room to the capacity view. The other branch restores the views, and the
        // following showBtns call then decides the final state of the two buttons.
        if (MeetingStatusHelper.capacity!!) {
            fragmentSimpleBinding.simpleOpenDoorBtn.visibility = View.GONE
            fragmentSimpleBinding.middleLine.visibility = View.GONE
            fragmentSimpleBinding.meetingSimpleIsUsing.visibility = View.GONE
            fragmentSimpleBinding.meetingSimpleRoomName.visibility = View.GONE
            fragmentSimpleBinding.meetingSimpleSortView.visibility = View.GONE
            fragmentSimpleBinding.tvCurrentTime.visibility = View.GONE
            fragmentSimpleBinding.tvCurrentDate.visibility = View.GONE
            fragmentSimpleBinding.scheduledBtn.visibility = View.GONE
            panelView_?.setImgCardStatus(false)
            panelView_?.showCapacityMeetingView(meetingRoomInfo)
        } else {
            fragmentSimpleBinding.simpleOpenDoorBtn.visibility = View.VISIBLE
            fragmentSimpleBinding.middleLine.visibility = View.VISIBLE
            fragmentSimpleBinding.meetingSimpleIsUsing.visibility = View.VISIBLE
            fragmentSimpleBinding.meetingSimpleRoomName.visibility = View.VISIBLE
            fragmentSimpleBinding.meetingSimpleSortView.visibility = View.VISIBLE
            fragmentSimpleBinding.tvCurrentTime.visibility = View.VISIBLE
            fragmentSimpleBinding.tvCurrentDate.visibility = View.VISIBLE
            fragmentSimpleBinding.scheduledBtn.visibility = View.VISIBLE
            panelView_?.hideCapacityMeetingView()
        }
    }

    /**
     * Lets callers outside the timer force an immediate clock and list refresh.
     */
    override fun updateTime() {
        updateTimeUI()
    }

    override fun isOpenMeeting(isOpen: Boolean) {

    }

    private fun subscribeLiveData() {}

    override fun onDestroy() {
        // Stops the clock timer so it no longer calls updateTimeUI after the fragment is
        // destroyed.
        currentTimeDisposableCancel()
        super.onDestroy()
    }
}
