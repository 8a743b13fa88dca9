package com.zallevan.meeting

import com.zallevan.baselibrary.BaseLibApplication
import com.zallevan.meetinglib.dialog.HomeDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
// under LEGACY graphics the window never reports itself visible, so PanelView's lifecycle would stay CREATED
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    @Test
    fun freshInstallStartsPanelWithHomeDialog() {
        // BaseLibApplication.onCreate sets the context first
        assertTrue(BaseLibApplication.getContext() is BaseApplication)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the panel's window gets laid out and visible on the next frames; the NO_TOKEN state then shows HomeDialog
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(activity.activityMainBinding.panelView.parent === activity.activityMainBinding.root)
        assertTrue(ShadowDialog.getShownDialogs().any { it is HomeDialog && it.isShowing })
    }
}
