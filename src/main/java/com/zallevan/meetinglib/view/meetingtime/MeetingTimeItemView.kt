/*
 * A single time-slot cell in the meeting time grid that paints its background and busy icon from
 * its status flags. At construction it inflates its layout and marks itself out of time if its
 * start instant has already passed. Each flag setter calls refreshDrawableState, which runs
 * drawableStateChanged to repaint from the current flags. The constructor must assign startCal
 * before init runs, because init reads it.
 */
package com.zallevan.meetinglib.view.meetingtime

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.ViewMeetingTimeItemBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import java.util.Calendar

class MeetingTimeItemView : RelativeLayout {
    constructor(context: Context?, cal: Calendar, index: Int, gridView: MeetingTimeGridView) : super(
        context
    ) {
        this.index = index
        this.startCal = cal
        this.gridView = gridView
        // Runs last because init compares startCal with the current time.
        init()
    }

    lateinit var gridView: MeetingTimeGridView

    lateinit var startCal: Calendar
    //是否选中
    public var hasCheck = false
        //需要刷新状态
        set(value) {
            // refreshDrawableState leads to drawableStateChanged, which repaints using the new
            // value.
            field = value
            refreshDrawableState()
        }

    //当前时间是否忙碌
    var hasBusy = false
        set(value) {
            field = value
            //标记占用
            Util.print("占用" + TimeUtil.getTimeHourMinute(startCal.time))
            refreshDrawableState()
        }

    //是否过时
    var isOutTime = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    //当前的会议
    var meetingInfoEntity: MeetingInfoEntity? = null
        set(value) {
            field = value
            refreshDrawableState()
        }

    var index = -1


    private lateinit var binding: ViewMeetingTimeItemBinding

    private fun init() {
        binding = ViewMeetingTimeItemBinding.inflate(LayoutInflater.from(context), this, true)

        // Compares epoch milliseconds, so a slot starting at 09:00 that is built at 09:10 is
        // marked out of time, and that repaint reads the binding inflated just above.
        if (startCal.time.time < System.currentTimeMillis()) {
            isOutTime = true
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Out of time outranks busy, and busy outranks checked, so a slot that is both busy and
        // checked shows the busy background with its icon visible.
        when {
            //过时
            isOutTime -> {
                binding.itemRl.setBackgroundDrawable(resources.getDrawable(R.drawable.time_item_is_out_time))
                binding.imgBusy.setVisibility(View.GONE)
            }
            hasBusy -> {
                //时间忙碌
                binding.itemRl.setBackgroundDrawable(resources.getDrawable(R.drawable.time_item_has_busy))
                binding.imgBusy.setVisibility(View.VISIBLE)
            }
            else -> {
                //标记选中
                if (hasCheck) {
                    binding.imgBusy.setVisibility(View.GONE)
                    binding.itemRl.setBackgroundDrawable(resources.getDrawable(R.drawable.time_item_has_check))
                } else {
                    binding.imgBusy.setVisibility(View.GONE)
                    binding.itemRl.setBackgroundDrawable(resources.getDrawable(R.drawable.time_item_default))
                }
            }
        }
    }
}
