package com.zallevan.meetinglib.bean

/**
 * Outcome of a room maintenance request, with the room, maintenance window and token it was sent with.
 */
data class MeetingRoomMaintainResult(
    var success: Boolean,
    val roomId: String,
    val startMaintainTime: Long?,
    val endMaintainTime: Long?,
    val token: String
)
