/*
 * Works like the number form but for a PIN. initView, run from every constructor, inflates the PIN
 * layout and finds the confirm button and field. On click it hands non-blank text to
 * onCallBack.pinOnclick, or shows a toast when the text is blank.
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

class PinAuthenView : BaseAuthenticationView {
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
        LayoutInflater.from(context).inflate(R.layout.view_pin_authentica, this, true)
        btConfirm = findViewById(R.id.btConfirm)
        etNumber = findViewById(R.id.etNumber)
        btConfirm?.setOnClickListener {
            if (StringUtil.isNotBlank(etNumber?.text.toString())) {
                onCallBack.pinOnclick(etNumber?.text.toString())
            } else {
                Util.sendToast(context.resources.getString(R.string.pin_no_null))
            }
        }
    }

    /**
     * Empties the field so a PIN from an earlier attempt is not shown when the view is used again.
     */
    fun cleanValue() {
        etNumber?.setText("")
    }

    /**
     * Only calls super, so visibility changes add no behaviour here.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }
}
