/*
 * Runs binding against the backend behind PanelHost: the device's registration, the room tree
 * offered in BindRoomDialog, the bind request, and what the panel stores afterwards. Every wait
 * goes through host.run, whose result the assertions check. stop tears the host down after each
 * test.
 */
package com.zallevan.meetinglib.jobs

import androidx.recyclerview.widget.RecyclerView
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.dialog.BindRoomDialog
import com.zallevan.meetinglib.dialog.HomeDialog
import com.zallevan.meetinglib.repository.CommonRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Binding from the room tree, bind status and MQTT credentials, a stale token. */
@RunWith(RobolectricTestRunner::class)
class BindingTest {
    private val host = PanelHost()

    @After
    fun stop() = host.stop()

    /** A registered device with the server stored starts, gets its token and offers the room tree. */
    private fun bindDialog(): BindRoomDialog {
        // whitelist registers this deviceId with the backend before launch, so the panel can
        // obtain its token.
        host.backend.state.whitelist(host.deviceId, "panel")
        host.serverUrl().launch()
        assertTrue(host.run(5000) {
            // Elvis binds tighter than >, so a missing dialog, list or adapter counts as 0 items
            // and the condition stays false.
            host.dialog<BindRoomDialog>()?.findViewById<RecyclerView>(R.id.roomList)?.adapter?.itemCount ?: 0 > 0
        })
        return host.dialog<BindRoomDialog>()!!
    }

    private fun pick(dialog: BindRoomDialog, search: String) {
        host.type(dialog, R.id.searchEt, search)
        val list = dialog.findViewById<RecyclerView>(R.id.roomList)
        // The search must narrow the tree to exactly one room. The short run lets the list settle
        // before its first row is touched.
        assertEquals(1, list.adapter!!.itemCount)
        host.run(200)
        // The touch goes to the row's room layout; bindRoomBtn then sends the bind for the
        // selected room.
        host.touch(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.room_list_row_room_ll))
        host.click(dialog, R.id.bindRoomBtn)
    }

    @Test
    fun roomPickedBySearchIsBound() {
        val dialog = bindDialog()
        pick(dialog, "yellow")
        assertTrue(host.run(5000) { host.toasted(host.app.getString(R.string.bind_success)) })
        // Searching "yellow" leads to room 102. The backend records it, the preferences hold its
        // id and name, and the dialog closes.
        assertEquals(102, host.backend.state.devices[host.deviceId]!!.roomId)
        assertEquals("102", CommonRepository.getRoomId(host.app))
        assertEquals("黄河厅", CommonRepository.getRoomName(host.app))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun boundDeviceGetsItsRoomAndMqttCredentials() {
        // boundTo(101) starts the device already bound, so neither HomeDialog nor BindRoomDialog
        // should appear.
        host.boundTo(101).launch()
        val device = host.backend.state.devices[host.deviceId]!!
        // The password preference matching the backend marks the credential fetch as done. The
        // user name is "board-" plus the device id, and the host is the local backend's address.
        assertTrue(host.run(5000) { host.pref("mqttPassword") == device.mqttPassword })
        assertEquals("101", CommonRepository.getRoomId(host.app))
        assertEquals("board-" + host.deviceId, host.pref("mqttUserName"))
        assertEquals("127.0.0.1", host.pref("mqttExHost"))
        assertNull(host.dialog<HomeDialog>())
        assertNull(host.dialog<BindRoomDialog>())
    }

    @Test
    fun staleTokenIsRenewedOn401() {
        val dialog = bindDialog()
        val device = host.backend.state.devices[host.deviceId]!!
        // Issuing a token here leaves the panel holding an outdated one, so its bind is refused
        // with 401.
        val fresh = host.backend.state.issueDeviceToken(device)
        pick(dialog, "yellow")
        // the bind is answered 401; the panel fetches a new token and sends the bind again
        assertTrue(host.run(5000) { host.toasted(host.app.getString(R.string.bind_success)) })
        assertEquals(102, device.roomId)
        // The renewal issues yet another token, so the stored currenttoken equals the backend's
        // latest and differs from fresh.
        assertEquals(device.token, host.pref("currenttoken"))
        assertTrue(fresh != device.token)
        // revoked again before a poll: the poll's meetings arrive with no wait for the next one
        host.backend.state.issueDeviceToken(device)
        // Room 102 was just bound. The meeting starts 600000 ms (10 minutes) from now and ends 10
        // minutes after that.
        host.backend.state.addMeeting(102, "Retro", host.backend.state.now() + 600000, host.backend.state.now() + 1200000, null, 3)
        val vm = host.panel.activityPanelBinding.panelViewModel!!
        vm.loadMeetingData()
        assertTrue(host.run(5000) { vm.meetingDatas.value.orEmpty().any { it.meetingName == "Retro" } })
    }
}
