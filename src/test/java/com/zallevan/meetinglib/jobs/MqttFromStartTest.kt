package com.zallevan.meetinglib.jobs

import com.zallevan.harness.AppHarness
import com.zallevan.monitor.util.PreferencesUtils
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The business broker (mqttConnectType 1) from the app's start: credentials from the backend, the business client on the broker, pushed commands. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MqttFromStartTest {
    @Test
    fun boundPanelConnectsToTheBrokerAndFollowsItsCommands() {
        AppHarness(withBroker = true).use { h ->
            val broker = h.broker!!
            h.provision(101)
            h.launch(3000)
            val topic = "meeting/boards/" + h.deviceId
            h.await("subscription to $topic") { broker.subscriptions.contains(topic) }
            // the broker came from the backend's (decrypted) MQTT info
            assertEquals(broker.port.toString(), PreferencesUtils.getString(h.app, "mqttExPORT"))
            // code 1: the board reloads from the server, which now holds a meeting
            val s = h.backend.state
            val now = s.now()
            s.addMeeting(101, "Pushed review", now - 5 * 60000, now + 30 * 60000, s.users[2], 3)
            broker.publish(topic, """{"code":1,"data":null}""")
            h.await("reloaded meeting") { h.texts().contains("Pushed review") }
            // code 3: the hardware app reboots the device
            broker.publish(topic, """{"code":3,"data":null}""")
            h.await("reboot") { h.hardware.rebootCount == 1 }
            // code 4: the package is fetched from the server with the token, then the hardware app installs it
            val apk = ByteArray(4096) { it.toByte() }
            s.files["hw.apk"] = apk
            broker.publish(topic, """{"code":4,"data":{"version":200,"apkType":2,"downloadUrl":"/files/hw.apk"}}""")
            h.await("install", 20000) { h.hardware.lastInstallPackage != null }
            assertEquals("com.zallevan.hardware", h.hardware.lastInstallPackage)
            assertArrayEquals(apk, File(h.hardware.lastInstallPath).readBytes())
            // code 17: the logs zipped, uploaded, their URL published on the business broker
            broker.publish(topic, """{"code":17,"data":null}""")
            h.await("log url", 15000) { broker.message("v1/gateway/telemetry/meeting") != null }
            val log = JSONObject(broker.message("v1/gateway/telemetry/meeting")!!).getJSONArray(h.deviceId)
            assertTrue(log.getJSONObject(0).getString("logUrl").startsWith(h.backend.baseUrl() + "/files/"))
            // code 25: the screen captured, uploaded, its URL published with the task id
            broker.publish(topic, """{"code":25,"data":{"id":7}}""")
            h.await("screenshot url", 15000) { broker.message("v1/gateway/telemetry/meeting/screenshot") != null }
            val shot = JSONObject(broker.message("v1/gateway/telemetry/meeting/screenshot")!!).getJSONArray(h.deviceId).getJSONObject(0)
            assertEquals(7, shot.getInt("id"))
            val name = shot.getString("imageUrl").substringAfterLast("/files/")
            assertTrue(s.files.getValue(name).size > 0)
            assertEquals(1, h.hardware.rebootCount)
        }
    }

}
