package com.zallevan.meetinglib.jobs

import com.zallevan.harness.AppHarness
import com.zallevan.meetinglib.service.mqtt.MqttMsgManager
import com.zallevan.monitor.DeviceMonitor
import com.zallevan.monitor.util.PreferencesUtils
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** J10 + J42 + J43/J44 from the app's start: credentials from the backend, the business client on the broker, pushed commands. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MqttFromStartTest {
    @After
    fun tearDown() {
        DeviceMonitor.getInstance(RuntimeEnvironment.getApplication()).stop()
        MqttMsgManager.INSTANCE.disconnect()
    }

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
            assertEquals(1, h.hardware.rebootCount)
        }
    }

    @Test
    fun metaSpaceModeStartsTheMonitorWhichFollowsRpcCommands() {
        AppHarness(withBroker = true).use { h ->
            val broker = h.broker!!
            h.backend.state.mqttConnectType = 2
            h.provision(101)
            h.launch(3000)
            val topic = "v1/gateway/rpc/" + h.deviceId
            h.await("monitor subscription to $topic") { broker.subscriptions.contains(topic) }
            // the server's RPC restartDevice: the hardware app reboots the device
            val data = JSONObject().put("method", "updateCommand")
                .put("params", JSONObject().put("paramsInfo", """{"updateCommand":"restartDevice"}"""))
            broker.publish(topic, JSONObject().put("data", data.toString()).toString())
            h.await("reboot") { h.hardware.rebootCount == 1 }
            assertEquals(1, h.hardware.rebootCount)
        }
    }
}
