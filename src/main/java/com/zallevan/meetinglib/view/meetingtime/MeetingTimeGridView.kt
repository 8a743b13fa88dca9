/*
 * Shows one day as a horizontally scrolled grid of 15-minute blocks and lets the user pick a free
 * time range. showViewByDay drives it: it clears the grid, builds columns of four
 * MeetingTimeItemView blocks from midnight to the next midnight, starts an asynchronous fetch of
 * that day's meetings, and marks holiday and outside-opening-hours blocks. When the fetch returns,
 * showBusyTimes flags the blocks covered by meetings. Taps go to onClickItemView, which grows,
 * shrinks or clears a contiguous checked range. The range is kept in the blocks' hasCheck flags
 * and the startTime/endTime fields and is reported through OnClick.
 */
package com.zallevan.meetinglib.view.meetingtime

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.ViewMeetingTimeGridBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.http.restful.result.MeetingResult
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import java.text.SimpleDateFormat
import java.util.Calendar

class MeetingTimeGridView : RelativeLayout {
    private lateinit var binding: ViewMeetingTimeGridBinding

    /**
     * Four 15-minute blocks per column make each column one hour, so a 24-hour day yields 24
     * columns and 96 blocks, indices 0 to 95.
     */
    private val ROWS_COUNT=4// 每列显示多少个时间块
    private val STEP_MINUTE=15// 步进多少分钟，一个TimeItemView对应的时间
    private var mOnClick:OnClick?=null

    constructor(context: Context?) : super(context){
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context,attrs){
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init()
    }

    fun setOnClick(onClick: OnClick?):MeetingTimeGridView{
        mOnClick=onClick
        return this
    }

    /**
     * onBusyTime gets the meeting of a tapped busy block. onFreeTime gets the current selection in
     * epoch milliseconds, and gets both values null after the selection is cleared by tapping its
     * first block.
     */
    interface OnClick{
        fun onBusyTime(meetingInfoEntity: MeetingInfoEntity?,itemView:MeetingTimeItemView)
        fun onFreeTime(startTime: Long?, endTime: Long?)
    }

    /**
     * 会议列表，加载数据时储存。
     */
    var meetings: List<MeetingInfoEntity>? = null

    /**
     * initTime sets these to 00:00:00.000 of the shown day and to the following midnight, and
     * blocks are generated while before endCalendar.
     */
    var startCalendar: Calendar = Calendar.getInstance()
    var endCalendar: Calendar = Calendar.getInstance()
    /**
     * Blocks in time order; a block's index equals its position here, which the click and marking
     * code rely on.
     */
    var itemViews = arrayListOf<MeetingTimeItemView>()

    var checkStartItemView: MeetingTimeItemView? = null
    /**
     * Index of the highest checked block found by the latest scan in onClickItemView.
     */
    var checkIndex = -1
    /**
     * Incremented on each loadData call, so only the newest request's response is applied.
     */
    private var loadSeq = 0

    /**
     * Stores the list and marks busy blocks; a null list is stored but no marking is done.
     */
    fun setMeetingList(meetings: List<MeetingInfoEntity>?) {
        this.meetings = meetings
        if (meetings != null) {
            showBusyTimes(meetings)
        }
    }

    private fun init() {
        binding= ViewMeetingTimeGridBinding.inflate(LayoutInflater.from(context),this,true)
    }

    //是否显示当前时间
    fun showViewByDay(day: Calendar, showCurrent: Boolean) {
        // clearAll must run before initTime: it resets the index counter i, so new blocks are
        // numbered from 0, and it empties itemViews and the container.
        clearAll()
        initTime(day)
        // The fetch is asynchronous, so busy marks arrive after the holiday and opening-hour marks
        // below. onClickItemView checks hasBusy before isOutTime, so a busy block still reports
        // its meeting.
        loadData(day)
        showCurrent(showCurrent)
        // Unless the holiday state is 1, any holiday entry whose day string equals this date marks
        // every block out of time.
        if (MeetingStatusHelper.getHolidayStateInt() != 1){
            MeetingStatusHelper.getSysHolidayDetails()?.forEach {
                val date = it?.day ?: ""
                if (date == TimeUtil.getDateStr(day.time.time)){
                    showRestDay()
                }
            }
        }

        if (StringUtil.isNotBlank(MeetingStatusHelper.openStartTime)){
            showOpenTime(day)
        }
        if (StringUtil.isNotBlank(MeetingStatusHelper.openEndTime)){
            showEndTime(day)
        }
    }

