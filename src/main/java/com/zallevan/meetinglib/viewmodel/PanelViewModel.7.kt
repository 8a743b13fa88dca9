package com.zallevan.meetinglib.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import androidx.lifecycle.AndroidViewModel
import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.hwlib.HWManager
import com.zallevan.meetinglib.MeetingStatusHelper
import com.zallevan.meetinglib.R
import com.zallevan.meetinglib.activity.PanelView
import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.repository.CommonRepository
import com.zallevan.meetinglib.service.http.restful.result.BaseResult
import com.zallevan.meetinglib.service.http.restful.result.DeviceBindStatus
import com.zallevan.meetinglib.service.http.restful.result.PassWordTermResult
import com.zallevan.meetinglib.service.http.service.AuthService
import com.zallevan.meetinglib.service.http.service.MeetingService
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.meetinglib.util.NetWorkUtils
import com.zallevan.meetinglib.util.PlatformUtil
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util
import com.zallevan.meetinglib.view.roomtree.MeetingRoomZone
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Drives the panel's device registration, room binding, authentication and meeting-end flows. Each
 * outcome is posted to a SingleLiveEvent for the view.
 */
public class PanelViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * context is the Application returned by getApplication(), not an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private val context: Context

    private var isAuth = false
    private var disposable: Disposable? = null
    private var timers: Long = 0

    private val QUERY_TYPE_WHITE: String
    private val QUERY_TYPE_BLUE: String
    private val QUERY_TYPE_BLACK: String

    private var checkHadBindCount: Long = 0

    private var reTryCheckBindDisposable: Disposable? = null

    /**
     * Sent as a fixed argument with every bind-status query.
     */
    val STANDARD = "1"
    private var mRootZone: MeetingRoomZone? = null

    private lateinit var initStep: SingleLiveEvent<String>
    private lateinit var showSecondaryCertification: SingleLiveEvent<String>
    private lateinit var securityCodeSuccess: SingleLiveEvent<String>
    private lateinit var fail: SingleLiveEvent<String>
    private lateinit var bindSuccess: SingleLiveEvent<String>
    private lateinit var endMeetingSuccess: SingleLiveEvent<Boolean>
    private lateinit var createDeviceSuccess: SingleLiveEvent<Boolean>
    private lateinit var meetingRootZone: SingleLiveEvent<MeetingRoomZone>
    private lateinit var findIsBind: SingleLiveEvent<Boolean>
    private lateinit var isBindStatus: SingleLiveEvent<Int>

    private var secondType: String? = null

    init {
        initStep = SingleLiveEvent()
        showSecondaryCertification = SingleLiveEvent()
        endMeetingSuccess = SingleLiveEvent()
        bindSuccess = SingleLiveEvent()
        findIsBind = SingleLiveEvent()
        securityCodeSuccess = SingleLiveEvent()
        isBindStatus = SingleLiveEvent()
        createDeviceSuccess = SingleLiveEvent()
        meetingRootZone = SingleLiveEvent()
        fail = SingleLiveEvent()

        context = getApplication()
        // Query-type strings are read from resources once, at construction.
        QUERY_TYPE_BLUE = context.resources.getString(R.string.query_type_blue)
        QUERY_TYPE_BLACK = context.resources.getString(R.string.query_type_black)
        QUERY_TYPE_WHITE = context.resources.getString(R.string.query_type_white)
    }

    // Shows a tip when the server reports the account password is about to expire
    private fun onPassWordTermResult(result: PassWordTermResult) {
        // A null or empty list shows nothing. Each update-pwd-alert entry shows its own tip.
        if(result.data!=null && result.data.size>0){
            for (dto in result.data){
                if(dto.pushType=="update-pwd-alert"){
                    Util.sendTipsToast(context.resources.getString(R.string.out_time_password,dto.dataMap.pastDueTime))
                }
            }
        }
    }

    private fun onPassWordTermError(e: Throwable) {
        LogUtil.print("获取账密过期时间失败")
    }

    public fun securityCode(
            code: Int,
            flag: String,
            action: String,
            signInTimes: Int,
            meetings: List<MeetingInfoEntity>?
    ) {
        AuthService.getInstance().securityCodeCheck(
                code,
                flag,
                { result ->
                    securityCodeSuccess.postValue("")
                    // secondType picks how to continue after the code check. SECOND_TYPE_AUTHEN
                    // leads to getPermission; SECOND_TYPE_LOGIN leads to getInstantiateDevice. Any
                    // other value only posts securityCodeSuccess.
                    if (secondType == SECOND_TYPE_LOGIN) {
                        getInstantiateDevice(
                                0,
                                result!!.access_token,
                                result.token_type
                        )
                    } else if (secondType == SECOND_TYPE_AUTHEN) {
                        getPermission(result!!, meetings, action, 1, signInTimes)
                    }
                }
        ) { e -> Util.sendToast(e.message) }
    }

    public fun debind() {
        RestService.getInstance().unBindMeetingRoom(
                PlatformUtil.getDeviceId(),
                PreferencesUtils.getString(context, "pref_string_bind_room_id"),
                { result ->
                    run {
                        Util.sendToast(R.string.un_bind_success)
                        // Local bind state is cleared on success and again on failure, so the
                        // panel always ends up unbound whatever the server does.
                        CommonRepository.setHadDeBind(BaseApplication.getContext())
                    }
                }
        ) { throwable ->
            run {
                Util.sendToast(
                        context.getString(R.string.un_bind_failed) + throwable.message
                )
                CommonRepository.setHadDeBind(BaseApplication.getContext())
            }
        }
    }

    public fun passwordAuthentication(
            userName: String,
            password: String,
            action: String,
            signInTimes: Int,
            meetings: List<MeetingInfoEntity>?,
            randomStr: String,
            code: String?
    ) {
        showProgress()
        AuthService.getInstance().getAuthWithValidate(
                userName, password, randomStr, code,
                { loginResult ->
                    run {
                        // A reply without a non-blank access token counts as a failure. On success
                        // the password-expiry check runs before permissions are fetched.
                        if (StringUtil.isNotBlank(loginResult!!.access_token)) {
                            getPassWordTerm(loginResult.access_token, loginResult.token_type)
                            Util.print("密码认证成功")
                            getPermission(loginResult, meetings, action, 1, signInTimes)
                        } else {
                            hideProgress()
                            Util.print("密码认证失败")
                            fail.postValue("未能获取到token")
                        }
                    }
                },
                { s ->
                    run {
                        hideProgress()
                        // The server asked for a second factor. This is recorded so a later
                        // securityCode call continues with getPermission.
                        secondType = SECOND_TYPE_AUTHEN
                        showSecondaryCertification.postValue(s)
                    }
                }
        ) { e ->
            run {
                hideProgress()
                Util.print("密码认证失败")
                fail.postValue(e.message)
            }
        }
    }

    fun deviceGetToken(deviceId: String, isAuth: Boolean) {
        // The "unknow" id is replaced by PlatformUtil.getDeviceId() and the call starts over with
        // that id.
        if (deviceId == "unknow") {
            deviceGetToken(PlatformUtil.getDeviceId(), isAuth)
            return
        }
        if (StringUtil.isBlank(CommonRepository.getServerUrl(context))) {
            Util.sendToast(context.resources.getString(R.string.servrce_address_empty))
            return
        }
        // Stored in the field so the retry timer below reads the latest value through
        // this@PanelViewModel rather than the value captured when this call started.
        this.isAuth = isAuth
        if (isAuth) {
            showProgress()
        }

        AuthService.getInstance().deviceGetToken(deviceId, { result ->
            run {
                // A null result throws here instead of reaching createDeviceSuccess.
                CommonRepository.saveLoginInfo(result!!.data)
                createDeviceSuccess.postValue(true)
                cancelDisposable()
                initStep.postValue(context.resources.getString(R.string.to_be_bound))
                hideStartProgress()
            }
        }) { e ->
            run {
                hideProgress()
                // A call with isAuth set fails at once and reports the error. Otherwise it retries
                // while timers is below 30, so at most 30 delayed retries, with the delay taken
                // from Util.calDelayTimeByTimes(timers, 30, 3).
                if (isAuth) {
                    createDeviceSuccess.postValue(false)
                    hideStartProgress()
                    Util.sendToast(e.message)
                } else if (timers < 30) {
                    // Any pending retry is disposed first, so at most one retry timer is ever
                    // scheduled.
                    cancelDisposable()
                    disposable = Observable.timer(
                            Util.calDelayTimeByTimes(timers, 30, 3),
                            TimeUnit.SECONDS
                    )
                            .subscribe {
                                // Retry fetching the token after the back-off delay
                                timers++
                                deviceGetToken(PlatformUtil.getDeviceId(), this@PanelViewModel.isAuth)
                            }
                } else {
                    hideStartProgress()
                    Util.sendToast(e.message)
                    cancelDisposable()
                }
            }
        }
    }

    fun bindMeetingRoom(
            deviceId: String,
            meetingRoomId: Int,
            doorNumberStr: String,
            boardStyle: String,
            roomName: String,
            currentAppVersionCode: Int
    ) {
        RestService.getInstance().bindMeetingRoom(
                deviceId,
                meetingRoomId,
                doorNumberStr,
                boardStyle,
                Util.getCurrentAppVersionCode(context),
                HWManager.getHardwareCode(),
                { result ->
                    run {
                        val data: DeviceBindStatus? = result!!.data
                        Util.sendToast(R.string.bind_success)
                        // The room id is stored as text, for example 12 becomes "12". A null data
                        // leaves spaceFunction as "".
                        CommonRepository.setHadBind(context,
                                meetingRoomId.toString() + "", roomName,
                                doorNumberStr,
                                data?.spaceFunction ?: "")
                        bindSuccess()
                    }
                }
        ) { throwable ->
            run {
                // Failure reuses bindSuccess and carries the error message. bindSuccess() posts an
                // empty string, so observers tell the two apart by content.
                bindSuccess.postValue(throwable.message)
                LogUtil.print("绑定错误：" + throwable.message)
            }
        }
    }

    public fun loadRoomData() {
        RestService.getInstance().getMeetingRooms(
                CommonRepository.getLastDomain(context),
                getType(),
                { meetingRoomsResult ->
                    run {
                        val data: List<MeetingRoomZone?>? = meetingRoomsResult!!.data
                        if (data != null && data.isNotEmpty()) {
                            // Only the first zone is used as the root. A null first entry is
                            // handled the same as an empty list.
                            mRootZone = data[0]
                            if (null != mRootZone) {
                                meetingRootZone.postValue(mRootZone)
                            } else {
                                Util.sendToast(R.string.get_meeting_rooms_failed)
                            }
                        } else {
                            Util.sendToast(R.string.get_meeting_rooms_failed)
                        }
                    }
                }
        ) { e ->
            run {
                Util.sendToast(R.string.get_meeting_rooms_failed)
                Util.print("获取会议室信息失败")
            }
        }
    }

    /**
     * Maps the theme preference to a query type. A missing preference reads as version_type_blue,
     * and a value matching none of the three keys falls back to QUERY_TYPE_BLUE.
     */
    private fun getType(): String {
        val type: String? = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.resources.getString(R.string.pref_key_theme), context.resources.getString(R.string.version_type_blue))
        var meetingType = QUERY_TYPE_BLUE
        if (context.resources.getString(R.string.version_type_white_key) == type) {
            meetingType = QUERY_TYPE_WHITE
        } else if (context.resources.getString(R.string.version_type_blue_key) == type) {
            meetingType = QUERY_TYPE_BLUE
        } else if (context.resources.getString(R.string.version_type_black_key) == type) {
            meetingType = QUERY_TYPE_BLACK
        }
        return meetingType
    }

    public fun getBindStatus() {
        RestService.getInstance().getBindStatus(
                PlatformUtil.getDeviceId(),
                NetWorkUtils.getIPAddress(true),
                Util.getCurrentAppVersionCode(context),
                CommonRepository.getLastDomain(context), STANDARD,
                { devicesBindStatusResult ->
                    run {
                        val data: DeviceBindStatus? = devicesBindStatusResult!!.data
                        // Any reply resets the counter, so the next run of failures starts again
                        // from the first back-off step.
                        checkHadBindCount = 0
                        hideProgress()
                        // A missing result or a blank roomId both count as unbound.
                        if (data != null && !StringUtil.isBlank(data.roomId)) {
                            Util.print("展板已绑定：$data")
                            isBindStatus.postValue(PanelView.BIND_CODE)
                            bindSuccess()
                            CommonRepository.setHadBind(
                                    context,
                                    data.roomId,
                                    data.roomName,
                                    data.doorNumber,
                                    data.spaceFunction
                            )
                        } else {
                            Util.print("展板未绑定")
                            CommonRepository.setHadDeBind(context)
                            PreferencesUtils.putBoolean(context, "pre_is_bind_success", false)
                            // A caller with isAuth set is told through findIsBind. Otherwise the
                            // panel gets NO_BIND_CODE.
                            if (isAuth) {
                                findIsBind.postValue(true)
                            } else {
                                isBindStatus.postValue(PanelView.NO_BIND_CODE)
                            }
                        }
                    }
                }
        ) { throwable ->
            run {
                Util.print("获取设备绑定状态失败：" + throwable.message)
                // This error message, compared with the error_msg_202168 string resource, means
                // the device is unbound. It clears the local bind state instead of retrying. With
                // isAuth false, nothing is posted on this path.
                if (throwable.message == context.resources.getString(R.string.error_msg_202168)) {
                    Util.print("展板未绑定")
                    checkHadBindCount = 0
                    CommonRepository.setHadDeBind(context)
                    PreferencesUtils.putBoolean(context, "pre_is_bind_success", false)
                    if (isAuth) {
                        findIsBind.postValue(true)
                    }
                } else {
                    if (isAuth) {
                        hideProgress()
                        Util.sendToast(context.resources.getString(R.string.query_bind_fail) + throwable.message)
                    } else {
                        // Without isAuth, a failed query is retried after a back-off delay.
                        // checkHadBindCount has no upper limit here, so retries continue until a
                        // reply arrives or cancelReTryCheckBindDisposable is called. The previous
                        // timer is disposed first so only one is pending.
                        cancelReTryCheckBindDisposable()
                        reTryCheckBindDisposable = Observable.timer(
                                Util.calDelayTimeByTimes(checkHadBindCount, 30, 3),
                                TimeUnit.SECONDS
                        )
                                .subscribe {
                                    // Query the bind status again after the back-off delay
                                    checkHadBindCount++
                                    getBindStatus()
                                }
                    }
                }
            }
        }
    }

    public fun cancelReTryCheckBindDisposable() {
        // Disposing an RxJava Disposable more than once has no further effect, so repeated calls
        // are harmless.
        if (reTryCheckBindDisposable != null) {
            reTryCheckBindDisposable!!.dispose()
        }
    }

    /**
     * Publishes the bound state, persists pre_is_bind_success as true, and only then calls
     * bindInit.
     */
    fun bindSuccess() {
        isBindStatus.postValue(PanelView.BIND_CODE)
        initStep.postValue("")
        bindSuccess.postValue("")
        PreferencesUtils.putBoolean(context, "pre_is_bind_success", true)
        bindInit()
    }

    public fun endMeeting(meetingId: Int, token: String) {
        showProgress()
        // Password-less auth without audit ends the meeting through RestService. Only a result
        // code of 0 hides progress and reports success.
        if (MeetingStatusHelper.enablePwdLessAuth && MeetingStatusHelper.needAudit == false) {
            RestService.getInstance().endMeetings(meetingId, token,
                    { result ->
                        run {
                            if (result?.code == 0) {
                                hideProgress()
                                endMeetingSuccess.postValue(true)
                            }
                        }
                    }
            ) { e -> onRestEndMeetingError(e) }
        } else {
            MeetingService.getInstance().endMeetings(meetingId, token,
                    { result -> onEndMeetingResult(result) }
            ) { e -> onEndMeetingError(e) }
        }
    }

    private fun onRestEndMeetingError(e: Throwable) {
        hideProgress()
        Util.sendToast(e.message)
    }

    private fun onEndMeetingResult(result: BaseResult) {
        run {
            hideProgress()
            endMeetingSuccess.postValue(true)
        }
    }

    private fun onEndMeetingError(e: Throwable) {
        hideProgress()
        Util.sendToast(e.message)
    }

    companion object {
        private const val SECOND_TYPE_AUTHEN = "SECOND_TYPE_AUTHEN"
        private const val SECOND_TYPE_LOGIN = "SECOND_TYPE_LOGIN"
    }
}
