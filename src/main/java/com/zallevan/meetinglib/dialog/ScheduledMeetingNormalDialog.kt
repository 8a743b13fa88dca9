/*
 * Builds and shows a meeting-reservation dialog for a room. The user either starts a meeting
 * immediately, using one of up to three preset durations, or picks a free slot on a
 * MeetingTimeView. The dialog then hands the name, times and online-meeting settings to the
 * OnClick callback. The constructor runs init(), which inflates the layout, reads the preset
 * durations and wires the listeners; scheduledMeetingNormalDialog() must then be called to supply
 * existing meetings, choose the reservation mode, place the window and show it. The listeners
 * share mutable state (time, startTimeMillis, endTimeMillis, startNow and the online-meeting
 * option fields) that the confirm button reads, and two RxJava timers run on the main thread until
 * onStop disposes them.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.PopupWindow
import android.widget.TextView

import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.databinding.DialogScheduledMeetingNormalBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.repository.MeetingType
import com.zallevan.meetinglib.service.http.service.MeetingService
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.WebMeetingView
import com.zallevan.meetinglib.view.meetingtime.MeetingTimeItemView
import com.zallevan.meetinglib.view.meetingtime.MeetingTimeView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * All three constructors funnel into init(), so the view binding exists before any other method of
 * the dialog can run.
 */
class ScheduledMeetingNormalDialog : BaseDialog {

    /**
     * Assigned in init(); every other method reads views through it, so none of them may run
     * before a constructor has finished.
     */
    private lateinit var binding: DialogScheduledMeetingNormalBinding
    lateinit var mContext: Context
    /**
     * Receives the collected values only when the confirm checks pass; if it is never set,
     * pressing confirm does nothing.
     */
    private var mOnClick: OnClick? = null
    /**
     * Existing reservations passed to scheduledMeetingNormalDialog(); setOptional() looks only at
     * the first entry when limiting immediate durations.
     */
    private var meetingList: List<MeetingInfoEntity>? = null
    var meetingName: String = ""
    /**
     * Duration in minutes of the current selection. It is set from the preset buttons, from a
     * manually picked slot or by setOptional(), and is sent as the time argument of onConfirm.
     */
    var time = 15
    /**
     * Preset immediate durations in minutes for the first, second and third buttons. init()
     * overwrites them from the server string, and entries it does not supply keep these defaults,
     * which then appear verbatim in the button labels, such as "-1" or "9999" followed by the
     * minute text.
     */
    var time1 = -1
    var time2 = 9999
    var time3 = 9999
    /**
     * Start and end of the chosen meeting in epoch milliseconds. They are written by
     * setMeetingTime() and setNormalMeetingTime() and must fall on the same date string before
     * confirming.
     */
    private var startTimeMillis: Long = 0
    private var endTimeMillis: Long = 0
    private var meetingInfoPopupWindow: PopupWindow? = null
    /**
     * 1 while a slot is picked manually and 0 when the meeting starts immediately; the switch
     * listener and scheduledMeetingNormalDialog() keep it in step with the visible panel.
     */
    var startNow = 1
    /**
     * Online meeting kind chosen in WebMeetingView and compared with MeetingType values; it stays
     * 0 until a type is picked.
     */
    var meetingType: Int = 0
    var meetingRoomDetails: MeetingRoomDetails? = null
    /**
     * Online meeting options. meetingScale and the zoomWait to zoomAllowInBeforeHost fields come
     * from MeetingConfigDialog's Zoom callback, waitingRoom through allowInBeforeHost come from
     * its Tencent callback, and zoomType comes from the spinner; all are forwarded unchanged to
     * onConfirm.
     */
    var zoomType: Int = 0
    var zoomWait: Int = 0
    var zoomMute: Int = 0
    var zoomRecordLocale: Int = 0
    var zoomAllowInBeforeHost: Int = 1
    var waitingRoom: Int = 0
    var muteEnableJoin: Int = 0
    var onlyEnterpriseUser: Int = 0
    var allowInBeforeHost: Int = 1
    var meetingScale: Int = 1
    private var token: String = ""
    /**
     * Pending two-minute inactivity close; resetTimer() disposes and replaces it on every
     * interaction.
     */
    private var autoDismiss: Disposable? = null
    /**
     * Periodic refresh of the immediate start time, created by startTimer() during init().
     */
    private var timerDisposable: Disposable? = null

    /**
     * Result callback whose parameters mirror the dialog's fields in the order the confirm button
     * passes them, with times in epoch milliseconds and durations in minutes.
     */
    interface OnClick {
        fun onConfirm(
            meetingName: String, time: Int, startTime: Long, endTime: Long, startNow: Int,
            meetingType: Int, zoomType: Int, zoomWait: Int,
            zoomMute: Int, zoomRecordLocale: Int,
            zoomAllowInBeforeHost: Int, waitingRoom: Int,
            muteEnableJoin: Int, onlyEnterpriseUser: Int, allowInBeforeHost: Int, meetingScale: Int
        )
    }

    /**
     * Returns this so the call can be chained with scheduledMeetingNormalDialog().
     */
    fun setOnClick(onClick: OnClick): ScheduledMeetingNormalDialog {
        mOnClick = onClick
        return this
    }

