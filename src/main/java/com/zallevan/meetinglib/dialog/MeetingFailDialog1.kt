/*
 * Shows a centered error dialog with a title and value text supplied by the caller. It closes when
 * the confirm button is pressed or automatically after AUTO_FINISH_SECOND seconds. The Builder
 * creates a new dialog, sets title and value, then calls show(). show() inflates the layout, sizes
 * the window relative to the screen, fills the two texts, wires the button and starts an RxJava
 * timer, and dismiss() disposes that timer.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import com.zallevan.meetinglib.databinding.DialogMeetingFail1Binding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MeetingFailDialog1 : BaseDialog {
    private lateinit var binding: DialogMeetingFail1Binding
    protected var dialog: MeetingFailDialog1? = null
    /**
     * title and value are read only inside show(), so they must be set before it; a null value
     * leaves its TextView empty.
     */
    var title: String? = null
    var value: String? = null
    private var disposable: Disposable? = null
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

        cancleDisposable()
        val observable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        // This one-shot timer emits on the main thread and closes the dialog; the cancleDisposable
        // call above keeps a repeated show() from leaving two timers running.
        disposable = observable.subscribe { dismiss() }
    }

    private fun cancleDisposable() {
        disposable?.dispose()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener)

    class Builder(private val mContext: Context) {
        protected var dialog: MeetingFailDialog1? = null

        private fun buildDialog() {
            dialog = MeetingFailDialog1(mContext)
        }


        fun show(title: String?, value: String?): MeetingFailDialog1? {
            buildDialog()
            dialog?.title = title
            dialog?.value = value
            dialog?.show()
            return dialog
        }
    }


    override fun show() {
        super.show()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogMeetingFail1Binding.inflate(inflater)
        val dw = context.resources.displayMetrics.widthPixels
        val dh = context.resources.displayMetrics.heightPixels
        val window = window
        val wl = window?.attributes

        wl?.gravity = Gravity.CENTER
        val back: Drawable = ColorDrawable(Color.TRANSPARENT)
        window?.setBackgroundDrawable(back)
        // The window is sized from the display, not from the content: a 1920 by 1080 pixel display
        // gives a 1152 by 864 window (60% of width, 80% of height).
        wl?.width = (dw*0.6).toInt()
        wl?.height = (dh*0.8).toInt()

        window?.attributes = wl
        setContentView(binding.root)
        initView()
        setClickListen()
        //自动关闭弹框
        AutoOffTime()
    }

    private fun initView() {
        binding.errorTitleTv.text = title
        binding.errorValueTv.text = value
    }

    override fun dismiss() {
        // Disposing here stops the pending timer when the button closes the dialog first.
        super.dismiss()
        cancleDisposable()
    }

    private fun setClickListen() {
        binding.btConfirm.setOnClickListener {
            dismiss() }
    }

}
