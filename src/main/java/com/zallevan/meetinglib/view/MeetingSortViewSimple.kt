/*
 * Shows one card: the most relevant meeting, or a free-time block. setList turns a list of meeting
 * entities into one MeetingInfo held in mTopMeetingInfo. That is the first entity when it is
 * running or open for sign-in; otherwise it is a free slot lasting until that entity starts, or
 * until midnight when the list is empty. Comparing the new info with the previous one decides
 * whether the card flips or just redraws, and both paths end in notifyMeetingInfo, which writes
 * the fields into the views. A minute-tick receiver calls notifyMeetingInfo again so the free-time
 * countdown stays current, and detaching disposes both held subscriptions.
 */
package com.zallevan.meetinglib.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.repository.MeetingInfo
import com.zallevan.meetinglib.repository.MeetingType
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util

import io.reactivex.disposables.Disposable

import java.util.Calendar

class MeetingSortViewSimple : BaseMeetingView {
    var tvFirstTime: TextView? = null
    var tvFirstName: TextView? = null
    var tvFirstTitle: TextView? = null
    var imgTitle: ImageView? = null
    var firstMeetingType: TextView? = null
    var rlFlip: RelativeLayout? = null
    var minutesLeft = 0
    /**
     * Both subscriptions are disposed through the cancel helpers when the view leaves the window.
     */
    var timeDisposable: Disposable? = null
    var meetingTimeDisposable: Disposable? = null
    var endTime: Long = 0
    var meetingId = -1

