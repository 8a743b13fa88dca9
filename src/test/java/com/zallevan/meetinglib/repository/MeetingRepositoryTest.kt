/*
 * Checks that meeting sync data and room settings survive a round trip through the local database
 * under Robolectric. The first test parses a server payload with Gson, stores it twice through
 * MeetingRepository and reads the rows back through the DaoManager session. The second saves room
 * info through MeetingRoomRepository, loads it again, and checks the theme that ThemeRepository
 * picks from it.
 */
package com.zallevan.meetinglib.repository

import com.google.gson.Gson
import com.zallevan.meetinglib.db.DaoManager
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.service.http.restful.result.MeetingResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingRepositoryTest {

    @Test
    fun meetingListIsStoredWithTheCurrentMeetingFirst() {
        // The payload holds the current meeting (7) under "meeting" and the upcoming ones (8, 9)
        // under "meetings"; storage must put the current one ahead of the rest.
        val data = Gson().fromJson(
            """{"meeting":{"meetingId":7,"name":"Now"},"meetings":[{"meetingId":8,"name":"Next"},{"meetingId":9,"name":"Later"}]}""",
            MeetingResult.Data::class.java
        )
        MeetingRepository.setMeetingEntity(data)
        // A second sync replaces the stored list instead of adding to it.
        MeetingRepository.setMeetingEntity(data)

        val stored = DaoManager.getDaoSession().meetingInfoEntityDao.loadAll()
        // Two stores and exactly three rows show replacement; had the second call appended, the
        // ids would read 7, 8, 9, 7, 8, 9.
        assertEquals(listOf(7, 8, 9), stored.map { it.meetingId })
        assertTrue(stored[0].isCurrent())
        assertFalse(stored[1].isCurrent())
    }

    @Test
    fun roomInfoSurvivesSaveAndLoadAndPicksItsTheme() {
        val info = Gson().fromJson("""{"showBtnReserve":1,"openStartTime":"08:00","openEndTime":"20:00","bordStyleType":3}""", MeetingRoomInfo::class.java)
        MeetingRoomRepository.save(info)

        val loaded = MeetingRoomRepository.load()!!
        assertEquals(1, loaded.showBtnReserve)
        assertEquals("20:00", loaded.openEndTime)
        // Nothing sets the theme directly; it must come from the saved info, whose bordStyleType
        // is 3.
        assertEquals(ThemeRepository.THEME_LAND, ThemeRepository.getTheme())
    }
}
