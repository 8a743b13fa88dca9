/*
 * Lets a user view, edit, fetch, reset and save the device's server settings in a full-screen
 * dialog that closes itself after a fixed delay. `show` inflates the layout and sizes the window,
 * then fills the fields from stored preferences and wires the buttons. Finally it starts an RxJava
 * timer whose subscription lives in `disposable` and is disposed again on `dismiss`. Each button
 * handler reads or writes the same preference keys, calling `CommonRepository` for the server URL,
 * the vsk value and the device status. After fetching or resetting, the handlers call `setData` so
 * the fields show what was just stored.
 */
package com.zallevan.meetinglib.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.DialogServerSettingBinding
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.http.service.AuthService
import com.zallevan.meetinglib.util.AesUtil
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ServerSettingDialog : BaseDialog {

    private var binding: DialogServerSettingBinding? = null

    /**
     * Seconds before the dialog dismisses itself; it is read when `show` starts the timer, so a
     * change made before `show` sets the delay for that showing.
     */
    var AUTO_FINISH_SECOND: Long = 120

    /**
     * Holds the pending auto-dismiss timer so that `dismiss` or a restart can dispose it.
     */
    var disposable: Disposable? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    protected constructor(
        context: Context, cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    /**
     * `super.show()` runs first; then the binding is inflated and set as content. Each call to
     * `show` inflates a fresh binding, refills the fields and restarts the timer.
     */
    override fun show() {
        super.show()
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogServerSettingBinding.inflate(inflater)
        // The window is stretched to fill the screen with a transparent background and fullscreen
        // flags, so the layout draws edge to edge.
        window?.run {
            val wmWlp: WindowManager.LayoutParams = attributes
            wmWlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wmWlp.height = ViewGroup.LayoutParams.MATCH_PARENT
            wmWlp.gravity = Gravity.CENTER
            val background = ColorDrawable(Color.TRANSPARENT)
            val inset = InsetDrawable(background, 0, 0, 0, 0)
            setBackgroundDrawable(inset)
            attributes = wmWlp
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        setContentView(binding!!.root)
        initView()
        AutoOffTime()
    }

    /**
     * Any earlier timer is disposed before a new one starts, so only one pending dismiss exists.
     * The timer fires once after `AUTO_FINISH_SECOND` seconds and is observed on the main thread,
     * because `dismiss` touches the UI.
     */
    private fun AutoOffTime() {
        cancleDisposable()
        disposable = Observable
            .timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                dismiss()
            }
    }

    private fun cancleDisposable() {
        disposable?.dispose()
    }

    private fun initView() {
        setData()
        // Tapping the layout's centre area hides the soft keyboard.
        binding?.centerRl?.setOnClickListener { Util.hideKeyboard(binding?.centerRl, context) }
        binding?.exitBtn?.setOnClickListener { dismiss() }
        binding?.getConfigBtn?.setOnClickListener { getConfig() }
        binding?.resetConfigBtn?.setOnClickListener { resetConfig() }
        binding?.addDeviceBtn?.setOnClickListener { addDevice() }
        binding?.saveConfigBtn?.setOnClickListener { saveConfig() }
    }

    private fun saveConfig() {
        if (StringUtil.isBlank(binding?.cloudServerUrlEt?.text.toString())) {
            Util.sendToast("地址不能为空")
            return
        }
        if (!binding?.cloudServerUrlEt?.text.toString()
                .startsWith("http://") && !binding?.cloudServerUrlEt?.text.toString()
                .startsWith("https://")
        ) {
            Util.sendToast("地址需以http://或https://开头")
            return
        }
        val tenantType = binding?.tenantTypeEt?.text.toString().toIntOrNull()
        if (tenantType == null) {
            Util.sendToast("租户类型必须为数字")
            return
        }

        // The private URL field is compared with the URL stored before this save. If they differ,
        // the bind flag is cleared so the device has to bind again.
        if (binding?.privateServerUrlEt?.text.toString() != CommonRepository.getServerUrlNoVsk(context)) {
            //地址修改要重新绑定
            PreferencesUtils.putBoolean(
                context,
                "pre_is_bind_success",
                false
            )
            LogUtil.print("地址和之前的不一样，发送修改地址广播广播")
        }

        PreferencesUtils.putString(
            context,
            "pre_cloud_server_url",
            binding?.cloudServerUrlEt?.text.toString()
        )

        PreferencesUtils.putString(
            context,
            "pre_trant_name",
            binding?.tanetNameEt?.text.toString()
        )

        CommonRepository.saveServerUrl(binding?.privateServerUrlEt?.text.toString(), context)
        CommonRepository.saveVsk(binding?.vskEt?.text.toString(), context)
        // The tenant type was parsed and checked before anything was stored.
        PreferencesUtils.putInt(
            context,
            "pre_server_tenant_type",
            tenantType
        )
        // Device status is 0 when the private URL matches `Patterns.WEB_URL` and 2 when it is
        // blank. For any other text, the stored status is left unchanged.
        if (Patterns.WEB_URL.matcher(binding?.privateServerUrlEt?.text.toString()).matches()) {
            CommonRepository.saveDeviceStatus(context, 0)
        }
        if (StringUtil.isBlank(binding?.privateServerUrlEt?.text.toString())) {
            CommonRepository.saveDeviceStatus(context, 2)
        }
        PreferencesUtils.putString(
            context,
            "pre_server_key",
            binding?.keyEt?.text.toString()
        )
        Util.sendToast("保存成功")
    }

    /**
     * Registers this device using the key and tenant id already stored, for example by
     * `getConfig`. The result is reported only through a toast.
     */
    private fun addDevice() {
        AuthService.getInstance().addDevice(
            PlatformUtil.getDeviceId(),
            PreferencesUtils.getString(context, "pre_server_key"),
            PreferencesUtils.getInt(context, "pre_server_tenant_Id"),
            Util.buildBrand(),
            {
                Util.sendToast("设备创建成功")
            },
            {
                Util.sendToast("设备创建失败:${it.message}")
            }
        )
    }

    /**
     * Reloads every field from storage. It runs on show, after a reset and after a successful
     * fetch, which keeps the form in step with the saved values.
     */
    private fun setData() {
        binding?.privateServerUrlEt?.setText(CommonRepository.getServerUrlNoVsk(context))
        binding?.cloudServerUrlEt?.setText(CommonRepository.getCloudServerUrl(context))
        binding?.tenantTypeEt?.setText(
            PreferencesUtils.getInt(context, "pre_server_tenant_type").toString()
        )

        binding?.keyEt?.setText(
            PreferencesUtils.getString(
                context,
                "pre_server_key"
            )
        )

        binding?.tanetNameEt?.setText(
            PreferencesUtils.getString(
                context,
                "pre_trant_name"
            )
        )

        binding?.vskEt?.setText(CommonRepository.getVsk(context))
    }

    /**
     * Clears the private URL, key and tenant name, and sets tenant id and type to -1, so the
     * tenant type field then shows "-1". Device status becomes 2. The cloud URL and vsk are not
     * touched.
     */
    private fun resetConfig() {
        CommonRepository.saveServerUrl("", context)
        PreferencesUtils.putString(context, "pre_server_key", "")
        PreferencesUtils.putString(context, "pre_trant_name", "")
        PreferencesUtils.putInt(context, "pre_server_tenant_Id", -1)
        PreferencesUtils.putInt(context, "pre_server_tenant_type", -1)
        CommonRepository.saveDeviceStatus(context, 2)
        setData()
        Util.sendToast("重置配置成功")
    }

    /**
     * The current time in milliseconds is encrypted with `AesUtil` and sent as `pw`. If encryption
     * throws, the message is logged and the request is still sent.
     */
    private fun getConfig() {
        val timestamp = (System.currentTimeMillis()).toString()
        var pw = ""
        try {
            pw = AesUtil.encryptPKCS5Padding(timestamp)
        } catch (e: Exception) {
            LogUtil.print(e.message)
        }
        val model = Util.buildBrand()
        AuthService.getInstance().getServerConfig(
            PlatformUtil.getDeviceId(), pw, model,
            Util.getCurrentAppVersion(context).toString(),
            System.currentTimeMillis(),
            "",
            {
                val finalServerUrl = when {
                    it.data.serverAddr.startsWith("http") -> {
                        it.data.serverAddr
                    }
                    it.data.serverAddr.startsWith("https") -> {
                        it.data.serverAddr
                    }
                    else -> {
                        "http://" + it.data.serverAddr
                    }
                }

                CommonRepository.saveServerUrl(finalServerUrl, context)
                PreferencesUtils.putString(
                    context,
                    "pre_server_key",
                    it.data.key
                )
                PreferencesUtils.putInt(
                    context,
                    "pre_server_tenant_Id",
                    it.data.tenantId
                )
                PreferencesUtils.putInt(
                    context,
                    "pre_server_tenant_type",
                    it.data.tenantType
                )
                PreferencesUtils.putString(
                    context,
                    "pre_trant_name",
                    it.data.tenantName
                )
                // A successful fetch sets device status to 0 and then refreshes the form from the
                // values just stored.
                CommonRepository.saveDeviceStatus(context, 0)
                setData()
            }, {
                Util.sendToast("拉取配置失败：${it.message}")
                // The error message is compared with two string resources: the first sets device
                // status 2 and the second sets 1. Any other error leaves the status unchanged.
                if (it.message == context.resources.getString(R.string.error_msg_1001126)) {
                    CommonRepository.saveDeviceStatus(context, 2)
                } else if (it.message == context.resources.getString(R.string.error_msg_1001149)) {
                    CommonRepository.saveDeviceStatus(context, 1)
                }
            })
    }

    /**
     * Each call to `show` on the builder creates and shows a new dialog, replacing the one it held
     * before.
     */
    class Builder(private val mContext: Context) {
        protected var dialog: ServerSettingDialog? = null

        private fun buildDialog() {
            dialog = ServerSettingDialog(mContext)

        }

        fun show(): ServerSettingDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }
    }

    /**
     * The timer is disposed on every dismiss, whether the user closes the dialog or the timer
     * fires, so no pending dismiss outlives the dialog.
     */
    override fun dismiss() {
        super.dismiss()
        cancleDisposable()
    }
}
