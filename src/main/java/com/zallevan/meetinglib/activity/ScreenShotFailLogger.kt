/*
 * Logs a screenshot failure message through LogUtil behind a fixed prefix.
 */
package com.zallevan.meetinglib.activity

import com.zallevan.baselibrary.util.LogUtil

object ScreenShotFailLogger : (String) -> Unit {
    override fun invoke(message: String) {
        LogUtil.print("截图失败: $message")
    }
}
