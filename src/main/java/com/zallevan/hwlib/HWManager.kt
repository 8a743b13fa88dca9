/*
 * HWManager is a process-wide bridge from this app to a separate hardware-control app. Commands
 * (printing, ID-card reading, LEDs, system time, power schedule, reboot, capability checks) go
 * over a bound AIDL service through the proxy in hardwareService, each wrapped by runWithCatch,
 * which turns failures into null and re-binds after a RemoteException. Configuration values
 * (device id, rotations, server URL, version code and others) come from that app's content
 * provider instead. Each query passes a key as the selection string and falls back to a default on
 * any error. init must run first because it stores the context both paths depend on; destroy
 * unbinds and unregisters the observer.
 */
package com.zallevan.hwlib

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.database.ContentObserver
import android.database.Cursor
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.RemoteException
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.hardware.aidl.IHardwareService
import com.zallevan.hardware.aidl.IIDCardCallback
import com.zallevan.hardware.aidl.IPrinterCallback

/**
 * As a Kotlin object it is one instance per process, and it passes itself to bindService and
 * unbindService as the connection, so unbinding matches the earlier bind.
 */
object HWManager : ServiceConnection {
    /**
     * Application context set by init; while it is null every bind, query and launch here silently
     * does nothing and the readers return their defaults.
     */
    private var mContext: Context? = null
    /**
     * Set only in onServiceConnected, so calls made right after init, before binding completes,
     * return null; it is not cleared on disconnect.
     */
    internal var hardwareService: IHardwareService? = null
    /**
     * Set true by the retry thread just before the second bind, so a second failure gives up
     * instead of launching the app again; cleared on success or when giving up.
     */
    private var secondTry = false

    // 硬件控制App的包名
    private const val HARDWARE_PACKAGE_NAME = "com.zallevan.hardware"

    // aidl的action
    private const val AIDL_CLASS_NAME = "com.zallevan.hardware.AIDLControllerService"

    // 启动服务的主类
    private const val MAIN_CLASS_NAME = "com.zallevan.hardware.AIDLControllerService"

    /**
     * Each reader below queries one of these URIs with a key as the selection and reads column 0
     * of the first row.
     */
    private const val uriScanRotatePreview = "content://com.zallevan.hardware.info/scanRotatePreview"
    private const val uriFaceCaptureAngel = "content://com.zallevan.hardware.info/faceCaptureAngel"
    private const val uriDeviceId = "content://com.zallevan.hardware.info/deviceId"
    private const val uriRotatePreview = "content://com.zallevan.hardware.info/rotatePreview"
    private const val uriRotateData = "content://com.zallevan.hardware.info/rotateData"
    private const val uriServerUrl = "content://com.zallevan.hardware.info/serverUrl"
    private const val uriHardwareVersionCode = "content://com.zallevan.hardware.info/hardwareVersionCode"
    private const val uriVsk = "content://com.zallevan.hardware.info/vsk"
    private const val uriDeviceStatus = "content://com.zallevan.hardware.info/deviceStatus"
    /**
     * Registered by initProvider and removed by unInitProvider; both must use this same instance.
     */
    private val observer: ContentObserver = object : ContentObserver(null) {

    }

