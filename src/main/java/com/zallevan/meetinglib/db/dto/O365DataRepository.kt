/*
 * Logs each Microsoft Graph calendar fetch to a database and turns that log into statistics. It
 * also builds the meeting list from what each fetch returns. Each loadMeeting365 call starts an
 * asynchronous calendar-view request. When the request completes, recordingTime writes one
 * ServiceInfoEntity with the call's duration and outcome. The returned events then pass through
 * filterOverlappingMeetings and per-event checks, are wrapped as MeetingInfoEntity objects and are
 * handed to the callback. The stored call records, keyed by createTime, feed queryTodayData (which
 * only logs) and storeLast14DaysData (which rebuilds the per-day EveryDayServiceInfoEntity table),
 * while three SharedPreferences counters are kept apart through the save and get helpers.
 */
package com.zallevan.meetinglib.db.dto

import android.os.Build
import com.microsoft.graph.models.Event
import com.microsoft.graph.models.ResponseType
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.db.DaoManager
import com.zallevan.meetinglib.service.http.restful.result.ExResponseTypeEnum
import com.zallevan.meetinglib.service.http.restful.result.MeetingResult
import com.zallevan.meetinglib.service.http.service.GraphHelper
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashSet
import java.util.TimeZone

object O365DataRepository {

    val LOAD_365_TYPE_AUTH = 1
    val LOAD_365_TYPE_NOT_AUTH = 2

    /**
     * Keys of the three integer counters that the save and get helpers below write to and read
     * from SharedPreferences.
     */
    val PRE_TOTAL_COUNT = "totalCount"
    val PRE_SUCCESS_COUNT = "successCount"
    val PRE_FAILURE_COUNT = "failureCount"

    /**
     * 加载表中的所有数据
     */
    fun loadAllData(): List<ServiceInfoEntity> {
        // Returns every stored call record, i.e. one row per recordingTime call that has not yet
        // been deleted.
        return DaoManager.getDaoSession().serviceInfoEntityDao.loadAll()
    }

    /**
     * 加载统计的所有数据
     */
    fun loadStatisticsData(): List<EveryDayServiceInfoEntity> {
        return DaoManager.getDaoSession().everyDayServiceInfoEntityDao.loadAll()
    }

    /**
     * 查询今天的数据
     */
    fun queryTodayData() {
        // 获取今天的开始时间和结束时间
        val calendar = Calendar.getInstance()
        // Zeroing the hour, minute, second and millisecond moves the calendar to local midnight,
        // so the window runs from the start of today up to the current moment.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val dayStartTime = calendar.timeInMillis
        val dayEndTime = Calendar.getInstance().timeInMillis
        // Both ends are inclusive, so a record created exactly at midnight or at this millisecond
        // is counted.
        val infoEntities = loadTimeData(dayStartTime, dayEndTime)
        val totalSize = infoEntities.size
        var sucCount = 0
        var failCount = 0
        val reasons: MutableList<String> = ArrayList()
        var times: Long = 0
        for (entity in infoEntities) {
            if (entity.isSuccess) {
                sucCount++
            } else {
                failCount++
                val reason = entity.failureReason
                reasons.add(reason)
            }
            val useTime = entity.useTime
            times += useTime
        }
        // With no records today, totalDouble is 0.0, so both rates become NaN and Math.round(NaN)
        // makes the average 0.
        val totalDouble = totalSize.toDouble()
        val d = 100.0
        // The "#" pattern keeps no decimals and rounds half-even; for example, 2 successes out of
        // 3 gives 66.666… and prints as "67".
        val df = DecimalFormat("#")
        val sucRate = df.format(sucCount / totalDouble * d)
        val failRate = df.format(failCount / totalDouble * d)
        // Example: useTimes of 100, 200 and 700 ms give 1000 / 3.0 = 333.33, which rounds to 333
        // ms.
        val averageDuration = Math.round(times / totalDouble).toInt()
        LogUtil.print("调用总次数：" + totalSize + "次")
        LogUtil.print("调用成功次数：" + sucCount + "次")
        LogUtil.print("调用失败次数：" + failCount + "次")
        LogUtil.print("成功率：$sucRate%")
        LogUtil.print("失败率：$failRate%")
        LogUtil.print("平均耗时：" + averageDuration + "ms")
        // The maximum and minimum are fetched with separate database queries over the same window,
        // and each returns null when there are no rows.
        LogUtil.print("最大耗时：" + getMaxUseTime(dayStartTime, dayEndTime) + "ms")
        LogUtil.print("最小耗时：" + getMinUseTime(dayStartTime, dayEndTime) + "ms")
        LogUtil.print("失败数量：" + reasons.size)
        for ((index, reason) in reasons.withIndex()) {
            LogUtil.print("失败原因：$index-$reason")
        }
    }

