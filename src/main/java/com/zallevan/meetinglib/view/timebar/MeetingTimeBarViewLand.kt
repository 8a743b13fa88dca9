/*
 * Draws a horizontal one-day meeting timeline: hourly time labels with tick marks, a filled block
 * for each meeting, and a vertical line at the current time. setViewDay fixes the full day span,
 * and calShowTime cuts it down to a visible window around the current hour. onDraw then has
 * Position map minute offsets from the window start onto x pixels. An Rx interval made in init
 * recomputes the window and redraws once a minute. textWidth is shared drawing state: drawTimeAxis
 * sets it, and ticks, meeting blocks and the current-time line are shifted right by half of it.
 */
package com.zallevan.meetinglib.view.timebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.util.Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MeetingTimeBarViewLand : View {

    /**
     * Read when drawing, so changes take effect on the next invalidate; timeColor below copies its
     * colour only once, at construction.
     */
    var config: MeetingTimeBarConfigLand = MeetingTimeBarConfigLand.defaultConfig()

    var listener: ((View, MeetingInfoEntity) -> Unit)? = null
    /**
     * Width of the last hour label measured in drawTimeAxis. drawMeetings runs before drawTimeAxis
     * in onDraw, so meeting blocks use the width from the previous frame, which is 0 on the first
     * draw.
     */
    var textWidth: Float = 0f
    private var meetingList: List<MeetingInfoEntity>? = null
    var timeColor: Int = config.timeColor

    private val position = Position()

    var totalStartCalendar: Calendar = Calendar.getInstance() //会议日一天的timeBar起始时间
    var totalEndCalendar: Calendar = Calendar.getInstance()//会议日一天的timeBar结束时间
    var startCalendar: Calendar = Calendar.getInstance() //会议日期的timeBar起始时间
    var endCalendar: Calendar = Calendar.getInstance() //会议日期的timeBar结束时间

    /**
     * Assigned in init, which every constructor calls, so it is set before onAttachedToWindow
     * reads it.
     */
    lateinit var refreshDisposable: Disposable

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Only the date part of day is kept; the hours always come from the fixed "00:00" and "24:00"
     * strings unless parsing throws, in which case the config defaults are used.
     */
    fun setViewDay(day: Calendar) {
        totalStartCalendar = day.clone() as Calendar
        totalStartCalendar.set(Calendar.SECOND, 0)
        totalStartCalendar.set(Calendar.MINUTE, 0)
        totalEndCalendar = totalStartCalendar.clone() as Calendar
        MeetingStatusHelper.getOpenStartTime()
        MeetingStatusHelper.getOpenEndTime()
        val startTime = "00:00"
        val endTime = "24:00"
        Util.print("配置的工作时段：${startTime}-${endTime}")
        //根据工作时段来设置timeBar的时间显示范围
        try {
            val startTimeArray = startTime.split(":")
            val hour = startTimeArray?.get(0)?.toInt() ?: config.startHour
            totalStartCalendar.set(Calendar.HOUR_OF_DAY, hour)
            val minute = startTimeArray?.get(1)?.toInt() ?: config.startMinute
            totalStartCalendar.set(Calendar.MINUTE, minute)
        } catch (e: Exception) {
            Util.print("获取工作日开始时间失败，使用默认：${e.message}")
            totalStartCalendar.set(Calendar.HOUR_OF_DAY, config.startHour)
            totalStartCalendar.set(Calendar.MINUTE, config.startMinute)
        }
        try {
            val endTimeArray = endTime.split(":")
            val hour = endTimeArray?.get(0)?.toInt() ?: config.endHour
            // Hour 24 is accepted by a lenient Calendar and rolls over to 00:00 of the next day;
            // calShowTime reads that back as hour 0 and maps it to 24.
            totalEndCalendar.set(Calendar.HOUR_OF_DAY, hour)
            val minute = endTimeArray?.get(1)?.toInt() ?: config.endMinute
            totalEndCalendar.set(Calendar.MINUTE, minute)
        } catch (e: Exception) {
            Util.print("获取工作日结束时间异常，使用默认：${e.message}")
            totalEndCalendar.set(Calendar.HOUR_OF_DAY, config.endHour)
            totalEndCalendar.set(Calendar.MINUTE, config.endMinute)
        }
        // Must run after both day bounds are set, because the visible window is derived from them.
        calShowTime()
        Util.print(
            "设置timebar完整时段：${SimpleDateFormat().format(totalStartCalendar.timeInMillis)}" +
                    " <-> ${SimpleDateFormat().format(totalEndCalendar.timeInMillis)}"
        )
    }

    private fun init() {
        setViewDay(Calendar.getInstance())
        // Every minute the window is recomputed so it slides with the clock and the current-time
        // line moves. The constructors make the subscription, onDetachedFromWindow disposes it and
        // onAttachedToWindow makes it again.
        refreshDisposable =
            Observable.interval(1, TimeUnit.MINUTES).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    calShowTime()
                    invalidate()
                }
    }

    private fun calShowTime() {
        val totalStartHour = totalStartCalendar.get(Calendar.HOUR_OF_DAY)
        var totalEndHour = totalEndCalendar.get(Calendar.HOUR_OF_DAY)
        if (totalEndHour == 0) { //当设置24点时，获得的是0，认为是24点
            totalEndHour = 24
        }
        if (totalEndCalendar.get(Calendar.MINUTE) > 0) { //如果结束分钟数不是0，就视为这一小时有用，比如结束时间是12:30，就认为结束时间是13点
            totalEndHour++
        }

        // With the 00:00–24:00 span this is 24 - 0 = 24 hours.
        val totalHourCount = totalEndHour - totalStartHour
        startCalendar = totalStartCalendar.clone() as Calendar
        endCalendar = totalEndCalendar.clone() as Calendar
        // Both window bounds are moved onto today's date, so the window follows the current day
        // even when setViewDay was given another day.
        val calDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) //确认一下今天
        startCalendar.set(Calendar.DAY_OF_YEAR, calDay)
        endCalendar.set(Calendar.DAY_OF_YEAR, calDay)
        if (totalHourCount <= config.showHourCount) {
            Util.print("timebar可以显示所有时段，无需处理")
        } else {
            Util.print("timebar显示时段需要动态调整")
            val nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val lastStartHour = max(max(0, totalStartHour), nowHour - config.showHourPrefix) //当前小时往前推showHourPrefix小时，与总开始小时取较大者作为时段开始
            // The end is capped at the day end, and the start is then pulled back from it. This
            // keeps a full showHourCount window near midnight. For example, with showHourCount 6
            // and showHourPrefix 2, at 22h the start is 20 and the end is min(24, 26) = 24, so
            // startHour becomes 18 and the window is 18:00–24:00.
            val lastEndHour = min(min(24, totalEndHour), lastStartHour + config.showHourCount)
            val startHour = lastEndHour - config.showHourCount
            startCalendar.set(Calendar.HOUR_OF_DAY, startHour)
            startCalendar.set(Calendar.MINUTE, 0)
            endCalendar = startCalendar.clone() as Calendar
            // add is used rather than set so that an end hour of 24 becomes midnight of the
            // following day.
            endCalendar.add(
                Calendar.HOUR_OF_DAY,
                lastEndHour - startHour
            )
        }
        Util.print(
            "更新timebar显示时段：${SimpleDateFormat().format(startCalendar.timeInMillis)}" +
                    " <-> ${SimpleDateFormat().format(endCalendar.timeInMillis)}"
        )
    }

    //两个时间之间包含的小时数（含首尾）
    private fun getHourCount(calA: Calendar, calB: Calendar): Int {
        // Counts both end hours. For 9:00 and 12:30 the result is 12 - 9 + 1 = 4; if calB's hour
        // is earlier, the count is clamped to 0 and gives 1.
        var count = max(calB.get(Calendar.HOUR_OF_DAY) - calA.get(Calendar.HOUR_OF_DAY), 0)
        count++
        return count
    }

    fun setMeetingList(meetingList: List<MeetingInfoEntity>?) {
        Util.printVerbose("设置会议: ${meetingList?.size ?: 0}")
        this.meetingList = meetingList
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-running init also resets the day to today through setViewDay before subscribing
        // again.
        if (refreshDisposable.isDisposed) {
            init()
        }
    }

    override fun onDetachedFromWindow() {
        if (!refreshDisposable.isDisposed) {
            refreshDisposable.dispose()
        }
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Layout is recomputed on every draw, so size changes need no separate handling. Meetings
        // are drawn first so the axis and the current-time line are painted on top of them.
        position.calc()
        drawMeetings(canvas, position)
        drawTimeAxis(canvas, position)
        drawCurrentTime(canvas, position)
    }

    private fun drawCurrentTime(
        canvas: Canvas,
        position: Position
    ) {
        val calendar = Calendar.getInstance()
        // Nothing is drawn while the current time is outside the visible window.
        if (calendar.before(startCalendar) || calendar.after(endCalendar)) {
            return
        }
        lastInvalidateTime = System.currentTimeMillis()
        val minutesFromStart =
            ((calendar.timeInMillis - startCalendar.timeInMillis) / 1000 / 60).toLong()
        // Whole minutes are used, so the line moves in one-minute steps, matching the one-minute
        // refresh.
        val currentX = position.xForMinutes(minutesFromStart)
        val timePaint = Paint()
        timePaint.color = config.currentTimeColor
        timePaint.style = Paint.Style.STROKE
        timePaint.strokeWidth = config.currentTimeLineHeight
        timePaint.isAntiAlias = true
        canvas.drawLine(
            currentX + textWidth / 2,
            1f,
            currentX + textWidth / 2,
            position.canvasRect.height(),
            timePaint
        )
    }

    private var lastInvalidateTime = 0L

    fun setColor(color: Int) {
        this.timeColor = color
        invalidate()
    }

    /**
     * 绘制时间轴
     */
    private fun drawTimeAxis(canvas: Canvas, position: Position) {
        val loopCalendar = startCalendar.clone() as Calendar
        val timeFormatter = SimpleDateFormat(config.timeFormatter)
        val timePaint = Paint()
        timePaint.color = timeColor
        timePaint.style = Paint.Style.FILL
        timePaint.textSize = config.textSize
        timePaint.typeface = config.timeFont
        timePaint.textAlign = Paint.Align.LEFT
        timePaint.isAntiAlias = true

        val linePaint = Paint()
        linePaint.color = config.timeLineColor
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = config.timeLineHeight
        linePaint.isAntiAlias = true

        // The check is inclusive of the end, so a 13:00–19:00 window draws 7 labels, one per hour.
        while (!loopCalendar.after(endCalendar)) {
            val minuteOffset =
                (loopCalendar.timeInMillis - startCalendar.timeInMillis) / 1000 / 60
            val time = timeFormatter.format(Date(loopCalendar.timeInMillis))
            val currentX = position.xForMinutes(minuteOffset)
            val timeY = position.canvasRect.height()
            // Each label is drawn left-aligned at its hour's x, and its ticks sit at half its
            // measured width so they are centred under the text.
            textWidth = timePaint.measureText(time)
            canvas.drawText(
                time, position.xForMinutes(minuteOffset),
                timeY / 2 + 5, timePaint
            )
            //整条实线
            canvas.drawLine(
                0f,
                0f,
                position.canvasRect.width() + 90,
                0.5f,
                linePaint
            )
            //偏下方的刻度线
            canvas.drawLine(
                currentX + textWidth / 2,
                timeY,
                currentX + textWidth / 2,
                timeY - timeY / 4,
                linePaint
            )
            //偏上方的刻度线
            canvas.drawLine(
                currentX + textWidth / 2,
                0f,
                currentX + textWidth / 2,
                timeY / 4,
                linePaint
            )
            loopCalendar.add(Calendar.MINUTE, 60)
        }
    }

    /**
     * 绘制会议的背景
     */
    private fun drawMeetings(canvas: Canvas, position: Position) {
        meetingList?.forEach {
            val startMinuteOffset: Long =
                ((it?.startTime ?: 0L) - startCalendar.timeInMillis) / 1000 / 60
            val endMinuteOffset = ((it?.endTime ?: 0L) - startCalendar.timeInMillis) / 1000 / 60
            // Both offsets are shifted by one minute before being mapped to x.
            val meetingRect = position.rectForMeeting(startMinuteOffset + 1, endMinuteOffset + 1)

            val bgPaint = Paint()
            bgPaint.style = Paint.Style.FILL
            bgPaint.isAntiAlias = true
            bgPaint.color = config.meetingBgColor

            Util.printVerbose("绘制会议区域：${meetingRect.toShortString()}")
            canvas.drawRect(
                meetingRect, bgPaint
            )
        }
    }

    inner class Position {

        /**
         * Starts 90 px from the left of the view; timeline x values are measured from this left
         * edge.
         */
        var canvasRect = RectF()
        var meetingBarMinX: Float = 0f
        var marginTopAndBottom: Float = 0f
        var minuteWidth: Float = 0f
        var lineStartX: Float = 0f
        var currentLineStartX: Float = 0f
        var lineEndX: Float = 0f

        fun calc() {
            val width = this@MeetingTimeBarViewLand.width
            val height = this@MeetingTimeBarViewLand.height
            marginTopAndBottom = config.textSize
            canvasRect = RectF(
                90f,
                0f,
                width.toFloat(),
                height.toFloat()
            )
            // At least one minute, so an empty window cannot cause a division by zero.
            val totalMinutes = max(
                1L,
                abs(endCalendar.timeInMillis - startCalendar.timeInMillis) / 1000 / 60
            )
            // For example, a 1530 px wide view showing 6 hours gives (1530 - 90) / 360 = 4 px per
            // minute, so xForMinutes(30) = 90 + 120 = 210.
            minuteWidth = canvasRect.width() / totalMinutes
            meetingBarMinX =
                canvasRect.height() - config.meetingBarWidth
            lineStartX = config.textSize * 4
            currentLineStartX = config.textSize * 3
            lineEndX = width.toFloat()
        }

        fun xForMinutes(minutes: Long): Float {
            LogUtil.print("x坐标" + canvasRect.left + minuteWidth * minutes)
            return canvasRect.left + minutes * minuteWidth
        }

        fun rectForMeeting(startMinutes: Long, endMinutes: Long): RectF {
            val startX = xForMinutes(startMinutes) + textWidth / 2
            // The end is clamped to the start, so a meeting whose end is before its start draws as
            // a zero-width rectangle instead of an inverted one.
            val endX = max(
                startX,
                xForMinutes(endMinutes) + textWidth / 2 - 1
            )
            // The block is inset 10 px from the top and bottom of the view.
            return RectF(startX, 10f, endX, canvasRect.height() - 10)
        }


    }

    companion object {
        private const val TAG = "时间组件"
        private const val LINE_HEIGHT = 3f
    }
}
