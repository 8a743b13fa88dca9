package com.zallevan.meetinglib.jobs

import android.app.Dialog
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import com.zallevan.backendstandin.BackendStandIn
import com.zallevan.harness.AppHarness
import com.zallevan.hardwarestandin.HardwareStandIn
import com.zallevan.meeting.MainActivity
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.activity.PanelView
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The app started as a person meets it, against the backend stand-in on 127.0.0.1: settings written
 * first, then the launcher activity; run() lets the main looper and the network threads work.
 */
class PanelHost {
    val app = RuntimeEnvironment.getApplication()
    val backend: BackendStandIn = BackendStandIn.start(0)
    lateinit var activity: MainActivity
    val deviceId: String by lazy { PlatformUtil.getDeviceId() }

    init {
        // bindService resolves the app's own services from the manifest (Paho's MqttService)
        System.setProperty("robolectric.bindRealServices", "true")
        HardwareStandIn.install(app)
        // getServerConfig asks the cloud server; the stand-in is both
        PreferencesUtils.putString(app, "pre_cloud_server_url", backend.baseUrl())
    }

    /** The local server URL, as HomeDialog's server step would store it. */
    fun serverUrl(url: String = backend.baseUrl()) = apply {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.pref_key_server_url), url).commit()
    }

    fun launch() = apply {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Robolectric leaves the window GONE; on a device it turns VISIBLE, which starts PanelView's observers
        panel.dispatchWindowVisibilityChanged(View.VISIBLE)
        run(500)
    }

    val panel: PanelView get() = activity.activityMainBinding.panelView

    /** Runs the main looper (and lets background threads deliver) until done() or the time is up. */
    fun run(maxMillis: Long, done: () -> Boolean = { false }): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        for (i in 0 until maxMillis / 100) {
            looper.idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        looper.idle()
        return done()
    }

    inline fun <reified T : Dialog> dialog(): T? =
        ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing }

    /** The dialog on top that holds a view with this id. */
    fun withView(id: Int): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /** Registered and bound to a room on the server, with the server URL stored: the panel starts bound. */
    fun boundTo(roomId: Int) = apply {
        backend.state.whitelist(deviceId, "panel").roomId = roomId
        backend.state.devices[deviceId]!!.doorNumber = "1"
        serverUrl()
    }

    fun toasted(text: String) = ShadowToast.showedToast(text)

    fun type(dialog: Dialog, id: Int, text: String) = dialog.findViewById<EditText>(id).setText(text)

    /** Taps the view as a finger does (AppHarness.touch), then lets the looper answer. */
    fun click(dialog: Dialog, id: Int) = touch(dialog.findViewById(id))

    fun touch(v: View) {
        AppHarness.tap(v)
        run(100)
    }

    /** Which of these views show on the dialog. */
    fun showing(dialog: Dialog, vararg ids: Int) = ids.filter { dialog.findViewById<View>(it).isShown }

    /** HomeDialog's steps (code, server, login) that show: one at a time. */
    fun steps(home: Dialog) = showing(home, R.id.codeRl, R.id.serverRl, R.id.loginRl)

    fun pref(key: String): String = PreferencesUtils.getString(app, key) ?: ""

    fun stop() {
        backend.stop()
    }
}
