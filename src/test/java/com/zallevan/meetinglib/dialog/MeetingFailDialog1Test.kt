/*
 * Shows MeetingFailDialog1 over a plain Activity with a title and a value. It checks they land in
 * errorTitleTv and errorValueTv, and that clicking btConfirm dismisses the dialog.
 */
package com.zallevan.meetinglib.dialog

import android.app.Activity
import android.widget.TextView
import com.zallevan.meetinglib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeetingFailDialog1Test {

    @Test
    fun showsTitleAndValueAndClosesOnConfirm() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // show returns a nullable dialog; it is asserted non-null here so its views can be looked
        // up.
        val dialog = MeetingFailDialog1.Builder(activity).show("Booking failed", "Room is taken")!!

        assertTrue(dialog.isShowing)
        assertEquals("Booking failed", dialog.findViewById<TextView>(R.id.errorTitleTv).text.toString())
        assertEquals("Room is taken", dialog.findViewById<TextView>(R.id.errorValueTv).text.toString())
        dialog.findViewById<TextView>(R.id.btConfirm).performClick()
        assertFalse(dialog.isShowing)
    }
}
