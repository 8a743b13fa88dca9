/*
 * Opens the legacy settings screens the way SettingBoardActivity starts them, under Robolectric.
 * board builds the grid activity with or without ACTION_FROM_LOGIN. open taps a grid cell by
 * adapter position, takes the intent the board started for a result, checks its class, and builds
 * that screen from the same intent. enabled reads whether one preference is enabled in the
 * screen's single PreferenceFragment. The tests cover the field locks on each entry path, the
 * remaining pages, log upload and the one-minute idle close, which runs on a TestScheduler.
 */
package com.zallevan.meetinglib.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.preference.PreferenceFragment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zallevan.harness.AppHarness
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.activity.setting.SettingBoardActivity
import com.zallevan.meetinglib.activity.setting.config.AccessSettingActivity
import com.zallevan.meetinglib.activity.setting.config.AdvanceSettingActivity
import com.zallevan.meetinglib.activity.setting.config.BaseSettingActivity
import com.zallevan.meetinglib.activity.setting.debug.DebugActivity
import com.zallevan.meetinglib.activity.setting.debug.FaceSdkActiveActivity
import com.zallevan.meetinglib.activity.setting.debug.LogManageActivity
import com.zallevan.meetinglib.activity.setting.debug.StatusActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The legacy settings activities, started as SettingBoardActivity starts them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LegacySettingsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own harness, which close
     * releases.
     */
    private val h = AppHarness()

    @After
    fun close() {
        // Undoes the computation-scheduler handler that the idle-close test installs, so later
        // tests run on real schedulers.
        RxJavaPlugins.reset()
        h.close()
    }

    /**
     * A null action gives the plain board; ACTION_FROM_LOGIN gives the board that unlocks the
     * server fields. setup runs the activity through create, start and resume.
     */
    private fun board(action: String?): Activity =
        Robolectric.buildActivity(SettingBoardActivity::class.java, Intent().setAction(action)).setup().get()

    /** Taps grid item [position] and starts what it asked for. */
    private fun <T : Activity> open(board: Activity, position: Int, type: Class<T>): T {
        // The view holder is null if the grid has not laid out that position, and !! then fails
        // the test at this point.
        h.touch(board.findViewById<RecyclerView>(R.id.settingsRv).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById(R.id.itemLy))
        // Reading the started intent removes it from the shadow's queue, so each later open reads
        // its own cell's intent.
        val intent = shadowOf(board).nextStartedActivityForResult.intent
        assertEquals(type.name, intent.component!!.className)
        // The same intent is used to build the screen, so the screen sees the extras and action
        // the board sent.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun enabled(screen: Activity, key: Int): Boolean {
        // single throws if the screen holds no PreferenceFragment or more than one.
        val fragment = screen.fragmentManager.fragments.filterIsInstance<PreferenceFragment>().single()
        // Looks the preference up by its key string; an unknown key gives null, and isEnabled then
        // throws.
        return fragment.findPreference(screen.getString(key)).isEnabled
    }

    @Test
    fun fromLoginTheBaseAndAccessScreensAreEditable() {
        // The login board shows the device id, and its base and access screens allow editing of
        // the server URL and the MQTT server.
        val login = board(SettingBoardActivity.ACTION_FROM_LOGIN)
        assertTrue(login.findViewById<TextView>(R.id.idTv).text.contains(h.deviceId))
        assertTrue(enabled(open(login, 0, BaseSettingActivity::class.java), R.string.pref_key_server_url))
        assertTrue(enabled(open(login, 2, AccessSettingActivity::class.java), R.string.bq_mqtt_server_key))

        // On the plain board the server URL and the MQTT server are locked, but the card id stays
        // editable.
        val plain = board(null)
        val base = open(plain, 0, BaseSettingActivity::class.java)
        assertFalse(enabled(base, R.string.pref_key_server_url))
        assertTrue(enabled(base, R.string.pref_key_card_id))
        assertFalse(enabled(open(plain, 2, AccessSettingActivity::class.java), R.string.bq_mqtt_server_key))
    }

    @Test
    fun theOtherScreensOpenWithTheirPages() {
        val board = board(SettingBoardActivity.ACTION_FROM_LOGIN)
        open(board, 1, AdvanceSettingActivity::class.java)
        open(board, 3, FaceSdkActiveActivity::class.java)
        open(board, 5, DebugActivity::class.java)
        // After these three screens are opened, exactly three dialogs are still showing.
        assertEquals(3, ShadowDialog.getShownDialogs().count { it.isShowing })
        val status = open(board, 4, StatusActivity::class.java)
        assertEquals(h.deviceId, status.findViewById<TextView>(R.id.deviceTv).text.toString())
        // Only the unit is checked, since the CPU reading changes from run to run.
        assertTrue(status.findViewById<TextView>(R.id.cpuValueTv).text.endsWith("%"))
    }

    @Test
    fun logScreenUploadsTheLogs() {
        // all MainActivity asks for: a pending Dexter request would hold back every later one
        shadowOf(h.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        // Provisioning room 101 and launching give the device a backend record, which receives the
        // log URL.
        h.provision(101)
        h.launch(3000)
        // Grid position 6 is the log screen, here reached from the plain board.
        val logs = open(board(null), 6, LogManageActivity::class.java)
        logs.findViewById<View>(R.id.uploadLogBtn).performClick()
        h.await("log upload") { ShadowToast.showedToast(h.app.getString(R.string.upload_log_success)) }
        // The URL stored by the backend must be the same text that the log screen shows.
        val url = h.backend.state.devices[h.deviceId]!!.logUrl!!
        assertEquals(url, logs.findViewById<TextView>(R.id.logUrlTv).text.toString())
    }

    @Test
    fun screensCloseAfterAMinuteWithoutTouch() {
        val clock = TestScheduler()
        // The handler is installed before any board is built, so every countdown runs on the test
        // clock and moves only when advanced.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val board = board(SettingBoardActivity.ACTION_FROM_LOGIN)
        val base = open(board, 0, BaseSettingActivity::class.java)
        val logs = open(board, 6, LogManageActivity::class.java)
        // Touching stopAutoExit keeps the log screen open, which the last assertion checks.
        h.touch(logs.findViewById(R.id.stopAutoExit))
        // the board's own countdown stops while a child is open; an idle board counts down
        val idle = board(null)
        // At 59 s nothing has closed; at the 60th second the base screen finishes with RESULT_OK.
        // The first board has open children and stays, while the idle plain board closes.
        clock.advanceTimeBy(59, TimeUnit.SECONDS); h.idle(100)
        assertFalse(base.isFinishing)
        clock.advanceTimeBy(1, TimeUnit.SECONDS); h.idle(100)
        assertTrue(base.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(base).resultCode)
        assertFalse(board.isFinishing)
        assertTrue(idle.isFinishing)
        assertFalse(logs.isFinishing)
    }
}
