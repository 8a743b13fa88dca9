package com.zallevan.meeting

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.priralor.sensorstandin.SensorStandIn
import com.zallevan.backendstandin.BackendStandIn
import com.zallevan.hardwarestandin.HardwareStandIn
import com.zallevan.harness.AppHarness
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.mqttstandin.Broker
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Starts the app as Android would (run by `mvn -B -Pstart test`, not by the normal test run):
 * the manifest's application, then the launcher activity, runs its main looper for a while, prints
 * the texts on screen and writes screenshots under target/.
 * The backend stand-in and an MQTT broker run on 127.0.0.1 and are the app's server setting, unless
 * -Dpanel.server=URL names another server; -Dpanel.room=ID has the stand-in know this device as bound to
 * that room; -Dpanel.seconds=N the run time (10);
 * -Dpanel.logcat=true prints the app's log too.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi") // a 1280x800 door-panel tablet
class AppStart {

    @Test
    fun start() {
        if (java.lang.Boolean.getBoolean("panel.logcat")) ShadowLog.stream = System.out
        // bindService resolves the app's own services from the manifest (Paho's MqttService)
        System.setProperty("robolectric.bindRealServices", "true")
        val app = RuntimeEnvironment.getApplication()
        // the hardware app (another program on the device) is there as its stand-in
        HardwareStandIn.install(app)
        SensorStandIn.install(app)
        AppHarness.bindFileDownloader(app)
        // the meeting backend: -Dpanel.server names one, else its stand-in runs here with a real MQTT broker
        var broker: Broker? = null
        var backend: BackendStandIn? = null
        val server = System.getProperty("panel.server") ?: run {
            broker = Broker.start()
            backend = BackendStandIn.start(0, "127.0.0.1", broker!!.port)
            // -Dpanel.room=ID: the server already knows this device, bound to that room (as after provisioning and binding)
            Integer.getInteger("panel.room")?.let { room ->
                backend!!.state.whitelist(PlatformUtil.getDeviceId(), "Start").apply { roomId = room; doorNumber = "1" }
            }
            backend!!.baseUrl()
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.pref_key_server_url), server).commit()
        PreferencesUtils.putString(app, CommonRepository.PRE_CLOUD_SERVER_URL, server)
        println("=== server: $server")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        val seconds = Integer.getInteger("panel.seconds", 10)
        for (i in 1..seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20) // lets background threads (network, Rx) post their results
        }
        shadowOf(Looper.getMainLooper()).idle()

        val windows = mutableListOf("activity" to activity.window.decorView)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEachIndexed { i, d ->
            windows += "dialog$i ${d.javaClass.simpleName}" to d.window!!.decorView
        }
        ShadowToast.shownToastCount().let { if (it > 0) println("=== toasts shown: $it, latest: ${ShadowToast.getTextOfLatestToast()}") }
        File("target").mkdirs()
        for ((name, root) in windows) {
            println("=== window: $name")
            printTexts(root)
            val file = File("target", "app-start-${name.replace(' ', '-')}.png")
            screenshot(root, file)
            println("=== screenshot: ${file.absolutePath} (${root.width}x${root.height})")
        }
        backend?.stop()
        broker?.stop()
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView) (view.text.ifBlank { view.hint })?.let { if (it.isNotBlank()) println(it) }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    private fun screenshot(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
