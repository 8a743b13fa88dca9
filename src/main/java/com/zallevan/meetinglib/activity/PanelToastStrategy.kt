/*
 * A toast strategy that builds toasts the default way and then gives them longer durations.
 */
package com.zallevan.meetinglib.activity

import com.hjq.toast.CustomToast
import com.hjq.toast.ToastStrategy
import com.hjq.toast.config.IToast
import com.hjq.toast.config.IToastStyle

class PanelToastStrategy : ToastStrategy() {
    override fun createToast(style: IToastStyle<*>): IToast {
        val createToast: IToast = super.createToast(style)
        // Only CustomToast instances get the 5000 and 10000 values, and other toast types keep
        // their defaults.
        if (createToast is CustomToast) {
            createToast.setLongDuration(5000)
            createToast.setDuration(10000)
        }
        return createToast
    }
}
