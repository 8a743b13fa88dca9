package com.zallevan.harness

import android.Manifest
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.liulishuo.filedownloader.services.FileDownloadService
import com.zallevan.backendstandin.BackendStandIn
import com.zallevan.backendstandin.BackendState
import com.zallevan.hardwarestandin.HardwareApp
import com.zallevan.hardwarestandin.HardwareStandIn
import com.zallevan.meeting.MainActivity
import com.zallevan.mqttstandin.Broker
import com.zallevan.meetinglib.activity.PanelView
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.mqtt.MqttMsgManager
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.DeviceMonitor
import com.zallevan.monitor.util.PreferencesUtils
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.Closeable
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Hosts the app for the job tests as Android and the device would: the hardware app's stand-in is
 * installed, the backend stand-in runs on 127.0.0.1 and is the app's server setting, then MainActivity
 * starts as the launcher starts it. Use in a test class run with @GraphicsMode(NATIVE) (the window
 * then reports itself visible, which drives PanelView's lifecycle).
 */
class AppHarness(withBroker: Boolean = false) : Closeable {
    init {
        // bindService resolves the app's own services from the manifest (Paho's MqttService)
        System.setProperty("robolectric.bindRealServices", "true")
        TimeZone.setDefault(lateMorning)
    }

    val app: Application = RuntimeEnvironment.getApplication()
    /** A real MQTT broker (Moquette) that the backend names in its MQTT info, when asked for. */
    val broker: Broker? = if (withBroker) Broker.start() else null
    val backend: BackendStandIn =
        if (broker != null) BackendStandIn.start(0, "127.0.0.1", broker.port) else BackendStandIn.start(0)
    val hardware: HardwareApp = HardwareStandIn.install(app)
    val deviceId: String get() = PlatformUtil.getDeviceId()
    var controller: ActivityController<MainActivity>? = null
    val activity: MainActivity get() = controller!!.get()
    val panel: PanelView get() = activity.activityMainBinding.panelView
    /** MainActivity's screen wake lock; ShadowPowerManager's latest lock may be one that Paho's MqttService made since. */
    val screenWakeLock: PowerManager.WakeLock
        get() = MainActivity::class.java.getDeclaredField("mWakeLock").apply { isAccessible = true }.get(activity) as PowerManager.WakeLock

    init {
        // the person at the panel allows what MainActivity asks for
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        bindFileDownloader(app)
        idle(100)
        CommonRepository.saveServerUrl(backend.baseUrl(), app)
        PreferencesUtils.putString(app, CommonRepository.PRE_CLOUD_SERVER_URL, backend.baseUrl())
    }

    /** The device as the server knows it once provisioned: on its whitelist, bound to [roomId] if given. */
    fun provision(roomId: Int? = null, door: String = "1"): BackendState.Device =
        backend.state.whitelist(deviceId, "Test").also { it.roomId = roomId; it.doorNumber = door }

    /** Starts MainActivity as the launcher does and lets the start-up requests answer. */
    fun launch(settleMs: Long = 1500): MainActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle(settleMs)
        return activity
    }

    /** Runs the main looper for [ms] of clock time, letting background threads (Retrofit, Rx io) deliver. */
    fun idle(ms: Long = 200) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(50L, left)))
            Thread.sleep(10)
            left -= 50
        }
    }

    /** Moves [clock] (the Rx computation scheduler) on in 10-second steps, letting the looper and the stand-ins answer between them. */
    fun pass(clock: TestScheduler, seconds: Long) {
        for (i in 0 until seconds / 10) {
            clock.advanceTimeBy(10, TimeUnit.SECONDS)
            idle(50)
        }
        idle(300)
    }

    /** Idles until [done] holds, failing after [timeoutMs] of real time. */
    fun await(what: String, timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            idle(50)
        }
    }

    /** Taps [v] as a finger does: down and up at the middle of its visible part, sent to its window, so whatever
     *  lies on top there takes it. Fails if the view has no size on screen. */
    fun touch(v: View) {
        tap(v)
        idle(100)
    }

    fun shownDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    inline fun <reified T : Dialog> dialog(): T? = shownDialogs().filterIsInstance<T>().lastOrNull()

    /** The texts a person sees under [root] (visible TextViews, in layout order). */
    fun texts(root: View = activity.window.decorView): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    companion object {
        /** [touch] without the idle after it, for hosts that run the looper themselves. */
        fun tap(v: View) {
            val r = Rect()
            assertTrue("not on screen: $v", v.isShown && v.getGlobalVisibleRect(r) && !r.isEmpty)
            val t = SystemClock.uptimeMillis()
            for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0).also { v.rootView.dispatchTouchEvent(it) }.recycle()
        }

        /** The panel's zone, fixed once a JVM: its clock reads late morning at whatever hour the tests run, so today's
         *  meetings don't reach past midnight and the rooms' power-off window (22:00-07:00) doesn't turn the screen off. */
        private val lateMorning: TimeZone by lazy { TimeZone.getTimeZone(ZoneOffset.ofHours(11 - LocalTime.now(ZoneOffset.UTC).hour)) }

        /** Binds FileDownloader's download service as its library manifest declares it (remote upgrades);
         *  Robolectric's real bind of it spins in RemoteCallbackList. */
        fun bindFileDownloader(app: Application) {
            val svc = Intent(app, FileDownloadService.SeparateProcessService::class.java)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(svc, svc.component,
                Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java, svc).create().get().onBind(svc))
        }
    }

    override fun close() {
        controller?.let { runCatching { it.pause().stop().destroy() } }
        if (broker != null) {
            // the app's business and monitor clients leave the broker before it stops
            DeviceMonitor.getInstance(app).stop()
            MqttMsgManager.INSTANCE.disconnect()
        }
        backend.stop()
        broker?.stop()
    }
}
