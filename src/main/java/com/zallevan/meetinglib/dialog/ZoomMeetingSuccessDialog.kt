/*
 * Shows a success dialog that closes itself after a set number of seconds. Each show inflates a
 * fresh binding and sizes the window to full width, wrap-content height and centered. A
 * transparent inset background leaves a horizontal margin on each side. Show then starts one Rx
 * timer that dismisses the dialog. The back image and the confirm button both dismiss it, and
 * dismiss disposes the timer. Builder only creates a new dialog from its context and shows it.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.DialogZoomMeetingSuccessBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ZoomMeetingSuccessDialog : BaseDialog {
    private var imgBack: ImageView? = null
    /**
     * Seconds until the dialog dismisses itself; the value is read when show starts the timer, so
     * a change applies on the next show (default 120, two minutes).
     */
    var AUTO_FINISH_SECOND = 120L

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
    }


    protected var dialog: ZoomMeetingSuccessDialog? = null
    private var mOnClick: OnClick? = null


    private lateinit var binding: DialogZoomMeetingSuccessBinding

    class Builder(private val mContext: Context) {
        protected var dialog: ZoomMeetingSuccessDialog? = null
        private fun buildDialog() {
            dialog = ZoomMeetingSuccessDialog(mContext)
        }

        /**
         * Each call builds a new dialog, replacing the earlier reference, then shows and returns
         * it.
         */
        fun show(): ZoomMeetingSuccessDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }
    }

    fun setOnClick(onClick: OnClick?): ZoomMeetingSuccessDialog {
        mOnClick = onClick
        return this
    }

    interface OnClick {
        fun onConfirm()
    }

    /**
     * super.show runs before the binding is inflated, and each call inflates a new binding, so
     * repeated shows rebuild the content view and its listeners.
     */
    override fun show() {
        super.show()
        val from = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogZoomMeetingSuccessBinding.inflate(from)
        val dialogWindow = window
        val lp = dialogWindow?.attributes
        lp?.apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT
            width = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }

        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        // The transparent background is inset on the left and right by the same dimension and by 0
        // on top and bottom. With a MATCH_PARENT width, this leaves that margin clear on each
        // side.
        val insetDrawable = InsetDrawable(
            colorDrawable,
            context.resources.getDimensionPixelSize(R.dimen.zoom_meeting_margin_horizontal),
            0,
            context.resources.getDimensionPixelSize(R.dimen.zoom_meeting_margin_horizontal),
            0,
        )

        window?.setBackgroundDrawable(insetDrawable)
        // Writing the attributes back is what applies the height, width and gravity set on lp.
        window?.attributes = lp
        setContentView(binding.root)
        initView()
    }


    private fun initView() {
        findView()
        setClickListen()
        //开启定时

        AutoOffTime()

    }

    var disposable: Disposable? = null

    /**
     * Any earlier timer is disposed first, so only one auto-dismiss is ever pending. The timer
     * emits once after AUTO_FINISH_SECOND seconds and is observed on the main thread, where
     * dismiss runs.
     */
    private fun AutoOffTime() {
        cancleDisposable()
        val observable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        disposable = observable.subscribe { dismiss() }
    }

    private fun cancleDisposable() {
        disposable?.dispose()
    }

    private fun setClickListen() {
        imgBack?.setOnClickListener { _: View? ->
            dismiss()
        }
        binding.btConfirm.setOnClickListener {
            dismiss()
        }

    }

    /**
     * A manual dismiss also cancels the pending timer, so it cannot fire dismiss again later.
     */
    override fun dismiss() {
        super.dismiss()
        cancleDisposable()
    }

    private fun findView() {
        // This looks the view up in the content set by show, so it must run after setContentView.
        // If the id is absent, imgBack stays null and the safe call in setClickListen skips it.
        imgBack = findViewById<ImageView>(R.id.img_back)

    }
}
