/*
 * Base activity that applies shared window behaviour. onCreate sets the orientation from the
 * default shared preferences and creates a bright-screen wake lock; the lock is not acquired here.
 * onStart hides or shows the status bar through HWController, as needHideStatusBar decides. The
 * back key is routed to finishActivity, which subclasses may override. At most one progress dialog
 * is kept, because showProgress dismisses the previous one before creating another.
 */
package com.zallevan.meetinglib.base

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.PowerManager
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.zallevan.hardware.HWController
import com.zallevan.meetinglib.R
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.dialog.VProgressDialog

open class BaseActivity : FragmentActivity() {

    /**
     * Set in initWake during onCreate; reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mWakeLock: PowerManager.WakeLock

    companion object

    private var vProgressDialog: VProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenOrientation()
        initWake()
    }

    @SuppressLint("InlinedApi")
    open fun setFullScreen() {
        // The flags are OR-ed into one mask; IMMERSIVE_STICKY lets bars that are swiped into view
        // hide again on their own.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE.or(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            .or(View.SYSTEM_UI_FLAG_FULLSCREEN).or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            .or(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION).or(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    fun sendMyToast(msg : String){
        val layoutInflater = LayoutInflater.from(this)
        val layout = layoutInflater.inflate(R.layout.view_toast_custom, null)
        layout.findViewById<TextView>(R.id.tvToast).text = msg
        val toast = Toast(this)
        // Anchors the custom toast layout at the top centre, 20 pixels below the top edge.
        toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP, 0, 20)
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        toast.show()
    }

    override fun onStop() {
        super.onStop()
        isAppOnForeground()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the activity restores the chosen bar state.
        if (needHideStatusBar()) {
            HWController.hideStatusBar(this)
        } else {
            HWController.showStatusBar(this)
        }
    }

    private fun initWake(){
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // ON_AFTER_RELEASE keeps the screen lit briefly after the lock is released.
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE, "myApp:meeting_board_lock")
    }

    fun setLanguage(s: String) {
    }

    //判断是否在前台
    fun isAppOnForeground(): Boolean {
        val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName = applicationContext.packageName

        // A null process list counts as not in the foreground.
        val appProcesses = activityManager.runningAppProcesses ?: return false
        for (appProcess in appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName == packageName && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }
        return false
    }

    fun sendToa(str: String?){
        Util.sendToast(this, str)
    }

    protected fun setScreenOrientation() {
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        // When the preference is missing, the self-adaption value is used; that value, and any
        // other value that matches neither the vertical nor the horizontal key, falls through to
        // UNSPECIFIED, which leaves orientation to the system.
        val screenOrientation = sp.getString(getString(R.string.pref_key_screen), getString(R.string.self_adaption_screen))
        when {
            screenOrientation == getString(R.string.vertical_screen_key) -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
            screenOrientation == getString(R.string.horizontal_screen_key) -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
            else -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }
    }

    protected fun showProgress(str: String? = "") {
        // Dismisses any earlier dialog first so that two dialogs never stack.
        hideProgress()
        vProgressDialog = VProgressDialog(this)
        vProgressDialog?.setCancelable(true)
        vProgressDialog?.setCanceledOnTouchOutside(true)
        // A blank or null message leaves the dialog's default text.
        if (StringUtil.isNotBlank(str)) {
            vProgressDialog?.setMessage(str)
        }
        vProgressDialog?.show()
    }

    protected fun hideProgress() {
        vProgressDialog?.dismiss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Back is consumed here, so the platform's default back handling never runs;
            // finishActivity decides what happens.
            KeyEvent.KEYCODE_BACK -> run {
                finishActivity()
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * 页面finish
     */
    protected open fun finishActivity() {
        finish()
    }

    /**
     * The default hides the status bar; subclasses return false to keep it visible.
     */
    protected open fun needHideStatusBar(): Boolean {
        return true
    }

}
