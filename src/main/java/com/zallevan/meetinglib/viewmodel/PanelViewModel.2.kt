package com.zallevan.meetinglib.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zallevan.meetinglib.bean.MeetingRoomMaintainResult
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.db.dto.PanelStyleEntity
import com.zallevan.meetinglib.service.http.restful.result.CapacityData
import com.zallevan.meetinglib.service.http.restful.result.ErrorStringMsg
import com.zallevan.meetinglib.service.http.restful.result.MsgCodeResult
import com.zallevan.meetinglib.service.http.restful.result.UserInfoResult
import com.zallevan.meetinglib.tool.face.FaceIdentifyResult
import com.zallevan.meetinglib.view.roomtree.MeetingRoomZone
import com.zallevan.monitor.DeviceMonitor
import io.reactivex.disposables.Disposable

class PanelViewModel : AndroidViewModel {
    /**
     * AndroidViewModel needs the Application, which the standard ViewModel factory passes in here.
     */
    constructor(mApplication: Application) : super(mApplication)
    /**
     * None of these lateinit fields is assigned in the constructor, so each must be set before it
     * is read; reading one that is still unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var deviceStateSuccess: SingleLiveEvent<Boolean>
    lateinit var redLockSuccess: SingleLiveEvent<Boolean>
    lateinit var getServerConfigFail: SingleLiveEvent<Boolean>
    lateinit var bindSuccess: SingleLiveEvent<String>
    /**
     * MutableLiveData keeps its last value and hands it to each newly attached active observer, so
     * room info survives observer re-attachment.
     */
    lateinit var meetingRoomInfoData: MutableLiveData<MeetingRoomInfo>
    lateinit var capacityMeetingRoomData: MutableLiveData<CapacityData>
    lateinit var meetingRoomMaintainResult: SingleLiveEvent<MeetingRoomMaintainResult>
    lateinit var extendMeetingSuccess: SingleLiveEvent<Boolean>
    lateinit var scheduledMeetingSuccess: SingleLiveEvent<Boolean>
    lateinit var zoomMeetingSuccess: SingleLiveEvent<Boolean>
    lateinit var scheduledSuccess: MutableLiveData<String>
    lateinit var findIsBind: SingleLiveEvent<Boolean>
    lateinit var netWorkFail: SingleLiveEvent<Boolean>
    lateinit var offNetWorkFail: SingleLiveEvent<Boolean>
    lateinit var userInfoAndMeeting: SingleLiveEvent<UserInfoResult>
    lateinit var signInSuccess: SingleLiveEvent<Boolean>
    lateinit var openDoorSuccess: SingleLiveEvent<Boolean>
    lateinit var signInfail: SingleLiveEvent<String>
    lateinit var meetingFail: SingleLiveEvent<MsgCodeResult>
    lateinit var deBindAndStop: SingleLiveEvent<Boolean>
    lateinit var isBindStatus: SingleLiveEvent<Int>
    lateinit var toggleProgressDialog: SingleLiveEvent<Boolean>
    lateinit var startProgress: SingleLiveEvent<Boolean>//显示进度
    lateinit var securityCodeSuccess: SingleLiveEvent<String>
    lateinit var licenseDay: SingleLiveEvent<Long>
    lateinit var license365Day: SingleLiveEvent<Long>
    lateinit var createDeviceSuccess: SingleLiveEvent<Boolean>
    lateinit var restartApp: SingleLiveEvent<Any>//重启
    lateinit var crossRegional: SingleLiveEvent<Boolean>
    lateinit var initStep: SingleLiveEvent<String>//进度
    lateinit var createDevice: SingleLiveEvent<String>
    var getServerUrlTimes = 0
    /**
     * Unlike the lateinit events, this one is created with the instance, so it can be observed
     * right after construction.
     */
    var meetingStartOrEnd: SingleLiveEvent<Int> = SingleLiveEvent()
    lateinit var openDoorByDeviceId: SingleLiveEvent<String>
    /**
     * Null until a monitor is assigned, so callers must check before use.
     */
    var deviceMonitor: DeviceMonitor? = null

    //会议签到失败msg
    lateinit var meetingFail1: SingleLiveEvent<ErrorStringMsg>

    lateinit var panelThemeData: SingleLiveEvent<Int>

    lateinit var panelBgViewData: SingleLiveEvent<PanelStyleEntity>
    lateinit var panelStyleData: MutableLiveData<PanelStyleEntity>
    lateinit var isOpenMeeting: MutableLiveData<Boolean>

    lateinit var meetingRootZone: SingleLiveEvent<MeetingRoomZone>

    lateinit var billingTip: SingleLiveEvent<MsgCodeResult>
    var timers = 0L
    lateinit var faceIdentifyResultData: SingleLiveEvent<FaceIdentifyResult>


    var screenshotId = 0
    //截屏
    lateinit var screenshot: SingleLiveEvent<Int>
    /**
     * Null means no subscription is held in this field.
     */
    var disposable: Disposable? = null

    var getPowerScheduleDisposable: Disposable? = null
}
