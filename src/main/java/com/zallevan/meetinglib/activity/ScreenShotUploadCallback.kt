/*
 * Handles screenshot upload results. A successful upload's URL goes to the panel's view model, and
 * a failure is only logged.
 */
package com.zallevan.meetinglib.activity

import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.monitor.DeviceMonitor

class ScreenShotUploadCallback(private val panelView: PanelView) : DeviceMonitor.UploadBitmapCallBack {
    override fun onSuccess(url: String?) {
        panelView.activityPanelBinding.panelViewModel
            ?.sendBitmapUrl(url ?: "")
    }

    override fun onFail(message: String?) {
        LogUtil.print("截图失败: $message")
    }
}
