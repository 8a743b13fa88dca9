/*
 * Shows a meeting room's details in a dialog that is placed at given screen coordinates and closes
 * itself after 30 seconds without a touch. Every constructor calls init, which inflates the layout
 * and starts the auto-close timer. showMeetingRoomDetails fills the views through setValue, sizes
 * and positions the window, then shows it. The single autoDismiss subscription is shared by
 * resetTimer, onStart and onStop: each restart disposes the previous timer first, so only one
 * pending dismiss exists at a time.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.databinding.DialogMeetingRoomDetailsBinding
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.meetinglib.util.PicassoUtil
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 类描述：会议室详情dialog
 */
class MeetingDetailsDialog : BaseDialog {
    /**
     * Inflated in init, which every constructor calls, so it is set before setValue or any
     * listener can reach it.
     */
    private lateinit var binding: DialogMeetingRoomDetailsBinding

    var meetingRoomDetails: MeetingRoomDetails? = null

    /**
     * The pending 30-second dismiss subscription; resetTimer replaces it and onStop disposes it.
     */
    private var autoDismiss: Disposable? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, theme: Int): super(context, theme) {
        init()
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
        init()
    }

    /**
     * Runs from each constructor: inflates the binding, installs it as the content view, hooks
     * touches on the root layout to restart the countdown, and starts the first countdown.
     */
    protected fun init() {
        binding = DialogMeetingRoomDetailsBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // 触摸对话框时重新计时
        binding.dialogLLayout.setOnTouchListener(View.OnTouchListener { _, _ ->
            resetTimer()
            // Returning false leaves the touch unconsumed, so child views still receive it; the
            // listener only observes the touch to push the deadline back.
            false
        })

        // The countdown starts at construction; onStart calls resetTimer again, which disposes
        // this one and starts a fresh 30 seconds from when the dialog appears.
        resetTimer()
    }

    /**
     * Cancels any running countdown before starting a new one, so repeated touches never stack
     * several dismiss calls. Observable.timer emits on RxJava's computation scheduler, so the
     * result is moved to the main thread before dismiss touches the window. Example: a touch 20
     * seconds after showing moves the close to 50 seconds after showing.
     */
    private fun resetTimer() {
        Util.print("启动自动关闭窗口定时器")

        if (null != autoDismiss && !autoDismiss!!.isDisposed) {
            autoDismiss!!.dispose()
        }

        autoDismiss = Observable.timer(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Util.print("到达自动关闭窗口时间")
                    dismiss()
                }
    }

    /**
     * Disposing here means that once the dialog is stopped, for example by a manual dismiss, a
     * timer still pending cannot fire dismiss later.
     */
    override fun onStop() {
        super.onStop()
        if (null != autoDismiss && !autoDismiss!!.isDisposed) {
            autoDismiss!!.dispose()
        }
    }

    override fun onStart() {
        super.onStart()
        resetTimer()
    }

    /**
     * Fills the views, then fixes the dialog width to the calendar_dialog_width dimension while
     * using the caller's height, places it by top-left gravity with no dimming, and shows it.
     * Returns this so a caller can keep the reference in the same expression.
     */
    fun showMeetingRoomDetails(meetingRoomDetails: MeetingRoomDetails, width: Int, height: Int, x: Int, y: Int): MeetingDetailsDialog {
        setValue(meetingRoomDetails)

        val lp = window?.attributes
        lp?.width = context.resources.getDimensionPixelSize(R.dimen.calendar_dialog_width)
        lp?.height = height
        // 背景不变暗
        lp?.dimAmount = 0.0f
        //窗口位于左上角
        lp?.gravity = Gravity.TOP or Gravity.LEFT
        if (lp != null) {
            lp.copyFrom(window?.attributes)
        }

        // 通过x的值来控制窗口的横向位置
        if (lp != null) {
            // Shifts the window right so its right edge lines up with the right edge of the area
            // described by x and width. Example: x = 100, width = 500, dialog width 400 gives lp.x
            // = 200, so the dialog spans 200 to 600, the same right edge as 100 + 500.
            lp.x = x + (width - context.resources.getDimensionPixelSize(R.dimen.calendar_dialog_width))
        }
        //通过y的值来控制窗口的纵向位置
        if (lp != null) {
            lp.y = y
        }

        // Writing the attributes back applies the size, gravity, dim and position changes to the
        // window.
        window?.attributes = lp

        // 最终需要把window的背景颜色抠掉
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        //动画效果的设置
        window?.setWindowAnimations(R.style.right_dialog_anim_style)

        // Called after all window settings so the dialog appears already sized, placed and with
        // its enter animation.
        super.show()
        return this
    }

    /**
     * Walks the tree depth-first and multiplies the layout width and height of every descendant of
     * view by scaleFactor; view's own params are left alone, and a non-ViewGroup ends the
     * recursion. Example: factor 1.5 turns a 100 px child width into 150.
     */
    private fun scaleViewAndChildren(view: View, scaleFactor: Float) {
        if (view is ViewGroup) {
            val viewGroup = view as ViewGroup

            for (i in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(i)

                val lp = child.layoutParams
                lp.width = (lp.width * scaleFactor).toInt()
                lp.height = (lp.height * scaleFactor).toInt()

                scaleViewAndChildren(child, scaleFactor)
            }
        }
    }

    /**
     * Each block either fills a row and makes it visible or hides it, so every row's visibility is
     * set again on each call. The logo URL is serverUrl, which always ends in a slash, followed by
     * the logo path, and the same img_bg drawable is passed for both drawable arguments of the
     * image loader.
     */
    private fun setValue(meetingRoomDetails: MeetingRoomDetails) {
        LogUtil.print("图片地址：" + serverUrl + meetingRoomDetails.logo)
        PicassoUtil.displayImageOriginalSize(binding.imgLogo,
                serverUrl + meetingRoomDetails.logo,
                BaseApplication.getContext().getDrawable(R.mipmap.img_bg),
                BaseApplication.getContext().getDrawable(R.mipmap.img_bg))

        // The count is followed by the localized people string, e.g. 8 becomes "8" plus that
        // string.
        if (StringUtil.isNotBlank(meetingRoomDetails.peopleNumber.toString())) {
            binding.llMeetingRoomPeopleNum.visibility = View.VISIBLE
            binding.tvMeetingRoomPeopleNum.text = (meetingRoomDetails.peopleNumber.toString()
                    + context.resources.getString(R.string.people))
        } else {
            binding.llMeetingRoomPeopleNum.visibility = View.GONE
        }

        // Joins device names with commas and no comma after the last one, using name when the app
        // language is Chinese and nameEn otherwise. Example: devices A and B give "A,B".
        if ((meetingRoomDetails.devices?.size ?: 0) > 0) {
            binding.llMeetingRoomDevices.visibility = View.VISIBLE
            var devices = ""
            for (i in meetingRoomDetails.devices!!.indices) {
                            if (AppLanguageUtils.isZh(context)) {
                                if (i == meetingRoomDetails.devices!!.size - 1) {
                                    devices += meetingRoomDetails.devices?.get(i)?.name
                                } else {
                                    devices += meetingRoomDetails.devices?.get(i)?.name + ","
                                }
                            } else {
                                if (i == meetingRoomDetails.devices!!.size - 1) {
                                    devices += meetingRoomDetails.devices?.get(i)?.nameEn
                                } else {
                                    devices += meetingRoomDetails.devices?.get(i)?.nameEn + ","
                                }
                            }

                        }
            binding.tvMeetingRoomDevices.text = devices
        } else {
            binding.llMeetingRoomDevices.visibility = View.GONE
        }

        // The price row appears only when the billing switch is 1. With bill type 1 it reads
        // amount, space, points label, with the ic_icon_price02 icon; any other type reads unit
        // label, space, amount, with ic_icon_price. Example: money 50 and type 1 gives "50 " plus
        // the points label.
        if (StringUtil.isNotBlank(meetingRoomDetails.money.toString()) && MeetingStatusHelper.getBillingSwitch() == 1) {
            binding.llMeetingRoomPrice.visibility = View.VISIBLE
            if (MeetingStatusHelper.getRoomBillType() == 1) {
                binding.tvMeetingRoomPrice.text = (meetingRoomDetails.money.toString()
                        + " " + context.resources.getString(R.string.meeting_room_points))
                binding.imgPrice.setImageDrawable(context.resources.getDrawable(R.drawable.ic_icon_price02))
            } else {
                binding.tvMeetingRoomPrice.text = (context.resources.getString(R.string.meeting_room_price_unit)
                        + " " + meetingRoomDetails.money.toString())
                binding.imgPrice.setImageDrawable(context.resources.getDrawable(R.drawable.ic_icon_price))
            }
        } else {
            binding.llMeetingRoomPrice.visibility = View.GONE
        }

        if (StringUtil.isNotBlank(meetingRoomDetails.pathName.toString())) {
            binding.llMeetingRoomPathName.visibility = View.VISIBLE
            binding.tvMeetingRoomPathName.text = meetingRoomDetails.pathName
        } else {
            binding.llMeetingRoomPathName.visibility = View.GONE
        }

        // Maps the listed IANA zone ids to localized labels. The row is made visible first, so an
        // id outside this list shows whatever text the view already holds.
        if (StringUtil.isNotBlank(meetingRoomDetails.timeZone.toString())) {
            binding.llMeetingRooomTimeZone.visibility = View.VISIBLE
            if (meetingRoomDetails.timeZone.equals("America/Chicago")) {
                binding.tvMeetingRooomTimeZone.text = context.resources.getString(R.string.central_us_time)
            }
            if (meetingRoomDetails.timeZone.equals("Asia/Shanghai")) {
                binding.tvMeetingRooomTimeZone.text = context.resources.getString(R.string.china_time)
            }
            if (meetingRoomDetails.timeZone.equals("America/New_York")) {
                binding.tvMeetingRooomTimeZone.text = context.resources.getString(R.string.eastern_us_time)
            }
            if (meetingRoomDetails.timeZone.equals("Asia/Hong_Kong")) {
                binding.tvMeetingRooomTimeZone.text = context.resources.getString(R.string.hongkong_time)
            }
            if (meetingRoomDetails.timeZone.equals("Asia/Seoul")) {
                binding.tvMeetingRooomTimeZone.text = context.resources.getString(R.string.korea_time)
            }
            if (meetingRoomDetails.timeZone.equals("Asia/Singapore")) {
                binding.tvMeetingRooomTimeZone.text = context.resources.getString(R.string.singapore_time)
            }
            if (meetingRoomDetails.timeZone.equals("Asia/Taipei")) {
                binding.tvMeetingRooomTimeZone.text = context.resources.getString(R.string.taipei_time)
            }

            if (meetingRoomDetails.timeZone.equals("Asia/Tokyo")) {
                binding.tvMeetingRooomTimeZone.text = context.resources.getString(R.string.japan_time)

            }
        } else {
            binding.llMeetingRooomTimeZone.visibility = View.GONE
        }

        // The row is hidden only when password, face, QR code, staff and card flags are all false;
        // the PIN flag is not part of this check.
        if (MeetingStatusHelper.getPasswordAuth() == false && MeetingStatusHelper.getFaceAuth() == false &&
            MeetingStatusHelper.getQrcodeAuth() == false && MeetingStatusHelper.getStaffAuth() == false && MeetingStatusHelper.getCardAuth() == false) {
            binding.llMeetingRoomSign.visibility = View.GONE
        } else {
            var signWay = context.resources.getString(R.string.support)
            val signWays = ArrayList<String>()

            if (MeetingStatusHelper.getPasswordAuth() == true) {
                signWays.add(context.resources.getString(R.string.user_sign))
            }
            if (MeetingStatusHelper.getFaceAuth() == true) {
                signWays.add(context.resources.getString(R.string.face_sign))
            }
            if (MeetingStatusHelper.getQrcodeAuth() == true) {
                signWays.add(context.resources.getString(R.string.code_sign))
            }
            if (MeetingStatusHelper.getStaffAuth() == true) {
                signWays.add(context.resources.getString(R.string.staff_sign))
            }
            if (MeetingStatusHelper.getCardAuth() == true) {
                signWays.add(context.resources.getString(R.string.card_sign))
            }
            if (MeetingStatusHelper.getEnablePinCodeAuth() == true) {
                signWays.add(context.resources.getString(R.string.pin_sign))
            }


            // Builds "support" + each enabled method separated by commas + the sign-in suffix.
            // Example: password and face enabled give support + user_sign + "," + face_sign +
            // sign_in.
            for (i in 0 until signWays.size) {
                if (i == signWays.size - 1) {
                    signWay = signWay + signWays[i] + context.resources.getString(R.string.sign_in)
                } else {
                    signWay = "$signWay${signWays[i]},"
                }
            }

            binding.tvMeetingRoomSign.text = signWay
        }

        // With needAudit equal to 1, the approval-required text is appended to every listed type
        // except 12 and 7. A roomType not listed in the when leaves the text view unchanged while
        // the row is visible.
        if (meetingRoomDetails.needAudit != null && meetingRoomDetails.needAudit == 1) {
            if (StringUtil.isNotBlank(meetingRoomDetails.roomType.toString())) {
                binding.llMeetingRoomType.visibility = View.VISIBLE
                when (meetingRoomDetails.roomType) {
                    0 -> binding.tvMeetingRoomType.text = context.getString(R.string.physics_conference_room) + context.resources.getString(R.string.Approval_required)
                    1 -> binding.tvMeetingRoomType.text = context.getString(R.string.webex_conference_room) + context.resources.getString(R.string.Approval_required)
                    3 -> binding.tvMeetingRoomType.text = context.getString(R.string.exchange_conference_room) + context.resources.getString(R.string.Approval_required)
                    5 -> binding.tvMeetingRoomType.text = context.getString(R.string.google_conference_room) + context.resources.getString(R.string.Approval_required)
                    6 -> binding.tvMeetingRoomType.text = context.getString(R.string.cisco_conference_room) + context.resources.getString(R.string.Approval_required)
                    12 -> binding.tvMeetingRoomType.text = context.getString(R.string.jingyincang_text)
                    7 -> binding.tvMeetingRoomType.text = context.getString(R.string.jizhanjiyong_text)
                    10 -> binding.tvMeetingRoomType.text = context.getString(R.string.feishu_room_text) + context.resources.getString(R.string.Approval_required)
                }
            } else {
                binding.llMeetingRoomType.visibility = View.GONE
            }
        } else {
            if (StringUtil.isNotBlank(meetingRoomDetails.roomType.toString())) {
                binding.llMeetingRoomType.visibility = View.VISIBLE
                when (meetingRoomDetails.roomType) {
                    0 -> binding.tvMeetingRoomType.text = context.getString(R.string.physics_conference_room)
                    1 -> binding.tvMeetingRoomType.text = context.getString(R.string.webex_conference_room)
                    3 -> binding.tvMeetingRoomType.text = context.getString(R.string.exchange_conference_room)
                    5 -> binding.tvMeetingRoomType.text = context.getString(R.string.google_conference_room)
                    6 -> binding.tvMeetingRoomType.text = context.getString(R.string.cisco_conference_room)
                    7 -> binding.tvMeetingRoomType.text = context.getString(R.string.jizhanjiyong_text)
                    12 -> binding.tvMeetingRoomType.text = context.getString(R.string.jingyincang_text)
                    10 -> binding.tvMeetingRoomType.text = context.getString(R.string.feishu_room_text)
                }
            } else {
                binding.llMeetingRoomType.visibility = View.GONE
            }
        }

        // The row is shown only when roomAdminNames is present. The app language then decides
        // between the Chinese and English name fields, read from the application context rather
        // than the dialog context.
        if (meetingRoomDetails.roomAdminNames != null && !StringUtil.isBlank(meetingRoomDetails.roomAdminNames.toString())) {
            binding.llMeetingRoomAdmin.visibility = View.VISIBLE

            if (AppLanguageUtils.isZh(BaseApplication.getContext())) {
                binding.tvMeetingRoomAdmin.text = meetingRoomDetails.roomAdminNames
            } else {
                binding.tvMeetingRoomAdmin.text = meetingRoomDetails.roomAdminNamesEn
            }
        } else {
            binding.llMeetingRoomAdmin.visibility = View.GONE
        }
    }

    /**
     * Read again on every access. A slash is appended when missing so that joining a path never
     * runs host and file together, e.g. "host" becomes "host/" and with "a.png" gives
     * "host/a.png". The !! throws if the repository returns null.
     */
    protected val serverUrl: String
        get() {
            val serverUrl = CommonRepository.getServerUrlNoVsk(BaseApplication.getContext())!!
            return if (!serverUrl.endsWith("/")) serverUrl + "/" else serverUrl
        }
}
