/*
 * Response item describing a meeting room and the violation that caused a failure.
 */
package com.zallevan.meetinglib.service.http.restful.result

data class MeetingFailCodeSecondResult(
        val roomId: Int,
        val type: Int,
        val roomName: String,
        val roomNameEn: String,
        val roomNameTw: String,
        val violation: Violation
)
