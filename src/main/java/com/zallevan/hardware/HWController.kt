/*
 * Sends control commands to a separate hardware app as broadcasts. Each public method builds an
 * Intent with a fixed action string and optional extras, then hands it to sendToHardware, which
 * aims the broadcast at that app's package. Commands are fire-and-forget, and nothing here reads a
 * reply. queryRfidReaderInfo is the only deferred command. startService is the only path that does
 * not broadcast: it launches the hardware app's service directly.
 */
package com.zallevan.hardware

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

object HWController {

    /**
     * ACTION_RFID_READER_INFO, ACTION_RFID_CARD and the three EXT_RFID keys are public while most
     * others are private. None of them is sent from this object, so callers can use them to match
     * or read incoming broadcasts.
     */
    const val ACTION_RFID_READER_INFO = "ACTION_RFID_READER_INFO"
    private const val ACTION_SCREEN_STATUS = "ACTION_SCREEN_STATUS"
    private const val ACTION_SYSTEM_SETTING = "ACTION_SYSTEM_SETTING"
    private const val ACTION_REBOOT_DEVICE = "ACTION_REBOOT_DEVICE"
    private const val ACTION_SET_TIME = "ACTION_SET_TIME"
    const val ACTION_RFID_CARD = "ACTION_RFID_CARD"
    private const val ACTION_QUERY_RFID_READER_INFO = "ACTION_QUERY_RFID_READER_INFO"

    const val EXT_RFID_READER_POSITION = "EXT_RFID_READER_POSITION"
    const val EXT_RFID_CARD_NUM = "EXT_RFID_CARD_NUM"
    const val EXT_RFID_READER_STATUS = "EXT_RFID_READER_STATUS"

    private const val ACTION_SET_STATUS_BAR_SHOW = "ACTION_SET_STATUS_BAR_SHOW"
    private const val EXT_STATUS_BAR_SHOW_BOOLEAN = "EXT_STATUS_BAR_SHOW_BOOLEAN"

    private const val EXT_CURRENT_TIME_LONG = "EXT_CURRENT_TIME_LONG"

    private const val ACTION_SET_SCREEN_STATUS = "ACTION_SET_SCREEN_STATUS"

    private const val ACTION_SET_POWER_SCHEDULE = "ACTION_SET_POWER_SCHEDULE"
    private const val EXT_POWER_OFF_TIME_LONG = "EXT_POWER_OFF_TIME_LONG"
    private const val EXT_POWER_ON_TIME_LONG = "EXT_POWER_ON_TIME_LONG"

    private const val ACTION_INSTALL_APK = "ACTION_INSTALL_APK"
    private const val EXT_INSTALL_APK_PATH = "EXT_INSTALL_APK_PATH"
    private const val EXT_INSTALL_APK_PACKAGE = "EXT_INSTALL_APK_PACKAGE"
    private const val EXT_INSTALL_UNINSTALL_FIRST = "EXT_INSTALL_UNINSTALL_FIRST"

    private const val ACTION_CLEAR_CONFIG = "ACTION_CLEAR_CONFIG"

    private const val ACTION_SET_LED_COLOR = "ACTION_SET_LED_COLOR"
    private const val EXT_LED_COLOR_INT = "EXT_LED_COLOR_INT"

    /**
     * This is the target package for every broadcast and also the package of the service that
     * startService launches.
     */
    private const val HARDWARE_PACKAGE = "com.zallevan.hardware"

    /**
     * A null context makes the safe call skip sending, so the command is dropped without any
     * error. setPackage limits delivery to receivers inside HARDWARE_PACKAGE.
     */
    private fun sendToHardware(context: Context?, intent: Intent) {
        context?.sendBroadcast(intent.setPackage(HARDWARE_PACKAGE))
    }

    fun ledOff(context: Context) {
        ledColor(context, 0)
    }

    fun ledRed(context: Context?) {
        ledColor(context, 1)
    }

    fun ledGreen(context: Context?) {
        ledColor(context, 2)
    }

