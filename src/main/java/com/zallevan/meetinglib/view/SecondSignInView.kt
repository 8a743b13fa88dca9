/*
 * Shows a meeting's name, time span and host next to a sign-in button, and forwards button presses
 * to an OnClick set through setOnClick. show fills the fields and makes the view visible, while
 * hide removes it from layout. The button does nothing until a listener is set.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zallevan.meetinglib.databinding.ViewSecondSignInBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.util.TimeUtil

class SecondSignInView : BaseView {
    private lateinit var binding: ViewSecondSignInBinding

    private var mOnClick: OnClick? = null

    /**
     * Returns this so the listener can be set while chaining, and a later call replaces the
     * earlier listener.
     */
    fun setOnClick(onClick: OnClick): SecondSignInView {
        this.mOnClick = onClick
        return this
    }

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
        binding = ViewSecondSignInBinding.inflate(LayoutInflater.from(context), this, true)
        binding.btSignIn.setOnClickListener {
            mOnClick?.onSignIn()
        }
    }

    fun show(meeting: MeetingInfoEntity) {
        visibility = VISIBLE
        binding.tvSecondMeetingName.text = meeting.meetingName
        // The start and end times each go through TimeUtil.getHourMinute and are joined with " -
        // ".
        binding.tvSecondMeetingTime.text = TimeUtil.getHourMinute(meeting.startTime) + " - " +
                TimeUtil.getHourMinute(meeting.endTime)
        binding.tvSecondMeetingUser.text = meeting.hostName
    }

    fun hide() {
        visibility = GONE
    }

    interface OnClick {
        fun onSignIn()
    }
}
