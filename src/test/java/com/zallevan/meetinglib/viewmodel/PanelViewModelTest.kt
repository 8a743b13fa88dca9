/*
 * Tests PanelViewModel against HTTP servers in this JVM. A BackendStandIn serves the device token
 * and binding calls, and a bare HttpServer serves booking calls with an answer text the test swaps
 * between calls. Before each test the library's context is reset to this test's application, and
 * afterwards whichever server was started is stopped. The local await polls a condition for up to
 * ten seconds of real time and idles the main looper between tries, so posted LiveData values
 * arrive.
 */
package com.zallevan.meetinglib.viewmodel

import android.app.Application
import com.sun.net.httpserver.HttpServer
import com.zallevan.backendstandin.BackendStandIn
import com.zallevan.hardwarestandin.HardwareStandIn
import com.zallevan.meetinglib.activity.PanelView
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.http.restful.send.ScheduledMeeting
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PanelViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private var backend: BackendStandIn? = null
    private var server: HttpServer? = null

    @Before
    fun useThisApp() {
        // an earlier test's app may still be the library's context
        BaseApplication.context = app
    }

    /**
     * Port 0 gives a free port; saving the backend's base URL points the library's requests at it.
     */
    private fun startBackend() = BackendStandIn.start(0).also {
        backend = it
        CommonRepository.saveServerUrl(it.baseUrl(), app)
    }

    @After
    fun stop() {
        backend?.stop()
        server?.stop(0)
    }

    private fun await(what: String, done: () -> Boolean) {
        // A real-time deadline: each failed check first asserts that time remains, so a timeout
        // fails with "no <what>".
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            assertTrue("no $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun bindStatusFollowsTokenAndServer() {
        val stand = startBackend()
        // without the hardware app the device id is "unknow": no token is asked for
        assertEquals(PanelView.NO_TOKEN_CODE, PanelViewModel(app).also { ShadowLooper.idleMainLooper() }.isBindStatus.value)

        HardwareStandIn.install(app)
        ShadowLooper.idleMainLooper()
        // The returned record is kept so the test can bind the device on the server side later.
        val device = stand.state.whitelist(PlatformUtil.getDeviceId(), "Test")
        val vm = PanelViewModel(app)
        await("device token") { vm.createDeviceSuccess.value == true }
        // A second view model gets its own token but no room yet, so it reports NO_BIND_CODE.
        val unbound = PanelViewModel(app).also { ShadowLooper.idleMainLooper() }
        assertEquals(PanelView.NO_BIND_CODE, unbound.isBindStatus.value)
        // its own token request replaces vm's token on the server: let it land before vm asks again
        await("second device token") { unbound.createDeviceSuccess.value == true }

        // Giving the server-side record a room and a door number makes the next bind-status query
        // answer bound.
        device.roomId = 101
        device.doorNumber = "1"
        vm.getBindStatus()
        await("bound answer") { vm.isBindStatus.value == PanelView.BIND_CODE }
        // The room id is stored as the text "101".
        assertEquals("101", CommonRepository.getRoomId(app))
        assertTrue(PreferencesUtils.getBoolean(app, "pre_is_bind_success", false))
    }

    @Test
    fun bookingErrorsAskForBillingOrShowQuota() {
        var answer = ""
        // The handler reads answer on every request, so setting the variable before a call decides
        // that call's reply; the HTTP status is always 200, and the error lies in the body's code
        // 1.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val body = answer.toByteArray()
                ex.responseHeaders.set("Content-Type", "application/json")
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        CommonRepository.saveServerUrl("http://127.0.0.1:${server!!.address.port}", app)
        val vm = PanelViewModel(app)

        // msg "200999" with a tipType in data is expected to fill billingTip and leave
        // meetingFail1 unset.
        answer = """{"code":1,"msg":"200999","data":{"tipType":1}}"""
        vm.scheduledMeetings(ScheduledMeeting(), "token", false)
        await("billing tip") { vm.billingTip.value != null }
        assertEquals(1, vm.billingTip.value!!.tipType)
        // This asserts that meetingFail1 stayed null for the billing case.
        assertFalse(vm.meetingFail1.value != null)

        // msg "202317" carries quota cycles, and the notice text must include the cycle's end
        // date.
        answer = """{"code":1,"msg":"202317","data":[{"cycleQuotas":[{"cycleStartDate":"2024-05-01",""" +
                """"cycleEndDate":"2024-05-31","totalQuotaMinutes":600,"remainingMinutes":30}]}]}"""
        vm.scheduledMeetings(ScheduledMeeting(), "token", false)
        await("quota notice") { vm.meetingFail1.value != null }
        assertTrue(vm.meetingFail1.value!!.value.contains("2024-05-31"))
    }
}
