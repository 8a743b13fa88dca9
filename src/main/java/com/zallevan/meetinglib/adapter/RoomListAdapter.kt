/*
 * Shows meeting rooms in a RecyclerView and highlights at most one selected row. setDataList swaps
 * in a new list, clears the selection and redraws. onBindViewHolder colours each row by whether
 * its position equals isSelect, picks a room name for the app language and shows the room's
 * comma-separated path with slashes. Tapping a row records its position, redraws every row so the
 * old highlight clears, then passes that room to the registered OnItemClick.
 */
package com.zallevan.meetinglib.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.view.roomtree.MeetingRoomRoom

class RoomListAdapter : RecyclerView.Adapter<RoomListAdapter.MyViewHolder>() {

    var data: List<MeetingRoomRoom>? = null
    var listItemClick: OnItemClick? = null
    /**
     * -1 means no row is highlighted, because adapter positions start at 0 and never match it.
     */
    var isSelect: Int = -1
    var pathName: String? = null

    fun setDataList(list: List<MeetingRoomRoom>?,pathName: String?) {
        // The selection is reset because an old position would point at a different room in the
        // new list.
        isSelect = -1
        this.data = list
        this.pathName = pathName
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list shows zero rows.
        return data?.size ?: 0
    }

    fun setOnItemClick(onItemClick:OnItemClick){
        this.listItemClick = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.meeting_room_list_row, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Example: after row 2 is tapped, isSelect is 2, so only row 2 gets the selected
        // background, white text and white icon, and every other row gets black name text, grey
        // path text and the black icon.
        if (isSelect == position) {
            holder.view.background = BaseApplication.getContext()?.resources?.getDrawable(R.drawable.shape_bind_select)
            BaseApplication.getContext()?.resources?.getColor(R.color.white)?.let {
                holder.roomName.setTextColor(it)
                holder.tvPathName.setTextColor(it)
            }
            holder.imgMeeting.setImageDrawable(BaseApplication.getContext()?.getDrawable(R.drawable.meeting_room_white))
        } else {
            holder.view.background = BaseApplication.getContext()?.resources?.getDrawable(R.drawable.shape_bind_no_select)
            BaseApplication.getContext()?.resources?.getColor(R.color.text_black)?.let {
                holder.roomName.setTextColor(it)
            }
            BaseApplication.getContext()?.resources?.getColor(R.color.text_gary)?.let {
                holder.tvPathName.setTextColor(it)
            }
            holder.imgMeeting.setImageDrawable(BaseApplication.getContext()?.getDrawable(R.drawable.meeting_room_black))
        }
        // English and Traditional Chinese use their own name only when it is not blank, otherwise
        // they fall back to resourceNameCn; every other language uses resourceNameCn directly.
        if (AppLanguageUtils.isEn(BaseApplication.getContext())) {
            if(StringUtil.isNotBlank(data?.get(position)?.modelInstanceJson?.resourceNameEn)){
                holder.roomName.text = data?.get(position)?.modelInstanceJson?.resourceNameEn
            }else{
                holder.roomName.text = data?.get(position)?.modelInstanceJson?.resourceNameCn
            }
        } else if (AppLanguageUtils.isZhTw(BaseApplication.getContext())){
            if(StringUtil.isNotBlank(data?.get(position)?.modelInstanceJson?.resourceNameTw)){
                holder.roomName.text = data?.get(position)?.modelInstanceJson?.resourceNameTw
            }else{
                holder.roomName.text = data?.get(position)?.modelInstanceJson?.resourceNameCn
            }
        } else {
            holder.roomName.text = data?.get(position)?.modelInstanceJson?.resourceNameCn
        }
        // A path such as "Floor1,East" is shown as "Floor1/East"; a null path leaves the text
        // null.
        holder.tvPathName.text = data?.get(position)?.pathName?.replace(",","/")
        holder.view.setOnClickListener {
            // The position captured at bind time is stored, and the full redraw moves the
            // highlight to this row before the listener gets the room.
            isSelect = position
            notifyDataSetChanged()
            listItemClick?.onClick(data?.get(position))
        }
    }

    interface OnItemClick {
        fun onClick(get: MeetingRoomRoom?)
    }

    /**
     * Looks up the four row views once per inflated row so that binding can reuse them.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val roomName: TextView = itemView.findViewById(R.id.room_list_row_room_name)
        val tvPathName: TextView = itemView.findViewById(R.id.tvPathName)
        val view : RelativeLayout = itemView.findViewById(R.id.room_list_row_room_ll)
        val imgMeeting : ImageView = itemView.findViewById(R.id.imgMeeting)
    }
}
