package com.zallevan.meetinglib.base

import android.content.Context
import com.zallevan.baselibrary.BaseLibApplication

/**
 * The library's handle on the application context. The running Application is the app's
 * com.zallevan.meeting.BaseApplication (a BaseLibApplication), which holds the context.
 */
object BaseApplication {
    private var ctx: Context? = null

    var context: Context
        @JvmName("context") get() = BaseLibApplication.getContext() ?: ctx!!
        set(value) { ctx = value.applicationContext }

    @JvmStatic
    fun getContext(): Context = context
}
