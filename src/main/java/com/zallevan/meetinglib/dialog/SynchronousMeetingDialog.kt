/*
 * Shows a top-anchored dialog with a spinning progress indicator and a confirm button, and closes
 * it after a timeout taken from MeetingStatusHelper. The Builder creates and shows an instance.
 * show() inflates the layout, sizes and insets the window, looks up the views, starts an endless
 * rotation and then an RxJava timer. The confirm button notifies the registered OnClick before
 * dismissing, and dismiss() disposes the timer whether the close came from the button or from the
 * timer.
 */
package com.zallevan.meetinglib.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ProgressBar
import android.widget.TextView
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SynchronousMeetingDialog : BaseDialog {

      protected var dialog: SynchronousMeetingDialog? = null
      /**
       * Assigned in initView(); null until then, which is why every use goes through a safe call.
       */
      protected var progressBar: ProgressBar? = null
      protected var OkTv: TextView? = null
    var disposable: Disposable? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    protected constructor(
        context: Context, cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    class Builder(private val mContext: Context) {
        protected var dialog: SynchronousMeetingDialog? = null

        private fun buildDialog() {
            dialog = SynchronousMeetingDialog(mContext)
        }

        fun show(): SynchronousMeetingDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }
    }

    override fun show() {
        super.show()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.dialog_synchronous_meeting, null)

        val windowParams = window?.attributes
        windowParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        // The dialog spans the full width but only a fixed height taken from a dimension resource,
        // anchored to the top of the screen.
        windowParams?.height = context.resources.getDimensionPixelSize(R.dimen.synchronous_dialog_height)
        windowParams?.gravity = Gravity.TOP
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        // Transparent inset background in pixels: left and right use
        // alert_extend_margin_horizontal, the top is a literal 50, and the bottom uses
        // alert_view_margin_horizontal.
        val insetDrawable = InsetDrawable(colorDrawable,
                                          context.resources.getDimensionPixelSize(R.dimen.alert_extend_margin_horizontal),
                                          50,
                                          context.resources.getDimensionPixelSize(R.dimen.alert_extend_margin_horizontal),
                                          context.resources.getDimensionPixelSize(R.dimen.alert_view_margin_horizontal))
        window?.setBackgroundDrawable(insetDrawable)
        this.window?.attributes = windowParams
        setContentView(view)

        // initView() must follow setContentView() so findViewById can resolve the views, and the
        // animation needs progressBar from initView().
        initView()
        startIndeterminateAnimation()
        AutoOffTime()
    }

    /**
     * Spins progressBar around its centre from 0 to 360 degrees once per 1000 ms, at constant
     * speed and without end; if progressBar is null, nothing starts.
     */
    private fun startIndeterminateAnimation() {
        val rotateAnimation = RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        )

        rotateAnimation.duration = 1000  // 1秒
        rotateAnimation.repeatCount = Animation.INFINITE  // 循环次数
        rotateAnimation.interpolator = LinearInterpolator()

        progressBar?.startAnimation(rotateAnimation)
    }


    /**
     * Evaluated once when the dialog is constructed, not at show(); the helper's value is
     * multiplied by 60 and used as seconds, so a return of 5 gives a 300-second timer.
     */
    var AUTO_FINISH_SECOND = MeetingStatusHelper.getSyncFailAfterTime() * 60L
    @SuppressLint("CheckResult")
    private fun AutoOffTime() {
        cancleDisposable()
        // 监听 Observable一场，在主线程线程里消费
        disposable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
            .observeOn(
                AndroidSchedulers.mainThread(),
            )
            .subscribe {

                // 结束
                dismiss()
            }
    }


    private fun cancleDisposable() {
        disposable?.dispose()
    }

    private fun initView() {
        progressBar = findViewById(R.id.progressBar)
        OkTv = findViewById(R.id.btConfirm)
        // The listener always receives a null deviceId; with no listener set, the button only
        // dismisses.
        OkTv?.setOnClickListener {
            mOnClick?.onConfirm(null)
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        cancleDisposable()
    }

    private var mOnClick: OnClick? = null
    /**
     * Returns this so it can be chained after the Builder's show(); the listener is read only at
     * click time, so setting it after show() still works.
     */
    fun setOnClick(onClick: OnClick?): SynchronousMeetingDialog {
        mOnClick = onClick
        return this
    }


    @FunctionalInterface
    interface OnClick {
        fun onConfirm(deviceId: String?)

    }
}
