/*
 * Exercises the rules MeetingStatusHelper applies to the board: which sign-in controls show, when
 * the reserve button shows, and how occupancy pushes change the light. Each case goes through
 * board, which sets config, meetings and room in that order, so the flags read afterwards reflect
 * all three. setCapacityData then layers occupancy on top of the room last set.
 */
package com.zallevan.meetinglib

import com.google.gson.Gson
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.service.http.restful.result.CapacityData
import com.zallevan.meetinglib.service.http.restful.result.MeetingResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

/** The rules behind the board: sign-in windows, reserve switches and work hours, occupancy states. */
@RunWith(RobolectricTestRunner::class)
class PanelShowsRulesTest {

    /**
     * The defaults switch every reserve mode on, keep the room open all day and set the colours to
     * use 1, sign 3 and free 2. block runs last, so a case overrides only what it names.
     */
    private fun room(block: MeetingRoomInfo.() -> Unit = {}) = MeetingRoomInfo().apply {
        showBtnReserve = 1
        enableFastReserve = 1
        enableCommonReserve = 1
        showExtend = 1
        openStartTime = "00:00"
        openEndTime = "23:59"
        lightUseColor = 1
        lightSignColor = 3
        lightFreeColor = 2
        block()
    }

    private fun meeting(json: String) = MeetingInfoEntity(Gson().fromJson(json, MeetingResult.Meeting::class.java))

    /**
     * open goes to setMeetingConfig; passing false makes the system closed for the reserve check.
     */
    private fun board(meetings: List<MeetingInfoEntity>, info: MeetingRoomInfo, open: Boolean = true) {
        MeetingStatusHelper.setMeetingConfig(open)
        MeetingStatusHelper.setMeetingData(meetings, null)
        MeetingStatusHelper.setRoomInfo(info)
    }

    @Test
    fun signInWindows() {
        // first meeting not yet in its window, the next one is: the second sign-in view only
        board(listOf(meeting("""{"status":0,"withinSignTime":false}"""), meeting("""{"status":0,"withinSignTime":true}""")), room())
        assertFalse(MeetingStatusHelper.showSignInBtn)
        // Only the second meeting is inside its window, and the helper offers that one through the
        // second sign-in view rather than the main button.
        assertTrue(MeetingStatusHelper.showSecondSignView)
        // a room that needs no sign-in hides both, window or not
        board(listOf(meeting("""{"status":1,"withinSignTime":true}"""), meeting("""{"withinSignTime":true}""")), room { setShow(1) })
        assertFalse(MeetingStatusHelper.showSignInBtn)
        assertFalse(MeetingStatusHelper.showSecondSignView)
        // waiting for sign-in lights the sign colour (3 = blue)
        board(listOf(meeting("""{"status":1,"checkInStatus":1,"withinSignTime":true}""")), room())
        // A started meeting with checkInStatus 1 inside its window is expected to give ledType 4
        // together with the sign colour.
        assertEquals(4, MeetingStatusHelper.ledType)
        assertEquals(MeetingStatusHelper.LED_BLUE, MeetingStatusHelper.ledColors)
    }

    @Test
    fun reserveSwitchesAndWorkHours() {
        // An empty meeting list leaves the room free, so only the room settings and the open flag
        // decide showReserveBtn.
        val free = emptyList<MeetingInfoEntity>()
        // fast-only rooms: hidden unless beforeDays is 0
        board(free, room { enableCommonReserve = 0; beforeDays = 0 })
        assertTrue(MeetingStatusHelper.showReserveBtn)
        board(free, room { enableCommonReserve = 0; beforeDays = 2 })
        assertFalse(MeetingStatusHelper.showReserveBtn)
        // fast-only outside the work hours: hidden; with common booking: shown
        val hour = SimpleDateFormat("HH").format(Date()).toInt()
        val (from, to) = if (hour < 12) "13:00" to "14:00" else "01:00" to "02:00"
        board(free, room { enableCommonReserve = 0; beforeDays = 0; openStartTime = from; openEndTime = to })
        assertFalse(MeetingStatusHelper.showReserveBtn)
        // Same off-hours window, but with common booking left on, and the button shows. Here the
        // hours hide it only for a fast-only room.
        board(free, room { openStartTime = from; openEndTime = to })
        assertTrue(MeetingStatusHelper.showReserveBtn)
        // fast-only with approval needed, neither mode, master switch off, system closed, occupancy room
        board(free, room { enableCommonReserve = 0; beforeDays = 0; needAudit = 1 })
        assertFalse(MeetingStatusHelper.showReserveBtn)
        board(free, room { enableFastReserve = 0; enableCommonReserve = 0 })
        assertFalse(MeetingStatusHelper.showReserveBtn)
        board(free, room { showBtnReserve = 0 })
        assertFalse(MeetingStatusHelper.showReserveBtn)
        board(free, room(), open = false)
        assertFalse(MeetingStatusHelper.showReserveBtn)
        // capacity 12 hides the main QR code as well, not only the reserve button.
        board(free, room { capacity = 12 })
        assertFalse(MeetingStatusHelper.showReserveBtn)
        assertFalse(MeetingStatusHelper.showMainQrCode)
    }

    @Test
    fun occupancyStates() {
        // capacity 7 makes the room follow the sensor pushes below, starting from a free board.
        board(emptyList(), room { capacity = 7 })
        // push parses a CapacityData with the occupancy status and the infrared switch from JSON
        // and hands it to setCapacityData.
        fun push(status: Int, switch: Int) =
            MeetingStatusHelper.setCapacityData(Gson().fromJson("""{"status":$status,"infraredSwitch":$switch}""", CapacityData::class.java))
        // Status 1 becomes capacityHasOne 1 and the use colour 1 (LED_RED). Status 2 becomes 2 and
        // the sign colour 3 (LED_BLUE).
        push(1, 1)
        assertEquals(1, MeetingStatusHelper.capacityHasOne)
        assertEquals(MeetingStatusHelper.LED_RED, MeetingStatusHelper.ledColors)
        push(2, 1)
        assertEquals(2, MeetingStatusHelper.capacityHasOne)
        assertEquals(MeetingStatusHelper.LED_BLUE, MeetingStatusHelper.ledColors)
        // with the infrared switch off the last state stays
        push(0, 0)
        assertEquals(2, MeetingStatusHelper.capacityHasOne)
        // With the switch back on, status 0 is taken, and the free colour 2 gives LED_YELLOW.
        push(0, 1)
        assertEquals(0, MeetingStatusHelper.capacityHasOne)
        assertEquals(MeetingStatusHelper.LED_YELLOW, MeetingStatusHelper.ledColors)
    }
}
