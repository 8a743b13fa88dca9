/*
 * Shows the screen for a device that is not yet bound: app version, IP address, device id, a
 * clock, a bind button, a language menu and a settings button. initView() inflates the binding,
 * applies colors and starts the timed updates. The IP is shown at once if known, otherwise polled
 * every 10 seconds until it is non-blank. The device id appears after 3 seconds, and the clock
 * refreshes every 30 seconds. The clock timer is disposed on detach and restarted on attach. Taps
 * on the bind button and language choices go to the onClickCallBack registered with setCallBack().
 */
package com.zallevan.meetinglib.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.graphics.drawable.ColorDrawable
import android.widget.PopupWindow
import android.widget.TextView
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.databinding.ViewNoBindBinding
import com.zallevan.meetinglib.dialog.SettingBoardDialog
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.meetinglib.util.NetWorkUtils
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class NoBindView : BaseView {

    /**
     * Assigned first thing in initView(). Every constructor calls initView(), so setColor() and
     * setStepText() can rely on it.
     */
    private lateinit var binding: ViewNoBindBinding
    /**
     * Nullable: the bind button and language choices do nothing until setCallBack() is called.
     */
    private var onCallBack: onClickCallBack? = null
    /**
     * IP polling subscription. It is only created when the IP is blank at construction.
     */
    var disable: Disposable? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    fun setCallBack(callBack: onClickCallBack) {
        this.onCallBack = callBack
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    private fun initView() {
        binding = ViewNoBindBinding.inflate(LayoutInflater.from(context), this, true)
        setColor()
        binding.appCode.setText(resources.getString(R.string.version_title, Util.getCurrentAppVersion(context)))
        // `ip` is a getter, so each read queries NetWorkUtils afresh.
        if (!StringUtil.isBlank(ip)) {
            binding.appIp.setText(resources.getString(R.string.ip_title, ip))
        } else {
            // The first tick comes 10 seconds in, then one every 10 seconds (at 10, 20, 30…) until
            // an address appears.
            disable = Observable.interval(10, 10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (StringUtil.isNotBlank(ip)) {
                        // The subscription disposes itself from its own tick, so the IP label is
                        // written once and polling stops.
                        disable?.dispose()
                        binding.appIp.setText(resources.getString(R.string.ip_title, ip))
                    }
                }
        }
        LogUtil.print("获取设备id")
        // One-shot delay: the device id label is filled 3 seconds after construction, on the main
        // thread.
        Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.appID.setText(resources.getString(R.string.id_title, PlatformUtil.getDeviceId()))
            }
        binding.bindBtn.setOnClickListener { onCallBack?.bindBtCallBack() }
        //为了拦截事件不向下传递
        binding.notBindViewRl.setOnClickListener {}
        //每半分钟刷新一下系统时间
        startTimeRefresh()

        // Tapping toggles the menu. Each opening builds a fresh PopupWindow through
        // initLanguagePopupWindowView(), so the field always holds the window now showing.
        binding.tvLanguage.setOnClickListener { view ->
            if (languagePopupWindow != null && languagePopupWindow!!.isShowing) {
                languagePopupWindow!!.dismiss()
            } else {
                initLanguagePopupWindowView()
                // The x offset comes from a dimension resource, and the y offset is 5 pixels below
                // the anchor.
                languagePopupWindow!!.showAsDropDown(
                    view,
                    resources.getDimensionPixelSize(R.dimen.language_popu_window_x),
                    5
                )
            }
        }
        binding.imgSetting.setOnClickListener { SettingBoardDialog.Builder(context).show() }
    }

    /**
     * Clock subscription. It is started in initView() and restarted by onAttachedToWindow() only
     * when it is null or disposed.
     */
    private var timeDisposable: Disposable? = null

    private fun startTimeRefresh() {
        // A zero initial delay writes the time at once, and it is then rewritten every 30 seconds
        // on the main thread.
        timeDisposable = Observable.interval(0, 30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            val time = TimeUtil.getSimpleFullDateStrNoSec_(System.currentTimeMillis())
            binding.tvCurrentTime.text = time
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On the first attach the timer from initView() is still live, so no second one starts.
        // After a detach it is disposed and gets restarted here.
        if (timeDisposable == null || timeDisposable!!.isDisposed) {
            startTimeRefresh()
        }
    }

    override fun onDetachedFromWindow() {
        // Stops clock updates while the view is off screen.
        timeDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    private val ip: String
        get() = NetWorkUtils.getIPAddress(true)

    private var languagePopupWindow: PopupWindow? = null

    private fun initLanguagePopupWindowView() {
        val customView =
            LayoutInflater.from(context).inflate(R.layout.language_popview_item, null, false)
        languagePopupWindow = PopupWindow(
            customView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the window, or the back key, dismiss it.
        languagePopupWindow!!.setBackgroundDrawable(ColorDrawable(0))
        languagePopupWindow!!.isOutsideTouchable = true
        languagePopupWindow!!.isFocusable = true
        //中文
        val tvCh = customView.findViewById<TextView>(R.id.tv_language_ch)
        //英文
        val tvEn = customView.findViewById<TextView>(R.id.tv_language_en)
        //中文繁體
        val tvZhTw = customView.findViewById<TextView>(R.id.tv_language_zh_tw)
        //日语
        val tvJa = customView.findViewById<TextView>(R.id.tv_language_ja)
        // Each option checks the current language with the application context. If that language
        // is already active it shows a toast; otherwise it passes a code to the callback. The menu
        // is dismissed in both cases. The local `context` shadows the view's, which is why
        // getContext() is used for the string.
        tvCh.setOnClickListener {
            val context = BaseApplication.getContext()
            if (AppLanguageUtils.isZh(context)) {
                Util.sendToast(getContext().resources.getString(R.string.already_chinese))
            } else {
                Util.print("中文")
                onCallBack?.changeLanguage("zh")
            }
            languagePopupWindow!!.dismiss()
        }
        tvEn.setOnClickListener {
            val context = BaseApplication.getContext()
            if (AppLanguageUtils.isEn(context)) {
                Util.sendToast(getContext().resources.getString(R.string.already_english))
            } else {
                Util.print("英文")
                onCallBack?.changeLanguage("en")
            }
            languagePopupWindow!!.dismiss()
        }
        tvZhTw.setOnClickListener {
            val context = BaseApplication.getContext()
            if (AppLanguageUtils.isZhTw(context)) {
                Util.sendToast(getContext().resources.getString(R.string.already_chinese_tw))
            } else {
                Util.print("中文繁体")
                // This code is passed to the callback exactly as written here.
                onCallBack?.changeLanguage("zh-rTW")
            }
            languagePopupWindow!!.dismiss()
        }
        tvJa.setOnClickListener {
            val context = BaseApplication.getContext()
            if (AppLanguageUtils.isJa(context)) {
                Util.sendToast(getContext().resources.getString(R.string.already_ja))
            } else {
                Util.print("日语")
                onCallBack?.changeLanguage("ja")
            }
            languagePopupWindow?.dismiss()
        }
    }

    /**
     * Applies black to the language label, the clock and the meeting time bar. It then puts a
     * black down arrow on the right of the language label. setCompoundDrawables() uses the
     * drawable's own bounds, so they are set to its minimum size first.
     */
    fun setColor(
    ) {
        binding.tvLanguage.setTextColor(context.resources.getColor(R.color.text_black))
        binding.tvCurrentTime.setTextColor(context.resources.getColor(R.color.text_black))
        binding.meetingTimeBarView.setColor(context.resources.getColor(R.color.text_black))
        binding.meetingTimeBarView.setColor(context.resources.getColor(R.color.text_black))
        binding.meetingTimeBarView.setColor(context.resources.getColor(R.color.text_black))
        val imgSet = context.resources.getDrawable(R.drawable.ic_btn_down_black)
        imgSet.setBounds(0, 0, imgSet.minimumWidth, imgSet.minimumHeight)
        binding.tvLanguage.setCompoundDrawables(null, null, imgSet, null)
    }

    @SuppressLint("SetTextI18n")
    fun setStepText(step: String) {
        // The step text is put into the panel_step format string.
        binding.appStage.text = resources.getString(R.string.panel_step, step)
    }

    /**
     * Implemented by the host. bindBtCallBack() fires on the bind button, and changeLanguage()
     * receives one of "zh", "en", "zh-rTW" or "ja".
     */
    interface onClickCallBack {
        fun clickCallBack()
        fun bindBtCallBack()
        fun changeLanguage(la: String?)
    }
}
