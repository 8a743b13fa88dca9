/*
 * Shows a full-width, centered alert that closes itself after a timeout, and a confirm button that
 * notifies an optional OnClick listener before closing. show() lays out the window and inflates
 * the binding, then initView wires the back image and confirm button and starts an RxJava timer on
 * the main thread. The timer's Disposable is shared state: it is cancelled before each restart and
 * on every dismiss, so a stale timer cannot fire on a dialog already closed.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.DialogMeetingCloseBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 会议关闭提示框
 */
class MeetingSysCloselDialog : BaseDialog {
    private var mOnClick: OnClick? = null
    private var imgBack: ImageView? = null
    private var action: String? = null
    private var time: String? = null
    private  var msg: String? = null
    private lateinit var binding: DialogMeetingCloseBinding
    var disposable: Disposable? = null
    /**
     * Seconds before auto-close, read only when the timer starts in show(), so a change after
     * show() applies on the next show(); 240 gives four minutes.
     */
    var AUTO_FINISH_SECOND: Long = 240
    protected var dialog: MeetingSysCloselDialog? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)
    /**
     * Each show() builds a new dialog with no listener; callers set one through setOnClick on the
     * returned instance, which still works because the listener is read at click time.
     */
    class Builder(private val mContext: Context) {
        protected var dialog: com.zallevan.meetinglib.dialog.MeetingSysCloselDialog? = null
        private fun buildDialog() {
            dialog = MeetingSysCloselDialog(mContext)
        }

        fun show(): MeetingSysCloselDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }
    }
    interface OnClick {
        fun onConfirm()
    }
    fun getAction(): String? {
        return action
    }

    fun setAction(action: String?) {
        this.action = action
    }

    fun getTime(): String? {
        return time
    }

    fun setTime(time: String?) {
        this.time = time
    }

    fun getMsg(): String? {
        return msg
    }

    fun setMsg(msg: String?) {
        this.msg = msg
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setOnClick(onClick: OnClick?): MeetingSysCloselDialog? {
        mOnClick = onClick
        return this
    }

    override fun show() {
        // The window exists once super.show() has run, so attributes and content are set after it;
        // a repeated show() inflates a new binding and restarts the timer.
        super.show()
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogMeetingCloseBinding.inflate(inflater)
        val dialogWindow = window
        val lp: WindowManager.LayoutParams? = dialogWindow?.getAttributes()
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = context.resources.getDimensionPixelSize(R.dimen.extend_meeting_dialog_height)
        lp?.gravity = Gravity.CENTER
        // A transparent background inset by the horizontal margin on both sides, so a MATCH_PARENT
        // width still leaves gaps at the screen edges.
        val dw = ColorDrawable(0)
        val insetDrawable = InsetDrawable(
            dw,
            context.resources.getDimensionPixelSize(R.dimen.alert_extend_margin_horizontal),
            0,
            context.resources.getDimensionPixelSize(R.dimen.alert_extend_margin_horizontal),
            0
        )
        dialogWindow?.setBackgroundDrawable(insetDrawable)
        dialogWindow?.setAttributes(lp)
        setContentView(binding.root)
        // Must follow setContentView, because findView looks up views in the content just set.
        initView()
    }

    private fun initView() {
        findView()
        setClickListen()
        AutoOffTime()
    }

    // 超时自动关闭
    private fun AutoOffTime() {
        // Cancels any earlier timer so repeated show() calls never leave two timers pending.
        cancleDisposable()
        disposable =  Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                dismiss()
            }
    }

    private fun cancleDisposable() {
        disposable?.dispose()
    }

    override fun dismiss() {
        super.dismiss()
        // Disposing here stops a pending timer from firing after a manual close.
        cancleDisposable()
    }

    private fun setClickListen() {
        imgBack?.setOnClickListener {
            dismiss()
        }
        binding.btConfirm.setOnClickListener{
            // The listener runs before dismiss, so it still sees the dialog open.
            mOnClick?.onConfirm()
            dismiss()
        }
    }

    private fun findView() {
        // Looked up by id; if the layout has no img_back the field stays null and the back click
        // is never wired.
        imgBack = findViewById(R.id.img_back)
    }

}
