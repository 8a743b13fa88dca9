/*
 * Receives the settings confirmed in MeetingConfigDialog and copies them onto the
 * ScheduledMeetingNormalDialog given at construction, logging each value first. Each callback
 * writes only its own group of fields, so confirming one group leaves the other group's last
 * values unchanged.
 */
package com.zallevan.meetinglib.dialog

import com.zallevan.baselibrary.util.LogUtil

class ScheduledMeetingNormalDialogClickListener(private val dialog: ScheduledMeetingNormalDialog) :
    MeetingConfigDialog.OnClick {
    override fun onTencentConfirm(
        waitingRoom: Int,
        muteEnableJoin: Int,
        onlyEnterpriseUser: Int,
        allowInBeforeHost: Int
    ) {
        LogUtil.print("waitingRoom:" + waitingRoom)
        LogUtil.print("muteEnableJoin:" + muteEnableJoin)
        LogUtil.print("onlyEnterpriseUser:" + onlyEnterpriseUser)
        LogUtil.print("allowInBeforeHost:" + allowInBeforeHost)
        // Values are stored as received, with no range checks, overwriting those from any earlier
        // confirm.
        dialog.waitingRoom = waitingRoom
        dialog.muteEnableJoin = muteEnableJoin
        dialog.onlyEnterpriseUser = onlyEnterpriseUser
        dialog.allowInBeforeHost = allowInBeforeHost
    }

    override fun onZoomConfirm(
        meetingScale: Int,
        zoomWait: Int,
        zoomMute: Int,
        zoomRecordLocale: Int,
        zoomAllowInBeforeHost: Int
    ) {
        LogUtil.print("meetingScale:" + meetingScale)
        LogUtil.print("zoomWait:" + zoomWait)
        LogUtil.print("zoomMute:" + zoomMute)
        LogUtil.print("zoomRecordLocale:" + zoomRecordLocale)
        LogUtil.print("zoomAllowInBeforeHost:" + zoomAllowInBeforeHost)
        // Same pattern for the second group: each field is replaced by the newly confirmed value.
        dialog.meetingScale = meetingScale
        dialog.zoomWait = zoomWait
        dialog.zoomMute = zoomMute
        dialog.zoomRecordLocale = zoomRecordLocale
        dialog.zoomAllowInBeforeHost = zoomAllowInBeforeHost
    }

}