    /**
     * mContext is assigned before init() because the layout click listener that init() installs
     * uses mContext to hide the keyboard.
     */
    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, theme: Int) : super(context, theme) {
        mContext = context
        init()
    }

    constructor(
        context: Context, cancelable: Boolean, cancelListener:
        DialogInterface.OnCancelListener
    ) : super(context, cancelable, cancelListener) {
        mContext = context
        init()
    }

    /**
     * Reapplies the immersive flags each time the dialog starts, so the navigation and status bars
     * stay hidden while it is on screen.
     */
    override fun onStart() {
        super.onStart()
        val window: Window? = window
        window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    protected fun init() {
        // Inflating and setting the content view must come first, because every later step in
        // init() touches binding.
        binding = DialogScheduledMeetingNormalBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Started before any mode is chosen; each tick checks the switch itself, so ticks change
        // nothing while a manual slot is in use.
        startTimer()

        // needAudit is compared with true, so a null value hides the approval notice just like
        // false.
        if (MeetingStatusHelper.needAudit == true) {
            binding.tvNeedAudit.visibility = View.VISIBLE
        } else {
            binding.tvNeedAudit.visibility = View.GONE
        }
        // 服务端配置的立即开始时长，以 "|" 分隔
        val startNowDefaultTimes: String? = MeetingStatusHelper.startNowDefaultTimes

        // Empty pieces are dropped, so "15|30|" yields two entries and an empty setting yields
        // size 0, which shows configTimeTip instead of buttons. The branches below match only
        // sizes 0 to 3, and a null setting leaves the buttons as the layout declares them.
        val split = startNowDefaultTimes?.split("|")?.filter { it.isNotEmpty() }
        if (split?.size == 3) {
            binding.tbTimeFifteen.visibility = View.VISIBLE
            binding.tbTimeThirty.visibility = View.VISIBLE
            binding.tbTimeSixty.visibility = View.VISIBLE
            binding.configTimeTip.visibility = View.GONE
        }

        if (split?.size == 2) {
            binding.tbTimeFifteen.visibility = View.VISIBLE
            binding.tbTimeThirty.visibility = View.VISIBLE
            binding.tbTimeSixty.visibility = View.GONE
            binding.configTimeTip.visibility = View.GONE
        }
        if (split?.size == 1) {
            binding.tbTimeFifteen.visibility = View.VISIBLE
            binding.tbTimeThirty.visibility = View.GONE
            binding.tbTimeSixty.visibility = View.GONE
            binding.configTimeTip.visibility = View.GONE
        }
        if (split?.size == 0) {
            binding.configTimeTip.visibility = View.VISIBLE
            binding.tbTimeFifteen.visibility = View.GONE
            binding.tbTimeThirty.visibility = View.GONE
            binding.tbTimeSixty.visibility = View.GONE
        }

        // Each entry is parsed with toInt(), so a non-numeric entry throws NumberFormatException
        // here. For example, "15|30|60" gives time1=15, time2=30 and time3=60, and any entries
        // beyond the third are ignored.
        if (split != null) {
            for (position in split.indices) {
                Util.print("+++++++++_++_+" + split[position])
                if (position == 0) {
                    time1 = split[position].toInt()
                }
                if (position == 1) {
                    time2 = split[position].toInt()
                }
                if (position == 2) {
                    time3 = split[position].toInt()
                }
            }
        }

        binding.scheduledDialogLLayout.setOnClickListener {
            Util.hideKeyboard(binding.tvMeetingName, mContext)
        }

        // Labels use whatever time1 to time3 hold after parsing; setOptional() may later relabel
        // or hide them.
        binding.tbTimeFifteen.text = "$time1" + context.resources.getString(R.string.minute)
        binding.tbTimeThirty.text = "$time2" + context.resources.getString(R.string.minute)
        binding.tbTimeSixty.text = "$time3" + context.resources.getString(R.string.minute)
        setClickListen()
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        // Starts the inactivity countdown as soon as the dialog is built, before it is shown.
        resetTimer()
        setSpinner()
        initWebMeetingView()

    }

    private fun initWebMeetingView() {
        // The online-meeting picker appears only when the onlineMeeting setting is non-blank;
        // otherwise meetingType stays 0.
        val notBlank = StringUtil.isNotBlank(MeetingStatusHelper.onlineMeeting)
        if (notBlank) {
            binding.webMeetingView.visibility = View.VISIBLE
            binding.webViewRl.visibility = View.VISIBLE
            binding.webMeetingView.setCallBack(object : WebMeetingView.onClickCallBack {
                // Tencent and Zoom meetings get the settings link, and only Zoom also shows the
                // format spinner. The choice is stored in meetingType, which both the settings
                // dialog and onConfirm read.
                override fun selectMeetingType(type: Int) {
                    // 腾讯会议、zoom 会议
                    if (type == MeetingType.TENCENT.value || type == MeetingType.ZOOM.value) {
                        binding.webMeetingSettingTv.visibility = View.VISIBLE
                    } else {
                        binding.webMeetingSettingTv.visibility = View.GONE
                    }

                    //zoom 会议
                    if (type == MeetingType.ZOOM.value) {
                        binding.spinnerLl.visibility = View.VISIBLE
                    } else {
                        binding.spinnerLl.visibility = View.GONE
                    }
                    meetingType = type

                    resetTimer()
                }
            })
        } else {
            binding.webMeetingView.visibility = View.GONE
            binding.webViewRl.visibility = View.GONE
        }
    }

    private fun setSpinner() {
        // The second format is offered only when zoomWebinars is set.
        val spinnerItems: Array<String> = if (MeetingStatusHelper.zoomWebinars) {
            arrayOf(
                context.getString(R.string.meeting_format_value1),
                context.getString(R.string.meeting_format_value2)
            )
        } else {
            arrayOf(
                context.getString(R.string.meeting_format_value1)
            )
        }

        val spinnerAdapter =
            ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, spinnerItems)
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinner.adapter = spinnerAdapter
        binding.spinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val item = parent.getItemAtPosition(position).toString()
                    LogUtil.print("选中：$item")
                    binding.spinner.isPressed = false
                    // The selection is matched by its displayed text rather than its position: the
                    // first format maps to zoomType 0 and the second to 1, and any other text
                    // leaves zoomType unchanged.
                    if (item == context.getString(R.string.meeting_format_value1)) {
                        zoomType = 0
                    } else if (item == context.getString(R.string.meeting_format_value2)) {
                        zoomType = 1
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    /**
     * Disposing both subscriptions here stops them from updating views or dismissing the dialog
     * once it has left the screen.
     */
    override fun onStop() {
        super.onStop()
        autoDismiss?.dispose()
        cancelTimerDisposable()
    }

    private fun startTimer() {
        // Disposing first keeps at most one refresh interval running if startTimer() is called
        // again.
        cancelTimerDisposable()
        // The first tick comes after 60 seconds and then one every 30 seconds; observeOn moves
        // ticks to the main thread because they update views.
        timerDisposable = Observable.interval(60, 30, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                // The refresh runs only in immediate mode with a slot already shown. It calls
                // setMeetingTime(time), which moves the start to now and keeps the duration: a
                // 30-minute slot shown at 10:00 reads 10:01-10:31 after the first tick.
                if (binding.switchBt.isChecked) {
                    if (StringUtil.isNotBlank(
                            binding.tvMeetingTimeSlot.text.toString()
                        )
                    ) {
                        LogUtil.print("选择了立即开始，1分钟过后如果还没关闭窗口，每30秒刷新预定时间")
                        setMeetingTime(time)
                    }
                } else {
                    LogUtil.print("不是立即开始，不用刷新预定时间")
                }
            }
    }

    private fun cancelTimerDisposable() {
        if (timerDisposable != null) {
            timerDisposable?.dispose()
        }
    }

    /**
     * Shrinks the immediate durations so a meeting started now fits before the first meeting in
     * meetingList. result is the whole minutes until that start, truncated by Long division, and
     * the method does nothing when the list is null or empty.
     */
    private fun setOptional() {
        if (meetingList != null) {
            if (meetingList!!.isNotEmpty()) {
                val startTime = meetingList!![0].startTime
                val currentTime = System.currentTimeMillis()

                //剩余时间和result都是分钟
                val result = (startTime - currentTime) / (1000 * 60)
                val timeDifference = TimeUtil.getTimeDifference(currentTime, startTime)
                Util.print("剩余时间$result")
                // There is room for the longest preset, so all three buttons stay enabled and the
                // first is selected. For example, with 15|30|60 and a meeting 100 minutes away,
                // 100 > 60 and time becomes 15.
                if (result > time3) {
                    binding.tbTimeFifteen.isEnabled = true
                    binding.tbTimeThirty.isEnabled = true
                    binding.tbTimeSixty.isEnabled = true
                    time = time1
                    setMeetingTime(time)
                    binding.rgMeetingTime.check(R.id.tbTimeFifteen)
                } else {
                    // Otherwise the third button takes the available minutes unless that equals
                    // time2, in which case it is hidden as a duplicate. For example, a meeting 45
                    // minutes away with 15|30|60 gives time3=45 and a "45" label.
                    if (result.toInt() != time2) {
                        time3 = result.toInt()
                        binding.tbTimeSixty.text =
                            "$result" + context.resources.getString(R.string.minute)
                    } else {
                        binding.tbTimeSixty.visibility = View.GONE
                    }
                    time = time1
                    setMeetingTime(time)
                    binding.rgMeetingTime.check(R.id.tbTimeFifteen)

                    // When even the second preset does not fit, it takes the available minutes and
                    // the third button is hidden. For example, a meeting 20 minutes away with
                    // 15|30|60 sets time3=20 and then time2=20, leaving buttons for 15 and 20.
                    if (result <= time2) {
                        if (result.toInt() != time1) {
                            time2 = result.toInt()
                            binding.tbTimeThirty.text =
                                "$result" + context.resources.getString(R.string.minute)
                        } else {
                            binding.tbTimeThirty.visibility = View.GONE
                        }
                        time = time1
                        setMeetingTime(time)
                        binding.rgMeetingTime.check(R.id.tbTimeFifteen)

                        binding.tbTimeSixty.visibility = View.GONE
                    }

                    // The second element returned by TimeUtil.getTimeDifference() decides the
                    // tightest case. Below time1 but at least 3, it becomes the only offered
                    // duration on the first button; below 3, the duration choices are hidden and
                    // the no-time message is shown.
                    if (timeDifference[1] < time1) {
                        if (timeDifference[1] < 3) {
                            binding.tvMeetingRoomNoTime.visibility = View.VISIBLE
                            binding.rgMeetingTime.visibility = View.GONE
                            // clearCheck() fires the radio group listener when a button was
                            // checked, and that listener calls setMeetingTime() and refills the
                            // texts, so clearValue() must run afterwards to leave them empty.
                            binding.rgMeetingTime.clearCheck()
                            clearValue()
                        } else {
                            // time1 is overwritten as well, so later selections of the first
                            // button and the switch listener's time = time1 keep this shortened
                            // duration.
                            time = timeDifference[1]
                            time1 = timeDifference[1]
                            binding.tbTimeFifteen.text =
                                "$time" + context.resources.getString(R.string.minute)
                            binding.tbTimeThirty.visibility = View.GONE
                            setMeetingTime(time)
                        }
                    }
                }
            }
        }
    }


    private fun setClickListen() {
        // Opens MeetingConfigDialog with the current option values and copies back whatever it
        // confirms; the copied values are used only when confirm is pressed. If show() returns
        // null, no callback is attached.
        binding.webMeetingSettingTv.setOnClickListener {
            val dialog =
                MeetingConfigDialog.Builder(context).show(
                    meetingType,
                    waitingRoom,
                    muteEnableJoin,
                    onlyEnterpriseUser,
                    allowInBeforeHost,
                    meetingScale,
                    zoomWait,
                    zoomMute,
                    zoomRecordLocale,
                    zoomAllowInBeforeHost
                )
            dialog?.setOnClick(object : MeetingConfigDialog.OnClick {

                override fun onTencentConfirm(
                    infoWaitingRoom: Int, infoMuteEnableJoin: Int, infoOnlyEnterpriseUser: Int,
                    infoAllowInBeforeHost: Int
                ) {

                    waitingRoom = infoWaitingRoom
                    muteEnableJoin = infoMuteEnableJoin
                    onlyEnterpriseUser = infoOnlyEnterpriseUser
                    allowInBeforeHost = infoAllowInBeforeHost
                }

                override fun onZoomConfirm(
                    infoMeetingScale: Int, infoZoomWait: Int,
                    infoZoomMute: Int,
                    infoZoomRecordLocale: Int,
                    infoZoomAllowInBeforeHost: Int
                ) {
                    meetingScale = infoMeetingScale

                    zoomWait = infoZoomWait
                    zoomMute = infoZoomMute
                    zoomRecordLocale = infoZoomRecordLocale
                    zoomAllowInBeforeHost = infoZoomAllowInBeforeHost

                }
            })
        }

        /**
         * 会议时间选择
         */
        binding.switchBt.setOnCheckedChangeListener { _, isChecked ->
            resetTimer()
            // 预定开关
            // 需要提前时间，不允许立即预定
            if (MeetingStatusHelper.beforeDays!=0) {
                // A non-zero beforeDays or a required approval forces the switch back off with a
                // toast, so the switch cannot stay on under those settings. Setting isChecked from
                // code re-enters this listener whenever the state changes.
                binding.switchBt.isChecked = false
                Util.sendToast(
                    context.resources.getString(R.string.need_befor)
                            + MeetingStatusHelper.beforeDays
                            + context.resources.getString(R.string.need_befor_day)
                )
                return@setOnCheckedChangeListener
            }

            //需要审批，不能立即预定
            if (MeetingStatusHelper.needAudit == true) {
                binding.switchBt.isChecked = false
                Util.sendToast(context.resources.getString(R.string.need_audit_no_now))
                return@setOnCheckedChangeListener
            }
            // Checking the first button fires the radio group listener, which sets time = time1
            // and a fresh slot. setOptional() may then shorten the presets, and time is set back
            // to time1 afterwards.
            if (isChecked) {
                Util.print("选中:立即开始")
                binding.fastRl.visibility = View.VISIBLE
                binding.meetingTimeView.visibility = View.GONE

                binding.tbTimeFifteen.isChecked = true
                setMeetingTime(time)
                setOptional()
                time = time1
                startNow = 0
            } else {
                // Switching to manual mode shows MeetingTimeView, calls its setClick() and clears
                // the immediate slot texts, so confirm stays blocked until a slot is picked.
                binding.fastRl.visibility = View.GONE
                binding.meetingTimeView.visibility = View.VISIBLE
                Util.print("未选中")
                binding.meetingTimeView.setClick()
                startNow = 1
                clearValue()
            }
        }

        //退出
        binding.imgExit.setOnClickListener {
            // dismiss() leads to onStop(), which disposes both timers.
            dismiss()
        }

        binding.imgTextClear.setOnClickListener {
            resetTimer()
            // Setting empty text also triggers afterTextChanged, which hides this clear button
            // again and empties meetingName.
            binding.tvMeetingName.setText("")
        }

        binding.tvMeetingName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Keeps meetingName in step with each edit and shows the clear icon only for non-blank
            // text; whitespace-only text counts as blank.
            override fun afterTextChanged(s: Editable) {
                resetTimer()
                if (StringUtil.isBlank(s.toString())) {
                    binding.imgTextClear.visibility = View.INVISIBLE
                } else {
                    binding.imgTextClear.visibility = View.VISIBLE
                }
                meetingName = s.toString()
            }
        })

        /**
         * 会议时间长度
         */
        binding.rgMeetingTime.setOnCheckedChangeListener { _, checkedId ->
            resetTimer()
            // Maps the checked button to its preset. When the group is cleared the id is -1, no
            // branch matches, and setMeetingTime() reuses the previous time.
            when (checkedId) {
                R.id.tbTimeFifteen -> time = time1
                R.id.tbTimeThirty -> time = time2
                R.id.tbTimeSixty -> time = time3
            }
            setMeetingTime(time)
        }

        binding.btScheduledConfirm.setOnClickListener {
            resetTimer()
            // Checks run in order, and each failure shows a toast and returns without calling
            // back. An empty name falls back to the hint set in scheduledMeetingNormalDialog();
            // the checks then reject a name blank after trimming, an empty duration text, or start
            // and end millis whose getDateString() results differ.
            meetingName = binding.tvMeetingName.text.toString()
            if (StringUtil.isBlank(meetingName)) {
                if (StringUtil.isNotBlank(binding.tvMeetingName.hint.toString())) {
                    meetingName = binding.tvMeetingName.hint.toString()
                } else {
                    Util.sendToast(context.getString(R.string.meeting_information_empty))
                    return@setOnClickListener
                }

            }
            if (StringUtil.isBlank(meetingName.trim())) {
                Util.sendToast(context.getString(R.string.meeting_information_empty))
                return@setOnClickListener
            }
            if (StringUtil.isBlank(binding.tvMeetingTimeDuration.text.toString())) {
                Util.sendToast(context.getString(R.string.meeting_time_empty))
                return@setOnClickListener
            }
            if (!TimeUtil.getDateString(startTimeMillis)
                    .equals(TimeUtil.getDateString(endTimeMillis))
            ) {
                Util.sendToast(context.getString(R.string.no_day_meeting))
                return@setOnClickListener
            }
            mOnClick?.onConfirm(
                meetingName,
                time,
                startTimeMillis,
                endTimeMillis,
                startNow,
                meetingType,
                zoomType,
                zoomWait,
                zoomMute,
                zoomRecordLocale,
                zoomAllowInBeforeHost,
                waitingRoom,
                muteEnableJoin,
                onlyEnterpriseUser,
                allowInBeforeHost,
                meetingScale
            )
        }

        /**
         * 预定时间选择
         */
        binding.meetingTimeView.setOnClick(object : MeetingTimeView.OnClick {
            // A free slot picked by hand replaces startTimeMillis and endTimeMillis and shows its
            // duration.
            override fun onFreeTime(startTime: Long?, endTime: Long?) {
                // 手动选择时间
                resetTimer()
                setNormalMeetingTime(startTime, endTime)
            }

            // Tapping a booked slot toggles a popup with that meeting's details: an open popup is
            // only closed, otherwise a new one is built and shown. meetingInfoEntity is
            // dereferenced with !!, so a null entity would throw here.
            override fun onBusyTime(meetingInfoEntity: MeetingInfoEntity?, itemView: MeetingTimeItemView) {
                // 显示已被预定会议信息
                resetTimer()
                if (meetingInfoPopupWindow != null && meetingInfoPopupWindow?.isShowing == true) {
                    meetingInfoPopupWindow?.dismiss()
                    return
                }
                initMeetingInfoPopupWindow(meetingInfoEntity!!)
                // Centres the popup over the item. With a 400 px popup and a 100 px item the
                // offset is 150, so shifting left by 150 lines up both centres; the popup is also
                // lifted by 80 px.
                val popupOffset = meetingInfoPopupWindow?.width!! / 2 - itemView.width / 2
                meetingInfoPopupWindow?.showAsDropDown(
                    itemView,
                    -popupOffset,
                    -80
                )
            }

            // Emptying the slot texts makes confirm reject until a new slot is chosen.
            override fun onClearTime() {
                // 清空时间选择
                clearValue()
            }
        })
    }

    /**
     * Builds a new PopupWindow on each call, stores it in meetingInfoPopupWindow and sizes it from
     * dimension resources. The transparent background, outside touch and focus settings let a tap
     * elsewhere close it.
     */
    private fun initMeetingInfoPopupWindow(meetingInfoEntity: MeetingInfoEntity) {
        val inflater: View = layoutInflater.inflate(
            R.layout.meeting_popview_item, null, false
        )

        meetingInfoPopupWindow = PopupWindow(
            inflater, context.resources.getDimensionPixelSize(R.dimen.meeting_item_width),
            context.resources.getDimensionPixelSize(R.dimen.meeting_item_height)
        )
        meetingInfoPopupWindow?.setBackgroundDrawable(ColorDrawable(0x00000000))
        meetingInfoPopupWindow?.isOutsideTouchable = true
        meetingInfoPopupWindow?.isFocusable = true

        val tvMeetingItemName: TextView = inflater.findViewById(R.id.tvMeetingItemName)
        val tvMeetingItemUser: TextView = inflater.findViewById(R.id.tvMeetingItemUser)
        val tvMeetingItemTime: TextView = inflater.findViewById(R.id.tvMeetingItemTime)
        tvMeetingItemName.text = meetingInfoEntity.meetingName
        tvMeetingItemUser.text = meetingInfoEntity.hostName
        tvMeetingItemTime.text = TimeUtil.getSimpleFullDateStrNoSec(meetingInfoEntity.startTime) +
                " - " + TimeUtil.getSimpleFullDateStrNoSec(meetingInfoEntity.endTime)
    }

    /**
     * A null bound leaves the matching millis field at its previous value. The duration is the
     * whole minutes between the bounds, so 09:00 to 10:30 gives 90; a blank start string clears
     * the texts instead.
     */
    private fun setNormalMeetingTime(startTime: Long?, endTime: Long?) {
        if (startTime != null) {
            startTimeMillis = startTime
        }
        if (endTime != null) {
            endTimeMillis = endTime
        }
        val startString = if (startTime != null) {
            TimeUtil.getHourMinute(startTime)
        } else {
            null
        }
        val endString = if (endTime != null) {
            TimeUtil.getHourMinute(endTime)
        } else {
            null
        }
        if (StringUtil.isNotBlank(startString)) {
            binding.tvMeetingTimeSlot.text = "$startString-$endString"
            time = ((endTime!! - startTime!!) / (1000 * 60)).toInt()
            binding.tvMeetingTimeDuration.text =
                time.toString() + context.resources.getString(R.string.minutes)
        } else {
            clearValue()
        }
    }

    /**
     * Only the texts are cleared; time and the millis fields keep their values, and confirm relies
     * on the empty duration text to detect that nothing is chosen.
     */
    private fun clearValue() {
        binding.tvMeetingTimeSlot.text = ""
        binding.tvMeetingTimeDuration.text = ""
    }

    /**
     * Always anchors the slot at the current time, with end = now + time minutes; time 30 adds
     * 1,800,000 ms. The minute product is computed in Int, so it holds for durations up to 35791
     * minutes.
     */
    private fun setMeetingTime(time: Int) {
        Util.print("设置时间：$time")
        startTimeMillis = System.currentTimeMillis()
        endTimeMillis = System.currentTimeMillis() + time * 60 * 1000
        binding.tvMeetingTimeSlot.text =
            TimeUtil.getHourMinute(startTimeMillis) + "-" + TimeUtil.getHourMinute(endTimeMillis)
        binding.tvMeetingTimeDuration.text =
            time.toString() + context.resources.getString(R.string.minutes)
    }

    //没操作2分钟关闭预定界面
    private fun resetTimer() {
        // Each call disposes the previous countdown and starts a new 120-second one, so only the
        // latest interaction counts. When the countdown fires on the main thread, the keyboard is
        // hidden and the dialog dismissed.
        Util.print("启动自动关闭窗口定时器")
        autoDismiss?.dispose()
        autoDismiss = Observable.timer(2 * 60, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // 到达自动关闭窗口时间
                Util.print("到达自动关闭窗口时间")
                Util.hideKeyboard(context)
                dismiss()
            }
    }

    /**
     * Configures the dialog for a room and shows it, returning this. width, height, x and y
     * describe the area the window is placed in, userName and userNameEn feed the default title,
     * and enableFastReserve and enableCommonReserve choose the panel, with null treated like false
     * except in the final both-false check.
     */
    fun scheduledMeetingNormalDialog(
        meetingList: List<MeetingInfoEntity>?, userName: String, userNameEn: String, token: String,
        enableFastReserve: Boolean?, enableCommonReserve: Boolean?, width: Int, height: Int, x: Int, y: Int
    ): ScheduledMeetingNormalDialog {
        this.token = token
        // With enablePwdLessAuth the reservation rules come synchronously from
        // MeetingStatusHelper. Otherwise they are fetched with token, and tvOneDayMeeting is
        // filled in only when the response arrives, possibly after the dialog is shown.
        if (MeetingStatusHelper.enablePwdLessAuth) {
            if (MeetingStatusHelper.oneDayMeeting == 1) {
                binding.tvOneDayMeeting.visibility = View.VISIBLE
                //判断需不需要审批
                if (MeetingStatusHelper.oneDayMeetingAllowReserveOutMeeting == 1) {
                    binding.tvOneDayMeeting.text =
                        (BaseApplication.getContext().getString(R.string.can_reserve)
                                + MeetingStatusHelper.oneDayMeetingCanReserveDays
                                + BaseApplication.getContext().getString(R.string.time_day)
                                + MeetingStatusHelper.oneDayMeetingMinDuration + "-"
                                + MeetingStatusHelper.oneDayMeetingMaxDuration
                                + BaseApplication.getContext()
                            .getString(R.string.minutes_of_meetings)
                                + MeetingStatusHelper.oneDayMeetingCanReserveDays
                                + BaseApplication.getContext().getString(R.string.need_approval))
                } else {
                    binding.tvOneDayMeeting.text = (
                            BaseApplication.getContext()
                                .getString(R.string.can_reserve)
                                    + MeetingStatusHelper.oneDayMeetingCanReserveDays
                                    + BaseApplication.getContext().getString(R.string.time_day)
                                    + MeetingStatusHelper.oneDayMeetingMinDuration + "-"
                                    + MeetingStatusHelper.oneDayMeetingMaxDuration
                                    + BaseApplication.getContext()
                                .getString(R.string.minutes_of_meetings)
                            )
                }
            } else {
                binding.tvOneDayMeeting.visibility = View.GONE
                // A maximumTime of 0 hides the limit line; any other value is shown followed by
                // the minutes text.
                if (MeetingStatusHelper.maximumTime == 0) {
                    binding.tvMaxTime.visibility = View.GONE
                } else {
                    binding.tvMaxTime.visibility = View.VISIBLE
                    binding.tvMaxTime.text = (
                            BaseApplication.getContext()
                                .getString(R.string.Maximum_appointment)
                                    + MeetingStatusHelper.maximumTime
                                    + BaseApplication.getContext().getString(R.string.minutes)
                            )
                }
            }

        } else {
            MeetingService.getInstance()
                .getUserRoomReserveAuth(token, {
                    // The response fields here are strings compared with "99999" and "1".
                    // Non-point users get the one-day text unless their reservable days equal
                    // "99999", in which case they get the maximum-time line from local config;
                    // point users use the pointUser fields the same way and otherwise fall back to
                    // a duration-only text.
                    if (!it.data.isPointUser) {
                        if (it.data.oneDayMeetingCanReserveDays != "99999") {
                            binding.tvOneDayMeeting.visibility = View.VISIBLE
                            //判断需不需要审批
                            if (it.data.oneDayMeetingAllowReserveOutMeeting == "1") {
                                binding.tvOneDayMeeting.text =
                                    (BaseApplication.getContext().getString(R.string.can_reserve)
                                            + it.data.oneDayMeetingCanReserveDays
                                            + BaseApplication.getContext().getString(R.string.time_day)
                                            + it.data.oneDayMeetingMinDuration + "-"
                                            + it.data.oneDayMeetingMaxDuration
                                            + BaseApplication.getContext()
                                        .getString(R.string.minutes_of_meetings)
                                            + it.data.oneDayMeetingApprovalBaselineDays
                                            + BaseApplication.getContext().getString(R.string.need_approval))
                            } else {
                                binding.tvOneDayMeeting.text = (
                                        BaseApplication.getContext()
                                            .getString(R.string.can_reserve)
                                                + it.data.oneDayMeetingCanReserveDays
                                                + BaseApplication.getContext().getString(R.string.time_day)
                                                + it.data.oneDayMeetingMinDuration + "-"
                                                + it.data.oneDayMeetingMaxDuration
                                                + BaseApplication.getContext()
                                            .getString(R.string.minutes_of_meetings)
                                        )
                            }
                        } else {
                            binding.tvOneDayMeeting.visibility = View.GONE
                            if (MeetingStatusHelper.maximumTime == 0) {
                                binding.tvMaxTime.visibility = View.GONE
                            } else {
                                binding.tvMaxTime.visibility = View.VISIBLE

                                binding.tvMaxTime.text = (
                                        BaseApplication.getContext()
                                            .getString(R.string.Maximum_appointment)
                                                + MeetingStatusHelper.maximumTime
                                                + BaseApplication.getContext().getString(R.string.minutes)
                                        )
                            }
                        }
                    } else if (it.data.pointUserOneDayMeetingCanReserveDays != "99999") {
                        binding.tvOneDayMeeting.visibility = View.VISIBLE
                        //判断需不需要审批
                        binding.tvOneDayMeeting.text =
                            (BaseApplication.getContext().getString(R.string.can_reserve)
                                    + it.data.pointUserOneDayMeetingCanReserveDays
                                    + BaseApplication.getContext().getString(R.string.time_day)
                                    + it.data.oneDayMeetingMinDuration + "-"
                                    + it.data.oneDayMeetingMaxDuration
                                    + BaseApplication.getContext()
                                .getString(R.string.minutes_of_meetings)).toString()
                        if (it.data.pointUserOneDayMeetingAllowReserveOutMeeting == "1") {
                            binding.tvOneDayMeeting.text =
                                (BaseApplication.getContext().getString(R.string.can_reserve)
                                        + it.data.pointUserOneDayMeetingCanReserveDays
                                        + BaseApplication.getContext().getString(R.string.time_day)
                                        + it.data.oneDayMeetingMinDuration + "-"
                                        + it.data.oneDayMeetingMaxDuration
                                        + BaseApplication.getContext()
                                    .getString(R.string.minutes_of_meetings)
                                        + it.data.pointUserOneDayMeetingApprovalBaselineDays
                                        + BaseApplication.getContext().getString(R.string.need_approval))
                        }
                    } else {
                        binding.tvOneDayMeeting.visibility = View.VISIBLE
                        binding.tvOneDayMeeting.text =
                            (BaseApplication.getContext().getString(R.string.time_day1)
                                    + it.data.oneDayMeetingMinDuration + "-"
                                    + it.data.oneDayMeetingMaxDuration
                                    + BaseApplication.getContext()
                                .getString(R.string.minutes_of_meetings))
                    }
                }, {
                    // On failure only the one-day rule line is hidden; the rest of the dialog is
                    // unaffected.
                    LogUtil.print("获取失败，不显示" + it.message)
                    binding.tvOneDayMeeting.visibility = View.GONE
                })
        }

        // With both modes allowed, immediate start is the default only when no approval, external
        // approval or advance days are required. Checking the first button and then the switch
        // fires each listener whose state changes, which fills the slot and runs setOptional().
        if (enableCommonReserve == true && enableFastReserve == true) {
            if (MeetingStatusHelper.needAudit == false && MeetingStatusHelper.beforeDays == 0 && MeetingStatusHelper.needExAudit == false) {
                startNow = 0
                binding.rlEnableFast.visibility = View.VISIBLE
                binding.meetingTimeView.visibility = View.GONE
                binding.fastRl.visibility = View.VISIBLE
                binding.tbTimeFifteen.isChecked = true
                binding.switchBt.isChecked = true
            } else {

                // 需要提前时间或审批，立即预定不可用
                if (MeetingStatusHelper.beforeDays != 0 || MeetingStatusHelper.needAudit == true || MeetingStatusHelper.needExAudit == true) {
                    // Otherwise only the manual picker is shown, and startNow marks a manual
                    // reservation.
                    binding.meetingTimeView.visibility = View.VISIBLE
                    binding.fastRl.visibility = View.GONE
                    startNow = 1
                }
            }
        } else {
            // Reached when the two flags are not both true, so at most one panel is chosen here.
            // Checking the first button in the immediate branch fires the radio group listener,
            // which fills an immediate slot.
            binding.rlEnableFast.visibility = View.GONE
            if (enableCommonReserve == true) {
                binding.meetingTimeView.visibility = View.VISIBLE
                binding.fastRl.visibility = View.GONE
                startNow = 1
            }
            if (enableFastReserve == true) {
                startNow = 0
                binding.meetingTimeView.visibility = View.GONE
                binding.fastRl.visibility = View.VISIBLE
                binding.tbTimeFifteen.isChecked = true
            }
        }

        // Hides every reservation panel only when both flags are explicitly false; null values
        // skip this.
        if (enableCommonReserve == false && enableFastReserve == false) {
            binding.fastRl.visibility = View.GONE
            binding.meetingTimeView.visibility = View.GONE
            binding.rlEnableFast.visibility = View.GONE
        }

        this.meetingList = meetingList

        // setOptional() needs meetingList assigned first. In manual mode any slot texts it filled
        // are then cleared, so a slot must still be picked.
        setOptional()
        if (startNow == 1) {
            clearValue()
        }

        binding.meetingTimeView.setMeetingList(meetingList)

        // The hint becomes the default title that confirm uses when the name is left empty. In
        // password-less mode it uses the room name, or the English room name when the language is
        // not Chinese and that name is non-blank; otherwise it uses userName or userNameEn the
        // same way, followed by the meeting_title string.
        if (MeetingStatusHelper.enablePwdLessAuth) {
            if (AppLanguageUtils.isZh(BaseApplication.getContext())) {
                binding.tvMeetingName.hint = CommonRepository.getRoomName(context) +
                        context.resources.getString(R.string.meeting_title)
            } else {
                binding.tvMeetingName.hint = (if (StringUtil.isBlank(CommonRepository.getRoomNameEn(context)))
                    CommonRepository.getRoomName(context) else CommonRepository.getRoomNameEn(context)) +
                        context.resources.getString(R.string.meeting_title)
            }
        } else {
            if (AppLanguageUtils.isZh(BaseApplication.getContext())) {
                binding.tvMeetingName.hint = userName +
                        context.resources.getString(R.string.meeting_title)
            } else {
                binding.tvMeetingName.hint = (if (StringUtil.isBlank(userNameEn)) userName else userNameEn) +
                        context.resources.getString(R.string.meeting_title)
            }
        }
        val window: Window? = window
        // The window is positioned from the top-left at x = x + (width - calendar_dialog_width);
        // with x=0, width=1920 and a 600 px calendar_dialog_width, the left edge lands at 1320.
        // Dimming is off and the background is transparent.
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = context.resources.getDimensionPixelSize(R.dimen.scheduled_meeting_width)
        lp?.height = height
        lp?.gravity = Gravity.LEFT or Gravity.TOP
        lp?.copyFrom(getWindow()?.attributes)
        lp?.x = x +
                (width - context.resources.getDimensionPixelSize(R.dimen.calendar_dialog_width))
        lp?.y = y
        lp?.dimAmount = 0.0f
        window?.attributes = lp
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setWindowAnimations(R.style.right_dialog_anim_style)
        // super.show() comes last, after all state and layout parameters are set.
        super.show()
        return this
    }
}
