/*
 * Bottom settings bar: SetView inflates its layout once during construction, wires every button to
 * the OnClick listener, and leaves recoloring and visibility to two public calls. setTextColor
 * tints texts and icons from a PanelStyleEntity and picks a contrasting background. setShow
 * decides which buttons appear from its two flags and from MeetingStatusHelper values. Click
 * handlers read mOnClick only when tapped, so setOnClick may come before or after the other calls,
 * and taps with no listener set are ignored.
 */
package com.zallevan.meetinglib.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.ViewSetBelowBinding
import com.zallevan.meetinglib.db.dto.PanelStyleEntity
import com.zallevan.meetinglib.util.Util

@SuppressLint("ViewConstructor")
class SetView : BaseView {
    private lateinit var binding: ViewSetBelowBinding
    /**
     * Every handler in setClick reads this at click time. It stays null until setOnClick is
     * called, so earlier taps do nothing.
     */
    private var mOnClick: OnClick? = null
    private var showOpenDoor = false
    private var meetingRemind = false

    /**
     * Replaces any previous listener and returns this so the call can be chained.
     */
    fun setOnClick(onClick: OnClick): SetView {
        mOnClick = onClick
        return this
    }

    /**
     * 设置文字颜色
     */
    fun setTextColor(panelStyleEntity: PanelStyleEntity?) {
        Util.print("设置字体颜色更换图标" + panelStyleEntity?.primaryColor)
        //设置文字颜色
        panelStyleEntity?.also { entity ->
            val color = entity.primaryColor
            binding.tvSetting.setTextColor(color)
            binding.tvRemind.setTextColor(color)
            binding.tvOpenDoor.setTextColor(color)
            binding.tvDetails.setTextColor(color)
            binding.tvTime.setTextColor(color)
            binding.tvBz.setTextColor(color)
            binding.tvJy.setTextColor(color)
            binding.Tvfg.setTextColor(color)
            binding.Tvfg1.setTextColor(color)
            //修改图片颜色
            binding.imgSetting.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            binding.imgRemind.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            binding.imgOpenDoor.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            binding.imgDetails.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            binding.imgTime.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        //根据主色调修改背景
        if (panelStyleEntity?.primaryColor == Color.WHITE) {
            binding.rlBg.setBackgroundColor(resources.getColor(R.color.bg_black))
        } else {
            binding.rlBg.setBackgroundColor(resources.getColor(R.color.bg_white))
        }
    }

    /**
     * 设置展示门锁和提醒
     */
    fun setShow(showOpenDoor: Boolean, meetingRemind: Boolean) {
        this.showOpenDoor = showOpenDoor
        this.meetingRemind = meetingRemind
        // 是否显示一键开门
        val showLock = MeetingStatusHelper.meetingLock == 1 && MeetingStatusHelper.isShowLockButton()
        // 关于、设备维修按钮不展示，并且开门不可用时，隐藏布局
        if (!showLock
            && MeetingStatusHelper.showDeviceRecoverBtn == 0
            && MeetingStatusHelper.showDeviceRepairBtn == 0
            && MeetingStatusHelper.showMeetingRoomMaintainBtn == 0
            && MeetingStatusHelper.showSettingBtn == 0
        ) {
            binding.rlSet.visibility = View.GONE
        } else {
            binding.rlSet.visibility = View.VISIBLE
        }

        // 一键开门显示
        if (showOpenDoor) {
            binding.rlOpenDoor.visibility = View.VISIBLE
        } else {
            binding.rlOpenDoor.visibility = View.GONE
        }
        if (meetingRemind) {
            binding.rlRemind?.visibility = View.VISIBLE
        } else {
            binding.rlRemind?.visibility = View.GONE
        }
        // 日历显示
        if (MeetingStatusHelper.showCalendarBtn == 1) {
            binding.rlTime?.visibility = View.VISIBLE
        } else {
            binding.rlTime?.visibility = View.GONE
        }
        //详情显示
        if (MeetingStatusHelper.showMeetingRoomDetailBtn == 1) {
            binding.rlDetails?.visibility = View.VISIBLE
        } else {
            binding.rlDetails?.visibility = View.GONE
        }
    }

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init()
    }

    /**
     * Every constructor calls this. binding must be assigned before setClick runs, because
     * setClick reads the lateinit binding.
     */
    private fun init() {
        // attachToRoot true makes the inflated layout a child of this view.
        binding = ViewSetBelowBinding.inflate(LayoutInflater.from(context), this, true)
        setClick()
    }


    private fun setClick() {
        // Each style tap passes a fixed key to setStyle: standard, simplicity, retro or retro1.
        binding.tvBz.setOnClickListener {
            mOnClick?.setStyle("standard")
        }
        binding.tvJy.setOnClickListener {
            mOnClick?.setStyle("simplicity")
        }
        binding.Tvfg.setOnClickListener {
            mOnClick?.setStyle("retro")
        }
        binding.Tvfg1.setOnClickListener {
            mOnClick?.setStyle("retro1")
        }

        // Passes rlSet itself to the listener along with the tap.
        binding.rlSet.setOnClickListener {
            mOnClick?.setPopupWindow(binding.rlSet)
        }
        binding.rlRemind.setOnClickListener {
            mOnClick?.remind()
        }
        binding.rlOpenDoor.setOnClickListener {
            mOnClick?.openDoor()
        }
        binding.rlDetails.setOnClickListener {
            mOnClick?.details()
        }
        binding.rlTime.setOnClickListener {
            mOnClick?.schedule()
        }
    }

    /**
     * The host implements this to handle taps. Each method is called from exactly one button
     * handler in setClick.
     */
    interface OnClick {
        fun remind()
        fun openDoor()
        fun details()
        fun schedule()
        fun setPopupWindow(view: View)
        fun setStyle(style: String)
    }
}
