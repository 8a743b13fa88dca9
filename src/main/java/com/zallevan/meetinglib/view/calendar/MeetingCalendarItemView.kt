/*
 * Draws one meeting as a block in a day calendar and opens a detail popup when the block is
 * tapped. setMeetingInfo stores the meeting and a copy of the day it is drawn on, then
 * notifyMeetingContent inflates the layout once and refreshes the background, the text and the
 * click handler, in that order. showMeetingInfo clips the meeting to the shown day and uses the
 * remaining length to decide which text rows stay visible. The popup is built again from the
 * stored meeting on each tap that isn't closing an open popup, and setMeetingType supplies the
 * same type label to both the block and the popup.
 */
package com.zallevan.meetinglib.view.calendar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.ViewMeetingCalendarItemBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.repository.MeetingType
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import java.util.Calendar

class MeetingCalendarItemView : RelativeLayout {
    /**
     * Meeting being shown; while it is null only the background is refreshed.
     */
    private var meetingInfoEntity: MeetingInfoEntity? = null
    /**
     * Private copy of the displayed day. showMeetingInfo moves it to 23:59:59 of that day, and a
     * later refresh resets it to midnight of the same day, so repeated refreshes give the same
     * window.
     */
    private var currentDay: Calendar? = null
    /**
     * Holds the popup between taps so a second tap can close it; it is replaced each time a new
     * popup is built.
     */
    private var meetingInfoPopupWindow: PopupWindow? = null
    private lateinit var binding: ViewMeetingCalendarItemBinding

