package com.zallevan.meetinglib.view.calendar

import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import java.util.Calendar

/**
 * Filters meetings for the current day, including cross-day instances.
 * 过滤当天会议，包含跨天
 *
 * @property meetingEntities 数据来源
 * @property view 视图
 * @property startOfDay 当天起点
 * @property nextDayStart 次日起点
 */
internal class MeetingDayFilter(
    private val meetingEntities: List<MeetingInfoEntity>,
    private val view: MeetingCalendarView,
    private val startOfDay: Calendar,
    private val nextDayStart: Calendar
) : (String) -> Unit {
    /**
     * Appends the day's regular and cross-day meetings to a copy of the source list.
     * 在数据来源副本后追加当天的常规与跨天会议
     *
     * @param dispatch 占位
     */
    override fun invoke(dispatch: String) {
        // The result starts as a full copy of the input, and any matches are appended after it.
        val meetings = meetingEntities.toMutableList()
        for (value in meetingEntities) {
            // 前一天开始、当天结束的跨天会议
            if (value.startTime < startOfDay.time.time
                && value.endTime < nextDayStart.time.time
                && value.endTime > startOfDay.time.time
            ) {
                meetings.add(value)
            }
            // 当天开始的会议
            if (value.startTime >= startOfDay.time.time
                && value.startTime < nextDayStart.time.time
            ) {
                meetings.add(value)
            }
        }
        view.setMeetingList(meetings)
    }
}
