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
import com.zallevan.meetinglib.service.http.restful.result.ErrorStringMsg
import com.zallevan.meetinglib.service.http.restful.result.MeetingFailCodeResult
import com.zallevan.meetinglib.service.http.restful.result.MeetingFailCodeSecondResult
import com.zallevan.meetinglib.service.http.restful.result.UserInfoResult
import com.zallevan.meetinglib.service.http.restful.send.SignIn
import com.zallevan.meetinglib.service.http.service.MeetingService
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.meetinglib.service.http.service.exception.ApiException
import com.zallevan.meetinglib.service.http.service.exception.ErrorMessage
import com.zallevan.meetinglib.util.Util.sendFailToast
import com.zallevan.meetinglib.util.Util.sendSuccessToast
import java.lang.reflect.Type

/**
 * Drives the meeting panel actions (extend, sign in, remind, open door, user info). Results reach
 * the UI either as toasts or as values posted to the event fields below.
 */
class PanelViewModel(application: Application) : AndroidViewModel(application) {
    val context: Context

    private lateinit var meetingFail1: SingleLiveEvent<ErrorStringMsg>

    private lateinit var fail: SingleLiveEvent<String?>

    private lateinit var endMeetingSuccess: SingleLiveEvent<Boolean>

    private lateinit var extendMeetingSuccess: SingleLiveEvent<Boolean>

    private lateinit var signInSuccess: SingleLiveEvent<Boolean>

    private lateinit var userInfoAndMeeting: SingleLiveEvent<UserInfoResult>

