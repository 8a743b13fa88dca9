/*
 * Holds the sizes, time range, format and colours for drawing the meeting calendar's time axis;
 * defaultConfig returns a new instance with these defaults. Size properties are computed on every
 * read. minuteHeight always comes from a dimension resource, whatever is assigned. paddingLeft,
 * textSize and lineHeight treat their stored value as dp and return it converted to pixels.
 */
package com.zallevan.meetinglib.view.calendar

import android.graphics.Color
import android.graphics.Typeface
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.util.PlatformUtil

/**
 * Description: 会议日历视图配置
 */
class MeetingCalendarConfig {

     //默认开始时间
     var startHour = 0
     var startMinute = 0
     //默认结束时间
     var endHour = 23
     /**
      * The default range covers the whole day, 00:00 to 23:59.
      */
     var endMinute = 59
     //分钟对应的高度
     var minuteHeight = 3
        get() = BaseApplication.getContext().resources.getDimensionPixelSize(R.dimen.meeting_calendar_minute_height)
     //左侧距离
     var paddingLeft = 10f
        get() = convertPx(field)
     //左侧时间字体大小
     var textSize = 16f
        get() = convertPx(field)
     //分割线高度
     var lineHeight = 1f
        get() = convertPx(field)
     //时间格式
     var timeFormatter = "HH:mm"
     //字体颜色
     var timeColor: Int = Color.parseColor("#55ffffff")
     //当前时间字体颜色
     var currentTimeColor = Color.parseColor("#55FF5C4F")
    //字体
     var timeFont: Typeface? = null

    /**
     * Uses the application context, so it must be available whenever a size property is read.
     */
    fun convertPx(dp: Float): Float = PlatformUtil.dip2px(BaseApplication.getContext(), dp)

    companion object {
        fun defaultConfig(): MeetingCalendarConfig = MeetingCalendarConfig()
    }

}
