package com.zallevan.meetinglib.jobs

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zallevan.harness.AppHarness
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.activity.fragments.LandFragment
import com.zallevan.meetinglib.activity.fragments.SimpleFragment
import com.zallevan.meetinglib.activity.fragments.StandFragment
import com.zallevan.meetinglib.db.DaoManager
import com.zallevan.meetinglib.dialog.MeetingSysCloselDialog
import com.zallevan.meetinglib.dialog.NetWorkFailDialog
import com.zallevan.meetinglib.service.mqtt.MqttMsgManager
import com.zallevan.meetinglib.util.PlatformUtil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** What a bound panel shows, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PanelShowsTest {
    /** Rx timers (3-min polling, 8-min network alarm, hourly power schedule) run on this clock. */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun AppHarness.push(code: Int, data: String) =
        MqttMsgManager.INSTANCE.onMsg("meeting/boards/" + PlatformUtil.getDeviceId(), """{"code":$code,"data":$data}""", null)

    private fun AppHarness.fragment() =
        (activity as FragmentActivity).supportFragmentManager.fragments.firstOrNull { it.isAdded }

    @Test
    fun boardShowsMeetingsPollsEveryThreeMinutesAndFollowsPushes() {
        AppHarness().use { h ->
            val s = h.backend.state
            val now = s.now()
            s.addMeeting(101, "Design review", now - 5 * 60000, now + 30 * 60000, s.users[2], 3)
            h.provision(101)
            h.launch(3000)
            h.await("meeting shown") { h.texts().contains("Design review") }
            val texts = h.texts()
            assertTrue(texts.toString(), texts.contains("长城厅"))
            // no overlay whose state is off: maintenance, on hold, face capture
            val overlays = listOf(R.string.maintain_meeting_room_tip, R.string.meeting_maintain_bt_resume_use,
                R.string.on_hold, R.string.face_identify_top_tv).map { h.app.getString(it) }
            assertTrue(texts.toString(), texts.none { it in overlays })
            // started, needs sign-in, within the sign window: MSH offers sign-in
            assertTrue(MeetingStatusHelper.showSignInBtn)
            assertTrue(texts.toString(), texts.contains(h.app.getString(R.string.signing)))
            assertEquals(h.backend.baseUrl() + "/h5/meeting?roomId=101", MeetingStatusHelper.mainQrCodeString)
            // the list is cached in greenDAO
            assertEquals(setOf("Design review"),
                DaoManager.getDaoSession().meetingInfoEntityDao.loadAll().map { it.meetingName }.toSet())

            // a meeting booked elsewhere appears at the next 3-minute poll
            s.addMeeting(101, "Later sync", now + 60 * 60000, now + 90 * 60000, s.users[2], 3)
            h.pass(clock, 170)
            assertTrue(!h.texts().contains("Later sync"))
            h.pass(clock, 20)
            h.await("polled meeting") { h.texts().contains("Later sync") }

            // an MQTT push (code 13) replaces the list at once
            h.push(13, """{"meetings":[],"qr":"q"}""")
            h.await("pushed empty list") { !h.texts().contains("Design review") }
        }
    }

    /** Taps the board (which opens the bottom bar) unless the bar shows, then the bar's style button [id]. */
    private fun AppHarness.style(id: Int) {
        if (!panel.activityPanelBinding.bottomSetView.isShown) touch(fragment()!!.requireView())
        touch(activity.findViewById(id))
    }

    @Test
    fun serverTemplateChoosesFragmentAndSetViewSwitchesStyles() {
        AppHarness().use { h ->
            val s = h.backend.state
            s.addMeeting(101, "Design review", s.now() - 5 * 60000, s.now() + 30 * 60000, s.users[2], 3)
            s.rooms[101]!!.boardStyleType = 3
            h.provision(101)
            h.launch(3000)
            h.await("land fragment") { h.fragment() is LandFragment }
            h.style(R.id.tvJy)
            h.await("simple fragment") { h.fragment() is SimpleFragment }
            // the simple board shows the room, its status and the meeting it was handed
            val texts = h.texts()
            assertTrue(texts.toString(), texts.containsAll(listOf("长城厅", h.app.getString(R.string.signing), "Design review")))
            h.style(R.id.Tvfg)
            h.await("stand fragment") { h.fragment() is StandFragment }
            h.style(R.id.Tvfg1)
            h.await("simple fragment again") { h.fragment() is SimpleFragment }
        }
    }

    @Test
    fun landBoardDropsTheMeetingsOfAnEmptyList() {
        AppHarness().use { h ->
            val s = h.backend.state
            s.addMeeting(101, "Design review", s.now() - 5 * 60000, s.now() + 30 * 60000, s.users[2], 3)
            s.rooms[101]!!.boardStyleType = 3
            h.provision(101)
            h.launch(3000)
            h.await("meeting on the land board") { h.fragment() is LandFragment && h.texts().contains("Design review") }
            h.push(13, """{"meetings":[],"qr":"q"}""")
            h.await("ended meeting gone") { !h.texts().contains("Design review") }
        }
    }

    @Test
    fun occupancyRoomShowsOccupiedThenFreeOnPush() {
        AppHarness().use { h ->
            h.backend.state.rooms[201]!!.someoneIn = true
            h.provision(201)
            h.launch(3000)
            // the app asks for the occupancy state 1 s (Rx clock) after a room load that finds the room
            // cached; on the first start nothing is cached yet, so the server's refresh (code 1) brings it
            h.push(1, "{}")
            h.pass(clock, 10)
            val view = h.panel.activityPanelBinding.capacityMeetingView
            h.await("occupancy view") { view.isShown && MeetingStatusHelper.capacityHasOne == 1 }
            assertTrue(h.texts(view).toString(), h.texts(view).contains(h.app.getString(R.string.using)))
            h.push(16, """{"status":0,"infraredSwitch":1}""")
            h.await("free") { h.texts(view).contains(h.app.getString(R.string.free)) }
            assertEquals(0, MeetingStatusHelper.capacityHasOne)
        }
    }

    @Test
    fun overlaysFollowTheServer() {
        AppHarness().use { h ->
            val s = h.backend.state
            s.rooms[101]!!.visibility = 1
            s.tenant.meetingSystemOn = false
            h.provision(101)
            h.launch(3000)
            val b = h.panel.activityPanelBinding
            h.await("room offline") { b.roomOfflineView.isShown }
            assertTrue(h.texts(b.roomOfflineView).contains(h.app.getString(R.string.room_offline)))
            h.await("meeting system closed") { h.dialog<MeetingSysCloselDialog>() != null }
            h.touch(h.dialog<MeetingSysCloselDialog>()!!.findViewById(R.id.img_back))
            assertTrue(h.dialog<MeetingSysCloselDialog>() == null)
            // room back online with maintenance running, seen at the next refresh (MQTT code 1)
            s.rooms[101]!!.visibility = 0
            s.rooms[101]!!.startMaintainTime = s.now() - 60000
            s.rooms[101]!!.endMaintainTime = s.now() + 3600000
            h.push(1, "{}")
            h.await("maintenance") { b.meetingMaintainView.isShown && !b.roomOfflineView.isShown }
        }
    }

    @Test
    fun licenceNoticeOnlyUnderEightDays() {
        AppHarness().use { h ->
            val day = 86400000L
            h.backend.state.tenant.licenceExpiry = System.currentTimeMillis() + 8 * day + 3600000L
            h.provision(101)
            h.launch(3000)
            h.await("board") { h.texts().contains("长城厅") }
            h.idle(500)
            val tip = h.panel.activityPanelBinding.licenseTipView
            assertTrue(h.texts(tip).toString(), h.texts(tip).isEmpty())
            // refresh (MQTT code 1) with 3 days left
            h.backend.state.tenant.licenceExpiry = System.currentTimeMillis() + 3 * day + 3600000L
            h.backend.state.tenant.o365Expiry = System.currentTimeMillis() + 5 * day
            h.push(1, "{}")
            h.await("licence notices") { h.texts(tip).size >= 4 } // two notices, each with its Close
            assertTrue(h.texts(tip).toString(), h.texts(tip).any { it.contains("3") })
            assertTrue(h.texts(tip).toString(), h.texts(tip).any { it.contains("365") })
        }
    }

    @Test
    fun networkAlarmAfterEightMinutesAndTimeAndPowerToHardware() {
        AppHarness().use { h ->
            h.provision(101)
            h.launch(3000)
            h.await("server time to hardware") { h.hardware.lastTimeSet > 0 }
            h.pass(clock, 30)
            // hourly power schedule (the first tick comes once the room is known)
            h.await("power schedule") { h.hardware.powerOffTime > 0 }
            // no contact for 8 minutes (polls answered reset it, so stop the server answering)
            h.backend.stop()
            h.pass(clock, 8 * 60 + 20)
            h.await("network alert") { h.dialog<NetWorkFailDialog>() != null }
        }
    }
}
