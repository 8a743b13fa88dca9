/*
 * Sets the shared MeetingStatusHelper open hours to 14:00 through 24:00 and builds a
 * MeetingTimeBarView. It then checks that setViewDay starts the bar at 14 and spans 600 minutes,
 * so "24:00" counts as the end of the day rather than the midnight that begins it.
 */
package com.zallevan.meetinglib.view.timebar

import com.zallevan.meetinglib.MeetingStatusHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MeetingTimeBarViewTest {

    @Test
    fun openHoursEndingAtMidnightShowTheWholeAfternoon() {
        // The open hours live on the shared helper and are set before the view is built and given
        // its day.
        MeetingStatusHelper.openStartTime = "14:00"
        MeetingStatusHelper.openEndTime = "24:00"
        val bar = MeetingTimeBarView(RuntimeEnvironment.getApplication())
        bar.setViewDay(Calendar.getInstance())

        assertEquals(14, bar.startCalendar.get(Calendar.HOUR_OF_DAY))
        // The millisecond difference divided by 60000 gives minutes: 14:00 to the next midnight is
        // 10 h, or 600.
        assertEquals(10 * 60L, (bar.endCalendar.timeInMillis - bar.startCalendar.timeInMillis) / 60000)
    }
}
