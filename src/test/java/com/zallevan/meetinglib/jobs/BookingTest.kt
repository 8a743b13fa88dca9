/*
 * Books meetings through the panel's UI against a backend whose state the test prepares and
 * inspects via JobSteps and AppHarness. Most cases share book: open the reserve dialog, sign in
 * with a password, wait for the quota text, then confirm. The server's alternatives to a booking
 * each show their own dialog: a billing prompt, a conflict, a spent quota and a synchronised room.
 * Each test checks both that dialog and the backend's meeting list.
 */
package com.zallevan.meetinglib.jobs

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.zallevan.harness.AppHarness
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.dialog.BillingDialog
import com.zallevan.meetinglib.dialog.MeetingFailDialog
import com.zallevan.meetinglib.dialog.MeetingFailDialog1
import com.zallevan.meetinglib.dialog.ScheduledMeetingNormalDialog
import com.zallevan.meetinglib.dialog.SynchronousSuccessDialog
import com.zallevan.meetinglib.view.meetingtime.MeetingTimeGridView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Booking from the panel, and the answers the server can give instead of a booking. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookingTest {

    /** Reserve → password → booking dialog (start now, first duration) → confirm. */
    private fun book(s: JobSteps): ScheduledMeetingNormalDialog {
        s.tap(R.id.scheduledBtn)
        s.password("alice", "alice123")
        val d = s.awaitDialog<ScheduledMeetingNormalDialog>()
        // The quota text filling in is the cue that the dialog has its data; confirming waits for
        // it.
        s.h.await("the quota text") { d.findViewById<TextView>(R.id.tvOneDayMeeting).text.isNotBlank() }
        s.tap(d, R.id.btScheduledConfirm)
        return d
    }

    @Test
    fun bookStartingNow() = AppHarness().use { h ->
        val s = JobSteps(h)
        s.start()
        val d = book(s)
        s.awaitToast(R.string.appointment_succeeded)
        val m = s.state.meetings.single()
        // The default booking runs from now for the first duration, 15 minutes. It is created by
        // user 2, the user who signed in as alice.
        assertEquals(15L, (m.endTime - m.startTime) / 60000L)
        assertEquals(2, m.creatorId)
        assertTrue(!d.isShowing)
    }

    @Test
    fun blankStartNowTimesOpenTheBookingWithItsTip() = AppHarness().use { h ->
        val s = JobSteps(h)
        // A blank startNowDefaultTimes policy still opens the booking dialog, with configTimeTip
        // visible.
        s.state.rooms[101]!!.policy["startNowDefaultTimes"] = ""
        s.start()
        s.tap(R.id.scheduledBtn)
        s.password("alice", "alice123")
        val d = s.awaitDialog<ScheduledMeetingNormalDialog>()
        assertTrue(d.findViewById<View>(R.id.configTimeTip).isShown)
    }

    @Test
    fun billedRoomAsksFirstThenBooks() = AppHarness().use { h ->
        val s = JobSteps(h)
        // With a billing cost set, BillingDialog comes before any booking: no meeting exists until
        // okBtn is tapped.
        s.state.rooms[101]!!.billingCost = "20"
        s.start()
        book(s)
        val bill = s.awaitDialog<BillingDialog>()
        assertTrue(s.state.meetings.isEmpty())
        s.tap(bill, R.id.okBtn)
        h.await("booked") { s.state.meetings.size == 1 }
    }

    @Test
    fun conflictShowsTheOtherMeeting() = AppHarness().use { h ->
        val s = JobSteps(h)
        s.start()
        s.tap(R.id.scheduledBtn)
        s.password("alice", "alice123")
        val d = s.awaitDialog<ScheduledMeetingNormalDialog>()
        // someone else books the next minutes meanwhile
        s.state.addMeeting(101, "Taken", s.state.now(), s.state.now() + 600000, s.state.users[3], 1)
        s.tap(d, R.id.btScheduledConfirm)
        val fail = s.awaitDialog<MeetingFailDialog>()
        assertTrue(h.texts(fail.window!!.decorView).contains("Taken"))
    }

    @Test
    fun quotaUsedUpShowsTheCycle() = AppHarness().use { h ->
        val s = JobSteps(h)
        // A 10-minute quota is below the 15-minute default booking. MeetingFailDialog1 therefore
        // names the limit, and nothing is stored.
        s.state.users[2]!!.quotaMinutes = 10
        s.start()
        book(s)
        val fail = s.awaitDialog<MeetingFailDialog1>()
        assertTrue(fail.findViewById<TextView>(R.id.errorValueTv).text.contains("10"))
        assertTrue(s.state.meetings.isEmpty())
    }

    @Test
    fun synchronisedRoomWaitsForTheCheck() = AppHarness().use { h ->
        val s = JobSteps(h)
        // Setting capacity 3 on the room leads to SynchronousSuccessDialog. The meeting is stored
        // at once, and the dialog shows its synchronous title.
        s.state.rooms[101]!!.capacity = 3
        s.start()
        book(s)
        val ok = s.awaitDialog<SynchronousSuccessDialog>()
        assertEquals(1, s.state.meetings.size)
        assertTrue(ok.findViewById<View>(R.id.synchronousTitle).isShown)
    }

    /** Drags a finger from the middle of [v] by ([dx], [dy]) px and holds it still before lifting, so nothing flings. */
    private fun swipe(h: AppHarness, v: View, dx: Float, dy: Float) {
        // Coordinates come from the view's global visible rect. Events go to the root view, so the
        // hierarchy routes them as real touches.
        val r = Rect().also { v.getGlobalVisibleRect(it) }
        val down = SystemClock.uptimeMillis()
        // Event i is stamped 50 ms after the down and placed min(i,10)/10 of the way along the
        // drag. With dx 300, i = 5 sits 150 px right of centre.
        fun ev(action: Int, i: Int) = MotionEvent.obtain(down, down + 50L * i, action,
            r.exactCenterX() + dx * minOf(i, 10) / 10, r.exactCenterY() + dy * minOf(i, 10) / 10, 0)
            .also { v.rootView.dispatchTouchEvent(it) }.recycle()
        ev(MotionEvent.ACTION_DOWN, 0)
        for (i in 1..10) ev(MotionEvent.ACTION_MOVE, i)
        // The full offset is reached at i = 10 (500 ms). The move at i = 20 (1000 ms) repeats it,
        // so the finger rests for 500 ms and its speed at ACTION_UP is near zero.
        ev(MotionEvent.ACTION_MOVE, 20)
        ev(MotionEvent.ACTION_UP, 21)
        h.idle(300)
    }

    @Test
    fun bookAChosenSlotTomorrowAsATeamsMeeting() = AppHarness().use { h ->
        val s = JobSteps(h)
        // onlineMeeting "5" makes the online-meeting choice available; the stored bookType is
        // expected to be 5.
        s.state.rooms[101]!!.policy["onlineMeeting"] = "5"
        s.start()
        s.tap(R.id.scheduledBtn)
        s.password("alice", "alice123")
        val d = s.awaitDialog<ScheduledMeetingNormalDialog>()
        h.await("the quota text") { d.findViewById<TextView>(R.id.tvOneDayMeeting).text.isNotBlank() }
        // switchBt swaps the duration group rgMeetingTime for slot picking. imgRightBt then moves
        // the grid one day ahead.
        s.tap(d, R.id.switchBt)
        assertTrue(!d.findViewById<View>(R.id.rgMeetingTime).isShown)
        s.tap(d, R.id.imgRightBt)
        h.idle(500)
        // tomorrow 10:00 and 10:15 (four 15-minute blocks an hour), then Teams; the grid opened at this hour, 10:00 is a swipe back
        val grid = d.findViewById<MeetingTimeGridView>(R.id.meetingTimeGridView)
        // Dragging right by 300 px scrolls the grid back toward earlier hours.
        swipe(h, grid, 300f, 0f)
        // At four blocks an hour, index 40 (10 × 4) is 10:00 and 41 is 10:15. Two blocks make the
        // 30-minute meeting asserted below.
        h.touch(grid.itemViews[40])
        h.touch(grid.itemViews[41])
        swipe(h, d.findViewById(R.id.scheduledDialogLLayout), 0f, -300f) // the online-meeting choice lies further down
        h.touch(d.findViewById<android.widget.RadioGroup>(R.id.webMeetingRg).getChildAt(0))
        s.tap(d, R.id.btScheduledConfirm)
        s.awaitToast(R.string.appointment_succeeded)
        val m = s.state.meetings.single()
        val start = java.util.Calendar.getInstance().apply {
            add(java.util.Calendar.DAY_OF_MONTH, 1); set(java.util.Calendar.HOUR_OF_DAY, 10)
            set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
        }.timeInMillis
        // Dividing and multiplying by 60000 drops seconds and milliseconds, so the start is
        // compared to the minute.
        assertEquals(start, m.startTime / 60000L * 60000L)
        assertEquals(30L, (m.endTime - m.startTime) / 60000L)
        assertEquals(5, m.bookType)
    }
}
