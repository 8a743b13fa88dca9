/*
 * Checks how MeetingStatusHelper turns room settings into ledColors. The test fixes the meeting
 * list with setMeetingData, then sets the room with setRoomInfo, and reads ledColors only after
 * that last call. The helper is reached statically, so each step writes shared state that the next
 * one reads.
 */
package com.zallevan.meetinglib

import com.google.gson.Gson
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.service.http.restful.result.MeetingResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The room's state picks the light colour the server configured for it. */
@RunWith(RobolectricTestRunner::class)
class MeetingStatusHelperLedTest {

    /**
     * The argument named kind is written into capacity and disabled into visibility. The
     * assertions below pair the light setting 1 with LED_RED, 3 with LED_BLUE and 4 with LED_GREE.
     */
    private fun room(kind: Int = 0, disabled: Int = 0) = MeetingRoomInfo().apply {
        openStartTime = "00:00"
        openEndTime = "23:59"
        lightUseColor = 1
        lightFreeColor = 3
        lightSignColor = 4
        capacity = kind
        visibility = disabled
    }

    /**
     * Status 1 with checkInStatus 2 is the signed-in meeting, whose use colour lights a normal
     * room red.
     */
    private val signedIn = MeetingInfoEntity(Gson().fromJson("""{"status":1,"checkInStatus":2}""", MeetingResult.Meeting::class.java))

    @Test
    fun disabledRoomIsDarkEvenDuringAMeeting() {
        MeetingStatusHelper.setMeetingData(listOf(signedIn), null)
        MeetingStatusHelper.setRoomInfo(room())
        assertEquals(MeetingStatusHelper.LED_RED, MeetingStatusHelper.ledColors)
        // visibility 1 switches the light off even though the same signed-in meeting is still
        // loaded.
        MeetingStatusHelper.setRoomInfo(room(disabled = 1))
        assertEquals(MeetingStatusHelper.LED_OFF, MeetingStatusHelper.ledColors)
    }

    @Test
    fun occupancyRoomFollowsItsSensorNotTheMeetings() {
        MeetingStatusHelper.setMeetingData(listOf(signedIn), null)
        // With capacity 7, capacityHasOne picks the colour despite the signed-in meeting: 2 gives
        // the sign colour 4 (LED_GREE) and 0 gives the free colour 3 (LED_BLUE). Each assertion
        // follows a fresh setRoomInfo call made after capacityHasOne changes.
        MeetingStatusHelper.capacityHasOne = 2
        MeetingStatusHelper.setRoomInfo(room(kind = 7))
        assertEquals(MeetingStatusHelper.LED_GREE, MeetingStatusHelper.ledColors)
        MeetingStatusHelper.capacityHasOne = 0
        MeetingStatusHelper.setRoomInfo(room(kind = 7))
        assertEquals(MeetingStatusHelper.LED_BLUE, MeetingStatusHelper.ledColors)
    }
}
