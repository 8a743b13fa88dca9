package com.zallevan.meetinglib.jobs

import android.widget.EditText
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.dialog.BindRoomDialog
import com.zallevan.meetinglib.dialog.HomeDialog
import com.zallevan.meetinglib.dialog.SecondaryCertificationDialog
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.view.VerificationCodeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

/** A device the server does not know is registered by an administrator's login on HomeDialog. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    private val host = PanelHost()

    @After
    fun stop() = host.stop()

    /** Server step with an unknown device: the token is refused and the login step opens. */
    private fun loginStep(user: String, password: String, back: Boolean = false): HomeDialog {
        host.launch()
        val home = host.dialog<HomeDialog>()!!
        host.click(home, R.id.rb_local_rz)
        host.type(home, R.id.etServerUrl, host.backend.baseUrl())
        host.click(home, R.id.serverOkBtn)
        assertTrue(host.run(5000) { host.steps(home) == listOf(R.id.loginRl) })
        if (back) { // Back leads to the server step, Next to the login step again
            host.click(home, R.id.cancelBtn)
            assertEquals(listOf(R.id.serverRl), host.steps(home))
            host.click(home, R.id.serverOkBtn)
            assertTrue(host.run(5000) { host.steps(home) == listOf(R.id.loginRl) })
        }
        host.type(home, R.id.etUser, user)
        host.type(home, R.id.etPassword, password)
        host.click(home, R.id.loginOkBtn)
        return home
    }

    @Test
    fun adminLoginRegistersTheDevice() {
        loginStep("admin", "admin123", back = true)
        assertTrue(host.run(8000) { host.dialog<BindRoomDialog>() != null })
        val device = host.backend.state.devices[host.deviceId]!!
        assertEquals(device.token, host.pref("currenttoken"))
        // the admin's password runs out in 3 days: user/alert gives the expiry notice
        val due = SimpleDateFormat("yyyy-MM-dd").format(Date(host.backend.state.users[1]!!.passwordExpiry))
        assertTrue(host.toasted(host.app.getString(R.string.out_time_password, due)))
        // code/type at start-up: the code type is fixed at "0", the server's encryption strength kept
        assertEquals("0", CommonRepository.getCodeType(host.app))
        assertEquals(host.backend.state.tenant.encryptStrength, CommonRepository.getEncryptStrength(host.app))
    }

    @Test
    fun secondFactorIsAskedWhenTheServerWantsIt() {
        // a code sent by text or mail may begin with 0, which counts as one of its six digits
        host.backend.state.users[1]!!.securityCode = "024680"
        loginStep("admin", "admin123")
        assertTrue(host.run(5000) { host.dialog<SecondaryCertificationDialog>() != null })
        val codeDialog = host.dialog<SecondaryCertificationDialog>()!!
        val boxes = codeDialog.findViewById<VerificationCodeView>(R.id.verificationCodeView)
        host.touch(boxes.getChildAt(0))
        "024680".forEachIndexed { i, c -> (boxes.getChildAt(i) as EditText).setText(c.toString()) }
        host.click(codeDialog, R.id.btCodeConfirm)
        assertTrue(host.run(8000) { host.dialog<BindRoomDialog>() != null })
        assertEquals(host.backend.state.devices[host.deviceId]!!.token, host.pref("currenttoken"))
    }

    @Test
    fun deviceOfAnotherTenantMovesOnlyWhenConfirmed() {
        host.backend.state.whitelist(host.deviceId, "panel").otherTenant = true
        loginStep("admin", "admin123")
        // 104075: the panel asks before taking the device over
        assertTrue(host.run(5000) { host.withView(R.id.comfirm_btn) != null })
        assertTrue(host.backend.state.devices[host.deviceId]!!.otherTenant)
        host.click(host.withView(R.id.comfirm_btn)!!, R.id.comfirm_btn)
        assertTrue(host.run(8000) { host.dialog<BindRoomDialog>() != null })
        assertEquals(false, host.backend.state.devices[host.deviceId]!!.otherTenant)
    }
}