    /**
     * 会议室结束使用时间
     */
    private fun showEndTime(day: Calendar) {
        // openCal is the shown day with the configured HH:mm; under the default lenient Calendar,
        // a "24:00" value rolls over to the next midnight.
        val openCal = day.clone() as Calendar
        val str: String? = MeetingStatusHelper.openEndTime
        val h = str?.split(":")!!
        openCal.set(Calendar.HOUR_OF_DAY, h[0].toInt())
        openCal.set(Calendar.MINUTE, h[1].toInt())

        Util.print("<<<<<<<<<>>>>>>>>>>>start:"+TimeUtil.getSimpleFullDateStrNoSec_(day.time.time))

        // The last block whose inclusive [start, start+15min] range holds the end time wins, so an
        // end on a boundary picks the later block: "18:00" matches blocks 71 and 72 and gives 72,
        // marking 72 to 95 out. With no match the index stays 0 and every block is marked out.
        var endIndex = 0
        for (i in itemViews.indices) {
            if (itemViews[i].startCal.time.time <= openCal.time.time && openCal.time.time <= itemViews[i].startCal.time.time + 15*60*1000) {
                endIndex = i
            }
        }

        // "24:00" would match block 95 (23:45 to 24:00) and mark it out; forcing the size leaves
        // every block open.
        if ("24:00" == MeetingStatusHelper.openEndTime) {
            endIndex = itemViews.size
        }

        for (i in endIndex until itemViews.size) {
            itemViews[i].isOutTime=true
        }
    }

    /**
     * 会议室开始使用时间
     */
    private fun showOpenTime(day: Calendar) {
        val openCal = day.clone() as Calendar
        val str: String? = MeetingStatusHelper.openStartTime
        val h = str?.split(":")!!
        openCal.set(Calendar.HOUR_OF_DAY, h[0].toInt())
        openCal.set(Calendar.MINUTE, h[1].toInt())

        Util.print("<<<<<<<<<>>>>>>>>>>>start:"+TimeUtil.getSimpleFullDateStrNoSec_(day.time.time))

        // Same boundary rule as the end time: "08:00" matches blocks 31 and 32 and gives 32, so
        // blocks 0 to 31 (before 08:00) are marked out. With no match nothing is marked.
        var startIndex = 0
        for (i in itemViews.indices) {
            if (itemViews[i].startCal.time.time <= openCal.time.time && openCal.time.time <= itemViews[i].startCal.time.time + 15*60*1000) {
                startIndex = i
            }
        }

        for (i in 0 until startIndex) {
            itemViews[i].isOutTime=true
        }
    }

    /**
     * 滚动到当前时间所在的小时
     */
    fun showCurrent(showCurrent:Boolean) {
        if (showCurrent){
            val h = TimeUtil.getHour(System.currentTimeMillis())
            // The offset is the current hour times custom_time_size; at 14:20 it is 14 times that
            // size. post runs the scroll on a later message-queue turn, after the columns just
            // added can be laid out.
            val currentX = h.toInt() * resources.getDimension(R.dimen.custom_time_size).toInt()
            post {
                binding.scrollView.scrollTo(currentX, 0)
            }
        }
    }

    private fun clearAll(){
        itemViews.clear()
        binding.container.removeAllViews()
        checkList?.clear()
        i = 0
        check = false
    }

