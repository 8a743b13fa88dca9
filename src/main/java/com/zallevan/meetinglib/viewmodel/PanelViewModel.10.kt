package com.zallevan.meetinglib.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.hardware.HWController
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.PanelStyleEntity
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.repository.ThemeRepository
import com.zallevan.meetinglib.service.http.restful.result.CheckMeetingResult
import com.zallevan.meetinglib.service.http.restful.result.ErrorStringMsg
import com.zallevan.meetinglib.service.http.restful.result.MeetingFailCodeResult
import com.zallevan.meetinglib.service.http.restful.result.MeetingFailCodeSecondResult
import com.zallevan.meetinglib.service.http.restful.result.MsgCodeResult
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.meetinglib.service.http.service.exception.ApiException
import com.zallevan.meetinglib.service.http.service.exception.ErrorMessage
import com.zallevan.meetinglib.tool.face.FaceIdentifyResult
import com.zallevan.baselibrary.util.JSONUtils
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import com.zallevan.monitor.DeviceMonitor
import com.zallevan.monitor.MonitorCallback
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class PanelViewModel(application: Application) : AndroidViewModel(application) {
    private lateinit var monitorCallback: MonitorCallback
    lateinit var context: Context
        private set
    private lateinit var scheduledSuccess: MutableLiveData<String>
    private lateinit var meetingFail: SingleLiveEvent<MsgCodeResult>
    private lateinit var billingTip: SingleLiveEvent<MsgCodeResult>
    private lateinit var panelThemeData: SingleLiveEvent<Int>
    private lateinit var panelStyleData: MutableLiveData<PanelStyleEntity>
    private lateinit var meetingFail1: SingleLiveEvent<ErrorStringMsg>
    private var scheduleSuccess: MutableLiveData<String>? = null

    private var deviceMonitor: DeviceMonitor? = null

    private val syncTime: MutableLiveData<Boolean>? = null

    private val DELAYED_TIME_CODE = 0 //延迟时间补偿

    private var getExtendTimeSuccess: SingleLiveEvent<String>? = null//获取延长时间
    var startQueryMeetingDisposable: Disposable? = null

    fun meetingDataChanged(): MutableLiveData<String>? {
        return scheduleSuccess
    }

    private fun currentTimeDisposableCancel() {
        try {
            if (listenerCurrentTimeDisposable != null) {
                listenerCurrentTimeDisposable!!.dispose()
            }
        } catch (e: Exception) {
        }
    }

    fun cancelQueryMeetingDisposable() {
        try {
            if (startQueryMeetingDisposable != null) {
                startQueryMeetingDisposable!!.dispose()
            }
        } catch (e: Exception) {
        }
    }

    fun startQueryMeetingData() {
        // Any running poll is disposed first, so repeated calls never stack several 30-second
        // loops.
        cancelQueryMeetingDisposable()
        //预约信息无变化
        if (CommonRepository.getCurrentMeetingId(context) == -1) {
            return
        }
        // The first check runs at once and then every 30 seconds. Each tick reads the current
        // meeting id again, so a cleared id is picked up on the next call.
        startQueryMeetingDisposable = Observable.interval(0, 30, TimeUnit.SECONDS)
                .subscribe {
                    RestService.getInstance().checkMeetingInfo(
                            CommonRepository.getCurrentMeetingId(context),
                            {
                                val checkMeetingResult = it.data
                                checkMeetingState(checkMeetingResult)
                            },
                            {
                                LogUtil.print("查询会议失败")
                            })
                }
    }

    private fun checkMeetingState(checkMeetingResult: CheckMeetingResult.checkMeetingData) {
        //预约信息无变化
        if (CommonRepository.getCurrentMeetingId(context) == -1) {
            return
        }
        // A result of 1 is a failed sync and a result of 0 a finished one. Any other value keeps
        // the poll running. The id is reset before posting, so a late response returns at the
        // check above.
        if (checkMeetingResult.result == 1) {

            CommonRepository.saveCurrentMeetingId(-1, context)
            val staticErrorMsg = ErrorMessage.getDesByCode(BaseApplication.getContext(), checkMeetingResult.syncFailReason);
            // On failure, observers get the text for syncFailReason; on success they get an empty
            // string.
            scheduledSuccess.postValue(staticErrorMsg)
            cancelQueryMeetingDisposable()
        } else if (checkMeetingResult.result == 0) {
            CommonRepository.saveCurrentMeetingId(-1, context)
            scheduledSuccess.postValue("")
            cancelQueryMeetingDisposable()
        }

    }

    /**
     * 更新时间补偿
     */
    private fun updateTimeAndPowerSchedule() {
        RestService.getInstance().getServerTime({ serverTimeResult ->
            val realTime = serverTimeResult.data + DELAYED_TIME_CODE
            Util.print("获取服务器时间成功:" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(realTime))
            val syncTime = CommonRepository.getIsSyncTime(context)
            LogUtil.print("获取配置是否开启时间同步：$syncTime")
            //易联不执行
            if (syncTime && !PlatformUtil.isYL()) {
                // The clock is only set when sync is enabled in the settings and the platform is
                // not YL. It happens 10 seconds later, using the realTime taken from this
                // response.
                Observable.timer(10, TimeUnit.SECONDS).subscribe { TimeSyncImpl.syncSystemTime(realTime) }
            }
            // The power schedule is refreshed after both a successful and a failed time request.
            updatePowerSchedule()
        },
                {
                    Util.print("获取服务器时间失败")
                    updatePowerSchedule()
                })
    }

    fun getExtendTime(meetingId: Int) {
        // On failure an empty string is posted, so observers always get a value back.
        RestService.getInstance().getExtendTime(meetingId, { result -> getExtendTimeSuccess!!.postValue(result.data) }) { getExtendTimeSuccess!!.postValue("") }
    }

    /**
     * 更新开关机时间
     */
    private fun updatePowerSchedule() {
        Util.print("准备更新开关机时间")
        RestService.getInstance().getPowerSchedule(CommonRepository.getRoomId(context), { powerScheduleResult ->
            if (powerScheduleResult.data != null
                    && StringUtil.isNotBlank(powerScheduleResult.data.getPowerOffTime())
                    && StringUtil.isNotBlank(powerScheduleResult.data.getPowerOnTime())) {
                // The schedule is applied only when both times are non-blank and automatic power
                // on/off is enabled.
                if (PreferencesUtils.getBoolean(BaseApplication.getContext(), "pre_is_auto_on_off")) {
                    HWController.setPowerSchedule(BaseApplication.getContext(),
                            TimeUtil.getLongtime(powerScheduleResult.data.powerOffTime),
                            TimeUtil.getLongtime(powerScheduleResult.data.powerOnTime))
                    Util.print("更新开关机时间成功:开机时间" + powerScheduleResult.data.powerOnTime + "~关机时间：" + powerScheduleResult.data.powerOffTime)
                }
            }
        }) { throwable: Throwable? -> Util.print("更新开关机时间失败:" + throwable?.message) }
    }

    fun netWorkDisposableCancel() {
        try {
            if (listenerNetWorkDisposable != null) {
                listenerNetWorkDisposable!!.dispose()
            }
        } catch (e: Exception) {
        }
    }

    fun meetingDataChange() {
    }

    fun updatePopularGuide(b: Boolean) {}

    fun updateGeneralGuide(b: Boolean) {}

    /**
     * This unregisters the monitor callback and disposes the meeting-data, current-time and
     * network subscriptions started in init.
     */
    override fun onCleared() {
        super.onCleared()
        LogUtil.print("viewModel:onCleared" + this + "deviceMonitor:" + deviceMonitor)
        if (deviceMonitor != null) {
            deviceMonitor!!.unRegisterMonitorCallBack(monitorCallback)
        }
        meetingDataDisposableCancel()
        currentTimeDisposableCancel()
        netWorkDisposableCancel()
    }


    fun onFaceResult(faceIdentifyResult: FaceIdentifyResult, signInTimes: Int,
                     action: String, meetings: List<MeetingInfoEntity?>?) {
        // A result of 0 means the face was identified. Any other result calls faceAuthentication
        // with empty values and no meetings, to report a failed sign-in.
        if (faceIdentifyResult.result == 0) {
            showProgress()
            faceAuthentication(faceIdentifyResult.userId, faceIdentifyResult.userInfo, action, signInTimes, meetings)
        } else {
            //签到失败
            faceAuthentication("", "", "", 0, null)
        }
    }

    // 预约失败提示
    private fun onScheduledMeetingsError(e: Throwable) {
        hideProgress()
        if (e is ApiException) {
            // For 200999, only tipType 1 shows the billing dialog; other tip types post nothing.
            if ("200999" == (e as ApiException).originalErrorCode) {
                val result = JSONUtils.fromJson((e as ApiException).originalData, MsgCodeResult::class.java)
                if (result.tipType == 1) {
                    LogUtil.print("提示收费弹窗")
                    billingTip!!.postValue(result)
                }
            } else if ("207012" == (e as ApiException).originalErrorCode) {
                // The static message's placeholder is filled with the maximum meeting time.
                Util.sendFailToast(ErrorMessage.addParams((e as ApiException).staticErrorMsg!!, MeetingStatusHelper.getMaximumTime().toString() + ""))
            } else if ("202028" == (e as ApiException).originalErrorCode) {
                // The placeholder is filled with the allowed advance-booking time.
                Util.sendFailToast(ErrorMessage.addParams((e as ApiException).staticErrorMsg!!, MeetingStatusHelper.getApplyAdvanceTime().toString() + ""))
            } else {
                if ("200999" == (e as ApiException).originalErrorCode) {
                    Util.print("拿出的type：" + (e as ApiException).originalData)
                    val result = JSONUtils.fromJson((e as ApiException).originalData, MsgCodeResult::class.java)
                    try {
                        if (result.tipVoList != null && result.tipVoList.isNotEmpty()) {
                            meetingFail!!.postValue(result)
                        } else if (result.rooms != null && result.rooms.isNotEmpty()) {
                            Util.sendFailToast(BaseApplication.getContext().getString(R.string.meeting_room_maintain))
                        } else if (result.attendVoList != null && result.attendVoList.isNotEmpty()) {
                            Util.sendFailToast(BaseApplication.getContext().getString(R.string.meeting_fail_person))
                        } else if (result.holidays != null && result.holidays.isNotEmpty()) {
                            Util.sendFailToast(BaseApplication.getContext().getString(R.string.meeting_fail_holidays))
                        } else {
                            Util.sendFailToast((e as ApiException).staticErrorMsg)
                        }
                    } catch (ignored: Exception) {
                    }
                } else if ("202171" == (e as ApiException).originalErrorCode) {
                    try {
                        val originalData = (e as ApiException).originalData
                        // The data is parsed as a double and then truncated, so "30.0" shows as
                        // 30. A parse error is only logged and no toast is shown.
                        val min = originalData.toDouble().toInt()
                        Util.sendFailToast(ErrorMessage.addParams((e as ApiException).staticErrorMsg!!, min.toString() + ""))
                    } catch (exception: Exception) {
                        LogUtil.print(exception.message)
                    }
                } else if ("202169" == (e as ApiException).originalErrorCode || "202170" == (e as ApiException).originalErrorCode) {
                    try {
                        val originalData = (e as ApiException).originalData
                        // The data is expected to be a JSON object; optString gives an empty
                        // string for a missing key. For example, min 30 and max 120 fill the
                        // placeholder with "30-120".
                        val jsonObject = JSONObject(originalData)
                        val min = jsonObject.optString("min")
                        val max = jsonObject.optString("max")
                        Util.sendFailToast(ErrorMessage.addParams((e as ApiException).staticErrorMsg!!, min + "-" + max))
                    } catch (ignored: Exception) {
                    }
                } else if ("202317" == (e as ApiException).originalErrorCode) {
                    try {
                        val gson = Gson()
                        // A TypeToken keeps the generic List type for Gson. Only the first entry's
                        // first cycle quota is shown. Any parse, null or index error falls back to
                        // the plain static message.
                        val type = object : TypeToken<List<MeetingFailCodeResult?>?>() {}.type
                        val list = gson.fromJson<List<MeetingFailCodeResult>>((e as ApiException).originalData, type)
                        val beginTime = list[0].cycleQuotas[0]!!.cycleStartDate
                        val endTime = list[0].cycleQuotas[0]!!.cycleEndDate
                        val totalTime = list[0].cycleQuotas[0]!!.totalQuotaMinutes.toString()
                        val remainTime = list[0].cycleQuotas[0]!!.remainingMinutes.toString()
                        val repeatingTime = context.resources.getString(R.string.meeting_fail_value, beginTime, endTime, totalTime, remainTime)
                        val repeatingReason = context.resources.getString(R.string.meeting_fail_reason)
                        val meetingFailCodeResult = ErrorStringMsg(repeatingReason, repeatingTime)
                        meetingFail1!!.postValue(meetingFailCodeResult)
                    } catch (exception: Exception) {
                        Util.sendFailToast(e.staticErrorMsg)
                    }
                } else if ("202318" == (e as ApiException).originalErrorCode) {
                    try {
                        val gson = Gson()
                        val type = object : TypeToken<List<MeetingFailCodeSecondResult?>?>() {}.type
                        val list = gson.fromJson<List<MeetingFailCodeSecondResult>>((e as ApiException).originalData, type)
                        // Error code "1" reports the limit in days; any other code reports
                        // requiredTime. Both use the same reason text.
                        if (list[0].violation.errorCode.equals("1")) {
                            val limitTime = list[0].violation.params!!.limitDays
                            val repeatingTime = context.resources.getString(R.string.meeting_fail_value1, limitTime.toString())
                            val repeatingReason = context.resources.getString(R.string.meeting_fail_reason1)
                            val meetingFailCodeResult = ErrorStringMsg(repeatingReason, repeatingTime)
                            meetingFail1!!.postValue(meetingFailCodeResult)
                        } else {
                            val limitTime = list[0].violation.params!!.requiredTime
                            val repeatingTime = context.resources.getString(R.string.meeting_fail_value2, limitTime.toString())
                            val repeatingReason = context.resources.getString(R.string.meeting_fail_reason1)
                            val meetingFailCodeResult = ErrorStringMsg(repeatingReason, repeatingTime)
                            meetingFail1!!.postValue(meetingFailCodeResult)
                        }
                    } catch (exception: Exception) {
                        Util.sendFailToast(e.staticErrorMsg)
                    }
                } else {
                    Util.sendFailToast(e?.staticErrorMsg)
                }
            }
        } else {
            // Errors that are not ApiException show the localized failure prefix followed by the
            // raw exception message.
            Util.sendFailToast(BaseApplication.getContext().getString(R.string.appointment_failed) + ":" + e.message)
        }
    }

    /**
     * Style 1 posts no theme value, so the last posted theme stays in effect.
     */
    fun switch1Style() {
        panelStyleData!!.postValue(ThemeRepository.getLocal5Style())
    }

    fun switch2Style() {
        // Styles 2 and 4 use theme 2, and style 3 uses theme 1. The theme is posted before the
        // style entity.
        panelThemeData!!.postValue(2)
        panelStyleData!!.postValue(ThemeRepository.getLocal6Style())
    }

    fun switch3Style() {
        panelThemeData!!.postValue(1)
        panelStyleData!!.postValue(ThemeRepository.getLocal7Style())
    }

    fun switch4Style() {
        panelThemeData!!.postValue(2)
        panelStyleData!!.postValue(ThemeRepository.getLocal8Style())
    }

    init {
        LogUtil.print("viewModel:init" + this)
        // context must be set before the calls below, which all receive or read it.
        context = application
        // This replaces the process-wide handler each time this ViewModel is created.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(context))
        startService(context)
        pollingClearMeetingData()
        pollingSynchronizeTime()
        // The system layout shows no clock, so the current-time listener is not started for it.
        if (!(CommonRepository.getLocalStyle(application) === BaseConfig.LocalRoomStyle.SYSTEM_TYPE.type)) { //系统界面没有时间
            startListenerCurrentTime()
        }
        startListenerNetWork()
        EventBus.getDefault().register(this)
        panelStyleData = MutableLiveData<PanelStyleEntity>()
        getExtendTimeSuccess = SingleLiveEvent<String>()
        meetingFail = SingleLiveEvent<MsgCodeResult>()
        billingTip = SingleLiveEvent<MsgCodeResult>()
        panelThemeData = SingleLiveEvent<Int>()
        meetingFail1 = SingleLiveEvent<ErrorStringMsg>()
        scheduledSuccess = MutableLiveData<String>()
        FaceHelper.preThreadPool()
        // Face results are only logged here.
        RxBus.getDefault().toFlowable(FaceResult::class.java).subscribe {
            LogUtil.print(it)
        }

        // Network wake-up follows the automatic power on/off setting: it is enabled when the
        // setting is on and cancelled otherwise.
        if (PreferencesUtils.getBoolean(BaseApplication.getContext(), PreferencesConstants.PRE_IS_AUTO_ON_OFF)) {
            HWController.setupNetWorkWakeUp(BaseApplication.getContext())
        } else {
            HWController.cancelupNetWorkWakeUp(BaseApplication.getContext())
        }
    }
}
