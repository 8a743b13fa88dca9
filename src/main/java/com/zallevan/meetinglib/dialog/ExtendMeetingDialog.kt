/*
 * Shows a centered, full-width dialog where the user picks one of up to three extension durations
 * and passes it to an OnClick callback. Builder sets extendTime and meetingList before show().
 * show() inflates the layout and sizes the window, then runs findView, setClickListen and
 * AutoOffTime in that order. findView parses extendTime into time1..time3, shows one button per
 * entry and preselects the first. The radio listener copies the chosen value into time, which
 * Confirm passes on, and a timer dismisses the dialog after a period with no selection or confirm.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.DialogExtendMeetingBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class ExtendMeetingDialog : BaseDialog {

    protected var dialog: ExtendMeetingDialog? = null

    private var mOnClick: OnClick? = null

    private var imgBack: ImageView? = null
    private var tbTimeFifteen: RadioButton? = null
    private var tbTimeThirty: RadioButton? = null
    private var tbTimeSixty: RadioButton? = null
    private var rgMeetingTime: RadioGroup? = null
    var time: String? = null
    /**
     * Placeholders until findView reads extendTime. When extendTime is blank they remain and still
     * feed the button labels, but not the initial time.
     */
    var time1 = -1
    var time2 = 9999
    var time3 = 9999
    internal var meetingList: List<MeetingInfoEntity>? = null
    internal var extendTime: String? = null

    private lateinit var binding: DialogExtendMeetingBinding

    var disposable: Disposable? = null
    /**
     * Seconds before the dialog closes itself. It is read each time AutoOffTime starts a timer, so
     * a change takes effect at the next selection or confirm.
     */
    var AUTO_FINISH_SECOND = 120L
    var action: String? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
    }

    /**
     * The callback is looked up only when Confirm is tapped, so it may be attached after show().
     * Returns this for chaining.
     */
    fun setOnClick(onClick: OnClick?): ExtendMeetingDialog {
        mOnClick = onClick
        return this
    }

    fun setMeetingList(meetingList: List<MeetingInfoEntity>?): ExtendMeetingDialog {
        this.meetingList = meetingList
        return this
    }

    /**
     * Views exist only once this runs, and findView reads extendTime during it, so extendTime must
     * be assigned before show().
     */
    override fun show() {
        super.show()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogExtendMeetingBinding.inflate(inflater)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = context.resources.getDimensionPixelSize(R.dimen.extend_meeting_dialog_height)
        layoutParams?.gravity = Gravity.CENTER
        // A transparent background inset on the left and right leaves horizontal margins around
        // the MATCH_PARENT-wide content.
        var dw: Drawable = ColorDrawable(Color.TRANSPARENT)
        dw = InsetDrawable(dw, context.resources.getDimensionPixelSize(R.dimen.alert_extend_margin_horizontal), 0, context.resources.getDimensionPixelSize(R.dimen.alert_extend_margin_horizontal), 0)
        window?.setBackgroundDrawable(dw)
        window?.attributes = layoutParams
        setContentView(binding.root)
        initView()
    }

    /**
     * findView checks the first button before setClickListen attaches the group listener, so that
     * check never reaches the listener. This is why findView assigns time itself.
     */
    private fun initView() {
        findView()
        setClickListen()
        AutoOffTime()
    }

    private fun AutoOffTime() {
        // Disposing the earlier timer first keeps only one pending dismiss, so each call moves the
        // deadline a full AUTO_FINISH_SECOND forward.
        cancleDisposable()
        //自动退出
        val observable: Observable<Long> = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
        disposable = observable.subscribe {
            dismiss()
        }
    }

    private fun cancleDisposable() {
        disposable?.dispose()
    }

    override fun dismiss() {
        // Disposing after dismissal leaves no pending timer, whether the dialog was closed by
        // Back, Exit or the timer itself.
        super.dismiss()
        cancleDisposable()
    }

    private fun setClickListen() {
        binding.rgTime.setOnCheckedChangeListener { group, checkedId ->
            AutoOffTime()
            // Each button maps to the value parsed at the same position in extendTime. For
            // example, with "15|30|60", choosing the third button sets time to "60".
            when (checkedId) {
                R.id.tb_time_fifteen -> {
                    time = time1.toString()
                }
                R.id.tb_time_thirty -> {
                    time = time2.toString()
                }
                R.id.tb_time_sixty -> {
                    time = time3.toString()
                }
            }
        }
        imgBack?.setOnClickListener {
            dismiss()
        }
        binding.btExit?.setOnClickListener {
            dismiss()
        }
        // Confirm never closes the dialog; it only restarts the timeout and either forwards time
        // or shows a toast.
        binding.btConfirm.setOnClickListener {
            AutoOffTime()
            when {
                // time is blank only when extendTime was blank. In that case findView leaves time
                // null and hides the radio group.
                StringUtil.isNotBlank(time) -> //主动延时
                    mOnClick?.onConfirm(time ?: "0")
                else -> Util.sendToast(context.resources.getString(R.string.select_time_please))
            }
        }

    }

    private fun findView() {
        imgBack = findViewById(R.id.img_back)
        tbTimeFifteen = findViewById(R.id.tb_time_fifteen)
        tbTimeThirty = findViewById(R.id.tb_time_thirty)
        tbTimeSixty = findViewById(R.id.tb_time_sixty)
        rgMeetingTime = findViewById(R.id.rgTime)

        if (StringUtil.isNotBlank(extendTime)) {
            // For example, "15|30" splits into ["15", "30"].
            val ext: List<String>? = extendTime?.split("|")
            val max_extend = MeetingStatusHelper.getMaxDelayTime()
            val max: List<String>? = max_extend?.split("|")
            // These branches swap the empty panel for the time panel and grey out and disable the
            // buttons with no entry. A list longer than three matches none of them, so the panels
            // keep their layout defaults.
            if (ext != null && ext.size == 3) {
                //3个时间选项全开
                binding.noTimeRl.visibility = View.GONE
                binding.timeRl.visibility = View.VISIBLE
                tbTimeFifteen?.visibility = View.VISIBLE
                tbTimeThirty?.visibility = View.VISIBLE
                tbTimeSixty?.visibility = View.VISIBLE
            }
            if (ext != null && ext.size == 2) {
                //2个时间选项全开
                binding.noTimeRl.visibility = View.GONE
                binding.timeRl.visibility = View.VISIBLE
                tbTimeFifteen?.visibility = View.VISIBLE
                tbTimeThirty?.visibility = View.VISIBLE
                tbTimeSixty?.visibility = View.GONE
                tbTimeSixty?.isEnabled = false
                tbTimeSixty?.setTextColor(context.resources.getColor(R.color.text_gary))
                tbTimeSixty?.setBackgroundResource(R.drawable.shape_rg_bg_item)

            }
            if (ext != null && ext.size == 1) {
                binding.noTimeRl.visibility = View.GONE
                binding.timeRl.visibility = View.VISIBLE
                //只开放最短时间
                tbTimeFifteen?.visibility = View.VISIBLE
                tbTimeThirty?.visibility = View.GONE

                tbTimeSixty?.isEnabled = false
                tbTimeSixty?.setTextColor(context.resources.getColor(R.color.text_gary))
                tbTimeSixty?.setBackgroundResource(R.drawable.shape_rg_bg_item)

                tbTimeThirty?.isEnabled = false
                tbTimeThirty?.setTextColor(context.resources.getColor(R.color.text_gary))
                tbTimeThirty?.setBackgroundResource(R.drawable.shape_rg_bg_item)

            }
            // ext is non-null here because extendTime is non-blank. Each entry must parse as an
            // Int or toInt throws. The visibility set in this loop overrides the branches above,
            // and the last index reached decides it: "15|30" ends with the second button visible
            // and the third gone. Entries past the third are ignored.
            for (i in ext!!.indices) {
                Util.print("+++++++++_++_+" + ext[i])
                if (i == 0) {
                    time1 = ext[i].toInt()
                    tbTimeThirty?.visibility = View.GONE
                    tbTimeSixty?.visibility = View.GONE
                }
                if (i == 1) {
                    time2 = ext[i].toInt()
                    tbTimeThirty?.visibility = View.VISIBLE
                    tbTimeSixty?.visibility = View.GONE
                }
                if (i == 2) {
                    time3 = ext[i].toInt()
                    tbTimeThirty?.visibility = View.VISIBLE
                    tbTimeSixty?.visibility = View.VISIBLE
                }
            }

        } else {
            binding.noTimeRl.visibility = View.VISIBLE
            binding.timeRl.visibility = View.GONE
            rgMeetingTime?.visibility = View.GONE
        }
        // Each label is the number followed by the fifteen_minutes string. A slot with no entry
        // keeps its placeholder, for example 9999.
        tbTimeFifteen?.text = (time1.toString() + context.resources.getString(R.string.fifteen_minutes))
        tbTimeThirty?.text = (time2.toString() + context.resources.getString(R.string.fifteen_minutes))
        tbTimeSixty?.text = (time3.toString() + context.resources.getString(R.string.fifteen_minutes))

        // A single entry such as "15" leaves time equal to "15".
        tbTimeFifteen?.isChecked = true
        time = if (StringUtil.isNotBlank(extendTime)) time1.toString() else null
        
    }


    /**
     * Receives the chosen entry as the decimal string of its parsed Int.
     */
    interface OnClick {
        fun onConfirm(time: String)
    }

    /**
     * Each show() builds a fresh dialog. It sets extendTime and meetingList before calling show()
     * on it, and returns the dialog so the caller can attach setOnClick.
     */
    class Builder(private val mContext: Context) {
        protected var dialog: ExtendMeetingDialog? = null
        private fun buildDialog() {
            dialog = ExtendMeetingDialog(mContext)
        }

        fun show(meetingList: List<MeetingInfoEntity>?, extendTime: String?): ExtendMeetingDialog? {
            buildDialog()
            dialog?.extendTime = extendTime
            dialog?.meetingList = meetingList
            dialog?.show()
            return dialog
        }
    }
}
