/*
 * A full-screen diagnostic dialog that fills its view binding with app version, network addresses,
 * device model, MQTT connection details and CPU, memory and storage readings. show() drives it
 * all: it calls super.show(), sets a freshly inflated content view, runs initView, initBaseInfo,
 * initMqttInfo and initPerformanceInfo in order, then arms an auto-dismiss timer. The MQTT and
 * performance sections each have a refresh button that reruns their show method. AutoOffTime and
 * dismiss share the disposable field, so closing the dialog disposes the pending timer.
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
import android.widget.ImageView
import android.widget.TextView

import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.ActivityStatusSettingDialogBinding
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.mqtt.MqttMsgManager
import com.zallevan.meetinglib.util.NetWorkUtils
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.SystemStatus
import com.zallevan.meetinglib.util.Util
import com.zallevan.monitor.DeviceMonitor

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class StatusSettingDialog : BaseDialog {
    /**
     * Holds the pending auto-dismiss timer; AutoOffTime replaces it and dismiss disposes it.
     */
    var disposable: Disposable? = null
    /**
     * Seconds before the dialog closes itself; it is read only when AutoOffTime runs, so a change
     * made after show takes effect on the next show.
     */
    var AUTO_FINISH_SECOND = 120L
    private var versionTv: TextView? = null
    private var ipTv: TextView? = null
    private var exitStatuBtn: ImageView? = null
    private lateinit var binding: ActivityStatusSettingDialogBinding

    constructor(context: Context) : super(context) {}
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {}
    protected constructor(
            context: Context,
            cancelable: Boolean,
            cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
    }

    override fun show() {
        super.show()
        val mLayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // binding must be assigned before any init method runs, because they all read it and
        // lateinit would throw otherwise.
        binding = ActivityStatusSettingDialogBinding.inflate(mLayoutInflater)
        // Match-parent size plus a transparent inset background make the dialog cover the whole
        // window without the default frame.
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        val insetDrawable = InsetDrawable(colorDrawable, 0, 0, 0, 0)
        window?.setBackgroundDrawable(insetDrawable)
        window?.attributes = params
        // The content is set after super.show(), and initView's findViewById calls depend on this
        // having happened.
        setContentView(binding.root)
        initView()
        initBaseInfo()
        initMqttInfo()
        initPerformanceInfo()
        AutoOffTime()
    }

    private fun initMqttInfo() {
        binding.mqttRefreshBtn.setOnClickListener { showMqttInfo() }
        showMqttInfo()
    }

    private fun showMqttInfo() {
        val connectType = CommonRepository.getMqttConnectType(context)
        // A connect type of 1 reads from the MqttMsgManager singleton and any other value reads
        // DeviceMonitor's manager; if the chosen manager is null, every MQTT field shows "-".
        // Topics are shown with contentToString, e.g. "[a, b]".
        if (connectType == 1) {
            val mqttMsgManager = MqttMsgManager.INSTANCE.getMqttManager()
            if (mqttMsgManager != null) {
                binding.mqttUrlValueTv.text = mqttMsgManager.getServerUrl()
                binding.mqttUserValueTv.text = mqttMsgManager.getUserName()
                binding.mqttPasswdValueTv.text = StringUtil.showPasswd(mqttMsgManager.getPassWord())
                binding.mqttDeviceIdValueTv.text = mqttMsgManager.getClientId()
                binding.mqttTopicValueTv.text = mqttMsgManager.getTopics().contentToString()
                binding.mqttStatusValueTv.text =
                        if (mqttMsgManager.isConnected()) "Connected" else "Disconnect"
            } else {
                binding.mqttUrlValueTv.text = "-"
                binding.mqttUserValueTv.text = "-"
                binding.mqttPasswdValueTv.text = "-"
                binding.mqttDeviceIdValueTv.text = "-"
                binding.mqttTopicValueTv.text = "-"
                binding.mqttStatusValueTv.text = "-"
            }
        } else {
            val mqttManager = DeviceMonitor.getInstance(context).mqttManager
            if (mqttManager != null) {
                binding.mqttUrlValueTv.text = mqttManager.getServerUrl()
                binding.mqttUserValueTv.text = mqttManager.getUserName()
                binding.mqttPasswdValueTv.text = StringUtil.showPasswd(mqttManager.getPassWord())
                binding.mqttDeviceIdValueTv.text = mqttManager.getClientId()
                binding.mqttTopicValueTv.text = mqttManager.getTopics().contentToString()
                binding.mqttStatusValueTv.text = if (mqttManager.isConnected()) "Connected" else "Disconnect"
            } else {
                binding.mqttUrlValueTv.text = "-"
                binding.mqttUserValueTv.text = "-"
                binding.mqttPasswdValueTv.text = "-"
                binding.mqttDeviceIdValueTv.text = "-"
                binding.mqttTopicValueTv.text = "-"
                binding.mqttStatusValueTv.text = "-"
            }
        }
    }

    private fun initBaseInfo() {
        // versionTv and ipTv come from findViewById in initView, so a layout without those ids
        // leaves them null and the null-safe calls skip them.
        if (versionTv != null) {
            versionTv?.text = Util.getCurrentAppVersionName(context)
        }
        // The version code is put in a string because TextView.setText(Int) would treat a bare Int
        // as a resource id.
        binding.versionNoTv.text = "${Util.getCurrentAppVersionCode(context)}"

        ipTv?.text = NetWorkUtils.getIPAddress(true)
        // eth0 is the wired interface and wlan0 the wireless one.
        binding.macLTv.text = NetWorkUtils.getMACAddress("eth0")
        binding.macWTv.text = NetWorkUtils.getMACAddress("wlan0")

        binding.moduleTv.text = PlatformUtil.getModel()
        binding.deviceTv.text = PlatformUtil.getDeviceId()
    }

    private fun initPerformanceInfo() {
        // 显示 一次
        showPerformanceInfo()

        // 允许设备信息手动刷新
        binding.perfRefreshBtn.setOnClickListener {
            showPerformanceInfo()
        }
    }

    private fun showPerformanceInfo() {
        try {
            // The rate is multiplied by 100 and truncated, so 0.237 shows as "23%". Any exception
            // here is logged, and the fields not yet set keep their previous text.
            binding.cpuValueTv.text = (SystemStatus.getCpuRate() * 100).toInt().toString() + "%"
            val memory = SystemStatus.getTotalMemory()
            // Memory and storage text is updated only when exactly two entries come back;
            // otherwise the old text stays.
            if (memory != null && memory.size == 2) {
                binding.memValueTv.text = "Total: " + memory[0].bs2m() + " | Free: " + memory[1].bs2m()
            }
            val rom = SystemStatus.getSDCardMemory()
            if (rom != null && rom.size == 2) {
                binding.storageValueTv.text = "Total: " + rom[0].bl2g() + " | Used: " + rom[1].bl2g()
            }
        } catch (e: Exception) {
            Util.print("性能信息处理异常：" + e.message)
        }
    }

    /**
     * Drops the last three characters and appends "M", so "2048000" becomes "2048M". A string
     * shorter than three characters makes substring throw, and the empty string is returned.
     */
    private fun String.bs2m(): String {
        var result = ""
        try {
            result = substring(0, length - 3) + "M"
        } catch (e: Exception) {
            Util.print("性能信息处理异常：" + e.message)
        }
        return result
    }

    private fun Long.bl2g(): String {
        // Divides by 1,000,000 and keeps one decimal place: 2500000 gives "2.5G", and 500000 gives
        // ".5G" because the pattern has no leading zero.
        return (DecimalFormat("#.0").format(this / 1000000.0) + "G")
    }

    private fun AutoOffTime() {
        // The previous timer is disposed first so that repeated shows don't leave a stale timer
        // running. The timer emits off the main thread, so observeOn moves dismiss() back onto it.
        cancleDisposable()
        disposable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { dismiss() }
    }

    /**
     * The reference is not cleared; disposing an already disposed Disposable does nothing, so
     * calling this again is harmless.
     */
    private fun cancleDisposable() {
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    private fun initView() {
        versionTv = findViewById(R.id.versionTv)
        ipTv = findViewById(R.id.ipTv)
        exitStatuBtn = findViewById(R.id.exitStatuBtn)
        exitStatuBtn?.setOnClickListener { dismiss() }
    }


    override fun dismiss() {
        super.dismiss()
        // When the timer itself triggered dismiss, disposing its already finished subscription has
        // no effect.
        cancleDisposable()
    }

    /**
     * Each show() call builds a new StatusSettingDialog and returns it; earlier instances are
     * never reused.
     */
    class Builder(private val mContext: Context) {
        protected var dialog: StatusSettingDialog? = null
        private fun buildDialog() {
            dialog = StatusSettingDialog(mContext)
        }

        fun show(): StatusSettingDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }
    }
}
