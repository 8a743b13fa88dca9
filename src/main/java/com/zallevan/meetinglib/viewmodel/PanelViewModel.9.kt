package com.zallevan.meetinglib.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.repository.MeetingType
import com.zallevan.meetinglib.service.http.restful.result.ErrorStringMsg
import com.zallevan.meetinglib.service.http.restful.result.MeetingFailCodeResult
import com.zallevan.meetinglib.service.http.restful.result.MeetingFailCodeSecondResult
import com.zallevan.meetinglib.service.http.restful.result.MsgCodeResult
import com.zallevan.meetinglib.service.http.restful.result.ScheduledMeetingResult
import com.zallevan.meetinglib.service.http.restful.send.ScheduledMeeting
import com.zallevan.meetinglib.service.http.service.MeetingService
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.meetinglib.service.http.service.exception.ApiException
import com.zallevan.meetinglib.service.http.service.exception.ErrorMessage
import com.zallevan.baselibrary.util.JSONUtils
import com.zallevan.meetinglib.util.Util
import org.json.JSONObject

class PanelViewModel(application: Application) : AndroidViewModel(application) {

    private var billingTip = SingleLiveEvent<MsgCodeResult>() // 提示收费弹窗
    private var meetingFail = SingleLiveEvent<MsgCodeResult>()
    private var meetingFail1 = SingleLiveEvent<ErrorStringMsg>()
    private var scheduledMeetingSuccess = SingleLiveEvent<Boolean>() // 创建会议成功
    private var zoomMeetingSuccess = SingleLiveEvent<Boolean>()
    private var fail = SingleLiveEvent<String>()
    /**
     * The application context is held instead of an activity, so this ViewModel outliving a screen
     * keeps no activity alive.
     */
    var context: Context = application.applicationContext

