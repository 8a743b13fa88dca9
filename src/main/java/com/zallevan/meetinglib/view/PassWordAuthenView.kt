/*
 * Username and password login form with an optional image code. When the stored code type is "1",
 * initCode makes a random string and loads the matching code image. The login button later sends
 * both fields, the typed code and that string to onCallBack. A remember checkbox, seeded from
 * CommonRepository, decides whether the username is stored after each submitted login, and
 * rememberAccount puts the stored name back into the field.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.activity.PanelView
import com.zallevan.meetinglib.databinding.ViewPasswordAuthenticaBinding
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.util.PicassoUtil
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util

class PassWordAuthenView : BaseAuthenticationView {

    private lateinit var binding: ViewPasswordAuthenticaBinding
    private var randomStr: String? = null
    private var isRemember = false

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        binding = ViewPasswordAuthenticaBinding.inflate(LayoutInflater.from(context), this, true)
        binding.checkBox.isChecked = CommonRepository.getRememberAccount(context)
        // isRemember mirrors the checkbox so the login handler need not read the widget, and the
        // listener below keeps both it and the stored setting in step.
        isRemember = CommonRepository.getRememberAccount(context)
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                isRemember = true
                CommonRepository.isRememberAccount(context, true)
            } else {
                isRemember = false
                CommonRepository.isRememberAccount(context, false)
            }
        }
        binding.loginUserDel.setOnClickListener {
            binding.etUserName.text.clear()
        }
        binding.btLogin.setOnClickListener {
            // Without a callback, nothing is validated or saved, and only the print below runs.
            if (onCallBack != null) {
                if (StringUtil.isBlank(binding.etUserName.text.toString())) {
                    Util.sendToast(resources.getString(R.string.user_pw_empty))
                    return@setOnClickListener
                }
                if (StringUtil.isBlank(binding.etPassword.text.toString())) {
                    Util.sendToast(resources.getString(R.string.user_pw_empty))
                    return@setOnClickListener
                }
                // If initCode never ran or the code type is not "1", randomStr is still null and
                // an empty string is sent in its place.
                onCallBack?.acthenticationOnClick(
                    binding.etUserName.text.toString(),
                    binding.etPassword.text.toString(),
                    binding.codeText.text.toString(),
                    randomStr ?: ""
                )
                // Runs after the callback whatever its outcome. Unchecked saves an empty name,
                // which rememberAccount treats as blank, so the field is left alone.
                if (isRemember) {
                    CommonRepository.saveLoginAccount(
                        context,
                        binding.etUserName.text.toString()
                    )
                } else {
                    CommonRepository.saveLoginAccount(
                        context,
                        ""
                    )
                }
            }
            Util.print("action$action")
        }
    }

    fun initCode() {
        if (CommonRepository.getCodeType(context) == "1") {
            // A 20-character string is appended to the server URL after "code?randomStr=", so the
            // image request and the later login carry the same string.
            randomStr = StringUtil.generateRandomNumberString(20)
            PicassoUtil.displayImage(
                binding.codeImg,
                CommonRepository.getServerUrl(context) + "code?randomStr=" + randomStr
            )
            LogUtil.print("生成验证码：$randomStr")
        }
    }

    fun cleanValue() {
        binding.etPassword.setText("")
        binding.etUserName.setText("")
        // When PanelView.isDebug() returns true, the just-cleared fields are filled with fixed
        // values.
        if (PanelView.isDebug()) {
            binding.etUserName.setText("admin@company.example")
            binding.etPassword.setText("PASSWORD_PLACEHOLDER")
        }
    }

    fun rememberAccount() {
        if (StringUtil.isNotBlank(CommonRepository.getLoginAccount(context))) {
            binding.etUserName.setText(CommonRepository.getLoginAccount(context))
        }
    }
}
