/*
 * Shows a centered, transparent dialog sized to 60% of the screen width and 80% of its height,
 * holding a password login view. Confirming in that view refreshes its code, clears the error text
 * and passes the credentials to OnClick.onConfirm(). show() starts an Rx timer that dismisses the
 * dialog after AUTO_FINISH_SECOND seconds, and dismiss() disposes that timer.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.zallevan.meetinglib.databinding.DialogLoginBinding
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.BaseAuthenticationView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class LoginDialog : BaseDialog {
    private lateinit var binding: DialogLoginBinding
    protected var dialog: LoginDialog? = null
    /**
     * Holds the auto-dismiss timer so that a restart or dismiss() can dispose it.
     */
    var disposable: Disposable? = null

    /**
     * Read when show() starts the timer, so a change takes effect only on the next show(); 120
     * gives two minutes.
     */
    var AUTO_FINISH_SECOND = 120L

    private var mOnClick: OnClick? = null

    fun setOnClick(onClick: OnClick): LoginDialog {
        mOnClick = onClick
        return this
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    override fun show() {
        super.show()
        val mSystemService = context.getSystemService((Context.LAYOUT_INFLATER_SERVICE))
        val view: View?
        val inflater = mSystemService as LayoutInflater
        binding = DialogLoginBinding.inflate(inflater)
        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        val background = ColorDrawable(Color.TRANSPARENT)
        window?.setBackgroundDrawable(background)
        // Example: on a 1920 x 1080 screen the dialog is 1152 px wide and 864 px high.
        layoutParams?.width = (screenWidth * 0.6).toInt()
        layoutParams?.height = (screenHeight * 0.8).toInt()
        window?.attributes = layoutParams
        view = binding.root
        setContentView(view)
        initView()

        AutoOffTime()
    }

    /**
     * The previous timer is disposed first, so a repeated show() keeps a single timer that counts
     * the full duration again.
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
        // Clears values left from a previous showing of this instance.
        binding.loginPasswordView.cleanValue()
        binding.loginPasswordView.onSuccessCallback(object : BaseAuthenticationView.onSuccessCallBack
        {
            override fun acthenticationOnClick(
                username: String?,
                password: String?,
                code: String,
                randomStr: String
            ) {
                binding.loginPasswordView.initCode()
                binding.loginError.text = ""
                // Null username or password are passed on as empty strings.
                mOnClick?.onConfirm(username ?: "", password ?: "", code, randomStr)
            }

            override fun pinOnclick(pin:String) {
                TODO("Not yet implemented")
            }

            override fun numberOnclick(number:String) {

            }
        })
        binding.imgBack.setOnClickListener {
            dismiss()
        }

        // Tapping the dialog's root layout hides the soft keyboard.
        binding.loginRl.setOnClickListener {
            Util.hideKeyboard(binding.loginRl, context)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // When the timer itself calls dismiss(), disposing an already finished subscription has no
        // further effect.
        cancleDisposable()
    }

    interface OnClick {
        fun onConfirm(
            user: String,
            password: String,
            code: String,
            randomStr: String
        )
        fun onError(errMsg: String)
        fun onShowPro()
    }

    class Builder constructor(private val mContext: Context) {

        protected var dialog: LoginDialog? = null

        private fun buildDialog() {
            dialog = LoginDialog(mContext)
        }

        /**
         * Each call builds and shows a new LoginDialog and returns it, so the caller can attach
         * setOnClick().
         */
        fun show(): LoginDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }
    }

}
