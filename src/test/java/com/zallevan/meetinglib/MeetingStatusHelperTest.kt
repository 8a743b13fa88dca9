/*
 * Checks the button flags MeetingStatusHelper derives from three inputs set in a fixed order:
 * system config, then meeting list, then room. room() turns every reserve and extend switch on and
 * keeps the room open all day, so only the meeting JSON and syncType decide each outcome.
 */
package com.zallevan.meetinglib

import com.google.gson.Gson
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.service.http.restful.result.MeetingResult
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingStatusHelperTest {

    private fun room(syncType: Int = 0) = MeetingRoomInfo().apply {
        showBtnReserve = 1
        enableFastReserve = 1
        enableCommonReserve = 1
        showExtend = 1
        openStartTime = "00:00"
        openEndTime = "23:59"
        this.syncType = syncType
    }

    private fun meeting(json: String) =
        MeetingInfoEntity(Gson().fromJson(json, MeetingResult.Meeting::class.java))

    @Test
    fun startedMeetingInSignWindowOffersSignInExtendEndAndReserve() {
        MeetingStatusHelper.setMeetingConfig(true)
        // A started meeting (status 1) that is current and inside its sign-in window. With the
        // default room this is enough for all four buttons to show.
        MeetingStatusHelper.setMeetingData(listOf(meeting("""{"status":1,"withinSignTime":true,"iscurrent":true}""")), null)
        MeetingStatusHelper.setRoomInfo(room())

        assertTrue(MeetingStatusHelper.showSignInBtn)
        assertTrue(MeetingStatusHelper.showExtendBtn)
        assertTrue(MeetingStatusHelper.showEndBtn)
        assertTrue(MeetingStatusHelper.showReserveBtn)
    }

    @Test
    fun synced365RoomHidesReserveExtendAndEnd() {
        MeetingStatusHelper.setMeetingConfig(true)
        MeetingStatusHelper.setMeetingData(listOf(meeting("""{"status":1}""")), null)
        // syncType 1 is what is365MeetingRoom reports as a synced room. Reserve, extend and end
        // then stay hidden, although every room switch in room() is on.
        MeetingStatusHelper.setRoomInfo(room(syncType = 1))

        assertTrue(MeetingStatusHelper.is365MeetingRoom())
        assertFalse(MeetingStatusHelper.showReserveBtn)
        assertFalse(MeetingStatusHelper.showExtendBtn)
        assertFalse(MeetingStatusHelper.showEndBtn)
    }
}
