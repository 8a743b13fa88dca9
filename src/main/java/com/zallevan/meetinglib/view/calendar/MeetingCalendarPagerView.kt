/*
 * Shows one day of the meeting calendar, with a date label and previous, next and today buttons,
 * and hands the chosen day to the inner time view through setViewDay. The calendar ca holds the
 * shown day and is changed in place by each button. The counter i records how many days the
 * buttons have moved it, so the today button can undo them.
 */
package com.zallevan.meetinglib.view.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.zallevan.meetinglib.databinding.ViewMeetingCalendarPagerBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util

import java.util.Calendar

class MeetingCalendarPagerView : RelativeLayout {
    private lateinit var binding: ViewMeetingCalendarPagerBinding
    var ca: Calendar = Calendar.getInstance()
    /**
     * Net day offset from the day set at construction: +1 per next tap and -1 per previous tap,
     * back to 0 after today.
     */
    var i = 0
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        initViews()
    }

    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributes,
        defStyleAttr
    ) {
        initViews()
    }


    /**
     * Clears hour, minute and second of ca, empties the shared cross-day list and sends the same
     * day to the time view again; the list's size appears only in the log line.
     */
    fun setMeetingList(meetingList: List<MeetingInfoEntity>?) {
        Util.print("设置会议: ${meetingList?.size ?: 0}")
        ca.set(Calendar.HOUR_OF_DAY, 0)
        ca.set(Calendar.MINUTE, 0)
        ca.set(Calendar.SECOND, 0)
        MeetingStorage.crossDayMeetings.clear()
        binding.meetingCalendarView.setViewDay(ca)
    }



    private fun initViews() {
        binding =
            ViewMeetingCalendarPagerBinding.inflate(LayoutInflater.from(context), this, true)
        // Milliseconds are not cleared here, but setViewDay zeroes seconds and milliseconds on its
        // own copy, so the axis bounds stay exact.
        ca.set(Calendar.HOUR_OF_DAY, 0)
        ca.set(Calendar.MINUTE, 0)
        ca.set(Calendar.SECOND, 0)
        binding.tvDayTime.text = TimeUtil.getDateStr(ca.time.time)
        binding.imgAddDay.setOnClickListener {
            // The add changes ca itself, so the label and the time view both read the new day;
            // setViewDay copies the calendar, so later taps do not move bounds it has already set.
            ca.add(Calendar.DATE, 1)
            binding.tvDayTime.text = TimeUtil.getDateStr(ca.time.time)
            binding.meetingCalendarView.setViewDay(ca)
            i++
        }
        binding.imgCutDay.setOnClickListener {
            ca.add(Calendar.DATE, -1)
            binding.tvDayTime.text = TimeUtil.getDateStr(ca.time.time)
            binding.meetingCalendarView.setViewDay(ca)
            i--
        }

        binding.tvToday.setOnClickListener {
            // Example: two next taps and one previous leave i = 1, so this adds -1 day and returns
            // to the day shown at construction, which need not be the current date if midnight has
            // passed since then.
            ca.add(Calendar.DATE, -i)
            binding.tvDayTime.text = TimeUtil.getDateStr(ca.time.time)
            binding.meetingCalendarView.setViewDay(ca)
            i = 0
        }
    }


}
