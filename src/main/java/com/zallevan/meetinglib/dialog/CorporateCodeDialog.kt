/*
 * Shows a dialog where the user enters a company code and confirms it, and the dialog closes
 * itself after a timeout. Builder creates a new instance and calls show(), which sizes the window,
 * inflates the binding, wires the listeners and then starts the RxJava timer. The code input's
 * completion callback stores the entered text in corporateCode. The confirm button later reads
 * that value and either passes it to the listener or shows a toast. Closing through the back image
 * or the timer goes through dismiss(), which disposes the timer.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.DialogCorporateCodeBinding
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 输入公司号
 */

class CorporateCodeDialog : BaseDialog {
    protected var dialog: CorporateCodeDialog? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, theme: Int) : super(context, theme)
    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context,
        cancelable,
        cancelListener
    )

    private lateinit var binding: DialogCorporateCodeBinding
    private var isExit = false
    private var isUnbind = false
    private var isReset = false
    /**
     * Holds the last text delivered by codeInput's completion callback; confirm reads only this
     * value, not the input's current content.
     */
    var corporateCode = ""

    private var mOnClick: OnClick? = null

    /**
     * Chainable setter; if no listener is set, confirming an accepted code has no effect.
     */
    fun setOnClick(onClick: OnClick?): CorporateCodeDialog {
        this.mOnClick = onClick
        return this
    }

    interface OnClick {
        fun onConfirm(code: String)
    }

    class Builder(private val mContext: Context) {
        protected var dialog: CorporateCodeDialog? = null

        private fun buildDialog() {
            dialog = CorporateCodeDialog(mContext)
        }

        /**
         * Builds a new dialog on every call, shows it and returns it so the caller can attach a
         * listener afterwards.
         */
        fun show(): CorporateCodeDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }
    }

    override fun show() {
        super.show()
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogCorporateCodeBinding.inflate(layoutInflater)

        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        // The height wraps the content, while the width spans the screen less the inset margins
        // set below.
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.CENTER
        // The transparent background inset by the margin dimension on the left and right keeps the
        // content away from the screen edges.
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        val insetDrawable = InsetDrawable(
            colorDrawable,
            context.resources.getDimensionPixelSize(R.dimen.alert_extend_margin_horizontal),
            0,
            context.resources.getDimensionPixelSize(R.dimen.alert_extend_margin_horizontal),
            0
        )
        window?.setBackgroundDrawable(insetDrawable)
        window?.attributes = attributes
        setContentView(binding.root)

        initView()
        // The timer starts only after the views are wired, and neither typing nor confirming
        // restarts it, so the dialog closes AUTO_FINISH_SECOND seconds after show() whatever the
        // user does.
        AutoOffTime()
    }

    var disposable: Disposable? = null
    /**
     * Read when the timer starts in show(), so it must be set before show() to change the timeout;
     * the default is 120 seconds.
     */
    var AUTO_FINISH_SECOND = 120L
    /**
     * Disposes any earlier timer, then dismisses once on the main thread when the timeout elapses.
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

    private fun initView() {
        findView()
        setClickListen()

    }

    private fun setClickListen() {
        // On completion the keyboard is hidden and the text is saved for confirm; corporateCode
        // changes again only when this callback fires again.
        binding.codeInput.setOnCompleteListener {
            Log.d("TAG", "完成输入：$it")
            Util.hideKeyboard(context)
            corporateCode = it
        }
        // A tap on this layout only passes it and the context to Util.hideKeyboard.
        binding.setExitRL.setOnClickListener {
            Util.hideKeyboard(binding.setExitRL, context)
        }
        binding.imgBack.setOnClickListener {
            dismiss()
        }
        // Confirm neither dismisses the dialog nor restarts the timer; it passes the saved code to
        // the listener when StringUtil.isNotBlank accepts it, and otherwise shows the check-code
        // toast.
        binding.btConfirm.setOnClickListener {
            if (StringUtil.isNotBlank(corporateCode)) {
                mOnClick?.onConfirm(corporateCode)
            } else {
                Util.sendToast(context.getString(R.string.please_check_code_right))
            }
        }

    }

    /**
     * Disposes the timer after closing so it cannot trigger a second dismiss.
     */
    override fun dismiss() {
        super.dismiss()
        cancleDisposable()
    }

    private fun findView() {
    }
}
