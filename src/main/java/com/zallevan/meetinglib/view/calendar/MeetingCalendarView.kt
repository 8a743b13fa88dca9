/*
 * Shows one day's meetings as blocks laid over a time ruler inside a scroll view. setViewDay
 * stores the day and passes it to the ruler. Outside the 365 room mode it also requests that day's
 * meetings for the room, and the callback converts them and hands them to setMeetingList, which
 * rebuilds every block. Each block's top, height and left offset come from the ruler's
 * time-to-pixel mapping. loadSeq ties each response to the latest request, so a late reply for an
 * earlier day is dropped.
 */
package com.zallevan.meetinglib.view.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.databinding.ViewMeetingCalendarViewBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.http.restful.result.MeetingResult
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.BaseView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * 会议日历view
 */
class MeetingCalendarView : BaseView {

    private lateinit var binding: ViewMeetingCalendarViewBinding
    /**
     * Last list given to setMeetingList, kept for rebuilding the blocks; null draws nothing.
     */
    private var meetingList: List<MeetingInfoEntity>? = null
    /**
     * Null until setViewDay runs; handed to every item view along with its meeting.
     */
    private var currentDay: Calendar? = null
    /**
     * Bumped on each fetch; a callback whose captured number no longer matches returns early. For
     * example, asking for day A and then day B gives 1 and 2, so A's late reply (1 ≠ 2) is
     * discarded.
     */
    private var loadSeq = 0

    /**
     * Each constructor inflates the layout right after the superclass call, so binding is set
     * before any public method can run.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        initViews()
    }

    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int) : super(context, attributes, defStyleAttr) {
        initViews()
    }

    /**
     * 设置会议列表
     *
     * @param meetingList 会议列表
     */
    fun setMeetingList(meetingList: List<MeetingInfoEntity>?) {
        Util.print("设置会议: ${meetingList?.size ?: 0}")
        this.meetingList = meetingList
        // Replaces rather than merges: the container is cleared and rebuilt from this list.
        addMeetingViews()
    }

