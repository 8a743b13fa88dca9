/*
 * Shows a notice at the top of the screen explaining why a meeting could not be booked, using the
 * first entry of a MsgCodeResult's tip list. The Builder creates a fresh dialog, stores the result
 * in msg and calls show(). show() inflates the layout, sizes the window and fills the views. It
 * then starts an RxJava timer that dismisses the dialog after AUTO_FINISH_SECOND seconds, and
 * dismissing by button or by timer disposes that timer.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.DialogMeetingFailBinding
import com.zallevan.meetinglib.service.http.restful.result.MsgCodeResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MeetingFailDialog : BaseDialog {
    private lateinit var binding: DialogMeetingFailBinding
    protected var dialog: MeetingFailDialog? = null
    /**
     * Must be set before show(), because findView reads it only during show; null or an empty
     * tipVoList leaves the layout's default texts in place.
     */
    var msg: MsgCodeResult? = null
    private var disposable: Disposable? = null
    /**
     * Delay in seconds for the auto-close timer; it is read when show() starts the timer, so a
     * change after that only affects a later show.
     */
    var AUTO_FINISH_SECOND = 120L

    fun getDisposable(): Disposable? {
        return disposable
    }

    fun setDisposable(disposable: Disposable?) {
        this.disposable = disposable
    }

    /**
     * 定时自动关闭弹框
     */
    private fun AutoOffTime() {

        // Disposing any earlier timer first keeps a repeated show() from leaving an old timer
        // running that would close the dialog too soon.
        cancleDisposable()
        val observable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        // timer emits once after the delay, and observeOn moves the dismiss call onto the Android
        // main thread.
        disposable = observable.subscribe { dismiss() }
    }

    private fun cancleDisposable() {
        disposable?.dispose()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener)

    class Builder(private val mContext: Context) {
        protected var dialog: MeetingFailDialog? = null

        private fun buildDialog() {
            dialog = MeetingFailDialog(mContext)
        }


        // Each call builds a new dialog, so calling show twice on one Builder opens two dialogs
        // and returns only the latest.
        fun show(msg: MsgCodeResult?): MeetingFailDialog? {
            buildDialog()
            dialog?.msg = msg
            dialog?.show()
            return dialog
        }
    }


    /**
     * The layout and window setup run after super.show() on every call, so each show inflates a
     * fresh binding and restarts the timer.
     */
    override fun show() {
        super.show()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogMeetingFailBinding.inflate(inflater)
        val window = window
        val wl = window?.attributes
        wl?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        wl?.width = LinearLayout.LayoutParams.MATCH_PARENT

        wl?.gravity = Gravity.TOP

        val back: Drawable = ColorDrawable(Color.TRANSPARENT)
        val margin = context.resources.getDimensionPixelSize(R.dimen.meeting_fail_margin_horzontal)
        // Transparent background inset by the dimen margin on the left and right and by 60 px at
        // the top, so the full-width, top-gravity window keeps its content off the screen edges.
        val insetDrawable = InsetDrawable(back, margin, 60, margin, 0)
        window?.setBackgroundDrawable(insetDrawable)
        window?.attributes = wl
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        findView()
        setClickListen()
        //自动关闭弹框
        AutoOffTime()
    }

    override fun dismiss() {
        // Disposing after the base dismiss stops a pending timer when the user closes the dialog
        // first; when the timer itself calls dismiss, its subscription has already emitted.
        super.dismiss()
        cancleDisposable()
    }

    private fun setClickListen() {
        binding.btConfirm.setOnClickListener {
            dismiss() }
    }

    //查找以及初始化View
    private fun findView() {
        if (msg != null) {
            msg?.tipVoList?.let { list ->
                if (list.size != 0) {
                    // Only the first tip is shown; any further entries in the list are ignored.
                    val startTime = list[0].startTime
                    val endTime = list[0].endTime
                    // Keeps the second space-separated token of endTime, so a start of "S" and an
                    // end of "D E" display as "S-E"; endTime needs at least one space, or indexing
                    // [1] throws.
                    val date = endTime.split(" ")[1]
                    binding.meetingTime.text = startTime + "-" + date
                    binding.meetingTitle.text = list[0].name
                    binding.meetingName.text = list[0].hostName
                    // Types 0 to 3 each pick a conflict reason string; any other type leaves
                    // tvFailReason as the layout defines it.
                    when(list[0].type) {
                        0-> binding.tvFailReason.text = context.resources.getString(R.string.meeting_conflict_time)
                        1-> binding.tvFailReason.text = context.resources.getString(R.string.meeting_conflict_locking_time)
                        2-> binding.tvFailReason.text = context.resources.getString(R.string.meeting_conflict_occupy_time)
                        3-> binding.tvFailReason.text = context.resources.getString(R.string.meeting_conflict_occupy_perpon)
                    }
                }
            }
        }
    }
}
