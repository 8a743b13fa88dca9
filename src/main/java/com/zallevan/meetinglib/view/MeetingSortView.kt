/*
 * Shows up to three stacked meeting rows: a top row holding either the meeting that is now in
 * progress or in its sign-in window, or a free-time slot, followed by up to two later meetings.
 * setList turns the incoming entities into three MeetingInfo slots using buildMeetingInfo and
 * buildFreeTimeInfo. It compares each new slot with the stored one through isNeedAnimation, then
 * stores the new slots in mTopMeetingInfo, mBottomMeetingInfo and mThreeMeetingInfo. If anything
 * changed it runs a two-stage Y-axis flip of rlFlip; otherwise it renders at once through
 * notifyMeetingInfo. Rendering reads only those three fields, so they must be assigned before
 * notifyMeetingInfo runs, and a free top slot is re-texted by calDuring from the current clock
 * each time. Two Rx subscriptions are disposed when the view leaves the window.
 */
package com.zallevan.meetinglib.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.databinding.ViewMeetSortBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.repository.MeetingInfo
import com.zallevan.meetinglib.repository.MeetingType
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.TimeUtil
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.floor

class MeetingSortView : BaseMeetingView {
    var meetingId: Int = -1
    var meetingSecondId: Int = -1
    /**
     * When true, notifyMeetingInfo leaves the second and third rows as they are even when their
     * slots hold a meeting; slots that are null are still cleared and hidden.
     */
    var isShowSecondValue: Boolean = false
    var minutesLeft: Int = 0
    var endTime: Long = 0

    /**
     * Assigned in initView, which every constructor calls, so it is ready before any public method
     * can run.
     */
    private lateinit var binding: ViewMeetSortBinding
    var firstMeetingType: TextView? = null
    var secondMeetingType: TextView? = null
    var threeMeetingType: TextView? = null
    var firstImg: ImageView? = null
    var secondImg: ImageView? = null
    var threeImg: ImageView? = null
    var rlFlip: RelativeLayout? = null
    var tvFirstTime: TextView? = null
    var tvFirstTitle: TextView? = null
    var tvSecondTime: TextView? = null
    var tvSecondTitle: TextView? = null
    var tvThreeTime: TextView? = null
    var tvThreeTitle: TextView? = null

