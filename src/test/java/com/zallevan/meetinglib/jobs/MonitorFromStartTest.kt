package com.zallevan.meetinglib.jobs

import com.zallevan.harness.AppHarness
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The monitor broker (mqttConnectType 2) from the app's start: RPC commands, log upload, upgrade and heartbeat. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonitorFromStartTest {
    @Test
    fun metaSpaceModeStartsTheMonitorWhichFollowsRpcCommandsAndBeats() {
        AppHarness(withBroker = true).use { h ->
            val broker = h.broker!!
            h.backend.state.mqttConnectType = 2
            h.provision(101)
            h.launch(3000)
            val started = System.currentTimeMillis()
            val topic = "v1/gateway/rpc/" + h.deviceId
            h.await("monitor subscription to $topic") { broker.subscriptions.contains(topic) }
            fun rpc(method: String, paramsInfo: JSONObject) {
                val data = JSONObject().put("method", method)
                    .put("params", JSONObject().put("paramsInfo", paramsInfo.toString()))
                broker.publish(topic, JSONObject().put("data", data.toString()).toString())
            }
            // the server's restartDevice: the hardware app reboots the device
            rpc("updateCommand", JSONObject().put("updateCommand", "restartDevice"))
            h.await("reboot") { h.hardware.rebootCount == 1 }
            // getLogs: zipped, uploaded, the URL published on the monitor broker
            rpc("updateCommand", JSONObject().put("updateCommand", "getLogs"))
            h.await("log url", 15000) { broker.message("v1/gateway/telemetry/meeting") != null }
            val log = JSONObject(broker.message("v1/gateway/telemetry/meeting")!!).getJSONArray(h.deviceId)
            assertTrue(log.getJSONObject(0).getString("logUrl").startsWith(h.backend.baseUrl() + "/files/"))
            // remoteUpgrade: the package fetched from its URL, then installed by the hardware app
            val apk = ByteArray(4096) { (it * 7).toByte() }
            h.backend.state.files["meeting.apk"] = apk
            rpc("remoteUpgrade", JSONObject().put("packageUrl", h.backend.baseUrl() + "/files/meeting.apk")
                .put("versionCode", 300).put("packageName", h.app.packageName))
            h.await("install", 20000) { h.hardware.lastInstallPackage != null }
            assertEquals(h.app.packageName, h.hardware.lastInstallPackage)
            assertArrayEquals(apk, File(h.hardware.lastInstallPath).readBytes())
            // the heartbeat thread beats every 60 s (its first beat, at register, precedes the connection)
            h.await("heartbeat", 90000 - (System.currentTimeMillis() - started)) {
                broker.message("edge/virsical/device") != null
            }
            val beat = JSONObject(broker.message("edge/virsical/device")!!)
            assertEquals(h.deviceId, beat.getString("deviceId"))
            assertEquals("MeetingBoard", beat.getString("deviceType"))
            assertTrue(beat.getJSONObject("data").getInt("availableRAM") > 0)
        }
    }
}
