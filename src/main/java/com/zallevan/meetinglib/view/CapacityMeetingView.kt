/*
 * Shows a meeting room card with the room name, current time, occupancy status and an optional
 * open-door button. Every constructor calls init, which inflates the binding, so every other
 * method relies on binding being set. Callers push state in through setTime, showName, show and
 * showOpenDoor. A tap on the button is forwarded to the OpenCallBack given through setCallBack or
 * the public property, and nothing happens while none is set.
 */
package com.zallevan.meetinglib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.databinding.ViewCapacityMeetingBinding
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.service.http.restful.result.CapacityData
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import io.reactivex.disposables.Disposable

class CapacityMeetingView : RelativeLayout {
    private lateinit var binding: ViewCapacityMeetingBinding
    var openCallBack: OpenCallBack? = null

    /**
     * Implemented by the host to react to the open button.
     */
    interface OpenCallBack {
        fun openDoor()
    }

    var timeDisable: Disposable? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    fun setCallBack(callBack: OpenCallBack) {
        this.openCallBack = callBack
    }

    private fun init() {
        binding =
            ViewCapacityMeetingBinding.inflate(LayoutInflater.from(context), this, true)
        // A TextView must be selected for marquee scrolling to run, if its layout enables marquee.
        binding.tvMeetingRoomName.isSelected = true

        binding.openBtn.setOnClickListener { openCallBack?.openDoor() }
    }

    fun setTime(time: Long) {
        binding.tvCurrent.text = TimeUtil.getHourMinute(time)
    }

    fun showOpenDoor(showOpenDoor: Boolean) {
        if (showOpenDoor) {
            binding.openBtn?.visibility = View.VISIBLE
        } else {
            binding.openBtn?.visibility = View.GONE
        }
    }

    fun showName(roomInfo: MeetingRoomInfo?) {
        Util.print("及占即用会议室显示会议室名字" + roomInfo?.roomCnName)
        // The language is read through the application context. "zh" shows the Chinese name and
        // "zh-rTW" the Taiwan name. Any other code, including "ja", shows the English name. A null
        // roomInfo sets null text.
        if (AppLanguageUtils.isZh(BaseApplication.getContext()))
            binding.tvMeetingRoomName.text = roomInfo?.roomCnName
        else if (AppLanguageUtils.isZhTw(BaseApplication.getContext())) {
            binding.tvMeetingRoomName.text = roomInfo?.roomTwName
        } else {
            binding.tvMeetingRoomName.text = roomInfo?.roomEnName
        }
    }

    fun show(data: CapacityData?) {
        // Occupied needs status 1 and infraredSwitch 1, and on hold needs status 2 and
        // infraredSwitch 1. Everything else shows free, including null data; for example, status 1
        // with infraredSwitch 0 is shown as free.
        if (data?.status == 1 && data.infraredSwitch == 1) {
            Util.print("及占即用会议室有人")
            binding.tvOnHold.visibility = GONE
            binding.tvTopLine.setBackgroundColor(resources.getColor(R.color.red))
            binding.tvIsStart.text = context.getString(R.string.using)
            binding.tvIsStart.setBackgroundResource(R.drawable.shape_is_using_capacity)
        } else if (data?.status == 2 && data.infraredSwitch == 1) {
            // The hold notice is visible only in this branch; the other two branches hide it
            // again.
            binding.tvOnHold.visibility = VISIBLE
            Util.print("及占即用会议室保留中")
            binding.tvTopLine.setBackgroundColor(resources.getColor(R.color.sign_or))
            binding.tvIsStart.text = context.getString(R.string.on_hold)
            binding.tvIsStart.setBackgroundResource(R.drawable.shape_on_hold_capacity)
        } else {
            binding.tvOnHold.visibility = GONE
            Util.print("及占即用会议室无人")
            binding.tvTopLine.setBackgroundColor(resources.getColor(R.color.scheduled_btn))
            binding.tvIsStart.text = context.getString(R.string.free)
            binding.tvIsStart.setBackgroundResource(R.drawable.shape_no_using_capacity)
        }
    }

    /**
     * Recolors only the room name and the clock; the status label keeps the colors that show sets.
     */
    fun setTextColor(primaryColor: Int) {
        binding.tvMeetingRoomName.setTextColor(primaryColor)
        binding.tvCurrent.setTextColor(primaryColor)
    }
}
