package com.zallevan.meetinglib.jobs

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zallevan.harness.AppHarness
import com.zallevan.meeting.AutoStartService
import com.zallevan.meeting.SocketHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.dialog.HomeDialog
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.monitor.util.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LanConfigTest {

    /** Sends [op] to the panel's UDP port on loopback until its reply arrives on [replies]. */
    private fun ask(replies: DatagramSocket, op: String, extra: Map<String, String> = emptyMap()): JsonObject {
        // Each request carries response_port, so the panel answers on the caller's reply socket.
        // The fixed timestamp 42 lets a test check that the panel echoes it as send_time.
        val msg = JsonObject().apply {
            addProperty("operation", op); addProperty("requires_response", true)
            addProperty("response_port", replies.localPort); addProperty("timestamp", 42L)
            extra.forEach { (k, v) -> addProperty(k, v) }
        }.toString().toByteArray()
        // Bytes of a reply beyond 2048 are lost, because receive stores at most the buffer's
        // length.
        val buf = ByteArray(2048)
        // A request sent before the listener is bound gets no answer, so each of up to 20 rounds
        // sends again and then waits for the reply socket's timeout. With the caller's 500 ms
        // timeout, that gives the panel about 10 s to bind.
        DatagramSocket().use { out ->
            repeat(20) {
                out.send(DatagramPacket(msg, msg.size, InetAddress.getLoopbackAddress(), 50500))
                try {
                    // Only p.length bytes are decoded, because the shared buffer may still hold
                    // the tail of an earlier, longer reply.
                    val p = DatagramPacket(buf, buf.size).also { replies.receive(it) }
                    // Returning from inside use and repeat leaves ask at once and closes the
                    // sending socket.
                    return JsonParser.parseString(String(p.data, 0, p.length)).asJsonObject
                } catch (e: SocketTimeoutException) { /* listener not bound yet */ }
            }
        }
        // All 20 rounds timed out; the operation's name goes into the failure.
        throw AssertionError("no reply to $op")
    }

    @Test
    fun udpConfigUpdateRefillsHomeDialogRebootReachesHardwareOtherOpsFail() {
        AppHarness().use { h ->
            PreferencesUtils.putString(h.app, SocketHelper.PRE_REPLY_HOST, "127.0.0.1")
            h.launch(2000)
            // MainActivity asked for the keep-alive service; Android creates it
            val service = Robolectric.buildService(AutoStartService::class.java,
                shadowOf(h.app).nextStartedService).create()
            // The service is destroyed in finally, so it is torn down even when an assertion
            // fails.
            try {
                // Port 0 lets the system pick a free loopback port; ask puts that port into every
                // request.
                DatagramSocket(0, InetAddress.getLoopbackAddress()).use { replies ->
                    replies.soTimeout = 500
                    // The URL is sent with host localhost, and the server-URL field is later
                    // checked against this exact string.
                    val server = h.backend.baseUrl().replace("127.0.0.1", "localhost")
                    val ok = ask(replies, "config_update",
                        mapOf("server_address" to server, "auth_id" to "ops@corp.test", "auth_key" to "s3cret"))
                    assertEquals("success", ok["status"].asString)
                    assertEquals(42L, ok["send_time"].asLong)
                    // the fields of HomeDialog's server and login steps (only the step in use shows)
                    fun field(id: Int) = h.dialog<HomeDialog>()?.findViewById<EditText>(id)?.text.toString()
                    // When no HomeDialog is shown, field yields the text "null", so the wait keeps
                    // polling until both credentials appear.
                    h.await("HomeDialog refilled") { field(R.id.etUser) == "ops@corp.test" && field(R.id.etPassword) == "s3cret" }
                    // startsWith, not equality, lets the field hold more after the sent address.
                    assertTrue(field(R.id.etServerUrl).startsWith(server))

                    assertEquals("success", ask(replies, "reboot")["status"].asString)
                    // The reply comes before the hardware side counts the reboot, so the count is
                    // awaited rather than asserted.
                    h.await("reboot over AIDL") { h.hardware.rebootCount == 1 }

                    val bad = ask(replies, "pull_logs")
                    assertEquals("failed", bad["status"].asString)
                    assertEquals("Unknown operation: pull_logs", bad["error"].asString)
                }
            } finally {
                service.destroy()
            }
        }
    }

    @Test
    fun clockTickRefreshesBoardAndConfigActionClosesIt() {
        AppHarness().use { h ->
            h.provision(101)
            val activity = h.launch(3000)
            val clock = activity.findViewById<TextView>(R.id.tvCurrentTime)
            // Setting the text to "stale" first proves that the tick, not the launch, wrote the
            // time.
            clock.text = "stale"
            h.app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
            h.idle(200)
            assertEquals(TimeUtil.getSimpleFullDateStrNoSec_(System.currentTimeMillis()), clock.text.toString())

            // setPackage limits the broadcast to the app's own package.
            h.app.sendBroadcast(Intent(activity.CONFIG_ACTION).setPackage(h.app.packageName))
            h.idle(200)
            assertTrue(activity.isFinishing)
        }
    }
}
