/*
 * Shows a dialog for editing one stored server URL. show() lets the base class show the window,
 * then inflates the binding, sizes and centres the window, sets the content and wires the buttons,
 * and last starts a timer that closes the dialog after AUTO_FINISH_SECOND seconds. initView()
 * loads the saved URL from CommonRepository into the text field; confirming a non-blank entry
 * saves it back, passes it to the OnClick listener and dismisses. The timer Disposable is shared
 * by AutoOffTime(), cancleDisposable() and dismiss(), so any close path also stops the pending
 * timeout.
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
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.databinding.DialogServerUrlBinding
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ServerUrlDialog : BaseDialog {
    private var mOnClick: OnClick? = null
    /**
     * Returns this so the call can be chained. The listener is called only from the confirm button
     * and may stay null.
     */
    fun setOnClick(onClick: OnClick?): ServerUrlDialog {
        mOnClick = onClick
        return this
    }

    /**
     * Assigned only inside show(), so initView() and the click handlers must not run before show()
     * has inflated it.
     */
    private lateinit var binding: DialogServerUrlBinding

    constructor(context: Context) : super(context)

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context,
        cancelable,
        cancelListener
    )

    constructor(context: Context, theme: Int) : super(context, theme)

    @SuppressLint("InflateParams")
    override fun show() {
        super.show()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating after super.show() builds a new binding and view tree each time show() is
        // called.
        binding = DialogServerUrlBinding.inflate(inflater)
        val lp = window?.attributes
        // 设置window背景，默认的背景会有Padding值，不能全屏。当然不一定要是透明，你可以设置其他背景，替换默认的背景即可。
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = context.resources.getDimensionPixelSize(R.dimen.maintain_room_dialog_height)
        lp?.gravity = Gravity.CENTER
        val background = ColorDrawable(Color.TRANSPARENT)
        // The transparent drawable is inset by the same horizontal margin on the left and right
        // and by zero vertically. The full-width window therefore shows its content with equal
        // side gaps.
        val drawable = InsetDrawable(
            background, context.resources
                .getDimensionPixelSize(R.dimen.alert_extend_margin_horizontal), 0, context.resources
                .getDimensionPixelSize(R.dimen.alert_extend_margin_horizontal), 0
        )
        window?.setBackgroundDrawable(drawable)
        // Writing the attributes back applies the width, height and gravity changes made on lp.
        window?.attributes = lp

        setContentView(binding.root)
        initView()
        // Started last, after the views exist, so the timeout counts from when the content is set.
        AutoOffTime()
    }

    private fun AutoOffTime() {
        // Disposing any earlier timer first leaves at most one pending auto-close when show() runs
        // again.
        cancleDisposable()

        // timer emits once after the delay, and observeOn moves the dismiss() call onto the
        // Android main thread. With the default of 120, the dialog closes two minutes after show()
        // unless it is closed earlier.
        disposable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                dismiss()
            }
    }


    /**
     * Read when AutoOffTime() runs, so a changed value takes effect only on the next show().
     */
    var AUTO_FINISH_SECOND: Long = 120
    var disposable: Disposable? = null
    private fun cancleDisposable() {
        // The reference is not cleared, so a timer that has already fired or been disposed is
        // simply disposed again.
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    private fun initView() {
        val serverUrl = CommonRepository.getServerUrl(BaseApplication.getContext())
        binding.serverUrlEt.setText(serverUrl)
        // Only clears the field. Nothing is saved until confirm is pressed.
        binding.deleteImg.setOnClickListener(View.OnClickListener { binding.serverUrlEt.setText("") })
        binding.btConfirm.setOnClickListener(View.OnClickListener {
                // Blank input is rejected with a toast and the dialog stays open. Otherwise the
                // text is stored, handed to the listener, and then the dialog closes.
                if(StringUtil.isNotBlank(binding.serverUrlEt.text.toString())) {
                    CommonRepository.saveServerUrl(binding.serverUrlEt.text.toString(), context)
                    mOnClick?.onConfirm(binding.serverUrlEt.text.toString())
                    dismiss()
                } else {
                    Util.sendToast(context.getResources().getString(R.string.service_url_error))
                }
        })
        binding.imgBack.setOnClickListener(View.OnClickListener { dismiss() })
        // Tapping the root layout hides the soft keyboard for the URL field.
        binding.urlDialogRl.setOnClickListener(View.OnClickListener {
             Util.hideKeyboard(
                     binding.serverUrlEt,
                     BaseApplication.getContext()
             )
        })
    }

    override fun dismiss() {
        // Cancelling the timer here stops the pending auto-close from calling dismiss() again
        // later.
        super.dismiss()
        cancleDisposable()
    }

    interface OnClick {
        fun onConfirm(deviceId: String)
    }


    protected var dialog: ServerUrlDialog? = null
    /**
     * Creates a new ServerUrlDialog on every show() and returns it already shown. A listener can
     * be attached with setOnClick on the returned dialog.
     */
    class Builder(private val mContext: Context) {
        protected var dialog: ServerUrlDialog? = null

        private fun buildDialog() {

            dialog = ServerUrlDialog(mContext)
        }

        fun show(): ServerUrlDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }
    }
}
