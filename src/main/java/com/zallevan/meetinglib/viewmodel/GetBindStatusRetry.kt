/*
 * Tick callback that polls the bind status of a PanelViewModel until a retry limit from
 * CommonRepository is reached. On each tick it either queries again and counts the attempt, or
 * hides progress, shows a failure toast and cancels the retry subscription.
 */
package com.zallevan.meetinglib.viewmodel

import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.util.Util

internal class GetBindStatusRetry(
        private val viewModel: PanelViewModel
) : (Long?) -> Unit {
    override fun invoke(value: Long?) {
        // With a limit of 3 and a count starting at 0, ticks at counts 0, 1 and 2 query, and the
        // tick at 3 gives up.
        if (viewModel.checkHadBindCount < CommonRepository.getQueryBindRetryTimes(viewModel.context)) {
            viewModel.getBindStatus()
            viewModel.checkHadBindCount++
        } else {
            viewModel.hideProgress()
            Util.sendToast(viewModel.context.resources.getString(R.string.query_bind_fail))
            viewModel.cancelReTryCheckBindDisposable()
        }
    }
}
