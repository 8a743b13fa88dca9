/*
 * Shows a full-width, centered network-error alert with the device IP address and an optional
 * message, and closes itself after a timeout. The Builder sets the message before show(), because
 * findView copies it into the layout during show(); setting it later does not update an open
 * dialog. show() sizes the window, inflates the binding, then wires the back image, the confirm
 * button and a button that opens DebugSettingDialog. A shared Disposable holds the RxJava
 * auto-close timer, restarted on each show() and disposed on every dismiss.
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
import com.zallevan.meetinglib.databinding.DialogNetworkFailBinding
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.SystemStatus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 网络请示异常提示框
 */
class NetWorkFailDialog : BaseDialog {
    private var mOnClick: OnClick? = null
    private var imgBack: ImageView? = null
    private var action: String? = null
    private var time: String? = null
    private  var msg: String? = null
    private lateinit var binding: DialogNetworkFailBinding
    var disposable: Disposable? = null
    /**
     * Seconds before auto-close, read when show() starts the timer; 240 means four minutes.
     */
    var AUTO_FINISH_SECOND: Long = 240
    protected var dialog: NetWorkFailDialog? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)
    class Builder(private val mContext: Context) {
        protected var dialog: NetWorkFailDialog? = null
        private fun buildDialog() {
            dialog = NetWorkFailDialog(mContext)
        }

        // Each call creates a new dialog, so no listener set on an earlier instance carries over.
        fun show(msg: String): NetWorkFailDialog? {
            buildDialog()
            dialog?.setMsg(msg)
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

    fun setOnClick(onClick: OnClick?): NetWorkFailDialog? {
        mOnClick = onClick
        return this
    }

    override fun show() {
        // super.show() comes first so the window exists before its attributes and content are set.
        super.show()
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogNetworkFailBinding.inflate(inflater)
        val dialogWindow = window
        val lp: WindowManager.LayoutParams? = dialogWindow?.getAttributes()
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = context.resources.getDimensionPixelSize(R.dimen.extend_meeting_dialog_height)
        lp?.gravity = Gravity.CENTER
        // A transparent drawable inset horizontally gives side margins to an otherwise
        // MATCH_PARENT window.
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
        // Runs after setContentView so findViewById finds the attached views.
        initView()
    }

    private fun initView() {
        findView()
        setClickListen()
        AutoOffTime()
    }

    // 超时自动关闭
    private fun AutoOffTime() {
        // Disposes any earlier timer so a second show() does not leave an older one pending.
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
        // Disposing after super.dismiss() stops a pending timer from firing on a closed dialog.
        cancleDisposable()
    }

    private fun setClickListen() {
        imgBack?.setOnClickListener {
            dismiss()
        }
        binding.btConfirm.setOnClickListener{
            // Unlike the back image, confirm only notifies the listener and leaves the dialog
            // open; it closes through back, the timer or a call to dismiss().
            mOnClick?.onConfirm()
        }
        binding.btConfig.setOnClickListener{
            // Opens a separate dialog on top; this one stays open and its timer keeps running.
            DebugSettingDialog.Builder(context).show()
        }
    }

    private fun findView() {
        imgBack = findViewById(R.id.img_back)
        // The IP text is read again on every show().
        binding.tvIp.text = SystemStatus.getIPAddress()
        // A null or blank msg, such as "" or "  ", keeps whatever tvValue shows from the layout.
        if (StringUtil.isNotBlank(msg)) {
            binding.tvValue.text = msg
        }
    }

}