    //延长会议
    fun extendMeeting(meetingId: Int, time: String, token: String) {
        showProgress()
        // The call goes through RestService only when enablePwdLessAuth is on and needAudit is
        // false. Every other combination uses MeetingService, whose error handling below has no
        // "207012" branch.
        if (MeetingStatusHelper.enablePwdLessAuth && MeetingStatusHelper.needAudit == false)
            RestService.getInstance().extendMeetings(meetingId, time, token,
                { result ->
                    hideProgress()
                    // Even on a successful callback, only code 0 counts as success. Any other code
                    // sends the server msg to fail.
                    if (result.code == 0) extendMeetingSuccess.postValue(true)
                    else fail.postValue(result.msg) },
                { throwable ->
                    hideProgress()
                    if (throwable is ApiException) {
                        // "207012" and "202028" both fill staticErrorMsg with
                        // MeetingStatusHelper.maximumTime, so the toast shows the configured
                        // limit, not a value from the response.
                        if (throwable.originalErrorCode == "207012") {
                            sendFailToast(ErrorMessage.addParams(
                            throwable.staticErrorMsg!!,
                                MeetingStatusHelper.maximumTime.toString()
                                ))
                        } else if (throwable.originalErrorCode == "202028") {
                            sendFailToast(ErrorMessage.addParams(
                                throwable.staticErrorMsg!!,
                                MeetingStatusHelper.maximumTime.toString())) }
                        else  if(throwable.originalErrorCode == "202182"||throwable.originalErrorCode == "202172") {
                            // For these codes the message is completed from originalData rather
                            // than from the local maximum time.
                            LogUtil.print("staticErrorMsg:" + throwable.staticErrorMsg)
                            sendFailToast(ErrorMessage.addMessageData(
                                throwable.staticErrorMsg!!,
                                throwable.originalData)
                            ) }
                        else if(throwable.originalErrorCode == "202178") {
                            sendFailToast(ErrorMessage.addMessageData(
                                throwable.staticErrorMsg!!,
                                throwable.originalData))  }
                        else if(throwable.originalErrorCode == "202317"){
                            // Any failure here shows staticErrorMsg instead: a null or unparsable
                            // payload, an empty list, or an empty cycleQuotas. Only the first
                            // entry and its first quota are ever read.
                            try {
                                val gson2 = Gson()
                                val listType: Type = object : TypeToken<ArrayList<MeetingFailCodeResult?>?>() {}.type
                                val meetingFailCodeResult2: ArrayList<MeetingFailCodeResult> = gson2.fromJson((throwable as ApiException).originalData, listType)
                                val cycleStartDate = (meetingFailCodeResult2[0]).cycleQuotas[0].cycleStartDate
                                val cycleEndDate = (meetingFailCodeResult2[0]).cycleQuotas[0].cycleEndDate
                                val totalQuotaMinutes = (meetingFailCodeResult2[0]).cycleQuotas[0].totalQuotaMinutes.toString()
                                val remainingMinutes = (meetingFailCodeResult2[0]).cycleQuotas[0].remainingMinutes.toString()
                                // The argument order must match the placeholders of
                                // meeting_fail_value: start date, end date, total minutes,
                                // remaining minutes.
                                val string = context.resources.getString(R.string.meeting_fail_value,cycleStartDate,cycleEndDate,totalQuotaMinutes,remainingMinutes)
                                val string2 = context.resources.getString(R.string.meeting_fail_reason)
                                val errorStringMsg = ErrorStringMsg(string2, string)
                                // This is posted as an event rather than toasted, with the reason
                                // text first and the detail second, so the observer can show both
                                // parts.
                                meetingFail1.postValue(errorStringMsg)

                            }catch (e:Exception) {
                                sendFailToast(
                                    throwable.staticErrorMsg
                                )
                            }

                        }
                        else if(throwable.originalErrorCode == "202318") {

                            // As with "202317", a parse error or empty list falls back to a
                            // staticErrorMsg toast.
                            try {
                                val gson2 = Gson()
                                val listType1: Type = object : TypeToken<ArrayList<MeetingFailCodeSecondResult?>?>() {}.type
                                val meetingFailCodeResult2: ArrayList<MeetingFailCodeSecondResult> = gson2.fromJson((throwable as ApiException).originalData, listType1)
                                // errorCode "1" selects the limitDays message. Any other value
                                // reads requiredTime instead. Both use the meeting_fail_reason1
                                // title.
                                if (meetingFailCodeResult2!![0].violation.errorCode == "1") {
                                    val limitDays = (meetingFailCodeResult2[0]).violation.params.limitDays.toString()
                                    val string = context.resources.getString(R.string.meeting_fail_value1,limitDays)
                                    val string2 = context.resources.getString(R.string.meeting_fail_reason1)
                                    val errorStringMsg = ErrorStringMsg(string2, string)
                                    meetingFail1.postValue(errorStringMsg)
                                }
                                else {
                                    val requiredTime = (meetingFailCodeResult2[0]).violation.params.requiredTime.toString()
                                    val string = context.resources.getString(R.string.meeting_fail_value2,requiredTime)
                                    val string2 = context.resources.getString(R.string.meeting_fail_reason1)
                                    val errorStringMsg = ErrorStringMsg(string2, string)
                                    meetingFail1.postValue(errorStringMsg)

                                }
                            }catch (e:Exception) {
                                sendFailToast(
                                    throwable.staticErrorMsg
                                )
                            }

                        }
                        else  { sendFailToast(throwable.message)
                         } }
                    else { sendFailToast(throwable.message) }
                })
        else  MeetingService.getInstance().extendMeetings(meetingId, time, token,
            { result ->
                hideProgress()
                if (result.code == 0) extendMeetingSuccess.postValue(true)
                else fail.postValue(result.msg) },
            { throwable ->
                hideProgress()
                if (throwable is ApiException) {
                    // This path shares the "202028" handling with the RestService branch. A
                    // "207012" error here falls through to the generic message.
                    if (throwable.originalErrorCode == "202028") {
                        sendFailToast(ErrorMessage.addParams(
                        throwable.staticErrorMsg!!,
                            MeetingStatusHelper.maximumTime.toString())
                        ) }
                    else  if(throwable.originalErrorCode == "202182"||throwable.originalErrorCode == "202172") {
                        LogUtil.print("staticErrorMsg:" + throwable.staticErrorMsg)
                        sendFailToast(ErrorMessage.addMessageData(
                            throwable.staticErrorMsg!!,
                            throwable.originalData))
                     }
                    else if(throwable.originalErrorCode == "202178") {
                        sendFailToast(ErrorMessage.addMessageData(
                            throwable.staticErrorMsg!!,
                            throwable.originalData))
                    }
                    else if(throwable.originalErrorCode == "202317"){
                        // Same payload handling as the RestService branch: the first entry and
                        // first quota only, with staticErrorMsg on any failure.
                        try {
                            val gson2 = Gson()
                            val listType: Type = object : TypeToken<ArrayList<MeetingFailCodeResult?>?>() {}.type
                            val meetingFailCodeResult2: ArrayList<MeetingFailCodeResult> = gson2.fromJson((throwable as ApiException).originalData, listType)
                            val cycleStartDate = (meetingFailCodeResult2[0]).cycleQuotas[0].cycleStartDate
                            val cycleEndDate = (meetingFailCodeResult2[0]).cycleQuotas[0].cycleEndDate
                            val totalQuotaMinutes = (meetingFailCodeResult2[0]).cycleQuotas[0].totalQuotaMinutes.toString()
                            val remainingMinutes = (meetingFailCodeResult2[0]).cycleQuotas[0].remainingMinutes.toString()
                            val string = context.resources.getString(R.string.meeting_fail_value,cycleStartDate,cycleEndDate,totalQuotaMinutes,remainingMinutes)
                            val string2 = context.resources.getString(R.string.meeting_fail_reason)
                            val errorStringMsg = ErrorStringMsg(string2, string)
                            meetingFail1.postValue(errorStringMsg)

                        }catch (e:Exception) {
                            sendFailToast(
                                throwable.staticErrorMsg
                            )
                        }

                    }
                    else if(throwable.originalErrorCode == "202318") {

                        try {
                            val gson2 = Gson()
                            val listType1: Type = object : TypeToken<ArrayList<MeetingFailCodeSecondResult?>?>() {}.type
                            val meetingFailCodeResult2: ArrayList<MeetingFailCodeSecondResult> = gson2.fromJson((throwable as ApiException).originalData, listType1)
                            if (meetingFailCodeResult2!![0].violation.errorCode == "1") {
                                val limitDays = (meetingFailCodeResult2[0]).violation.params.limitDays.toString()
                                val string = context.resources.getString(R.string.meeting_fail_value1,limitDays)
                                val string2 = context.resources.getString(R.string.meeting_fail_reason1)
                                val errorStringMsg = ErrorStringMsg(string2, string)
                                meetingFail1.postValue(errorStringMsg)
                            }
                            else {
                                val requiredTime = (meetingFailCodeResult2[0]).violation.params.requiredTime.toString()
                                val string = context.resources.getString(R.string.meeting_fail_value2,requiredTime)
                                val string2 = context.resources.getString(R.string.meeting_fail_reason1)
                                val errorStringMsg = ErrorStringMsg(string2, string)
                                meetingFail1.postValue(errorStringMsg)

                            }
                        }catch (e:Exception) {
                            sendFailToast(
                                throwable.staticErrorMsg
                            )
                        }

                    }
                    else  { sendFailToast(throwable.message) }
                }
                else { sendFailToast(throwable.message) }
            })
    }

