/*
 * Shows AccessSettingDialog over a plain Activity and checks two things. Each edit reaches
 * CommonRepository at once, with no save button pressed. The anonymous switch also decides whether
 * the MQTT user field can be edited.
 */
package com.zallevan.meetinglib.dialog

import android.app.Activity
import android.widget.EditText
import android.widget.Switch
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.repository.CommonRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccessSettingDialogTest {

    @Test
    fun editsAreSavedAndAnonymousLocksCredentials() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = AccessSettingDialog.Builder(activity).show()!!
        val user = dialog.findViewById<EditText>(R.id.bdMqttUserEt)
        // The user field starts disabled, which matches anonymous access being on at first.
        assertFalse(user.isEnabled)

        dialog.findViewById<EditText>(R.id.bdMqttServiceEt).setText("tcp://10.0.0.5:1883")
        dialog.findViewById<Switch>(R.id.bqAnonymousSw).isChecked = false
        user.setText("door")

        // These are read straight after the edits, so the server text and switch state must
        // already be stored. Unchecking anonymous enables the user field, and text typed there is
        // saved too.
        assertEquals("tcp://10.0.0.5:1883", CommonRepository.getBQMqttServer(activity))
        assertFalse(CommonRepository.getBQMqttIsAnonymous(activity))
        assertTrue(user.isEnabled)
        assertEquals("door", CommonRepository.getBQMqttUser(activity))
    }
}
