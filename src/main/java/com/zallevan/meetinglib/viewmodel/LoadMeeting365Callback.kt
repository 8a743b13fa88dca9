/*
 * Receives a loaded meeting list and makes it current. It replaces the repository's stored
 * meetings, stores the list on the view model, passes it to MeetingStatusHelper, posts it to
 * meetingDatas and finally calls netWorkDisposable.
 */
package com.zallevan.meetinglib.viewmodel

import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.repository.MeetingRepository

internal class LoadMeeting365Callback(
        private val viewModel: PanelViewModel
) : (List<MeetingInfoEntity>) -> Unit {
    override fun invoke(meetingEntities: List<MeetingInfoEntity>) {
        // Clearing first leaves the repository holding only this list.
        MeetingRepository.clearMeetingData()
        // The cast throws ClassCastException if the list is not an ArrayList.
        MeetingRepository.saveLastMeetingData(meetingEntities as ArrayList<MeetingInfoEntity>)
        viewModel.meetingData = meetingEntities
        MeetingStatusHelper.setMeetingData(viewModel.meetingData, "")
        viewModel.meetingDatas.postValue(viewModel.meetingData)
        viewModel.netWorkDisposable()
    }
}
