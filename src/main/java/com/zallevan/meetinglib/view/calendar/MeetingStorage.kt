/*
 * Single shared mutable list of meetings kept for the whole process.
 */
package com.zallevan.meetinglib.view.calendar

import com.zallevan.meetinglib.db.dto.MeetingInfoEntity

/**
 * 跨天会议缓存
 */
object MeetingStorage {
    val crossDayMeetings = mutableListOf<MeetingInfoEntity>()
}
