/*
 * A header cell that shows the hour and minute of its start calendar above the grid. It does all
 * its work once, in the constructor: it inflates its layout, writes the formatted start time into
 * its label and logs the same text. The gridView argument is accepted but not stored, and index is
 * reset to -1.
 */
package com.zallevan.meetinglib.view.meetingtime

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.zallevan.meetinglib.databinding.ViewMeetingTimeTopItemBinding
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import java.util.Calendar

class MeetingTimeTopItemView : RelativeLayout {
    lateinit var startCal: Calendar
    var index: Int = -1
        public set(value) {
            field = value

        }


    constructor(context: Context?, cal: Calendar, gridView: MeetingTimeGridView) : super(context) {
        index = -1

        // Assigned before init, which formats this calendar into the label.
        this.startCal = cal
        init()
    }

    private lateinit var binding: ViewMeetingTimeTopItemBinding

    private fun init() {
        binding = ViewMeetingTimeTopItemBinding.inflate(LayoutInflater.from(context), this, true)
        //显示开始时间
        binding.tvTopTime.setText(TimeUtil.getTimeHourMinute(startCal.time))
        Util.print("******" + TimeUtil.getTimeHourMinute(startCal.time))
    }

}