    //签到
    fun signIn(signIn: SignIn, token: String) {
        // The matching hideProgress runs first in both callbacks, so the spinner clears whether
        // the call succeeds or fails.
        showProgress()
        MeetingService.getInstance().sginIn(signIn, token,
            { result ->
                hideProgress()
                // Success is posted before the toast is chosen. A signAndOpen of 1 means the door
                // was opened as part of the sign-in.
                signInSuccess.postValue(true)
                if (result.getData().getSignAndOpen() == 1) {
                    sendSuccessToast(context.getResources().getString(R.string.open_door_and_sgin_succeeded))
                } else {
                    sendSuccessToast(context.getResources().getString(R.string.sign_succeeded))
                }
            }) { throwable ->
            hideProgress()
            sendFailToast(throwable.message)
        }
    }

    //匿名签到
    fun anonymousSignIn(signIn: SignIn) {
        showProgress()
        RestService.getInstance().anonymousSignIn(signIn,
            { result ->
                hideProgress()
                signInSuccess.postValue(true)
                if (result.getData().getSignAndOpen() == 1) {
                    sendSuccessToast(context.getResources().getString(R.string.open_door_and_sgin_succeeded))
                } else {
                    sendSuccessToast(context.getResources().getString(R.string.sign_succeeded))
                }
            }) { throwable ->
            hideProgress()
            // Every anonymous sign-in failure is reported with the signed_in text, whatever the
            // throwable says.
            sendFailToast(BaseApplication.getContext().getString(R.string.signed_in))
        }
    }

    //会议提醒
    fun meetingRemind(token: String, meetingId: Int) {
        showProgress()
        MeetingService.getInstance().meetingRemind(
            token, meetingId,
            { result ->
                hideProgress()
                val success = context.resources.getString(R.string.reminder_succeeded)
                sendSuccessToast(success)
            }
        ) { throwable ->
            hideProgress()
            sendFailToast(throwable.message)
        }
    }

    //开门
    fun openDoor(
            token: String, meetingId: Int, roomId: Int,
            deviceId: String, doorNumber: String, isTempStaff: Boolean, faceId: String?, checkInType: Int
    ) {
        showProgress()
        MeetingService.getInstance().openDoor(
            token, meetingId, roomId, deviceId, doorNumber, isTempStaff,faceId,checkInType,
            { result ->
                hideProgress()
                // A signAndOpen of 1 means the sign-in was also recorded, so the combined message
                // is shown instead of the door-only one.
                if (result.getData().getSignAndOpen() == 1) {
                    sendSuccessToast(context.getResources().getString(R.string.open_door_and_sgin_succeeded))
                } else {
                    sendSuccessToast(context.getResources().getString(R.string.open_door_succeeded))
                }
            }
        ) { throwable ->
            hideProgress()
            sendFailToast(throwable.message)
        }
    }

    //获取个人信息
    fun getUserInfo(token: String) {
        MeetingService.getInstance().getUserInfo(token,
            { result ->
                hideProgress()
                // A null result posts null to fail with no toast. A thrown error instead shows its
                // message as a toast.
                if (result != null) {
                    hideProgress()
                    // The request token is stored on the returned user before posting, so
                    // observers get a user that carries the token it was fetched with.
                    result.getData().getSysUser().setToken(token)
                    userInfoAndMeeting.postValue(result)
                } else {
                    fail.postValue(null)
                }
            },
            { throwable ->
                hideProgress()
                sendFailToast(throwable.message)
            })
    }

}
