/*
 * Exercises the settings board dialog and the pages behind its grid items on a panel bound to room
 * 101. Tests check what the pages show and what they write to repositories, preferences, the
 * backend and the hardware counters. start grants permissions, calls provision(101) and
 * launch(3000), then waits for a fixed room text. openBoard goes from the bottom bar through the
 * settings pop-up to the board, and item touches one grid cell by adapter position; page chains
 * the two to return the dialog type expected at a position. After each test, RxJavaPlugins is
 * reset and then the AppHarness field is closed, so a TestScheduler installed by one test does not
 * carry over.
 */
package com.zallevan.meetinglib.jobs

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zallevan.harness.AppHarness
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.db.DaoManager
import com.zallevan.meetinglib.db.dto.ServiceInfoEntity
import com.zallevan.meetinglib.dialog.AccessSettingDialog
import com.zallevan.meetinglib.dialog.BaseSettingDialog
import com.zallevan.meetinglib.dialog.DebugSettingDialog
import com.zallevan.meetinglib.dialog.FaceSettingDialog
import com.zallevan.meetinglib.dialog.LogManageSettingDialog
import com.zallevan.meetinglib.dialog.ServerSettingDialog
import com.zallevan.meetinglib.dialog.SettingBoardDialog
import com.zallevan.meetinglib.dialog.SettingExitDialog
import com.zallevan.meetinglib.dialog.StatusSettingDialog
import com.zallevan.meetinglib.dialog.SynchronizeLogsDialog
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.repository.FaceConfigRepository
import com.zallevan.meetinglib.view.NoBindView
import com.zallevan.baselibrary.util.LogUtil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/** The settings board of a bound panel and each of its pages. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsBoardTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own AppHarness.
     */
    private val h = AppHarness()

    @After
    fun close() {
        // Removes the computation-scheduler handler that
        // boardAndPagesCloseThemselvesAfterTwoMinutes installs.
        RxJavaPlugins.reset()
        h.close()
    }

    private fun start() {
        // Granted before provisioning and launch so the activity starts with them already held;
        // the restart test calls start() twice and grants them again.
        shadowOf(h.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)
        h.provision(101)
        h.launch(3000)
        h.await("the bound panel") { "长城厅" in h.texts() }
    }

    /** Tap on the panel → bottom bar → "settings" popup → settings board. */
    private fun openBoard(): SettingBoardDialog {
        // The bar is touched open only when hidden, so repeated openBoard calls, as page makes, do
        // not touch it again while it is shown.
        if (!h.panel.activityPanelBinding.bottomSetView.isShown) h.touch(h.activity.findViewById(R.id.rlEntirety))
        h.idle(300)
        h.touch(h.panel.activityPanelBinding.bottomSetView.findViewById(R.id.rlSet))
        h.idle(300)
        // tv_config_set is found in the latest PopupWindow, so the rlSet touch and its idle must
        // come first.
        h.touch(shadowOf(h.app).latestPopupWindow.contentView.findViewById(R.id.tv_config_set))
        h.idle(300)
        // The !! throws if no SettingBoardDialog is showing after the pop-up tap.
        return h.dialog<SettingBoardDialog>()!!
    }

    private fun item(board: SettingBoardDialog, position: Int) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // only cells already bound on screen can be touched; the touch goes to the cell's itemLy.
        board.findViewById<RecyclerView>(R.id.settingsRv).findViewHolderForAdapterPosition(position)!!
            .itemView.findViewById<View>(R.id.itemLy).let { h.touch(it) }
        h.idle(300)
    }

    /**
     * The reified T lets callers name the expected page class; every call opens a fresh board
     * first.
     */
    private inline fun <reified T : Dialog> page(position: Int): T {
        item(openBoard(), position)
        return h.dialog<T>()!!
    }

    /**
     * Helpers that read a TextView's text or touch a view by id within a dialog.
     */
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Dialog.click(id: Int) = h.touch(findViewById(id))

    /**
     * Checks that the board header shows the device id, an IP line and a 1.0 text, that setBtn
     * opens system settings once, that positions 0 to 6 and 8 each open their page over the board,
     * and that position 7 reboots.
     */
    @Test
    fun boardFromThePopupShowsTheDeviceAndOpensEveryItem() {
        start()
        val board = openBoard()
        val texts = h.texts(board.window!!.decorView)
        assertTrue(texts.toString(), texts.any { it.contains(h.deviceId) })
        assertTrue(texts.any { it.startsWith("IP") } && texts.any { it.contains("1.0") })

        board.click(R.id.setBtn)
        h.idle(100)
        assertEquals(1, h.hardware.systemSettingCount)
        // Position 7 is not in the map because it reboots instead of opening a page, so it is
        // tapped last, after the loop.
        val pages = mapOf(0 to BaseSettingDialog::class.java, 1 to ServerSettingDialog::class.java,
            2 to AccessSettingDialog::class.java, 3 to FaceSettingDialog::class.java, 4 to StatusSettingDialog::class.java,
            5 to DebugSettingDialog::class.java, 6 to LogManageSettingDialog::class.java, 8 to SynchronizeLogsDialog::class.java)
        for ((position, type) in pages) {
            item(board, position)
            // The newest shown dialog must be the page. Dismissing it before the next item keeps
            // the board on top, and the check after the loop requires the board to still be
            // showing.
            val top = h.shownDialogs().last()
            assertEquals(type, top.javaClass)
            top.dismiss()
        }
        assertTrue(board.isShowing)
        item(board, 7)
        h.await("reboot") { h.hardware.rebootCount == 1 }
    }

    /**
     * Reaches the board by two other routes: the settingTv link of the exit dialog opened by two
     * long presses on rlExit, and the imgSetting icon of a NoBindView added over the activity.
     */
    @Test
    fun boardFromTheExitDialogLinkAndFromNoBindView() {
        start()
        val exit = h.panel.activityPanelBinding.rlExit
        exit.performLongClick(); exit.performLongClick()
        h.idle(200)
        h.dialog<SettingExitDialog>()!!.click(R.id.settingTv)
        h.idle(200)
        assertNotNull(h.dialog<SettingBoardDialog>())
        h.dialog<SettingBoardDialog>()!!.click(R.id.exitBtn)
        h.idle(200)

        val noBind = NoBindView(h.activity)
        // -1 is MATCH_PARENT for both width and height, so the added view fills the activity and
        // can be touched.
        h.activity.addContentView(noBind, android.view.ViewGroup.LayoutParams(-1, -1))
        h.idle(100)
        // the view's own binding is the copy on top, the one a tap reaches
        h.touch((noBind.getChildAt(noBind.childCount - 1)).findViewById(R.id.imgSetting))
        h.idle(200)
        assertNotNull(h.dialog<SettingBoardDialog>())
    }

    /**
     * Changes base settings and checks that each is written through CommonRepository right away.
     * It then restarts the activity and checks that the new start obeys them: sensor portrait
     * orientation, a held screen wake lock and a registered card-reader receiver.
     */
    @Test
    fun baseSettingsAreStoredAndObeyedAtTheNextStart() {
        start()
        val readerInfo = Intent("ACTION_RFID_READER_INFO")
        // No receiver handles the reader-info intent before the change, so the later non-empty
        // check shows that turning the switch on caused the registration.
        assertTrue(shadowOf(h.app).getReceiversForIntent(readerInfo).isEmpty())
        val page = page<BaseSettingDialog>(0)
        page.findViewById<CompoundButton>(R.id.isScreenNeedKeep).isChecked = true
        page.findViewById<CompoundButton>(R.id.isSyncTimeSw).isChecked = false
        page.findViewById<CompoundButton>(R.id.cardReaderSw).isChecked = true
        page.findViewById<CompoundButton>(R.id.verticalRb).isChecked = true
        page.findViewById<CompoundButton>(R.id.flipCardIdRb).isChecked = true
        page.findViewById<EditText>(R.id.queryEdit).setText("5")
        // These values are read back before exitBtn is touched, so each control must save as soon
        // as it changes, not when the page is left.
        assertEquals("vertical_screen_key", CommonRepository.getScreenType(h.app))
        assertEquals("flip_card_id_key", CommonRepository.getCardIdCope(h.app))
        assertEquals(5, CommonRepository.getQueryBindRetryTimes(h.app))
        assertFalse(CommonRepository.getIsSyncTime(h.app))
        page.click(R.id.exitBtn)

        // The controller is taken through pause, stop and destroy so the second start() builds a
        // new activity that reads the stored settings.
        h.controller!!.pause().stop().destroy()
        start()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, h.activity.requestedOrientation)
        assertTrue(h.screenWakeLock.isHeld)
        // the card reader's info receiver is registered only with the reader switched on
        assertFalse(shadowOf(h.app).getReceiversForIntent(readerInfo).isEmpty())
    }

    /**
     * Camera, mirror and mode choices are stored in FaceConfigRepository as they change. In online
     * mode, pressing activate only shows a toast. In offline mode the typed key is stored, and
     * activate disables the button until the refusal toast arrives.
     */
    @Test
    fun faceSettingsAreStoredAndTheSdkActivationIsRefused() {
        start()
        val page = page<FaceSettingDialog>(3)
        page.findViewById<CompoundButton>(R.id.cameraFrontRb).isChecked = true
        page.findViewById<CompoundButton>(R.id.reversePictureSw).isChecked = true
        page.findViewById<CompoundButton>(R.id.modeOnlineRb).isChecked = true
        // Choosing cameraFrontRb is stored as camera type 1.
        assertEquals(1, FaceConfigRepository.loadCameraType())
        assertTrue(FaceConfigRepository.loadReversePicture())
        assertEquals(h.app.getString(R.string.activeFace), page.text(R.id.activeBtn))
        page.click(R.id.activeBtn)
        h.idle(200)
        assertTrue(ShadowToast.showedToast(h.app.getString(R.string.no_need_active_online)))

        page.findViewById<CompoundButton>(R.id.modeOfflineRb).isChecked = true
        page.findViewById<EditText>(R.id.codeValueEt).setText("KEY-123")
        assertEquals("KEY-123", FaceConfigRepository.loadFaceActiveKey())
        page.click(R.id.activeBtn)
        // The button stays disabled while activation is pending and must be enabled again after
        // the refusal, which arrives within the 1200 ms idle.
        assertFalse(page.findViewById<View>(R.id.activeBtn).isEnabled)
        h.idle(1200)
        assertTrue(ShadowToast.showedToast("face SDK licence activation refused"))
        assertTrue(page.findViewById<View>(R.id.activeBtn).isEnabled)
    }

    /**
     * Status page fields are checked by form, not exact value, because device, CPU, memory and
     * connection figures differ between runs.
     */
    @Test
    fun statusPageShowsDeviceMqttAndPerformance() {
        start()
        val page = page<StatusSettingDialog>(4)
        assertEquals(h.deviceId, page.text(R.id.deviceTv))
        assertTrue(page.text(R.id.macLTv).isNotBlank())
        // the MQTT client is a process-wide singleton: the one started first in this JVM
        assertTrue(page.text(R.id.mqttUserValueTv).startsWith("board-"))
        assertTrue(page.text(R.id.mqttUrlValueTv).startsWith("tcp://127.0.0.1:"))
        // Either label is accepted; the check is only that a status label is shown.
        assertTrue(page.text(R.id.mqttStatusValueTv) in listOf("Connected", "Disconnect"))
        assertTrue(page.text(R.id.cpuValueTv).endsWith("%"))
        assertTrue(page.text(R.id.memValueTv).startsWith("Total: "))
        // Both refresh buttons are pressed only to show that they leave the page open.
        page.click(R.id.perfRefreshBtn)
        page.click(R.id.mqttRefreshBtn)
        assertTrue(page.isShowing)
    }

    /**
     * A test request must report a delay and success, the ping button must return to its send_ping
     * label on a second click, APK deletion must toast success, and the O365 query and
     * hardware-app buttons must leave the page open.
     */
    @Test
    fun debugPageTestsTheServerAndCleansUp() {
        start()
        val page = page<DebugSettingDialog>(5)
        page.click(R.id.sendRequestBtn)
        h.await("test request") { page.text(R.id.delayTv).startsWith("Delay: ") }
        assertTrue(page.text(R.id.requestResultTv), page.text(R.id.requestResultTv).startsWith("Success"))

        assertEquals(h.app.getString(R.string.send_ping), page.text(R.id.sendPingBtn))
        page.click(R.id.sendPingBtn)
        // Once a ping runs, the server URL text contains the local address.
        h.await("a ping", 5000) { page.text(R.id.serverUrlTv).contains("127.0.0.1") }
        page.click(R.id.sendPingBtn)
        assertEquals(h.app.getString(R.string.send_ping), page.text(R.id.sendPingBtn))

        page.click(R.id.deleteApkBtn)
        h.idle(100)
        assertTrue(ShadowToast.showedToast(h.app.getString(R.string.delete_apk_success)))
        page.click(R.id.queryO365Btn)
        // the hardware app's stand-in has no launcher entry: the code's failure path
        page.click(R.id.goHardBtn)
        assertTrue(page.isShowing)
    }

    /**
     * Uploading logs must record a URL on the backend device that the page also shows; deleting
     * must remove the whole log directory.
     */
    @Test
    fun logsAreZippedUploadedAndDeleted() {
        start()
        val page = page<LogManageSettingDialog>(6)
        page.click(R.id.uploadLogBtn)
        h.await("log upload") { ShadowToast.showedToast(h.app.getString(R.string.upload_log_success)) }
        val url = h.backend.state.devices[h.deviceId]!!.logUrl
        assertTrue(url, url!!.isNotBlank())
        assertEquals(url, page.text(R.id.logUrlTv))

        // The directory checked is the parent of LogUtil's log file path, so deleteAppLog has to
        // remove the folder, not just one file.
        val logDir = File(LogUtil.getLogFilePath()).parentFile!!
        assertTrue(logDir.exists())
        page.click(R.id.deleteAppLog)
        assertFalse(logDir.exists())
    }

    /**
     * Two service records are inserted straight through the DAO, one with 100 ms and a true flag
     * and one with 300 ms, a false flag and a timeout message. The table should show 2 records, 1
     * and 50% (1 of 2 true), 300ms and 100ms as the extremes, and 200ms as (100 + 300) / 2.
     */
    @Test
    fun o365StatisticsComeFromTheDatabase() {
        start()
        val now = System.currentTimeMillis()
        val dao = DaoManager.getDaoSession().serviceInfoEntityDao
        dao.insert(ServiceInfoEntity(null, now, now - 100, now, 100L, true, null, 1))
        dao.insert(ServiceInfoEntity(null, now, now - 300, now, 300L, false, "timeout", 1))
        val page = page<SynchronizeLogsDialog>(8)
        val table = page.findViewById<RecyclerView>(R.id.o365DataRecyclerView)
        val texts = h.texts(table)
        assertTrue(texts.toString(), texts.containsAll(listOf("2", "1", "50%", "300ms", "100ms", "200ms")))
        // each value stands under its column's heading
        val (header, row) = (0..1).map { table.getChildAt(it) as android.view.ViewGroup }
        for (i in 0 until header.childCount) assertEquals(header.getChildAt(i).left, row.getChildAt(i).left)
        assertTrue(page.findViewById<RecyclerView>(R.id.dateRecyclerView).adapter!!.itemCount >= 2)
    }

    /**
     * Runs the auto-exit timers on virtual time: the board and the base page close at exactly 120
     * s, while the log page whose auto-exit was stopped stays open.
     */
    @Test
    fun boardAndPagesCloseThemselvesAfterTwoMinutes() {
        start()
        val clock = TestScheduler()
        // The handler is installed before the board opens, so the dialogs' timers are scheduled on
        // this TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val board = openBoard()
        item(board, 0)
        val base = h.dialog<BaseSettingDialog>()!!
        item(board, 6)
        val logs = h.dialog<LogManageSettingDialog>()!!
        assertEquals(h.app.getString(R.string.log_manage_stop_auto_exit), logs.text(R.id.stopAutoExit))
        logs.click(R.id.stopAutoExit)
        assertFalse(logs.findViewById<View>(R.id.stopAutoExit).isEnabled)
        // At 119 s everything is still open; the extra second reaches the 120 s limit.
        clock.advanceTimeBy(119, TimeUnit.SECONDS); h.idle(100)
        assertTrue(board.isShowing && base.isShowing)
        clock.advanceTimeBy(1, TimeUnit.SECONDS); h.idle(100)
        assertFalse(board.isShowing)
        assertFalse(base.isShowing)
        assertTrue(logs.isShowing)
    }
}