    /**
     * 获取最大耗时
     */
    private fun getMaxUseTime(startTime: Long, endTime: Long): Long? {
        // Sorting by UseTime descending and taking one row yields the slowest call whose
        // createTime lies in the inclusive range. On ties, any one of the tied rows is returned.
        val maxUseTimeEntity = DaoManager.getDaoSession().serviceInfoEntityDao.queryBuilder()
            .where(
                ServiceInfoEntityDao.Properties.CreateTime.between(startTime, endTime)
            )
            .orderDesc(ServiceInfoEntityDao.Properties.UseTime)
            .limit(1)
            .unique()
        // Null when no record falls in the range.
        return maxUseTimeEntity?.useTime

    }

    /**
     * 获取最小耗时
     */
    private fun getMinUseTime(startTime: Long, endTime: Long): Long? {
        // Same query as getMaxUseTime but sorted ascending, so it yields the fastest call in the
        // range, or null.
        val minUseTimeEntity = DaoManager.getDaoSession().serviceInfoEntityDao.queryBuilder()
            .where(
                ServiceInfoEntityDao.Properties.CreateTime.between(startTime, endTime)
            )
            .orderAsc(ServiceInfoEntityDao.Properties.UseTime)
            .limit(1)
            .unique()
        return minUseTimeEntity?.useTime
    }

