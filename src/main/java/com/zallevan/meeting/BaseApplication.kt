/*
 * Application subclass that sets up the hardware manager and screen metrics at startup and wraps
 * the base context for the app language. It also configures toast durations when initToast is
 * called and supplies log settings to the base library.
 */
package com.zallevan.meeting

import android.content.Context
import com.hjq.toast.CustomToast
import com.hjq.toast.ToastStrategy
import com.hjq.toast.Toaster
import com.hjq.toast.config.IToast
import com.hjq.toast.config.IToastStyle
import com.zallevan.baselibrary.BaseLibApplication
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.hwlib.HWManager
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.meetinglib.util.Util

class BaseApplication : BaseLibApplication() {

    override fun onCreate() {
        super.onCreate()
        init()
    }

    private fun init() {
        HWManager.init(applicationContext)
        val dm = resources.displayMetrics
        LogUtil.print("屏幕宽高：${dm.widthPixels}*${dm.heightPixels}")
        Util.setDm(applicationContext);
    }

    /**
     * attachBaseContext runs before onCreate, so the language wrapper is already in place when
     * init runs. A null base is passed through unwrapped.
     */
    override fun attachBaseContext(base: Context?) {
        if (base == null) {
            super.attachBaseContext(base)
        } else {
            super.attachBaseContext(AppLanguageUtils.attachBaseContext(base))
        }
    }

    /**
     * 设置toast
     */
    fun initToast(){
        // Registers a strategy that, for CustomToast instances only, sets the long duration to 5
        // 000 ms and the normal duration to 10 000 ms. Other toast types keep their defaults.
        Toaster.init(this, object : ToastStrategy() {
            override fun createToast(style: IToastStyle<*>): IToast {
                val toast = super.createToast(style);
                if (toast is CustomToast) {
                    val customToast = toast as CustomToast;
                    customToast.setLongDuration(5 * 1000);
                    customToast.setDuration(10 * 1000);
                }
                return toast;
            }
        })
    }

    /**
     * Overrides BaseLibApplication to return 30 as the log file count and, in the next method,
     * panel.log as the file name.
     */
    override fun getLogFileCount(): Int {
        return 30
    }

    override fun getLogFileName(): String {
        return "panel.log"
    }
}
