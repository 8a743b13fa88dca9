/*
 * Shows a confirmation dialog for cancelling a meeting, and the dialog closes itself after a
 * timeout. Builder creates a fresh instance, stores the action string and calls show(). show()
 * sizes the window, inflates the binding, and then initView() finds the back image, wires the
 * buttons and starts the RxJava timer. The timer and the cancel and back buttons all end in
 * dismiss(), which also disposes the timer.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.DialogCancelMeetingBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 取消会议
 */

class CancelMeetingDialog : BaseDialog {
    protected var dialog: CancelMeetingDialog? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, theme: Int) : super(context, theme)
    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context,
        cancelable,
        cancelListener
    )

    private lateinit var binding: DialogCancelMeetingBinding
    var time: String? = null
    var action: String? = null
    private var imgBack: ImageView? = null

    private var mOnClick: OnClick? = null
    /**
     * Handle of the pending auto-dismiss timer; it is replaced on each restart and disposed in
     * dismiss() so a closed dialog is not dismissed again later.
     */
    var disposable: Disposable? = null
    /**
     * Timeout in seconds, read each time the timer starts (in show() or on a confirm press); with
     * the default 120 the dialog closes two minutes after the later of those.
     */
    var AUTO_FINISH_SECOND = 120L

    /**
     * Returns this so the listener can be chained onto the dialog returned by Builder.show().
     */
    fun setOnClick(onClick: OnClick?): CancelMeetingDialog {
        this.mOnClick = onClick
        return this
    }

    class Builder(private val mContext: Context) {
        protected var dialog: CancelMeetingDialog? = null

        private fun buildDialog() {
            dialog = CancelMeetingDialog(mContext)
        }

        /**
         * Each call builds a new dialog instead of reusing one, sets action before show() so it is
         * in place during view setup, and returns the shown instance.
         */
        fun show(action: String?): CancelMeetingDialog? {
            buildDialog()
            dialog?.action = action
            dialog?.show()
            return dialog
        }
    }

    override fun show() {
        super.show()
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The binding is inflated only after super.show(), so it is usable from here on and
        // initView() must come after it.
        binding = DialogCancelMeetingBinding.inflate(layoutInflater)

        val attributes = window?.attributes
        attributes?.height =
            context.resources.getDimensionPixelSize(R.dimen.setting_authentication_height)
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.gravity = Gravity.CENTER

        // The transparent background is inset on the left and right, which leaves a horizontal
        // margin around the content even though the width is MATCH_PARENT.
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        val insetDrawable = InsetDrawable(
            colorDrawable,
            context.resources.getDimensionPixelSize(R.dimen.alert_view_margin_horizontal),
            0,
            context.resources.getDimensionPixelSize(R.dimen.alert_view_margin_horizontal),
            0
        )
        window?.setBackgroundDrawable(insetDrawable)
        window?.attributes = attributes
        setContentView(binding.root)

        // Must follow setContentView, because findView() looks up img_back in the content that was
        // just set.
        initView()
    }

    private fun initView() {
        findView()
        setClickListen()
        AutoOffTime()
    }

    /**
     * Disposes any running timer first so only one is pending, then dismisses once after
     * AUTO_FINISH_SECOND seconds, delivered on the main thread.
     */
    private fun AutoOffTime() {
        cancleDisposable()
        disposable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                dismiss()
            }
    }

    private fun cancleDisposable() {
        disposable?.dispose()
    }

    private fun setClickListen() {
        imgBack?.setOnClickListener {
            dismiss()
        }
        binding.btCancel.setOnClickListener {
            dismiss()
        }
        // Confirm does not close the dialog; it restarts the full timeout and then notifies the
        // listener, if one is set.
        binding.btConfirm.setOnClickListener {
            AutoOffTime()
            mOnClick?.onConfirm()
        }
    }

    /**
     * Disposing here stops a pending timer from calling dismiss() after a button has already
     * closed the dialog.
     */
    override fun dismiss() {
        super.dismiss()
        cancleDisposable()
    }

    private fun findView() {
        imgBack = findViewById(R.id.img_back)
    }

    interface OnClick {
        fun onConfirm()
    }
}
