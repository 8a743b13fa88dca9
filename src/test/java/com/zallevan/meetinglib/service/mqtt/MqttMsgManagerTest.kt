package com.zallevan.meetinglib.service.mqtt

import android.app.Application
import com.zallevan.backendstandin.BackendStandIn
import com.zallevan.hardwarestandin.HardwareApp
import com.zallevan.hardwarestandin.HardwareStandIn
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.meetinglib.viewmodel.PanelViewModel
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.mqttstandin.Broker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The server's commands on meeting/boards/<deviceId>, through the broker, to PanelViewModel. */
@RunWith(RobolectricTestRunner::class)
class MqttMsgManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var broker: Broker
    private lateinit var backend: BackendStandIn
    private lateinit var hardware: HardwareApp

    @Before
    fun start() {
        // This lets bindService reach real Service classes under Robolectric; it is set before any
        // connection is made.
        System.setProperty("robolectric.bindRealServices", "true")
        hardware = HardwareStandIn.install(app)
        broker = Broker.start()
        // The backend takes port 0 for its own HTTP port and is given the broker's port to hand
        // out.
        backend = BackendStandIn.start(0, "127.0.0.1", broker.port)
        // Registers this device's id with the backend before the view model asks for a token.
        backend.state.whitelist(PlatformUtil.getDeviceId(), "Test")
        CommonRepository.saveServerUrl(backend.baseUrl(), app)
        // the business broker settings as binding stores them from MAP/mqtt/getInfo
        PreferencesUtils.putString(app, "mqttExHost", "127.0.0.1")
        PreferencesUtils.putString(app, "mqttExPORT", broker.port.toString())
        PreferencesUtils.putString(app, "mqttUserName", "board")
        PreferencesUtils.putString(app, "mqttPassword", "secret")
    }

    @After
    fun stop() {
        MqttMsgManager.INSTANCE.disconnect()
        broker.stop()
        backend.stop()
    }

    @Test
    fun commandCodesDoWhatTheTableSays() {
        val vm = PanelViewModel(app)
        // Broker.await runs the main looper while it polls, so the view model's posted values can
        // land.
        Broker.await("device token", 10000) { vm.createDeviceSuccess.value == true }
        vm.bindInit()
        MqttMsgManager.INSTANCE.init()
        val topic = "meeting/boards/" + PlatformUtil.getDeviceId()
        // The broker publishes non-retained messages, so a command sent before this subscription
        // exists would never reach the device.
        Broker.await("subscription", 10000) { broker.subscriptions.contains(topic) }
        // Each send blocks until its own effect shows, so commands are handled strictly in this
        // order.
        fun send(code: Int, data: String, arrived: () -> Boolean) {
            broker.publish(topic, """{"code":$code,"data":$data}""")
            Broker.await("effect of code $code", 10000, arrived)
        }
        val id = PlatformUtil.getDeviceId()
        // Code 18 must clear isOpenMeeting first, so that the code-1 check sees a new true rather
        // than one left over from before.
        send(18, """{"valid":false}""") { vm.isOpenMeeting.value == false }
        send(1, "null") { vm.isOpenMeeting.value == true } // reloads the board config among the rest
        send(2, "null") { vm.restartApp.value != null }
        // Exactly one reboot is expected here, and the same count is checked again at the end, so
        // no later command may reboot.
        send(3, "null") { hardware.rebootCount == 1 }
        send(6, """{"playUrl":"http://x/a.png","playType":0,"status":1}""") { vm.panelBgViewData.value?.playUrl == "http://x/a.png" }
        send(12, """{"code":0,"token":"t-1","userId":5,"tenantId":1,"uniqueId":"$id"}""") { vm.qrCodeSuccess.value?.access_token == "t-1" }
        send(13, """{"qr":"q-1","meetings":[]}""") { vm.meetingDatas.value != null }
        // restartApp was already set by code 2; clearing it makes the code-14 check depend on that
        // command alone.
        vm.restartApp.value = null
        send(14, """{"syncType":1,"email":"r@x"}""") { vm.restartApp.value != null } // a 365 room now
        // Cleared for the same reason, so only code 15 can set the theme data.
        vm.panelThemeData.value = null
        send(15, """{"showTimeline":1}""") { vm.panelThemeData.value != null }
        send(16, """{"someoneIn":true,"infraredSwitch":1,"status":1}""") { vm.capacityMeetingRoomData.value?.isSomeoneIn == true }
        // The saved current meeting id matches the meetingId that code 24 carries below.
        CommonRepository.saveCurrentMeetingId(9, app)
        send(24, """{"meetingId":9,"result":0}""") { vm.scheduledSuccess.value == "" }
        // Here data is the bare JSON value false rather than an object.
        send(21, "false") { vm.deBindAndStop.value == true }
        assertEquals(1, hardware.rebootCount)
    }
}