    /**
     * 存储每天的数据
     */
    fun storeLast14DaysData(): List<EveryDayServiceInfoEntity> {
        // The statistics table is cleared first, so every call rebuilds it entirely from the
        // current call records.
        val everyDayServiceInfoEntityDao = DaoManager.getDaoSession().everyDayServiceInfoEntityDao
        everyDayServiceInfoEntityDao.deleteAll()
        // Only element 1, the start of tomorrow, is used below, as the anchor from which each day
        // is counted back.
        val last14DaysTimeRanges = getLast14DaysTimeRanges()
        for (i in 0..13) {
            // i = 0 steps back one day from tomorrow's midnight to today's midnight, and i = 13
            // reaches thirteen days before today. The largest offset, 14 × 86,400,000 =
            // 1,209,600,000, still fits in an Int.
            val dayStartTime = last14DaysTimeRanges[1] - (i + 1) * 24 * 60 * 60 * 1000
            // The end is inclusive, so each day covers start to start + 86,399,999 ms and
            // consecutive days do not share a millisecond.
            val dayEndTime = dayStartTime + 24 * 60 * 60 * 1000 - 1
            val infoEntities = loadTimeData(dayStartTime, dayEndTime)
            // 打印当天的数据
            LogUtil.print("查询" + TimeUtil.getDateStr(dayStartTime) + "的数据,数据数量：" + infoEntities.size)
            // Days with no calls get no statistics row, so the table can hold fewer than 14 rows.
            if (infoEntities.isNotEmpty()) {
                val totalSize = infoEntities.size
                var sucCount = 0
                var failCount = 0
                var times: Long = 0
                for (entity in infoEntities) {
                    if (entity.isSuccess) sucCount++
                    else failCount++
                    val useTime = entity.useTime
                    times += useTime
                }
                val totalDouble = totalSize.toDouble()
                val d = 100.0

                // Rounded mean of useTime in ms, kept as a Long.
                val averageDuration = Math.round(times / totalDouble)
                val everyDayServiceInfoEntity = EveryDayServiceInfoEntity()
                everyDayServiceInfoEntity.date = TimeUtil.getDateStr(dayStartTime)
                everyDayServiceInfoEntity.count = totalSize.toLong()
                everyDayServiceInfoEntity.successCount = sucCount.toLong()
                everyDayServiceInfoEntity.failCount = failCount.toLong()
                everyDayServiceInfoEntity.averageDuration = averageDuration
                // Unlike queryTodayData, the rate is stored unformatted; for example, 2 of 3 is
                // stored as "66.66666666666667".
                everyDayServiceInfoEntity.successRate = (sucCount / totalDouble * d).toString()
                everyDayServiceInfoEntity.maxUseTime = getMaxUseTime(dayStartTime, dayEndTime)
                everyDayServiceInfoEntity.minUseTime = getMinUseTime(dayStartTime, dayEndTime)
                everyDayServiceInfoEntity.failRate = (failCount / totalDouble * d).toString()
                // 如果表中已经有14条数据，删除按日期升序排列的最后一条
                val allData = everyDayServiceInfoEntityDao.queryBuilder()
                    .orderAsc(EveryDayServiceInfoEntityDao.Properties.Date)
                    .list()
                if (allData.size == 14) {
                    everyDayServiceInfoEntityDao.delete(allData.last())
                }
                everyDayServiceInfoEntityDao.insert(everyDayServiceInfoEntity)
            }
        }
        // Returns the rows just rebuilt, sorted in descending order of the stored date string.
        return everyDayServiceInfoEntityDao.queryBuilder()
            .orderDesc(EveryDayServiceInfoEntityDao.Properties.Date)
            .list()
    }

