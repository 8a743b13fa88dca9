package com.zallevan.monitor

import android.app.Activity
import android.app.Application
import android.widget.TextView
import com.zallevan.backendstandin.BackendStandIn
import com.zallevan.hardwarestandin.HardwareApp
import com.zallevan.hardwarestandin.HardwareStandIn
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.mqtt.MqttMsgManager
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.meetinglib.viewmodel.PanelViewModel
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.mqttstandin.Broker
import com.zallevan.signage.util.SnapShotUtil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The monitor ("meta-space") broker, mqttConnectType 2: RPC commands, screenshot, token; MonitorFromStartTest runs the rest from the start. */
@RunWith(RobolectricTestRunner::class)
class DeviceMonitorTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var broker: Broker
    private lateinit var backend: BackendStandIn
    private lateinit var hardware: HardwareApp
    private lateinit var vm: PanelViewModel
    private lateinit var monitor: DeviceMonitor
    private val id get() = PlatformUtil.getDeviceId()

    @Before
    fun start() {
        System.setProperty("robolectric.bindRealServices", "true")
        hardware = HardwareStandIn.install(app)
        broker = Broker.start()
        backend = BackendStandIn.start(0, "127.0.0.1", broker.port)
        backend.state.whitelist(id, "Test")
        CommonRepository.saveServerUrl(backend.baseUrl(), app)
        // Written before the view model is created, so the connect type is already stored when it
        // starts.
        PreferencesUtils.putInt(app, "mqttConnectType", 2)
        vm = PanelViewModel(app)
        Broker.await("device token", 10000) { vm.createDeviceSuccess.value == true }
        // as PanelView.updateDeviceMonitor / registerDeviceMonitor / VM.initDeviceMonitor do
        monitor = DeviceMonitor.getInstance(app)
        monitor.monitorSettings.apply {
            connectMetaMqtt = true
            mqttExtHost = "127.0.0.1"
            mqttExtPort = broker.port.toString()
            mqttUserName = "board"
            mqttPassWord = "secret"
            hostUrl = CommonRepository.getServerUrlNoVsk(app)
            // The token is copied only after the token wait, so the monitor holds the token the
            // backend actually issued.
            token = CommonRepository.getToken(app)
            tokenType = CommonRepository.getTokenType(app)
            deviceType = "MeetingBoard"
        }
        // getInstance returns a shared monitor, so it is stopped before registering with the
        // settings just filled in.
        monitor.stop()
        monitor.register(id)
        vm.initDeviceMonitor()
        // Both topics are subscribed on this one broker, the RPC topic by the monitor and the
        // meeting topic by the view model's link.
        Broker.await("subscriptions", 10000) {
            broker.subscriptions.containsAll(listOf("v1/gateway/rpc/$id", "meeting/boards/$id"))
        }
    }

    @After
    fun stop() {
        monitor.stop()
        MqttMsgManager.INSTANCE.disconnect()
        broker.stop()
        backend.stop()
    }

    /**
     * The envelope's "data" holds JSON text rather than a nested object, with method and
     * params.paramsInfo; paramsInfo here is itself passed as a string.
     */
    private fun rpc(method: String, paramsInfo: String) {
        val data = JSONObject().put("method", method).put("params", JSONObject().put("paramsInfo", paramsInfo))
        broker.publish("v1/gateway/rpc/$id", JSONObject().put("data", data.toString()).toString())
    }

    @Test
    fun rpcCommandsReachTheCallback() {
        rpc("updateCommand", """{"updateCommand":"restartApp"}""")
        Broker.await("restart", 10000) { vm.restartApp.value != null }
        // Cleared so the reload check below can only be satisfied by the update command.
        vm.isOpenMeeting.value = null
        rpc("updateCommand", """{"updateCommand":"update"}""")
        Broker.await("reload", 10000) { vm.isOpenMeeting.value == true }
        // the meeting topic on this broker goes to checkMsgCommand in mode 2
        broker.publish("meeting/boards/$id", """{"code":25,"data":{"id":3}}""")
        Broker.await("code 25", 10000) { vm.screenshot.value == 3 }
    }

    @Test
    fun screenshotIsUploadedAndItsUrlPublished() {
        // A real activity whose decor view is laid out at 200x100 gives the snapshot something to
        // capture.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(TextView(activity).apply { text = "panel" })
        activity.window.decorView.layout(0, 0, 200, 100)
        var file: java.io.File? = null
        // The test relies on the success callback having set file by the time uploadSnapShot
        // returns; the error callback fails the test.
        SnapShotUtil.uploadSnapShot(activity, { f, _ -> file = f }, { throw AssertionError(it) })
        // 11 is the screenshot id, expected back in the telemetry message.
        monitor.onScreenCapture(11, null, file!!, "screenshot", null)
        Broker.await("image url", 10000) { broker.message("v1/gateway/telemetry/meeting/screenshot") != null }
        // The payload is an object keyed by device id whose value is an array; the first entry
        // describes this screenshot.
        val shot = JSONObject(broker.message("v1/gateway/telemetry/meeting/screenshot")!!).getJSONArray(id).getJSONObject(0)
        assertEquals(11, shot.getInt("id"))
        // The image URL must point at the backend's /files/ path.
        assertTrue(shot.getString("imageUrl").startsWith(backend.baseUrl() + "/files/"))
    }

    @Test
    fun aStaleTokenIsRenewed() {
        val old = CommonRepository.getToken(app)
        // Removing the token on the server side makes the board's stored token stale.
        backend.state.tokens.remove(old)
        vm.loadInitData() // its calls get 401 and BaseService asks for a new device token
        Broker.await("new token", 10000) { CommonRepository.getToken(app) != old }
        assertNotEquals("", CommonRepository.getToken(app))
        // The monitor's settings must follow the renewed token, not keep the old one.
        assertEquals(CommonRepository.getToken(app), monitor.monitorSettings.token)
    }
}
