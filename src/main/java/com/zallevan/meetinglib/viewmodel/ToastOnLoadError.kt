/*
 * Singleton error callback that passes the given, possibly null, message to Util.sendToast.
 */
package com.zallevan.meetinglib.viewmodel

import com.zallevan.meetinglib.util.Util

internal object ToastOnLoadError : (String?) -> Unit {
    override fun invoke(msg: String?) {
        Util.sendToast(msg)
    }
}
