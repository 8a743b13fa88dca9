package com.zallevan.meeting

import com.zallevan.baselibrary.BaseLibApplication
import com.zallevan.meetinglib.dialog.HomeDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun freshInstallStartsPanelWithHomeDialog() {
        org.robolectric.shadows.ShadowLog.stream = System.out //DEBUG
        // BaseLibApplication.onCreate sets the context first
        assertTrue(BaseLibApplication.getContext() is BaseApplication)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.activityMainBinding.panelView.parent === activity.activityMainBinding.root)
        assertTrue(ShadowDialog.getShownDialogs().any { it is HomeDialog && it.isShowing })
    }
}
