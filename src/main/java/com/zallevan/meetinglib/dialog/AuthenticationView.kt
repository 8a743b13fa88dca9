/*
 * Hosts up to four sign-in pages (account/password, face, QR code, staff number) and a failure
 * page, and switches between them with a RadioGroup. The caller sets the allowed types with Bulide
 * and a result lambda with setOnAuth, then calls show. show turns on only the allowed tabs, picks
 * the default page and starts an auto-hide timer; each tab change or password edit restarts that
 * timer. Child pages report input through onSuccessCallBack, which forwards it to the lambda with
 * a type string, action and meeting list, and the caller reports a failure back through
 * showFailHideOtherPage.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout

import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.constants.CodeConfig
import com.zallevan.meetinglib.databinding.DialogAuthenticationBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.BaseAuthenticationView
import com.zallevan.meetinglib.view.CodeAuthenView
import com.zallevan.meetinglib.view.FaceAuthenView
import com.zallevan.meetinglib.view.NumberAuthenView
import com.zallevan.meetinglib.view.PassWordAuthenView
import com.zallevan.meetinglib.view.ValidationFailedView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 描述：登录VIEW
 */
class AuthenticationView : RelativeLayout {
    /**
     * Set by every constructor before initView runs; the root click handler passes it to
     * Util.hideKeyboard.
     */
    var mContext: Context? = null
    private var faceAuthenView: FaceAuthenView? = null
    private var passwordAuthenView: PassWordAuthenView? = null
    private var codeAuthenView: CodeAuthenView? = null
    private var numberAuthenView: NumberAuthenView? = null
    private var validationFailed: ValidationFailedView? = null
    private var rlPasswordLine: RelativeLayout?= null
    private var rlFaceLine: RelativeLayout?= null
    private var rlCodeLine: RelativeLayout?= null
    private var rlNumberLine: RelativeLayout?= null
    private var imgBack: ImageView? = null
    var time : String ?= null
    private var rgPage: RadioGroup? = null
    private var rbPassword: RadioButton? = null
    private var rbFace: RadioButton? = null
    private var rbCode: RadioButton? = null
    private var rbNumber: RadioButton? = null
    private var rlPasswordPage: RelativeLayout? = null
    private var rlFacePage: RelativeLayout? = null
    private var rlCodePage: RelativeLayout? = null
    private var rlNumberPage: RelativeLayout? = null
    private var rlFailPage: RelativeLayout? = null
    /**
     * Stored by show and passed unchanged into every auth invocation.
     */
    var meetingList: List<MeetingInfoEntity>? = null
    /**
     * findView runs inside the constructor, so child pages get the value held at that moment
     * through setAction. A later Bulide changes only what auth receives.
     */
    var action = "dialog_other"
    protected var view: AuthenticationView? = null
    /**
     * Records which page is currently shown, so showFailHideOtherPage can tell the failure view
     * where "go back" should return.
     */
    var code = CodeConfig.DIALOG_PASSWORD_PAGE_CODE
    var disposable: Disposable? = null
    private lateinit var binding: DialogAuthenticationBinding
    /**
     * Only true enables a tab in showOnePage; null and false both leave it hidden.
     */
    var passwordAuth : Boolean ?= null
    var faceAuth : Boolean ?= null
    var qrcodeAuth : Boolean ?= null
    var staffAuth : Boolean ?= null
    /**
     * Read by showOnePage: 0 is staff number, 1 is password, 2 is QR code and 3 is face; any other
     * value checks no tab and shows no page.
     */
    var defaultAuthType : Int = 1
    /**
     * Receives account, password, type ("password", "number" or "face"), action and meeting list;
     * unset means results are dropped.
     */
    private var auth: ((passwordaccount: String?, password: String?, authenticationType: String?, action: String, meetingList: List<MeetingInfoEntity>?) -> Unit)? = null
    private var hideCallBack: onHideCallBack? = null
    /**
     * Returns this so it can be chained with other setup calls.
     */
    fun setOnAuth(auth: ((passwordaccount: String?, password: String?, authenticationType: String?, action: String, meetingList: List<MeetingInfoEntity>?) -> Unit))
    :AuthenticationView {
        this.auth = auth
        return this
    }

    /**
     * Only stores the settings; they take effect on the next show, because showOnePage reads these
     * fields at that time.
     */
    fun Bulide(action : String, passwordAuth: Boolean?,
               faceAuth: Boolean?,
               qrcodeAuth:Boolean?,
               staffAuth: Boolean?,
               defaultAuthType: Int){
        this.action = action
        this.passwordAuth = passwordAuth
        this.faceAuth = faceAuth
        this.qrcodeAuth = qrcodeAuth
        this.staffAuth = staffAuth
        this.defaultAuthType = defaultAuthType
    }

