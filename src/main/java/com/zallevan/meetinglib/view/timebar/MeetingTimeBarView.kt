/*
 * Draws a vertical day timeline: hour lines with time labels, a line for the current time, and a
 * filled block for each meeting. Once a minute an Rx interval, started on construction and again
 * on re-attach, calls setViewDay with now. setViewDay reads the opening hours and calShowTime
 * picks the visible window in startCalendar/endCalendar. onDraw then asks the inner Position to
 * map the minutes since startCalendar to a y coordinate. The interval is disposed on detach, so
 * the window is recomputed only while the view is attached.
 */
package com.zallevan.meetinglib.view.timebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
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

class MeetingTimeBarView : View {

    var config = MeetingTimeBarConfig.defaultConfig()
    /**
     * Copied from config once at construction, so assigning a new config later does not change the
     * label and line color; only setColor does.
     */
    var timeColor = config.timeColor

    /**
     * In Kotlin the property initializers below run before these constructor bodies, so init()
     * already sees the calendars and position created.
     */
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private val position = Position()
    lateinit var refreshDisposable: Disposable
    var totalStartCalendar: Calendar = Calendar.getInstance()
    var totalEndCalendar: Calendar = Calendar.getInstance()
    var startCalendar: Calendar = Calendar.getInstance()
    var endCalendar: Calendar = Calendar.getInstance()

    /**
     * Only the date of day is kept; the hours and minutes come from the opening times, parsed as
     * "HH:mm" (e.g. "08:30" gives 8 and 30). A null time falls back to config through the elvis
     * operator. A string without a colon or with non-numeric parts throws, and the catch uses the
     * config defaults instead.
     */
    fun setViewDay(day: Calendar) {
        totalStartCalendar = day.clone() as Calendar
        totalStartCalendar.set(Calendar.SECOND, 0)
        totalStartCalendar.set(Calendar.MINUTE, 0)

        totalEndCalendar = totalStartCalendar.clone() as Calendar

        val openStartTime = MeetingStatusHelper.getOpenStartTime()
        val openEndTime = MeetingStatusHelper.getOpenEndTime()
        Util.print("配置的工作时段：$openStartTime-$openEndTime")

        try {
            val startSplit = openStartTime?.split(":")
            totalStartCalendar.set(Calendar.HOUR_OF_DAY, startSplit?.get(0)?.toInt() ?: config.startHour)
            totalStartCalendar.set(Calendar.MINUTE, startSplit?.get(1)?.toInt() ?: config.startMinute)
        } catch (e: Exception) {
            Util.print("获取工作日开始时间失败，使用默认：${e.message}")
            totalStartCalendar.set(Calendar.HOUR_OF_DAY, config.startHour)
            totalStartCalendar.set(Calendar.MINUTE, config.startMinute)
        }

        try {
            val endSplit = openEndTime?.split(":")
            totalEndCalendar.set(Calendar.HOUR_OF_DAY, endSplit?.get(0)?.toInt() ?: config.endHour)
            totalEndCalendar.set(Calendar.MINUTE, endSplit?.get(1)?.toInt() ?: config.endMinute)
        } catch (e: Exception) {
            Util.print("获取工作日结束时间异常，使用默认：${e.message}")
            totalEndCalendar.set(Calendar.HOUR_OF_DAY, config.endHour)
            totalEndCalendar.set(Calendar.MINUTE, config.endMinute)
        }

        calShowTime()

        Util.print("设置timebar完整时段：${SimpleDateFormat().format(totalStartCalendar.timeInMillis)} <-> ${SimpleDateFormat().format(totalEndCalendar.timeInMillis)}")
    }

    private fun init() {
        // The initial delay is 0, but observeOn posts to the main thread, so the first tick
        // arrives after construction. Until then all four calendars hold the creation instant.
        refreshDisposable = Observable.interval(0, 1, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                setViewDay(Calendar.getInstance())
                invalidate()
            }
    }


