/*
 * Shows a full-screen, top-aligned, transparent dialog that hosts a login view, an image banner
 * and an exit control. show() inflates the binding, sizes the window, wires callbacks in
 * initView() and then registers a receiver for "DYNAMIC_UPDATE_PAGE" broadcasts, which refresh the
 * login view after a 2 second delay. Two long presses on the exit view within 3 seconds of each
 * other report onExit() to the listener. dismiss() unregisters the receiver, and members that
 * touch binding need show() to have run first.
 */
package com.zallevan.meetinglib.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.adapter.BannerImageAdapter
import com.zallevan.meetinglib.databinding.DialogHomeBinding
import com.zallevan.meetinglib.repository.BannerData
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.HomeLoginView
import com.youth.banner.indicator.CircleIndicator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class HomeDialog : BaseDialog {

    private var lifecycleOwner: LifecycleOwner? = null
    private lateinit var binding: DialogHomeBinding
    /**
     * Long presses counted in the current window; it returns to 0 when the threshold is reached or
     * the window's timer fires.
     */
    private var longClickTimes = 0
    private var timer: Timer? = null
    private var mOnClick: OnClick? = null
    /**
     * Long presses needed to report onExit(), and the window in milliseconds measured from the
     * latest press.
     */
    private val POP_EXIT_TIMES = 2
    private val POP_EXIT_TIME_OUT = 3 * 1000
    /**
     * Keeps a repeated show() from registering twice and dismiss() from unregistering a receiver
     * that was never registered.
     */
    private var isReceiverRegistered = false

    private var updatePageReceiver: UpdatePageReceiver? = null
    private var intentFilter: IntentFilter? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    /**
     * 注册广播
     */
    private fun initReceiver() {
        if (isReceiverRegistered) return
        intentFilter = IntentFilter()
        intentFilter!!.addAction("DYNAMIC_UPDATE_PAGE")
        updatePageReceiver = UpdatePageReceiver()
        // A receiver is registered only once while the dialog is shown, and dismiss() unregisters
        // it.
        context.registerReceiver(updatePageReceiver, intentFilter)
        isReceiverRegistered = true
        LogUtil.print("注册广播")
    }

    inner class UpdatePageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "DYNAMIC_UPDATE_PAGE") {
                // Observable.timer emits off the main thread, so observeOn moves setData() back to
                // the UI thread that owns the views.
                Observable.timer(2000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        setData()
                    }
            }
        }
    }


    /**
     * binding is lateinit and assigned in show(), so calling this before show() throws
     * UninitializedPropertyAccessException.
     */
    fun setData() {
        binding.homeLoginView.setData()
    }

    /**
     * Returns this for chaining; callbacks read mOnClick when an event fires, so it can be set
     * before or after show().
     */
    fun setOnClick(onClick: OnClick): HomeDialog {
        mOnClick = onClick
        return this
    }

    override fun show() {
        super.show()
        Util.setDm(context)
        val mSystemService = context.getSystemService((Context.LAYOUT_INFLATER_SERVICE))
        val view: View?
        val inflater = mSystemService as LayoutInflater
        binding = DialogHomeBinding.inflate(inflater)
        // The attributes are changed and then assigned back, because width, height and gravity
        // only take effect on that reassignment.
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.gravity = Gravity.TOP
        val background =
            InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0, 0, 0, 0)
        window?.setBackgroundDrawable(background)
        window?.attributes = layoutParams
        view = binding.root
        setContentView(view)
        initView()
        initReceiver()
    }

    /**
     * lifecycleOwner is set only by Builder.build(), so it is null when the dialog comes from
     * Builder.show() or a constructor.
     */
    private fun startBanner() {
        //设置banner样式
        binding.banner.setAdapter(BannerImageAdapter(BannerData.getData()))
            //添加生命周期观察者
            .addBannerLifecycleObserver(lifecycleOwner)
            .setIndicator(CircleIndicator(context))
    }

    private fun initView() {
        setData()
        startBanner()
        // Login view events go to mOnClick through safe calls, so events before setOnClick() are
        // dropped.
        binding.homeLoginView.setOnClick(object : HomeLoginView.OnClick {
            override fun onCode(code: String) {
                mOnClick?.onCode(code)
            }

            override fun onServer() {
                mOnClick?.onServer()
            }

            override fun onLogin(userName: String, passWord: String) {
                mOnClick?.onLogin(userName, passWord)
            }

        })
        // Example: a press at 0 s counts 1 and arms a reset for 3 s; a press at 2 s re-arms the
        // reset for 5 s and counts 2, so onExit() fires and the count resets. If the second press
        // comes at 4 s, the count was already cleared, so it counts 1. Returning true consumes the
        // long press.
        binding.exitView.setOnLongClickListener {
            resetLongClickTimes()
            if (++longClickTimes >= POP_EXIT_TIMES) {
                longClickTimes = 0
                Util.print("用户home页面多次长按，显示退出播放弹窗")
                mOnClick?.onExit()
            }
            true
        }
    }

    /**
     * Cancelling the old timer restarts the window on each press. Timer runs its task on its own
     * thread, so the reset is posted to the main looper, and the identity check drops a post from
     * a timer that a newer press has replaced.
     */
    private fun resetLongClickTimes() {
        timer?.cancel()
        timer = Timer()
        val current = timer
        timer?.schedule(object : TimerTask() {
            override fun run() {
                Handler(Looper.getMainLooper()).post { if (timer === current) longClickTimes = 0 }
            }
        }, POP_EXIT_TIME_OUT.toLong())
    }

    fun showLogin() {
        binding.homeLoginView.showLogin()
    }

    override fun dismiss() {
        super.dismiss()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is caught and printed, and the flag stays set in that case.
        try {
            if (isReceiverRegistered) {
                context.unregisterReceiver(updatePageReceiver)
                isReceiverRegistered = false
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    interface OnClick {
        fun onCode(code: String)
        fun onLogin(userName: String, password: String)
        fun onExit()
        fun onServer()
    }

    /**
     * build() creates a dialog and attaches the lifecycle owner without showing it, while show()
     * creates and shows a new dialog with no owner. Each call replaces the dialog field.
     */
    class Builder constructor(private val mContext: Context) {
        protected var dialog: HomeDialog? = null

        fun build(lifecycleOwner: LifecycleOwner): HomeDialog? {
            buildDialog()
            dialog?.lifecycleOwner = lifecycleOwner
            return dialog
        }

        private fun buildDialog() {
            dialog = HomeDialog(mContext)
        }

        fun show(): HomeDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }
    }
}