    /**
     * 删除特定日期的数据
     */
    private fun deleteDataForSpecificDay(dayStartTime: Long, dayEndTime: Long) {
        // Deletes every call record whose createTime is within the inclusive range, leaving any
        // entities already loaded in the session untouched.
        DaoManager.getDaoSession().serviceInfoEntityDao.queryBuilder()
            .where(
                ServiceInfoEntityDao.Properties.CreateTime.between(
                    dayStartTime,
                    dayEndTime
                )
            )
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    /**
     * 获取最近14天的时间范围
     */
    private fun getLast14DaysTimeRanges(): LongArray {
        // 获取当前日期的时间戳
        val calendar = Calendar.getInstance()
        // Moves to local midnight today, then one day forward, giving the exclusive end of today.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        val dayEndTime = calendar.timeInMillis
        // Example: if today is the 20th, the end is the 21st at 00:00 and the start becomes the
        // 7th at 00:00, covering 14 days.
        calendar.add(Calendar.DAY_OF_YEAR, -14)
        val dayStartTime = calendar.timeInMillis
        val last14DaysTimeRanges = LongArray(2)
        last14DaysTimeRanges[0] = dayStartTime
        last14DaysTimeRanges[1] = dayEndTime
        return last14DaysTimeRanges
    }

    /**
     * 根据时间范围查询数据
     */
    fun loadTimeData(startTime: Long, endTime: Long): MutableList<ServiceInfoEntity> {
        // The two where clauses are combined with AND, giving an inclusive createTime range.
        return DaoManager.getDaoSession().serviceInfoEntityDao.queryBuilder()
            .where(ServiceInfoEntityDao.Properties.CreateTime.ge(startTime)) // 创建时间 >= startTime
            .where(ServiceInfoEntityDao.Properties.CreateTime.le(endTime)) // 创建时间 <= endTime
            .list() // 执行查询并返回结果数据库中的实体对象
    }

    /**
     * 删除数据库中的所有数据
     */
    fun deleteAll() {
        // Clears only the call records; the per-day statistics table is left as it is.
        DaoManager.getDaoSession().serviceInfoEntityDao.deleteAll()
    }


    /**
     * 删除一天以前的记录
     */
    fun deleteOldUsers() {
        // The cutoff is a rolling 24 hours before now, not the start of a calendar day.
        val serviceInfoEntityDao = DaoManager.getDaoSession().serviceInfoEntityDao

        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        val date = calendar.time

        serviceInfoEntityDao.queryBuilder()
            .where(ServiceInfoEntityDao.Properties.CreateTime.lt(date))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    /**
     * 从365拉取指定时间范围内的会议
     */
    fun loadMeeting365(
        callMethod: Int,
        startOfDayStr: String,
        endOfDayStr: String,
        callback: (result: List<MeetingInfoEntity>) -> Unit
    ) {
        val meetings = mutableListOf<MeetingInfoEntity>()
        // Below API 26 nothing is fetched and the callback is never invoked, so callers get no
        // result at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 记录开始时间
            val serviceStartTime = System.currentTimeMillis()
            val graphHelperInstance = GraphHelper.getInstance()
            // The request runs asynchronously; this method returns at once and the list arrives
            // only through the callback.
            graphHelperInstance.getCalendarView(startOfDayStr, endOfDayStr)
                .thenAccept { result ->
                    // 记录完成时间,获取 耗时，是否成功
                    recordingTime(true, "", callMethod, serviceStartTime)
                    Util.print("获取365会议数据成功：" + result.size)
                    // Overlap removal runs before the ended and declined checks, so an overlapping
                    // meeting can be removed in favour of one that these checks later skip.
                    val filtered = filterOverlappingMeetings(result)
                    for (value in filtered) {
                        // 跳过过时会议
                        if (System.currentTimeMillis() > Util.convertDateTimeToLong(value.end?.dateTime)) {
                            LogUtil.print("此会议:" + value.subject + "已经过时，不添加进会议列表")
                            continue
                        }
                        // 跳过未通过会议
                        val responseType = value.responseStatus?.response
                        // Only events whose response name equals ACCEPTED are kept. Because
                        // exceptionally is chained after thenAccept, an exception here, such as a
                        // missing response status, goes to that handler: a failure record follows
                        // the success record and the callback is not called.
                        if (!compareEnums(responseType!!, ExResponseTypeEnum.ACCEPTED)) {
                            LogUtil.print("此会议:" + value.subject + "还未审批通过")
                            continue
                        }
                        val durationReservation = MeetingResult.Meeting()
                        Util.print("365会议名字：" + value.subject)
                        val organizerName = value.organizer?.emailAddress?.name
                        durationReservation.hostName = organizerName
                        durationReservation.name = value.subject
                        // 格式化开始时间并设置
                        durationReservation.startTime = Util.convertDateTimeToLong(value.start?.dateTime)
                        Util.print("365会议开始时间：" + durationReservation.startTime)
                        // 格式化结束时间并设置
                        durationReservation.endTime = Util.convertDateTimeToLong(value.end?.dateTime)
                        val endTime = Util.convertDateTimeToLong(value.end?.dateTime)
                        // 初始化签到状态
                        durationReservation.checkInStatus = 0
                        //判断此会议是否为循环会议
                        if (StringUtil.isNotBlank(value.seriesMasterId)) {
                            durationReservation.type = 1
                        }else {
                            durationReservation.type = 0
                        }
                        // Both bounds are inclusive: a meeting that is running now gets iscurrent
                        // true and status 1, and every other meeting gets false and 0.
                        if (System.currentTimeMillis() >= durationReservation.startTime && System.currentTimeMillis() <= durationReservation.endTime) {
                            durationReservation.iscurrent = true
                            durationReservation.status = 1
                        } else {
                            durationReservation.iscurrent = false
                            durationReservation.status = 0
                        }

                        LogUtil.print("是否循环会议" + durationReservation.type)
                        val element = MeetingInfoEntity(durationReservation)
                        meetings.add(element)
                    }
                    // Called once per successful fetch, possibly with an empty list when every
                    // event was filtered out.
                    callback(meetings)
                }
                .exceptionally { ex ->
                    // 记录完成时间,获取 耗时，是否成功
                    recordingTime(false, ex.message ?: "未知错误", callMethod, serviceStartTime)
                    Util.print("获取会议数据失败:" + ex.message)
                    // exceptionally must return a value for the Void stage, so null ends the chain
                    // without calling the callback.
                    null
                }
        }else {
            Util.print("展板版本过低:" + Build.VERSION.SDK_INT)
        }
    }

    /**
     * 从365拉取本日会议，结束时间不在当日的会议标记为跨天会议
     */
    fun loadMeeting365(
        callMethod: Int,
        callback: (result: List<MeetingInfoEntity>) -> Unit
    ) {
        val meetings = mutableListOf<MeetingInfoEntity>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val startOfDayStr: String
            val endOfDayStr: String
            // Used only to render the strings; the Calendars themselves are in the device's
            // default zone.
            val timeZone = TimeZone.getTimeZone("Asia/Shanghai")
            // 获取开始时间
            val startOfDay = Calendar.getInstance()
            startOfDay[Calendar.HOUR_OF_DAY] = 0
            startOfDay[Calendar.MINUTE] = 0
            startOfDay[Calendar.SECOND] = 0
            startOfDay[Calendar.MILLISECOND] = 0

            // 获取结束时间
            val endOfDay = Calendar.getInstance()
            // Set to the last millisecond of today, though the format pattern drops milliseconds,
            // so the string ends at 23:59:59.
            endOfDay[Calendar.HOUR_OF_DAY] = 23
            endOfDay[Calendar.MINUTE] = 59
            endOfDay[Calendar.SECOND] = 59
            endOfDay[Calendar.MILLISECOND] = 999

            // 格式化时间
            val nowTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
            // The Calendars use the device's default zone; the strings are rendered in
            // Asia/Shanghai with its offset (Graph reads a time without one as UTC), so the window
            // is the device's today 00:00:00 to 23:59:59.
            nowTimeFormat.timeZone = timeZone

            startOfDayStr = nowTimeFormat.format(startOfDay.time)
            endOfDayStr = nowTimeFormat.format(endOfDay.time)

            // 记录开始时间
            val serviceStartTime = System.currentTimeMillis()
            val graphHelperInstance = GraphHelper.getInstance()
            // Same flow as the overload above, except that it builds today's window itself and
            // flags meetings that end on another day.
            graphHelperInstance.getCalendarView(startOfDayStr, endOfDayStr)
                .thenAccept { result ->
                    // 记录完成时间,获取 耗时，是否成功
                    recordingTime(true, "", callMethod, serviceStartTime)
                    Util.print("获取365会议数据成功：" + result.size)
                    val filtered = filterOverlappingMeetings(result)
                    for (value in filtered) {
                        // 跳过过时会议
                        if (System.currentTimeMillis() > Util.convertDateTimeToLong(value.end?.dateTime)) {
                            LogUtil.print("此会议:" + value.subject + "已经过时，不添加进会议列表")
                            continue
                        }
                        // 跳过未通过会议
                        val responseType = value.responseStatus?.response
                        if (!compareEnums(responseType!!, ExResponseTypeEnum.ACCEPTED)) {
                            LogUtil.print("此会议:" + value.subject + "还未审批通过")
                            continue
                        }
                        val durationReservation = MeetingResult.Meeting()
                        Util.print("365会议名字：" + value.subject)
                        val organizerName = value.organizer?.emailAddress?.name
                        durationReservation.hostName = organizerName
                        durationReservation.name = value.subject
                        // 格式化开始时间并设置
                        durationReservation.startTime = Util.convertDateTimeToLong(value.start?.dateTime)
                        Util.print("365会议开始时间：" + durationReservation.startTime)
                        // 格式化结束时间并设置
                        durationReservation.endTime = Util.convertDateTimeToLong(value.end?.dateTime)
                        val endTime = Util.convertDateTimeToLong(value.end?.dateTime)
                        // 初始化签到状态
                        durationReservation.checkInStatus = 0
                        //判断此会议是否为循环会议
                        if (StringUtil.isNotBlank(value.seriesMasterId)) {
                            durationReservation.type = 1
                        }else {
                            durationReservation.type = 0
                        }
                        // 判断此会议是否为跨天会议
                        if (!isEndTimeToday(Util.convertDateTimeToLong(value.end?.dateTime))) {
                            LogUtil.print("此会议:" + value.subject + "是跨天会议")
                            // 设置跨天会议状态
                            durationReservation.isLongState = 1
                        }
                        if (System.currentTimeMillis() >= durationReservation.startTime && System.currentTimeMillis() <= durationReservation.endTime) {
                            durationReservation.iscurrent = true
                            durationReservation.status = 1
                        } else {
                            durationReservation.iscurrent = false
                            durationReservation.status = 0
                        }

                        LogUtil.print("是否循环会议" + durationReservation.type)
                        val element = MeetingInfoEntity(durationReservation)
                        meetings.add(element)
                    }
                    callback(meetings)
                }
                .exceptionally { ex ->
                    // 记录完成时间,获取 耗时，是否成功
                    recordingTime(false, ex.message ?: "未知错误", callMethod, serviceStartTime)
                    Util.print("获取会议数据失败:" + ex.message)
                    null
                }
        } else {
            Util.print("展板版本过低:" + Build.VERSION.SDK_INT)
        }
    }

