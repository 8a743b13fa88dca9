/*
 * Checks how MeetingTimeGridView maps meetings onto a day of 96 quarter-hour cells. Each test
 * fixes the day at midnight with milliseconds cleared and calls initTime before setMeetingList. It
 * then collects the indices of cells whose hasBusy is set. The first test places one meeting
 * inside the day; the second places one that starts the day before and one that ends before the
 * last cell.
 */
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
        // A cell's index is hour * 4 + minute / 15, so 09:10 falls in cell 9 * 4 + 0 = 36.
        val at = { h: Int, m: Int -> (day.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, m) }.timeInMillis }
        grid.setMeetingList(listOf(MeetingInfoEntity().apply {
            startTime = at(9, 10)
            endTime = at(10, 0)
        }))

        val busy = grid.itemViews.indices.filter { grid.itemViews[it].hasBusy }
        // 09:00, 09:15, 09:30 and 09:45 of the 96 quarter-hour cells.
        assertEquals(96, grid.itemViews.size)
        // A meeting from 09:10 to 10:00 fills all of cell 36, where it starts. It ends exactly at
        // 10:00, the start of cell 40, so that cell stays free.
        assertEquals(listOf(36, 37, 38, 39), busy)
    }

    @Test
    fun meetingsAtTheDaysEdgesMarkTheFirstBlockAndSpareTheLast() {
        val grid = MeetingTimeGridView(RuntimeEnvironment.getApplication())
        val day = Calendar.getInstance().apply { set(2024, Calendar.MAY, 6, 0, 0, 0); set(Calendar.MILLISECOND, 0) }
        grid.initTime(day)
        // This adds minutes to midnight, so a negative hour reaches into the previous day: at(-2,
        // 0) is 22:00 the day before.
        val at = { h: Int, m: Int -> (day.clone() as Calendar).apply { add(Calendar.MINUTE, h * 60 + m) }.timeInMillis }
        // The first meeting is cut at the day's start and fills cells 0 to 3, up to 01:00. The
        // second fills cell 92 (23:00) through cell 94 and ends at 23:45, where cell 95 begins.
        grid.setMeetingList(listOf(
            MeetingInfoEntity().apply { startTime = at(-2, 0); endTime = at(1, 0) },
            MeetingInfoEntity().apply { startTime = at(23, 0); endTime = at(23, 45) }
        ))

        // From the day before until 01:00, and 23:00 until 23:45: the block from 23:45 stays free.
        assertEquals(listOf(0, 1, 2, 3, 92, 93, 94), grid.itemViews.indices.filter { grid.itemViews[it].hasBusy })
    }
}