    /**
     * 隐藏后的回调
     */
    interface onHideCallBack {
        /**
         * 隐藏后的回调
         */
        fun hideCallBack()
    }

    fun setOnHideCallBack(onHideCallBack: onHideCallBack) {
        this.hideCallBack = onHideCallBack
    }

    /**
     * Seconds without a tab change or password edit before the view hides itself.
     */
    var AUTO_FINISH_SECOND = 180L

    private fun initView() {
        // Inflating with attach=true puts the children under this layout, which findView needs;
        // findView must run before setClickListen and callbackResults, which use the references it
        // fills.
        binding = DialogAuthenticationBinding.inflate(LayoutInflater.from(context),this,true)
        findView()
        setClickListen()
        callbackResults()
    }

    /**
     * 展示
     */
    fun show(meetings: List<MeetingInfoEntity>?) {
        // Must come first, because hideAllPage and the show helpers do nothing unless the view is
        // VISIBLE.
        visibility = VISIBLE
        this.meetingList = meetings

        /**
         * 1. hide all
         * 2. show one
         */
        var faceFlag = false
        // Any exception from the camera query leaves faceFlag false, so the face tab is treated as
        // unavailable.
        try {
            if (Camera.getNumberOfCameras() > 0){
                faceFlag = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        hideAllPage()
        showOnePage(faceFlag)
        // Clears earlier password input each time the view is shown.
        passwordAuthenView?.cleanValue()
        AutoOffTime()
    }

    /**
     * 隐藏
     */
    fun hide() {
        visibility = GONE
        // Checking rbPassword can fire the change listener, which restarts the timer;
        // cancleDisposable runs afterwards, so no timer survives the hide.
        rbPassword?.isChecked = true
        cancleDisposable()
        hideCallBack?.hideCallBack()
    }

    /**
     * Disposes any earlier timer first, so only one countdown is active at a time. The tick is
     * observed on the main thread because hide changes views.
     */
    private fun AutoOffTime() {
        cancleDisposable()
        disposable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    Util.hideKeyboard(context)
                    hide()
                }
    }

    /**
     * disposable is not cleared afterwards; disposing an already disposed timer has no effect, so
     * repeated calls are harmless.
     */
    private fun cancleDisposable() {
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    private fun setClickListen() {
        imgBack?.setOnClickListener { hide() } //返回
        binding.authenticationRR.setOnClickListener { view -> Util.hideKeyboard(view,mContext) }
        Util.print("创建authenticaitonview的setOnCheckedChangeListener")
        // Fires only when the checked id actually changes, including changes made in code by
        // showOnePage and hide.
        rgPage?.setOnCheckedChangeListener { radioGroup, i ->
            AutoOffTime()
            if (i == R.id.rb_password_rz) { // 账密
                Util.print("authenticaitonview的账密checkbox选中")
                showPasswordHideOther()
                code = CodeConfig.DIALOG_PASSWORD_PAGE_CODE
            } else if (i == R.id.rb_face_rz) { //  人脸
                Util.print("authenticaitonview的人脸checkbox选中")
                // 1 means at least one camera was found; an exception keeps it at 0.
                var faceFlag = 0
                try {
                    faceFlag = if (Camera.getNumberOfCameras() > 0){
                        1
                    } else {
                        0
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (faceFlag != 0){
                    showFaceHideOther()
                    code = CodeConfig.DIALOG_FACE_PAGE_CODE
                } else {
                    // With no camera, moves the check to the first enabled tab in the order
                    // password, QR code, staff number; that re-enters this listener with the new
                    // id. If none is enabled, the face button stays checked and the page does not
                    // change.
                    if (passwordAuth == true){
                        rbPassword?.isChecked = true
                    } else if(qrcodeAuth == true){
                        rbCode?.isChecked = true
                    } else if (staffAuth == true) {
                        rbNumber?.isChecked = true
                    }
                }
            } else if (i == R.id.rb_code_rz) { // 二维码
                Util.print("authenticaitonview的二维码checkbox选中")
                showCodeHideOther()
                code = CodeConfig.DIALOG_CODE_PAGE_CODE
            } else if (i == R.id.rb_number_rz) {
                Util.print("authenticaitonview的工号checkbox选中")
                showNumberHideOther()
                code = CodeConfig.DIALOG_NUMBER_PAGE_CODE
            }
        }

    }


    /**
     * Clears every tab, indicator line and page, so showOnePage can turn back on only the allowed
     * ones.
     */
    private fun hideAllPage() {
        if (visibility == VISIBLE) {
            rlPasswordLine?.visibility = GONE
            rlFaceLine?.visibility = GONE
            rlCodeLine?.visibility = GONE
            rlNumberLine?.visibility = GONE
            rbPassword?.visibility = GONE
            rbFace?.visibility = GONE
            rbCode?.visibility = GONE
            rbNumber?.visibility = GONE

            faceAuthenView?.visibility = GONE
            codeAuthenView?.visibility = GONE
            numberAuthenView?.visibility = GONE
            validationFailed?.visibility = GONE
            passwordAuthenView?.visibility = GONE
        }
    }

    private fun showNumberHideOther(){
        if (visibility == VISIBLE){

            // The staff-number input is cleared each time this page is entered.
            numberAuthenView?.cleanValue()

            // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the tab row
            // does not shift.
            binding.linePassword?.visibility = INVISIBLE
            binding.lineFace?.visibility = INVISIBLE
            binding.lineCode?.visibility = INVISIBLE
            binding.lineNumber?.visibility = VISIBLE

            passwordAuthenView?.visibility = GONE
            faceAuthenView?.visibility = GONE
            codeAuthenView?.visibility = GONE
            numberAuthenView?.visibility = VISIBLE
            validationFailed?.visibility = GONE
        }
    }

    private fun showCodeHideOther(){
        if (visibility == VISIBLE){
            binding.linePassword?.visibility = INVISIBLE
            binding.lineFace?.visibility = INVISIBLE
            binding.lineCode?.visibility = VISIBLE
            binding.lineNumber?.visibility = INVISIBLE

            passwordAuthenView?.visibility = GONE
            faceAuthenView?.visibility = GONE
            codeAuthenView?.visibility =VISIBLE
            numberAuthenView?.visibility = GONE
            validationFailed?.visibility = GONE
        }
    }

    private fun showFaceHideOther(){
        if (visibility == VISIBLE){
            // Entering the face page calls auth at once with empty account and password and type
            // "face". This happens on every entry, including a return from the failure page.
            auth?.invoke("", "", "face", action, meetingList)

            binding.linePassword?.visibility = INVISIBLE
            binding.lineFace?.visibility = VISIBLE
            binding.lineCode?.visibility = INVISIBLE
            binding.lineNumber?.visibility = INVISIBLE
            passwordAuthenView?.visibility = GONE
            faceAuthenView?.visibility = VISIBLE
            codeAuthenView?.visibility = GONE
            numberAuthenView?.visibility = GONE
            validationFailed?.visibility = GONE
        }
    }

    private fun showPasswordHideOther(){
        // Logs on every call, even when the view is hidden and nothing else happens.
        LogUtil.print("点我干啥")
        if (visibility == VISIBLE){
            passwordAuthenView?.cleanValue()

            binding.linePassword?.visibility = VISIBLE
            binding.lineFace?.visibility = INVISIBLE
            binding.lineCode?.visibility = INVISIBLE
            binding.lineNumber?.visibility = INVISIBLE
            passwordAuthenView?.visibility = VISIBLE
            faceAuthenView?.visibility = GONE
            codeAuthenView?.visibility = GONE
            numberAuthenView?.visibility = GONE
            validationFailed?.visibility = GONE
        }
    }

    private fun callbackResults() {
        // All four pages share one success callback, which tags each result with its type.
        passwordAuthenView?.onSuccessCallback(onSuccessCallBack)
        faceAuthenView?.onSuccessCallback(onSuccessCallBack)
        codeAuthenView?.onSuccessCallback(onSuccessCallBack)
        numberAuthenView?.onSuccessCallback(onSuccessCallBack)
        //有输入后重新计算延时关闭时间
        passwordAuthenView?.onChangeCallback {
            AutoOffTime()
        }

        // Lets the failure view send the user back to a page; each callback reuses the same show
        // helper as the tabs.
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

            }

        })
    }

    /**
     * A password result drops code and randomStr and sends only name and pass with type
     * "password".
     */
    var onSuccessCallBack : BaseAuthenticationView.onSuccessCallBack = object : BaseAuthenticationView.onSuccessCallBack {
        override fun acthenticationOnClick(name: String, pass: String, code: String, randomStr: String) {
            auth?.invoke(name, pass, "password", action, meetingList)
        }

        override fun pinOnclick(pin: String?) {
        }

        // Staff-number login sends the number as the account with an empty password.
        override fun numberOnclick(number: String) {
            auth?.invoke(number, "", "number", action, meetingList)
        }
    }

    /**
     * Does not check visibility or change the checked tab or the timer. It records the current
     * page code so the failure view can return there.
     */
    fun showFailHideOtherPage(msg: String) {
        validationFailed?.code = code
        validationFailed?.msg = msg
        validationFailed?.visibility = VISIBLE
        passwordAuthenView?.visibility = GONE
        faceAuthenView?.visibility = GONE
        codeAuthenView?.visibility = GONE
        numberAuthenView?.visibility = GONE
    }

    private fun findView() {
        rlPasswordLine = findViewById(R.id.rl_password_line)
        rlFaceLine = findViewById(R.id.rl_face_line)
        rlCodeLine = findViewById(R.id.rl_code_line)
        rlNumberLine = findViewById(R.id.rl_number_line)

        passwordAuthenView = findViewById(R.id.password_view)
        faceAuthenView = findViewById(R.id.face_view)
        codeAuthenView = findViewById(R.id.code_view)
        numberAuthenView = findViewById(R.id.number_view)

        rgPage = findViewById(R.id.rg_authentication)
        rbPassword = findViewById(R.id.rb_password_rz)
        rbFace = findViewById(R.id.rb_face_rz)
        rbCode = findViewById(R.id.rb_code_rz)
        rbNumber = findViewById(R.id.rb_number_rz)

        validationFailed = findViewById(R.id.validation_failed)
        imgBack = findViewById(R.id.img_back)



        // Passes the action held at construction time to each page.
        passwordAuthenView?.setAction(action)
        faceAuthenView?.setAction(action)
        numberAuthenView?.setAction(action)
        codeAuthenView?.setAction(action)
    }

    /**
     * 取值执行那个场景
     * password face code other
     */
     fun showOnePage(faceFlag: Boolean) {
         // Each tab and its line are shown only when its flag is exactly true; face also needs a
         // camera.
         if (passwordAuth == true) {
             rbPassword?.visibility = VISIBLE
             rlPasswordLine?.visibility = VISIBLE
         }
         if (faceAuth == true && faceFlag) {
             rbFace?.visibility = VISIBLE
             rlFaceLine?.visibility = VISIBLE
         }
         if (qrcodeAuth == true){
             rbCode?.visibility = VISIBLE
             rlCodeLine?.visibility = VISIBLE
         }
         if (staffAuth == true){
             rbNumber?.visibility = VISIBLE
             rlNumberLine?.visibility = VISIBLE
         }

         Util.print("authenticaitonview的showOnePage")
         // Example: defaultAuthType 3, no camera, passwordAuth false, qrcodeAuth true gives the QR
         // tab, the QR page and DIALOG_CODE_PAGE_CODE. Cases 0–2 call their show helper directly,
         // because setting an already checked button does not fire the listener.
         when (defaultAuthType) {
             0 ->{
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
             3 ->{
                 // Here only the radio button is checked; the face page itself is shown by the
                 // change listener.
                 if (faceFlag) {
                     rbFace?.isChecked = true
                     code = CodeConfig.DIALOG_FACE_PAGE_CODE
                 } else {
                     // Removes the face tab even if faceAuth allowed it, then falls back in the
                     // same order as the listener.
                     rbFace?.visibility = GONE
                     rlFaceLine?.visibility = GONE

                     if (passwordAuth == true){
                         rbPassword?.isChecked = true
                         showPasswordHideOther()
                         code = CodeConfig.DIALOG_PASSWORD_PAGE_CODE
                     } else if (qrcodeAuth == true){
                         rbCode?.isChecked = true
                         showCodeHideOther()
                         code = CodeConfig.DIALOG_CODE_PAGE_CODE
                     } else if (staffAuth == true){
                         rbNumber?.isChecked = true
                         showNumberHideOther()
                         code = CodeConfig.DIALOG_NUMBER_PAGE_CODE
                     }
                 }
            }
        }
    }

    /**
     * Forwards the string to the QR page, which displays it.
     */
    fun setQrCode(qrStr: String) {
        codeAuthenView?.setQrCode(qrStr)
    }

    /**
     * Detaches the tab listener and stops the timer; the view can still be shown again afterwards.
     */
    fun destroy() {
        Util.print("清除authenticaitonview的setOnCheckedChangeListener")
        rgPage?.setOnCheckedChangeListener(null)
        cancleDisposable()
    }

    /**
     * Every constructor stores the context and runs initView, so all children are found before any
     * public method is called.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initView()

    }

    constructor(context: Context) : super(context) {
        mContext = context
        initView()
    }

}