    /**
     * 比较两个 ResponseType 枚举中的指定枚举值是否相等。
     */
    fun compareEnums(type1: ResponseType, type2: ExResponseTypeEnum): Boolean {
        // Compares by constant name only, so ResponseType.ACCEPTED matches
        // ExResponseTypeEnum.ACCEPTED; any constant whose spelling differs never matches.
        return type1.name == type2.name
    }

    /**
     * 过滤掉时间重复的会议，保留创建时间先的会议，去掉后创建的会议
     */
    fun filterOverlappingMeetings(meetings: MutableList<Event>): MutableList<Event> {
        // A set, so a meeting that loses several pairings is recorded once; LinkedHashSet keeps
        // insertion order.
        val overlappingMeetings: MutableSet<Event> = LinkedHashSet() // 存储重复会议的集合
        // Sorts the caller's list in place by start time; the same list object is later pruned and
        // returned.
        if (meetings.size > 1){
            // 根据会议的开始时间从早到晚排序
            meetings.sortBy { Util.convertDateTimeToLong(it.start?.dateTime) }

        }
        for (meeting1 in meetings) {
            for (meeting2 in meetings) {
                if (meeting1 != meeting2) {
                    // Strict comparisons mean meetings that only touch, where one ends exactly
                    // when the other starts, do not overlap.
                    if (Util.convertDateTimeToLong(meeting1.end?.dateTime) > Util.convertDateTimeToLong(meeting2.start?.dateTime) && Util.convertDateTimeToLong(meeting1.start?.dateTime) < Util.convertDateTimeToLong(meeting2.end?.dateTime)) {
                        // 会议时间有重叠，将创建时间晚的会议移除
                        LogUtil.print("有冲突会议，将创建时间晚的会议移除")
                        LogUtil.print("meeting1-" + meeting1.subject)
                        LogUtil.print("meeting2-" + meeting2.subject)
                        // Each overlapping pair is visited in both orders. With different creation
                        // times both visits mark the later-created one, but with equal ones
                        // isBefore is false both ways, so both meetings are marked.
                        // createdDateTime must be non-null here or !! throws.
                        if (meeting1.createdDateTime!!.isBefore(meeting2.createdDateTime)) {
                            overlappingMeetings.add(meeting2) // 将创建时间晚的会议添加到集合中
                        } else {
                            overlappingMeetings.add(meeting1) // 将创建时间晚的会议添加到集合中
                        }
                    }
                }
            }
        }

        // Removes every marked meeting at once after the scan, so removal order cannot affect
        // which pairs were compared.
        return meetings.apply {
            removeAll(overlappingMeetings) // 从会议列表中移除重复的会议
        }
    }

