/*
 * Collects a number in a text field and, when the confirm button is pressed, passes the non-blank
 * text to onCallBack.numberOnclick, which comes from BaseAuthenticationView, or shows a toast if
 * the text is blank. Every constructor calls initView, so the views and the click handler exist as
 * soon as the view is built, and cleanValue empties the field for reuse.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.zallevan.meetinglib.R
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util

class NumberAuthenView : BaseAuthenticationView {
    private var btConfirm: Button? = null
    private var etNumber: EditText? = null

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
        LayoutInflater.from(context).inflate(R.layout.view_number_authentica, this, true)
        btConfirm = findViewById(R.id.btConfirm)
        etNumber = findViewById(R.id.etNumber)
        btConfirm?.setOnClickListener {
            // Blank input, such as only spaces, never reaches the callback, and non-blank text is
            // passed on exactly as typed, without trimming.
            if (StringUtil.isNotBlank(etNumber?.text.toString())) {
                onCallBack.numberOnclick(etNumber?.text.toString())
            } else {
                Util.sendToast(context.resources.getString(R.string.number_no_null))
            }
        }
    }

    fun cleanValue() {
        etNumber?.setText("")
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }
}