    /**
     * 获取需要渲染的数据
     */
    private fun loadData(day: Calendar) {
        val roomId = CommonRepository.getRoomId(context)
        // Capturing seq lets the callback drop responses from earlier days once a newer load has
        // started.
        val seq = ++loadSeq
        RestService.getInstance().getDayMeetingInfo(roomId, TimeUtil.getDateString(day.time.time), {
            if (seq != loadSeq) return@getDayMeetingInfo
            val meetingList: List<MeetingResult.Meeting>? = it?.data
            val meetingInfoEntities = mutableListOf<MeetingInfoEntity>()

            // A failure while converting or marking is printed and swallowed, so the grid keeps
            // only the marks set before it.
            try {
                meetingList?.forEach { meeting ->
                    meetingInfoEntities.add(MeetingInfoEntity(meeting))
                }
                setMeetingList(meetingInfoEntities)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, {
            Util.sendFailToast("网络异常")
        })
    }

    /**
     * For any time on a day, start becomes 00:00 of that day and end becomes 23:59 plus one
     * minute, i.e. the next day's 00:00. The half-open range therefore covers exactly that day.
     */
    fun initTime(cal: Calendar) {
        startCalendar = cal.clone() as Calendar
        startCalendar.set(Calendar.SECOND, 0)
        startCalendar.set(Calendar.MILLISECOND, 0)
        endCalendar = startCalendar.clone() as Calendar
        startCalendar.set(Calendar.HOUR_OF_DAY, 0)
        startCalendar.set(Calendar.MINUTE, 0)
        endCalendar.set(Calendar.HOUR_OF_DAY, 23)
        endCalendar.set(Calendar.MINUTE, 59)
        endCalendar.add(Calendar.MINUTE, 1)
        Util.print("设置timebar日期：" + SimpleDateFormat().format(startCalendar.getTimeInMillis())
                + " <-> " + SimpleDateFormat().format(endCalendar.getTimeInMillis())
        )
        addItemViews()
    }

    /**
     * Running block index shared across columns, so indices run 0 to 95 over the day; clearAll
     * resets it.
     */
    var i = 0
    private fun addItemViews() {
        val cal = startCalendar.clone() as Calendar
        // Each outer pass adds one column with a header view and up to ROWS_COUNT blocks. The
        // inner check stops a partial last column if the range is not a whole number of hours.
        while (cal.before(endCalendar)) {
            val container = LinearLayout(context)
            val containerLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
            container.layoutParams = containerLp
            container.orientation = LinearLayout.VERTICAL
            binding.container.addView(container)

            val topItemView = buildTopTimeView(cal.clone() as Calendar)
            container.addView(topItemView)


            for (row in 0 until ROWS_COUNT) {
                if (!cal.before(endCalendar)) break
                val view = buildTimeView(cal.clone() as Calendar, i)
                i++
                itemViews.add(view)
                container.addView(view)
                cal.add(Calendar.MINUTE, STEP_MINUTE)
            }
        }
    }

    private fun buildTimeView(cal: Calendar, index: Int): MeetingTimeItemView {
        val view = MeetingTimeItemView(context, cal, index, this)
        view.setOnClickListener { view ->
            onClickItemView(view as MeetingTimeItemView)
        }
        return view
    }

    private fun buildTopTimeView(cal: Calendar): MeetingTimeTopItemView {
        return MeetingTimeTopItemView(
                context, cal, this)
    }



    /**
     * Indices of checked blocks in ascending order, because the scan walks itemViews in order;
     * checkList[0] is the selection start.
     */
    var checkList: ArrayList<Int>? = null
    /**
     * True while a selection exists; cleared when the first selected block is tapped or the grid
     * is cleared.
     */
    var check = false
    /**
     * Selection bounds in epoch milliseconds, passed to OnClick.onFreeTime.
     */
    var endTime: Long? = null
    var startTime: Long? = null

    /**
     * The selection is kept as a contiguous run of checked blocks from checkList[0] to checkIndex.
     * The four branches below are separate ifs, but their conditions are disjoint, so at most one
     * applies to a tap. Tapping the last block of a multi-block range matches none and just
     * reports the unchanged range.
     */
    fun onClickItemView(itemView: MeetingTimeItemView) {
        Util.print(itemView.index.toString())
        if (itemView.hasBusy) {
            mOnClick?.onBusyTime(itemView.meetingInfoEntity,itemView)
            Util.print("会议信息：" + itemView.meetingInfoEntity?.meetingName)
            return
        }

        if (itemView.isOutTime) {
            Util.print("过时间了")
            return
        }
        // The flags are rescanned on each tap: checkIndex ends at the highest checked index, and
        // check turns true if any block is checked.
        checkList = ArrayList()


        for (i in itemViews.indices) {
            if (itemViews[i].hasCheck) {
                checkIndex = i
                check = true
                checkList?.add(i)
            }
        }
        if (check) {
            // Tapping inside the range shrinks it to end at the tapped block. For range 40..44,
            // tapping 42 unchecks 44 and 43 and sets the end to block 42's start plus 15 minutes.
            if (itemView.index < checkIndex && itemView.index > checkList!![0]) {
                for (i in 0 until checkIndex - itemView.index) {
                    itemViews[checkIndex - i].hasCheck = false

                }
                endTime = itemView.startCal.time.time +  15*60L * 1000L
                Util.print("startTime:$startTime")
                Util.print("endTime:$endTime")
            }
            // Tapping the first block clears the whole selection and reports null bounds.
            if (itemView.index == checkList!![0]) {
                for (i in 0 until checkList!!.size) {
                    itemViews[checkList!![i]].hasCheck = false
                }
                check = false
                endTime = null
                startTime = null
                Util.print("startTime:$startTime")
                Util.print("endTime:$endTime")
            }
            // Tapping before the range replaces it with the single tapped block.
            if (itemView.index < checkList!![0]) {
                itemView.hasCheck = true
                for (i in 0 until checkList!!.size) {
                    itemViews[checkList!![i]].hasCheck = false
                }
                startTime = itemView.startCal.time.time
                endTime = itemView.startCal.time.time + 1000L*60L*15L
                Util.print("startTime:$startTime")
                Util.print("endTime:$endTime")
            }
            // Tapping after the range extends it unless a block in the gap is busy; in that case
            // nothing changes and no callback fires. For range 40..41 (10:00-10:30), tapping 44
            // first tests 42 and 43, then checks 42 to 44 and sets the end to 11:15.
            if (itemView.index > checkIndex) {
                for (i in 0 until itemView.index - checkIndex - 1) {
                    if (itemViews[checkIndex + i + 1].hasBusy) {
                        Util.print("会议时间冲突")
                        return
                    }
                }
                itemView.hasCheck = true
                for (i in 0 until itemView.index - checkIndex - 1) {
                    itemViews[checkIndex + i + 1].hasCheck = true
                }
                // Block 95 starts at 23:45, so its end is 23:59, the value initTime sets before
                // adding the final minute.
                if (itemView.index==95){
                    endTime = itemView.startCal.time.time + 1000L*60L*15L -60L * 1000L
                }else{
                    endTime = itemView.startCal.time.time + 1000L*60L*15L
                }
                Util.print("startTime:$startTime")
                Util.print("endTime:$endTime")
            }
            mOnClick?.onFreeTime(startTime,endTime)
        } else {
            // With no selection yet, the tapped block alone becomes the range.
            itemView.hasCheck = true
            startTime = itemView.startCal.time.time
            if (itemView.index==95){
                endTime = itemView.startCal.time.time + 1000L*60L*15L -60L * 1000L
            }else{
                endTime = itemView.startCal.time.time + 1000L*60L*15L
            }
            Util.print("startTime:$startTime")
            Util.print("endTime:$endTime")
            mOnClick?.onFreeTime(startTime,endTime)
        }
    }

    /**
     * 休息日，全部时间块不可用
     */
    fun showRestDay(){
        itemViews.forEach {
            it.isOutTime = true
        }
    }

    /**
     * For each meeting, the block holding the start (start in [block, block+15min)) and the block
     * holding the end (end in (block, block+15min]) are marked, then every block between them. For
     * 09:10-10:00 the start block is 36 and the end block is 39, so 37 and 38 are filled. A later
     * overlapping meeting overwrites meetingInfoEntity on shared blocks.
     */
    fun showBusyTimes(meetings: List<MeetingInfoEntity>?) {
        meetings!!.indices.forEach { i->
            val startTime = meetings[i].startTime
            val endTime = meetings[i].endTime
            val entity = meetings[i]
            var startIndex = 0
            var endIndex = 0
            for (i in itemViews.indices) {
                if (itemViews[i].startCal.time.time <= startTime && startTime < itemViews[i].startCal.time.time + 15*60*1000) {
                    itemViews[i].hasBusy = true
                    itemViews[i].meetingInfoEntity = entity
                    startIndex = i
                }
                if (itemViews[i].startCal.time.time < endTime && endTime <= itemViews[i].startCal.time.time + 15*60*1000) {
                    itemViews[i].hasBusy = true
                    itemViews[i].meetingInfoEntity = entity
                    endIndex = i
                }
            }
            // A meeting starting at or before midnight fills from block 0 because startIndex
            // becomes -1. One ending after 23:45 fills through block 95 because endIndex becomes
            // the size.
            if (startTime <= itemViews[0].startCal.time.time) {
                startIndex = -1
            }
            if (endTime > itemViews[itemViews.size - 1].startCal.time.time) {
                endIndex = itemViews.size
            }
            LogUtil.print("开始时间块：$startIndex")
            LogUtil.print("结束时间块：$endIndex")
            for (i in 0 until endIndex - startIndex - 1) {
                itemViews[startIndex + i + 1].hasBusy = true
                itemViews[startIndex + i + 1].meetingInfoEntity = entity
            }
        }

    }
}