    // 主动启动硬件控制后台服务
    fun startHardwareService(activity: Activity) {
        LogUtil.print("启动硬件控制服务Intent")
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setClassName(HARDWARE_PACKAGE_NAME, MAIN_CLASS_NAME)
            // From Android O on, starting a service from the background requires
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                activity.startForegroundService(intent)
            else
                activity.startService(intent)
        } catch (e: Exception) {
            // A failure to start is only printed, never reported to the caller.
            e.printStackTrace()
        }
    }

    /**
     * 断开硬件控制aidl服务连接
     */
    private fun disconnectBoxAidlService(context: Context?) {
        LogUtil.print("unbind硬件控制aidl服务")
        context?.unbindService(this)
    }

    /**
     * 连接硬件控制aidl服务
     */
    private fun connectBoxAidlService(context: Context?){
        LogUtil.print("bind硬件控制aidl服务")
        val intent = Intent()
        intent.`package` = HARDWARE_PACKAGE_NAME
        intent.action = AIDL_CLASS_NAME
        // The intent names the package and action only; a null context counts as a failed bind
        // (false), which leads into the fallback below.
        val result = context?.bindService(intent, this, Context.BIND_AUTO_CREATE) ?: false
        if (result) secondTry = false
        // Trace: the first failure calls startHardwareApp, which retries after three seconds with
        // secondTry = true; if that bind also fails, the flag is cleared and no further attempt is
        // made.
        if (!result) {
            if (secondTry) {
                LogUtil.print("第二次尝试启动AIDL失败，放弃努力")
                secondTry = false
            } else {
                LogUtil.print("bind硬件控制aidl服务失败")
                LogUtil.print("准备手动开启进程")
                startHardwareApp()
            }
        }
    }

    fun startHardwareApp() {
        // Null when the package is not installed or has no launcher activity.
        val intent = mContext?.packageManager?.getLaunchIntentForPackage(HARDWARE_PACKAGE_NAME)
        if (intent == null) {
            LogUtil.print("启动硬件App失败")
        } else {
            // NEW_TASK is needed because mContext is the application context, not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext?.startActivity(intent)
            LogUtil.print("启动硬件App成功，再次尝试启动AIDL")
            // Sleeping on a worker thread keeps the caller's thread free while the launched app
            // starts; the retry bind then runs on this worker thread.
            Thread {
                Thread.sleep(3000)
                secondTry = true
                connectBoxAidlService(mContext)
            }.start()
        }
    }

    override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
        LogUtil.print("锁控服务连接成功")
        // asInterface returns the local object when in-process, otherwise a proxy whose calls
        // throw RemoteException if the remote process dies.
        hardwareService = IHardwareService.Stub.asInterface(iBinder)
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        // hardwareService keeps the old proxy; the next failing call re-binds through
        // runWithCatch.
        LogUtil.print("锁控服务断开")
    }

    fun init(context: Context?) {
        LogUtil.print("init hardware")
        try {
            // Keeping only the application context stops the singleton from holding an Activity.
            mContext = context?.applicationContext
            connectBoxAidlService(mContext)
            initProvider()
        } catch (e: Exception) {
            LogUtil.print("硬件控制版本不正确或未安装，请检查")
        }
    }

    fun destroy(context: Context?){
        LogUtil.print("destroy")
        // Uses the caller's application context, the same object init stored when called from the
        // same app.
        disconnectBoxAidlService(context?.applicationContext)
        unInitProvider()
    }

    fun hasPrinter(): Boolean? {
        LogUtil.print("hasPrinter")
        // Null means "unknown" (not bound or call failed), which callers must treat differently
        // from false.
        return runWithCatch {
            hardwareService?.hasPrinter()
        }
    }

    /**
     * Returns the block's result; null when hardwareService is null (the safe call yields null) or
     * when any exception is thrown. A RemoteException triggers a re-bind but the current call is
     * not repeated; other exceptions have their message and every stack frame logged.
     */
    private fun<T> runWithCatch(function: () -> T?): T?{
        try {
             return function()
        } catch (e: Exception) {
            if (e is RemoteException) {
                // 重新连接aidl服务
                LogUtil.print("发送指令失败，重新连接aidl服务")
                connectBoxAidlService(mContext)
            } else {
                e.printStackTrace()
                LogUtil.printError("runWithCatch出现异常，原因 = ${e.message}")
                e.stackTrace.forEach {
                    LogUtil.printError("$it")
                }
            }
        }
        return null
    }
    fun hasIDCardReader(): Boolean? {
        LogUtil.print("hasIDCardReader")
        return runWithCatch {
            hardwareService?.hasIDCardReader()
        }
    }

    fun print(offsetX: Int, offsetY: Int, bitmapFilepath: String, callback: IPrinterCallback.Stub) {
        LogUtil.print("print：$offsetX|$offsetY|$bitmapFilepath")
        // The result is discarded; the print outcome reaches the caller only through callback.
        runWithCatch {
            hardwareService?.print(offsetX, offsetY, bitmapFilepath, callback)
        }
    }

    fun printBytes(offsetX: Int, offsetY: Int, bitmapBytes: ByteArray, callback: IPrinterCallback.Stub) {
        LogUtil.print("printBytes：$offsetX|$offsetY")
        runWithCatch {
            hardwareService?.printBytes(offsetX, offsetY, bitmapBytes, callback)
        }
    }

    fun readCard(callback: IIDCardCallback.Stub) {
        LogUtil.print("readCard")
        runWithCatch {
            // Card data arrives asynchronously through callback; stopReadCard ends the read.
            hardwareService?.readCard(callback)
        }
    }

    fun stopReadCard() {
        LogUtil.print("stopReadCard")
        runWithCatch {
            hardwareService?.stopReadCard()
        }
    }

    /**
     * 返回屏幕状态
     */
    fun getScreenStatus(): String {
        // Defaults to "true" when there is no context, no cursor or an error.
        LogUtil.print("HWManager::getScreenStatus")
        var c: Cursor? = null
        var stateString = "true"
        try {
            c = mContext?.contentResolver?.query(Uri.parse(uriDeviceId), null, "getScreenStatus", null, null)
            // If the cursor is empty, moveToFirst returns false and getString throws, which the
            // catch absorbs, keeping the default.
            c?.moveToFirst()
            // A null cursor (null context or resolver) falls to the elvis default instead of
            // throwing.
            stateString = c?.getString(0) ?: "true"
        } catch (e: Exception) {
            LogUtil.print("HWManager::getScreenStatus exception: ${e.message}")
        } finally {
            // Closing in finally releases the cursor on both the success and error paths.
            c?.close()
        }
        return stateString
    }

    fun deviceId(): String {
        LogUtil.print("HWManager::deviceId")
        var c: Cursor? = null
        // Same query pattern as getScreenStatus, with "unknow" as the fallback.
        var stateString = "unknow"
        try {
            c = mContext?.contentResolver?.query(Uri.parse(uriDeviceId), null, "deviceId", null, null)
            c?.moveToFirst()
            stateString = c?.getString(0) ?: "unknow"
        } catch (e: Exception) {
            LogUtil.print("HWManager::deviceId exception: ${e.message}")
        } finally {
            c?.close()
        }
        return stateString
    }

    fun serverUrl(): String? {
        LogUtil.print("HWManager::serverUrl")
        var c: Cursor? = null
        // Returns "unknow", not null, despite the nullable return type.
        var stateString = "unknow"
        try {
            c = mContext?.contentResolver?.query(Uri.parse(uriServerUrl), null, "serverUrl", null, null)
            c?.moveToFirst()
            stateString = c?.getString(0) ?: "unknow"
        } catch (e: Exception) {
            LogUtil.print("HWManager::serverUrl exception: ${e.message}")
        } finally {
            c?.close()
        }
        return stateString
    }

    fun getIsOff(): String? {
        LogUtil.print("HWManager::isScreenOff")
        var c: Cursor? = null
        var stateString = "unknow"
        try {
            c = mContext?.contentResolver?.query(Uri.parse(uriServerUrl),null,"isScreenOff",null,null)
            c?.moveToFirst()
            stateString = c?.getString(0) ?: "unknow"
        } catch (e: Exception) {
            LogUtil.print("HWManager::isScreenOff exception: ${e.message}")
            // Unlike the other readers, an error returns "false" rather than the default; finally
            // still closes the cursor before returning.
            return "false"
        } finally {
            c?.close()
        }
        return stateString
    }

    fun rotatePreview(): Int {
        LogUtil.print("HWManager::rotatePreview")
        var c: Cursor? = null
        // Integer readers default to 0, so a missing provider cannot be told apart from a stored
        // 0.
        var stateInt = 0

        try {
            c = mContext?.contentResolver?.query(Uri.parse(uriRotatePreview),null,"rotatePreview",null,null)
            c?.moveToFirst()
            // getInt reads column 0 of the first row.
            stateInt = c?.getInt(0) ?: 0
        } catch (e: Exception) {
            LogUtil.print("HWManager::rotatePreview exception: ${e.message}")
        } finally {
            c?.close()
        }
        return stateInt
    }

    fun rotateData(): Int {
        LogUtil.print("HWManager::rotateData")
        var c: Cursor? = null
        var stateInt = 0

        try {
            c = mContext?.contentResolver?.query(Uri.parse(uriRotateData),null,"rotateData",null,null)
            c?.moveToFirst()
            stateInt = c?.getInt(0) ?: 0
        } catch (e: Exception) {
            LogUtil.print("HWManager::rotateData exception: ${e.message}")
        } finally {
            c?.close()
        }
        return stateInt
    }

    fun getHardwareCode(): Int {
        LogUtil.print("HWManager::getHardwareCode")
        var c: Cursor? = null
        var stateInt = 0
        try {
            // 0 means the version could not be read as well as any stored 0.
            c = mContext?.contentResolver?.query(Uri.parse(uriHardwareVersionCode), null, "hardwareVersionCode", null, null)
            c?.moveToFirst()
            stateInt = c?.getInt(0) ?: 0
        } catch (e: Exception) {
            LogUtil.print("HWManager::getHardwareCode exception: ${e.message}")
        } finally {
            c?.close()
        }
        return stateInt
    }

    fun getDeviceStatus(): Int {
        LogUtil.print("HWManager::getDeviceStatus")
        var c: Cursor? = null
        var stateInt = 0

        try {
            c = mContext?.contentResolver?.query(Uri.parse(uriHardwareVersionCode),null,"deviceStatus",null,null)
            c?.moveToFirst()
            stateInt = c?.getInt(0) ?: 0
        } catch (e: Exception) {
            LogUtil.print("HWManager::getDeviceStatus exception: ${e.message}")
        } finally {
            c?.close()
        }
        return stateInt
    }

    /**
     * The only reader with no entry log; its fallback is the literal "vsk".
     */
    fun getVsk(): String {
        var c: Cursor? = null
        var stateString = "vsk"
        try {
            c = mContext?.contentResolver?.query(Uri.parse(uriVsk),null,"vsk",null,null)
            c?.moveToFirst()
            stateString = c?.getString(0) ?: "vsk"
        } catch (e: Exception) {
            LogUtil.print("HWManager::vsk exception: ${e.message}")
        } finally {
            c?.close()
        }
        return stateString
    }


    fun ledOff() {
        LogUtil.print("ledOff")
        runWithCatch {
            hardwareService?.ledOff()
        }
    }

    fun ledRed() {
        LogUtil.print("ledRed")
        runWithCatch {
            hardwareService?.ledRed()
        }
    }

    fun ledGreen() {
        LogUtil.print("ledGreen")
        runWithCatch {
            hardwareService?.ledGreen()
        }
    }

    fun ledYellow() {
        LogUtil.print("ledYellow")
        runWithCatch {
            hardwareService?.ledYellow()
        }
    }

    fun ledBlue() {
        LogUtil.print("ledBlue")
        runWithCatch {
            hardwareService?.ledBlue()
        }
    }

    fun setStatusBar(show: Boolean) {
        LogUtil.print("setStatusBar")
        runWithCatch {
            hardwareService?.setStatusBar(show)
        }
    }

    fun setSystemTime(timeMillis: Long) {
        LogUtil.print("setSystemTime")
        runWithCatch {
            hardwareService?.setSystemTime(timeMillis)
        }
    }

    fun setPowerSchedule(powerOffTime: Long, powerOnTime: Long) {
        LogUtil.print("setPowerSchedule")
        runWithCatch {
            hardwareService?.setPowerSchedule(powerOffTime, powerOnTime)
        }
    }

    fun reboot() {
        LogUtil.print("reboot")
        runWithCatch {
            hardwareService?.reboot()
        }
    }

    fun clearConfig(context: Context?) {
        // Broadcasts an implicit action with no target package, so any receiver registered for it
        // gets it and nothing is returned here.
        context?.sendBroadcast(Intent("ACTION_CLEAR_CONFIG"))
    }

    fun getConfig(context: Context?) {
        // Fire-and-forget; any reply must arrive through a separate receiver.
        context?.sendBroadcast(Intent("ACTION_GET_CONFIG"))
    }

    fun cameraId(): String? {
        LogUtil.print("cameraId")
        return runWithCatch {
            // Null when not bound or the call failed.
            hardwareService?.cameraId()
        }
    }

    fun useQRCodeReader(): Boolean? {
        LogUtil.print("useQRCodeReader")
        return runWithCatch {
            hardwareService?.useQRCodeReader()
        }
    }

    fun usePersonAndIDCardCheck(): Boolean? {
        LogUtil.print("usePersonAndIDCardCheck")
        return runWithCatch {
            hardwareService?.usePersonAndIDCardCheck()
        }
    }

    fun flip(): Boolean? {
        LogUtil.print("flip")
        return runWithCatch {
            // Null when not bound or the call failed, distinct from false.
            hardwareService?.flip()
        }
    }

    fun hasRfidReader(): Boolean? {
        LogUtil.print("hasRfidReader")
        return runWithCatch {
            hardwareService?.hasRfidReader()
        }
    }

    fun rfidReaderPoint(): Point? {
        LogUtil.print("rfidReaderPoint")
        return runWithCatch {
            // Point is Parcelable, so it is copied across the binder.
            hardwareService?.rfidReaderPoint()
        }
    }

    private fun initProvider() {
        // notifyForDescendants = false limits notifications to this exact URI.
        mContext?.contentResolver?.registerContentObserver(Uri.parse(uriDeviceId), false, observer)
    }

    private fun unInitProvider() {
        // Paired with initProvider and called from destroy.
        mContext?.contentResolver?.unregisterContentObserver(observer)
    }

    fun rotateAngle(): Int? {
        LogUtil.print("rotateAngle")
        return runWithCatch {
            hardwareService?.rotateAngle()
        }
    }

    fun faceCaptureAngel(): Int? {
        LogUtil.print("HWManager::faceCaptureAngel")
        var c: Cursor? = null
        // Declared Int? but always returns a value, 0 on any failure.
        var stateInt = 0
        try {
            c = mContext?.contentResolver?.query(Uri.parse(uriFaceCaptureAngel), null,"faceCaptureAngel",null,null)
            c?.moveToFirst()
            stateInt = c?.getInt(0) ?: 0
        } catch (e: Exception) {
            LogUtil.print("HWManager::faceCaptureAngel exception: ${e.message}")
        } finally {
            c?.close()
        }
        // Logs the final value, including the 0 fallback.
        LogUtil.print("HWManager::faceCaptureAngel result = $stateInt")
        return stateInt
    }

    /**
     * 获取扫码预览的旋转角度
     */
    fun scanRotatePreview(): Int? {
        LogUtil.print("HWManager::scanRotatePreview")
        var c: Cursor? = null
        // Same query pattern, again 0 on failure.
        var stateInt = 0
        try {
            c = mContext?.contentResolver?.query(Uri.parse(uriScanRotatePreview), null,"scanRotatePreview",null,null)
            c?.moveToFirst()
            stateInt = c?.getInt(0) ?: 0
        } catch (e: Exception) {
            LogUtil.print("HWManager::scanRotatePreview exception: ${e.message}")
        } finally {
            c?.close()
        }
        LogUtil.print("HWManager::scanRotatePreview result = $stateInt")
        return stateInt
    }

    /**
     * 获取扫码预览是否翻转
     */
    fun scanFlip(): Boolean? {
        LogUtil.print("scanFlip")
        return runWithCatch {
            // Null when not bound or failed.
            hardwareService?.scanFlip()
        }
    }

    fun supportPersonAndIDCardCheck(): Boolean? {
        LogUtil.print("supportPersonAndIDCardCheck")
        return runWithCatch {
            // Null when not bound or failed, so callers must handle three outcomes.
            hardwareService?.supportPersonAndIDCardCheck()
        }
    }

}
