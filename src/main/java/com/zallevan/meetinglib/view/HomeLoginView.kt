/*
 * A login view that shows one of three panels at a time: a server address panel, a user and
 * password panel, and a cloud code panel. A radio group switches between the cloud option, which
 * shows the code panel, and the local option, which shows the server panel. Confirming a server
 * address saves it through CommonRepository before calling onServer, showLogin opens the user and
 * password panel, and cancel goes back to the server panel. Text watchers keep each confirm button
 * enabled only while its fields hold non-blank text, and each click handler checks the text again
 * before passing it to the OnClick listener.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.activity.PanelView
import com.zallevan.meetinglib.databinding.ViewHomeLoginBinding
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util

class HomeLoginView : BaseView {
    /**
     * Nullable, and every callback is made with a safe call, so with no listener set a click does
     * nothing except that the server button still saves the URL.
     */
    private var mOnClick: OnClick? = null

    /**
     * Assigned in initView, which every constructor calls, so it is ready for all the other
     * methods once construction ends.
     */
    private lateinit var binding: ViewHomeLoginBinding

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Every callback gets the text as typed, without trimming. onServer has no argument because
     * the URL is already saved in CommonRepository when it is called.
     */
    interface OnClick {
        fun onServer()
        fun onLogin(userName: String, password: String)
        fun onCode(code: String)
    }

    fun setOnClick(onClick: OnClick?) {
        mOnClick = onClick
    }

    private fun initView() {
        binding = ViewHomeLoginBinding.inflate(LayoutInflater.from(context), this, true)
        // Fields are filled before any watcher is attached, so these setText calls trigger no
        // watcher. The button states below are set by hand for that reason, the login button
        // included, so prefilled user and password enable it at once.
        setData()
        if (StringUtil.isNotBlank(binding.etServerUrl.text.toString())) {
            binding.serverOkBtn.isEnabled = true
        } else {
            binding.serverOkBtn.isEnabled = false
        }
        // Starts disabled because setData never fills etCode, so the code field is always empty at
        // this point.
        binding.CloudOkBtn.isEnabled = false
        checkInputFields()

        // Only the typeface is set here. Neither panel is switched, so the panel shown first comes
        // from the layout.
        binding.rbCloudRz.setTypeface(null, Typeface.BOLD)

        // A tap on the background hides the soft keyboard.
        binding.mainRl.setOnClickListener {
            Util.hideKeyboard(binding.mainRl, context)
        }
        //端云则认证，本地认证切换
        binding.rgAuthentication.setOnCheckedChangeListener { group, i ->
            if (i == R.id.rb_cloud_rz) {
                // A checked id that matches neither option changes nothing. The typeface swap
                // keeps only the selected option bold.
                showCloudView()
                binding.rbCloudRz.setTypeface(null, Typeface.BOLD)
                binding.rbLocalRz.setTypeface(null, Typeface.NORMAL)
            } else if (i == R.id.rb_local_rz) {
                binding.rbCloudRz.setTypeface(null, Typeface.NORMAL)
                binding.rbLocalRz.setTypeface(null, Typeface.BOLD)
                showLocalView()
            }
        }
        // Enables the button only if the trimmed text is non-empty, so input such as "  " disables
        // it.
        binding.etServerUrl.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun afterTextChanged(p0: Editable?) {
                binding.serverOkBtn.isEnabled = p0?.toString()?.trim().isNullOrEmpty()
                    .not()
            }
        })
        //服务器地址
        binding.serverOkBtn.setOnClickListener {
            // The URL is saved untrimmed. It is saved before onServer is called, so the repository
            // already holds the new value when the listener runs.
            if (StringUtil.isNotBlank(binding.etServerUrl.text.toString())) {
                val urlStr = binding.etServerUrl.text.toString()
                CommonRepository.saveServerUrl(urlStr, context)
                mOnClick?.onServer()
            }
        }
        // The user and password watchers both call checkInputFields, so a change to either field
        // updates the login button.
        binding.etUser.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                checkInputFields()
            }
        })
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                checkInputFields()
            }
        })
        //登录
        binding.loginOkBtn.setOnClickListener {
            // Both fields must pass before onLogin is called. Otherwise the click does nothing.
            if (StringUtil.isNotBlank(binding.etUser.text.toString())) {
                if (StringUtil.isNotBlank(binding.etPassword.text.toString())) {
                    mOnClick?.onLogin(
                        binding.etUser.text.toString(),
                        binding.etPassword.text.toString()
                    )
                }
            }
        }
        // Reloads the saved URL, which drops any unsaved edit. That setText fires the URL watcher,
        // so serverOkBtn follows the reloaded text. The radio group and the underline views are
        // not touched.
        binding.cancelBtn.setOnClickListener {
            binding.etServerUrl.setText(CommonRepository.getServerUrlNoVsk(context))
            binding.CloudOkBtn.visibility = GONE
            binding.loginOkBtn.visibility = GONE
            binding.serverOkBtn.visibility = VISIBLE
            binding.cancelBtn.visibility = GONE
            binding.loginRl.visibility = GONE
            binding.serverRl.visibility = VISIBLE
            binding.codeRl.visibility = GONE
        }
        // Works the same way as the URL watcher: trimmed text that is non-empty enables
        // CloudOkBtn.
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun afterTextChanged(p0: Editable?) {
                binding.CloudOkBtn.isEnabled = p0?.toString()?.trim().isNullOrEmpty()
                    .not()
            }
        })
        // The code is passed on as typed.
        binding.CloudOkBtn.setOnClickListener {
            if (StringUtil.isNotBlank(binding.etCode.text.toString())) {
                mOnClick?.onCode(binding.etCode.text.toString())
            }
        }
    }

    /**
     * The button is enabled only if both trimmed fields are non-empty. For example, user "a" with
     * password " " leaves it disabled.
     */
    private fun checkInputFields() {
        binding.loginOkBtn.isEnabled =
            binding.etUser.text?.toString()?.trim().isNullOrEmpty().not() && binding.etPassword.text?.toString()?.trim()
                .isNullOrEmpty().not()
    }


    /**
     * The only public way to reach the user and password panel. The cancel button is visible only
     * there.
     */
    fun showLogin() {
        showLoginView()
    }

    private fun showLoginView() {
        binding.CloudOkBtn.visibility = GONE
        binding.loginOkBtn.visibility = VISIBLE
        binding.serverOkBtn.visibility = GONE
        binding.cancelBtn.visibility = VISIBLE
        binding.loginRl.visibility = VISIBLE
        binding.serverRl.visibility = GONE
        binding.codeRl.visibility = GONE
    }

    /**
     * Hides loginRl and cancelBtn, so switching radio options from the login panel also leaves it.
     */
    private fun showLocalView() {
        binding.CloudOkBtn.visibility = GONE
        binding.loginOkBtn.visibility = GONE
        binding.serverOkBtn.visibility = VISIBLE
        binding.cancelBtn.visibility = GONE
        binding.rlCloudLine.visibility = INVISIBLE
        binding.rlLocalLine.visibility = VISIBLE
        binding.serverRl.visibility = VISIBLE
        binding.loginRl.visibility = GONE
        binding.codeRl.visibility = GONE

    }

    /**
     * Shows only the code panel and its CloudOkBtn. Every other panel and button is hidden.
     */
    private fun showCloudView() {
        binding.CloudOkBtn.visibility = VISIBLE
        binding.loginOkBtn.visibility = GONE
        binding.serverOkBtn.visibility = GONE
        binding.cancelBtn.visibility = GONE
        binding.rlCloudLine.visibility = VISIBLE
        binding.rlLocalLine.visibility = INVISIBLE
        binding.serverRl.visibility = GONE
        binding.loginRl.visibility = GONE
        binding.codeRl.visibility = VISIBLE
    }

    /**
     * Loads the stored URL, user and password. When PanelView.isDebug() is true, fixed values
     * replace them. Called again after initView, the setText calls fire the watchers attached
     * there and refresh the button states.
     */
    fun setData() {
        binding.etServerUrl.setText(CommonRepository.getServerUrlNoVsk(context))
        binding.etUser.setText(CommonRepository.getLoginUser(context))
        binding.etPassword.setText(CommonRepository.getLoginPassWord(context))

        if (PanelView.isDebug()) {
            binding.etServerUrl.setText("http://server.example")
            binding.etUser.setText("admin@company.example")
            binding.etPassword.setText("PASSWORD_PLACEHOLDER")
        }
    }
}