    /**
     * 判断结束时间是否为今天
     */
    fun isEndTimeToday(endTime: Long): Boolean {
        val today = Calendar.getInstance()
        val realEndTime = Calendar.getInstance()
        realEndTime.timeInMillis = endTime
        // True only when year, month and day of month all match today's in the device's default
        // time zone; the time of day is ignored.
        return today[Calendar.YEAR] == realEndTime[Calendar.YEAR] && today[Calendar.MONTH] == realEndTime[Calendar.MONTH] && today[Calendar.DAY_OF_MONTH] == realEndTime[Calendar.DAY_OF_MONTH]
    }

    // 记录调用开始时间和结束时间
    private fun recordingTime(
        isSuccess: Boolean,
        failureReason: String,
        callMethod: Int,
        createTime: Long
    ) {
        // 创建 ServiceInfoEntity 实例并存储时间信息
        val serviceInfo = ServiceInfoEntity()
        val serviceEndTime = System.currentTimeMillis()
        serviceInfo.callMethod = callMethod
        // 设置 ServiceInfoEntity
        serviceInfo.createTime = createTime
        // createTime and startTime both hold the call's start, so loadTimeData and the statistics
        // file each call under the day it began, not the day it finished.
        serviceInfo.startTime = createTime
        serviceInfo.endTime = serviceEndTime
        // 计算耗时并存储结果到 ServiceInfoEntity
        serviceInfo.useTime = serviceEndTime - createTime

        if (isSuccess) {
            //判断成功与否
            serviceInfo.isSuccess = true
        } else {
            // failureReason is set only on failure, so successful records keep whatever default
            // the entity has.
            serviceInfo.isSuccess = false
            // 失败原因
            serviceInfo.failureReason = failureReason
        }

        // Inserts through the session, which routes the entity to its own DAO table.
        DaoManager.getDaoSession().insert(serviceInfo)
    }

