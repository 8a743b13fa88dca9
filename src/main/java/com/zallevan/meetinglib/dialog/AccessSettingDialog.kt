/*
 * Shows a full-screen settings dialog whose fields load from CommonRepository and write back on
 * every edit, with a timer that closes the dialog if it is left open. show inflates the view,
 * stretches the window to the whole screen, and calls initView to fill the fields and attach
 * listeners. It then starts the auto-close timer. dismiss disposes of that timer, so closing early
 * does not trigger a second dismiss later. Builder just creates and shows a new dialog.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText

import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.databinding.DialogSettingAccessBinding
import com.zallevan.meetinglib.repository.CommonRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Access (BangQi MQTT) settings: server, gateway id, anonymous switch, user and password. Each
 * change is saved at once; user and password are editable only while anonymous is off.
 */
class AccessSettingDialog : BaseDialog {
    private lateinit var binding: DialogSettingAccessBinding
    /**
     * Holds the pending auto-close timer so that dismiss or a restart can cancel it.
     */
    var disposable: Disposable? = null
    /**
     * Read only when the timer starts, so a change affects the next show; 120 closes the dialog
     * two minutes after it opens.
     */
    var AUTO_FINISH_SECOND = 120L

    constructor(context: Context) : super(context) {}
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {}
    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {}

    override fun show() {
        super.show()
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated inside show, so each show builds a fresh view tree with fresh listeners.
        binding = DialogSettingAccessBinding.inflate(layoutInflater)
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER
        // Swaps the default dialog background for a transparent one with zero insets, so the
        // content fills the window.
        window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0, 0, 0, 0))
        window?.attributes = params
        // FLAG_FULLSCREEN hides the status bar while the dialog is shown.
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(binding.root)
        initView()
        AutoOffTime()
    }

    private fun initView() {
        binding.accessExitBtn.setOnClickListener { dismiss() }
        // Stored values are filled in before the watchers are attached, so loading saves nothing.
        bindText(binding.bdMqttServiceEt, CommonRepository.getBQMqttServer(context)) {
            CommonRepository.saveBQMqttServer(it, context)
        }
        bindText(binding.bdGatewayEt, CommonRepository.getBQMqttGate(context)) {
            CommonRepository.saveBQMqttGate(it, context)
        }
        bindText(binding.bdMqttUserEt, CommonRepository.getBQMqttUser(context)) {
            CommonRepository.saveBQMqttUser(it, context)
        }
        bindText(binding.bdMqttPwEt, CommonRepository.getBQMqttPw(context)) {
            CommonRepository.saveBQMqttPw(it, context)
        }
        val anonymous = CommonRepository.getBQMqttIsAnonymous(context)
        // The user and password fields are enabled from the stored value here because the switch
        // listener below only reacts to later toggles.
        binding.bqAnonymousSw.isChecked = anonymous
        setUserEnabled(!anonymous)
        binding.bqAnonymousSw.setOnCheckedChangeListener { _, isChecked ->
            LogUtil.print("保存是否匿名登录：$isChecked")
            // The choice is saved first, and then the user and password fields are turned on or
            // off to match it.
            CommonRepository.saveBQMqttIsAnonymous(isChecked, context)
            setUserEnabled(!isChecked)
        }
    }

    private fun setUserEnabled(enabled: Boolean) {
        binding.bdMqttUserEt.isEnabled = enabled
        binding.bdMqttPwEt.isEnabled = enabled
    }

    /**
     * setText runs before the watcher is added, so loading a value does not save it back.
     */
    private fun bindText(editText: EditText, value: String, save: (String) -> Unit) {
        editText.setText(value)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Saves the whole text after every change, so partial values are stored while
                // typing: typing abc saves a, then ab, then abc.
                save(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun AutoOffTime() {
        // Cancels any earlier timer first, so only one auto-close is pending at a time.
        cancleDisposable()
        // Emits once after the delay on RxJava's timer scheduler, then moves to the main thread
        // because dismiss touches the window; edits do not restart the countdown.
        disposable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { dismiss() }
    }

    private fun cancleDisposable() {
        // Does nothing when no timer was started, and disposing a timer that has already fired has
        // no effect.
        disposable?.dispose()
    }

    override fun dismiss() {
        super.dismiss()
        // Runs on both a manual close and the timer's own close, and in the second case it
        // disposes of the timer that just fired.
        cancleDisposable()
    }

    class Builder(private val mContext: Context) {
        protected var dialog: AccessSettingDialog? = null

        fun show(): AccessSettingDialog? {
            // Each call builds and shows a new dialog and replaces the stored reference.
            dialog = AccessSettingDialog(mContext)
            dialog?.show()
            return dialog
        }
    }
}
