/*
 * Tick callback that retries getInstantiateDevice with 0 and the captured token and tokenType,
 * ignoring the tick value.
 */
package com.zallevan.meetinglib.viewmodel

internal class InstantiateDeviceRetry(
        private val viewModel: PanelViewModel,
        private val token: String,
        private val tokenType: String
) : (Long?) -> Unit {
    override fun invoke(value: Long?) {
        viewModel.getInstantiateDevice(0, token, tokenType)
    }
}
