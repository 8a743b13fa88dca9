/*
 * Shows a centred tips dialog whose title and body depend on an action string, with back, cancel
 * and confirm buttons and a self-closing timer. Builder.show creates a fresh dialog, stores the
 * action and calls show. Show sizes the window from the display metrics, inflates the view binding
 * and runs initView, which fills the text, wires the buttons and starts the countdown, in that
 * order. The timer's Disposable lives in a field and is disposed by dismiss, whether the dialog
 * closes from a button or from the timer.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.databinding.DialogTipsBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class TipsDialog : BaseDialog {
    protected var dialog: TipsDialog? = null
    /**
     * Assigned only in show, so touching it beforehand throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogTipsBinding

    private var mOnClick: OnClick? = null
    /**
     * Read by findView during show, so it only takes effect if set before show.
     */
    var action: String? = null
    var time: String? = null
    var disposable: Disposable? = null


    fun setOnClick(onClick: OnClick?): TipsDialog {
        mOnClick = onClick
        return this
    }

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
    }

    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
    }

    override fun show() {
        super.show()
        binding = DialogTipsBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        var params: WindowManager.LayoutParams?
        var width = context.resources.displayMetrics.widthPixels
        var height = context.resources.displayMetrics.heightPixels
        // Params stay null when there is no window, and every later size and gravity assignment is
        // then skipped.
        window.apply {
            params = this?.attributes
        }

        LogUtil.print("Tip高度：$width-$height")
        // The window takes 60% of the display width and 80% of its height; for example, a 1920 x
        // 1080 display gives 1152 x 864 after the toInt truncation.
        params?.width = (width * 0.6).toInt()
        params?.height = (height * 0.8).toInt()
        LogUtil.print("Tip高度：${params?.width}-${params?.height}")
        params?.gravity = Gravity.CENTER

        val drawable = ColorDrawable(Color.TRANSPARENT)

        window?.apply {
            setBackgroundDrawable(drawable)
            attributes = params
        }
        setContentView(binding.root)
        initView()
    }

    /**
     * init views
     */
    private fun initView() {
        findView()

        setClickListen()

        AutoOffTime()
    }

    /**
     * 自动关闭时长
     */
    var AUTO_FINISH_SECOND:Long = 120

    /**
     * 倒计时自动关闭
     */
    private fun AutoOffTime() {
        // Cancels a countdown left from an earlier show so only one timer is live.
        cancleDisposable()
        val count = AUTO_FINISH_SECOND
        // With the default AUTO_FINISH_SECOND of 120, the dialog closes two minutes after show
        // unless it is dismissed sooner; the dismiss runs on the main thread.
        val observable: Observable<Long> = Observable.timer(count, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
        disposable = observable.subscribe {
            dismiss()
        }
    }

    /**
     *  cancle is running Disposable
     */
    private fun cancleDisposable() {
        disposable?.dispose()
    }

    override fun dismiss() {
        super.dismiss()
        cancleDisposable()
    }

    private fun setClickListen() {
        binding.imgBack?.setOnClickListener {
            dismiss()
        }
        binding.btCancel.setOnClickListener{
            dismiss()
        }
        // Confirm only calls the listener and does not dismiss; with no listener set, the tap does
        // nothing.
        binding.btConfirm.setOnClickListener{
            mOnClick?.onConfirm()
        }
    }

    private fun findView() {
        // Any other action, including null, leaves the layout's inflated title and value text
        // unchanged.
        when (action) {
            "maintain_meeting_tip" -> {
                binding.tvTipTitle?.text =
                    BaseApplication.getContext().getText(R.string.maintain_meeting_room_tip)
                binding.tvTipValue?.text =
                    BaseApplication.getContext().getText(R.string.maintain_meeting_room_value)
            }
            "lock_infrared" -> {
                binding.tvTipTitle?.text =
                    BaseApplication.getContext().getText(R.string.red_lock_room_tip)
                binding.tvTipValue?.text =
                    BaseApplication.getContext().getText(R.string.red_lock_room_value)
            }
        }
    }

    interface OnClick {
        fun onConfirm()
    }

    class Builder(mContext: Context) {
        protected var dialog: TipsDialog? = null
        private val mContext: Context = mContext

        private fun buildDialog() {
            dialog = TipsDialog(mContext)
        }

        fun show(action: String?): TipsDialog? {
            buildDialog()
            // Set before show because findView reads it while the dialog is being shown.
            dialog?.action = action
            dialog?.show()
            return dialog
        }
    }

}
