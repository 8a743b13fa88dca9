/*
 * Shows a full-screen log panel whose buttons run log jobs through LogUploadHelper, and closes the
 * panel by itself after AUTO_FINISH_SECOND seconds. Each job first goes through a Dexter request
 * for external storage read and write. show() inflates the layout, sizes the window, wires the
 * buttons and starts the timer. The timer is an RxJava Observable.timer kept in disposable; it is
 * disposed before each restart, while an upload runs and on dismiss. hasClickCancelExit records
 * that the user stopped the auto close, and restartAutoOff reads it so that a finished upload does
 * not start the timer again.
 */
package com.zallevan.meetinglib.dialog

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.databinding.ActivityLogManageSettingDialogBinding
import com.zallevan.meetinglib.tool.logupload.LogUploadHelper
import com.zallevan.meetinglib.util.Util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Log management: upload the logs (the address is shown), delete app or crash logs, and stop the
 * auto close. Storage permissions are asked before each job.
 */
class LogManageSettingDialog : BaseDialog {
    /**
     * Inflated again on every show(); the click handlers and upload callbacks read it, so reading
     * it before the first show() throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityLogManageSettingDialogBinding
    /**
     * Subscription of the pending auto-close timer, null until the first AutoOffTime(); disposing
     * it cancels the scheduled dismiss().
     */
    var disposable: Disposable? = null
    /**
     * Delay in seconds, read each time the timer starts, so a change after show() only takes
     * effect at the next restart, for example when an upload ends.
     */
    var AUTO_FINISH_SECOND = 120L
    /**
     * Set only by the stop button and never cleared here, so after it is pressed restartAutoOff
     * keeps the timer off for the rest of this dialog's life.
     */
    private var hasClickCancelExit = false

    constructor(context: Context) : super(context) {}
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {}
    protected constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {}

    /**
     * Each call inflates a fresh binding and ends in AutoOffTime(), which disposes any earlier
     * timer first, so showing again resets the countdown to the full AUTO_FINISH_SECOND.
     */
    override fun show() {
        super.show()
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ActivityLogManageSettingDialogBinding.inflate(layoutInflater)
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER
        // A transparent drawable with zero insets replaces the default dialog background, so only
        // the layout is drawn across the full-screen window.
        window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0, 0, 0, 0))
        window?.attributes = params
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(binding.root)
        initView()
        AutoOffTime()
    }

    private fun initView() {
        // Goes through the overridden dismiss(), which also disposes the timer.
        binding.exitLogBtn.setOnClickListener { dismiss() }
        binding.uploadLogBtn.setOnClickListener { withStoragePermission { uploadLog() } }
        binding.deleteAppLog.setOnClickListener { withStoragePermission { LogUploadHelper.INSTANCE.deleteAppLog() } }
        binding.deleteCrashLog.setOnClickListener { withStoragePermission { LogUploadHelper.INSTANCE.deleteCrashLog() } }
        // One-way: once pressed the dialog no longer closes by itself.
        binding.stopAutoExit.setOnClickListener {
            hasClickCancelExit = true
            binding.stopAutoExit.isEnabled = false
            binding.stopAutoExit.setText(R.string.auto_cancel_had_stop)
            cancleDisposable()
        }
    }

    /**
     * Runs job only when the report says both permissions are granted; on denial nothing runs and
     * nothing is shown. When a rationale would be shown, the request simply continues.
     * onSameThread() makes Dexter call the listener on the thread that called check(), which here
     * is the main thread of the click.
     */
    private fun withStoragePermission(job: () -> Unit) {
        Dexter.withContext(context)
            .withPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        job()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(permission: List<PermissionRequest>, token: PermissionToken) {
                    token.continuePermissionRequest()
                }
            }).onSameThread().check()
    }

    /**
     * The auto close waits while the upload runs and starts again when it ends, unless stopped.
     */
    private fun uploadLog() {
        // The status text shows progress until onUploadSuccess replaces it with the address. The
        // timer is disposed before the upload starts, so the panel cannot close while the upload
        // is still running.
        binding.logUrlTv.setText(R.string.upload_log_progress)
        cancleDisposable()
        // onSuccess, onUploadFailed and onFailed each restart the timer and show a toast;
        // onUploadSuccess only writes the url, so it does not end the wait by itself.
        LogUploadHelper.INSTANCE.uploadLog(object : LogUploadHelper.OnUploadListener {
            override fun onSuccess() {
                restartAutoOff()
                Util.sendToast(R.string.upload_log_success)
            }

            override fun onUploadFailed(s: String) {
                restartAutoOff()
                Util.sendToast(context.getString(R.string.upload_log_failed, s))
            }

            override fun onUploadSuccess(url: String) {
                binding.logUrlTv.text = url
            }

            override fun onFailed(error: String) {
                restartAutoOff()
                Util.sendToast(context.getString(R.string.send_log_url_failed, error))
            }
        })
    }

    /**
     * Both checks are needed: without hasClickCancelExit a finished upload would undo the stop
     * button, and without isShowing a callback arriving after dismiss would schedule another
     * dismiss of a closed dialog.
     */
    private fun restartAutoOff() {
        if (!hasClickCancelExit && isShowing) {
            AutoOffTime()
        }
    }

    /**
     * Disposes any earlier timer before creating the next one, so at most one dismiss is pending.
     * The tick is moved to the main thread because dismiss() works on views. Example: with
     * AUTO_FINISH_SECOND at 120, every restart schedules a dismiss 120 seconds later.
     */
    private fun AutoOffTime() {
        cancleDisposable()
        disposable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { dismiss() }
    }

    private fun cancleDisposable() {
        disposable?.dispose()
    }

    /**
     * Disposing after closing means every path that closes the dialog stops the timer: the exit
     * button, the timer's own tick, or any other dismiss.
     */
    override fun dismiss() {
        super.dismiss()
        cancleDisposable()
    }

    /**
     * Every show() builds a new dialog, so each call opens a separate panel with fresh state, the
     * stop flag cleared included; the latest dialog is kept in dialog and returned.
     */
    class Builder(private val mContext: Context) {
        protected var dialog: LogManageSettingDialog? = null

        fun show(): LogManageSettingDialog? {
            dialog = LogManageSettingDialog(mContext)
            dialog?.show()
            return dialog
        }
    }
}
