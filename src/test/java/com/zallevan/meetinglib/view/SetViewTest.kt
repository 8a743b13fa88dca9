/*
 * Inflates a SetView and checks that the open-door entry's visibility follows only the first
 * argument of setShow: hidden for false, shown for true while the second argument stays false.
 */
package com.zallevan.meetinglib.view

import android.view.View
import com.zallevan.meetinglib.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SetViewTest {

    @Test
    fun openDoorEntryFollowsTheRoomsDoorAlone() {
        val bar = SetView(RuntimeEnvironment.getApplication())
        val door = bar.findViewById<View>(R.id.rlOpenDoor)
        bar.setShow(false, false)
        assertEquals(View.GONE, door.visibility)
        // a room with a door and no lock
        bar.setShow(true, false)
        assertEquals(View.VISIBLE, door.visibility)
    }
}
