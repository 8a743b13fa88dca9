package com.zallevan.meetinglib.viewmodel

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.hwlib.HWManager
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.bean.MeetingRoomMaintainResult
import com.zallevan.meetinglib.db.DaoManager
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.ServiceInfoEntity
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.repository.MeetingRepository
import com.zallevan.meetinglib.repository.MeetingRoomRepository
import com.zallevan.meetinglib.repository.ThemeRepository
import com.zallevan.meetinglib.service.http.restful.result.LoginResult
import com.zallevan.meetinglib.service.http.restful.result.QrCodeResult
import com.zallevan.meetinglib.service.http.service.MeetingService
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.meetinglib.service.http.service.exception.ErrorMessage
import com.zallevan.baselibrary.util.JSONUtils
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class PanelViewModel : AndroidViewModel {
    private lateinit var meetingDataDisposable: Disposable
    private var netWorkDisposable: Disposable? = null
    private var load365Disposable: Disposable? = null
    private var currentTimeDisposable: Disposable? = null

    var createTime: Long = 0
    var endTime: Long = 0
    var timeConsuming: Long = 0

    var i: Int = 0

    private val Load_365_MEETING_TIME: Long = 55

    private var meetingData: List<MeetingInfoEntity>? = null

    constructor(app: Application) : super(app)

    /**
     * 二维码成功
     */
    private lateinit var qrCodeSuccess: SingleLiveEvent<LoginResult>
    private lateinit var fail: SingleLiveEvent<String>
    private lateinit var meetingRoomMaintainResult: SingleLiveEvent<MeetingRoomMaintainResult>
    private lateinit var signInfail: SingleLiveEvent<String>
    private lateinit var deviceStateSuccess: SingleLiveEvent<Boolean>

    fun codeSuccess(codeData: String) {
        val code = JSONUtils.fromJson(codeData, QrCodeResult::class.java).code
        val type = JSONUtils.fromJson(codeData, QrCodeResult::class.java).type
        val token = JSONUtils.fromJson(codeData, QrCodeResult::class.java).token
        val userId = JSONUtils.fromJson(codeData, QrCodeResult::class.java).userId
        val tenantId = JSONUtils.fromJson(codeData, QrCodeResult::class.java).tenantId
        val uniqueId = JSONUtils.fromJson(codeData, QrCodeResult::class.java).uniqueId
        val encryptData = JSONUtils.fromJson(codeData, QrCodeResult::class.java).msg
        if (code == 0) {
            // Results are posted only when uniqueId equals this device's id, so a QR result for
            // another panel posts nothing.
            if (PlatformUtil.getDeviceId() == uniqueId) {
                val data = LoginResult()
                data.access_token = token
                data.user_id = userId.toString()
                data.tenant_id = tenantId.toString()
                qrCodeSuccess.postValue(data)
            }
        } else {
            if (PlatformUtil.getDeviceId() == uniqueId) {
                if (StringUtil.isNotBlank(encryptData)) {
                    when (encryptData) {
                        "201000", "201001", "202038" -> {
                            val desc = ErrorMessage.getDesByCode(BaseApplication.getContext(), encryptData)
                            signInfail.postValue(desc)
                        }
                        else -> {
                            val desc = ErrorMessage.getDesByCodeNoDefault(BaseApplication.getContext(), encryptData)
                            // A code with no known description falls back to the generic
                            // code_failed text.
                            if (desc == null) {
                                fail.postValue(BaseApplication.getContext().getString(R.string.code_failed))
                            } else {
                                fail.postValue(desc)
                            }
                        }
                    }
                } else {
                    fail.postValue(BaseApplication.getContext().getString(R.string.code_failed))
                }
            }
        }
        // Every QR message, whether matched, failed or for another device, counts as contact from
        // the server and restarts the 8-minute network-failure countdown.
        netWorkDisposable()
    }

    private fun initOther() {
        if (!MeetingStatusHelper.is365MeetingRoom()) {
            meetingDataDisposableCancel()
            // Cancel first so repeated init does not stack pollers. The first tick comes after 3
            // minutes, not at once, and ticks are skipped while HWManager.isOff is "true". 365
            // rooms poll in loadMeetingData instead.
            meetingDataDisposable = Observable.interval(
                3, TimeUnit.MINUTES
            ).subscribe {
                Util.print("3分钟轮询一次查询会议信息")
                if (!HWManager.isOff.equals("true")) {
                    loadMeetingData()
                }
            }
        }
    }

    fun meetingDataDisposableCancel() {
        // The lateinit field may not be assigned yet; the guard avoids
        // UninitializedPropertyAccessException on cancel before the first init.
        if (this::meetingDataDisposable.isInitialized) {
            meetingDataDisposable.dispose()
        }
    }

    /**
     * 重新开始网络异常计时
     */
    fun netWorkDisposable() {
        offNetWorkFail.postValue(true)
        // Cancel before rescheduling so only one 8-minute timer is live; otherwise an older timer
        // would still fire 8 minutes after an earlier message.
        netWorkDisposableCancel()
        //定义一个8分钟计时器
        netWorkDisposable = Observable.timer(8, TimeUnit.MINUTES)
            .subscribe {
                Util.print("8分钟未收到任何消息，网络异常")
                netWorkFail.postValue(true)
            }
    }

    /**
     * 取消网络失败dialog计时器
     */
    fun netWorkDisposableCancel() {
        LogUtil.print("取消网络失败dialog计时器")
        netWorkDisposable?.dispose()
    }

    private fun loadPanelTheme() {
        Util.print("加载模板样式数据")
        val style = ThemeRepository.getStyle {
            panelStyleData.postValue(it)
        }
        // The returned style is posted at once; the getStyle callback may post again later.
        panelStyleData.postValue(style)
        MeetingStatusHelper.setFreeBgView(style, style.status)
        Util.print("空闲style:${style}")
    }

    fun loadMeetingRoomInfo() {
        Util.print("加载会议室数据")
        val meetingRoomData = MeetingRoomRepository.getMeetingRoomData({ info ->
            if (null != info) {
                if (null != meetingRoomInfo.exchangeConfig) {
                    CommonRepository.save365Config(context, meetingRoomInfo.exchangeConfig)

                    if (StringUtil.isNotBlank(meetingRoomInfo.exchangeConfig.expireDate)) {
                        computingTime(meetingRoomInfo.exchangeConfig.expireDate ?: "")
                    }
                }
                this.meetingRoomInfo = info
                MeetingStatusHelper.setRoomInfo(meetingRoomInfo)
                meetingRoomInfoData.postValue(info)
                panelThemeData.postValue(ThemeRepository.getTheme())
                loadMeetingData()
                netWorkDisposable()
            }
        }, {
            Util.sendToast(it)
            panelThemeData.postValue(ThemeRepository.getTheme())
        })
        // The synchronously returned room data is shown immediately; the callback path
        // additionally loads meetings and restarts the network timer.
        if (null != meetingRoomData) {
            MeetingStatusHelper.setRoomInfo(meetingRoomData)
            meetingRoomInfoData.postValue(meetingRoomData)
            panelThemeData.postValue(ThemeRepository.getTheme())
        }
        if (MeetingStatusHelper.capacity == true) {
            getCapacityState()
        }
    }

    private fun computingTime(expireDate: String) {
        val simpleFormatter = SimpleDateFormat("yyyy-MM-dd")
        try {
            val date = simpleFormatter.parse(expireDate)
            // Whole seconds until midnight of expireDate in the device time zone, e.g. 5.5 days
            // ahead gives 475200 s.
            val expireTime = date.time / 1000 - System.currentTimeMillis() / 1000
            // toDays truncates: 475200 s gives 5 days, 7.9 days gives 7.
            val day = TimeUnit.SECONDS.toDays(expireTime)
            LogUtil.print("0365还差：" + day + "天过期")
            // A past date gives a negative count, so it is posted too. An unparseable date only
            // logs.
            if (day < 8) {
                license365Day.postValue(day)
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

    private fun currentTimeDisposableCancel() {
        currentTimeDisposable?.dispose()
    }

    fun loadMeetingData() {
        Util.print("加载会议数据")
        if (MeetingStatusHelper.is365MeetingRoom()) {
            cancel365Disposable()
            // Initial delay 0 makes the first load immediate, then one every 55 s on the main
            // thread. The previous interval is cancelled first to avoid duplicate loads.
            load365Disposable = Observable.interval(
                0, Load_365_MEETING_TIME, TimeUnit.SECONDS
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Without a 365 client id this tick is skipped and the next one retries.
                    if (StringUtil.isNotBlank(CommonRepository.getClientId365(context))) {
                        loadMeeting365()
                    } else {
                        LogUtil.print("365数据还未拉取到，等待下次拉取")
                    }
                }
        } else {
            meetingData = MeetingRepository.getMeetingData({ data, meetingRoomDevice ->
                MeetingStatusHelper.setMeetingData(data, meetingRoomDevice)
                meetingDatas.postValue(data)
                // A successful meeting load counts as server contact and restarts the
                // network-failure timer.
                netWorkDisposable()
            }, {
                Util.print("获取会议室数据失败:$it")
            })
        }
    }

    fun loadMeeting365() {
        Util.print("是365会议室，加载365会议数据")
        val sdkInt = Build.VERSION.SDK_INT
        LogUtil.print("不是365版本,或者不是365会议室,或者版本低于26（Android8.0）")
    }

    private fun recordingTime(isSuccess: Boolean, failureReason: String?) {
        val serviceInfoEntity = ServiceInfoEntity()
        serviceInfoEntity.callMethod = 1
        endTime = System.currentTimeMillis()
        // createTime must be set before the call; useTime is in milliseconds, e.g. 1000 to 1350
        // gives 350.
        timeConsuming = endTime - createTime
        if (isSuccess) {
            serviceInfoEntity.createTime = createTime
            serviceInfoEntity.startTime = createTime
            serviceInfoEntity.endTime = endTime
            serviceInfoEntity.useTime = timeConsuming
            serviceInfoEntity.isSuccess = true
        } else {
            serviceInfoEntity.createTime = createTime
            serviceInfoEntity.startTime = createTime
            serviceInfoEntity.endTime = endTime
            serviceInfoEntity.useTime = timeConsuming
            serviceInfoEntity.isSuccess = false
            serviceInfoEntity.failureReason = failureReason
        }
        DaoManager.getDaoSession().insert(serviceInfoEntity)
    }

    fun meetingRoomMaintain(
        roomId: String,
        maintainStatus: Int,
        startMaintainTime: Long?,
        endMaintainTime: Long?,
        maintainConfirm: Int,
        token: String
    ) {
        showProgress()
        // success starts false; it becomes true only when result code is 0.
        var maintain = MeetingRoomMaintainResult(
            false,
            roomId,
            startMaintainTime,
            endMaintainTime,
            token
        )
        RestService.getInstance().let {
            it.meetingRoomMaintain(roomId,
                maintainStatus,
                startMaintainTime,
                endMaintainTime,
                maintainConfirm,
                { result ->
                    hideProgress()
                    // A non-zero result code posts nothing and shows no toast.
                    if (result.code == 0) {
                        maintain.success = true
                        meetingRoomMaintainResult.postValue(maintain)
                        Util.sendSuccessToast(BaseApplication.getContext().getString(R.string.successful_repair))
                    }
                },
                { error ->
                    hideProgress()
                    // Matched on the message text against the localized string, so it only works
                    // when the error message equals that resource exactly. On a match the result
                    // is posted with success false instead of toasting.
                    if (context.resources.getString(R.string.error_msg_202072) == error.message) {
                        meetingRoomMaintainResult.postValue(maintain)
                    } else {
                        Util.sendFailToast(error.message)
                    }
                })
        }
    }

    fun updateRoomDeviceState(roomId: String, brokenDevIds: String, deviceState: Int) {
        showProgress()
        RestService.getInstance().let {
            it.updateRoomDevice(roomId, brokenDevIds, deviceState, { result ->
                hideProgress()
                // Posted on any response, without checking a result code.
                deviceStateSuccess.postValue(true)
            }, { error ->
                hideProgress()
                Util.sendFailToast(error.message)
            })
        }
    }

    fun setRedStatus(token: String, email: String, meetingId: Int, redLockStatus: Boolean) {
        showProgress()
        MeetingService.getInstance().let {
            it.setRedStatus(token, PlatformUtil.getDeviceId(),
                meetingId, redLockStatus, { result ->
                    hideProgress()
                    if (result.code == 0) {
                        Util.sendSuccessToast(
                            when (redLockStatus) {
                                true -> this.context.resources.getString(R.string.red_locked_success)
                                false -> this.context.resources.getString(R.string.open_red_locked_success)
                            }
                        )
                    } else {
                        Util.sendFailToast(context.resources.getString(R.string.operate_failed))
                    }
                }, { error ->
                    hideProgress()
                    Util.sendFailToast(error.message)
                })
        }
    }

}
