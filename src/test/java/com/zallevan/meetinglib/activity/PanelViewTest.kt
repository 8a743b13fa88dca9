/*
 * Drives PanelView inside a real MainActivity by posting to its view model's LiveData, then checks
 * how the view responds: which fragment fills rlContainer and which overlays show. postValue only
 * queues work on the main looper, so every post is followed by ShadowLooper.idleMainLooper before
 * asserting. Room state kept on MeetingStatusHelper is cleared after each test.
 */
package com.zallevan.meetinglib.activity

import android.view.View
import com.zallevan.meeting.MainActivity
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.activity.fragments.LandFragment
import com.zallevan.meetinglib.activity.fragments.SimpleFragment
import com.zallevan.meetinglib.activity.fragments.StandFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PanelViewTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own started MainActivity,
     * panel and view model.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val panel = activity.activityMainBinding.panelView
    private val viewModel = panel.activityPanelBinding.panelViewModel!!

    init {
        // Robolectric leaves the activity window's visibility GONE; on a device it turns VISIBLE
        // and PanelView's lifecycle follows it to RESUMED, which activates its observers.
        panel.dispatchWindowVisibilityChanged(View.VISIBLE)
    }

    /**
     * maintainStatus and offline live on MeetingStatusHelper, not on this instance, so they are
     * reset here to keep one test's overlays out of the next.
     */
    @After
    fun resetRoomState() {
        MeetingStatusHelper.maintainStatus = null
        MeetingStatusHelper.offline = false
    }

    /**
     * Returns whatever fragment the activity's fragment manager holds in the panel's rlContainer,
     * or null.
     */
    private fun shownFragment() =
        activity.supportFragmentManager.findFragmentById(panel.activityPanelBinding.rlContainer.id)

    @Test
    fun roomThemeNamesTheFragment() {
        // Lets start-up work queued during setup run before the theme changes.
        ShadowLooper.idleMainLooper()
        // Theme 3 maps to LandFragment, 2 to SimpleFragment and 1 to StandFragment. Each post
        // replaces the fragment shown before it.
        viewModel.panelThemeData.postValue(3)
        ShadowLooper.idleMainLooper()
        assertTrue(shownFragment() is LandFragment)
        viewModel.panelThemeData.postValue(2)
        ShadowLooper.idleMainLooper()
        assertTrue(shownFragment() is SimpleFragment)
        viewModel.panelThemeData.postValue(1)
        ShadowLooper.idleMainLooper()
        assertTrue(shownFragment() is StandFragment)
    }

    @Test
    fun roomStateAsksForOverlays() {
        ShadowLooper.idleMainLooper()
        MeetingStatusHelper.maintainStatus = 2
        MeetingStatusHelper.offline = true
        // The empty list only prompts the panel to look at the helper fields set just before.
        // maintainStatus 2 with offline true shows both overlays; 0 with false hides both.
        viewModel.meetingDatas.postValue(emptyList())
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, panel.activityPanelBinding.meetingMaintainView.visibility)
        assertEquals(View.VISIBLE, panel.activityPanelBinding.roomOfflineView.visibility)

        MeetingStatusHelper.maintainStatus = 0
        MeetingStatusHelper.offline = false
        viewModel.meetingDatas.postValue(emptyList())
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, panel.activityPanelBinding.meetingMaintainView.visibility)
        assertEquals(View.GONE, panel.activityPanelBinding.roomOfflineView.visibility)
    }
}
