/*
 * Runs each way a user can authenticate at the panel, together with the meeting action it allows,
 * and checks the seeded meeting afterwards. The methods covered are password, the password-less
 * policy, staff number, PIN, RFID card, an NFC tag whose holder lacks permission, a QR-code login
 * pushed over MQTT, and face recognition. Each test seeds a meeting and any room policy flags
 * before starting, then taps the action button and works through AuthenticationDialog or one of
 * its tabs. The MqttMsgManager enum singleton is disconnected after every test, and the QR test
 * points its private context at the current Application before starting.
 */
package com.zallevan.meetinglib.jobs

import android.content.Intent
import android.nfc.NfcAdapter
import android.view.View
import com.zallevan.harness.AppHarness
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.dialog.AuthenticationDialog
import com.zallevan.meetinglib.dialog.ExtendMeetingDialog
import com.zallevan.meetinglib.dialog.FaceDialog
import com.zallevan.meetinglib.service.mqtt.MqttMsgManager
import com.zallevan.meetinglib.view.Camera2View
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.virsicalface.FaceClient
import com.zallevan.virsicalface.face.OriginalCameraData
import com.zallevan.virsicalface.identify.dto.WaferUserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Each way to authenticate, with the actions it opens: sign in, extend, end, door, remind. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserActionsTest {
    /**
     * The enum singleton outlives each AppHarness, so its connection is closed here after every
     * test.
     */
    @After
    fun tearDown() = MqttMsgManager.INSTANCE.disconnect()

    /**
     * After a correct password the check-in status must reach 2, the combined door-and-sign-in
     * toast must appear and no AuthenticationDialog may stay open.
     */
    @Test
    fun signInWithPassword() = AppHarness().use { h ->
        val s = JobSteps(h)
        val m = s.meeting(2, 60)
        s.start()
        assertTrue(h.texts().contains("Weekly"))
        s.tap(R.id.signInBtn)
        s.password("alice", "alice123")
        h.await("signed in") { m.checkInStatus == 2 }
        s.awaitToast(R.string.open_door_and_sgin_succeeded)
        assertTrue(h.dialog<AuthenticationDialog>() == null)
    }

    /**
     * A wrong password shows the dialog's rl_fail_page and leaves the check-in status at 1, its
     * value before sign-in.
     */
    @Test
    fun wrongPasswordIsRefused() = AppHarness().use { h ->
        val s = JobSteps(h)
        val m = s.meeting(2, 60)
        s.start()
        s.tap(R.id.signInBtn)
        s.password("alice", "nope")
        val auth = s.auth()
        h.await("the failure page") { auth.findViewById<View>(R.id.rl_fail_page).isShown }
        assertEquals(1, m.checkInStatus)
    }

    /**
     * With enablePwdLessAuth set to 1 on room 101, tapping sign-in alone signs in and no
     * AuthenticationDialog remains.
     */
    @Test
    fun signInWithoutPasswordWhereAllowed() = AppHarness().use { h ->
        val s = JobSteps(h)
        val m = s.meeting(2, 60)
        s.state.rooms[101]!!.policy["enablePwdLessAuth"] = 1
        s.start()
        s.tap(R.id.signInBtn)
        h.await("signed in") { m.checkInStatus == 2 }
        assertTrue(h.dialog<AuthenticationDialog>() == null)
    }

    @Test
    fun openDoorWithStaffNumber() = AppHarness().use { h ->
        val s = JobSteps(h)
        s.meeting(-10, 50).checkInStatus = 2
        s.start()
        s.tap(R.id.openDoorRl)
        val auth = s.auth()
        s.tap(auth, R.id.rb_number_rz)
        // etNumber and btConfirm are looked up inside number_view because pin_view uses the same
        // ids.
        auth.findViewById<View>(R.id.number_view).let {
            it.findViewById<android.widget.EditText>(R.id.etNumber).setText("S1002")
            h.touch(it.findViewById(R.id.btConfirm))
        }
        s.awaitToast(R.string.open_door_succeeded)
    }

    /**
     * The PIN flag is set before start so the PIN tab is offered; a correct PIN must record
     * exactly one reminder.
     */
    @Test
    fun remindWithPin() = AppHarness().use { h ->
        val s = JobSteps(h)
        val m = s.meeting(3, 60)
        s.state.rooms[101]!!.policy["enablePinCodeAuth"] = 1
        s.start()
        s.tap(R.id.rlEntirety)
        s.tap(R.id.rlRemind)
        val auth = s.auth()
        // the room's PIN policy offers the PIN tab
        assertTrue(auth.findViewById<View>(R.id.rb_pin_rz).isShown)
        s.tap(auth, R.id.rb_pin_rz)
        auth.findViewById<View>(R.id.pin_view).let {
            it.findViewById<android.widget.EditText>(R.id.etNumber).setText("2222")
            h.touch(it.findViewById(R.id.btConfirm))
        }
        h.await("reminded") { m.remindCount == 1 }
    }

    /**
     * The card id is fed to the hardware reader while AuthenticationDialog is open; the meeting
     * counts as ended once endTime is no later than now.
     */
    @Test
    fun endMeetingWithRfidCard() = AppHarness().use { h ->
        val s = JobSteps(h)
        val m = s.meeting(-10, 50)
        m.checkInStatus = 2
        s.start()
        s.tap(R.id.endMeetingBtn)
        s.auth()
        h.hardware.feedCard("11223344")
        h.await("ended") { m.endTime <= s.state.now() }
        s.awaitToast(R.string.end_meeting_succeeded)
    }

    /**
     * An NFC tag for a card whose holder lacks the permission is delivered as a new activity
     * intent; the meeting must keep running and the dialog must close.
     */
    @Test
    fun nfcCardWithoutPermissionIsRefused() = AppHarness().use { h ->
        val s = JobSteps(h)
        val m = s.meeting(-10, 50)
        m.checkInStatus = 2
        s.start()
        s.tap(R.id.endMeetingBtn)
        s.auth()
        // bob (permission 1 only) holds his card to the panel's NFC reader
        val extras = android.os.Bundle().apply { putShort("sak", 8); putByteArray("atqa", byteArrayOf(4, 0)) }
        val id = byteArrayOf(0x55, 0x66, 0x77, 0x88.toByte())
        // createMockTag is not public API, so it is found by name through reflection.
        val mock = android.nfc.Tag::class.java.methods.first { it.name == "createMockTag" }
        // copyOf pads with nulls or truncates to the method's parameter count; with five
        // parameters the arguments become id, the tech list, the extras, 0L and null.
        val args = arrayOf<Any>(id, intArrayOf(1), arrayOf(extras), 0L).copyOf(mock.parameterCount)
        val tag = mock.invoke(null, *args) as android.nfc.Tag
        h.controller!!.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
            .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, id))
        h.idle(1500)
        // After 1500 ms endTime must still lie in the future, so the end was not applied.
        assertTrue(m.endTime > s.state.now())
        assertTrue(h.dialog<AuthenticationDialog>() == null)
    }

    /**
     * Picks a 30-minute extension, switches to the QR tab, then publishes the server's code 12
     * login for a user to the board topic; the end must move by exactly 30 × 60000 = 1800000 ms.
     */
    @Test
    fun extendWithQrCode() = AppHarness(withBroker = true).use { h ->
        val s = JobSteps(h)
        val m = s.meeting(-10, 50)
        m.checkInStatus = 2
        val end = m.endTime
        // the enum singleton keeps the first test's Application; a device has only one
        MqttMsgManager::class.java.getDeclaredField("mContext").apply { isAccessible = true }.set(MqttMsgManager.INSTANCE, h.app)
        s.start()
        s.tap(R.id.extendMeetingBtn)
        val ext = s.awaitDialog<ExtendMeetingDialog>()
        s.tap(ext, R.id.tb_time_thirty)
        s.tap(ext, R.id.btConfirm)
        val auth = s.auth()
        s.tap(auth, R.id.rb_code_rz)
        // the phone that scanned the code signs in; the server pushes MQTT code 12 to this panel
        val topic = "meeting/boards/" + h.deviceId
        // Publishing waits for the panel's subscription so the message reaches it.
        h.await("subscription to $topic") { h.broker!!.subscriptions.contains(topic) }
        val token = s.state.issueUserToken(s.state.users[2])
        h.broker!!.publish(topic, """{"code":12,"data":{"code":0,"type":"login","token":"$token",""" +
            """"userId":2,"tenantId":1,"uniqueId":"${h.deviceId}","msg":""}}""")
        h.await("extended") { m.endTime == end + 30 * 60000L }
        s.awaitToast(R.string.extend_meeting_succeeded)
    }

    /**
     * The second meeting starts at 20, right where the first ends. Confirming without choosing a
     * duration must give the select_time_please toast and never open authentication.
     */
    @Test
    fun extendWithNoFreeTimeAfterAsksToChooseInstead() = AppHarness().use { h ->
        val s = JobSteps(h)
        s.meeting(-10, 20).checkInStatus = 2
        s.meeting(20, 80, userId = 3)
        s.start()
        s.tap(R.id.extendMeetingBtn)
        val ext = s.awaitDialog<ExtendMeetingDialog>()
        s.tap(ext, R.id.btConfirm)
        s.awaitToast(R.string.select_time_please)
        assertTrue(h.dialog<AuthenticationDialog>() == null)
    }

    /**
     * Under enablePwdLessAuth, ending the meeting also skips authentication.
     */
    @Test
    fun endMeetingWithoutPasswordWhereAllowed() = AppHarness().use { h ->
        val s = JobSteps(h)
        val m = s.meeting(-10, 50)
        m.checkInStatus = 2
        s.state.rooms[101]!!.policy["enablePwdLessAuth"] = 1
        s.start()
        s.tap(R.id.endMeetingBtn)
        h.await("ended") { m.endTime <= s.state.now() }
        assertTrue(h.dialog<AuthenticationDialog>() == null)
    }

    /**
     * Face sign-in: camera info and the camera permission are added, the face mode is set through
     * the localfacemodeconfig preference, a synthetic frame is enrolled for a user, and the same
     * frame is then passed to the camera view's preview callback.
     */
    @Test
    fun signInWithFace() = AppHarness().use { h ->
        val s = JobSteps(h)
        val m = s.meeting(2, 60)
        s.state.rooms[101]!!.policy["faceAuth"] = 1
        // a panel with a camera, recognising online; alice's face is known to the face service
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, android.hardware.Camera.CameraInfo())
        org.robolectric.Shadows.shadowOf(h.app).grantPermissions(android.Manifest.permission.CAMERA)
        PreferencesUtils.putInt(h.app, "localfacemodeconfig", 2)
        val w = 64
        // The 64 × 64 frame takes 64 × 64 × 3 / 2 = 6144 bytes: the first 4096 follow a varying
        // pattern and the remaining 2048 are all 0x80.
        val frame = ByteArray(w * w * 3 / 2) { i -> if (i < w * w) ((i % w) * 2 + (i / w) * 3 + (i / 89)).toByte() else 0x80.toByte() }
        assertTrue(FaceClient.enroll(WaferUserInfo("alice", "STAFF", "Alice"), OriginalCameraData.CameraPreviewData(frame, w, w, 0, false)))
        s.start()
        s.tap(R.id.signInBtn)
        s.tap(s.auth(), R.id.rb_face_rz)
        val face = s.awaitDialog<FaceDialog>()
        // Recognition runs by calling Camera2View's private previewCallback directly with the
        // enrolled frame, so no camera stream is needed.
        val camera = face.findViewById<Camera2View>(R.id.camera2View)!!
        (Camera2View::class.java.getDeclaredField("previewCallback").apply { isAccessible = true }.get(camera)
            as Camera2View.PreviewCallback).onPreview(frame, w, w, 0, false)
        h.await("signed in") { m.checkInStatus == 2 }
        s.awaitToast(R.string.open_door_and_sgin_succeeded)
    }
}
