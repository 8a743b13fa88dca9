/*
 * Drives the room actions reached from the panel's settings pop-up under Robolectric. Each test
 * seeds meeting or room records, starts the panel, taps through the UI and then checks the room or
 * meeting fields the actions change. settingsItem is the shared route: it opens the bottom bar
 * only when hidden, taps rlSet, then taps one entry inside the latest pop-up window, so it can
 * only run after the panel has started. After the admin password, locking waits for a TipsDialog
 * confirmation, while unlocking and resuming take effect at once. Maintenance also waits for the
 * broker subscription so the server's room push can arrive.
 */
package com.zallevan.meetinglib.jobs

import android.view.View
import android.widget.TimePicker
import com.loper7.date_time_picker.dialog.CardDatePickerDialog
import com.zallevan.harness.AppHarness
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.dialog.DeviceListDialog
import com.zallevan.meetinglib.dialog.DeviceListRecoveryDialog
import com.zallevan.meetinglib.dialog.MaintainRoomDialog
import com.zallevan.meetinglib.dialog.TipsDialog
import com.zallevan.meetinglib.service.mqtt.MqttMsgManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The settings pop-up's room actions: privacy lock, maintenance, device repair. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoomActionsTest {

    /** Tap on the panel → bottom bar → "settings" → the pop-up item [id]. */
    private fun settingsItem(s: JobSteps, id: Int) {
        // rlEntirety is tapped only while the bottom bar is not shown, so a second call in the
        // same test does not tap it again.
        if (!s.panel.activityPanelBinding.bottomSetView.isShown) s.tap(R.id.rlEntirety)
        s.tap(R.id.rlSet)
        s.h.idle(200)
        // The entry is looked up inside the most recently shown PopupWindow's content view, so
        // this has to follow the rlSet tap and the idle that lets the pop-up appear.
        s.tap(id, shadowOf(s.h.app).latestPopupWindow.contentView)
        s.h.idle(200)
    }

    /**
     * Locking is confirmed in two steps: after the password the lock status must still be 0 while
     * the TipsDialog is open, and only the dialog's confirm turns it to 1 with the success toast.
     */
    @Test
    fun lockAsksFirstUnlockAtOnce() = AppHarness().use { h ->
        val s = JobSteps(h)
        val m = s.meeting(-10, 50)
        // Status 2 is the signed-in value, the one UserActionsTest expects after a successful
        // sign-in.
        m.checkInStatus = 2
        s.start()
        settingsItem(s, R.id.tv_lock_infrared)
        s.password("admin", "admin123")
        val tips = s.awaitDialog<TipsDialog>()
        assertEquals(0, m.redLockStatus)
        s.tap(tips, R.id.btConfirm)
        h.await("locked") { m.redLockStatus == 1 }
        s.awaitToast(R.string.red_locked_success)
    }

    /**
     * A room already locked (status 1) is unlocked right after the password: the status returns to
     * 0 and no TipsDialog is left open.
     */
    @Test
    fun unlockSendsAtOnce() = AppHarness().use { h ->
        val s = JobSteps(h)
        val m = s.meeting(-10, 50)
        m.checkInStatus = 2
        m.redLockStatus = 1
        s.start()
        settingsItem(s, R.id.tv_lock_infrared)
        s.password("admin", "admin123")
        h.await("unlocked") { m.redLockStatus == 0 }
        assertTrue(h.dialog<TipsDialog>() == null)
    }

    /**
     * Sets a maintenance end through MaintainRoomDialog and its card date picker, checks the
     * stored end time to the hour, then checks that the overlay appears once the window opens.
     */
    @Test
    fun maintainRoomUntilAChosenTime() = AppHarness(withBroker = true).use { h ->
        val s = JobSteps(h)
        val room = s.state.rooms[101]!!
        // the enum singleton keeps the first test's Application; a device has only one
        MqttMsgManager::class.java.getDeclaredField("mContext").apply { isAccessible = true }.set(MqttMsgManager.INSTANCE, h.app)
        s.start()
        // The menu is opened only once the board topic is subscribed, so the later room push has a
        // listener.
        h.await("the business broker") { h.broker!!.subscriptions.contains("meeting/boards/" + h.deviceId) }
        settingsItem(s, R.id.tv_meeting_room_maintain)
        s.password("admin", "admin123")
        val d = s.awaitDialog<MaintainRoomDialog>()
        s.tap(d, R.id.rlEndTime)
        val picker = s.awaitDialog<CardDatePickerDialog>()
        // the end a day later at the whole hour the picker shows (minute 0, the date kept at any time of day), as a person sets it
        val end = picker.chosenMillis() - (picker.chosenMillis() % 3600000L)
        val tp = findPicker(picker.window!!.decorView)
        val c = java.util.Calendar.getInstance().apply { timeInMillis = end }
        // Only the hour goes into the TimePicker and the minute is forced to 0; the picker's date
        // is left as it was.
        tp.hour = c.get(java.util.Calendar.HOUR_OF_DAY)
        tp.minute = 0
        (((picker.window!!.decorView.findViewById<View>(android.R.id.content) as android.view.ViewGroup)
            .getChildAt(0) as android.view.ViewGroup).let { root ->
            val buttons = root.getChildAt(root.childCount - 1) as android.view.ViewGroup
            // The confirm button is taken as the last child of the root's last child, which
            // depends on the picker library's layout order.
            h.touch(buttons.getChildAt(buttons.childCount - 1))
        })
        s.tap(d, R.id.btConfirmRoom)
        h.await("maintained") { room.endMaintainTime != 0L }
        // The expected value is the hour truncated again, so the stored end must match the chosen
        // hour with no leftover minutes, seconds or milliseconds.
        assertEquals(c.apply { set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0) }.timeInMillis,
            room.endMaintainTime)
        // the window opens a minute after the request (the dialog's default start); the server's room push (code 14)
        // then shows the overlay, with no wait for a poll
        val overlay = s.panel.activityPanelBinding.meetingMaintainView
        assertFalse(overlay.isShown)
        // 90000 ms leaves room for the one-minute start delay.
        h.await("the maintenance overlay", 90000) { overlay.isShown }
    }

    /**
     * Searches the view tree for a TimePicker. Direct children that are pickers are kept, and
     * ViewGroup children are searched recursively; runCatching turns a subtree with no picker
     * (first() on an empty list) into null. The final first() throws NoSuchElementException if no
     * branch holds a picker.
     */
    private fun findPicker(v: View): TimePicker = if (v is TimePicker) v else
        (0 until (v as android.view.ViewGroup).childCount).mapNotNull { i ->
            v.getChildAt(i).let { c -> if (c is TimePicker) c else if (c is android.view.ViewGroup) runCatching { findPicker(c) }.getOrNull() else null }
        }.first()

    /**
     * A window that started a minute ago and ends in an hour shows the overlay from the start;
     * resuming with the password clears it.
     */
    @Test
    fun resumeRoomUnderMaintenance() = AppHarness().use { h ->
        val s = JobSteps(h)
        val room = s.state.rooms[101]!!
        room.startMaintainTime = s.state.now() - 60000
        room.endMaintainTime = s.state.now() + 3600000
        s.start()
        // the overlay's top layer is the one a finger reaches
        val overlay = s.panel.activityPanelBinding.meetingMaintainView
        assertTrue(overlay.isShown)
        s.tap(R.id.btResumeUse, overlay.getChildAt(overlay.childCount - 1))
        s.password("admin", "admin123")
        // 0 is the cleared end time, the value the maintenance test waits to see change.
        h.await("resumed") { room.endMaintainTime == 0L }
        s.awaitToast(R.string.successful_repair)
    }

    /**
     * Reports the room's first device as faulty without a password, then recovers it, which does
     * ask for the admin password.
     */
    @Test
    fun reportDeviceThenRecoverIt() = AppHarness().use { h ->
        val s = JobSteps(h)
        val projector = s.state.rooms[101]!!.devices[0]
        s.start()
        settingsItem(s, R.id.tv_device_set)
        val list = s.awaitDialog<DeviceListDialog>()
        // The pause lets the device list fill before its ll_select is tapped.
        h.idle(300)
        s.tap(list, R.id.ll_select)
        s.tap(list, R.id.btConfirmRoom)
        // 1 is the reported state; recovery must bring it back to 0.
        h.await("reported") { projector.state == 1 }
        // the panel learns the device state with the room data; recovery then asks who recovers it
        s.panel.activityPanelBinding.panelViewModel!!.loadMeetingRoomInfo()
        h.idle(1000)
        settingsItem(s, R.id.tv_device_recovery)
        s.password("admin", "admin123")
        val rec = s.awaitDialog<DeviceListRecoveryDialog>()
        h.idle(300)
        s.tap(rec, R.id.ll_select)
        s.tap(rec, R.id.btConfirmRoom)
        h.await("recovered") { projector.state == 0 }
    }
}
