/*
 * Shows a failure message and a go-back button on top of BaseAuthenticationView. The button
 * chooses which goBackCallBack method to call from the value of code at click time. The text view
 * is filled from msg each time the view becomes visible, so code and msg must be set before the
 * view is shown.
 */
package com.zallevan.meetinglib.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.zallevan.meetinglib.constants.CodeConfig
import com.zallevan.meetinglib.databinding.ViewValidationFailedBinding

/**
 * 验证失败页面
 */
@SuppressLint("SetTextI18n")
class ValidationFailedView : BaseAuthenticationView {

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?) : super(context) {
        initView()
    }

    private lateinit var binding: ViewValidationFailedBinding

    /**
     * Inflates the layout straight into this view and wires the button; every constructor calls
     * it, so binding is set before any listener can fire.
     */
    private fun initView() {
        binding = ViewValidationFailedBinding.inflate(LayoutInflater.from(context), this, true)
        binding.btGoBack.setOnClickListener {
            // A code that matches none of the five page constants, including null, makes the click
            // do nothing.
            when (code) {
                CodeConfig.DIALOG_PASSWORD_PAGE_CODE -> {
                    goBackCallBack?.passwordPage()
                }
                CodeConfig.DIALOG_FACE_PAGE_CODE -> {
                    goBackCallBack.facePage()
                }
                CodeConfig.DIALOG_CODE_PAGE_CODE -> {
                    goBackCallBack.codePage()
                }
                CodeConfig.DIALOG_NUMBER_PAGE_CODE -> {
                    goBackCallBack.numberPage()
                }
                CodeConfig.DIALOG_PIN_PAGE_CODE -> {
                    goBackCallBack.pingPage()
                }
            }
        }
    }

    /**
     * The message is copied only when this view or an ancestor turns VISIBLE, so a later change to
     * msg is not shown until the next time it becomes visible.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            binding.tvFailed.text = msg
        }
    }

    /**
     * Read by the go-back click handler to pick which page callback to run.
     */
    var code: Int? = null

    var msg: String? = null

}
