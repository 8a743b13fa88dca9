package com.zallevan.meetinglib.jobs

import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.dialog.BindRoomDialog
import com.zallevan.meetinglib.dialog.HomeDialog
import com.zallevan.meetinglib.repository.CommonRepository
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** A fresh panel gets its server and device token from HomeDialog. */
@RunWith(RobolectricTestRunner::class)
class ProvisioningTest {
    private val host = PanelHost()

    @After
    fun stop() = host.stop()

    private fun homeDialog(): HomeDialog {
        host.launch()
        return host.dialog<HomeDialog>()!!
    }

    @Test
    fun enterpriseCodeProvisionsTheDevice() {
        val home = homeDialog()
        assertEquals(listOf(R.id.codeRl), host.steps(home)) // the dialog starts on the cloud tab's code step
        host.click(home, R.id.rb_local_rz)
        assertEquals(listOf(R.id.serverRl), host.steps(home))
        host.click(home, R.id.rb_cloud_rz)
        assertEquals(listOf(R.id.codeRl), host.steps(home))
        host.type(home, R.id.etCode, "DEMO01")
        host.click(home, R.id.CloudOkBtn)
        // getServerConfig -> addDevice -> deviceGetToken, then the unbound panel offers the room tree
        assertTrue(host.run(8000) { host.dialog<BindRoomDialog>() != null })
        val device = host.backend.state.devices[host.deviceId]!!
        assertEquals(device.token, host.pref("currenttoken"))
        assertEquals(host.backend.baseUrl() + "/", CommonRepository.getServerUrlNoVsk(host.app))
        assertEquals(host.backend.state.tenant.key, host.pref("pre_server_key"))
        assertEquals("demo", CommonRepository.getLastDomain(host.app))
    }

    @Test
    fun wrongEnterpriseCodeIsRefused() {
        val home = homeDialog()
        host.type(home, R.id.etCode, "NOPE99")
        host.click(home, R.id.CloudOkBtn)
        val text = host.app.getString(R.string.error_msg_1001126)
        assertTrue(host.run(5000) { host.toasted(text) })
        assertEquals(2, CommonRepository.getDeviceStatus(host.app))
        assertNull(host.backend.state.devices[host.deviceId])
        assertTrue(home.isShowing)
    }

    @Test
    fun localServerGivesTheWhitelistedDeviceItsToken() {
        val home = homeDialog()
        host.backend.state.whitelist(host.deviceId, "panel")
        host.click(home, R.id.rb_local_rz)
        host.type(home, R.id.etServerUrl, host.backend.baseUrl())
        host.click(home, R.id.serverOkBtn)
        assertTrue(host.run(5000) { host.dialog<BindRoomDialog>() != null })
        assertEquals(host.backend.state.devices[host.deviceId]!!.token, host.pref("currenttoken"))
    }

    @Test
    fun tokenRetriesUntilTheDeviceIsWhitelisted() {
        // stored server, no token yet: the start-up deviceIdGetToken retries after 30 s (Rx timer time)
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            host.serverUrl().launch()
            host.run(1500)
            assertEquals("", host.pref("currenttoken"))
            host.backend.state.whitelist(host.deviceId, "panel")
            clock.advanceTimeBy(30, TimeUnit.SECONDS)
            assertTrue(host.run(5000) { host.pref("currenttoken") != "" })
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }
}
