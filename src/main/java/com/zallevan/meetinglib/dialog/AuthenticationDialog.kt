/*
 * Shows a full-screen-percentage authentication dialog that offers up to five sign-in tabs
 * (password, face, QR code, staff number, PIN) and hands every credential to one auth lambda
 * supplied through Builder. Builder.show creates the dialog, copies the enable flags, default tab,
 * action and meetings into it, then shows it. show inflates the layout and runs initView, which
 * binds views, wires callbacks, starts an auto-close timer and picks the starting tab. Tab changes
 * and password edits restart the timer, while dismiss cancels it and notifies the hide callback.
 * The field code tracks the active tab so the failure page can be told where the attempt came
 * from.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout

import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.constants.CodeConfig
import com.zallevan.meetinglib.databinding.DialogAuthenticationBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.tool.face.FaceHelper
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.BaseAuthenticationView
import com.zallevan.meetinglib.view.CodeAuthenView
import com.zallevan.meetinglib.view.FaceAuthenView
import com.zallevan.meetinglib.view.NumberAuthenView
import com.zallevan.meetinglib.view.PassWordAuthenView
import com.zallevan.meetinglib.view.PinAuthenView
import com.zallevan.meetinglib.view.ValidationFailedView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class AuthenticationDialog : BaseDialog {
    private var imgBack: ImageView? = null
    private var rlPasswordLine: RelativeLayout? = null
    private var rlFaceLine: RelativeLayout? = null
    private var rlCodeLine: RelativeLayout? = null
    private var rlNumberLine: RelativeLayout? = null
    private var passwordAuthenView: PassWordAuthenView? = null
    private var faceAuthenView: FaceAuthenView? = null
    private var codeAuthenView: CodeAuthenView? = null
    private var numberAuthenView: NumberAuthenView? = null
    private var validationFailed: ValidationFailedView? = null
    private var rbPassword: RadioButton? = null
    private var rbFace: RadioButton? = null
    private var rbCode: RadioButton? = null
    private var rbNumber: RadioButton? = null
    private var rgPage: RadioGroup? = null
    private var rlFailPage: RelativeLayout? = null
    /**
     * Handle of the pending auto-close timer; AutoOffTime disposes the old one before storing a
     * new one, so at most one close is scheduled by this class.
     */
    var disposable: Disposable? = null

    private var binding: DialogAuthenticationBinding? = null
    /**
     * The four method flags and enablePinCodeAuth are nullable and only ever compared with ==
     * true, so null counts as disabled.
     */
    var passwordAuth: Boolean? = null
    var faceAuth: Boolean? = null
    var qrcodeAuth: Boolean? = null
    var staffAuth: Boolean? = null
    var time: String? = null
    var meetingList: List<MeetingInfoEntity>? = null
    private var rbPin: RadioButton? = null
    private var rlPinLine: RelativeLayout? = null
    private var pinAuthenView: PinAuthenView? = null

    var enablePinCodeAuth: Boolean? = null

    var mContext: Context? = null

    /**
     * Passed to every auth view through setAction in findView and sent as the action argument of
     * each auth call; Builder.show overwrites this default.
     */
    var action: String = "dialog_other"
    /**
     * Identifies the active tab and is updated on every tab switch; showFailHideOtherPage copies
     * it into the failure view.
     */
    var code: Int = CodeConfig.DIALOG_PASSWORD_PAGE_CODE
    /**
     * Selects the starting tab in showOnePage: 0 staff number, 1 password, 2 QR code, 3 face, 4
     * PIN; any other value selects nothing.
     */
    var defaultAuthType: Int = 1

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(ctx: Context) : super(ctx)

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener)

    /**
     * 事件回调
     */
    var onSuccessCallBack: BaseAuthenticationView.onSuccessCallBack =
            object : BaseAuthenticationView.onSuccessCallBack {
                // Password success forwards name, pass, code and randomStr with login type
                // "password"; the number and PIN handlers below send only the entered value and
                // empty strings. When auth was never set, the ?.invoke calls do nothing.
                override fun acthenticationOnClick(
                        name: String, pass: String, code: String, randomStr: String
                ) {
                    auth?.invoke(name, pass, "password", action, meetingList, code, randomStr)
                }

                override fun numberOnclick(number: String) {
                    auth?.invoke(number, "", "number", action, meetingList, "", "")
                }

                override fun pinOnclick(pin: String) {
                    auth?.invoke(pin, "", "pin", action, meetingList, "", "")
                }
            }

    override fun show() {
        // The content view is set after super.show(), and initView must run after setContentView,
        // because findViewById on a dialog only finds views in the content that has been set.
        super.show()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogAuthenticationBinding.inflate(inflater)
        val widthAll = context.resources.displayMetrics.widthPixels
        val heightAll = context.resources.displayMetrics.heightPixels
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Dialog takes 80% of each screen dimension, truncated; for example a 1920x1080 display
        // gives a 1536x864 window.
        params?.width = (widthAll * 0.8).toInt()
        params?.height = (heightAll * 0.8).toInt()
        window?.attributes = params
        setContentView(binding!!.root)
        initView()
    }

    private fun initView() {
        // Order matters: views must be found before listeners attach, and the group listener must
        // be attached before showOnePage checks a radio button, because case 3 in showOnePage
        // relies on that listener to display the face page.
        findView()
        setClickListen()
        callbackResults()
        AutoOffTime()
        hideAllPage()
        showOnePage(FaceHelper.useFace())
        // Runs after the starting tab is chosen, so the password inputs are reset and the
        // remembered account restored even when another tab is shown first.
        passwordAuthenView?.cleanValue()
        passwordAuthenView?.rememberAccount()
    }


    /**
     * 回调结果
     */
    private fun callbackResults() {
        //认证成功
        passwordAuthenView?.onSuccessCallback(onSuccessCallBack)
        // Every auth view, including face and QR code, reports through the same object, which only
        // handles password, number and PIN events.
        faceAuthenView?.onSuccessCallback(onSuccessCallBack)
        codeAuthenView?.onSuccessCallback(onSuccessCallBack)
        numberAuthenView?.onSuccessCallback(onSuccessCallBack)
        pinAuthenView?.onSuccessCallback(onSuccessCallBack)
        //重新计算时间
        passwordAuthenView?.onChangeCallback { AutoOffTime() }
        // Lets the failure page return the user to the page named by each callback; each method
        // switches content without changing the checked radio button or code.
        validationFailed?.onGoBackCallBack(object : BaseAuthenticationView.onGoBackCallBack {
            override fun passwordPage() {
                showPasswordHideOther()
            }

            override fun facePage() {
                showFaceHideOther()
            }

            override fun codePage() {
                showCodeHideOther()
            }

            override fun numberPage() {
                showNumberHideOther()
            }

            override fun pingPage() {
                showPinHideOther()
            }
        })
    }

    /**
     * 自动关闭定时
     */
    private fun AutoOffTime() {
        // Disposing first keeps a single countdown, so each call pushes the close back by the full
        // AUTO_FINISH_SECOND from that moment.
        cancleDisposable()
        val observable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        disposable = observable.subscribe { dismiss() }
    }

    /**
     * 停止自动关闭定时
     */
    private fun cancleDisposable() {
        disposable?.dispose()
    }

    /**
     * 点击事件
     */
    private fun setClickListen() {
        // Back closes the dialog through dismiss, which also stops the timer and fires the hide
        // callback.
        imgBack?.setOnClickListener { dismiss() }
        binding?.rlCancel?.setOnClickListener {
            // Tapping this area only hides the soft keyboard; it does not close the dialog.
            Util.hideKeyboard(binding?.rlCancel, context)
        }
        Util.print("\u521b\u5efaauthenticaitonview\u7684setOnCheckedChangeListener")
        rgPage?.setOnCheckedChangeListener { _: RadioGroup?, i: Int ->
            //重置定时
            AutoOffTime()
            if (i == R.id.rb_password_rz) {
                Util.print("authenticaitonview\u7684\u8d26\u5bc6checkbox\u9009\u4e2d")
                showPasswordHideOther()
                code = CodeConfig.DIALOG_PASSWORD_PAGE_CODE
            } else if (i == R.id.rb_face_rz) {
                Util.print("authenticaitonview\u7684\u4eba\u8138checkbox\u9009\u4e2d")
                //无人脸时切换到其他可用的认证方式
                if (FaceHelper.useFace()) {
                    showFaceHideOther()
                    code = CodeConfig.DIALOG_FACE_PAGE_CODE
                } else {
                    if (passwordAuth == true) {
                        rbPassword?.isChecked = true
                    } else if (qrcodeAuth == true) {
                        rbCode?.isChecked = true
                    } else if (staffAuth == true) {
                        rbNumber?.isChecked = true
                    } else if (enablePinCodeAuth == true) {
                        rbPin?.isChecked = true
                    }
                }
            } else if (i == R.id.rb_code_rz) {
                Util.print("authenticaitonview\u7684\u4e8c\u7ef4\u7801checkbox\u9009\u4e2d")
                showCodeHideOther()
                code = CodeConfig.DIALOG_CODE_PAGE_CODE
            } else if (i == R.id.rb_number_rz) {
                Util.print("authenticaitonview\u7684\u5de5\u53f7checkbox\u9009\u4e2d")
                showNumberHideOther()
                code = CodeConfig.DIALOG_NUMBER_PAGE_CODE
            } else if (i == R.id.rb_pin_rz) {
                Util.print("authenticaitonview\u7684Pin checkbox\u9009\u4e2d")
                showPinHideOther()
                code = CodeConfig.DIALOG_PIN_PAGE_CODE
            }
        }
    }

    /**
     * 隐藏关闭认证页面
     */
    interface onHideCallBack {
        fun hideCallBack()
    }

    /**
     * Set through setOnHideCallBack and fired at the end of every dismiss, whether it came from
     * back, the timeout or the caller.
     */
    private var hideCallBack: onHideCallBack? = null

    fun setOnHideCallBack(onHideCallBack: onHideCallBack) {
        this.hideCallBack = onHideCallBack
    }

    /**
     * Single sink for every credential. loginType is "password", "number", "pin" or "face", and
     * unused arguments are empty strings. Only Builder sets it.
     */
    private var auth: ((name: String, pass: String, loginType: String, action: String,
                meetings: List<MeetingInfoEntity>?, code: String, randomStr: String) -> Unit)? = null


    /**
     * 取消认证
     */
    override fun dismiss() {
        super.dismiss()
        //重置到第一个界面
        rbPassword?.isChecked = true
        cancleDisposable()
        hideCallBack?.hideCallBack()
    }

    /**
     * 显示认证失败界面
     */
    fun showFailHideOtherPage(msg: String) {
        // The failure view receives the active tab code and the message before it appears. The tab
        // underline lines are left untouched, so the tab that failed stays marked.
        if (validationFailed != null) {
            validationFailed!!.code = code
            validationFailed!!.msg = msg
        }
        binding?.rlFailPage?.visibility = View.VISIBLE
        binding?.rlPasswordPage?.visibility = View.GONE
        binding?.rlFacePage?.visibility = View.GONE
        binding?.rlCodePage?.visibility = View.GONE
        binding?.rlNumberPage?.visibility = View.GONE
        binding?.rlPinPage?.visibility = View.GONE

    }

    /**
     * 查询控件
     */
    private fun findView() {
        imgBack = findViewById(R.id.img_back)
        rlPasswordLine = findViewById(R.id.rl_password_line)
        rlFaceLine = findViewById(R.id.rl_face_line)
        rlCodeLine = findViewById(R.id.rl_code_line)
        rlNumberLine = findViewById(R.id.rl_number_line)
        rlPinLine = findViewById(R.id.rl_pin_line)
        passwordAuthenView = findViewById(R.id.password_view)
        faceAuthenView = findViewById(R.id.face_view)
        codeAuthenView = findViewById(R.id.code_view)
        numberAuthenView = findViewById(R.id.number_view)
        pinAuthenView = findViewById(R.id.pin_view)
        rgPage = findViewById(R.id.rg_authentication)
        rbPassword = findViewById(R.id.rb_password_rz)
        rbFace = findViewById(R.id.rb_face_rz)
        rbCode = findViewById(R.id.rb_code_rz)
        rbNumber = findViewById(R.id.rb_number_rz)
        rbPin = findViewById(R.id.rb_pin_rz)
        validationFailed = findViewById(R.id.validation_failed)
        // Reassigns the same back image view already looked up at the top of this method.
        imgBack = findViewById(R.id.img_back)
        // Uses action as it stands when show runs, which is why Builder.show assigns action before
        // calling show.
        passwordAuthenView?.setAction(action)
        faceAuthenView?.setAction(action)
        numberAuthenView?.setAction(action)
        pinAuthenView?.setAction(action)
        codeAuthenView?.setAction(action)
    }

    /**
     * 显示对应的项
     */
    fun showOnePage(camera: Boolean) {
        // Only turns tabs on; hideAllPage must run first so that disabled methods stay hidden.
        if (passwordAuth == true) {
            rbPassword?.visibility = View.VISIBLE
            rlPasswordLine?.visibility = View.VISIBLE
        }

        // camera is FaceHelper.useFace() from initView, so the face tab also needs face support on
        // the device.
        if (faceAuth == true && camera) {
            rbFace?.visibility = View.VISIBLE
            rlFaceLine?.visibility = View.VISIBLE
        }

        if (qrcodeAuth == true) {
            rbCode?.visibility = View.VISIBLE
            rlCodeLine?.visibility = View.VISIBLE
        }

        if (staffAuth == true) {
            rbNumber?.visibility = View.VISIBLE
            rlNumberLine?.visibility = View.VISIBLE
        }

        LogUtil.print("enablePinCodeAuth" + enablePinCodeAuth)
        if (enablePinCodeAuth == true) {
            LogUtil.print("enablePinCodeAuth111111111111" + enablePinCodeAuth)
            rbPin?.visibility = View.VISIBLE
            rlPinLine?.visibility = View.VISIBLE
        }

        Util.print("authenticaitonview\u7684showOnePage")
        // 按默认认证方式选中对应页面
        when (defaultAuthType) {
            0 -> {
                rbNumber?.isChecked = true
                showNumberHideOther()
                code = CodeConfig.DIALOG_NUMBER_PAGE_CODE
            }
            1 -> {
                rbPassword?.isChecked = true
                showPasswordHideOther()
                code = CodeConfig.DIALOG_PASSWORD_PAGE_CODE
            }
            2 -> {
                rbCode?.isChecked = true
                showCodeHideOther()
                code = CodeConfig.DIALOG_CODE_PAGE_CODE
            }
            3 -> {
                // With face support, only the radio button is checked, and the group listener
                // shows the face page, which also fires the "face" auth call. Without it, the face
                // tab is hidden and the same fallback order as the listener applies. If no method
                // is enabled, every page stays hidden.
                if (camera) {
                    rbFace?.isChecked = true
                    code = CodeConfig.DIALOG_FACE_PAGE_CODE
                } else {
                    rbFace?.visibility = View.GONE
                    rlFaceLine?.visibility = View.GONE
                    if (passwordAuth == true) {
                        rbPassword?.isChecked = true
                        showPasswordHideOther()
                        code = CodeConfig.DIALOG_PASSWORD_PAGE_CODE
                    } else if (qrcodeAuth == true) {
                        rbCode?.isChecked = true
                        showCodeHideOther()
                        code = CodeConfig.DIALOG_CODE_PAGE_CODE
                    } else if (staffAuth == true) {
                        rbNumber?.isChecked = true
                        showNumberHideOther()
                        code = CodeConfig.DIALOG_NUMBER_PAGE_CODE
                    } else if (enablePinCodeAuth == true) {
                        rbPin?.isChecked = true
                        showPinHideOther()
                        code = CodeConfig.DIALOG_PIN_PAGE_CODE
                    }
                }
            }
            4 -> {
                rbPin?.isChecked = true
                showPinHideOther()
                code = CodeConfig.DIALOG_PIN_PAGE_CODE
            }
        }
    }

    /**
     * 隐藏所有界面
     */
    private fun hideAllPage() {
        // Hides every tab button, divider and content page, including the failure page, leaving
        // showOnePage to reveal only the enabled ones.
        rlPasswordLine?.visibility = View.GONE
        rlFaceLine?.visibility = View.GONE
        rlCodeLine?.visibility = View.GONE
        rlNumberLine?.visibility = View.GONE
        rlPinLine?.visibility = View.GONE

        rlPasswordLine?.visibility = View.GONE
        rbPassword?.visibility = View.GONE
        rbFace?.visibility = View.GONE
        rbCode?.visibility = View.GONE
        rbNumber?.visibility = View.GONE
        rbPin?.visibility = View.GONE
        binding?.rlFacePage?.visibility = View.GONE
        binding?.rlCodePage?.visibility = View.GONE
        binding?.rlNumberPage?.visibility = View.GONE
        binding?.rlFailPage?.visibility = View.GONE
        binding?.rlPasswordPage?.visibility = View.GONE
        binding?.rlPinPage?.visibility = View.GONE

    }

    /**
     * 显示工号验证界面
     */
    private fun showNumberHideOther() {
        // Each show method sets exactly one underline and one content page visible, and hides the
        // failure page. This one also clears the staff-number input.
        numberAuthenView?.cleanValue()
        binding?.linePassword?.visibility = View.INVISIBLE
        binding?.lineFace?.visibility = View.INVISIBLE
        binding?.lineCode?.visibility = View.INVISIBLE
        binding?.lineNumber?.visibility = View.VISIBLE
        binding?.linePin?.visibility = View.INVISIBLE
        binding?.rlPinPage?.visibility = View.GONE
        binding?.rlPasswordPage?.visibility = View.GONE
        binding?.rlFacePage?.visibility = View.GONE
        binding?.rlCodePage?.visibility = View.GONE
        binding?.rlNumberPage?.visibility = View.VISIBLE
        binding?.rlFailPage?.visibility = View.GONE
    }

    /**
     * 显示PIN验证界面
     */
    private fun showPinHideOther() {
        // Clears any previously typed PIN so that switching back to this tab always starts empty.
        pinAuthenView?.cleanValue()
        binding?.linePassword?.visibility = View.INVISIBLE
        binding?.lineFace?.visibility = View.INVISIBLE
        binding?.lineCode?.visibility = View.INVISIBLE
        binding?.lineNumber?.visibility = View.INVISIBLE
        binding?.linePin?.visibility = View.VISIBLE
        binding?.rlPinPage?.visibility = View.VISIBLE
        binding?.rlPasswordPage?.visibility = View.GONE
        binding?.rlFacePage?.visibility = View.GONE
        binding?.rlCodePage?.visibility = View.GONE
        binding?.rlNumberPage?.visibility = View.GONE
        binding?.rlFailPage?.visibility = View.GONE
    }

    /**
     * 显示二维码验证界面
     */
    private fun showCodeHideOther() {
        // The QR page keeps its content: unlike the other tabs, nothing is cleared here, so a code
        // set through setQrCode survives tab switches.
        binding?.linePin?.visibility = View.INVISIBLE
        binding?.rlPinPage?.visibility = View.GONE
        binding?.linePassword?.visibility = View.INVISIBLE
        binding?.lineFace?.visibility = View.INVISIBLE
        binding?.lineCode?.visibility = View.VISIBLE
        binding?.lineNumber?.visibility = View.INVISIBLE
        binding?.rlPasswordPage?.visibility = View.GONE
        binding?.rlFacePage?.visibility = View.GONE
        binding?.rlCodePage?.visibility = View.VISIBLE
        binding?.rlNumberPage?.visibility = View.GONE
        binding?.rlFailPage?.visibility = View.GONE
    }

    /**
     * 显示人脸验证界面
     */
    private fun showFaceHideOther() {
        // Each time the face page is shown, a "face" auth call with empty credentials is sent
        // before the page becomes visible.
        auth?.invoke("", "", "face", action, meetingList, "", "")
        binding?.linePin?.visibility = View.INVISIBLE
        binding?.rlPinPage?.visibility = View.GONE
        binding?.linePassword?.visibility = View.INVISIBLE
        binding?.lineFace?.visibility = View.VISIBLE
        binding?.lineCode?.visibility = View.INVISIBLE
        binding?.lineNumber?.visibility = View.INVISIBLE
        binding?.rlPasswordPage?.visibility = View.GONE
        binding?.rlFacePage?.visibility = View.VISIBLE
        binding?.rlCodePage?.visibility = View.GONE
        binding?.rlNumberPage?.visibility = View.GONE
        binding?.rlFailPage?.visibility = View.GONE
    }


    /**
     * 显示密码验证界面
     */
    private fun showPasswordHideOther() {
        // Resets the password form, restores the remembered account and reinitialises the code on
        // every visit to the tab.
        passwordAuthenView?.cleanValue()
        passwordAuthenView?.rememberAccount()
        passwordAuthenView?.initCode()
        binding?.linePin?.visibility = View.INVISIBLE
        binding?.rlPinPage?.visibility = View.GONE
        binding?.linePassword?.visibility = View.VISIBLE
        binding?.lineFace?.visibility = View.INVISIBLE
        binding?.lineCode?.visibility = View.INVISIBLE
        binding?.lineNumber?.visibility = View.INVISIBLE
        binding?.rlPasswordPage?.visibility = View.VISIBLE
        binding?.rlFacePage?.visibility = View.GONE
        binding?.rlCodePage?.visibility = View.GONE
        binding?.rlNumberPage?.visibility = View.GONE
        binding?.rlFailPage?.visibility = View.GONE
    }

    /**
     * 设置二维码
     */
    fun setQrCode(qrStr: String) {
        // codeAuthenView is only found during show, so a call before the dialog is shown is
        // skipped.
        codeAuthenView?.setQrCode(qrStr)
    }

    /**
     * Each show call builds a new dialog and replaces the stored reference; the auth lambda set
     * through setOnAuth is shared by all of them.
     */
    class Builder(private val mContext: Context) {
        private var auth: ((name: String, pass: String, loginType: String, action: String,
                    meetings: List<MeetingInfoEntity>?, code: String, randomStr: String) -> Unit)? = null
        fun setOnAuth(auth: ((name: String, pass: String, loginType: String, action: String,
                              meetings: List<MeetingInfoEntity>?, code: String, randomStr: String) -> Unit)): Builder {
            this.auth = auth
            return this
        }

        protected var dialog: AuthenticationDialog? = null
        private fun buildDialog() {
            dialog = AuthenticationDialog(mContext)
        }


        /**
         * Every setting is copied into the dialog before dialog.show(), because show reads action,
         * the flags and defaultAuthType in initView. Assigning them afterwards would not change
         * the already built tabs.
         */
        fun show(action: String, passwordAuth: Boolean?, faceAuth: Boolean?,
                 qrcodeAuth: Boolean?, staffAuth: Boolean?, enablePinCodeAuth: Boolean?, defaultAuthType: Int,
                 meetings: List<MeetingInfoEntity>?): AuthenticationDialog? {
            buildDialog()
            dialog?.auth = auth
            dialog?.action = action
            dialog?.passwordAuth = passwordAuth
            dialog?.enablePinCodeAuth = enablePinCodeAuth
            dialog?.faceAuth = faceAuth
            dialog?.qrcodeAuth = qrcodeAuth
            dialog?.staffAuth = staffAuth
            dialog?.defaultAuthType = defaultAuthType
            dialog?.meetingList = meetings
            dialog?.show()
            return dialog
        }
    }

    /**
     * Read each time AutoOffTime runs, so a new value takes effect at the next timer restart.
     */
    var AUTO_FINISH_SECOND: Long = 120
}
