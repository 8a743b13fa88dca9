package com.zallevan.meetinglib.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.hardware.HWController
import com.zallevan.hwlib.HWManager
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.db.dto.AppUpgradInfo
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.db.dto.PanelStyleEntity
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.repository.MeetingRepository
import com.zallevan.meetinglib.repository.MeetingRoomRepository
import com.zallevan.meetinglib.repository.ThemeRepository
import com.zallevan.meetinglib.service.http.restful.result.CapacityData
import com.zallevan.meetinglib.service.http.restful.result.CheckMeetingResult
import com.zallevan.meetinglib.service.http.restful.result.LoginResult
import com.zallevan.meetinglib.service.http.restful.result.MeetingInfoResult
import com.zallevan.meetinglib.service.http.restful.result.MeetingResult
import com.zallevan.meetinglib.service.http.service.AuthService
import com.zallevan.meetinglib.service.http.service.CreateDeviceService
import com.zallevan.meetinglib.service.mqtt.MqttMsgManager
import com.zallevan.baselibrary.util.JSONUtils
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.util.Util.print
import com.zallevan.monitor.DeviceMonitor
import com.zallevan.monitor.MonitorSettings
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PanelViewModel(application: Application) : AndroidViewModel(application) {

    private var deviceMonitor: DeviceMonitor? = null
    private var isOpenMeeting: MutableLiveData<Boolean>//会议室是否打开
    private var screenshot: SingleLiveEvent<Int>//截图id
    private var meetingDatas: MutableLiveData<MutableList<MeetingInfoEntity>>//会议列表
    private var capacityMeetingRoomData: MutableLiveData<CapacityData> //接收到会议室容量状态
    private var panelThemeData: SingleLiveEvent<Int>//会议室主题
    private var panelStyleData: MutableLiveData<PanelStyleEntity?>//会议室有会议时，展示的主题界面
    private var panelBgViewData: SingleLiveEvent<PanelStyleEntity>//会议室空闲时，展示的主题界面
    private var meetingRoomInfoData: MutableLiveData<MeetingRoomInfo>//会议室信息
    private var deBindAndStop: SingleLiveEvent<Boolean>//解绑或者绑定会议室
    private var createDevice: SingleLiveEvent<String>//绑定会议室
    private var crossRegional = SingleLiveEvent<Boolean>()
    private var restartApp: SingleLiveEvent<Any>
    private lateinit var context: Context

    /**
     * 获取截图的id
     */
    private var screenshotId = 0

    /**
     * 发送图片地址
     * @param url String
     */
    fun sendBitmapUrl(url: String) {
        var target = url
        if (url.startsWith("/")) {
            //目前只publish非vsk类型，所以获取非vsk的地址
            target = buildUrl(url)
        }
        try {
            val jsonObject = JSONObject()
            val array = JSONArray()
            val json = JSONObject()
            json.put("imageUrl", target)
            json.put("id", screenshotId)
            array.put(json)
            jsonObject.put(DeviceMonitor.currentDeviceId, array)
            val toJson = jsonObject.toString()
            //发布
            MqttMsgManager.getMqttManager().publish(toJson,
                    "v1/gateway/telemetry/meeting/screenshot", 2, false)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 构建url
     * @param url String
     * @return String
     */
    private fun buildUrl(url: String): String {
        var base = CommonRepository.getServerUrlNoVsk(context)
        base = Util.removeTrailingSlash(base)
        LogUtil.print("getServerUrl:$base")
        return base + url
    }

    /**
     * 自动重新认证刷新token
     */
    private fun reAuth() {
        print("自动发起认证,刷新token")
        val userName = PreferencesUtils.getString(context, "userid")
        val userPwd = PreferencesUtils.getString(context, "userpasswd")
        AuthService.getInstance().login(userName, userPwd,
                PlatformUtil.getClientInfo(context),
                "", "", { loginResult: LoginResult ->
            print("自动发起认证成功,刷新MonitorToken:$loginResult")
            val settings: MonitorSettings = DeviceMonitor.getInstance(BaseApplication.getContext()).monitorSettings
            settings.token = loginResult.access_token
            settings.tokenType = loginResult.token_type
            deviceMonitor?.setMonitorSettings(settings)
        },
                { e: Throwable -> print("自动发起认证失败:" + e.message) })
    }

    private var netWorkDisposable: Disposable? = null
    private var reAInstantTimer: Disposable? = null
    private var reAInstantTimes = 0

    /**
     * 注册设备
     */
    fun getInstantiateDevice(oldId: Int, token: String, tokenType: String) {
        if (PlatformUtil.getDeviceId() == "unknow") {
            print("未获取到设备id")
            return
        }
        reAInstantTimes++
        val brandName = Util.buildBrand()
        CreateDeviceService.getInstance().getInstantiateDevice(
                PlatformUtil.getDeviceId(), "MeetingBoard",
                brandName, oldId, token, tokenType, {
            //正常返回绑定信息，绑定后获取token，清除失败计数
            createDevice.postValue("")
            val id = PlatformUtil.getDeviceId()
            deviceGetToken(id, true)
            reAInstantTimes = 0
        }, {
            if (it.message == context.resources.getString(R.string.error_msg_104075)) {
                //设备是跨租户设备，绑定失败
                crossRegional.postValue(true)
                LogUtil.print("跨租户")
            } else {
                if (reAInstantTimes == CommonRepository.getQueryBindRetryTimes(context)) {
                    //超过次数并返回注册失败的情况，进行消息提示并关闭进度条
                    hideProgress()
                    val inx_fail = context.resources.getString(R.string.create_device_fail)
                    Util.sendToast(inx_fail)
                } else {
                    //按重试次数计算延迟的秒数
                    val resetTime = Util.calDelayTimeByTimes(reAInstantTimes, 30, 3)
                    LogUtil.print("${resetTime}秒后再次尝试注册设备")
                    reAInstantTimer = Observable.timer(resetTime, TimeUnit.SECONDS)
                            .subscribe { getInstantiateDevice(reAInstantTimes, token, tokenType) }
                }
            }
        })
    }

    private var i = 0

    /**
     * 检查mqtt命令
     * @param command String
     * @return Boolean
     */
    private fun checkMsgCommand(command: String): Boolean {
        try {
            val jsonObject = JSONObject(command)
            print("接收MQTT的command$command")
            val code = jsonObject.optInt("code")
            print("接收MQTT的code$code")
            when (code) {
                1 -> {
                    //获取信息
                    print("接收到刷新的命令")
                    loadInitData()
                    return true
                }
                2 -> {//重启App命令
                    print("接收到重启APP的命令")
                    restartApp.postValue(Any())
                    return true
                }
                3 -> {//重启设备命令
                    print("接收到重启设备的命令")
                    HWController.sendReboot(context)
                    return true
                }
                4 -> {//升级应用的指令
                    print("接收到升级应用的指令")
                    val upgradeInfo: AppUpgradInfo? = JSONUtils.fromJson(jsonObject.optString("data"), AppUpgradInfo::class.java)
                    upgradeInfo?.let {
                        var pkgName = "com.zallevan.meeting"
                        if (it.apkType == 2) {
                            pkgName = "com.zallevan.hardware"
                        }
                        var downloadUrl = it.downloadUrl
                        if (!downloadUrl!!.startsWith("http")) {
                            if (downloadUrl.startsWith("/")) {
                                downloadUrl = downloadUrl.substring(1)
                            }
                            downloadUrl = CommonRepository.getServerUrlNoVsk(BaseApplication.getContext())
                                    .plus(downloadUrl).plus("?token=").plus(CommonRepository.getToken(context))
                        }
                        print("升级应用信息：".plus(it.version).plus("|")
                                .plus(downloadUrl.substringBefore("?token=")))
                        DeviceMonitor.getInstance(context).installService.onUpgradeCommand(
                                it.version, pkgName, downloadUrl)
                    }
                    return true
                }
                17 -> {//上传日志的指令
                    print("接收到上传日志命令")
                    DeviceMonitor.getInstance(context).uploadLog(object : DeviceMonitor.UploadLogCallBack {
                        override fun onSuccess(url: String) {
                            sendLogUrl(url)
                        }

                        override fun onFail(failure: String) {
                            //上传日志失败
                        }
                    })
                    return true
                }
                12 -> {//扫码数据
                    print("接收到扫码信息")
                    val qrData = jsonObject.optString("data")
                    codeSuccess(qrData)
                    return true
                }
                13 -> {//会议信息数据
                    if (!MeetingStatusHelper.is365MeetingRoom()) {
                        print("接收到会议信息")
                        val meetingData = jsonObject.optString("data")
                        print("接收到会议信息meetingdata：$meetingData")
                        setMeetingData(meetingData)
                    } else {
                        print("是365会议，不处理接收到的会议信息")
                    }
                    return true
                }
                14 -> {//会议室信息数据
                    print("接收到会议室信息")
                    val meetingRoomData = jsonObject.optString("data")
                    print("接收到会议室信息meetingdata：$meetingRoomData")
                    setMeetingRoomData(meetingRoomData)
                    return true
                }
                15 -> {//会议控制
                    print("接收到会议控制信息")
                    val meetingPolicyData = jsonObject.optString("data")
                    print("接收到会议控制信息meetingPolicyData：$meetingPolicyData")
                    setMeetingPolicyData(meetingPolicyData)
                    return true
                }
                16 -> {//即占即用会议室信息
                    print("接收到即占即用会议室信息")
                    val capacityData = jsonObject.optString("data")
                    print("接收到即占即用会议室信息capacityData：$capacityData")
                    setCapacityData(capacityData)
                    return true
                }
                18 -> {
                    print("接收会议室策略是否打开")
                    val data = jsonObject.optString("data")
                    val meetingConfig = JSONObject(data).optBoolean("valid")
                    MeetingStatusHelper.setMeetingConfig(meetingConfig)
                    print("会议室策略是否打开：$meetingConfig")
                    isOpenMeeting.postValue(meetingConfig)
                    return true
                }
                21 -> {//解绑或者绑定会议室
                    val data = jsonObject.optBoolean("data")
                    print("接收会议室解绑或者绑定信息:" + data)
                    if (data) {
                        deviceIdGetToken()
                    } else {
                        deBindAndStop.postValue(true)
                    }
                    return true
                }
                6 ->{//风格,开关机
                    print("接收到风格,开关机相关命令")
                    val boardsInfo = jsonObject.optString("data")
                    print("meetingboards："+boardsInfo)
                    setMeetingBoards(boardsInfo)
                    return true
                }
                24 ->{//截图指令
                    print("收到截图指令")
                    //检查会议状态
                    val data = jsonObject.optString("data")
                    val checkMeetingData = JSONUtils.fromJson(data,CheckMeetingResult.checkMeetingData::class.java)
                    checkMeetingState(checkMeetingData)
                    return true
                }
                25 ->{//获取设置截图id指令
                    val data = jsonObject.optString("data")
                    val screenshotIdData = JSONObject(data)
                    screenshotId = screenshotIdData.optInt("id")
                    screenshot.postValue(screenshotId)
                    return true
                }
                else -> {
                    print("收到未知code" + jsonObject.optString("data"))
                    print("mqtt命令未找到正确的code")
                }
            }
        } catch (e: JSONException) {
            print("mqtt命令解析失败")
        }
        return false
    }

    /**
     * 设置风格和开关机逻辑
     * @param meetingBoardsData String
     */
    fun setMeetingBoards(meetingBoardsData : String?){
        val boardInfoVo = JSONUtils.fromJson(meetingBoardsData,MeetingInfoResult.MeetingData.BoardInfoVo::class.java)
        val panelBgViewData = PanelStyleEntity()
        panelBgViewData.playUrl = boardInfoVo.playUrl
        panelBgViewData.playType = if (boardInfoVo.playType == 0) {
            1
        } else {
            2
        }
        MeetingStatusHelper.setFreeBgView(panelBgViewData, boardInfoVo.status)
        LogUtil.print("开关机${boardInfoVo.powerSettingTime?.powerOffTime}")
        if (PreferencesUtils.getBoolean(BaseApplication.getContext(), "pre_is_auto_on_off")
                && HWManager.isOff.equals("false")) {
            HWController.setPowerSchedule(BaseApplication.getContext(),
                    TimeUtil.getLongtime(boardInfoVo.powerSettingTime?.powerOffTime),
                    TimeUtil.getLongtime(boardInfoVo.powerSettingTime?.powerOnTime))
        }
        panelStyleData.postValue(ThemeRepository.processingData(boardInfoVo))
        this.panelBgViewData.postValue(panelBgViewData)
    }

    /**
     * 设置会议室信息
     * @param meetingRoomData String
     */
    fun setMeetingRoomData(meetingRoomData : String){
        //获取会议室相关信息
        val roomInfo = JSONUtils.fromJson(meetingRoomData, MeetingInfoResult.MeetingData.MeetingRoomVo::class.java)
        if (MeetingStatusHelper.is365MeetingRoom()) {
            if (roomInfo.syncType == 0) {
                //会议室模式切换，需要重启app
                LogUtil.print("会议室模式切换，重启app")
                restartApp.postValue(Any())
            }
        } else {
            if (roomInfo.syncType == 1)
            //会议室模式切换，需要重启app
            {
                LogUtil.print("会议室模式切换，重启app")
                restartApp.postValue(Any())
            }
        }
        val roomInfoEntity = MeetingRoomRepository.onMqttInfo(meetingRoomData)
        MeetingStatusHelper.setRoomInfo(roomInfoEntity)
        meetingRoomInfoData.postValue(roomInfoEntity)
        panelThemeData.postValue(ThemeRepository.getTheme())
        netWorkDisposable()
    }

    /**
     * 接收会议室控制策略
     * @param meetingPolicyData String
     */
    fun setMeetingPolicyData(meetingPolicyData : String){
        val roomInfoEntity = MeetingRoomRepository.onMqttMeetingPolicy(meetingPolicyData)
        MeetingStatusHelper.setRoomInfo(roomInfoEntity)
        meetingRoomInfoData.postValue(roomInfoEntity)
        panelThemeData.postValue(ThemeRepository.getTheme())
        netWorkDisposable()
    }

    /**
     * 接收容量信息
     * @param capacityData String
     */
    fun setCapacityData(capacityData : String?){
        val data = JSONUtils.fromJson(capacityData, CapacityData::class.java)
        MeetingStatusHelper.setCapacityData(data)
        capacityMeetingRoomData.postValue(data)
        netWorkDisposable()
    }

    /**
     * 接收会议信息
     * @param meetingDataStr String
     */
    fun setMeetingData(meetingDataStr : String?){
        val meetingData = JSONUtils.fromJson(meetingDataStr, MeetingResult.Data::class.java)
        val meetings = MeetingRepository.setMeetingEntity(meetingData)
        val s = meetingData.qr
        MeetingStatusHelper.setMeetingData(meetings, s)
        meetingDatas.postValue(meetings)
        netWorkDisposable()
    }
}
