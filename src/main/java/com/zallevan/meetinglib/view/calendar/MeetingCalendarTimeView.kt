/*
 * Draws a vertical time axis for one day with a line at the current time, and turns timestamps
 * into vertical offsets for callers. setViewDay sets the start and end bounds from config,
 * onMeasure sets the height from those bounds, and onDraw walks them in 15-minute steps through
 * the inner Position, which holds the layout numbers. A one-second RxJava tick on the main thread
 * redraws when the wall-clock minute changes. The tick starts in the constructors, stops on detach
 * and starts again on attach.
 */
package com.zallevan.meetinglib.view.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.util.Util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max

class MeetingCalendarTimeView : View {
    var listener: ((View, MeetingInfoEntity) -> Unit)? = null
    var config: MeetingCalendarConfig = MeetingCalendarConfig.defaultConfig()
    private val position = Position()
    /**
     * Set only when drawCurrentTime actually draws, that is, when the current time falls inside
     * the shown range; the tick compares it by minute.
     */
    private var lastInvalidateTime: Long = 0
    var startCalendar: Calendar = Calendar.getInstance()
    var endCalendar: Calendar = Calendar.getInstance()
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

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init()
    }

    /**
     * Both bounds are copies of day, so later changes to the caller's calendar do not move them.
     * Example: with an 08:00 start and a 20:00 end, the range becomes 08:00 to 20:01 on that date.
     */
    fun setViewDay(day: Calendar) {
            startCalendar = day.clone() as Calendar
            startCalendar[Calendar.SECOND] = 0
            startCalendar[Calendar.MILLISECOND] = 0
            endCalendar = startCalendar.clone() as Calendar
            startCalendar[Calendar.HOUR_OF_DAY] = config.startHour
            startCalendar[Calendar.MINUTE] = config.startMinute
            endCalendar[Calendar.HOUR_OF_DAY] = config.endHour
            endCalendar[Calendar.MINUTE] = config.endMinute
            // The extra minute adds one minute to the height from calViewHeight. It also lets the
            // current-time line be drawn during the final minute, through 20:01:00 in the example.
            endCalendar.add(Calendar.MINUTE, 1)
        Util.print("设置timebar日期：" + SimpleDateFormat().format(startCalendar.timeInMillis) + " <-> " + SimpleDateFormat().format(endCalendar.timeInMillis))
    }

    private fun init() {
        val calendar = Calendar.getInstance()
        setViewDay(calendar)
        startRefresh()
        invalidate()
    }

    private fun startRefresh() {
        //每秒检查一次，分钟变化时重绘界面
        refreshDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Integer division by 60 000 gives minute numbers, so at most one redraw is
                // triggered per wall-clock minute that has already been drawn.
                if (System.currentTimeMillis() / 60_000 != lastInvalidateTime / 60_000) {
                    invalidate()
                }
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The disposable is first set by init in a constructor, so it is already there here; it is
        // only disposed after a detach, and then the tick is restarted.
        if (refreshDisposable.isDisposed) {
            startRefresh()
            invalidate()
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
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        position.viewWidth = widthSize.toFloat()
        // The height ignores heightMeasureSpec and comes from the time range. The width is kept in
        // Position, so it must be measured before onDraw uses it as the right end of the lines.
        setMeasuredDimension(widthSize, position.calViewHeight())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTimeAxis(canvas, position)
        drawCurrentTime(canvas, position)
    }

    private fun drawCurrentTime(canvas: Canvas, position: Position) {
        val calendar = Calendar.getInstance()
        // Outside the start and end bounds no line is drawn, and lastInvalidateTime stays as it
        // was.
        if (calendar.before(startCalendar) || calendar.after(endCalendar)) {
            return
        }
        lastInvalidateTime = System.currentTimeMillis()
        // Minutes are truncated, so 09:37:50 on an 08:00 start gives 97 and the line moves only
        // once a minute.
        val pastMinute = (calendar.timeInMillis - startCalendar.timeInMillis) / 1000 / 60
        val currentTimeY = position.yForMinutes(pastMinute)
        val paint = Paint().apply {
            color = config.currentTimeColor
            style = Paint.Style.STROKE
            strokeWidth = config.lineHeight
        }
        canvas.drawLine(
            position.currentLineStartX,
            currentTimeY,
            position.viewWidth,
            currentTimeY,
            paint
        )
    }

    private fun drawTimeAxis(canvas: Canvas, position: Position) {
        val currentCal = startCalendar.clone() as Calendar
        val format = SimpleDateFormat(config.timeFormatter)

        //time text
        val timePaint = Paint().apply {
            color = config.timeColor
            style = Paint.Style.FILL
            textSize = config.textSize
            typeface = config.timeFont
            textAlign = Paint.Align.LEFT
        }

        //线
        val pathPaint = Paint().apply {
            color = config.timeColor
            style = Paint.Style.STROKE
            strokeWidth = config.lineHeight
        }
        // Example: an 08:00 start and a 20:01 end visit 08:00, 08:15 … 20:00; the next step,
        // 20:15, is after the end and stops the loop.
        while (!currentCal.after(endCalendar)) {
            val minute = currentCal[Calendar.MINUTE]
            val pastMinute = (currentCal.timeInMillis - startCalendar.timeInMillis) / 1000 / 60

            val time = format.format(Date(currentCal.timeInMillis))
            val pathY = position.yForMinutes(pastMinute)
            // Adds half the text size to the line's y so the text baseline sits a little below the
            // hour line.
            val textY = (pathY + config.textSize / 2).toInt()
            // Only minutes whose value mod 30 is 0 or 15 get a mark. With a start minute that is
            // not a multiple of 15, such as 10, every step lands on 10 or 25 and nothing is drawn.
            when (minute % 30) {
                0 -> {
                    canvas.drawText(time, position.timeAxisMaxX, textY.toFloat(), timePaint)
                    // The same paint carries the dash effect set in the quarter-hour branch, so it
                    // must be cleared here to keep the solid lines solid.
                    pathPaint.pathEffect = null
                    canvas.drawLine(position.lineStartX, pathY, position.viewWidth, pathY, pathPaint)
                }
                15 -> {
                    pathPaint.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
                    val path = Path().apply {
                        moveTo(position.lineStartX, pathY)
                        lineTo(position.viewWidth, pathY)
                    }
                    canvas.drawPath(path, pathPaint)
                }
            }
            currentCal.add(Calendar.MINUTE, 15)
        }
    }

    /**
     * 计算所有绘图相关的数值
     */
    inner class Position {
        /**
         * These values are read from config once, when Position is built at view construction, so
         * later assignment of config does not change them.
         */
        var minuteHeight = config.minuteHeight

        var timeAxisMaxX: Float = config.paddingLeft
        var currentLineStartX: Float = config.textSize * 3
        var lineStartX = config.textSize * 4
        var marginTopAndBottom: Float = config.textSize

        var viewWidth: Float = 0f

        /**
         * 根据相对于起始时间的偏移分钟数 获取对应的上下间距
         */
        fun yForMinutes(minutes: Long): Float {
            // Negative offsets, for times before the start, are clamped to 0, the top edge.
            return max(0F, marginTopAndBottom + minutes * minuteHeight)
        }

        /**
         * 根据时间戳计算对应的上下间距
         */
        fun timeToPosition(time: Long): Float {
            val minutes = (time - startCalendar.timeInMillis) / 1000 / 60
            return yForMinutes(minutes)
        }

        override fun toString(): String {
            return "Position{" +
                    "marginTopAndBottom=" + marginTopAndBottom +
                    ", minuteHeight=" + minuteHeight +
                    ", timeAxisMaxX=" + timeAxisMaxX +
                    ", currentLineStartX=" + currentLineStartX +
                    '}'
        }

        fun calViewHeight(): Int {
            // Example: 721 minutes between 08:00 and 20:01, with a 2f minuteHeight and a 20f
            // margin, give 1442 + 40 = 1482 pixels.
            var cal24 = ((endCalendar.timeInMillis - startCalendar.timeInMillis))
            return ((cal24 / 1000 / 60) * config.minuteHeight + 2 * marginTopAndBottom).toInt()
        }

    }

    companion object {
        private const val LINE_HEIGHT = 3F
        private const val TAG = "时间组件"

    }

    fun calPositionByTime(time: Long?): Int {
        // A null time becomes 0L, an offset far before the start, which yForMinutes clamps to 0.
        return position.timeToPosition(time ?: 0L).toInt()
    }

    fun getLineStartLeft(): Int {
        return position.lineStartX.toInt()
    }


}
