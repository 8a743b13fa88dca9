/*
 * Starts the app through AppHarness, with a hardware app and backend the harness provides, and
 * checks the panel's device-facing jobs. These cover logging and crash files, screen mode, the
 * keep-alive service, LED colours, the power schedule, the card and NFC readers, the presence
 * sensor and face recognition. Tests that rely on Rx timers swap the computation scheduler for
 * clock before the harness starts and move it on with advance. resetRx restores the default after
 * each test. The face tests skip the harness, start FaceActivity directly and push one synthetic
 * camera frame through Camera2View's frame callback.
 */
package com.zallevan.meetinglib.jobs

import android.content.Intent
import android.content.pm.ActivityInfo
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.priralor.sensorstandin.SensorStandIn
import com.zallevan.baselibrary.CrashHandler
import com.zallevan.baselibrary.util.FileUtil
import com.zallevan.harness.AppHarness
import com.zallevan.hwlib.HWManager
import com.zallevan.meeting.AutoStartService
import com.zallevan.meeting.MainActivity
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.activity.BaseFaceActivity
import com.zallevan.meetinglib.activity.FaceActivity
import com.zallevan.meetinglib.dialog.AuthenticationDialog
import com.zallevan.meetinglib.dialog.FaceDialog
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.mqtt.MqttMsgManager
import com.zallevan.meetinglib.tool.face.FaceHelper
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.meetinglib.view.Camera2View
import com.zallevan.meetinglib.view.FaceCaptureView
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.virsicalface.FaceClient
import com.zallevan.virsicalface.face.OriginalCameraData
import com.zallevan.virsicalface.identify.dto.WaferUserInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Start-up, the panel's screen, the keep-alive service and the hardware around the panel. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HardwareJobsTest {
    /** The computation scheduler (Rx timers and polls) under the test's hand. */
    private val clock = TestScheduler()

    /**
     * RxJavaPlugins handlers are global, so without this reset a later test would still run its
     * timers on this test's clock.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    /**
     * Moves Rx time forward by the given seconds in one jump, then idles 300 ms so work that lands
     * on the main looper runs too.
     */
    private fun AppHarness.advance(seconds: Long) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        idle(300)
    }

    @Test
    fun startUpLogsToPanelLogBindsHardwareAndRecordsCrashes() {
        AppHarness().use { h ->
            val log = File(h.app.getExternalFilesDir(null), "logs/panel.log")
            // Start-up writes the device id into logs/panel.log under the app's external files
            // directory.
            assertTrue(log.readText().contains("DeviceId:"))
            // HWManager is among the service connections the app bound while starting.
            assertTrue(shadowOf(h.app).boundServiceConnections.contains(HWManager))
            val crashDir = File(FileUtil.getSdDir(), "crash")
            // Emptying the crash folder first lets single() prove that exactly one file comes from
            // this exception, and that it holds the message.
            crashDir.deleteRecursively()
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), IllegalStateException("door stuck"))
            assertTrue(crashDir.listFiles()!!.single().readText().contains("door stuck"))
        }
    }

    @Test
    fun panelIsFullScreenKeepsScreenOnAndTurnsPortrait() {
        AppHarness().use { h ->
            PreferencesUtils.putString(h.app, CommonRepository.SCREEN_TYPE, "vertical_screen_key")
            PreferencesUtils.putBoolean(h.app, CommonRepository.NEED_KEEP, true)
            // Both preferences are stored before launch, so the activity reads them while
            // starting. The vertical screen type requests sensor portrait, and NEED_KEEP holds the
            // screen wake lock.
            val activity = h.launch(300)
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.requestedOrientation)
            val ui = activity.window.decorView.systemUiVisibility
            // Only the three immersive flags are masked out of systemUiVisibility, so other flags
            // the activity sets don't affect the check.
            assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                ui and (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY))
            assertTrue(h.screenWakeLock.isHeld)
            assertEquals(false, h.hardware.statusBarShown)
        }
    }

    @Test
    fun autoStartServiceRunsInForegroundAndOpensPanelAfterAMinute() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // The controller runs onCreate and then onStartCommand with ACTION_START_APP, the action
        // that schedules opening the panel.
        val controller = Robolectric.buildService(AutoStartService::class.java,
            Intent(app, AutoStartService::class.java).setAction(AutoStartService.ACTION_START_APP)).create().startCommand(0, 1)
        val service = shadowOf(controller.get())
        // The service goes foreground with a notification on CHANNEL_ID titled "MeetingControl
        // Service".
        assertEquals(AutoStartService.CHANNEL_ID, service.lastForegroundNotification.channelId)
        assertEquals("MeetingControl Service", service.lastForegroundNotification.extras.getString("android.title"))
        // Nothing has started at 59 seconds; one more second starts MainActivity and the service
        // stops itself, so the delay is exactly a minute of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(59, TimeUnit.SECONDS)
        assertNull(shadowOf(app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(service.isStoppedBySelf)
        controller.destroy()
    }

    @Test
    fun ledShowsFreeWaitingAndInUse() {
        // The handler is installed before the harness starts, so the app's polling timers run on
        // clock and advance decides when they fire.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        AppHarness().use { h ->
            val s = h.backend.state
            h.provision(101)
            h.launch(2000)
            // free: the room's free colour 3 (blue)
            h.await("free light") { h.hardware.ledColor == 4 }
            val now = s.now()
            // This meeting began two minutes ago, ends in thirty, and was booked by user 2.
            // Advancing 180 s lets the panel's poll fetch it.
            val m = s.addMeeting(101, "Design review", now - 2 * 60000, now + 30 * 60000, s.users[2], 3)
            h.advance(180)
            // started, waiting for sign-in: sign colour 2 (yellow)
            h.await("sign-in light") { h.hardware.ledColor == 3 }
            // checkInStatus 2 marks the meeting signed in; the next poll moves the light to the
            // use colour.
            m.checkInStatus = 2
            h.advance(180)
            // in use: use colour 1 (red)
            h.await("in-use light") { h.hardware.ledColor == 1 }
            // disabled on the backend: the refresh pushed as code 1 turns the lights off
            s.rooms[101]!!.visibility = 1
            // The message on the board's topic is handed straight to MqttMsgManager as if a broker
            // had delivered it. Code 1 makes the panel reload and see the disabled room.
            MqttMsgManager.INSTANCE.onMsg("meeting/boards/" + h.deviceId, """{"code":1,"data":null}""", null)
            h.await("lights off") { h.hardware.ledColor == 0 }
        }
    }

    @Test
    fun hardwareAppGetsStatusBarPowerScheduleAndAnswersReaderQuery() {
        AppHarness().use { h ->
            // bound on an earlier run: the room id is stored, so the first schedule request names it
            PreferencesUtils.putString(h.app, CommonRepository.PREF_STRING_BIND_ROOM_ID, "101")
            // With CARD_IS_OPEN set, start-up is expected to query the RFID reader.
            PreferencesUtils.putBoolean(h.app, CommonRepository.CARD_IS_OPEN, true)
            h.provision(101)
            h.launch(1000)
            // The schedule fetched for room 101 sets a power-off time on the hardware side,
            // expected at hour 22 local time.
            h.await("power schedule") { h.hardware.powerOffTime > 0 }
            val off = Calendar.getInstance().apply { timeInMillis = h.hardware.powerOffTime }
            assertEquals(22, off.get(Calendar.HOUR_OF_DAY))
            assertEquals(false, h.hardware.statusBarShown)
            h.await("reader queried") { h.hardware.log.contains("ACTION_QUERY_RFID_READER_INFO") }
            // The hardware app's answer to the query ends up as the cardstatus preference.
            h.await("reader answered") { PreferencesUtils.getBoolean(h.app, "cardstatus", false) }
        }
    }

    @Test
    fun deviceIdAndSettingsComeFromTheHardwareApp() {
        AppHarness().use { h ->
            h.hardware.settings.edit().putInt("rotatePreview", 90).putString("vsk", "vsk-7").commit()
            // The device id the app uses is the one held in the hardware app's settings.
            assertEquals(h.hardware.settings.getString("deviceId", null), PlatformUtil.getDeviceId())
            assertEquals(90, HWManager.rotatePreview())
            assertEquals("vsk-7", HWManager.getVsk())
            // The off setting is not written here and comes back as the string "false".
            assertEquals("false", HWManager.getIsOff())
        }
    }

    @Test
    fun rfidAndNfcCardsSignInThroughTheAuthenticationDialog() {
        AppHarness().use { h ->
            val s = h.backend.state
            val now = s.now()
            val m = s.addMeeting(101, "Design review", now - 2 * 60000, now + 30 * 60000, s.users[2], 3)
            h.provision(101)
            h.launch(2000)
            // The meeting must be loaded into MeetingStatusHelper before its list can be handed to
            // the dialog.
            h.await("meeting shown") { MeetingStatusHelper.meetingEntities?.isNotEmpty() == true }
            h.panel.showAuthenticationView("dialog_sign_in", MeetingStatusHelper.meetingEntities)
            assertNotNull(h.dialog<AuthenticationDialog>())
            // feedCard delivers user 2's card id as an RFID read. Signing in sets the meeting's
            // checkInStatus to 2.
            h.hardware.feedCard(s.users[2]!!.cardId)
            h.await("signed in by RFID card") { m.checkInStatus == 2 }

            // the admin's card (04A1B2C3) held to the NFC reader opens the door
            val id = byteArrayOf(0x04, 0xA1.toByte(), 0xB2.toByte(), 0xC3.toByte())
            // The NfcA extras carry sak and atqa for the single technology listed by
            // intArrayOf(1).
            val nfcA = arrayOf(Bundle().apply { putShort("sak", 8); putByteArray("atqa", byteArrayOf(4, 0)) })
            // createMockTag is looked up by name because its parameter count differs between
            // Android versions. When it takes four parameters, 0L is passed as the fourth.
            val mock = Tag::class.java.methods.first { it.name == "createMockTag" }
            val tag = (if (mock.parameterCount == 3) mock.invoke(null, id, intArrayOf(1), nfcA)
                else mock.invoke(null, id, intArrayOf(1), nfcA, 0L)) as Tag
            // The sign-in dialog must close before the open-door one is shown.
            h.await("sign-in dialog closed") { h.dialog<AuthenticationDialog>() == null }
            h.panel.showAuthenticationView("dialog_open_door", MeetingStatusHelper.meetingEntities)
            assertNotNull(h.dialog<AuthenticationDialog>())
            // The tag reaches the activity as a new ACTION_TAG_DISCOVERED intent carrying both the
            // tag and its id. The dialog closing means the card was accepted.
            h.controller!!.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, id))
            h.await("door authenticated by NFC card") { h.dialog<AuthenticationDialog>() == null }
        }
    }

    @Test
    fun cardIdIsReadAsTheCardIdCopeSettingSays() {
        AppHarness().use { h ->
            val s = h.backend.state
            s.users[2]!!.cardId = "0287454020" // 0x11223344 in decimal
            h.provision(101)
            h.launch(1500)
            // Each call stores the CARD_ID_COPE mode first, so the next card read is converted
            // that way before being matched.
            fun opensDoor(cope: String, card: String) {
                PreferencesUtils.putString(h.app, CommonRepository.CARD_ID_COPE, cope)
                h.panel.showAuthenticationView("dialog_open_door", MeetingStatusHelper.meetingEntities)
                assertNotNull(h.dialog<AuthenticationDialog>())
                h.hardware.feedCard(card)
                h.await("$cope card $card accepted") { h.dialog<AuthenticationDialog>() == null }
            }
            opensDoor("flip_card_id_key", "44332211") // bytes reversed, read as decimal
            opensDoor("flashback_card_key", "x0x4xAx1xBx2xCx3") // every second character: the admin's 04A1B2C3
        }
    }

    @Test
    fun presenceEndsIdlePlayback() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        AppHarness().use { h ->
            val sensor = SensorStandIn.install(h.app)
            PreferencesUtils.putBoolean(h.app, CommonRepository.OPEN_SENSOR, true)
            h.provision(101)
            h.launch(1500)
            h.advance(60)
            // OPEN_SENSOR is stored before launch; after 60 s of Rx time the panel has enabled the
            // sensor.
            assertTrue(sensor.isEnabled)
            val container = h.activity.findViewById<View>(R.id.rlContainer)
            container.visibility = View.GONE // idle playback on, as playFreeBgView leaves it
            // A distance of 600 counts as presence: the container returns to VISIBLE, which ends
            // idle playback.
            sensor.pushDistance(600)
            h.await("meeting view back") { container.visibility == View.VISIBLE }
        }
    }

    @Test
    fun faceActivityRecognisesAnEnrolledFaceFromACameraFrame() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        PreferencesUtils.putInt(app, "localfacemodeconfig", 2) // online recognition
        val controller = Robolectric.buildActivity(FaceActivity::class.java, Intent(app, FaceActivity::class.java)).setup()
        val activity = controller.get()
        // init readies face recognition before the face is enrolled.
        FaceHelper(activity).init()
        val w = 64
        // A 64×64 frame sized as YUV 4:2:0, w*w*3/2 = 6144 bytes. The first 4096 bytes are luma
        // with the gradient x*3 + y*2 (byte 130 is x 2, y 2, giving 10), and the rest is chroma
        // 0x80.
        val frame = ByteArray(w * w * 3 / 2) { i -> if (i < w * w) ((i % w) * 3 + (i / w) * 2).toByte() else 0x80.toByte() }
        // The frame enrolled as u-2 is the same one fed to the camera below, so recognition should
        // match it.
        assertTrue(FaceClient.enroll(WaferUserInfo("u-2", "1", "Alice"), OriginalCameraData.CameraPreviewData(frame, w, w, 0, false)))
        val camera = activity.findViewById<FaceCaptureView>(R.id.faceCameraView).findViewById<Camera2View>(R.id.camera2View)
        // Feeds the frame as the camera would: width and height 64, then 0 and false, as in the
        // enrolment data.
        preview(camera).onPreview(frame, w, w, 0, false)
        val end = System.currentTimeMillis() + 5000
        // Waits up to 5 s of wall-clock time, advancing the main looper 100 ms and sleeping 20 ms
        // per round, until the activity finishes with its result.
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        val result = shadowOf(activity).resultIntent
        // The result carries FACE_RESULT_SUCCESS under EXT_IDENTIFY_RESULT and the enrolled id
        // under EXT_EXT_INFO. The default -1 would show the extra was absent.
        assertEquals(FaceCaptureView.FACE_RESULT_SUCCESS, result.getIntExtra(BaseFaceActivity.EXT_IDENTIFY_RESULT, -1))
        assertEquals("u-2", result.getStringExtra(BaseFaceActivity.EXT_EXT_INFO))
    }

    /** The camera's frame callback, as FaceCaptureView hands it to the camera (no camera under Robolectric). */
    private fun preview(camera: Camera2View) =
        Camera2View::class.java.getDeclaredField("previewCallback").apply { isAccessible = true }.get(camera) as Camera2View.PreviewCallback

    @Test
    fun faceDialogRecognisesAnEnrolledFaceFromACameraFrame() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        PreferencesUtils.putInt(app, "localfacemodeconfig", 2) // online recognition
        val host = Robolectric.buildActivity(FaceActivity::class.java, Intent(app, FaceActivity::class.java)).setup().get()
        FaceHelper(host).init()
        val w = 64
        // This pattern weights rows by 3 and columns by 2, plus i/97, and is enrolled for u-3.
        // Byte 130 is x 2, y 2, giving 6 + 4 + 1 = 11.
        val frame = ByteArray(w * w * 3 / 2) { i -> if (i < w * w) ((i / w) * 3 + (i % w) * 2 + (i / 97)).toByte() else 0x80.toByte() }
        assertTrue(FaceClient.enroll(WaferUserInfo("u-3", "1", "Bob"), OriginalCameraData.CameraPreviewData(frame, w, w, 0, false)))
        var recognised: String? = null
        // The callback stores the user id only on FACE_RESULT_SUCCESS, so recognised stays null
        // for any other result.
        val dialog = FaceDialog.Builder(host).show("dialog_sign_in")!!.faceDialogCallBack(object : FaceDialog.OnClick {
            override fun onConfirm() {}
            override fun onResult(result: Int, useId: String, useInfo: String) {
                if (result == FaceCaptureView.FACE_RESULT_SUCCESS) recognised = useId
            }
        })
        // The dialog's own Camera2View gets the frame, and the loop then waits up to 5 s for a
        // success.
        preview(dialog.findViewById<Camera2View>(R.id.camera2View)!!).onPreview(frame, w, w, 0, false)
        val end = System.currentTimeMillis() + 5000
        while (recognised == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertEquals("u-3", recognised)
        // A successful match also dismisses the dialog.
        assertTrue(!dialog.isShowing)
    }
}