    /**
     * The info currently on screen. setList compares the next info against it before replacing it,
     * and flipAnimation and notifyMeetingInfo both read it.
     */
    var mTopMeetingInfo: MeetingInfo? = null
    var meetingList: ArrayList<MeetingInfoEntity>? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Called from every constructor, so the child views are looked up before any setter runs.
     * Setters reach them through safe calls, except flipAnimation, which requires rlFlip.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_meet_sort_simple, this, true)
        tvFirstTime = findViewById(R.id.tv_first_time)
        tvFirstName = findViewById(R.id.tv_first_name)
        tvFirstTitle = findViewById(R.id.tv_first_title)
        firstMeetingType = findViewById(R.id.firstMeetingType)
        imgTitle = findViewById(R.id.img_title)
        rlFlip = findViewById(R.id.rl_flip)
    }

    /**
     * Listens for the system's once-per-minute ACTION_TIME_TICK broadcast, which is delivered only
     * to receivers registered in code like this.
     */
    private fun initTimeReceive() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_TICK)
        context?.registerReceiver(timeReceive, filter)
    }

    private fun cancelTimeDisposable() {
        timeDisposable?.dispose()
    }

    private fun cancelMeetingTimeDisposable() {
        meetingTimeDisposable?.dispose()
    }

    fun setFontColor(fontColor: Int) {
        tvFirstTime?.setTextColor(fontColor)
        tvFirstName?.setTextColor(fontColor)
        tvFirstTitle?.setTextColor(fontColor)
    }

    fun setList(param: List<MeetingInfoEntity>?) {
        // The top card depends only on param[0]: if it is running or within its sign-in window it
        // is shown; otherwise a free slot ending at its start is shown. For example, a list whose
        // first meeting starts at 14:00 and is not yet signable yields a free card ending at
        // 14:00.
        val newMeetingInfo: MeetingInfo = if (!param.isNullOrEmpty()) {
            if (param.size == 1) {
                if (param[0].withinSignTime || param[0].isCurrent()) {
                    buildMeetingInfo(param[0])
                } else {
                    val freeInfo = buildFreeTimeInfo(param[0])
                    buildMeetingInfo(param[0])
                    freeInfo
                }
            } else if (param.size == 2) {
                if (param[0].withinSignTime || param[0].isCurrent()) {
                    val firstInfo = buildMeetingInfo(param[0])
                    buildMeetingInfo(param[1])
                    firstInfo
                } else {
                    val freeInfo = buildFreeTimeInfo(param[0])
                    buildMeetingInfo(param[0])
                    buildMeetingInfo(param[1])
                    freeInfo
                }
            } else {
                if (param[0].withinSignTime || param[0].isCurrent()) {
                    val firstInfo = buildMeetingInfo(param[0])
                    buildMeetingInfo(param[1])
                    buildMeetingInfo(param[2])
                    firstInfo
                } else {
                    val freeInfo = buildFreeTimeInfo(param[0])
                    buildMeetingInfo(param[0])
                    buildMeetingInfo(param[1])
                    freeInfo
                }
            }
        } else {
            // A null or empty list means the rest of the day is free.
            buildFreeTimeInfo(null)
        }
        // mTopMeetingInfo is assigned in both branches before the redraw, because
        // notifyMeetingInfo reads it directly and flipAnimation reads it at its midpoint.
        if (isNeedAnimation(mTopMeetingInfo, newMeetingInfo)) {
            mTopMeetingInfo = newMeetingInfo
            flipAnimation()
        } else {
            mTopMeetingInfo = newMeetingInfo
            notifyMeetingInfo()
        }
    }

    /**
     * firstMeetingEndTime holds the epoch millis at which the free slot ends, and calDuring later
     * counts down to it.
     */
    private fun buildFreeTimeInfo(meetingInfoEntity: MeetingInfoEntity?): MeetingInfo {
        val tempInfo = MeetingInfo()
        var endTimeString = ""
        var newEndTime: Long = 0
        if (meetingInfoEntity == null) {
            // 当天空闲
            val calendar = Calendar.getInstance()
            // Moving to the next day and zeroing every time field gives the coming midnight, so an
            // idle day counts down to 00:00.
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            newEndTime = calendar.timeInMillis
            endTimeString = context.resources.getString(R.string.time_point)
        } else {
            newEndTime = meetingInfoEntity.startTime
            endTimeString = TimeUtil.getHourMinute(newEndTime)
        }
        tempInfo.firstMeetingEndTime = newEndTime
        // The label is the "now" string followed by either the time_point resource or the next
        // meeting's start as hour:minute.
        tempInfo.firstMeetingTime = context.resources.getString(R.string.now) + endTimeString
        tempInfo.firstMeetingUser = ""
        // isFreeType makes notifyMeetingInfo recompute the remaining time and hide the title
        // image.
        tempInfo.isFreeType = true
        return tempInfo
    }

    private fun buildMeetingInfo(meetingInfoEntity: MeetingInfoEntity?): MeetingInfo {
        val info = MeetingInfo()
        val application = BaseApplication.getContext()
        var isChinese = false
        // The host name follows the app language: hostName for Chinese, hostNameEn otherwise.
        isChinese = AppLanguageUtils.isZh(application)
        if (isChinese) {
            info.firstMeetingUser = meetingInfoEntity?.hostName
        } else {
            info.firstMeetingUser = meetingInfoEntity?.hostNameEn
        }
        info.firstMeetingName = meetingInfoEntity?.meetingName
        info.firstMeetingStartTime = meetingInfoEntity?.startTime
        info.firstMeetingEndTime = meetingInfoEntity?.endTime
        info.firstMeetingId = meetingInfoEntity?.meetingId
        info.type = meetingInfoEntity?.type
        // A null bookType leaves meetingType unset and 0 sets it empty, so either way
        // notifyMeetingInfo hides the type label. Values not listed here also leave it unset.
        when (meetingInfoEntity?.bookType) {
            null -> {}
            0 -> info.meetingType = ""
            // Video bookings start with the video label and append each linked platform after a
            // slash, in the order Teams, Zoom, Tencent, FeiShu. With hasTeams and hasZoom set, the
            // result reads video/Teams/Zoom in the localized strings.
            MeetingType.VIDEO.value -> {
                info.meetingType = context.resources.getString(R.string.meeting_type_video)
                if (meetingInfoEntity.hasTeams == 1) {
                    info.meetingType =
                        info.meetingType + "/" + context.resources.getString(R.string.meeting_type_teams)
                }
                if (meetingInfoEntity.hasZoom == 1) {
                    info.meetingType =
                        info.meetingType + "/" + context.resources.getString(R.string.meeting_type_zoom)
                }
                if (meetingInfoEntity.hasTencent == 1) {
                    info.meetingType = info.meetingType + "/" + context.resources.getString(R.string.meeting_type_tencent)
                }
                if (meetingInfoEntity.hasFeiShu == 1) {
                    info.meetingType = info.meetingType + "/" + context.resources.getString(R.string.meeting_type_feishu)
                }
            }
            MeetingType.ZOOM.value -> info.meetingType =
                context.resources.getString(R.string.meeting_type_zoom)
            MeetingType.WEBEX.value -> info.meetingType =
                context.resources.getString(R.string.meeting_type_webex)
            MeetingType.TENCENT.value -> info.meetingType =
                context.resources.getString(R.string.meeting_type_tencent)
            MeetingType.TEAMS.value -> info.meetingType =
                context.resources.getString(R.string.meeting_type_teams)
            MeetingType.FEISHU.value -> info.meetingType =
                context.resources.getString(R.string.meeting_type_feishu)
            MeetingType.QIWEI.value -> info.meetingType =
                context.resources.getString(R.string.meeting_type_qiwei)
        }

        //设置会议开始结束时间
        info.firstMeetingTime = if (meetingInfoEntity?.isLongState == 1) {
            //长时占位
            TimeUtil.getSimpleFullDateStrNoSec_(meetingInfoEntity.startTime) + "-" +
                    TimeUtil.getSimpleFullDateStrNoSec_(meetingInfoEntity.endTime)
        } else {
            // Requires a non-null entity, since a null one throws here. Ordinary meetings show
            // only hour:minute, while long-state ones above show full dates without seconds.
            TimeUtil.getHourMinute(meetingInfoEntity!!.startTime) + "-" +
                    TimeUtil.getHourMinute(meetingInfoEntity.endTime)
        }

        return info
    }

    /**
     * Flips only on a visible change: either two real meetings that differ in host, id, name or
     * time, or a switch between free and busy. Two free infos never flip, so the free countdown
     * updates in place. Going from null to a free info does flip, because null differs from true.
     */
    private fun isNeedAnimation(info: MeetingInfo?, newInfo: MeetingInfo?): Boolean {
        if (info == null && newInfo == null) {
            return false
        }
        if (info != null && !info.isFreeType && newInfo != null && !newInfo.isFreeType) {
            if (info.firstMeetingUser != newInfo.firstMeetingUser) {
                return true
            }
            if (info.firstMeetingId != newInfo.firstMeetingId) {
                return true
            }
            if (info.firstMeetingName != newInfo.firstMeetingName) {
                return true
            }
            if (info.firstMeetingTime != newInfo.firstMeetingTime) {
                return true
            }
        }
        return info?.isFreeType != newInfo?.isFreeType
    }

    fun notifyMeetingInfo() {
        if (mTopMeetingInfo != null) {
            // A free info has its name rewritten with the remaining time on every call, which is
            // why the minute tick only needs to call this method. Setting type to 0 then hides
            // imgTitle.
            if (mTopMeetingInfo!!.isFreeType) {
                mTopMeetingInfo = calDuring(mTopMeetingInfo!!)
                mTopMeetingInfo?.type = 0
            }
            tvFirstTime?.text = mTopMeetingInfo?.firstMeetingTime
            tvFirstName?.text = mTopMeetingInfo?.firstMeetingUser
            tvFirstTitle?.text = mTopMeetingInfo?.firstMeetingName
            imgTitle?.visibility = if (mTopMeetingInfo?.type == 0) GONE else VISIBLE
            // A blank meeting type, such as the empty one from bookType 0, hides the label instead
            // of leaving an empty gap.
            if (StringUtil.isNotBlank(mTopMeetingInfo?.meetingType)) {
                firstMeetingType?.visibility = VISIBLE
                firstMeetingType?.text = mTopMeetingInfo?.meetingType
            } else {
                firstMeetingType?.visibility = GONE
            }
        } else {
            Util.print("应该不会走这里")
        }
    }

    private fun calDuring(meetingInfoEntity: MeetingInfo): MeetingInfo? {
        val currentTime = System.currentTimeMillis()
        val endTime = meetingInfoEntity.firstMeetingEndTime
        // Integer division drops partial minutes, and the added 1 rounds up. With 59 min 30 s left
        // this gives 59, then 60, shown as 1 hour 0 minutes; with 125 min 10 s it gives 126, shown
        // as 2 hours 6 minutes.
        var minutesLeft = ((endTime!! - currentTime) / (60 * 1000)).toInt()
        minutesLeft += 1
        var hourLeft = Math.floor((minutesLeft / 60.toDouble())).toInt()
        minutesLeft %= 60
        meetingInfoEntity.firstMeetingName = context.resources.getString(R.string.free_times) +
                hourLeft + context.resources.getString(R.string.hour) + minutesLeft + context.resources.getString(R.string.minute)
        return meetingInfoEntity
    }

    /**
     * Requires rlFlip from initView. The first 500 ms half turns the card edge-on while
     * accelerating. The text is swapped at that point, while the card is invisible, and the second
     * half turns it back from -90 degrees while decelerating, so the new content appears as the
     * card's back.
     */
    private fun flipAnimation() {
        rlFlip!!.apply {
            val animator1 = ObjectAnimator.ofFloat(this, "rotationY", 0f, 90f)
            animator1.duration = 500
            animator1.interpolator = AccelerateInterpolator()
            val animator2 = ObjectAnimator.ofFloat(this, "rotationY", -90f, 0f)
            animator2.duration = 500
            animator2.interpolator = DecelerateInterpolator()
            animator1.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animator2.start()
                    notifyMeetingInfo()
                }
            })
            animator1.start()
        }
    }

    private val timeReceive: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the minute tick triggers a redraw. It reuses mTopMeetingInfo, so a free card's
            // countdown changes without a new list.
            if (intent.action == Intent.ACTION_TIME_TICK) {
                Util.print("******" + TimeUtil.getHourMinute(System.currentTimeMillis()))
                notifyMeetingInfo()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Disposes both held subscriptions when the view leaves the window; the safe calls skip
        // any that were never set.
        cancelTimeDisposable()
        cancelMeetingTimeDisposable()
    }
}