    /**
     * Each constructor inflates the layout at once, so the binding exists before setMeetingInfo is
     * first called.
     */
    constructor(context: Context) : super(context) {
        notifyMeetingContent()
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        notifyMeetingContent()
    }

    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int)
            : super(context, attributes, defStyleAttr) {
        notifyMeetingContent()
    }

    /**
     * Sets the meeting and its day together and redraws, so the clipping in showMeetingInfo always
     * uses the day that goes with this meeting.
     */
    fun setMeetingInfo(day: Calendar?, meetingInfoEntity: MeetingInfoEntity?) {
        this.meetingInfoEntity = meetingInfoEntity
        // Cloning keeps the caller's Calendar unchanged when showMeetingInfo resets its fields to
        // midnight.
        this.currentDay = day?.clone() as Calendar
        notifyMeetingContent()
    }


    /**
     * Inflates only on the first call, because a second inflate would attach another copy of the
     * layout to this view; the later steps read the binding and the stored meeting.
     */
    fun notifyMeetingContent() {

        if (!::binding.isInitialized) {
            binding = ViewMeetingCalendarItemBinding.inflate(LayoutInflater.from(context),this,true)
        }

        showBg()
        showMeetingInfo()
        itemClick()
    }

    /**
     * A tap on an open popup closes it; any other tap builds a new popup from the current meeting
     * and shows it.
     */
    private fun itemClick() {
        binding.layout_2.setOnClickListener {
            Util.print("点击会议：" + meetingInfoEntity?.meetingName)

            if (meetingInfoPopupWindow != null && meetingInfoPopupWindow!!.isShowing) {
                meetingInfoPopupWindow!!.dismiss()
                return@setOnClickListener
            } else {
                initMeetingInfoPopupWindow()
                var widthSpec = 0
                var heightSpec = 0
                if (meetingInfoPopupWindow?.contentView != null) {
                    if (meetingInfoPopupWindow?.width != null) {
                        widthSpec = Util.makeDropDownMeasureSpec(meetingInfoPopupWindow?.width!!)
                    }
                    if (meetingInfoPopupWindow?.height != null) {
                        heightSpec = Util.makeDropDownMeasureSpec(meetingInfoPopupWindow?.height!!)
                    }
                    meetingInfoPopupWindow?.contentView?.measure(widthSpec, heightSpec)
                }

                val x: Int = meetingInfoPopupWindow?.width!! / 2
                val y: Int = binding.meetingItemContent.width / 2
                // Shows the popup below the content block, with offsets of 20 pixels to the left
                // and 150 pixels up.
                meetingInfoPopupWindow?.showAsDropDown(binding.meetingItemContent, -20, -150)
                if (meetingInfoPopupWindow?.contentView != null) {
                    if (meetingInfoPopupWindow?.width != null) {
                        widthSpec = Util.makeDropDownMeasureSpec(meetingInfoPopupWindow?.width!!)
                    }
                    if (meetingInfoPopupWindow?.height != null) {
                        heightSpec = Util.makeDropDownMeasureSpec(meetingInfoPopupWindow?.height!!)
                    }
                    meetingInfoPopupWindow!!.contentView?.measure(widthSpec, heightSpec)
                }
                val top = it.height / 2
                meetingInfoPopupWindow?.height
            }
        }
    }

    /**
     * Builds the popup and fills its name, host, time and type fields from meetingInfoEntity as it
     * is at the moment of the tap.
     */
    private fun initMeetingInfoPopupWindow() {
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.meeting_popview_item, null, false)
        meetingInfoPopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        meetingInfoPopupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside touches are enabled and the popup is focusable, so a tap elsewhere can close it;
        // clipping is turned off so it can extend past the screen edges.
        meetingInfoPopupWindow?.isOutsideTouchable = true
        meetingInfoPopupWindow?.setClippingEnabled(false)

        meetingInfoPopupWindow?.isFocusable = true

        val name = contentView.findViewById<TextView>(R.id.tvMeetingItemName)
        val user = contentView.findViewById<TextView>(R.id.tvMeetingItemUser)
        val time = contentView.findViewById<TextView>(R.id.tvMeetingItemTime)
        val type = contentView.findViewById<TextView>(R.id.tvMeetingItemType)

        val meeting = meetingInfoEntity
        // The host name follows the app language: hostName for Chinese, hostNameEn for any other
        // language.
        if (AppLanguageUtils.isZh(context)) {
            user.text = meeting?.hostName
        } else {
            user.text = meeting?.hostNameEn
        }
        name.text = meeting?.meetingName
        // Meetings with isLongState 1 show full dates without seconds, and others show only hour
        // and minute; missing times fall back to 0.
        val isLongMeeting = (meetingInfoEntity?.isLongState == 1)
        if (isLongMeeting) {
            val startStr = TimeUtil.getSimpleFullDateStrNoSec(meeting?.startTime ?: 0L)
            val endStr = TimeUtil.getSimpleFullDateStrNoSec(meeting?.endTime ?: 0L)
            time.text = "$startStr - $endStr"
        } else {
            val startStr = TimeUtil.getHourMinute(meeting?.startTime ?: 0L)
            val endStr = TimeUtil.getHourMinute(meeting?.endTime ?: 0L)
            time.text = "$startStr - $endStr"
        }
        // A blank label hides the type row rather than leaving an empty line.
        val s = setMeetingType(meetingInfoEntity)
        if (StringUtil.isNotBlank(s)) {
            type.text = s
            type.visibility = VISIBLE
        } else {
            type.visibility = View.GONE
        }
    }

    /**
     * Meetings currently in progress get a separate background color from the others.
     */
    private fun showBg() {
        setBackgroundColor(resources.getColor(
                if (meetingInfoEntity?.isInMeeting == true)
                    R.color.time_bar_meeting_view_bg_current
                else
                    R.color.time_bar_meeting_view_bg))
    }

    /**
     * Fills the block's text and then picks one of four layouts from the part of the meeting that
     * falls on currentDay.
     */
    private fun showMeetingInfo() {
        val meetingInfoEntity = meetingInfoEntity
        if (meetingInfoEntity == null) return

        val isLongMeeting = meetingInfoEntity?.isLongState == 1
        if (isLongMeeting) {
            binding.meetingTimeTv?.setText(
                    TimeUtil.getSimpleFullDateStrNoSec_(this.meetingInfoEntity?.startTime!!)
                            + " - " + TimeUtil.getSimpleFullDateStrNoSec_(this.meetingInfoEntity?.endTime!!))
        } else {
            // Short meetings use the hour-minute strings already stored on the entity rather than
            // formatting start and end times.
            binding.meetingTimeTv?.setText("${meetingInfoEntity.meetingStartHM} - ${meetingInfoEntity.meetingEndHM}")
        }
        // The icon is hidden only when type is 0.
        if (this.meetingInfoEntity?.type == 0) {
            binding.meetingImg.visibility = View.GONE
        } else {
            binding.meetingImg.visibility = View.VISIBLE
        }

        val s = setMeetingType(this.meetingInfoEntity)
        if (StringUtil.isNotBlank(s)) {
            binding.firstMeetingType.text = s
            binding.firstMeetingType.visibility = VISIBLE
        } else {
            binding.firstMeetingType.visibility = View.GONE
        }


        binding.meetingHostTv?.setText(meetingInfoEntity.hostName)
        binding.meetingTitleTv?.setText(meetingInfoEntity.meetingName)

        // Without a day, the full meeting length is used.
        var duration: Long = meetingInfoEntity.endTime - meetingInfoEntity.startTime
        // Clip the meeting to the displayed day before measuring its length
        if (currentDay != null) {
            with(currentDay!!) { // this: Calendar
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                // Window runs from 00:00:00.000 of the day to 23:59:59.000 of that day.
                val start = timeInMillis
                add(Calendar.DAY_OF_YEAR, 1)
                add(Calendar.SECOND, -1)
                val end = timeInMillis
                // A meeting from 22:00 until 02:00 the next day is clipped to 22:00 through
                // 23:59:59, which gives 1 h 59 min 59 s, so it gets the full layout.
                duration = Math.min(meetingInfoEntity.endTime, end) - Math.max(meetingInfoEntity.startTime, start)
            }
        }

        Util.print("会议时间长度：" + duration)

        // Thresholds are 3,600,000 ms (one hour) for time, host and title; 1,800,000 ms for host
        // and title; 900,000 ms for the title only; anything shorter hides all three.
        if (duration >= 1000 * 60 * 60) {
            Util.print("会议view最大模式，显示完整信息")
            binding.meetingTimeTv?.let { it.visibility = View.VISIBLE }
            binding.meetingHostTv?.let { it.visibility = View.VISIBLE }
            binding.meetingTitleRl?.let { it.visibility = View.VISIBLE }
        } else if (duration >= 1000 * 60 * 30) {
            Util.print("会议view中等模式，不显示时间信息")
            binding.meetingTimeTv?.let { it.visibility = View.GONE }
            binding.meetingHostTv?.let { it.visibility = View.VISIBLE }
            binding.meetingTitleRl?.let { it.visibility = View.VISIBLE }
        } else if (duration >= 1000 * 60 * 15) {
            Util.print("会议view最小模式，只显示标题信息")
            binding.meetingTimeTv?.let { it.visibility = View.GONE }
            binding.meetingHostTv?.let { it.visibility = View.GONE }
            binding.meetingTitleRl?.let { it.visibility = View.VISIBLE }
        } else {
            Util.print("会议view迷你模式，啥都不显示")
            binding.meetingTimeTv?.let { it.visibility = View.GONE }
            binding.meetingHostTv?.let { it.visibility = View.GONE }
            binding.meetingTitleRl?.let { it.visibility = View.GONE }
        }
    }

    /**
     * Builds the type label from bookType and returns an empty string when no type matches or the
     * meeting is null.
     */
    private fun setMeetingType(meetingInfoEntity: MeetingInfoEntity?): String {
        var s = ""
        val bookType: Int? = meetingInfoEntity?.bookType
        if (bookType == 0) {
            // Plain meetings carry no type label
        } else if (bookType == MeetingType.VIDEO.value) {
            s = context.resources.getString(R.string.meeting_type_video)
            if(meetingInfoEntity?.hasTeams==1){
                s=s+"/"+ context.resources.getString(R.string.meeting_type_teams)
            }
            if(meetingInfoEntity?.hasZoom==1){
                s=s+"/"+ context.resources.getString(R.string.meeting_type_zoom)
            }
            if(meetingInfoEntity?.hasTencent==1){
                s=s+"/"+ context.resources.getString(R.string.meeting_type_tencent)
            }
            if(meetingInfoEntity?.hasFeiShu==1){
                s=s+"/"+ context.resources.getString(R.string.meeting_type_feishu)
            }
        } else if (bookType == MeetingType.ZOOM.value) {
            s = context.resources.getString(R.string.meeting_type_zoom)
        } else if (bookType == MeetingType.WEBEX.value) {
            s = context.resources.getString(R.string.meeting_type_webex)
        } else if (bookType == MeetingType.TENCENT.value) {
            s = context.resources.getString(R.string.meeting_type_tencent)
        } else if (bookType == MeetingType.TEAMS.value) {
            s = context.resources.getString(R.string.meeting_type_teams)
        } else if (bookType == MeetingType.FEISHU.value) {
            s = context.resources.getString(R.string.meeting_type_feishu)
        } else if (bookType == MeetingType.QIWEI.value) {
            s = context.resources.getString(R.string.meeting_type_qiwei)
        }
        return s
    }
}
