/*
 * A RecyclerView adapter that shows meetings as rows with a title, a host name and a time range,
 * all in one configurable text color. setDataList and clearData replace the whole list, and each
 * of them redraws every row, since no per-item updates exist. Until a list is set, the data stays
 * null and the adapter shows no rows.
 */
package com.zallevan.meetinglib.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.util.TimeUtil

class MeetingListAdapter : RecyclerView.Adapter<MeetingListAdapter.MyViewHolder>() {

    /**
     * Holds the caller's own list. Later changes the caller makes to that list show only after a
     * notify call.
     */
    private var dataList: MutableList<MeetingInfoEntity>? = null
    private var onItemListener: OnItemListener? = null
    /**
     * Applied to all three text fields of every row. It starts as white until setTextColor changes
     * it.
     */
    private var primaryColor: Int = Color.WHITE//条目文字颜色

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(BaseApplication.getContext())
        val view = inflater.inflate(R.layout.meeting_list_item, parent, false)
        return MyViewHolder(view)
    }

    fun setItemClickListen(onItemListener: OnItemListener) {
        this.onItemListener = onItemListener
    }

    fun setDataList(list: MutableList<MeetingInfoEntity>) {
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * Swaps in a new empty list rather than clearing the current one, so the list last given to
     * setDataList stays untouched.
     */
    fun clearData() {
        val list = ArrayList<MeetingInfoEntity>()
        dataList = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.meetingItemTitle.text =
            dataList?.get(position)?.meetingName
        holder.tvMeetingItemName.text =
            dataList?.get(position)?.hostName

        // An isLongState of exactly 1 shows both ends as full dates with times. Any other value,
        // or a missing entry, shows only hour-and-minute values joined by " - ". A missing start
        // or end time is passed to TimeUtil as 0.
        val isLong = (dataList?.get(position)?.isLongState == 1)
        if (isLong) {
            holder.tvMeetingItemTime.text = "${
                TimeUtil.getSimpleFullDateStrNoSec_(dataList?.get(position)?.startTime ?: 0)}-${
                TimeUtil.getSimpleFullDateStrNoSec_(dataList?.get(position)?.endTime ?: 0)
            }"
        } else {
            holder.tvMeetingItemTime.text = "${
                TimeUtil.getHourMinute(dataList?.get(position)?.startTime ?: 0)}" +
                    " - ${
                        TimeUtil.getHourMinute(dataList?.get(position)?.endTime ?: 0)}"
        }
        // The color is set on every bind because recycled holders keep the color from their last
        // bind.
        holder.meetingItemTitle.setTextColor(primaryColor)
        holder.tvMeetingItemName.setTextColor(primaryColor)
        holder.tvMeetingItemTime.setTextColor(primaryColor)
    }

    override fun getItemCount(): Int {
        // Returns zero before any list is set.
        return dataList?.size ?: 0
    }

    interface OnItemListener {
    }

    /**
     * Finds the three TextViews once per holder, so binding does not search the view tree again.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvMeetingItemTime: TextView = itemView.findViewById(R.id.tvMeetingItemTime)
        var tvMeetingItemName: TextView =  itemView.findViewById(R.id.tvMeetingItemName)
        var meetingItemTitle: TextView =  itemView.findViewById(R.id.meetingItemTitle)
    }


    /**
     * Does not notify the adapter, so rows already on screen keep the old color until they are
     * bound again.
     */
    fun setTextColor(primaryColor: Int) {
        this.primaryColor = primaryColor
    }
}
