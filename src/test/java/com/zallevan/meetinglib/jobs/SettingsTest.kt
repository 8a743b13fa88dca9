/*
 * Covers the admin-password exit dialog and the server settings page through a PanelHost created
 * per test and stopped after it. exitDialog opens SettingExitDialog with two long presses on the
 * bound panel's exit corner. serverSettings follows that dialog's settings link into the board and
 * touches grid position 1 to reach ServerSettingDialog. Tests on an unbound panel long-press the
 * HomeDialog's exitView instead. Each test then checks backend device records, CommonRepository
 * values, toasts or the hardware reboot counter.
 */
package com.zallevan.meetinglib.jobs

import androidx.recyclerview.widget.RecyclerView
import com.zallevan.hardwarestandin.HardwareApp
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.dialog.BindRoomDialog
import com.zallevan.meetinglib.dialog.HomeDialog
import com.zallevan.meetinglib.dialog.ServerSettingDialog
import com.zallevan.meetinglib.dialog.SettingExitDialog
import com.zallevan.meetinglib.repository.CommonRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** SettingExitDialog (admin password) and ServerSettingDialog. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh PanelHost, stopped in stop().
     */
    private val host = PanelHost()
    private val adminPassword = "<ADMIN_PASSWORD>" // the literal SettingExitDialog compares with

    @After
    fun stop() = host.stop()

    /** Two long presses on the panel's exit corner. */
    private fun exitDialog(): SettingExitDialog {
        val corner = host.panel.activityPanelBinding.rlExit
        corner.performLongClick()
        corner.performLongClick()
        host.run(200)
        return host.dialog<SettingExitDialog>()!!
    }

    /** The exit dialog's settings link (no password) → settings board item 1. */
    private fun serverSettings(exit: SettingExitDialog): ServerSettingDialog {
        host.click(exit, R.id.settingTv)
        host.run(300)
        // The !! throws if the cell at position 1 is not laid out yet.
        val grid = host.withView(R.id.settingsRv)!!.findViewById<RecyclerView>(R.id.settingsRv)
        host.touch(grid.findViewHolderForAdapterPosition(1)!!.itemView)
        host.run(300)
        return host.dialog<ServerSettingDialog>()!!
    }

    /**
     * On a bound panel, saving unchanged server settings keeps the binding, and a wrong password
     * leaves the backend room at 101 with a password_error toast. The admin password then unbinds:
     * the backend roomId becomes null, BindRoomDialog appears and the exit dialog closes.
     */
    @Test
    fun unbindNeedsTheAdminPassword() {
        host.boundTo(101).launch()
        // Locally the room id is stored as the string "101", while the backend record holds the
        // number 101.
        assertTrue(host.run(5000) { CommonRepository.getRoomId(host.app) == "101" })
        // server settings saved with the URL unchanged keep the panel bound
        host.click(serverSettings(exitDialog()), R.id.saveConfigBtn)
        assertTrue(host.run(200) { host.toasted("保存成功") })
        var dialog = exitDialog()
        assertTrue(dialog.findViewById<android.view.View>(R.id.unBindRl).isShown)
        host.type(dialog, R.id.passwordEt, "guess")
        host.click(dialog, R.id.btConfirm)
        host.run(200)
        assertTrue(host.toasted(host.app.getString(R.string.password_error)))
        assertEquals(101, host.backend.state.devices[host.deviceId]!!.roomId)

        host.type(dialog, R.id.passwordEt, adminPassword) // unbind is preselected on a bound panel
        host.click(dialog, R.id.btConfirm)
        assertTrue(host.run(5000) { host.dialog<BindRoomDialog>() != null })
        assertNull(host.backend.state.devices[host.deviceId]!!.roomId)
        assertTrue(host.toasted(host.app.getString(R.string.un_bind_success)))
        assertFalse(dialog.isShowing)
    }

    /**
     * Reset is picked instead of the preselected unbind, and exactly one check image follows the
     * choice. Confirming clears the backend room, empties the stored server URL, sets device
     * status 2 and raises the reboot count by one.
     */
    @Test
    fun resetClearsTheServerAndReboots() {
        host.boundTo(101).launch()
        assertTrue(host.run(5000) { CommonRepository.getRoomId(host.app) == "101" })
        val dialog = exitDialog()
        val checks = intArrayOf(R.id.unBindImg, R.id.resetImg, R.id.restartImg, R.id.exitImg)
        // A one-element list from showing means only that check image is expected visible among
        // the four.
        assertEquals(listOf(R.id.unBindImg), host.showing(dialog, *checks)) // unbind is preselected on a bound panel
        host.click(dialog, R.id.resetRl)
        assertEquals(listOf(R.id.resetImg), host.showing(dialog, *checks))
        host.type(dialog, R.id.passwordEt, adminPassword)
        // The reboot count is compared against the value read just before confirming rather than
        // against a fixed number.
        val reboots = HardwareApp.get().rebootCount
        host.click(dialog, R.id.btConfirm)
        assertTrue(host.run(3000) { host.backend.state.devices[host.deviceId]!!.roomId == null })
        assertEquals("", CommonRepository.getServerUrlNoVsk(host.app))
        assertEquals(2, CommonRepository.getDeviceStatus(host.app))
        assertEquals(reboots + 1, HardwareApp.get().rebootCount)
    }

    /**
     * On an unbound panel exit is preselected, so entering the admin password and confirming is
     * enough to finish the activity.
     */
    @Test
    fun exitFromHomeFinishesTheActivity() {
        host.launch()
        val exit = host.dialog<HomeDialog>()!!.findViewById<android.view.View>(R.id.exitView)
        exit.performLongClick()
        exit.performLongClick()
        host.run(200)
        val dialog = host.dialog<SettingExitDialog>()!! // exit is preselected on an unbound panel
        host.type(dialog, R.id.passwordEt, adminPassword)
        host.click(dialog, R.id.btConfirm)
        host.run(300)
        assertTrue(host.activity.isFinishing)
    }

    /**
     * Saves server URLs, then shows that fetching config and adding the device both fail until the
     * backend whitelists the device. After that, the fetched key replaces the typed one and adding
     * succeeds. Reset then restores an empty URL and status 2.
     */
    @Test
    fun serverSettingsSaveFetchAndAddDevice() {
        host.launch()
        val exit = host.dialog<HomeDialog>()!!.findViewById<android.view.View>(R.id.exitView)
        exit.performLongClick()
        exit.performLongClick()
        host.run(200)
        val settings = serverSettings(host.dialog<SettingExitDialog>()!!)
        val url = host.backend.baseUrl()
        host.type(settings, R.id.privateServerUrlEt, url)
        host.type(settings, R.id.cloudServerUrlEt, url)
        host.type(settings, R.id.tenantTypeEt, "0")
        host.type(settings, R.id.keyEt, "wrong-key")
        host.click(settings, R.id.saveConfigBtn)
        host.run(200)
        assertTrue(host.toasted("保存成功"))
        // The stored URL is the typed one with a trailing slash appended; a plain save leaves
        // device status 0, unlike the 2 set by a reset.
        assertEquals(url + "/", CommonRepository.getServerUrlNoVsk(host.app))
        assertEquals(0, CommonRepository.getDeviceStatus(host.app))

        // the server does not know the device yet: no configuration without a code, and a wrong key is refused
        host.click(settings, R.id.getConfigBtn)
        // The failure toast is a fixed prefix followed by the error_msg_1001126 text, so this
        // check depends on that resource's wording.
        assertTrue(host.run(3000) { host.toasted("拉取配置失败：" + host.app.getString(R.string.error_msg_1001126)) })
        host.click(settings, R.id.addDeviceBtn)
        assertTrue(host.run(3000) { ShadowToast.getTextOfLatestToast().startsWith("设备创建失败") })

        // registered by an administrator, it gets its tenant and key; then adding it again succeeds
        host.backend.state.whitelist(host.deviceId, "panel")
        host.click(settings, R.id.getConfigBtn)
        // Success shows up as the pre_server_key preference taking the tenant key, which must also
        // replace wrong-key in keyEt.
        assertTrue(host.run(3000) { host.pref("pre_server_key") == host.backend.state.tenant.key })
        assertEquals(host.backend.state.tenant.key, settings.findViewById<android.widget.EditText>(R.id.keyEt).text.toString())
        host.click(settings, R.id.addDeviceBtn)
        assertTrue(host.run(3000) { host.toasted("设备创建成功") })

        host.click(settings, R.id.resetConfigBtn)
        host.run(200)
        assertEquals("", CommonRepository.getServerUrlNoVsk(host.app))
        assertEquals(2, CommonRepository.getDeviceStatus(host.app))
    }
}