    /**
     * 添加所有会议view
     */
    private fun addMeetingViews() {
        // Cleared first so repeated calls don't stack duplicate blocks.
        binding.meetingContainer.removeAllViews()
        meetingList?.forEach {
            val meetingView = MeetingCalendarItemView(context)
            meetingView.setMeetingInfo(currentDay, it)
            // Block height is bottom minus top. For example, a top of 300 and a bottom of 450 give
            // a 150px-tall block with a top margin of 300.
            val meetingTop = binding.meetingCalendarTimeView?.calPositionByTime(it.startTime) ?: 0
            val meetingBottom = binding.meetingCalendarTimeView?.calPositionByTime(it.endTime) ?: 0
            // Shifts the block right so it lines up with where the ruler's lines begin.
            val meetingLeft = binding.meetingCalendarTimeView?.getLineStartLeft() ?: 0

            Util.print("添加会议view: $meetingTop <-> $meetingBottom ")

            val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    meetingBottom - meetingTop)
            layoutParams.topMargin = meetingTop
            layoutParams.leftMargin = meetingLeft
            binding.meetingContainer.addView(meetingView, layoutParams)
        }
    }

    /**
     * 设置显示日期
     *
     * @param day 日期
     */
    fun setViewDay(day: Calendar) {
        // Stored before the ruler update and the fetch, so blocks built later use this day.
        currentDay = day
        binding.meetingCalendarTimeView.setViewDay(day)
        if (MeetingStatusHelper.is365MeetingRoom()) {
            // 大陆时区
            val meetingTimeZone = TimeZone.getTimeZone("Asia/Shanghai")

            // 当天的00：00
            val calendar2 = currentDay?.clone() as Calendar
            // Midnight of the shown day in the calendar's own time zone.
            calendar2.set(Calendar.HOUR_OF_DAY, 0)
            calendar2.set(Calendar.MINUTE, 0)
            calendar2.set(Calendar.SECOND, 0)
            calendar2.set(Calendar.MILLISECOND, 0)
            Util.print("当天的开始时间: ${TimeUtil.getSimpleFullDateStrNoSec_(calendar2.time.time)}")


            //前一天的00：00
            val calendar2_before = calendar2.clone() as Calendar
            calendar2_before.add(Calendar.DAY_OF_YEAR, -1)
            Util.print("前一天的开始时间: ${TimeUtil.getSimpleFullDateStrNoSec_(calendar2_before.time.time)}")

            //第二天的00：00
            val calendar2_after = calendar2.clone() as Calendar
            calendar2_after.add(Calendar.DAY_OF_YEAR, +1)
            Util.print("第二天的开始时间: ${TimeUtil.getSimpleFullDateStrNoSec_(calendar2_after.time.time)}")


            // 当天的23:59
            val calendar1 = currentDay?.clone() as Calendar
            calendar1.set(Calendar.HOUR_OF_DAY, 23)
            calendar1.set(Calendar.MINUTE, 59)
            calendar1.set(Calendar.SECOND, 59)
            calendar1.set(Calendar.MILLISECOND, 999)
            // The pattern has no zone suffix; the zone set on the formatter makes the text show
            // Asia/Shanghai wall time.
            val outputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss") // 注意格式匹配ISO 8601的标准格式
            outputFormat.timeZone = meetingTimeZone


            var isoStartTime = outputFormat.format(calendar2.time)
            var isoStartTime_before = outputFormat.format(calendar2_before.time)
            var isoEndTime1 = outputFormat.format(calendar1.time)
            // 当天零点的时间戳
            val startTime = calendar2.time.time

            LogUtil.print("不是365版本,或者版本低于26（Android8.0）")

        } else {


            // 设置完时间以后，需要获取会议列表并展示
            val devId = CommonRepository.getRoomId(context)
            // Captured by the callback below to detect a newer request.
            val seq = ++loadSeq
            RestService.getInstance().getDayMeetingInfo(devId, TimeUtil.getDateString(day.timeInMillis),
                    { t ->
                        if (seq != loadSeq) return@getDayMeetingInfo
                        // A null response or null data leaves the list empty, which clears the
                        // container.
                        val ta: List<MeetingResult.Meeting>? = t?.data

                        val meetings: MutableList<MeetingInfoEntity> = mutableListOf()
                        // If conversion fails, the error is printed and the view keeps its
                        // previous blocks.
                        try {
                            ta?.forEach { item ->
                                // 转换会议数据
                                val meeting = MeetingInfoEntity(item)
                                meetings.add(meeting)
                            }
                            setMeetingList(meetings)
                        } catch (ignore: Exception) {
                            ignore.printStackTrace()
                        }
                    }) { Util.sendFailToast("网络异常") }
        }
    }

    /**
     * 初始化布局
     */
    private fun initViews() {
        // Passing true attaches the inflated layout to this view.
        binding = ViewMeetingCalendarViewBinding.inflate(LayoutInflater.from(context), this, true)
        postScrollToCurrent()
    }

    /**
     * 滚动到当前时间
     */
    private fun postScrollToCurrent() {
        // Posted so the scroll runs after layout, when the ruler can compute positions.
        post {
            val scrollY = calCurrentScrollY()
            Util.print("滚动到当前时间位置：$scrollY")
            binding.scrollView.scrollTo(0, scrollY)
        }
    }

    /**
     * 计算当前时间滚动位置
     *
     * @return 滚动值
     */
    private fun calCurrentScrollY(): Int {
        val calendar = Calendar.getInstance()
        // Aims one hour before now so the current time sits below the top edge; at 14:20 the view
        // scrolls to the 13:20 position.
        calendar.add(Calendar.HOUR_OF_DAY, -1)
        return binding.meetingCalendarTimeView?.calPositionByTime(calendar.timeInMillis) ?: 0
    }

}
