/*
 * Shows a settings dialog where the user picks one of four options (restart, unbind, reset or
 * exit), types a password and confirms. show() inflates the view binding and sizes the window. It
 * then calls initView(), where findView() preselects an option from the stored bind flag and
 * setClickListen() wires the rows. Last, it starts a two-minute auto-dismiss timer that dismiss()
 * cancels. Confirming checks the password, or skips the check when PanelView.isDebug() is true,
 * then runs the chosen action and reports through the OnClick callback.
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
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import com.zallevan.hardware.HWController
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.activity.PanelView
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.databinding.DialogSettingExitBinding
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.http.restful.result.BaseResult
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class SettingExitDialog : BaseDialog {
    private var imgBack: ImageView? = null
    /**
     * Selection flags for the four option rows. Every handler that sets one of them to true clears
     * the other three, so at most one is true at a time.
     */
    private var isUnbind = false
    private var isReset = false
    private var isExit = false
    private var isResart = false
    protected var dialog: SettingExitDialog? = null

    /**
     * Each call to show() builds a fresh dialog, so the selection flags and the timer are never
     * shared between shows.
     */
    class Builder(private val mContext: Context) {

        protected var dialog: SettingExitDialog? = null

        private fun buildDialog() {
            dialog = SettingExitDialog(mContext)
        }

        /**
         * Returning the dialog lets a caller chain setOnClick after show. That works because the
         * handlers read mOnClick only when a click happens.
         */
        fun show(): SettingExitDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?)
        : super(context, cancelable, cancelListener)

    /**
     * The binding is created here, not in a constructor, so any use of it before show() throws
     * UninitializedPropertyAccessException. setContentView must run before initView(), because
     * findView() looks up img_back in the content view.
     */
    override fun show() {
        super.show()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogSettingExitBinding.inflate(inflater)
        val dialogWindow: Window? = this.window
        if (dialogWindow != null) {
            val lp: WindowManager.LayoutParams = dialogWindow.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            // The window is MATCH_PARENT wide, and the transparent inset background leaves
            // alert_extend_margin_horizontal pixels empty on each side.
            val background = ColorDrawable(Color.TRANSPARENT)
            // transparent background inset horizontally by the alert margin
            val dialogWindowBackground = InsetDrawable(
                background,
                context.resources
                    .getDimensionPixelSize(R.dimen.alert_extend_margin_horizontal),
                0,
                context.resources
                    .getDimensionPixelSize(R.dimen.alert_extend_margin_horizontal),
                0
            )

            this.window?.setBackgroundDrawable(dialogWindowBackground)
            this.window?.attributes = lp
        }
        setContentView(binding.root)
        initView()
        // The timer is restarted on every show, so the dialog closes itself after
        // AUTO_FINISH_SECOND unless it is dismissed sooner.
        AutoOffTime()
    }

    /**
     * Timeout in seconds: 2 * 60 = 120.
     */
    var AUTO_FINISH_SECOND: Long = 2 * 60
    var disposable: Disposable? = null

    private fun AutoOffTime() {
        // Disposing any earlier subscription first means a second show() cannot leave two timers
        // running.
        cancleDisposable()
        val observable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        // Observable.timer emits once after the delay. Observing on the main thread makes
        // dismiss() run on the UI thread.
        disposable = observable.subscribe {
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

    private lateinit var binding: DialogSettingExitBinding

    private fun setClickListen() {
        binding.settingTv.setOnClickListener {
            SettingBoardDialog.Builder(context).show()
        }
        binding.setExitRL.setOnClickListener {
            Util.hideKeyboard(binding.setExitRL, context)
        }
        imgBack?.setOnClickListener {
            dismiss()
        }
        // Tapping a selected row clears it. Tapping an unselected row selects it and clears the
        // other three rows and their check images.
        binding.restartRl.setOnClickListener {
            if (isResart) {
                binding.restartRl.isSelected = false
                isResart = false
                binding.restartImg.visibility = View.GONE
            } else {
                binding.restartRl.isSelected = true
                isResart = true
                binding.restartImg.visibility = View.VISIBLE
                // Only the restart row enables the confirm button directly. The other rows leave
                // that to the password watcher below.
                binding.btConfirm.isEnabled = true
                binding.unBindRl.isSelected = false
                isUnbind = false
                binding.unBindImg.visibility = View.GONE
                binding.resetRl.isSelected = false
                isReset = false
                binding.resetImg.visibility = View.GONE
                binding.exitRl.isSelected = false
                isExit = false
                binding.exitImg.visibility = View.GONE
            }
        }
        binding.unBindRl.setOnClickListener {
            if (isUnbind) {
                binding.unBindRl.isSelected = false
                isUnbind = false
                binding.unBindImg.visibility = View.GONE
            } else {
                binding.unBindRl.isSelected = true
                isUnbind = true
                binding.unBindImg.visibility = View.VISIBLE
                binding.resetRl.isSelected = false
                isReset = false
                binding.resetImg.visibility = View.GONE
                binding.exitRl.isSelected = false
                isExit = false
                binding.exitImg.visibility = View.GONE
                binding.restartRl.isSelected = false
                isResart = false
                binding.restartImg.visibility = View.GONE
            }
        }
        binding.resetRl.setOnClickListener {
            if (isReset) {
                binding.resetRl.isSelected = false
                isReset = false
                binding.resetImg.visibility = View.GONE
            } else {
                binding.resetRl.isSelected = true
                isReset = true
                binding.resetImg.visibility = View.VISIBLE
                binding.unBindRl.isSelected = false
                isUnbind = false
                binding.unBindImg.visibility = View.GONE
                binding.exitRl.isSelected = false
                isExit = false
                binding.exitImg.visibility = View.GONE
                binding.restartRl.isSelected = false
                isResart = false
                binding.restartImg.visibility = View.GONE
            }
        }
        binding.exitRl.setOnClickListener {
            if (isExit) {
                binding.exitRl.isSelected = false
                isExit = false
                binding.exitImg.visibility = View.GONE
            } else {
                binding.exitRl.isSelected = true
                isExit = true
                binding.exitImg.visibility = View.VISIBLE
                binding.resetRl.isSelected = false
                isReset = false
                binding.resetImg.visibility = View.GONE
                binding.unBindRl.isSelected = false
                isUnbind = false
                binding.unBindImg.visibility = View.GONE
                binding.restartRl.isSelected = false
                isResart = false
                binding.restartImg.visibility = View.GONE
            }
        }
        binding.passwordEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Enables confirm as soon as the input has non-blank text. Nothing in this watcher
            // disables it again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (StringUtil.isNotBlank(s.toString())) {
                    binding.btConfirm.isEnabled = true
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // A blank password shows a toast and returns. A wrong password shows an error toast and
        // keeps the dialog open. A correct password, or debug mode, runs the selected actions and
        // then dismisses the dialog.
        binding.btConfirm.setOnClickListener {
            if (isResart) {
                HWController.sendReboot(context)
            }
            if (StringUtil.isBlank(binding.passwordEt.text.toString())) {
                Util.sendToast(context.resources.getString(R.string.account_password))
                return@setOnClickListener
            }
            // When PanelView.isDebug() is true, any non-blank input passes.
            if (binding.passwordEt.text.toString() != "<ADMIN_PASSWORD>" && !PanelView.isDebug())
                Util.sendToast(context.resources.getString(R.string.password_error))
            else {
                if (isUnbind)
                    debind()
                // Reset sends the unbind request, clears the stored server and tenant settings,
                // requests a reboot and marks the device as not bound.
                if (isReset) {
                    debind()
                    resetConfig()
                    HWController.sendReboot(context)
                    // With this flag false, the next findView() hides the unbind row and
                    // preselects exit.
                    PreferencesUtils.putBoolean(context, "pre_is_bind_success", false)
                }
                if (isExit) {
                    mOnClick?.onFinish()
                }
                // This also disposes the auto-dismiss timer through the overridden dismiss().
                this.dismiss()
            }
        }
    }

    /**
     * Empties the server URL and key, sets both tenant ints to -1 and stores device status 2, then
     * shows a success toast.
     */
    private fun resetConfig() {
        CommonRepository.saveServerUrl("", context)
        PreferencesUtils.putString(context, "pre_server_key", "")
        PreferencesUtils.putString(context, "pre_trant_name", "")
        PreferencesUtils.putInt(context, "pre_server_tenant_Id", -1)
        PreferencesUtils.putInt(context, "pre_server_tenant_type", -1)
        CommonRepository.saveDeviceStatus(context, 2)
        Util.sendToast("重置配置成功")
    }

    // / 解绑
    fun debind() {
        // Sends the device id and the stored room id. Both the success and the failure callbacks
        // call onUnbind, so the listener hears back either way. A failure toast adds the
        // throwable's message.
        RestService.getInstance().unBindMeetingRoom(PlatformUtil.getDeviceId(),
            PreferencesUtils.getString(context, "pref_string_bind_room_id"),
            { baseResult: BaseResult ->
                Util.sendToast(R.string.un_bind_success)
                // Uses the application context rather than the dialog's, since the reply may
                // arrive after the dialog is dismissed.
                CommonRepository.setHadDeBind(BaseApplication.getContext())
                mOnClick?.onUnbind()
            }
        ) { throwable: Throwable ->
            Util.sendToast(context.getString(R.string.un_bind_failed) + throwable.message)
            mOnClick?.onUnbind()
        }
    }

    private var mOnClick: OnClick? = null

    fun setOnClick(onClick: OnClick): SettingExitDialog {
        this.mOnClick = onClick
        return this
    }

    /**
     * onFinish fires when confirm succeeds with exit selected. onUnbind fires when an unbind
     * request finishes, whether or not it succeeded.
     */
    interface OnClick {
        fun onFinish()
        fun onUnbind()
    }

    /**
     * Preselects from the pre_is_bind_success preference. If the device is bound, unbind is
     * selected. If not, the unbind row is hidden and exit is selected. The flags start false on a
     * fresh dialog, so the selecting branches run on the first show.
     */
    private fun findView() {
        imgBack = findViewById(R.id.img_back)
        val hadBind = PreferencesUtils.getBoolean(context, "pre_is_bind_success")
        if (hadBind) {
            if (isUnbind) {
                binding.unBindRl.isSelected = false
                isUnbind = false
                binding.unBindImg.visibility = View.GONE
            } else {
                binding.unBindRl.isSelected = true
                isUnbind = true
                binding.unBindImg.visibility = View.VISIBLE
            }
        } else {
            binding.unBindRl.visibility = View.GONE
            if (isExit) {
                binding.exitRl.isSelected = false
                isExit = false
                binding.exitImg.visibility = View.GONE
            } else {
                binding.exitRl.isSelected = true
                isExit = true
                binding.exitImg.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Every dismissal (back icon, confirm or the timer itself) disposes the timer subscription.
     */
    override fun dismiss() {
        super.dismiss()
        cancleDisposable()
    }
}
