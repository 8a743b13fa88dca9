/*
 * Shows a full-width, top-anchored result dialog that closes itself after a countdown. Callers
 * normally go through Builder.show, which creates a new dialog, stores the fail reason and then
 * calls show. Show lays out the window, inflates the content, fills the text views and starts an
 * RxJava timer whose Disposable is kept in a field. Both the timer and the confirm button end in
 * dismiss, which also disposes the timer, so a dialog closed by hand leaves no pending timer
 * behind.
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
import android.widget.ProgressBar
import android.widget.TextView
import com.zallevan.meetinglib.R
import com.zallevan.baselibrary.util.StringUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SynchronousSuccessDialog : BaseDialog {
    protected var dialog: SynchronousSuccessDialog? = null
    protected var progressBar: ProgressBar? = null
    protected var OkTv: TextView? = null

    protected var synchronousTitle:TextView? = null
    protected var synchronousReason: TextView? = null
    /**
     * When not blank, switches the dialog to its failure wording; it is read only inside show, so
     * it must be set before show is called.
     */
    protected var failReason: String? = null

    private var mOnClick: OnClick? = null


    fun setOnClick(onClick: OnClick?): SynchronousSuccessDialog {
        mOnClick = onClick
        return this
    }

    var disposable: Disposable? = null

    constructor(context: Context) : super(context) {
    }
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
    }
    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
    }

    override fun show() {
        // super.show runs first so the window exists before its attributes and content view are
        // set.
        super.show()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.dialog_synchronous_success, null)
        val window = window
        var params: WindowManager.LayoutParams? = null
        if (window != null) {
            params = window.attributes
        }
        // Params stay null when there is no window, and the safe calls then skip every size and
        // gravity change.
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height =
                context.resources.getDimensionPixelSize(R.dimen.maintain_room_dialog_height)
        params?.gravity = Gravity.TOP

        val drawable = ColorDrawable(Color.TRANSPARENT)
        // The transparent InsetDrawable pads the window edges: left and right by the extend margin
        // dimension, a fixed 50 pixels at the top, and the view margin dimension at the bottom.
        val drawableInsert = InsetDrawable(drawable, context.resources.getDimensionPixelSize(R.dimen.alert_extend_margin_horizontal), 50, context.resources.getDimensionPixelSize(R.dimen.alert_extend_margin_horizontal), context.resources.getDimensionPixelSize(R.dimen.alert_view_margin_horizontal))
        window?.setBackgroundDrawable(drawableInsert)
        window?.attributes = params
        setContentView(view)
        initView()
        AutoOffTime()
    }

    /**
     * 自动关闭时长
     */
    var AUTO_FINISH_SECOND:Long = 5

    /**
     * 倒计时自动关闭
     */
    private fun AutoOffTime() {
        // Disposing any earlier timer first means a second show restarts the countdown instead of
        // running two timers.
        cancleDisposable()
        val count = AUTO_FINISH_SECOND
        // AUTO_FINISH_SECOND is read here, so with the default of 5 the dialog closes five seconds
        // after show; observeOn moves the dismiss onto the main thread.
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

    /**
     * init views
     */
    private fun initView() {
        OkTv = findViewById(R.id.btConfirm)
        synchronousTitle = findViewById(R.id.synchronousTitle)
        synchronousReason = findViewById(R.id.synchronousReason)
        OkTv?.setOnClickListener {
            dismiss()
        }
        // With a blank or null reason, the layout's own title and reason text stay as inflated.
        if (StringUtil.isNotBlank(failReason)){
            synchronousTitle?.text = context.resources.getString(R.string.appointment_failed)
            synchronousReason?.text = failReason
        }
    }

    interface OnClick {
        fun onConfirm(deviceId: String)
    }

    class Builder(mContext: Context) {
        protected var dialog: SynchronousSuccessDialog? = null
        private val mContext: Context = mContext

        private fun buildDialog() {
            dialog = SynchronousSuccessDialog(mContext)
        }

        fun show(failReason: String): SynchronousSuccessDialog? {
            buildDialog()
            // Set before show because initView reads it while the dialog is being shown.
            dialog?.failReason = failReason
            dialog?.show()
            return dialog
        }
    }

    override fun dismiss() {
        // Disposing after super.dismiss stops a pending timer from calling dismiss a second time.
        super.dismiss()
        cancleDisposable()
    }

}
