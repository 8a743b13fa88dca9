package com.zallevan.meetinglib.view.meetingtime

import org.robolectric.RuntimeEnvironment
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MeetingTimeGridViewTest {

    @Test
    fun meetingMarksItsQuarterHoursBusy() {
        val grid = MeetingTimeGridView(RuntimeEnvironment.getApplication())
        val day = Calendar.getInstance().apply { set(2024, Calendar.MAY, 6, 0, 0, 0); set(Calendar.MILLISECOND, 0) }
        grid.initTime(day)
        val at = { h: Int, m: Int -> (day.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, m) }.timeInMillis }
        grid.setMeetingList(listOf(MeetingInfoEntity().apply {
            startTime = at(9, 10)
            endTime = at(10, 0)
        }))

        val busy = grid.itemViews.indices.filter { grid.itemViews[it].hasBusy }
        // 09:00, 09:15, 09:30 and 09:45 of the 96 quarter-hour cells.
        assertEquals(96, grid.itemViews.size)
        assertEquals(listOf(36, 37, 38, 39), busy)
    }
}
