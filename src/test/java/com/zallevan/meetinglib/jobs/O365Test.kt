/*
 * Shows that a 365 room's meetings are read from GraphStandIn. The class starts it once and points
 * the JDK trust store at its key store, so TLS connections accept it. Before each test its
 * calendars and call log are cleared; afterwards the MeetingStatusHelper statics and the page size
 * are reset. The first test reaches 365 mode through the backend room settings and a launch. The
 * second sets the tenant, client and mailbox by hand and calls loadMeeting365 directly with two
 * events per page.
 */
package com.zallevan.meetinglib.jobs

import com.zallevan.graphstandin.GraphStandIn
import com.zallevan.harness.AppHarness
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.O365DataRepository
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.monitor.util.PreferencesUtils
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

/** A 365 room's meetings come from Graph (the stand-in on 127.0.0.1:443, see src/test/hosts). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the JDK's TLS then serves OkHttp (Graph) and Netty (sign-in), both trusting javax.net.ssl.trustStore
@ConscryptMode(ConscryptMode.Mode.OFF)
class O365Test {
    companion object {
        const val ROOM = "board-room@contoso.example"
        /**
         * Shared by all tests of the class, so its calendars and log are cleared for each test.
         */
        lateinit var graph: GraphStandIn

        @JvmStatic @BeforeClass fun startGraph() {
            graph = GraphStandIn()
            // Set before any test opens a connection, so the default TLS setup trusts the key
            // store's certificate.
            System.setProperty("javax.net.ssl.trustStore", graph.keyStore.path)
            System.setProperty("javax.net.ssl.trustStorePassword", GraphStandIn.PASSWORD)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            // The client id and secret that the room settings and make365Room pass must match this
            // pair.
            graph.clients["panel-app"] = "panel-secret"
        }

        @JvmStatic @AfterClass fun stopGraph() {
            graph.stop()
            // The properties are cleared so that later test classes in the same JVM do not inherit
            // this trust store.
            listOf("trustStore", "trustStorePassword", "trustStoreType").forEach { System.clearProperty("javax.net.ssl.$it") }
        }
    }

    private val min = 60_000L

    @Before fun clearGraph() {
        // Clearing the log makes the calendarView count per test.
        graph.calendars.clear()
        graph.log.clear()
    }

    @After fun leave365() {
        // These statics outlive a test; left set, they would make later tests treat their room as
        // a 365 room.
        MeetingStatusHelper.is365MeetingRoom = false
        MeetingStatusHelper.email365 = null
        // Restores the default after the paging test lowers it to 2.
        graph.pageSize = 10
    }

    /** The room as board-info/display's exchangeConfig and email make it a 365 room (set by hand, no launch). */
    private fun make365Room(h: AppHarness) {
        PreferencesUtils.putString(h.app, CommonRepository.PRE_TENANT_ID_365, "contoso-tenant")
        PreferencesUtils.putString(h.app, CommonRepository.PRE_CLIENT_ID_365, "panel-app")
        PreferencesUtils.putString(h.app, CommonRepository.PRE_CLIENT_SECRET_365, "panel-secret")
        // The mailbox must equal ROOM, whose calendar the events are added to.
        MeetingStatusHelper.email365 = ROOM
        MeetingStatusHelper.is365MeetingRoom = true
    }

    @Test
    fun roomOf365ShowsGraphMeetingsAndCountsTheCall() {
        val now = System.currentTimeMillis()
        // The event runs from 5 minutes ago to 20 minutes ahead, so it is the current meeting on
        // the board.
        graph.addEvent(ROOM, "Graph quarterly review", "Ada Lovelace", now - 5 * min, now + 20 * min, now - 600 * min)
        AppHarness().use { h ->
            // board-info/display sends the room as a 365 room with its email and exchangeConfig
            h.backend.state.rooms[101]!!.apply {
                // syncType 1 together with the email and exchange fields is what makes the backend
                // hand out room 101 as a 365 room.
                syncType = 1; email = ROOM; msTenantId = "contoso-tenant"; clientId = "panel-app"; clientSecret = "panel-secret"
            }
            h.provision(101)
            h.launch(3000)
            h.await("Graph meeting on the board", 20000) { h.texts().any { it.contains("Graph quarterly review") } }
            // Of the calls recorded since now, exactly one is expected, and it is marked
            // successful.
            val calls = O365DataRepository.loadTimeData(now, Long.MAX_VALUE)
            assertEquals(1, calls.size)
            assertTrue(calls[0].isSuccess)
        }
    }

    @Test
    fun overlapsDeclinedAndPastMidnightFollowGraphPages() = AppHarness().use { h ->
        graph.pageSize = 2
        val now = System.currentTimeMillis()
        // the harness's zone: its midnight lies half a day ahead
        val midnight = Calendar.getInstance().apply {
            // The next local midnight, so the overnight event starts 5 minutes before it and ends
            // an hour after.
            add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val soon = now + min
        graph.addEvent(ROOM, "first booked", "Ada", soon, soon + 3 * min, now - 300 * min)
        graph.addEvent(ROOM, "double booked", "Bob", soon + min, soon + 4 * min, now - 200 * min)
        // soon to soon+3 and soon+1 to soon+4 overlap, and the third event is declined.
        graph.addEvent(ROOM, "declined", "Cy", soon + 5 * min, soon + 6 * min, now - 100 * min).response = "declined"
        graph.addEvent(ROOM, "overnight", "Di", midnight - 5 * min, midnight + 60 * min, now - 100 * min)
        make365Room(h)
        var shown: List<MeetingInfoEntity>? = null
        O365DataRepository.loadMeeting365(1) { shown = it }
        h.await("Graph answer", 20000) { shown != null }
        // Only "first booked" survives the overlap, the declined event is dropped, and "overnight"
        // is kept.
        assertEquals(listOf("first booked", "overnight"), shown!!.map { it.meetingName })
        // Only the event that crosses midnight has isLongState 1.
        assertEquals(listOf(0, 1), shown!!.map { it.isLongState })
        assertEquals(2, graph.log.count { it.contains("/calendarView") })
    }
}