    var meetingsSize: Int = 0
    var meetingList: ArrayList<MeetingInfoEntity>? = null
    /**
     * Disposed, together with timeDisposable, in onDetachedFromWindow.
     */
    var meetingTimeDisposable: Disposable? = null
    var timeDisposable: Disposable? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        initView()
    }

    private fun initView() {
        // Inflating with attachToParent true makes the layout a child of this view, which is why
        // the findViewById calls below, made on this view, can find its rows.
        binding = ViewMeetSortBinding.inflate(LayoutInflater.from(context), this, true)
        firstImg = findViewById(R.id.firstImg)
        secondImg = findViewById(R.id.secondImg)
        threeImg = findViewById(R.id.threeImg)
        tvFirstTime = findViewById(R.id.tv_first_time)
        tvFirstTitle = findViewById(R.id.tv_first_title)
        tvSecondTime = findViewById(R.id.tv_second_time)
        tvSecondTitle = findViewById(R.id.tv_second_title)
        tvThreeTime = findViewById(R.id.tv_three_time)
        tvThreeTitle = findViewById(R.id.tv_three_title)
        firstMeetingType = findViewById(R.id.firstMeetingType)
        secondMeetingType = findViewById(R.id.secondMeetingType)
        threeMeetingType = findViewById(R.id.threeMeetingType)
        rlFlip = findViewById(R.id.rl_flip)
    }

    private fun cancelTimeDisposable() {
        timeDisposable?.dispose()
    }

    private fun cancelMeetingTimeDisposable() {
        meetingTimeDisposable?.dispose()
    }

    /**
     * Only the time and title texts are recoloured; the meeting-type labels and icons keep their
     * own colours.
     */
    fun setFontColor(color: Int) {
        tvFirstTime?.setTextColor(color)
        tvFirstTitle?.setTextColor(color)
        tvSecondTime?.setTextColor(color)
        tvSecondTitle?.setTextColor(color)
        tvThreeTime?.setTextColor(color)
        tvThreeTitle?.setTextColor(color)
    }

    /**
     * 有会议
     *
     * @param meets 3 条
     */
    fun setList(meets: List<MeetingInfoEntity>?) {
        // New slots are built in locals first, because the stored fields must still hold the
        // previous state when isNeedAnimation compares the two.
        var mTopMeetingInfo: MeetingInfo? = null
        var mBottomMeetingInfo: MeetingInfo? = null
        var mThreeMeetingInfo: MeetingInfo? = null

        // A first entry that is within its sign-in time or current takes the top row and later
        // entries fill rows two and three. Otherwise the top row becomes free time until that
        // first entry starts and every meeting shifts down one row. Example: two entries with the
        // first not yet started gives top = free until entry 0, bottom = entry 0, third = entry 1.
        // Entries beyond those three rows are ignored.
        if (meets != null && meets.size != 0) {
            if (meets.size == 1) {
                // Elvis binds tighter than ||, so each null-safe flag defaults to false before the
                // two are OR-ed.
                if (meets[0]?.withinSignTime ?: false || meets[0]?.isCurrent() ?: false) {
                    mTopMeetingInfo = buildMeetingInfo(meets[0])
                } else {
                    mTopMeetingInfo = buildFreeTimeInfo(meets[0])
                    mBottomMeetingInfo = buildMeetingInfo(meets[0])
                }
            } else if (meets.size == 2) {
                if (meets[0]?.withinSignTime ?: false || meets[0]?.isCurrent() ?: false) {
                    mTopMeetingInfo = buildMeetingInfo(meets[0])
                    mBottomMeetingInfo = buildMeetingInfo(meets[1])
                } else {
                    mTopMeetingInfo = buildFreeTimeInfo(meets[0])
                    mBottomMeetingInfo = buildMeetingInfo(meets[0])
                    mThreeMeetingInfo = buildMeetingInfo(meets[1])
                }
            } else if (meets.size > 2) {
                if (meets[0]?.withinSignTime ?: false || meets[0]?.isCurrent() ?: false) {
                    mTopMeetingInfo = buildMeetingInfo(meets[0])
                    mBottomMeetingInfo = buildMeetingInfo(meets[1])
                    mThreeMeetingInfo = buildMeetingInfo(meets[2])
                } else {
                    mTopMeetingInfo = buildFreeTimeInfo(meets[0])
                    mBottomMeetingInfo = buildMeetingInfo(meets[0])
                    mThreeMeetingInfo = buildMeetingInfo(meets[1])
                }
            }
        } else {
            // With a null or empty list the view shows only a free slot that runs to the next
            // local midnight; the other two slots stay null and their rows are hidden.
            mTopMeetingInfo = buildFreeTimeInfo(null)
        }

        var notify: Boolean = false
        // A flip happens if any one of the three slots changed; the OR short-circuits after the
        // first slot that reports a change.
        notify =
            isNeedAnimation(this.mTopMeetingInfo, mTopMeetingInfo) || isNeedAnimation(
                this.mBottomMeetingInfo,
                mBottomMeetingInfo
            ) || isNeedAnimation(this.mThreeMeetingInfo, mThreeMeetingInfo)
        this.mTopMeetingInfo = mTopMeetingInfo
        this.mBottomMeetingInfo = mBottomMeetingInfo
        this.mThreeMeetingInfo = mThreeMeetingInfo
        // A flip calls notifyMeetingInfo itself halfway through, so only one of the two branches
        // renders the new slots.
        if (notify) {
            flipAnimation()
        } else {
            notifyMeetingInfo()
        }
    }

    /**
     * With no entity, the free slot ends at the next local midnight and its label uses the
     * time_point string. With an entity, the slot ends at that meeting's start and the label shows
     * that start as hour and minute. calDuring later reads firstMeetingEndTime when no bottom slot
     * exists, and isFreeType is what isNeedAnimation and notifyMeetingInfo test.
     */
    private fun buildFreeTimeInfo(meetingInfoEntity: MeetingInfoEntity?): MeetingInfo {
        val meetingInfo = MeetingInfo()
        val timeMills: Long
        val time: String
        if (meetingInfoEntity == null) {
            // Example: a call at 15:20 on a given day moves one day ahead and zeroes the time
            // fields, giving 00:00:00.000 of the next day in the default time zone.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            timeMills = calendar.timeInMillis
            time = context.resources.getString(R.string.time_point)
        } else {
            timeMills = meetingInfoEntity.startTime
            time = TimeUtil.getHourMinute(timeMills)
        }

        meetingInfo.firstMeetingEndTime = timeMills
        // The now prefix and the time are joined with no separator, so any spacing must come from
        // the string resources.
        meetingInfo.firstMeetingTime = context.resources.getString(R.string.now) + time
        meetingInfo.firstMeetingUser = ""
        meetingInfo.isFreeType = true

        return meetingInfo
    }

    /**
     * Builds a row for a real meeting. Host name, name, start, end, id and type are copied, and
     * the booking type and duration are turned into display strings.
     */
    private fun buildMeetingInfo(meetingInfoEntity: MeetingInfoEntity?): MeetingInfo {
        val meetingInfo = MeetingInfo()
        val appContext = BaseApplication.getContext()
        // The host name language follows the app context's language, not this view's context; only
        // the labels below come from this view's resources.
        if (AppLanguageUtils.isZh(appContext)) {
            meetingInfo.firstMeetingUser = meetingInfoEntity?.hostName
        } else {
            meetingInfo.firstMeetingUser = meetingInfoEntity?.hostNameEn
        }
        meetingInfo.firstMeetingName = meetingInfoEntity?.meetingName
        meetingInfo.firstMeetingStartTime = meetingInfoEntity?.startTime
        meetingInfo.firstMeetingEndTime = meetingInfoEntity?.endTime
        meetingInfo.firstMeetingId = meetingInfoEntity?.meetingId
        meetingInfo.type = meetingInfoEntity?.type

        // A bookType of 0 gives an empty label, which notifyMeetingInfo then hides. VIDEO starts
        // from the video label and adds one slash-separated name for each platform flag equal to
        // 1; for example, with hasTeams = 1 and hasZoom = 1 the label reads video/teams/zoom.
        // Values that match no branch leave meetingType unassigned here.
        val bookType = meetingInfoEntity?.bookType
        if (bookType == 0)
            meetingInfo.meetingType = ""
        else if (bookType == MeetingType.VIDEO.value) {
            meetingInfo.meetingType = context.resources.getString(R.string.meeting_type_video)
            if (meetingInfoEntity!!.hasTeams == 1) {
                meetingInfo.meetingType += "/${context.resources.getString(R.string.meeting_type_teams)}"
            }
            if (meetingInfoEntity!!.hasZoom == 1) {
                meetingInfo.meetingType += "/${context.resources.getString(R.string.meeting_type_zoom)}"
            }
            if (meetingInfoEntity!!.hasTencent == 1) {
                meetingInfo.meetingType += "/${context.resources.getString(R.string.meeting_type_tencent)}"
            }
            if (meetingInfoEntity!!.hasFeiShu == 1) {
                meetingInfo.meetingType += "/${context.resources.getString(R.string.meeting_type_feishu)}"
            }
            if (meetingInfoEntity!!.hasDingDing == 1) {
                meetingInfo.meetingType += "/${context.resources.getString(R.string.meeting_type_dingding)}"
            }
        } else if (bookType == MeetingType.ZOOM.value) {
            meetingInfo.meetingType = context.resources.getString(R.string.meeting_type_zoom)
        } else if (bookType == MeetingType.WEBEX.value) {
            meetingInfo.meetingType = context.resources.getString(R.string.meeting_type_webex)
        } else if (bookType == MeetingType.TENCENT.value) {
            meetingInfo.meetingType = context.resources.getString(R.string.meeting_type_tencent)
        } else if (bookType == MeetingType.TEAMS.value) {
            meetingInfo.meetingType = context.resources.getString(R.string.meeting_type_teams)
        } else if (bookType == MeetingType.FEISHU.value) {
            meetingInfo.meetingType = context.resources.getString(R.string.meeting_type_feishu)
        } else if (bookType == MeetingType.QIWEI.value) {
            meetingInfo.meetingType = context.resources.getString(R.string.meeting_type_qiwei)
        } else if (bookType == MeetingType.DINGDING.value) {
            meetingInfo.meetingType = context.resources.getString(R.string.meeting_type_dingding)
        }

        // isLongState is compared as (isLongState ?: 0) == 1, so a null entity or a null flag
        // takes the short hour:minute form.
        if (meetingInfoEntity?.isLongState ?: 0 == 1) {
            // 长会议取年月日时分
            meetingInfo.firstMeetingTime = TimeUtil.getSimpleFullDateStrNoSec_(
                meetingInfoEntity!!.startTime
            ) + " ~ " + TimeUtil.getSimpleFullDateStrNoSec_(meetingInfoEntity.endTime)
        } else {
            // This branch dereferences the entity with !!, so buildMeetingInfo needs a non-null
            // entity and throws otherwise.
            meetingInfo.firstMeetingTime = TimeUtil.getHourMinute(
                meetingInfoEntity?.startTime!!
            ) + " ~ " + TimeUtil.getHourMinute(meetingInfoEntity!!.endTime)
        }

        return meetingInfo
    }

    /**
     * Two free slots count as equal whatever their times are, and null versus any slot counts as a
     * change, because null?.isFreeType yields null. For two real meetings, only host name, id,
     * name and time text are compared, so a change in meetingType or type alone updates the row
     * without a flip.
     */
    private fun isNeedAnimation(meetingInfo: MeetingInfo?, meetingInfo2: MeetingInfo?): Boolean {
        if (meetingInfo == null && meetingInfo2 == null) {
            return false
        }
        if (meetingInfo == null || meetingInfo.isFreeType || meetingInfo2 == null || meetingInfo2.isFreeType) {
            return meetingInfo?.isFreeType != meetingInfo2?.isFreeType
        }
        if (!meetingInfo.firstMeetingUser.equals(meetingInfo2.firstMeetingUser)) {
            return true
        }
        if (meetingInfo.firstMeetingId != meetingInfo2.firstMeetingId) {
            return true
        }
        if (!meetingInfo.firstMeetingName.equals(meetingInfo2.firstMeetingName)) {
            return true
        }
        if (!meetingInfo.firstMeetingTime.equals(meetingInfo2.firstMeetingTime)) {
            return true
        }
        return false
    }

    fun notifyMeetingInfo() {

        if (mTopMeetingInfo != null) {
            // A free top row has its name replaced by the remaining free time from calDuring and
            // hides the icon and the type label; this runs on every render, so the countdown is
            // refreshed whenever notifyMeetingInfo is called.
            if (mTopMeetingInfo?.isFreeType!!) {
                // 空闲
                mTopMeetingInfo = calDuring(mTopMeetingInfo!!)
                firstImg?.visibility = View.GONE
                firstMeetingType?.visibility = View.GONE
            } else {
                firstMeetingType?.visibility = View.VISIBLE
                // Row icons are shown for any type other than 0, and the same rule is used for
                // rows two and three.
                if (mTopMeetingInfo?.type == 0) {
                    firstImg?.visibility = View.GONE
                } else {
                    firstImg?.visibility = View.VISIBLE
                }
            }
            // A blank type label hides the view even after it was made visible above.
            if (StringUtil.isNotBlank(mTopMeetingInfo?.meetingType)) {
                firstMeetingType?.text = mTopMeetingInfo?.meetingType
            } else {
                firstMeetingType?.visibility = View.GONE
            }
            // Each time line joins the time text and the host name with a single space.
            tvFirstTime?.text = mTopMeetingInfo?.firstMeetingTime + " " +
                    mTopMeetingInfo?.firstMeetingUser
            tvFirstTitle?.text = mTopMeetingInfo?.firstMeetingName
        }

        if (mBottomMeetingInfo != null) {
            if (!isShowSecondValue) {
                if (StringUtil.isNotBlank(mBottomMeetingInfo?.meetingType)) {
                    secondMeetingType?.visibility = View.VISIBLE
                    secondMeetingType?.text = mBottomMeetingInfo?.meetingType
                } else {
                    secondMeetingType?.visibility = View.GONE
                }
                binding.secondLy.visibility = View.VISIBLE
                binding.rlSecondView.visibility = View.VISIBLE
                tvSecondTitle?.text = mBottomMeetingInfo?.firstMeetingName
                tvSecondTime?.text = mBottomMeetingInfo?.firstMeetingTime + " " +
                        mBottomMeetingInfo?.firstMeetingUser
                if (mBottomMeetingInfo?.type == 0) {
                    secondImg?.visibility = View.GONE
                } else {
                    secondImg?.visibility = View.VISIBLE
                }
            }
        } else {
            // An empty slot blanks its texts and hides both of the row's containers, so a row left
            // over from an earlier longer list does not remain on screen.
            secondMeetingType?.visibility = View.GONE
            binding.secondLy.visibility = View.GONE
            tvSecondTitle?.text = ""
            tvSecondTime?.text = ""
            binding.rlSecondView.visibility = View.GONE
        }
        if (mThreeMeetingInfo != null) {
            if (!isShowSecondValue) {
                if (StringUtil.isNotBlank(mThreeMeetingInfo?.meetingType)) {
                    threeMeetingType?.visibility = View.VISIBLE
                    threeMeetingType?.text = mThreeMeetingInfo?.meetingType
                } else {
                    threeMeetingType?.visibility = View.GONE
                }
                binding.thirdLy.visibility = View.VISIBLE
                binding.rlThreeView.visibility = View.VISIBLE
                tvThreeTitle?.text = mThreeMeetingInfo?.firstMeetingName
                tvThreeTime?.text = mThreeMeetingInfo?.firstMeetingTime + " " +
                        mThreeMeetingInfo?.firstMeetingUser
                if (mThreeMeetingInfo?.type == 0) {
                    threeImg?.visibility = View.GONE
                } else {
                    threeImg?.visibility = View.VISIBLE
                }
            }
        } else {
            threeMeetingType?.visibility = View.GONE
            binding.thirdLy.visibility = View.GONE
            tvThreeTitle?.text = ""
            tvThreeTime?.text = ""
            binding.rlThreeView.visibility = View.GONE
        }
    }

    /**
     * Free time ends at the bottom meeting's start when a bottom slot exists, otherwise at the
     * slot's own end (midnight for an empty day). The same object is changed and returned. The !!
     * calls throw if the chosen time is null.
     */
    private fun calDuring(meetingInfo: MeetingInfo): MeetingInfo {
        val nowTime = System.currentTimeMillis()
        val endTime: Long = if (mBottomMeetingInfo == null) {
            meetingInfo.firstMeetingEndTime!!
        } else {
            mBottomMeetingInfo?.firstMeetingStartTime!!
        }
        // Once the end has passed, the row shows the loading text until new data arrives.
        if (nowTime > endTime) {
            meetingInfo.firstMeetingName = context.resources.getString(R.string.loading_data)
            meetingInfo.firstMeetingTime = ""
            meetingInfo.firstMeetingUser = ""
        } else {
            // The whole minutes left are truncated, then one is added. Example: 95.5 minutes left
            // gives 95 + 1 = 96, so hour = 1 and min = 36.
            val minutes = ((endTime - nowTime) / (1000 * 60)).toInt() + 1
            val hour = floor((minutes / 60).toDouble()).toInt()
            val min = minutes % 60
            meetingInfo.firstMeetingName =
                context.resources.getString(R.string.free_times) + hour + context.resources.getString(
                    R.string.hour
                ) + min + context.resources.getString(R.string.minute)
        }
        return meetingInfo
    }


    /**
     * The slots that were last stored; setList compares against them and notifyMeetingInfo renders
     * them.
     */
    var mTopMeetingInfo: MeetingInfo? = null
    var mBottomMeetingInfo: MeetingInfo? = null
    var mThreeMeetingInfo: MeetingInfo? = null

    fun setIsUsingColor(isUsing: Boolean) {
        // Only the selected state of tvIsUsing is changed; how it looks when selected comes from
        // the layout.
        binding.tvIsUsing.isSelected = isUsing
    }

    /**
     * The first half turns rlFlip from 0 to 90 degrees, where it is edge-on. Its end listener
     * starts the second half from -90 back to 0 and renders the new slots at that moment, so the
     * content changes while it cannot be seen. Each half takes 500 ms. The !! throws if the layout
     * has no rl_flip view.
     */
    private fun flipAnimation() {
        val animator = ObjectAnimator.ofFloat(
            rlFlip!!,
            "rotationY",
            0f,
            90f
        ) // 0 -> 90为第一段动画，-90 -> 0为第二段动画
        animator.duration = 500
        animator.interpolator = AccelerateInterpolator()

        //属性动画第一段结束后执行第二段动画，在动画监听中回调
        val animator2 = ObjectAnimator.ofFloat(rlFlip, "rotationY", -90f, 0f)
        animator2.duration = 500
        animator2.interpolator = DecelerateInterpolator()

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animator2.start()
                this@MeetingSortView.notifyMeetingInfo()
            }
        })

        animator.start()
    }

    /*********************** no meeting item */
    private fun setNoMeetingValue() {
        val currentTimeMillis = System.currentTimeMillis()
        val millisPerDay = 24 * 60 * 60 * 1000
        val totalMillisSinceEpoch = currentTimeMillis / millisPerDay * millisPerDay
        val timeZone = TimeZone.getDefault()
        val offset = timeZone.rawOffset
        val midnightMillis = totalMillisSinceEpoch - offset + millisPerDay - 1
        val millisLeft = midnightMillis - currentTimeMillis
        minutesLeft = (millisLeft / 1000 / 60).toInt()
        binding.rlSecondView.visibility = View.GONE
        val hour: Int = floor(minutesLeft / 60.0).toInt()
        val min = minutesLeft % 60
        tvFirstTime?.text = "现在 - 00:00空闲"
        tvFirstTitle?.text =
            (context.resources.getString(R.string.free_times) + hour + "小时" + min + "分钟")

        clearSecondMeetingValue()
    }

    private fun clearSecondMeetingValue() {
        tvSecondTime?.text = ""
        tvSecondTitle?.text = ""
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing both subscriptions when the view is detached stops their callbacks from
        // reaching this view after it has left the window.
        cancelTimeDisposable()
        cancelMeetingTimeDisposable()
    }
}
