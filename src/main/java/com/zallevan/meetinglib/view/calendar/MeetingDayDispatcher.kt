package com.zallevan.meetinglib.view.calendar

import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar

/**
 * Dispatches filtered meetings for the selected day on the main thread.
 * 在主线程分发当天的过滤结果
 *
 * @property view 视图
 * @property startOfDay 当天起点
 * @property nextDayStart 次日起点
 */
internal class MeetingDayDispatcher(
    private val view: MeetingCalendarView,
    private val startOfDay: Calendar,
    private val nextDayStart: Calendar
) : (List<MeetingInfoEntity>) -> Unit {
    /**
     * Applies day-specific filtering and updates the view.
     * 应用当天过滤并刷新视图
     *
     * @param meetingEntities 数据来源
     */
    override fun invoke(meetingEntities: List<MeetingInfoEntity>) {
        // The emitted value is ignored. It only serves to move the filter onto the main thread.
        val active = Observable.just("")
            .observeOn(AndroidSchedulers.mainThread())
        // Filtering must run on the main thread because it ends in setMeetingList, which changes
        // views.
        val filter = MeetingDayFilter(meetingEntities, view, startOfDay, nextDayStart)
        active.subscribe { filter(it) }
    }
}
