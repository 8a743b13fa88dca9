/*
 * Shows a full-screen dialog of face-recognition settings. On show it inflates its layout and
 * fills the controls from FaceConfigRepository. It then attaches listeners that write each change
 * straight back, and starts a timer that closes the dialog. Two buttons run Dexter permission
 * checks; the activation path builds a FaceConfig from stored values and the text fields, passes
 * it to a FaceClient and calls init with the typed key. The shared disposable holds the auto-close
 * timer, which is disposed when a new timer starts and on dismiss.
 */
package com.zallevan.meetinglib.dialog

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.RadioGroup
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.databinding.ActivityFaceSettingDialogBinding
import com.zallevan.meetinglib.repository.FaceConfigRepository
import com.zallevan.meetinglib.util.Util
import com.zallevan.virsicalface.FaceClient
import com.zallevan.virsicalface.config.FaceConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class FaceSettingDialog : BaseDialog {
    constructor(context: Context) : super(context)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)
    protected constructor(
            context: Context,
            cancelable: Boolean,
            cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener)

    /**
     * Set only in show, before any other method reads it, so touching binding before the first
     * show throws; each show inflates a fresh binding and replaces the content view.
     */
    private lateinit var binding: ActivityFaceSettingDialogBinding

    /**
     * super.show() runs first so the window exists when its attributes and content are set;
     * initView must precede setClick only in that both read the same freshly inflated binding.
     */
    override fun show() {
        super.show()
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ActivityFaceSettingDialogBinding.inflate(inflater)
        // window can be null, so every attribute change is null-safe; MATCH_PARENT on both sides
        // makes the dialog fill the screen.
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER
        val dw = ColorDrawable(Color.TRANSPARENT) // 设置窗口背景色为透明色
        // A transparent drawable wrapped with zero insets becomes the window background, so no
        // framed background shows around the layout.
        window?.setBackgroundDrawable(InsetDrawable(dw, 0, 0, 0, 0))
        window?.attributes = params
        setContentView(binding.root)
        initView()
        AutoOffTime()
        setClick()
    }

    private fun setClick() {
        binding.activeBtn.setOnClickListener {
            //激活人脸sdk
            activeSdk()
        }
        binding.testBtn.setOnClickListener {
            testFace()
        }
    }

    /**
     * Asks for storage and camera permissions together; the rationale callback continues the
     * request so the system prompt appears without an extra explanation step.
     */
    private fun testFace() {
        Dexter.withActivity(Util.findActivity(context))
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,  //SD卡写入权限
                        Manifest.permission.READ_EXTERNAL_STORAGE,  //SD卡读取权限
                        Manifest.permission.CAMERA //拍照权限
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    }

                    override fun onPermissionRationaleShouldBeShown(
                            permissions: MutableList<PermissionRequest>,
                            token: PermissionToken
                    ) {
                        token.continuePermissionRequest()
                    }
                })
                .onSameThread()
                .check()
    }

    /**
     * Asks for storage and phone-state permissions; activeFace runs only when all three are
     * granted, and any denial ends the tap silently.
     */
    private fun activeSdk() {
        Dexter.withActivity(Util.findActivity(context))
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,  //SD卡写入权限
                        Manifest.permission.READ_EXTERNAL_STORAGE,  //SD卡读取权限
                        Manifest.permission.READ_PHONE_STATE,  //读取设备信息权限
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            activeFace()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                            permissions: MutableList<PermissionRequest>,
                            token: PermissionToken
                    ) {
                        token.continuePermissionRequest()
                    }
                })
                .onSameThread()
                .check()
    }

    /**
     * Activation applies only in offline mode; otherwise a toast says online mode needs none and
     * nothing else happens.
     */
    private fun activeFace() {
        val offlineMode = FaceConfigRepository.isOfflineMode()
        if (!offlineMode) {
            Util.sendToast(
                    BaseApplication.getContext(),
                    BaseApplication.getContext().getString(R.string.no_need_active_online)
            )
            return
        }
        // The button stays disabled until the delayed callback re-enables it, so repeated taps
        // cannot start a second init meanwhile.
        binding.activeBtn.isEnabled = false
        binding.activeBtn.setText(R.string.face_activeing)
        // A new FaceClient is made for each attempt and released with unInit once that attempt
        // reports back.
        val faceHelper = FaceClient(BaseApplication.getContext())
        // The key and entId come from the text fields as typed, while the server URL and group
        // come from the repository.
        val activeKey: String = binding.codeValueEt.text.toString()
        val config = FaceConfig()
        val faceServerUrl: String? = FaceConfigRepository.loadFaceServerUrl()
        val groupName: String? = FaceConfigRepository.loadFaceGroup()
        config.setWaferFaceServerUrl(faceServerUrl)
        config.setGroupName(groupName)
        // Always true here, since the non-offline case returned above.
        config.setOffline(offlineMode)
        config.entId = binding.entIdEt.text.toString()
        faceHelper.updateConfig(config)
        // The result is posted to the main thread with a 1000 ms delay, so the UI is updated on the
        // view's thread, and the button stays disabled at least one second.
        faceHelper.init(activeKey) { success, message ->
            Handler(Looper.getMainLooper()).postDelayed({
                binding.activeBtn.isEnabled = true
                binding.activeBtn.setText(R.string.activeFace)
                if (!success) {
                    Util.sendToast(BaseApplication.getContext(), message)
                } else {
                    Util.sendToast(
                            BaseApplication.getContext(),
                            BaseApplication.getContext()
                                    .getString(R.string.init_offline_sdk_success)
                    )
                }
                // Runs after both success and failure, so no FaceClient outlives its attempt.
                faceHelper.unInit()
            }, 1000)
        }
    }

    /**
     * Seconds before the dialog closes itself; 120 gives two minutes. It is read when AutoOffTime
     * starts a timer, so a change only affects later timers.
     */
    var AUTO_FINISH_SECOND = 120L
    /**
     * Holds the current auto-close subscription so it can be disposed on restart or dismiss.
     */
    var disposable: Disposable? = null

    /**
     * Disposes any earlier timer, then emits once after AUTO_FINISH_SECOND seconds and dismisses
     * on the main thread. It is started only from show, so using the controls does not postpone
     * the close.
     */
    private fun AutoOffTime() {
        cancleDisposable()
        val autoOffTimeObservable = Observable.timer(
                AUTO_FINISH_SECOND,
                TimeUnit.SECONDS
        ).observeOn(AndroidSchedulers.mainThread())
        disposable = autoOffTimeObservable.subscribe { t: Long? -> this.dismiss() }
    }

    /**
     * Disposes but keeps the reference, so later calls dispose the same subscription again.
     */
    private fun cancleDisposable() {
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    /**
     * Each control is given its stored value before its listener is attached, so filling the form
     * does not trigger a save of the values just loaded.
     */
    private fun initView() {
        binding.exitFaceBtn.setOnClickListener { v: View? -> this.dismiss() }
        val localMode = FaceConfigRepository.loadLocalMode()
        val cameraType = FaceConfigRepository.loadCameraType()
        val reversePicture = FaceConfigRepository.loadReversePicture()
        val isQuicklyCamera = FaceConfigRepository.loadQuicklyCamera()
        if (isQuicklyCamera) {
            binding.quicklyCameraCheck.isChecked = true
        } else {
            binding.quicklyCameraCheck.isChecked = false
        }
        if (reversePicture) {
            binding.reversePictureSw.isChecked = true
        } else {
            binding.reversePictureSw.isChecked = false
        }
        // Every toggle writes the new state immediately; there is no separate save step.
        binding.quicklyCameraCheck.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                FaceConfigRepository.saveQuicklyCamera(true)
            } else {
                FaceConfigRepository.saveQuicklyCamera(false)
            }
        }
        binding.reversePictureSw.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                FaceConfigRepository.saveReversePicture(true)
            } else {
                FaceConfigRepository.saveReversePicture(false)
            }
        }
        // Camera codes: 0 default, 1 front, 2 back; any other stored value checks none of the
        // three here.
        when (cameraType) {
            0 -> {
                binding.cameraDefaultRb.isChecked = true
            }
            1 -> {
                binding.cameraFrontRb.isChecked = true
            }
            2 -> {
                binding.cameraBackRb.isChecked = true
            }
        }

        // Mode codes: 0 server, 1 offline, 2 online; these must match the codes written by the
        // modeRg listener below.
        when (localMode) {
            0 -> {
                binding.modeServerRb.isChecked = true
            }
            1 -> {
                binding.modeOfflineRb.isChecked = true
            }
            2 -> {
                binding.modeOnlineRb.isChecked = true
            }
        }
        // Writes the same codes read above, e.g. picking the front button saves 1, which the next
        // show maps back to cameraFrontRb.
        binding.cameraRg.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            if (checkedId == binding.cameraDefaultRb.getId()) {
                FaceConfigRepository.saveCameraType(0)
            } else if (checkedId == binding.cameraFrontRb.getId()) {
                FaceConfigRepository.saveCameraType(1)
            } else if (checkedId == binding.cameraBackRb.getId()) {
                FaceConfigRepository.saveCameraType(2)
            }
        }
        // Shows the stored server mode name in parentheses, e.g. a name of X appears as (X).
        binding.serverModeTv.text = "(" + FaceConfigRepository.loadServerModeName() + ")"
        binding.modeRg.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            if (checkedId == binding.modeServerRb.getId()) {
                FaceConfigRepository.saveLocalMode(0)
            } else if (checkedId == binding.modeOfflineRb.getId()) {
                FaceConfigRepository.saveLocalMode(1)
            } else if (checkedId == binding.modeOnlineRb.getId()) {
                FaceConfigRepository.saveLocalMode(2)
            }
        }
        val activeKey = FaceConfigRepository.loadFaceActiveKey()
        binding.codeValueEt.setText(activeKey)
        // Each edit saves the whole current text, so the key persists even if activation is never
        // run.
        binding.codeValueEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                FaceConfigRepository.saveFaceActiveKey(s.toString())
            }
        })
        val faceEntId = FaceConfigRepository.loadFaceEntId()
        binding.entIdEt.setText(faceEntId)
        // Same pattern as the key field: every edit stores the full entId text.
        binding.entIdEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                FaceConfigRepository.saveFaceEntId(s.toString())
            }
        })
    }

    /**
     * Disposing the timer here stops a pending auto-close from calling dismiss again after the
     * user has already closed the dialog.
     */
    override fun dismiss() {
        super.dismiss()
        cancleDisposable()
    }

    /**
     * Each show builds a new dialog with the single-argument constructor and returns that same
     * instance, already shown.
     */
    class Builder(private val mContext: Context) {
        protected var dialog: FaceSettingDialog? = null
        private fun buildDialog() {
            dialog = FaceSettingDialog(mContext)
        }

        fun show(): FaceSettingDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }
    }
}
