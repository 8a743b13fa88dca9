/*
 * Shows a dialog for choosing a maintenance time window, sized to 60% of the screen width and 80%
 * of its height. On show it inflates the binding and fills the start and end times, either from
 * MeetingStatusHelper or from defaults. It also starts a two-minute timer that closes the dialog.
 * Tapping a time row cancels that timer and asks the OnClick listener to open a date picker, and
 * the listener passes the chosen value back through setStartTime or setEndTime. Confirm checks the
 * pair and hands it to onConfirm. The binding exists only after show(), so the setters must be
 * called after it.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.DialogMaintainRoomBinding
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MaintainRoomDialog : BaseDialog {
    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    /**
     * Assigned in show(); calling setStartTime or setEndTime before show() throws because this
     * lateinit is still unset.
     */
    private lateinit var binding: DialogMaintainRoomBinding
    private var imgBack: ImageView? = null
    private var mOnClick: OnClick? = null
    protected var dialog: MaintainRoomDialog? = null

    //维护开始和结束时间
    var startDayTime: Long = 0;
    /**
     * Both values are epoch milliseconds and are compared directly with System.currentTimeMillis()
     * on confirm.
     */
    var endDayTime: Long = 0;

    //当前时间
    var currentTime: Long = 0;
    var disposable: Disposable? = null;
    /**
     * Delay in seconds, 2 * 60 = 120; it is read each time AutoOffTime runs, so a change made
     * before show() takes effect.
     */
    var AUTO_FINISH_SECOND: Long = 2 * 60;

    override fun show() {
        super.show()
        val mInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogMaintainRoomBinding.inflate(mInflater);
        //获取屏幕宽高
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        val dw = ColorDrawable(Color.TRANSPARENT)
        window?.setBackgroundDrawable(dw)
        //设置窗口高度和宽度

        layoutParams?.width = (width * 0.6).toInt()
        // On a 1920x1080 display this gives a window of 1152 by 864 pixels.
        layoutParams?.height = (height * 0.8).toInt()
        window?.attributes = layoutParams
        // The content must be set before initView, because findView looks up img_back with
        // findViewById on this content.
        setContentView(binding.getRoot());
        initView()
    }

    private fun initView() {
        findView()
        setClickListen()
        //自动关闭
        AutoOffTime()
    }

    private fun AutoOffTime() {

        // Disposing any earlier subscription keeps repeated calls from leaving two timers running.
        cancleDisposable()
        var observable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread());
        // The timer emits once after the delay, and observeOn moves dismiss() onto the main
        // thread.
        disposable = observable.subscribe {
            dismiss()
        };
    }

    private fun cancleDisposable() {
        if (disposable != null) {
            disposable!!.dispose();
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Disposing here stops a pending timer from calling dismiss() again after a manual close.
        cancleDisposable()
    }

    /**
     * Updates both the label, which shows minute precision, and the value that confirm validates.
     */
    fun setStartTime(startTime: Long) {
        binding.tvStartTime.text = (TimeUtil.getSimpleFullDateStrNoSec_(startTime))
        this.startDayTime = startTime;
        Util.print("开始时间：" + this.startDayTime);
    }

    fun setEndTime(endTime: Long) {
        binding.tvEndTime.text = (TimeUtil.getSimpleFullDateStrNoSec_(endTime))
        this.endDayTime = endTime;
        Util.print("结束时间：" + this.endDayTime);
    }

    private fun setClickListen() {
        imgBack?.setOnClickListener() {
            dismiss()
        }
        binding.btConfirmRoom.setOnClickListener(View.OnClickListener {
            currentTime = System.currentTimeMillis();
            // Once confirm is pressed, the auto-close timer stays off even if a check below fails.
            cancleDisposable()
            Util.print("--开始时间1：" + this.startDayTime);
            Util.print("--结束时间1：" + this.endDayTime);
            Util.print("--当前时间：" + this.currentTime);
            if (StringUtil.isBlank(binding.tvStartTime.text.toString()) || StringUtil.isBlank(binding.tvEndTime.text.toString())) {
                Util.sendToast(context.resources.getString(R.string.time_no_null));
                return@OnClickListener
            }
            // With the default start of show time plus one minute, confirming 90 seconds after
            // show fails here, because the start is already in the past.
            if ((this.startDayTime < this.currentTime)) {
                Util.sendToast(context.resources.getString(R.string.start_no_current_time));
                return@OnClickListener;
            }
            // Equal millisecond values pass this check and are then caught by the minute
            // comparison below.
            if (this.startDayTime > this.endDayTime) {
                Util.sendToast(context.resources.getString(R.string.end_no_start_time));
                return@OnClickListener;
            }
            //开始时间和结束时间不能相同（精确到分钟）
            if (TimeUtil.getSimpleFullDateStrNoSec_(this.startDayTime)
                    .equals(TimeUtil.getSimpleFullDateStrNoSec_(this.endDayTime))
            ) {
                // Because the comparison uses the formatted strings, a start of 10:05:10 and an
                // end of 10:05:50 count as the same minute and are rejected.
                Util.sendToast(context.resources.getString(R.string.end_no_start_time));
                return@OnClickListener;
            }

            // Reached only when every check passes; the dialog stays open, and the listener
            // decides what happens next.
            mOnClick?.onConfirm(startDayTime, endDayTime);
        })

        binding.imgTime.setOnClickListener {
            cancleDisposable()
            // The "start" and "end" strings tell the listener which field the picked time belongs
            // to.
            mOnClick?.onOpenDateView("start", this.startDayTime)
        }
        binding.rlStartTime.setOnClickListener {
            cancleDisposable()
            mOnClick?.onOpenDateView("start", this.startDayTime)
        }
        binding.rlEndTime.setOnClickListener {
            cancleDisposable()
            mOnClick?.onOpenDateView("end", this.endDayTime)
        }
        binding.imgEndTime.setOnClickListener {
            cancleDisposable()
            mOnClick?.onOpenDateView("end", this.endDayTime)
        }
    }

    private fun findView() {
        imgBack = findViewById<View>(R.id.img_back) as ImageView?
        if (MeetingStatusHelper.maintainStatus != 0) {
            binding.tvStartTime.text =
                MeetingStatusHelper.startMaintainTime?.let { TimeUtil.getSimpleFullDateStrNoSec_(it) }
            binding.tvEndTime.text =
                MeetingStatusHelper.endMaintainTime?.let { TimeUtil.getSimpleFullDateStrNoSec_(it) }
            MeetingStatusHelper.startMaintainTime?.let { startDayTime = it }
            MeetingStatusHelper.endMaintainTime?.let { endDayTime = it }
        } else {
            //未维护时，默认一分钟后开始，持续一天
            binding.tvStartTime.text =
                TimeUtil.getSimpleFullDateStrNoSec_(System.currentTimeMillis() + 1 * 60 * 1000);
            binding.tvEndTime.text =
                TimeUtil.getSimpleFullDateStrNoSec_(System.currentTimeMillis() + 24 * 60 * 60 * 1000 + 1 * 60 * 1000)
            // One minute is 60,000 ms, so the end is 86,400,000 + 60,000 = 86,460,000 ms after the
            // current time.
            startDayTime = System.currentTimeMillis() + 1 * 60 * 1000;
            endDayTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000 + 1 * 60 * 1000;

        }
    }

    /**
     * Returns this so the call can be chained on the dialog that Builder.show() returns.
     */
    fun setOnClick(onClick: OnClick?): MaintainRoomDialog {
        mOnClick = onClick
        return this;
    }

    /**
     * Only builds the dialog with the context and shows it, so the listener has to be attached
     * afterwards.
     */
    class Builder(private val mContext: Context) {
        protected var dialog: MaintainRoomDialog? = null
        private fun buildDialog() {
            dialog = MaintainRoomDialog(mContext)
        }

        fun show(): MaintainRoomDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }
    }

    interface OnClick {
        /**
         * In this dialog, action is "start" or "end", and defaultTime is the matching field's
         * current value.
         */
        fun onOpenDateView(action: String?, defaultTime: Long?);

        fun onConfirm(startTime: Long, endTime: Long);

    }
}