    // 计算数据
    private fun calculationData(isSuccess: Boolean) {
        // 获取 totalCount 的值
        var totalCount = getTotalCount()
        //  SuccessCount 的值
        var successCount = getSuccessCount()
        //  FailureCount 的值
        var failureCount = getFailureCount()

        //任务总次数
        totalCount++

        if (isSuccess) {
            // Exactly one of successCount or failureCount goes up with each total, so if all three
            // start at 0 the total equals their sum.
            successCount++
        } else {
            failureCount++
        }

        // 存入SharedPreferences
        saveTotalCount(totalCount)
        saveSuccessCount(successCount)
        saveFailureCount(failureCount)
    }

    fun saveTotalCount(count: Int) {
        PreferencesUtils.putInt(BaseApplication.getContext(), PRE_TOTAL_COUNT, count)
    }

    fun getTotalCount(): Int {
        // Returns 0 when the key has never been saved; the success and failure getters below
        // behave the same way.
        return PreferencesUtils.getInt(BaseApplication.getContext(), PRE_TOTAL_COUNT, 0)
    }

    fun saveSuccessCount(count: Int) {
        PreferencesUtils.putInt(BaseApplication.getContext(), PRE_SUCCESS_COUNT, count)
    }

    fun getSuccessCount(): Int {
        return PreferencesUtils.getInt(BaseApplication.getContext(), PRE_SUCCESS_COUNT, 0)
    }

    fun saveFailureCount(count: Int) {
        PreferencesUtils.putInt(BaseApplication.getContext(), PRE_FAILURE_COUNT, count)
    }

    fun getFailureCount(): Int {
        return PreferencesUtils.getInt(BaseApplication.getContext(), PRE_FAILURE_COUNT, 0)
    }
}
