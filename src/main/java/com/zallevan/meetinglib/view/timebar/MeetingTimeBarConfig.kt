/*
 * Holds the settings for drawing the portrait meeting time bar: an hour range, text and bar
 * colors, sizes, a time format and how many hours to show, all mutable with defaults. The size
 * getters go through the application context on every read, so reading them needs that context.
 */
package com.zallevan.meetinglib.view.timebar

import android.graphics.Color
import android.graphics.Typeface

import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.util.PlatformUtil

class MeetingTimeBarConfig {
    var startHour = 8
    var startMinute: Int
    var endHour = 18
    var endMinute: Int

    /**
     * Color.parseColor reads these as #AARRGGBB, so the leading CC gives each color about 80%
     * opacity.
     */
    var timeColor = Color.parseColor("#CCffffff")
    var timeFont: Typeface? = null
    var currentTimeColor = Color.parseColor("#CCFF5C4F")

    var meetingBgColor = Color.parseColor("#CCFF5C4F")
    var notFinishMeetingBgColor = Color.parseColor("#CC299036")
    var signTimeMeetingBgColor = Color.parseColor("#CCFFB26A")

    // Always read from the dimension resource; the stored value is not used
    var textSize = 16F
        get() = BaseApplication.getContext().resources.getDimensionPixelSize(
            R.dimen.currency_margin_16
        ).toFloat()

    var lineHeight = 1F

    // Always read from the dimension resource; the stored value is not used
    var currentTimeLineHeight = 4F
        get() = BaseApplication.getContext().resources.getDimensionPixelSize(
            R.dimen.time_bar_time_height
        ).toFloat()

    /**
     * Stored in dp and converted to pixels by convertPx on each read, so assigning a pixel value
     * here gets scaled a second time.
     */
    var meetingBarWidth = 15F
        get() = convertPx(field)

    var timeFormatter = "HH:mm"

    var showHourCount = 10

    var showHourPrefix = 2

    /**
     * These two have no initializer, so they get 0 here, which makes the default range 8:00 to
     * 18:00.
     */
    init {
        startMinute = 0
        endMinute = 0
    }

    companion object {

        fun defaultConfig(): MeetingTimeBarConfig {
            return MeetingTimeBarConfig()
        }
    }

    fun convertPx(dp: Float): Float {
        return PlatformUtil.dip2px(BaseApplication.getContext(), dp).toFloat()
    }
}
