/*
 * Forwards the device and state chosen in the device list dialog to the panel's view model, scoped
 * to the room id held by CommonRepository.
 */
package com.zallevan.meetinglib.activity

import com.zallevan.meetinglib.dialog.DeviceListDialog
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.util.Util

class DeviceConfirmListener(private val panelView: PanelView) : DeviceListDialog.OnClick {
    override fun onConfirm(deviceId: String?, deviceState: Int) {
        Util.print("deviceId$deviceId")
        // A null deviceId is sent as an empty string, and nothing happens when the binding has no
        // view model.
        panelView.activityPanelBinding.panelViewModel
            ?.updateRoomDeviceState(CommonRepository.getRoomId(panelView.context), deviceId ?: "", deviceState)
    }
}
