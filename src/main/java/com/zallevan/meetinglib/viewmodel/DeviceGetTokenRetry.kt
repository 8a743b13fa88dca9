package com.zallevan.meetinglib.viewmodel

import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.util.PlatformUtil

internal class DeviceGetTokenRetry(
        private val viewModel: PanelViewModel
) : (Long?) -> Unit {
    override fun invoke(value: Long?) {
        // Logs tokenRetryCount + 1 before the increment, so the first tick reports attempt 1.
        LogUtil.print("启动后，自动尝试通过白名单认证接口获取token,第${viewModel.tokenRetryCount + 1}次")
        viewModel.tokenRetryCount++
        viewModel.deviceGetToken(PlatformUtil.getDeviceId(), false)
    }
}