    /**
     * Rounds the opening hours out to whole hours. An end hour of 0 counts as midnight (24), and
     * any end minutes add one more hour, so 08:30–18:15 gives hourA 8, hourB 19, count 11.
     */
    private fun calShowTime() {
        val hourA = totalStartCalendar.get(Calendar.HOUR_OF_DAY)
        var hourB = totalEndCalendar.get(Calendar.HOUR_OF_DAY)
        if (hourB == 0) {
            hourB = 24
        }
        //如果超过下一个时钟，那么多显示一个时钟
        if (totalEndCalendar.get(Calendar.MINUTE) > 0) {
            hourB++
        }
        val count = hourB - hourA

        // 总时间范围
        startCalendar = totalStartCalendar.clone() as Calendar
        endCalendar = totalEndCalendar.clone() as Calendar
        // 无论怎么算，把日期统一到当天，不去考虑多天情况
        val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        startCalendar.set(Calendar.DAY_OF_YEAR, currentDay)
        endCalendar.set(Calendar.DAY_OF_YEAR, currentDay)
        // An end at midnight means the end of the current day, so it moves to the next day to stay
        // after the start.
        if (totalEndCalendar.get(Calendar.HOUR_OF_DAY) == 0) {
            endCalendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        if (count <= config.showHourCount) {
            // 如果工作时间不超过设定的可显示时长，就显示所有的工作时间
            Util.print("timebar可以显示所有时段，无需处理")
        } else {
            // 如果，需要动态调整
            Util.print("timebar显示时段需要动态调整")
            // With, say, showHourCount 8 and showHourPrefix 2 at 14:xx for 8–19: the prefix is
            // max(8, 12) = 12, the suffix is min(19, 20) = 19, and the start is pulled back to 11.
            // The window is 11:00–19:00, always showHourCount hours ending no later than hourB.
            val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val currentPrefix = max(max(0, hourA), currentHour - config.showHourPrefix)
            val currentSuffix = min(min(24, hourB), currentPrefix + config.showHourCount)
            val currentHourA = currentSuffix - config.showHourCount
            startCalendar.set(Calendar.HOUR_OF_DAY, currentHourA)
            startCalendar.set(Calendar.MINUTE, 0)
            endCalendar = startCalendar.clone() as Calendar
            endCalendar.add(Calendar.HOUR_OF_DAY, currentSuffix - currentHourA)
        }

        Util.print("更新timebar显示时段：${SimpleDateFormat().format(startCalendar.timeInMillis)} <-> ${SimpleDateFormat().format(endCalendar.timeInMillis)}")
    }

    /**
     * Counts hour marks inclusively, e.g. 9:00 to 11:00 gives 3; if calB's hour is before calA's,
     * the result is 1.
     */
    private fun getHourCount(calA: Calendar, calB: Calendar): Int {
        val hourA = calA.get(Calendar.HOUR_OF_DAY)
        val hourB = calB.get(Calendar.HOUR_OF_DAY)

        return max(0, hourB - hourA) + 1
    }

    private var meetingList: List<MeetingInfoEntity>? = null
    var listener: ((View, meetingInfo: MeetingInfoEntity) -> Unit)? = null

    /**
     * A null or empty list makes drawMeetings draw nothing.
     */
    fun setMeetingList(meetingList: List<MeetingInfoEntity>?) {
        Util.printVerbose("设置会议: ${meetingList?.size ?: 0}")
        this.meetingList = meetingList
        invalidate()
    }

    private var lastInvalidateTime: Long = 0
    /**
     * refreshDisposable is always set by the constructor, so the lateinit read is initialized
     * here; a disposed timer means the view was detached before and needs a new one.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (refreshDisposable.isDisposed) {
            init()
        }
    }

    override fun onDetachedFromWindow() {
        // Disposing stops the minute refresh; onAttachedToWindow starts it again.
        if (!refreshDisposable.isDisposed) {
            refreshDisposable.dispose()
        }
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The meetings are drawn last, so their blocks cover the axis and current-time line where they
     * overlap the bar on the right.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        position.calc()

        drawTimeAxis(canvas, position)

        drawCurrentTime(canvas, position)

        drawMeetings(canvas, position)
    }

    /**
     * Nothing is drawn when now is outside the window; minutes are truncated, so the line moves in
     * whole-minute steps.
     */
    private fun drawCurrentTime(canvas: Canvas, position: Position) {
        val calendar = Calendar.getInstance()
        if (calendar.before(startCalendar) || calendar.after(endCalendar)) {
            return
        }
        lastInvalidateTime = System.currentTimeMillis()
        val dy = (calendar.timeInMillis - startCalendar.timeInMillis) / 1000 / 60
        val y = position.yForMinutes(dy)
        val paint = Paint()
        paint.color = config.currentTimeColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = config.currentTimeLineHeight
        paint.isAntiAlias = true
        // The line starts at 3× textSize, left of the hour lines at 4× textSize, so it stands out
        // against the axis.
        canvas.drawLine(position.currentLineStartX, y, position.lineEndX, y, paint)
    }

    private fun drawTimeAxis(canvas: Canvas, position: Position) {
        val cal = startCalendar.clone() as Calendar

        val sdf = SimpleDateFormat(config.timeFormatter)
        val textPaint = Paint()
        textPaint.color = timeColor
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = config.textSize
        textPaint.typeface = config.timeFont
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.isAntiAlias = true

        val linePaint = Paint()
        linePaint.color = timeColor
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = config.lineHeight

        // The end is inclusive, so a window of 8 whole hours draws 9 lines. The lines step 60
        // minutes from startCalendar, so they fall on its minute value.
        while (!cal.after(endCalendar)) {
            val dy = (cal.timeInMillis - startCalendar.timeInMillis) / 1000 / 60

            val lineY = position.yForMinutes(dy)
            canvas.drawLine(position.lineStartX, lineY, position.lineEndX, lineY, linePaint)

            val text = sdf.format(Date(cal.timeInMillis))
            // Half the text size is added to the baseline so the label sits roughly level with its
            // line; labels start at x 0 in the space left of lineStartX.
            val y = position.yForMinutes(dy) + config.textSize / 2
            canvas.drawText(text, 0f, y.toInt().toFloat(), textPaint)
            cal.add(Calendar.MINUTE, 60)
        }
    }

    private fun drawMeetings(canvas: Canvas, position: Position) {
        meetingList?.forEach {
            // A null start or end becomes 0 ms. That gives a large negative minute offset, placing
            // that edge far above the canvas.
            val dMinuteA = ((it?.startTime ?: 0) - startCalendar.timeInMillis) / 1000 / 60
            val dMinuteB = ((it?.endTime ?: 0) - startCalendar.timeInMillis) / 1000 / 60
            val rect = position.rectForMeeting(dMinuteA, dMinuteB)

            val paint = Paint()
            paint.style = Paint.Style.FILL
            paint.isAntiAlias = true
            paint.color = config.meetingBgColor
            Util.printVerbose("绘制会议区域：${rect.toShortString()}")
            canvas.drawRect(rect, paint)
        }
    }

    fun setColor(color: Int) {
        this.timeColor = color
        invalidate()
    }

    inner class Position {
        var marginTopAndBottom = 0f
        var canvasRect: RectF = RectF()

        var minuteHeight = 0f
        var meetingBarMinX = 0f
        var lineStartX = 0f
        var currentLineStartX = 0f
        var lineEndX = 0f

        /**
         * Reserves one textSize above and below so the first and last labels fit. With height 600,
         * textSize 20 and a 480-minute window, each minute is 560 / 480 ≈ 1.17 px. max(1, …)
         * prevents division by zero when start equals end before the first tick.
         */
        fun calc() {
            val width = this@MeetingTimeBarView.width
            val height = this@MeetingTimeBarView.height
            marginTopAndBottom = config.textSize
            canvasRect = RectF(0f, marginTopAndBottom, width.toFloat(), height - marginTopAndBottom)
            val diffMinute = abs(endCalendar.timeInMillis - startCalendar.timeInMillis) / 1000 / 60
            minuteHeight = canvasRect.height() / max(1, diffMinute)
            // Meeting blocks fill the rightmost meetingBarWidth pixels of the canvas.
            meetingBarMinX = canvasRect.width() - config.meetingBarWidth
            lineStartX = config.textSize * 4
            currentLineStartX = config.textSize * 3
            lineEndX = width.toFloat()
        }

        /**
         * Minutes before startCalendar give a y above the top margin; nothing here clamps them.
         */
        fun yForMinutes(minutes: Long): Float {
            return canvasRect.top + (minutes * minuteHeight)
        }

        fun rectForMeeting(startMinutes: Long, endMinutes: Long): RectF {
            val top = yForMinutes(startMinutes)
            // One pixel is taken off the bottom so back-to-back meetings show a gap, but clamped
            // to top so a zero-length or reversed meeting gets a zero-height rectangle.
            val bottom = max(top, yForMinutes(endMinutes) - 1)
            return RectF(meetingBarMinX, top, canvasRect.right, bottom)
        }
    }

    companion object {
        private const val TAG = "时间组件"
        private const val LINE_HEIGHT = 3F
    }

}
