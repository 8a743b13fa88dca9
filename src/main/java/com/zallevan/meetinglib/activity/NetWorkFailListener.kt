/*
 * Confirming the network failure dialog opens the panel's settings exit dialog.
 */
package com.zallevan.meetinglib.activity

import com.zallevan.meetinglib.dialog.NetWorkFailDialog

class NetWorkFailListener(private val panelView: PanelView) : NetWorkFailDialog.OnClick {
    override fun onConfirm() {
        panelView.showSettingExitDialog()
    }
}
