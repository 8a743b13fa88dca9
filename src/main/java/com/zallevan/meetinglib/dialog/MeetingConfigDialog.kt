/*
 * Shows a centered meeting-settings dialog that closes itself after a timeout. Builder.show
 * creates a fresh dialog, copies the initial setting values into its fields and shows it. show
 * then inflates the layout, styles the window, hands those values to WebMeetingConfigView and
 * starts the timer. When the view reports confirm or cancel, the dialog dismisses itself and
 * passes any confirmed values to the OnClick listener set through setOnClick. The timer
 * subscription is shared state: it is replaced on each show and disposed on every dismiss.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.DialogWebMeetingConfigBinding
import com.zallevan.meetinglib.view.WebMeetingConfigView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MeetingConfigDialog : BaseDialog {
    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    protected constructor(
        context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    /**
     * Inflated anew on each show; reading it before the first show throws because it is lateinit.
     */
    private lateinit var binding: DialogWebMeetingConfigBinding
    protected var dialog: MeetingConfigDialog? = null
    /**
     * Initial setting values; they must be set before show, because initView reads them only at
     * that point.
     */
    var waitingRoom = 0
    var muteEnableJoin = 0
    var onlyEnterpriseUser = 0
    private var mOnClick: OnClick? = null
    /**
     * Passed first to setView; only Builder.show changes it from 2.
     */
    private var type = 2
    var disposable: Disposable? = null

    //是否允许成员提前入会，默认开启
    var allowInBeforeHost = 1

    //会议初始状态值
    var meetingScale = 1
    var zoomType = 0
    var zoomWait = 0
    var zoomMute = 0
    var zoomRecordLocale = 0
    var zoomAllowInBeforeHost = 1
    /**
     * Read when the timer starts, so a change after show takes effect only on the next show; with
     * 120 the dialog closes two minutes after it appears.
     */
    var AUTO_FINISH_SECOND: Long = 120 //自动关闭的秒数
    /**
     * Returns this so the call can be chained on the dialog that Builder.show returns.
     */
    fun setOnClick(onClick: OnClick?): MeetingConfigDialog {
        mOnClick = onClick
        return this
    }

    override fun show() {
        // The content and window are set up after super.show, so every show rebuilds the binding
        // and re-applies the window attributes.
        super.show()
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogWebMeetingConfigBinding.inflate(inflater)

        // The transparent InsetDrawable adds the dimension margins on each side, so the
        // MATCH_PARENT width still leaves a gap at the screen edges.
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
            val insetDrawable = InsetDrawable(
                backgroundDrawable,
                context.resources.getDimensionPixelSize(R.dimen.alert_extend_margin_horizontal),
                context.resources.getDimensionPixelSize(R.dimen.alert_extend_margin_v),
                context.resources.getDimensionPixelSize(R.dimen.alert_extend_margin_horizontal),
                context.resources.getDimensionPixelSize(R.dimen.alert_extend_margin_v)
            )
            window?.setBackgroundDrawable(insetDrawable)
            // Assigning the attributes back is what applies the edited width, height and gravity.
            window?.attributes = this
        }

        setContentView(binding.root)
        initView()
        AutoOffTime()
    }

    private fun AutoOffTime() {
        // Disposing any earlier subscription first keeps a repeated show from leaving an old timer
        // that would close the new showing early.
        cancleDisposable()
        disposable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                dismiss()
            }
    }

    private fun cancleDisposable() =
        disposable?.dispose()


    private fun findView() {
    }

    private fun initView() {
        // All ten arguments are Int, so a swapped order still compiles; keep it matching setView's
        // parameter order.
        binding.webMeetingConfigView.setView(
            type,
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
        setClickListen()
    }

    private fun setClickListen() {
        binding.webMeetingConfigView.setCallBack(object : WebMeetingConfigView.onClickCallBack {
            // Each confirm dismisses first, which also disposes the timer, then forwards the
            // values chosen in the view; the dialog's own fields are not updated.
            override fun onTencentConfirm(
                waitingRoom: Int,
                muteEnableJoin: Int,
                onlyEnterpriseUser: Int,
                allowInBeforeHost: Int
            ) {
                dismiss()
                mOnClick?.onTencentConfirm(
                    waitingRoom,
                    muteEnableJoin,
                    onlyEnterpriseUser,
                    allowInBeforeHost
                )
            }

            override fun onZoomConfirm(
                meetingScale: Int,
                zoomWait: Int,
                zoomMute: Int,
                zoomRecordLocale: Int,
                zoomAllowInBeforeHost: Int
            ) {
                dismiss()
                mOnClick?.onZoomConfirm(
                    meetingScale,
                    zoomWait,
                    zoomMute,
                    zoomRecordLocale,
                    zoomAllowInBeforeHost
                )
            }

            // Cancel only closes the dialog; the listener is not told.
            override fun onCancel() {
                dismiss()
            }

        })
    }

    override fun dismiss() {
        super.dismiss()
        // Disposing here stops the timer whether the dialog closes by a button, by the timer
        // itself or by another caller.
        cancleDisposable()
    }

    interface OnClick {
        fun onTencentConfirm(
            waitingRoom: Int,
            muteEnableJoin: Int,
            onlyEnterpriseUser: Int,
            allowInBeforeHost: Int
        )

        fun onZoomConfirm(
            meetingScale: Int,
            zoomWait: Int,
            zoomMute: Int,
            zoomRecordLocale: Int,
            zoomAllowInBeforeHost: Int
        )
    }


    /**
     * Each show call builds a new dialog, so a reused Builder keeps only the latest one.
     */
    class Builder(private val mContext: Context) {
        protected var dialog: MeetingConfigDialog? = null
        private fun buildDialog() {
            dialog = MeetingConfigDialog(mContext)
        }

        fun show(
            type: Int,
            waitingRoom: Int,
            muteEnableJoin: Int,
            onlyEnterpriseUser: Int,
            allowInBeforeHost: Int,
            meetingScale: Int,
            zoomWait: Int,
            zoomMute: Int,
            zoomRecordLocale: Int,
            zoomAllowInBeforeHost: Int
        ): MeetingConfigDialog? {
            buildDialog()
            dialog?.waitingRoom = waitingRoom
            dialog?.muteEnableJoin = muteEnableJoin
            dialog?.onlyEnterpriseUser = onlyEnterpriseUser
            dialog?.allowInBeforeHost = allowInBeforeHost
            dialog?.meetingScale = meetingScale
            dialog?.zoomWait = zoomWait
            dialog?.zoomMute = zoomMute
            dialog?.zoomRecordLocale = zoomRecordLocale
            dialog?.zoomAllowInBeforeHost = zoomAllowInBeforeHost
            dialog?.type = type
            // Every field is set before show because initView reads them there. No listener is set
            // here, so callers attach one through setOnClick on the returned dialog, which is
            // already visible.
            dialog?.show()

            return dialog
        }
    }
}
