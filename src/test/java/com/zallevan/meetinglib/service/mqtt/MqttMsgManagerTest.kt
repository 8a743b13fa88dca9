package com.zallevan.meetinglib.service.mqtt

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.liulishuo.filedownloader.services.FileDownloadService
import com.zallevan.backendstandin.BackendStandIn
import com.zallevan.hardwarestandin.HardwareApp
import com.zallevan.hardwarestandin.HardwareStandIn
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.meetinglib.viewmodel.PanelViewModel
import com.zallevan.monitor.DeviceMonitor
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.mqttstandin.Broker
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J42: the server's commands on meeting/boards/<deviceId>, through the broker, to PanelViewModel. */
@RunWith(RobolectricTestRunner::class)
class MqttMsgManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var broker: Broker
    private lateinit var backend: BackendStandIn
    private lateinit var hardware: HardwareApp

    @Before
    fun start() {
        System.setProperty("robolectric.bindRealServices", "true")
        hardware = HardwareStandIn.install(app)
        broker = Broker.start()
        backend = BackendStandIn.start(0, "127.0.0.1", broker.port)
        backend.state.whitelist(PlatformUtil.getDeviceId(), "Test")
        CommonRepository.saveServerUrl(backend.baseUrl(), app)
        // the business broker settings as J10 stores them from MAP/mqtt/getInfo
        PreferencesUtils.putString(app, "mqttExHost", "127.0.0.1")
        PreferencesUtils.putString(app, "mqttExPORT", broker.port.toString())
        PreferencesUtils.putString(app, "mqttUserName", "board")
        PreferencesUtils.putString(app, "mqttPassword", "secret")
        // FileDownloader's service, which its library manifest declares
        val svc = Intent(app, FileDownloadService.SeparateProcessService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(svc, svc.component,
            Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java, svc).create().get().onBind(svc))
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
        Broker.await("device token", 10000) { vm.createDeviceSuccess.value == true }
        vm.bindInit()
        // the monitor's server and token, as PanelView.updateDeviceMonitor sets them
        DeviceMonitor.getInstance(app).monitorSettings.apply {
            hostUrl = CommonRepository.getServerUrlNoVsk(app)
            token = CommonRepository.getToken(app)
            tokenType = CommonRepository.getTokenType(app)
        }
        MqttMsgManager.INSTANCE.init()
        val topic = "meeting/boards/" + PlatformUtil.getDeviceId()
        Broker.await("subscription", 10000) { broker.subscriptions.contains(topic) }
        fun send(code: Int, data: String, arrived: () -> Boolean) {
            broker.publish(topic, """{"code":$code,"data":$data}""")
            Broker.await("effect of code $code", 10000, arrived)
        }
        val id = PlatformUtil.getDeviceId()
        send(18, """{"valid":false}""") { vm.isOpenMeeting.value == false }
        send(1, "null") { vm.isOpenMeeting.value == true } // reloads the board config among the rest
        send(2, "null") { vm.restartApp.value != null }
        send(3, "null") { hardware.rebootCount == 1 }
        send(6, """{"playUrl":"http://x/a.png","playType":0,"status":1}""") { vm.panelBgViewData.value?.playUrl == "http://x/a.png" }
        send(12, """{"code":0,"token":"t-1","userId":5,"tenantId":1,"uniqueId":"$id"}""") { vm.qrCodeSuccess.value?.access_token == "t-1" }
        send(13, """{"qr":"q-1","meetings":[]}""") { vm.meetingDatas.value != null }
        vm.restartApp.value = null
        send(14, """{"syncType":1,"email":"r@x"}""") { vm.restartApp.value != null } // a 365 room now
        vm.panelThemeData.value = null
        send(15, """{"showTimeline":1}""") { vm.panelThemeData.value != null }
        send(16, """{"someoneIn":true,"infraredSwitch":1,"status":1}""") { vm.capacityMeetingRoomData.value?.isSomeoneIn == true }
        CommonRepository.saveCurrentMeetingId(9, app)
        send(24, """{"meetingId":9,"result":0}""") { vm.scheduledSuccess.value == "" }
        // J45: a relative package URL is fetched from the server with the token, then handed to the hardware app
        val apk = ByteArray(4096) { it.toByte() }
        backend.state.files["hw.apk"] = apk
        send(4, """{"version":200,"apkType":2,"downloadUrl":"/files/hw.apk"}""") { hardware.lastInstallPackage != null }
        assertEquals("com.zallevan.hardware", hardware.lastInstallPackage)
        assertArrayEquals(apk, File(hardware.lastInstallPath).readBytes())
        // J47: logs zipped, uploaded, their URL published on the business broker
        send(17, "null") { broker.message("v1/gateway/telemetry/meeting") != null }
        val logUrl = broker.message("v1/gateway/telemetry/meeting")!!
        // keyed by DeviceMonitor.currentDeviceId, which only DeviceMonitor.register (mode 2) sets
        assertTrue(logUrl, logUrl.replace("\\/", "/").contains(backend.baseUrl() + "/files/"))
        send(25, """{"id":7}""") { vm.screenshot.value == 7 }
        send(21, "false") { vm.deBindAndStop.value == true }
        assertEquals(1, hardware.rebootCount)
    }
}
