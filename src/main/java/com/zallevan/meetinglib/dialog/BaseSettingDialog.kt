/*
 * Shows a full-screen settings panel whose controls read and write values kept by
 * CommonRepository. Each call to show inflates a fresh view binding and stretches the window over
 * the whole screen. It then fills a number field, several switches and three radio groups from
 * stored values and attaches listeners that save every change immediately. Showing also starts an
 * RxJava timer that closes the dialog after AUTO_FINISH_SECOND seconds, and dismiss disposes that
 * timer. Builder creates and shows a new instance in one call.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.DialogSettingBaseBinding
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.util.PlatformUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class BaseSettingDialog : BaseDialog {
    private var binding: DialogSettingBaseBinding? = null
    /**
     * Holds the pending auto-close timer; it is replaced each time the dialog is shown and
     * disposed on dismiss.
     */
    var disposable: Disposable? = null
    /**
     * Delay in seconds before auto-close, read only when show starts the timer, so changing it
     * affects the next show; the default of 120 closes the dialog after two minutes.
     */
    var AUTO_FINISH_SECOND = 120L

    constructor(context: Context) : super(context) {}
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {}
    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {}

    override fun show() {
        // The content view is built after super.show, so every show creates a new binding and a
        // new set of listeners.
        super.show()
        val layoutInflater: LayoutInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogSettingBaseBinding.inflate(layoutInflater)

        // When there is no window, each ?. call in this sizing block does nothing and the dialog
        // keeps its default size.
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER
        // 实质是使对话框的布局填满屏幕
        val cd = ColorDrawable(Color.TRANSPARENT)
        val inset = InsetDrawable(cd, 0, 0, 0, 0)
        window?.setBackgroundDrawable(inset)
        //设置窗口大小、位置
        window?.attributes = params

        // 全屏，隐藏状态栏
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // 设置 contentView
        setContentView(binding?.root!!)
        // initView dereferences binding, so it must run after the binding is inflated above.
        initView()

        // 自动销毁对话框
        AutoOffTime()
    }

    /**
     * 自动关闭时间
     */
    private fun AutoOffTime() {
        // Disposing any earlier timer first means showing twice does not leave two timers that
        // both call dismiss.
        cancleDisposable()
        // Observable.timer emits once on RxJava's computation scheduler; observeOn moves the
        // dismiss call onto the Android main thread, which dialog operations require.
        val observable =
            Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS).observeOn(
                AndroidSchedulers.mainThread())
        disposable = observable.subscribe { dismiss() }
    }

    private fun cancleDisposable() {
        disposable?.dispose()
    }

    /**
     * 初始化
     */
    private fun initView() {
        // YL平台隐藏时间同步开关项
        if (PlatformUtil.isYL()) {
            // GONE removes the row together with the layout space it takes; VISIBLE restores it
            // when the platform check is false.
            binding?.isSyncTimeSwRl?.visibility = View.GONE
        } else {
            binding?.isSyncTimeSwRl?.visibility = View.VISIBLE
        }

        binding?.exitBtn?.setOnClickListener {
            dismiss()
        }

        // The stored value is written into the field before the TextWatcher is attached, so
        // filling it here does not trigger a save.
        binding?.queryEdit?.setText(CommonRepository.getQueryBindRetryTimes(context).toString())

        binding?.queryEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                try {
                    // toInt throws for empty or non-numeric text, for example while the user
                    // clears the field to retype it; the exception is caught and the previously
                    // saved number stays in place.
                    CommonRepository.saveQueryBindRetryTimes(context, s.toString().toInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Each switch is set from storage before its listener is attached, so this initial setting
        // is not written back.
        binding?.certificateSw?.isChecked = CommonRepository.getIgnoreCertificate(context)
        binding?.certificateSw?.setOnCheckedChangeListener { _, isChecked ->
            LogUtil.print("保存是否忽略证书：$isChecked")
            CommonRepository.saveIgnoreCertificate(isChecked, context)
        }

        binding?.isOpenSensorSw?.isChecked = CommonRepository.getOpenSensor(context!!)
        binding?.isOpenSensorSw?.setOnCheckedChangeListener { _, isChecked ->
            LogUtil.print("保存是否打开传感器：$isChecked")
            CommonRepository.saveOpenSensor(isChecked, context)
        }

        binding?.isScreenNeedKeep?.isChecked = CommonRepository.getScreenNeedKeep(context!!)
        binding?.isScreenNeedKeep?.setOnCheckedChangeListener { _, isChecked ->
            LogUtil.print("保存是否屏幕常亮：$isChecked")
            CommonRepository.saveScreenNeedKeep(isChecked, context)
        }

        binding?.syncTimeSw?.isChecked = CommonRepository.getSyncTime(context!!)
        binding?.syncTimeSw?.setOnCheckedChangeListener { _, isChecked ->
            LogUtil.print("保存强制时间同步：$isChecked")
            CommonRepository.saveSyncTime(isChecked, context)
        }

        binding?.isSyncTimeSw?.isChecked = CommonRepository.getIsSyncTime(context!!)
        binding?.isSyncTimeSw?.setOnCheckedChangeListener { _, isChecked ->
            LogUtil.print("是否打开时间同步：$isChecked")
            CommonRepository.saveIsSyncTime(isChecked, context)
        }

        binding?.cardReaderSw?.isChecked = CommonRepository.getCardOpen(context)
        binding?.cardReaderSw?.setOnCheckedChangeListener { _, isChecked ->
            LogUtil.print("保存是否打开读卡器：$isChecked")
            CommonRepository.saveCardOpen(isChecked, context)
        }

        // 设备号类型
        when (CommonRepository.getDeviceIdType(context!!)) {
            "pre_deviceId_normal_key" -> {
                binding?.normalDeviceIdRb?.isChecked = true
            }
            "pre_deviceId_key" -> {
                binding?.deviceIdRb?.isChecked = true
            }
            "pre_deviceId_eth_wlan_key" -> {
                binding?.deviceIdEthRb?.isChecked = true
            }
        }
        // Maps layout IDs to the same key strings matched above, so a saved choice is restored on
        // the next show; any other ID saves nothing.
        binding?.deviceIdRg?.setOnCheckedChangeListener { _, checkedId ->
            LogUtil.print("保存deviceIdType:$checkedId")
            if (checkedId == R.id.normalDeviceIdRb) {
                CommonRepository.saveDeviceIdType("pre_deviceId_normal_key", context)
            } else if (checkedId == R.id.deviceIdRb) {
                CommonRepository.saveDeviceIdType("pre_deviceId_key", context)
            } else if (checkedId == R.id.deviceIdEthRb) {
                CommonRepository.saveDeviceIdType("pre_deviceId_eth_wlan_key", context)
            }
        }

        // 屏幕方向
        when (CommonRepository.getScreenType(context!!)) {
            "horizontal_screen_key" -> {
                binding?.horizontalRb?.isChecked = true
            }
            "vertical_screen_key" -> {
                binding?.verticalRb?.isChecked = true
            }
            "self_adaption_screen_key" -> {
                binding?.selfScreenRb?.isChecked = true
            }
        }
        binding?.screenRg?.setOnCheckedChangeListener { _, checkedId ->
            LogUtil.print("保存ScreenType:$checkedId")
            if (checkedId == R.id.horizontalRb) {
                CommonRepository.saveScreenType("horizontal_screen_key", context)
            } else if (checkedId == R.id.verticalRb) {
                CommonRepository.saveScreenType("vertical_screen_key", context)
            } else if (checkedId == R.id.selfScreenRb) {
                CommonRepository.saveScreenType("self_adaption_screen_key", context)
            }
        }

        // 读卡方式
        when (CommonRepository.getCardIdCope(context!!)) {
            "normal_card_id_key" -> {
                binding?.normalCardIdRb?.isChecked = true
            }
            "flip_card_id_key" -> {
                binding?.flipCardIdRb?.isChecked = true
            }
            "flashback_card_key" -> {
                binding?.flashBackCardIdRb?.isChecked = true
            }
        }
        binding?.cardIdRg?.setOnCheckedChangeListener { _, checkedId ->
            LogUtil.print("保存读卡类型:$checkedId")
            if (checkedId == R.id.normalCardIdRb) {
                CommonRepository.saveCardIdCope("normal_card_id_key", context)
            } else if (checkedId == R.id.flipCardIdRb) {
                CommonRepository.saveCardIdCope("flip_card_id_key", context)
            } else if (checkedId == R.id.flashBackCardIdRb) {
                CommonRepository.saveCardIdCope("flashback_card_key", context)
            }
        }

    }

    /**
     * Disposing the timer keeps it from calling dismiss again later; this also runs when the timer
     * itself triggers dismiss.
     */
    override fun dismiss() {
        super.dismiss()
        // 取消自动销毁计时
        cancleDisposable()
    }

    /**
     * Builds a dialog only from a Context, using the single-argument constructor with the default
     * theme.
     */
    class Builder(private val mContext: Context) {
        protected var dialog: BaseSettingDialog? = null

        private fun buildDialog() {
            dialog = BaseSettingDialog(mContext)
        }

        /**
         * Each call creates a new dialog rather than reusing the previous one, and returns it so
         * the caller can dismiss it early or change AUTO_FINISH_SECOND for a later show.
         */
        fun show(): BaseSettingDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }
    }
}
