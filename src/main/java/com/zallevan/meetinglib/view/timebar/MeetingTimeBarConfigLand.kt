/*
 * Holds the landscape settings for the time bar, with the same range, format and color fields plus
 * a time-line color and height. Here textSize, timeLineHeight and meetingBarWidth are kept in dp
 * and converted to pixels on every read. lineHeight and currentTimeLineHeight are returned exactly
 * as stored.
 */
package com.zallevan.meetinglib.view.timebar

import android.graphics.Color
import android.graphics.Typeface

import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.util.PlatformUtil

class MeetingTimeBarConfigLand {
    var startHour = 8
    var startMinute = 0
    var endHour = 18
    var endMinute = 0

    /**
     * Six-digit strings carry no alpha, so they parse as fully opaque, unlike the #CC-prefixed
     * values below.
     */
    var timeColor = Color.parseColor("#FFFFFF")
    var timeLineColor = Color.parseColor("#66ffffff")
    var timeFont: Typeface? = null
    var currentTimeColor = Color.parseColor("#366099")

    var meetingBgColor = Color.parseColor("#FF2255C9")
    var notFinishMeetingBgColor = Color.parseColor("#CC299036")
    var signTimeMeetingBgColor = Color.parseColor("#CCFFB26A")

    var textSize = 18F
        get() = convertPx(field)

    var lineHeight = 1F

    var currentTimeLineHeight = 2F

    var timeLineHeight = 1F
        get() = convertPx(field)

    var meetingBarWidth = 15F
        get() = convertPx(field)

    var timeFormatter = "HH:mm"

    var showHourCount = 8

    var showHourPrefix = 2

    companion object {

        fun defaultConfig(): MeetingTimeBarConfigLand {
            return MeetingTimeBarConfigLand()
        }
    }

    fun convertPx(dp: Float): Float {
        return PlatformUtil.dip2px(BaseApplication.getContext(), dp).toFloat()
    }
}
