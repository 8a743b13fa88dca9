/*
 * Tick callback that passes the time captured at construction to HWController.setTime with the
 * application context, ignoring the tick value.
 */
package com.zallevan.meetinglib.viewmodel

import com.zallevan.hardware.HWController
import com.zallevan.meetinglib.base.BaseApplication

internal class SetTimeTask(
        private val time: Long
) : (Long?) -> Unit {
    override fun invoke(value: Long?) {
        HWController.setTime(BaseApplication.getContext(), time)
    }
}
