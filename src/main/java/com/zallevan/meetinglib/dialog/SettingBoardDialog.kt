/*
 * Shows a full-screen settings board. show() lets the base class show the window, inflates the
 * binding and makes the window fill the screen from the top. It then wires the exit and
 * system-setting buttons, starts an auto-close timer, fills in the version, IP address and device
 * id lines, and builds a grid of setting entries. Tapping a grid position opens the matching
 * settings dialog through its Builder, or for one position asks HWController to reboot. The timer
 * Disposable is shared by AutoOffTime(), cancleDisposable() and dismiss(), so closing the board by
 * any path stops the pending timeout.
 */
package com.zallevan.meetinglib.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.zallevan.hardware.HWController
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.adapter.SettingsRvGridAdapter
import com.zallevan.meetinglib.databinding.ActivitySettingBoardMeetingBinding
import com.zallevan.meetinglib.util.NetWorkUtils
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.meetinglib.util.Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SettingBoardDialog : BaseDialog {
    /**
     * A new adapter is created on each show() by showSettingGrid(). It stays null until then.
     */
    private var settingsRvAdapter: SettingsRvGridAdapter? = null
    /**
     * Assigned only in show(). Every helper called from show() relies on it being inflated first.
     */
    private lateinit var binding: ActivitySettingBoardMeetingBinding

    constructor(context: Context) : super(context)

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(
        context,
        cancelable,
        cancelListener
    )

    constructor(context: Context, theme: Int) : super(context, theme)

    @SuppressLint("InflateParams")
    override fun show() {
        super.show()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ActivitySettingBoardMeetingBinding.inflate(inflater)
        val lp = window?.attributes
        // 设置window背景，默认的背景会有Padding值，不能全屏。当然不一定要是透明，你可以设置其他背景，替换默认的背景即可。
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        // Width and height both match the parent, and the gravity is TOP. Together with the zero
        // inset on the background, the content covers the whole screen with no margins.
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        lp?.gravity = Gravity.TOP
        val background = ColorDrawable(Color.TRANSPARENT)
        val drawable = InsetDrawable(
            background, 0, 0, 0, 0
        )
        window?.setBackgroundDrawable(drawable)
        window?.attributes = lp

        setContentView(binding.root)
        initView()
        AutoOffTime()
        // Called after setContentView, because it writes into views from the binding.
        showInfos()
        showSettingGrid()
    }

    private fun showSettingGrid() {
        // The column count comes from an integer resource, so it can differ between resource
        // configurations. With 3 columns, for example, positions 0 to 8 fill three rows.
        binding.settingsRv.layoutManager = GridLayoutManager(
            context, context.resources.getInteger(R.integer.setting_grid_columns_count)
        ).apply { orientation = GridLayoutManager.VERTICAL }
        settingsRvAdapter = SettingsRvGridAdapter(context)
        binding.settingsRv.adapter = settingsRvAdapter
        settingsRvAdapter?.setOnItemListener(object : SettingsRvGridAdapter.OnItemListener{
            override fun onClick(position: Int) {
                // Positions map to actions by index, so they must match the item order in
                // SettingsRvGridAdapter. Any position outside 0 to 8 does nothing. Each dialog
                // opens over the board, which stays open with its timer still running.
                when(position) {
                    0 -> {
                        BaseSettingDialog.Builder(context).show()
                    }
                    1 -> {
                        ServerSettingDialog.Builder(context).show()
                    }
                    2 -> {
                        AccessSettingDialog.Builder(context).show()
                    }
                    3 -> {
                        FaceSettingDialog.Builder(context).show()
                    }
                    4 -> {
                        StatusSettingDialog.Builder(context).show()
                    }
                    5 -> {
                        DebugSettingDialog.Builder(context).show()
                    }
                    6 -> {
                        LogManageSettingDialog.Builder(context).show()
                    }
                    7 -> {
                        // Sends the reboot request straight away. No dialog is opened for this
                        // entry.
                        HWController.sendReboot(context)
                    }
                    8 -> {
                        SynchronizeLogsDialog.Builder(context).show()
                    }
                }
            }
        })
    }

    private fun findActivity(): Activity {
        return Util.findActivity(context)
    }

    private fun AutoOffTime() {
        cancleDisposable()

        // The timer fires once after AUTO_FINISH_SECOND seconds, and the dismiss() call runs on
        // the Android main thread. Any exception thrown by dismiss() at that point is caught and
        // ignored, so it never reaches the subscriber's error path.
        disposable = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                try {
                    dismiss()
                } catch (e: Exception) {

                }
            }
    }


    /**
     * The default of 120 closes the board two minutes after show(). A changed value applies only
     * on the next show().
     */
    var AUTO_FINISH_SECOND: Long = 120
    var disposable: Disposable? = null



    private fun showInfos() {
        // Each string resource is a format with one argument filled here. The values are read once
        // per show() and are not refreshed while the board stays open.
        binding.versionTv.text = context.resources.getString(R.string.version_title, com.zallevan.meetinglib.util.Util.getCurrentAppVersion(context))
        binding.ipTv.text = context.resources.getString(R.string.ip_title, NetWorkUtils.getIPAddress(true))
        binding.idTv.text = context.resources.getString(R.string.id_title, PlatformUtil.getDeviceId())
    }

    private fun cancleDisposable() {
        if (disposable != null) {
            // The reference is kept after disposing, so later calls dispose the same finished
            // timer again.
            disposable!!.dispose()
        }
    }

    private fun initView() {
        binding.exitBtn.setOnClickListener {
            // The exit button cancels the timer here first; dismiss() also stops it.
            cancleDisposable()
            dismiss()
        }

        // Opens the system settings through HWController, and the board stays open behind them.
        binding.setBtn.setOnClickListener { HWController.systemSetting(context) }
    }

    @SuppressLint("NewApi")
    override fun dismiss() {
        // Here the timer is cancelled before the window is dismissed, so the timer cannot fire
        // while the dialog is closing.
        cancleDisposable()
        super.dismiss()
    }


    protected var dialog: SettingBoardDialog? = null
    class Builder(private val mContext: Context) {
        /**
         * Builds a new SettingBoardDialog on every show() and returns it already shown.
         */
        protected var dialog: SettingBoardDialog? = null

        private fun buildDialog() {

            dialog = SettingBoardDialog(mContext)
        }

        fun show(): SettingBoardDialog? {
            buildDialog()
            dialog?.show()
            return dialog
        }
    }
}
