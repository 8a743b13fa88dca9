/*
 * Hosts the meeting panel full screen and connects it to the system. onCreate builds the view
 * binding and the wake lock, configures the panel, then registers a receiver. That receiver
 * refreshes the panel clock on time broadcasts and closes the activity on the config action. Each
 * lifecycle callback is passed to panelView. NFC foreground dispatch is switched on in onResume
 * and off in onPause, and a scanned NfcA tag ID reaches the panel as a hex string. Both lateinit
 * fields are set inside onCreate, so nothing that reads them may run before it.
 */
package com.zallevan.meeting

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.NfcA
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.hardware.HWController
import com.zallevan.meeting.databinding.ActivityMainBinding
import com.zallevan.meetinglib.activity.PanelView
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.util.AppLanguageUtils
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import com.yealink.sdk.nfc.YLNFCManager

class MainActivity : FragmentActivity() {

    /**
     * Assigned in onCreate before any lifecycle forwarding or receiver registration; every
     * panelView call below dereferences it.
     */
    lateinit var activityMainBinding: ActivityMainBinding
    /**
     * Created by initWake and used only through keepScreen; calling keepScreen before initWake
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var mWakeLock: PowerManager.WakeLock

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.print("屏幕宽高：" + resources.displayMetrics.widthPixels + "*" + resources.displayMetrics.heightPixels)
        //initialization
        Util.setDm(this)
        LogUtil.print("panelMainActivity:onCreate:$this")
        // Must come before initView and the panelView setup calls, which all go through the
        // binding.
        activityMainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(activityMainBinding.root)
        // Runs before initView installs the listener whose setScreenNeedKeep callback reaches
        // mWakeLock.
        initWake()
        // 初始化view
        initView()
        activityMainBinding.panelView.initPanelView()
        activityMainBinding.panelView.setLanguageView(true)
        activityMainBinding.panelView.setAutomaticShutdown(true)
        activityMainBinding.panelView.setBuildConfigDeBug(false)
        //设置自启动
        AutoStartService.start(this)
        //请求权限
        requestPermission()
        //nfc配置
        initNfc()
        //屏幕方向
        setScreenOrientation()
        // Registered last, once the binding exists, because a time broadcast calls
        // panelView.updateTime.
        registBroadcastReceiver()
    }

    private fun registBroadcastReceiver() {
        val filter = IntentFilter()
        filter.addAction(CONFIG_ACTION)
        filter.addAction(Intent.ACTION_TIME_TICK)
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        // With RECEIVER_NOT_EXPORTED the custom config action is accepted only from this app,
        // while the system time broadcasts still arrive.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    val CONFIG_ACTION = "com.zallevan.action.CONFIG"

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A config broadcast closes the screen through finishActivity, which restores the
            // status bar first.
            if (intent.action == CONFIG_ACTION) {
                LogUtil.print("收到修改配置广播")
                //finish
                finishActivity()
            } else if (intent.action == Intent.ACTION_TIME_CHANGED || intent.action == Intent.ACTION_TIMEZONE_CHANGED || intent.action == Intent.ACTION_TIME_TICK) {
                // ACTION_TIME_TICK is delivered once a minute, and only to receivers registered at
                // runtime. The clock therefore advances minute by minute and also updates at once
                // after a manual time or time zone change.
                LogUtil.print("收到每分钟广播" + TimeUtil.getSimpleFullDateStr(System.currentTimeMillis()))
                // 广播接收 更新时间
                activityMainBinding.panelView.updateTime()
            }
        }
    }

    private fun disableNfc() {
        // Paired with enableNfc in onResume; it runs in onPause before super.onPause, while the
        // activity is still resumed.
        if (NfcAdapter.getDefaultAdapter(this@MainActivity) != null) NfcAdapter.getDefaultAdapter(
            this@MainActivity
        ).disableForegroundDispatch(this)
    }

    private fun enableNfc() {
        if (NfcAdapter.getDefaultAdapter(this) != null) {
            // Targets this same activity with SINGLE_TOP, so a tag read in the foreground comes
            // back through onNewIntent instead of starting a new instance. The null filters and
            // tech lists make every tag arrive as ACTION_TAG_DISCOVERED.
            val activity = PendingIntent.getActivity(this, 0, Intent(this, javaClass).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }, 0)
            NfcAdapter.getDefaultAdapter(this)
                .enableForegroundDispatch(this, activity, null, null)
        }
    }

    private fun initNfc() {
        // On the YL10 platform, NFC is also switched on through the vendor manager before any tag
        // handling.
        if (PlatformUtil.isYL10()) {
            YLNFCManager.getInstance().setNFCEnable(true)
            LogUtil.print("nfc是否打开：" + YLNFCManager.getInstance().isNFCEnabled)
        }
        // Handles the launch intent as well, covering a start that was triggered by a tag.
        handleNfcIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtil.print("onNewIntent")
        handleNfcIntent(intent)
    }

    private fun handleNfcIntent(intent: Intent?) {
        // Only ACTION_TAG_DISCOVERED is handled, which is the action foreground dispatch with null
        // filters produces.
        if (intent != null && NfcAdapter.ACTION_TAG_DISCOVERED == intent.action) {
            //取出封装在intent中的TAG
            val tagFromIntent = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            // NfcA.get returns null when the tag does not support NfcA, which selects the else
            // branch.
            val nfcA = NfcA.get(tagFromIntent)

            //检测到nfcA卡
            if (nfcA != null) {
                LogUtil.print("检测到nfcA")
                val bundle = StringBuilder()
                // Scans the extras for EXTRA_ID, so the string passed to the panel is the hex form
                // of the tag ID. It is empty if no ID extra is present.
                for (key in intent.extras!!.keySet()) {
                    if (NfcAdapter.EXTRA_ID == key) {
                        val `val` = intent.extras!![key]
                        bundle.append(bytesToHex(`val` as ByteArray))
                    }
                }
                activityMainBinding.panelView.readCardNum(bundle.toString())
            } else {
                LogUtil.print("检测不到nfcA")
            }
        }
    }

    /**
     * Writes each byte as two uppercase hex digits, masking negative bytes to unsigned. For
     * example, bytes 0x04, 0xA1, 0x2F give "04A12F", and an empty array gives "".
     */
    fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            sb.append(String.format("%02X", b))
        }
        return sb.toString()
    }


    private fun initView() {
        //初始化会议面板控制
        activityMainBinding.panelView.setMeetingListener(object :
            PanelView.MeetingPanelListener {
            // Each panel callback is routed to an activity-level action: restart, finish, recreate
            // or screen wake control.
            override fun onRestartAPP() {
                AppUtil.restartAPP()
            }

            override fun onFinish() {
                finishActivity()
            }

            override fun setLanguage(la: String) {
                // The language argument is not read here; recreate runs attachBaseContext again,
                // which applies the locale AppLanguageUtils holds.
                this@MainActivity.recreate()
            }

            override fun setScreenNeedKeep(needKeep: Boolean) {
                keepScreen(needKeep)
            }
        })
    }

    private fun requestPermission() {
        // Asks for storage and phone-state permissions at startup. A permanent denial is only
        // logged, and the activity carries on.
        Dexter.withActivity(this)
            .withPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.isAnyPermissionPermanentlyDenied) {
                        Util.print("文件读写权限未获取 无法保存日志文件")
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // Proceeds straight to the system dialog without showing a custom rationale.
                    token.continuePermissionRequest()
                }

            })
            .onSameThread()
            .check()
    }

    /**
     * 设置View全屏，隐藏状态栏、导航栏
     */
    open fun setFullScreen() {
        // IMMERSIVE_STICKY keeps the bars hidden, and a swipe only reveals them briefly before
        // they hide again.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }


    @SuppressLint("InlinedApi")
    override fun onStop() {
        LogUtil.print("panelMainActivity:onStop:$this")
        activityMainBinding.panelView.onStop()
        // Releases the wake lock whenever the activity leaves the screen. onStart does not
        // re-acquire it; only the panel's setScreenNeedKeep callback does.
        keepScreen(false)
        super.onStop()
    }

    @SuppressLint("InlinedApi")
    override fun onStart() {
        super.onStart()
        LogUtil.print("panelMainActivity:onStart:$this")
        activityMainBinding.panelView.onStart()
        // 隐藏虚拟键盘 导航栏和状态栏
        LogUtil.print("隐藏虚拟键盘")
        // Reapplied on every start, because the system can clear these visibility flags while the
        // activity is in the background.
        setFullScreen()
        HWController.hideStatusBar(this)
    }

    override fun onResume() {
        super.onResume()
        LogUtil.print("panelMainActivity:onResume:$this")
        activityMainBinding.panelView.onResume()
        // Foreground dispatch may only be enabled while the activity is resumed, hence onResume.
        enableNfc()
    }

    override fun onPause() {
        LogUtil.print("panelMainActivity:onPause:$this")
        activityMainBinding.panelView.onPause()
        disableNfc()
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityMainBinding.panelView.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        LogUtil.print("panelMainActivity:onDestroy:$this")
        activityMainBinding.panelView.onDestroy()
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    private fun initWake() {
        var mPm = getSystemService(Context.POWER_SERVICE) as PowerManager
        mWakeLock =
            mPm.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                "myApp:meeting_board_lock"
            )
    }


    private fun keepScreen(needKeep: Boolean) {
        LogUtil.print("设置屏幕是否常亮：" + needKeep)
        if (needKeep) {
            // Wake locks are reference counted by default, so each acquire here is balanced by one
            // release. The isHeld check stops release from throwing when nothing is held.
            mWakeLock.acquire()
        } else {
            if (mWakeLock.isHeld == true) {
                mWakeLock.release()
            }
        }
    }

    /**
     * Returns true when a running process with this package's name reports IMPORTANCE_FOREGROUND.
     * A null process list gives false.
     */
    fun isAppOnForeground(): Boolean {
        // Returns a list of application processes that are running on the
        // device
        val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val packageName = applicationContext.packageName

        val appProcesses: List<ActivityManager.RunningAppProcessInfo> =
            activityManager.runningAppProcesses ?: return false
        for (appProcess in appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName == packageName
                && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            ) {
                return true
            }
        }
        return false
    }

    protected open fun finishActivity() {
        LogUtil.print("退出")
        // Restores the status bar that onStart hid, before the activity ends.
        HWController.showStatusBar(this)
        finish()
    }

    protected fun setScreenOrientation() {
        // Applies the saved screen type. A value other than the three known keys leaves the
        // current orientation unchanged.
        when (CommonRepository.getScreenType(this)) {
            "horizontal_screen_key" -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            "self_adaption_screen_key" -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            "vertical_screen_key" -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            // Wraps the incoming context so resources resolve in the chosen language; a null
            // context is passed on unchanged.
            super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase))
        } else super.attachBaseContext(newBase)
    }

    fun setLanguage(language: String) {
        LogUtil.print("设置语言：$language")
        AppLanguageUtils.setLanguage(this, language)
        // Stores the language first, then recreates so attachBaseContext picks it up.
        recreate()
    }


    /**
     * Open so a subclass can override it; this class always answers true.
     */
    protected open fun needHideStatusBar(): Boolean {
        return true
    }

    /**
     * 屏蔽掉back键
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
    }

    companion object
}
