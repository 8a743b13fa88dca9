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
     * Collects the day's regular and cross-day meetings from the source list.
     * 从数据来源中收集当天的常规与跨天会议
     *
     * @param dispatch 占位
     */
    override fun invoke(dispatch: String) {
        // The result starts empty, and only the day's matches are added to it.
        val meetings = mutableListOf<MeetingInfoEntity>()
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