    fun ledYellow(context: Context?) {
        ledColor(context, 3)
    }

    fun ledBlue(context: Context?) {
        ledColor(context, 4)
    }

    /**
     * All LED helpers funnel here with a fixed integer code; for example, ledYellow sends
     * EXT_LED_COLOR_INT = 3. Of these helpers, ledOff alone takes a non-null Context.
     */
    private fun ledColor(context: Context?, color: Int) {
        sendToHardware(
            context,
            Intent(ACTION_SET_LED_COLOR).putExtra(
                EXT_LED_COLOR_INT, color
            )
        )
    }

    fun systemSetting(context: Context?) {
        sendToHardware(context, Intent(ACTION_SYSTEM_SETTING))
    }

    fun showStatusBar(context: Context?) {
        sendToHardware(
            context,
            Intent(ACTION_SET_STATUS_BAR_SHOW)
                .putExtra(EXT_STATUS_BAR_SHOW_BOOLEAN, true)
        )
    }

    fun hideStatusBar(context: Context?) {
        sendToHardware(
            context,
            Intent(ACTION_SET_STATUS_BAR_SHOW)
                .putExtra(EXT_STATUS_BAR_SHOW_BOOLEAN, false)
        )
    }

    fun setTime(context: Context?, time: Long) {
        sendToHardware(
            context,
            Intent(ACTION_SET_TIME)
                .putExtra(EXT_CURRENT_TIME_LONG, time)
        )
    }

    /**
     * Both times travel as separate Long extras in one broadcast, and nothing here checks their
     * order or range.
     */
    fun setPowerSchedule(context: Context?, powerOffTime: Long, powerOnTime: Long) {
        sendToHardware(
            context,
            Intent(ACTION_SET_POWER_SCHEDULE)
                .putExtra(EXT_POWER_OFF_TIME_LONG, powerOffTime)
                .putExtra(EXT_POWER_ON_TIME_LONG, powerOnTime)
        )
    }

    fun sendReboot(context: Context?) {
        sendToHardware(context, Intent(ACTION_REBOOT_DEVICE))
    }

    /**
     * The status Boolean is stored under the ACTION_SCREEN_STATUS string, which serves as the
     * extra key here.
     */
    fun setScreenStatus(context: Context?, status: Boolean) {
        sendToHardware(
            context,
            Intent(ACTION_SET_SCREEN_STATUS).putExtra(
                ACTION_SCREEN_STATUS, status
            )
        )
    }

    fun clearConfig(context: Context?) {
        sendToHardware(context, Intent(ACTION_CLEAR_CONFIG))
    }

    /**
     * packageName may be null and is still put as an extra. unInstall travels as the
     * uninstall-first flag next to the APK path.
     */
    fun installApk(
        context: Context?,
        unInstall: Boolean,
        apkPath: String,
        packageName: String?
    ) {
        sendToHardware(
            context,
            Intent(ACTION_INSTALL_APK)
                .putExtra(EXT_INSTALL_APK_PATH, apkPath)
                .putExtra(EXT_INSTALL_APK_PACKAGE, packageName)
                .putExtra(EXT_INSTALL_UNINSTALL_FIRST, unInstall)
        )
    }

    fun queryRfidReaderInfo(context: Context?) {
        // Waits 3 seconds on an RxJava timer, switches to the Android main thread, then sends the
        // query. The subscription result is not stored, so the context stays referenced until the
        // timer fires.
        Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                sendToHardware(context, Intent(ACTION_QUERY_RFID_READER_INFO))
            }
    }

    fun startService(activity: Activity) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // Names the component explicitly, so the service in the other package is started
            // directly. The ACTION_VIEW action rides along on the intent.
            intent.setClassName(HARDWARE_PACKAGE, "com.zallevan.hardware.MainService")
            // From Android O the call must be startForegroundService, which obliges the started
            // service to enter the foreground soon after. Any exception is caught and only
            // printed, so callers get no failure signal.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(intent)
            } else {
                activity.startService(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
