package com.zallevan.meetinglib.util

import android.app.Activity
import android.content.Intent
import android.provider.Settings

/**
 * Jumps to system settings pages.
 */
object SystemUtils {

    /**
     * Opens the system Wi-Fi settings.
     */
    @JvmStatic
    fun goWireless(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }
}
