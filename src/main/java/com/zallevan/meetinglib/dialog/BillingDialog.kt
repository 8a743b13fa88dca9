/*
 * Shows a centered popup with room billing details read from a MsgCodeResult and closes it on a
 * button tap or after a timer. Builder creates a new dialog, stores the result on it and then
 * calls show, so the result must be set before show because initView reads it there. show inflates
 * the layout, sizes the window and calls initView, which starts the auto-close timer, fills the
 * texts and wires the buttons. The timer's Disposable is shared state: AutoOffTime disposes any
 * earlier one before starting, and dismiss disposes it so the timer cannot fire after the dialog
 * closes.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.DialogBillingBinding
import com.zallevan.meetinglib.service.http.restful.result.MsgCodeResult
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.baselibrary.util.StringUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * DataDescription:   计费模式提醒窗口
 */
class BillingDialog : BaseDialog {
    protected var dialog: BillingDialog? = null
    private var mOnClick: OnClick? = null
    private lateinit var binding: DialogBillingBinding
    var disposable: Disposable? = null
    /**
     * Seconds before auto-close; read each time AutoOffTime runs, so a change only counts if made
     * before show.
     */
    var AUTO_FINISH_SECOND = 120L // 120s即2分钟后自动消失
    private var msgCodeResult: MsgCodeResult? = null

    fun setOnClick(mOnClick: OnClick?): BillingDialog? {
        this.mOnClick = mOnClick
        return this
    }


    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    override fun show() {
        super.show()
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogBillingBinding.inflate(inflater)
        // Window is sized to 60% of the screen each way, e.g. 1920x1080 gives (0.6 * 1920).toInt()
        // = 1152 by 648.
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels
        val dialogWindow = window
        val lp = dialogWindow?.attributes
        lp?.gravity = Gravity.CENTER
        dialogWindow?.setBackgroundDrawable(ColorDrawable(0))
        lp?.width = (0.6 * width).toInt() //宽
        lp?.height = (0.6 * height).toInt()
        dialogWindow?.attributes = lp
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        AutoOffTime()
        // An exception here, such as get(0) on an empty list, stops the remaining texts from being
        // set; the buttons below are still wired.
        try {
            if (AppLanguageUtils.isEn(context)) {
                binding.meetingRoomName.text = msgCodeResult?.billingRooms?.get(0)?.nameEn
            } else if (AppLanguageUtils.isZhTw(context)) {
                binding.meetingRoomName.text = msgCodeResult?.billingRooms?.get(0)?.nameTw
            } else {
                binding.meetingRoomName.text = msgCodeResult?.billingRooms?.get(0)?.name
            }
            binding.meetingRoomPath.text = msgCodeResult?.billingRooms?.get(0)?.pathName
            // Type "1" puts the points label after the cost; any other value puts the price-unit
            // label before it.
            if (msgCodeResult?.roomBillType == "1") {
                binding.billingValue.text = (msgCodeResult?.roomServiceCost?.get(0)?.roomCost
                    + context.resources.getString(R.string.meeting_room_points))
            } else {
                binding.billingValue.text = (context.resources
                    .getString(R.string.meeting_room_price_unit)
                    + msgCodeResult?.roomServiceCost?.get(0)?.roomCost)
            }
            // Only a blank cost or the exact text "0.00" hides the service row; then the total is
            // just the room cost text, otherwise it reads "room + service".
            if (StringUtil.isBlank(msgCodeResult?.roomServiceCost?.get(0)?.svcCost) || msgCodeResult?.roomServiceCost?.get(0)?.svcCost == "0.00") {
                binding.billingSvcValue.visibility = View.GONE
                binding.meetingSvcPrice.visibility = View.GONE
                binding.totalValue.text = binding.billingValue.text.toString()
            } else {
                binding.billingSvcValue.visibility = View.VISIBLE
                binding.meetingSvcPrice.visibility = View.VISIBLE
                binding.billingSvcValue.text = (context.resources
                    .getString(R.string.meeting_room_price_unit)
                        + msgCodeResult?.roomServiceCost?.get(0)?.svcCost)
                binding.totalValue.text = (binding.billingValue.text.toString() + " + "
                        + binding.billingSvcValue.text.toString())
            }
        } catch (e: Exception) {
        }

        binding.cancelBtn.setOnClickListener {
            dismiss()
        }

        binding.imgBack.setOnClickListener {
            dismiss()
        }

        // The confirm callback runs before the dialog is dismissed.
        binding.okBtn.setOnClickListener {
            if (mOnClick != null) {
                mOnClick!!.onConfirm()
            }
            dismiss()
        }

    }

    open interface OnClick {
        fun onConfirm()
    }

    /**
     * Each show call builds a new BillingDialog instead of reusing the previous one.
     */
    class Builder(private val mContext: Context) {
        protected var dialog: BillingDialog? = null
        private fun buildDialog() {
            dialog = BillingDialog(mContext)
        }

        fun show(msgCodeResult: MsgCodeResult?): BillingDialog? {
            buildDialog()
            dialog?.msgCodeResult = msgCodeResult
            dialog?.show()
            return dialog
        }
    }

    /**
     * The timer emits on RxJava's computation scheduler, so observeOn moves dismiss to the main
     * thread.
     */
    private fun AutoOffTime() {
        cancleDisposable() //先取消计时，再重新计时
        val countTime = AUTO_FINISH_SECOND
        disposable = Observable.timer(countTime, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).
        subscribe {
            dismiss()
        }
    }

    private fun cancleDisposable() {
        if (null != disposable) {
            disposable!!.dispose()
        }
    }

    /**
     * This also runs when the timer fires, disposing the subscription that called it.
     */
    override fun dismiss() {
        super.dismiss()
        cancleDisposable()
    }
}