    fun scheduledMeetings(
        scheduledMeeting: ScheduledMeeting,
        token: String,
        isBillingConfirmed: Boolean
    ) {
        // Progress is shown before the branch, and each success and error callback hides it first.
        showProgress()
        // The flag is written onto the request before sending, so a repeat call after the billing
        // dialog carries the user's confirmation.
        scheduledMeeting.billingConfirmed = isBillingConfirmed
        // Password-less auth is used only when enablePwdLessAuth is true and needAudit is false. A
        // null in either flag fails its comparison, so the request goes through MeetingService
        // with the token.
        if (MeetingStatusHelper.enablePwdLessAuth == true && MeetingStatusHelper.needAudit == false) {
            RestService.getInstance().scheduledMeetings(
                scheduledMeeting,
                { result ->
                    hideProgress()
                    if (result.code == 0) {
                        // The result data is serialized back to JSON and then parsed as a list.
                        // Only the first entry's meetingId is kept, so an empty list throws here.
                        val data = JSONUtils.fromJsonArray(JSONUtils.toJsonString(result.data), ScheduledMeetingResult.MeetingResultData::class.java)
                        CommonRepository.saveCurrentMeetingId(data[0].meetingInfo.meetingId, context)
                        // Zoom bookings report on their own event, so observers can react
                        // differently from a normal booking.
                        if (scheduledMeeting.bookType == MeetingType.ZOOM.value) {
                            zoomMeetingSuccess.postValue(true)
                        } else {
                            scheduledMeetingSuccess.postValue(true)
                        }
                    }
                },
                { e ->
                    hideProgress()
                    if (e is ApiException) {
                        // A 200999 error whose tipType is 1 raises the billing dialog. Any other
                        // tipType posts nothing from this branch.
                        if ("200999" == e.originalErrorCode) {
                            val type = JSONUtils.fromJson(e.originalData, MsgCodeResult::class.java)
                            if (type.tipType == 1) {
                                LogUtil.print("提示收费弹窗")
                                billingTip.postValue(type)
                            }
                        } else if ("207012" == e.originalErrorCode) {
                            // The static message is a template, and the configured maximum time
                            // fills its parameter. A null staticErrorMsg throws at the !!
                            // operator.
                            val message = ErrorMessage.addParams(e.staticErrorMsg!!, MeetingStatusHelper.maximumTime.toString())
                            Util.sendFailToast(message)
                        } else if ("202028" == e.originalErrorCode) {
                            // The advance-booking limit is filled into the message template.
                            val message = ErrorMessage.addParams(e.staticErrorMsg!!, MeetingStatusHelper.applyAdvanceTime.toString())
                            Util.sendFailToast(message)
                        } else if ("200999" == e.originalErrorCode) {
                            Util.print("拿出的type：" + e.originalData)
                            val type = JSONUtils.fromJson(e.originalData, MsgCodeResult::class.java)
                            try {
                                if (type.tipVoList != null && type.tipVoList.size != 0) {
                                    meetingFail.postValue(type)
                                } else if (type.rooms != null && type.rooms.size != 0) {
                                    Util.sendFailToast(BaseApplication.getContext().getString(R.string.meeting_room_maintain))
                                } else if (type.attendVoList != null && type.attendVoList.size != 0) {
                                    Util.sendFailToast(BaseApplication.getContext().getString(R.string.meeting_fail_person))
                                } else if (type.holidays != null && type.holidays.size != 0) {
                                    Util.sendFailToast(BaseApplication.getContext().getString(R.string.meeting_fail_holidays))
                                } else {
                                    Util.sendFailToast(e.staticErrorMsg)
                                }
                            } catch (e: Exception) {
                            }
                        } else if ("202171" == e.originalErrorCode) {
                            // The number of days a one-day meeting can be reserved ahead is filled
                            // into the template.
                            val message = ErrorMessage.addParams(e.staticErrorMsg!!, MeetingStatusHelper.oneDayMeetingCanReserveDays.toString())
                            Util.sendFailToast(message)
                        } else if ("202169" == e.originalErrorCode || "202170" == e.originalErrorCode) {
                            try {
                                // The payload carries the allowed bounds, which are shown as
                                // "min-max". For example, min 30 and max 120 give "30-120".
                                val json = JSONObject(e.originalData)
                                val min = json.optString("min")
                                val max = json.optString("max")
                                LogUtil.print("it.msg111111111111111111111111111$max")
                                val message = ErrorMessage.addParams(e.staticErrorMsg!!, "$min-$max")
                                Util.sendFailToast(message)
                            } catch (e: Exception) {
                            }
                        } else if ("202317" == e.originalErrorCode) {
                            try {
                                val gson = Gson()
                                // Generic types are erased at runtime, so Gson needs a TypeToken
                                // to build MeetingFailCodeResult elements instead of plain maps.
                                val type = object : TypeToken<List<MeetingFailCodeResult>>() {}.type
                                val mInfo = gson.fromJson<Any>(e.originalData, type) as List<MeetingFailCodeResult>
                                // Only the first result's first cycle quota is reported. A missing
                                // element, a parse failure or a formatting failure falls back to
                                // the static error toast.
                                val meetingDate = mInfo[0].cycleQuotas[0].cycleStartDate
                                val meetingDate1 = mInfo[0].cycleQuotas[0].cycleEndDate
                                val totalQuotaMinutes = mInfo[0].cycleQuotas[0].totalQuotaMinutes.toString()
                                val remainingMinutes = mInfo[0].cycleQuotas[0].remainingMinutes.toString()

                                // The quota cycle's start and end dates fill the first two
                                // placeholders, and the total and remaining minutes fill the last
                                // two.
                                val meetingFailValue = context.resources.getString(R.string.meeting_fail_value, meetingDate, meetingDate1, totalQuotaMinutes, remainingMinutes)
                                val meetingFailReason = context.resources.getString(R.string.meeting_fail_reason)
                                val msg = ErrorStringMsg(meetingFailReason, meetingFailValue)
                                meetingFail1.postValue(msg)
                            } catch (ed: Exception) {
                                Util.sendFailToast(e.staticErrorMsg)
                            }
                        } else if ("202318" == e.originalErrorCode) {
                            try {
                                val gson = Gson()
                                val type = object : TypeToken<List<MeetingFailCodeSecondResult>>() {}.type
                                val mInfo = gson.fromJson<Any>(e.originalData, type) as List<MeetingFailCodeSecondResult>
                                // An errorCode of "1" reports the day limit. Every other code
                                // reports requiredTime, and both use the same reason title.
                                if (mInfo[0].violation.errorCode.equals("1")) {
                                    val limitDays = mInfo[0].violation.params.limitDays
                                    val meetingFailValue = context.resources.getString(R.string.meeting_fail_value1, limitDays.toString())
                                    val meetingFailReason = context.resources.getString(R.string.meeting_fail_reason1)
                                    val msg = ErrorStringMsg(meetingFailReason, meetingFailValue)
                                    meetingFail1.postValue(msg)
                                } else {
                                    val mRequiredTime = mInfo[0].violation.params.requiredTime
                                    val meetingFailValue = context.resources.getString(R.string.meeting_fail_value2, mRequiredTime.toString())
                                    val meetingFailReason = context.resources.getString(R.string.meeting_fail_reason1)
                                    val msg = ErrorStringMsg(meetingFailReason, meetingFailValue)
                                    meetingFail1.postValue(msg)
                                }
                            } catch (ed: Exception) {
                                Util.sendFailToast(e.staticErrorMsg)
                            }
                        } else {
                            Util.sendFailToast(e.staticErrorMsg)
                        }
                    } else {
                        // Errors that are not ApiException have no server code, so the generic
                        // failure text is shown with the exception message appended.
                        Util.sendFailToast(BaseApplication.getContext().getString(R.string.appointment_failed) + ":" + e.message)
                    }
                }
            )
        } else {
            MeetingService.getInstance().scheduledMeetings(scheduledMeeting, token,
                { result ->
                    hideProgress()
                    if (result.code == 0) {
                        val data = JSONUtils.fromJsonArray(JSONUtils.toJsonString(result.data), ScheduledMeetingResult.MeetingResultData::class.java)
                        CommonRepository.saveCurrentMeetingId(data[0].meetingInfo.meetingId, context)
                        if (scheduledMeeting.bookType == MeetingType.ZOOM.value) {
                            zoomMeetingSuccess.postValue(true)
                        } else {
                            scheduledMeetingSuccess.postValue(true)
                        }
                    }
                },
                { e ->
                    hideProgress()
                    // On the token path, every error is delegated to handleScheduleError instead
                    // of being mapped here.
                    handleScheduleError(this, e)
                })
        }
    }

}
