/*
 * Wraps the meeting time grid with a day label and left and right buttons that step the shown day,
 * and forwards the grid's slot callbacks to a caller-supplied OnClick. Every constructor inflates
 * the layout and then calls setClick. setClick derives the earliest allowed day from
 * MeetingStatusHelper.getBeforeDays and shows that day. After that, each button moves the shared
 * calendar ca by one day, clears the selection through onClearTime and redraws the grid with
 * showViewByDay. A backward step that would go before the earliest day is refused with a toast.
 */
package com.zallevan.meetinglib.view.meetingtime

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.MeetingTimeItemViewBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import java.util.Calendar

class MeetingTimeView : RelativeLayout {
    private var mOnClick: OnClick? = null
    var index: Int = -1
        set(value) {
            field = value
        }
    private lateinit var binding: MeetingTimeItemViewBinding
    lateinit var startCal: Calendar
    /**
     * The day currently on screen; setClick replaces it, and the button listeners then change it
     * in place.
     */
    private var ca = Calendar.getInstance()


    /**
     * Returns this for chaining; it can be called after construction, because the callbacks read
     * mOnClick only when they fire.
     */
    public fun setOnClick(onClick: OnClick?): MeetingTimeView {
        mOnClick = onClick
        return this
    }

    public constructor(context: Context?) : super(context) {
        init()
    }

    public constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    public constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Hands the list straight to the grid; null is passed through unchanged.
     */
    fun setMeetingList(meetings :List<MeetingInfoEntity>?) {
        binding.meetingTimeGridView.setMeetingList(meetings)
    }

    private fun init() {
        binding = MeetingTimeItemViewBinding.inflate(LayoutInflater.from(context), this, true)
        // The starting day is shown before the grid listener below is attached.
        setClick()
        binding.meetingTimeGridView.setOnClick(object : MeetingTimeGridView.OnClick {
            override fun onFreeTime(startTime: Long?, endTime: Long?) {
                // Uses a safe call, so slot picks made before setOnClick is called are dropped.
                mOnClick?.onFreeTime(startTime, endTime)
            }

            override fun onBusyTime(
                meetingInfoEntity: MeetingInfoEntity?,
                itemView: MeetingTimeItemView
            ) {
                mOnClick?.onBusyTime(meetingInfoEntity, itemView)
            }
        })
    }

    fun showCurrent() {
        binding.meetingTimeGridView.showCurrent(true)
    }

    interface OnClick {
        fun onFreeTime(startTime: Long?, endTime: Long?);//选择空闲时间后的回调
        fun onBusyTime(meetingInfoEntity: MeetingInfoEntity?, itemView: MeetingTimeItemView)//选择到忙碌时间后的回调

        fun onClearTime()//清除选中的时间
    }

    /**
     * Midnight today in the default time zone; milliseconds are not cleared, so at 14:35:20.123
     * this returns 00:00:00.123.
     */
    private fun getToday(): Calendar {
        var cal: Calendar = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        return cal
    }

    /**
     * Calling this again resets ca to the starting day, captures a new lower bound and replaces
     * both button listeners.
     */
    public fun setClick() {

        ca = getToday()
        // Zero lets booking start today, and only this initial showViewByDay call passes true. A
        // null result does not match 0, so it takes the else branch, where it is treated as 0.
        when (MeetingStatusHelper.getBeforeDays()) {
            0 -> {
                ca.add(Calendar.DAY_OF_MONTH, 0)
                // A copy, so that later in-place moves of ca do not shift the lower bound.
                val startDay = ca.clone() as Calendar
                binding.tvCurrentDay.setText(TimeUtil.getDateStr(ca.time.time))
                binding.meetingTimeGridView.showViewByDay(ca, true)
                binding.imgRightBt.setOnClickListener {
                    mOnClick?.onClearTime()
                    // Forward steps have no upper limit.
                    ca.add(Calendar.DAY_OF_MONTH, 1)
                    binding.tvCurrentDay.setText(TimeUtil.getDateStr(ca.time.time))
                    binding.meetingTimeGridView.showViewByDay(ca, false)
                }
                binding.imgLeftBt.setOnClickListener {
                    mOnClick?.onClearTime()
                    // Steps a clone so that ca changes only when the move is allowed. For example,
                    // with startDay and ca both on the 10th, the clone lands on the 9th, before
                    // startDay, so the toast shows and ca stays on the 10th.
                    val cloneCa = ca.clone() as Calendar
                    cloneCa.add(Calendar.DAY_OF_MONTH, -1)
                    if (cloneCa.before(startDay)) {
                        Util.sendToast(context.resources.getString(R.string.less_than_the_start_time))
                    } else {
                        ca.add(Calendar.DAY_OF_MONTH, -1)
                        binding.tvCurrentDay.setText(TimeUtil.getDateStr(ca.time.time))
                        binding.meetingTimeGridView.showViewByDay(ca, false)
                    }
                }
            }
            else -> {
                // For example, 2 days opened on the 10th starts the view on the 12th; null falls
                // back to 0.
                ca.add(Calendar.DAY_OF_MONTH, MeetingStatusHelper.getBeforeDays() ?: 0)

                val startDay = ca.clone() as Calendar
                binding.tvCurrentDay.setText(TimeUtil.getDateStr(ca.time.time))
                binding.meetingTimeGridView.showViewByDay(ca, false)

                binding.imgRightBt.setOnClickListener {
                    mOnClick?.onClearTime()
                    ca.add(Calendar.DAY_OF_MONTH, 1)
                    binding.tvCurrentDay.setText(TimeUtil.getDateStr(ca.time.time))
                    binding.meetingTimeGridView.showViewByDay(ca, false)
                }
                binding.imgLeftBt.setOnClickListener {
                    mOnClick?.onClearTime()
                    val cloneCa = ca.clone() as Calendar
                    cloneCa.add(Calendar.DAY_OF_MONTH, -1)

                    if (cloneCa.before(startDay)) {
                        // Builds the message from two string resources placed around the required
                        // day count.
                        Util.sendToast(
                            context.resources.getString(R.string.need_befor) + MeetingStatusHelper.getBeforeDays() + context.resources.getString(
                                R.string.need_befor_day
                            )
                        )
                    } else {
                        ca.add(Calendar.DAY_OF_MONTH, -1)
                        binding.tvCurrentDay.setText(TimeUtil.getDateStr(ca.time.time))
                        binding.meetingTimeGridView.showViewByDay(ca, false)
                    }

                }
            }
        }

    }

    interface onClickCallBack {

    }
}
