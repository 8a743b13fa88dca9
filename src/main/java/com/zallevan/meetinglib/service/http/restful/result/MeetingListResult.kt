/*
 * Response carrying a nullable meeting list and trace id.
 */
package com.zallevan.meetinglib.service.http.restful.result

class MeetingListResult : BaseResult() {
    val data: List<MeetingResult.Meeting>? = null
    val traceId: String? = null
}
