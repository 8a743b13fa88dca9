/*
 * Shows a maintenance screen whose button reports confirmation through an optional OnClick
 * listener. Every constructor inflates the layout and wires the clicks; setOnClick may be called
 * at any time afterwards, because each click reads the listener when it happens.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zallevan.meetinglib.databinding.ViewMeetingMaintainBinding
import com.zallevan.meetinglib.util.Util

class MeetingMaintainView : BaseView {
    private lateinit var binding : ViewMeetingMaintainBinding
    private var mOnClick: OnClick? = null

    /**
     * Returns this so the call can be chained after construction; passing null makes the button
     * click do nothing.
     */
    fun setOnClick(onClick: OnClick?): MeetingMaintainView {
        this.mOnClick = onClick
        return this
    }

    interface OnClick {
        fun onConfirm()
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

     private fun initView() {
        val inflater = LayoutInflater.from(context)
        binding = ViewMeetingMaintainBinding.inflate(inflater, this, true)
         binding.btResumeUse.setOnClickListener { mOnClick?.onConfirm() }
         binding.rlMaintain.setOnClickListener { Util.hideKeyboard(context) }
    }
}
