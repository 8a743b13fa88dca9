/*
 * Applies a picked time to the panel's maintenance dialog as its start or end time.
 */
package com.zallevan.meetinglib.activity

class MaintainTimeSetter(private val action: String, private val panelView: PanelView) : (Long) -> Unit {
    override fun invoke(time: Long) {
        // Any other action is ignored, as is a missing dialog.
        if ("start" == action) {
            panelView.maintainDialog?.setStartTime(time)
        } else if ("end" == action) {
            panelView.maintainDialog?.setEndTime(time)
        }
    }
}
