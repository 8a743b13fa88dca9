/*
 * Replacement for loper7's date-time-picker CardDatePickerDialog (not served on Maven Central): a
 * Dialog with a date picker and a time picker that hands the chosen time in milliseconds to the
 * listener given with setOnChoose. Only the builder calls the app makes are offered; the unit
 * labels are shown above the pickers.
 */
package com.loper7.date_time_picker.dialog

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import java.util.Calendar

class CardDatePickerDialog private constructor(context: Context, private val builder: Builder) : Dialog(context) {

    private val datePicker = DatePicker(context)
    private val timePicker = TimePicker(context)
    private val focusInfo = TextView(context)

    init {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        builder.title?.let { root.addView(TextView(context).apply { text = it; setTextColor(builder.themeColor) }) }
        builder.labels?.let { root.addView(TextView(context).apply { text = it.joinToString(" / ") }) }
        timePicker.setIs24HourView(true)
        setTime(builder.defaultMillis)
        root.addView(datePicker)
        root.addView(timePicker)
        if (builder.focusDateInfo) {
            root.addView(focusInfo)
            datePicker.setOnDateChangedListener { _, _, _, _ -> showFocus() }
            timePicker.setOnTimeChangedListener { _, _, _ -> showFocus() }
            showFocus()
        }
        val buttons = LinearLayout(context)
        if (builder.backNow) {
            buttons.addView(Button(context).apply { text = "Now"; setOnClickListener { setTime(System.currentTimeMillis()) } })
        }
        buttons.addView(Button(context).apply { text = builder.cancelText; setOnClickListener { dismiss() } })
        buttons.addView(Button(context).apply {
            text = builder.chooseText
            setTextColor(builder.themeColor)
            setOnClickListener {
                builder.onChoose?.invoke(chosenMillis())
                dismiss()
            }
        })
        root.addView(buttons)
        setContentView(root)
    }

    private fun setTime(millis: Long) {
        val c = Calendar.getInstance()
        c.timeInMillis = millis
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        timePicker.hour = c.get(Calendar.HOUR_OF_DAY)
        timePicker.minute = c.get(Calendar.MINUTE)
    }

    fun chosenMillis(): Long {
        val c = Calendar.getInstance()
        c.clear()
        c.set(datePicker.year, datePicker.month, datePicker.dayOfMonth, timePicker.hour, timePicker.minute, 0)
        return c.timeInMillis
    }

    private fun showFocus() {
        focusInfo.text = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(chosenMillis())
    }

    class Builder(private val context: Context) {
        internal var title: String? = null
        internal var themeColor: Int = 0xff000000.toInt()
        internal var backNow = true
        internal var defaultMillis = System.currentTimeMillis()
        internal var focusDateInfo = true
        internal var labels: List<String>? = null
        internal var cancelText = "Cancel"
        internal var backGroundModel = 0
        internal var chooseText = "OK"
        internal var onChoose: ((Long) -> Unit)? = null

        fun setTitle(title: String) = apply { this.title = title }
        fun setThemeColor(color: Int) = apply { themeColor = color }
        fun showBackNow(show: Boolean) = apply { backNow = show }
        fun setDefaultTime(millis: Long) = apply { defaultMillis = millis }
        fun showFocusDateInfo(show: Boolean) = apply { focusDateInfo = show }
        fun setLabelText(year: String, month: String, day: String, hour: String, min: String, second: String) =
            apply { labels = listOf(year, month, day, hour, min, second) }
        fun setOnCancel(text: String) = apply { cancelText = text }
        fun setBackGroundModel(model: Int) = apply { backGroundModel = model }
        fun setOnChoose(text: String, listener: (Long) -> Unit) = apply { chooseText = text; onChoose = listener }
        fun build() = CardDatePickerDialog(context, this)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder(context)
    }
}
