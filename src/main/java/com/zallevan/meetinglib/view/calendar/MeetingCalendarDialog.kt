/*
 * Shows a day's meetings in a transparent, undimmed dialog aligned to a screen area the caller
 * gives, and closes it after 30 seconds with no touch. Every constructor inflates the layout and
 * starts the timer; each touch restarts it, and onStop disposes it. The caller constructs the
 * dialog, then calls showMeetings, which fills the pager, sets the window position and flags, and
 * shows it.
 */
package com.zallevan.meetinglib.view.calendar

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.DialogMeetingCalendarBinding
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.dialog.BaseDialog
import com.zallevan.meetinglib.util.Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MeetingCalendarDialog : BaseDialog {

    private lateinit var binding: DialogMeetingCalendarBinding
    /**
     * The pending auto-close countdown, replaced on each reset.
     */
    private var autoDismiss: Disposable? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        init()
    }

    constructor(
        context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
        init()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Any touch in the dialog restarts the countdown before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        resetTimer()
        return super.dispatchTouchEvent(ev)
    }

    protected fun init() {
        binding = DialogMeetingCalendarBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        resetTimer()
    }

    private fun resetTimer() {
        Util.print("启动自动关闭窗口定时器")
        // Disposing the previous timer first keeps only one countdown alive, so an older one
        // cannot close the dialog soon after a touch.
        if (autoDismiss != null) autoDismiss!!.dispose()
        autoDismiss = Observable.timer(30, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                Util.print("到达自动关闭窗口时间")
                if (isShowing) dismiss()
            }
    }

    override fun onStop() {
        super<BaseDialog>.onStop()
        // Ends the countdown once the dialog stops, so it no longer fires afterwards.
        autoDismiss?.dispose()
    }

    fun hiedDialog() {
        dismiss()
    }

    fun showMeetings(
        currentDayMeetings: List<MeetingInfoEntity>,
        width: Int,
        height: Int,
        x: Int,
        y: Int
    ): MeetingCalendarDialog {
        binding.meetingCalendarPagerView.setMeetingList(currentDayMeetings)
        val lp = window?.attributes
        // The dialog width always comes from the dimension resource; the width argument is used
        // only for horizontal position.
        lp?.width = context.resources.getDimensionPixelSize(R.dimen.calendar_dialog_width)
        lp?.height = height
        lp?.gravity = Gravity.TOP or Gravity.LEFT
        lp?.copyFrom(window?.attributes)
        // 对话框右边缘与传入区域的右边缘对齐
        lp?.x = x + width - context.resources.getDimensionPixelSize(R.dimen.calendar_dialog_width)
        lp?.y = y
        lp?.dimAmount = 0.0f //去背景遮盖
        window?.attributes = lp
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setWindowAnimations(R.style.right_dialog_anim_style)
        // Hides the status and navigation bars for this window; with sticky immersive mode, bars
        // swiped into view hide again by themselves.
        window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        super.show()
        // Returns the dialog so the call can be chained.
        return this
    }
}
