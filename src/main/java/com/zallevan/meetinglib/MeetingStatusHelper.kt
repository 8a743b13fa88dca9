/*
 * Keeps one process-wide copy of a meeting-room panel's state: the room's configuration, the
 * meetings shown on the panel, occupancy data and the flags derived from them. The UI reads these
 * flags after each setter returns. setRoomInfo (non-null info only) and setMeetingData both run
 * onMeetingStatusChange. That method copies the room's fields into the public vars, reads the
 * first two meetings, then runs the LED, QR code, sign-in, reserve, end/extend and disable steps
 * in that order. setCapacityData reruns only the LED step, and setMeetingConfig reruns only the
 * reserve and end/extend steps.
 */
package com.zallevan.meetinglib

import com.zallevan.baselibrary.util.LogUtil
import com.zallevan.meetinglib.activity.fragments.BaseFragment
import com.zallevan.meetinglib.db.dto.MeetingInfoEntity
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.db.dto.PanelStyleEntity
import com.zallevan.meetinglib.service.http.restful.result.CapacityData
import com.zallevan.meetinglib.service.http.restful.result.MeetingInfoResult
import com.zallevan.meetinglib.util.TimeUtil
import com.zallevan.meetinglib.util.Util
import java.text.SimpleDateFormat

/**
 * 会议室状态帮助类
 */
object MeetingStatusHelper {
    /**
     * setLedColor stores one of these five values in ledColors; a room colour setting of 1, 2, 3
     * or 4 selects red, yellow, blue or green.
     */
    val LED_RED = 1
    val LED_YELLOW = 2
    val LED_BLUE = 3
    val LED_GREE = 4
    val LED_OFF = 5

    /**
     * Only the first element (status, sign-in and LED) and the second element
     * (secondWithinSignTime) are ever read.
     */
    var meetingEntities: List<MeetingInfoEntity>? = null
    var fragment: BaseFragment? = null

    var signInNotice = false
    var showExtendBtn = false
    var showEndBtn = false
    var showReserveBtn = false
    var showSignInBtn = false
    var capacity: Boolean? = null
    var isOpenMeetingSys: Boolean = true
    var isClickSet: Boolean = true
    var email365: String? = null
    var is365MeetingRoom: Boolean = false
    var isDeviceOff = false
    var isTenantOff = false
    var nowOpening: Boolean? = null
    var withinSignTime: Boolean? = null
    var needExAudit: Boolean? = null
    var visibility: Boolean? = null
    var enableCommonReserve: Boolean? = null
    var enableFastReserve: Boolean? = null
    var beforeDays: Int? = null
    var status: Boolean? = null
    var signType: Int? = null
    var maximumTime: Int = 0
    var applyAdvanceTime: Int = 0
    var needAudit: Boolean? = null
    var holidayState: Boolean? = null
    var holidayStateInt: Int = 0
    var openStartTime: String? = null
    var openEndTime: String? = null
    var lightUseColor: Int? = null
    var lightFreeColor: Int? = null
    var lightSignColor: Int? = null
    var showOpenDoor: Boolean = false
    var needHwCheck = false
    /**
     * Starts at 0, which matches no LED constant. setLedColor leaves it unchanged when the
     * configured colour is not 1 to 4.
     */
    var ledColors: Int = 0
    var mainQrCodeString: String? = null
    var playUrl: String? = null
    var showMainQrCode: Boolean = false
    var isOpenHW: Int? = null
    var faceAuth: Boolean? = null
    var staffAuth: Boolean? = null
    var passwordAuth: Boolean? = null
    var cardAuth: Boolean? = null
    var qrcodeAuth: Boolean? = null
    var authQrCodeUrl: String? = null
    var qrReceiveUrl: String? = null
    var secondWithinSignTime: Boolean? = null
    var showSecondSignView: Boolean = false
    var maxDelayTime: String? = null
    var startNowDefaultTimes: String? = null
    var meetingLock: Int? = null
    var sysHolidayDetails: List<MeetingInfoResult.MeetingData.MeetingRoomVo.SysHolidayDetails>? =
        null
    var mainQrInMeetingData: String? = null
    var endMaintainTime: Long? = null
    var startMaintainTime: Long? = null
    var isShow: Boolean? = null
    var enableBoardPlay: Boolean = false
    var enableFace: Boolean = false
    var noticeTimeBefore: Int? = null
    var noticeTimeAfter: Int? = null
    var offline: Boolean? = false
    var openInfrared: Boolean? = null
    var maintainStatus: Int? = null
    var playType: Int = 0
    var meetingCanReserve: Boolean? = null
    /**
     * Holds -1 when the meeting list is null or its first element gives no source.
     */
    var source: Int = -1
    var isShowLockButton: Boolean = false
    var o365SyncType: Int = 0
    var enablePwdLessAuth: Boolean = true
    var feiShuRecurring: Boolean = false
    var redLockStatus: Int? = null
    var oneDayMeeting: Int = 0
    var oneDayMeetingMinDuration: Int = 0
    var oneDayMeetingMaxDuration: Int = 0
    var oneDayMeetingAllowReserveOutMeeting: Int = 0
    var oneDayMeetingCanReserveDays: Int = 0
    var roomBillType: Int = 0
    var billingSwitch: Int = 0
    var meetingRoomType: Int = 0
    //会议界面显示隐藏按钮相关判断
    var showTimeline: Int = 1
    var showCalendarBtn: Int = 1
    var showMeetingRoomDetailBtn: Int = 1
    var showSettingBtn: Int = 1
    var showMeetingRoomMaintainBtn: Int = 1
    var showDeviceRepairBtn: Int = 1
    var showDeviceRecoverBtn: Int = 1
    var syncFailAfterTime: Int = 10
    var onlineMeeting: String = ""
    var zoomWebinars: Boolean = false
    var zoomScaleSet: String = ""

    /**
     * Overwritten only when the room supplies a non-null defaultAuthType; otherwise the last value
     * is kept.
     */
    var defaultAuthType: Int = 1

    var meetingRoomInfo: MeetingRoomInfo? = null

    /**
     * Codes written by controlRoomLed: 0 off, 1 in use, 2 free, 4 waiting for sign-in; 3 is never
     * assigned.
     */
    var ledType = 2

    // Accessor forms that Kotlin callers use; their JVM names differ from the property getters'.
    @JvmName("authQrCodeUrlValue") fun getAuthQrCodeUrl() = authQrCodeUrl
    @JvmName("beforeDaysValue") fun getBeforeDays() = beforeDays
    @JvmName("billingSwitchValue") fun getBillingSwitch() = billingSwitch
    @JvmName("capacityValue") fun getCapacity() = capacity
    @JvmName("cardAuthValue") fun getCardAuth() = cardAuth
    @JvmName("enablePinCodeAuthValue") fun getEnablePinCodeAuth() = enablePinCodeAuth
    @JvmName("faceAuthValue") fun getFaceAuth() = faceAuth
    @JvmName("holidayStateIntValue") fun getHolidayStateInt() = holidayStateInt
    @JvmName("mainQrCodeStringValue") fun getMainQrCodeString() = mainQrCodeString
    @JvmName("maxDelayTimeValue") fun getMaxDelayTime() = maxDelayTime
    @JvmName("needAuditValue") fun getNeedAudit() = needAudit
    @JvmName("openEndTimeValue") fun getOpenEndTime() = openEndTime
    @JvmName("openStartTimeValue") fun getOpenStartTime() = openStartTime
    @JvmName("passwordAuthValue") fun getPasswordAuth() = passwordAuth
    @JvmName("qrReceiveUrlValue") fun getQrReceiveUrl() = qrReceiveUrl
    @JvmName("qrcodeAuthValue") fun getQrcodeAuth() = qrcodeAuth
    @JvmName("roomBillTypeValue") fun getRoomBillType() = roomBillType
    @JvmName("showEndBtnValue") fun getShowEndBtn() = showEndBtn
    @JvmName("showExtendBtnValue") fun getShowExtendBtn() = showExtendBtn
    @JvmName("showMainQrCodeValue") fun getShowMainQrCode() = showMainQrCode
    @JvmName("showOpenDoorValue") fun getShowOpenDoor() = showOpenDoor
    @JvmName("showReserveBtnValue") fun getShowReserveBtn() = showReserveBtn
    @JvmName("showSignInBtnValue") fun getShowSignInBtn() = showSignInBtn
    @JvmName("staffAuthValue") fun getStaffAuth() = staffAuth
    @JvmName("syncFailAfterTimeValue") fun getSyncFailAfterTime() = syncFailAfterTime
    @JvmName("sysHolidayDetailsValue") fun getSysHolidayDetails() = sysHolidayDetails
    @JvmName("is365MeetingRoomValue") fun is365MeetingRoom() = is365MeetingRoom
    @JvmName("isShowValue") fun isShow() = isShow
    @JvmName("isShowLockButtonValue") fun isShowLockButton() = isShowLockButton

    /**
     * 更新空闲播放url
     */
    fun setFreeBgView(style: PanelStyleEntity, status: Int) {
        // Only status 1 marks the device off; any other value clears the flag. Nothing is
        // recomputed here.
        isDeviceOff = status == 1
        Util.print("更新空闲播放url：$style")
        playUrl = style.playUrl
        playType = style.playType
    }

    /**
     * 设置会议室信息
     */
    fun setRoomInfo(info: MeetingRoomInfo?) {
        // A null argument is ignored, so the previous room and every flag derived from it stay in
        // place.
        if (info != null) {
            meetingRoomInfo = info
            onMeetingStatusChange()
        }
    }

    /**
     * Occupancy state read by controlRoomLed for rooms whose capacity code is 7 or 12: 1 gives the
     * in-use colour, 2 the sign-in colour, and anything else the free colour.
     */
    var capacityHasOne = 0

    private var mMeetingCapacity: CapacityData? = null

    fun setCapacityData(meetingCapacity: CapacityData?) {
        mMeetingCapacity = meetingCapacity
        // The value changes only when infraredSwitch is 1. Null data or a switch off keeps the old
        // value, yet the LED is still recomputed. Example: status 2 with infraredSwitch 1 sets 2,
        // which becomes ledType 4 in a capacity-7 room.
        if (mMeetingCapacity?.status == 1) {
            if (mMeetingCapacity?.infraredSwitch == 1) {
                capacityHasOne = 1
            }

        }
        if (mMeetingCapacity?.status == 2) {
            if (mMeetingCapacity?.infraredSwitch == 1) {
                capacityHasOne = 2
            }
        }
        if (mMeetingCapacity?.status == 0) {
            if (mMeetingCapacity?.infraredSwitch == 1) {
                capacityHasOne = 0
            }
        }
        LogUtil.print("会议室是否有人：$capacityHasOne")

        controlRoomLed()
    }

    /**
     * 现在是否是工作时间
     */
    private fun isWorkTime(): Boolean {
        // Only onScheduleBtnChange calls this, and only when holidayState is false. It joins
        // today's date with the HH:mm open times and compares both ends inclusively. Example: with
        // 09:00–18:00, 12:30 is true, 18:00:00.000 is true and 18:00:01 is false.
        val curTime = System.currentTimeMillis()
        val curDate = TimeUtil.getDateStr(curTime)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // A non-lenient-free SimpleDateFormat parses "24:00" as midnight at the end of today, so
        // an end time of 24:00 covers the whole day.
        val endTime = format.parse("$curDate $openEndTime").time
        val startTime = format.parse("$curDate $openStartTime").time
        Util.print("会议室关闭时间：" + endTime + "*****" + "会议室开始时间：" + startTime)
        val isWorkTime = (startTime <= curTime) && (curTime <= endTime)
        Util.print("是否是工作时间：$isWorkTime")
        return isWorkTime
    }

    /**
     * 设置会议数据
     */
    fun setMeetingData(meetingList: List<MeetingInfoEntity>?, qr: String?) {
        // A null list and an empty list differ: a null one takes the first branch in
        // onMeetingStatusChange, leaving nowOpening and withinSignTime null rather than false.
        this.meetingEntities = meetingList
        this.mainQrInMeetingData = qr
        onMeetingStatusChange()
    }

    /**
     * Turning the system off hides the reserve, end and extend buttons; the LED and QR state are
     * not touched.
     */
    fun setMeetingConfig(isOpen: Boolean) {
        isOpenMeetingSys = isOpen
        isClickSet = isOpen
        onScheduleBtnChange()
        onEndExtBtnChange()
    }

    /**
     * 状态改变
     */
    private fun onMeetingStatusChange() {
        // With no room, each field below falls back to its default: show* becomes 1,
        // syncFailAfterTime 10, and every "== 1" flag false.
        meetingRoomType = meetingRoomInfo?.capacity ?: 0
        o365SyncType = meetingRoomInfo?.o365SyncType ?: 0
        enablePwdLessAuth = (meetingRoomInfo?.enablePwdLessAuth ?: 0) == 1
        showTimeline = meetingRoomInfo?.showTimeline ?: 1
        showCalendarBtn = meetingRoomInfo?.showCalendarBtn ?: 1
        showMeetingRoomDetailBtn = meetingRoomInfo?.showMeetingRoomDetailBtn ?: 1
        showSettingBtn = meetingRoomInfo?.showSettingBtn ?: 1
        showMeetingRoomMaintainBtn = meetingRoomInfo?.showMeetingRoomMaintainBtn ?: 1
        showDeviceRepairBtn = meetingRoomInfo?.showDeviceRepairBtn ?: 1
        showDeviceRecoverBtn = meetingRoomInfo?.showDeviceRecoverBtn ?: 1
        syncFailAfterTime = meetingRoomInfo?.syncFailAfterTime ?: 10
        onlineMeeting = meetingRoomInfo?.onlineMeeting ?: ""
        zoomScaleSet = meetingRoomInfo?.zoomScaleSet ?: ""
        zoomWebinars = meetingRoomInfo?.zoomWebinars ?: false
        email365 = meetingRoomInfo?.email
        is365MeetingRoom = meetingRoomInfo?.syncType == 1
        isTenantOff = meetingRoomInfo?.tenantStatus == 1
        billingSwitch = meetingRoomInfo?.billingSwitch ?: 0
        roomBillType = meetingRoomInfo?.roomBillType ?: 0
        oneDayMeeting = meetingRoomInfo?.oneDayMeeting ?: 0
        oneDayMeetingMinDuration = meetingRoomInfo?.oneDayMeetingMinDuration ?: 0
        oneDayMeetingMaxDuration = meetingRoomInfo?.oneDayMeetingMaxDuration ?: 0
        oneDayMeetingAllowReserveOutMeeting = meetingRoomInfo?.oneDayMeetingAllowReserveOutMeeting ?: 0
        oneDayMeetingCanReserveDays = meetingRoomInfo?.oneDayMeetingCanReserveDays ?: 0
        // maximumTime is replaced only when a room exists; with no room it keeps the previous
        // value.
        meetingRoomInfo?.let {
            maximumTime = it.maximumTime
        }
        applyAdvanceTime = meetingRoomInfo?.applyAdvanceTime ?: 0
        maintainStatus = meetingRoomInfo?.maintainStatus
        enableFace = meetingRoomInfo?.enableFace == 1
        holidayState = meetingRoomInfo?.holidayState == 1
        holidayStateInt = meetingRoomInfo?.holidayState ?: 0
        //校正时间
        if (meetingRoomInfo?.holidayState == 1) { //节假日
            openStartTime = "00:00"
            openEndTime = "24:00"
        } else if (meetingRoomInfo?.holidayState == 2) {
            openStartTime = "00:00"
            openEndTime = "24:00"
        } else {
            openStartTime = meetingRoomInfo?.openStartTime
            openEndTime = meetingRoomInfo?.openEndTime
        }
        needExAudit = meetingRoomInfo?.needExAudit == 1
        enableBoardPlay = meetingRoomInfo?.enableBoardPlay == 1
        maxDelayTime = meetingRoomInfo?.maxDelayTime
        startNowDefaultTimes = meetingRoomInfo?.startNowDefaultTimes
        sysHolidayDetails = meetingRoomInfo?.sysHolidayDetails
        isOpenHW = meetingRoomInfo?.isOpenHW
        lightUseColor = meetingRoomInfo?.lightUseColor
        beforeDays = meetingRoomInfo?.beforeDays
        lightFreeColor = meetingRoomInfo?.lightFreeColor
        lightSignColor = meetingRoomInfo?.lightSignColor
        cardAuth = meetingRoomInfo?.cardAuth == 1
        endMaintainTime = meetingRoomInfo?.endMaintainTime
        startMaintainTime = meetingRoomInfo?.startMaintainTime
        isShow = meetingRoomInfo?.isShow() == 1
        noticeTimeBefore = meetingRoomInfo?.noticeTimeBefore
        noticeTimeAfter = meetingRoomInfo?.noticeTimeAfter
        offline = meetingRoomInfo?.isOffline() == 1
        openInfrared = meetingRoomInfo?.openInfrared == 1
        needAudit = meetingRoomInfo?.needAudit == 1
        showOpenDoor = meetingRoomInfo?.showOpenDoor == 1
        signInNotice = meetingRoomInfo?.signInNotice == 1
        meetingLock = meetingRoomInfo?.meetingLock
        // True for capacity codes 7 or 12. That hides the main QR code and the reserve button, and
        // controlRoomLed uses occupancy instead of meetings for the same codes.
        capacity = (meetingRoomInfo?.capacity == 7) || (meetingRoomInfo?.capacity == 12)
        meetingCanReserve = meetingRoomInfo?.showBtnReserve == 1
        enableFastReserve = meetingRoomInfo?.enableFastReserve == 1
        enableCommonReserve = meetingRoomInfo?.enableCommonReserve == 1

        // A null list gives null != 0, so it takes this branch and gets values from firstOrNull()
        // being null. Only an empty list takes the else branch, which leaves source, needHwCheck
        // and redLockStatus as they were.
        if (meetingEntities?.size != 0) {
            source = meetingEntities?.firstOrNull()?.source ?: -1
            feiShuRecurring = meetingEntities?.firstOrNull()?.feiShuRecurring == 1
            needHwCheck = meetingEntities?.firstOrNull()?.needHwCheck == 1
            redLockStatus = meetingEntities?.firstOrNull()?.redLockStatus
            nowOpening = meetingEntities?.firstOrNull()?.isCurrent()
            status = meetingEntities?.firstOrNull()?.status == 1
            withinSignTime = meetingEntities?.firstOrNull()?.withinSignTime
            isShowLockButton = meetingEntities?.firstOrNull()?.isShowLockButton() ?: false
        } else {
            feiShuRecurring = false
            status = false
            nowOpening = false
            withinSignTime = false
            isShowLockButton = false
        }
        // The second meeting is read only when at least two exist; otherwise the second sign-in
        // window is false.
        secondWithinSignTime = if ((meetingEntities?.size ?: 0) > 1) {
            meetingEntities?.get(1)?.withinSignTime
        } else {
            false
        }
        signType = meetingRoomInfo?.signType

        // 认证信息
        passwordAuth = meetingRoomInfo?.passwordAuth == 1
        enablePinCodeAuth = meetingRoomInfo?.enablePinCodeAuth == 1
        faceAuth = meetingRoomInfo?.faceAuth == 1
        qrcodeAuth = meetingRoomInfo?.qrcodeAuth == 1
        staffAuth = meetingRoomInfo?.staffAuth == 1
        if (meetingRoomInfo?.defaultAuthType != null) {
            defaultAuthType = meetingRoomInfo?.defaultAuthType!!
        }
        authQrCodeUrl = meetingRoomInfo?.qrCodeUrl
        qrReceiveUrl = meetingRoomInfo?.qrReceiveUrl

        // These steps read the fields assigned above, so every assignment must finish first. For
        // example, onScheduleBtnChange needs isShow, status and holidayState, and controlRoomLed
        // needs maintainStatus and the light colours.
        controlRoomLed()
        onQrCodeChange()
        onSingInBtnChange()
        onScheduleBtnChange()
        onEndExtBtnChange()
        onRoomDisableChange()
    }

    //会议室禁用改变, 禁用灯全关
    private fun onRoomDisableChange() {
        // controlRoomLed reads the same visibility == 1 test straight from meetingRoomInfo, so a
        // disabled room turns the LEDs off whatever order these run in.
        visibility = meetingRoomInfo?.visibility == 1
    }

    /**
     * Assigned in onMeetingStatusChange from the room's enablePinCodeAuth == 1, and exposed
     * through getEnablePinCodeAuth.
     */
    var enablePinCodeAuth: Boolean? = null

    /**
     * 控制灯带颜色
     */
    private fun controlRoomLed() {
        // The first matching branch wins: disabled, then maintenance state 2, then occupancy
        // rooms, then the meetings. If the first meeting's checkInStatus is not 0, 1 or 2, ledType
        // keeps its previous value. Example: capacity 12 with capacityHasOne 0 gives 2 whatever
        // meetings exist.
        if (meetingRoomInfo?.visibility == 1) {
            ledType = 0
        } else if (maintainStatus == 2) {
            ledType = 0
        } else if ((meetingRoomInfo?.capacity == 7) || (meetingRoomInfo?.capacity == 12)) {
            if (capacityHasOne == 1) {
                ledType = 1
            } else {
                if (capacityHasOne == 2) {
                    ledType = 4
                } else {
                    ledType = 2
                }
            }
        } else if (meetingEntities.isNullOrEmpty()) {
            ledType = 2
            LogUtil.print("没有会议")
        } else if (meetingEntities?.firstOrNull()?.checkInStatus == 0) {
            if (meetingEntities?.firstOrNull()?.status == 1) {
                LogUtil.print("不签到会议室会议已经开始")
                ledType = 1
            } else {
                LogUtil.print("不签到会议室会议未开始")
                ledType = 2
            }
        } else if (meetingEntities?.firstOrNull()?.checkInStatus == 2) {
            LogUtil.print("会议已经开始1111111")
            ledType = 1
        } else if (meetingEntities?.firstOrNull()?.checkInStatus == 1) {
            LogUtil.print("签到类型需要签到但未有人签到")
            ledType = 4
        }
        setLedColor(ledType)
    }

    /**
     * 设置灯带颜色
     */
    private fun setLedColor(ledType: Int) {
        // Each code takes its colour from its own room setting: 1 uses lightUseColor, 2
        // lightFreeColor and 4 lightSignColor. An unmatched code or colour leaves ledColors
        // unchanged.
        LogUtil.print("灯带状态：$ledType")
        if (ledType == 0) { //禁用全关
            ledColors = LED_OFF
        } else if (ledType == 1) {
            if (lightUseColor == 1) {
                Util.print("亮灯状态：使用中-亮红灯")
                ledColors = LED_RED
            } else if (lightUseColor == 2) {
                Util.print("亮灯状态：使用中-亮黄灯")
                ledColors = LED_YELLOW
            } else if (lightUseColor == 3) {
                Util.print("亮灯状态：使用中-亮蓝灯")
                ledColors = LED_BLUE
            } else if (lightUseColor == 4) {
                Util.print("亮灯状态：使用中-亮绿灯")
                ledColors = LED_GREE
            }
        } else if (ledType == 2) {
            if (lightFreeColor == 1) {
                Util.print("亮灯状态：未使用-亮红灯")
                ledColors = LED_RED
            } else if (lightFreeColor == 2) {
                Util.print("亮灯状态：未使用-亮黄灯")
                ledColors = LED_YELLOW
            } else if (lightFreeColor == 3) {
                Util.print("亮灯状态：未使用-亮蓝灯")
                ledColors = LED_BLUE
            } else if (lightFreeColor == 4) {
                Util.print("亮灯状态：未使用-亮绿灯")
                ledColors = LED_GREE
            }
        } else if (ledType == 4) {
            if (lightSignColor == 1) {
                Util.print("亮灯状态：签到中-亮红灯")
                ledColors = LED_RED
            } else if (lightSignColor == 2) {
                Util.print("亮灯状态：签到中-亮黄灯")
                ledColors = LED_YELLOW
            } else if (lightSignColor == 3) {
                Util.print("亮灯状态：签到中-亮蓝灯")
                ledColors = LED_BLUE
            } else if (lightSignColor == 4) {
                Util.print("亮灯状态：签到中-亮绿灯")
                ledColors = LED_GREE
            }
        }
    }

    //二维码显示处理
    private fun onQrCodeChange() {
        // The QR code shows only when capacity is false and the room's showQrCode is 1. When it is
        // hidden, mainQrCodeString keeps its last value.
        if (capacity == false) {
            if (meetingRoomInfo?.showQrCode == 1) {
                showMainQrCode = true
                // The room's auth QR URL is used, not mainQrInMeetingData; null becomes an empty
                // string.
                mainQrCodeString = authQrCodeUrl ?: ""
                Util.print("主页面二维码：$mainQrCodeString")
            } else {
                showMainQrCode = false
            }
        } else {
            showMainQrCode = false
        }
    }

    //签到按钮显示处理
    private fun onSingInBtnChange() {
        // isShow or a recurring meeting hides both sign-in views. Otherwise the first meeting's
        // window drives the main button and the second meeting's window drives the second view.
        if (isShow == true || feiShuRecurring) {
            Util.print("会议不需要签到")
            showSignInBtn = false
            showSecondSignView = false
        } else {
            if (withinSignTime == true) {
                Util.print("会议需要签到,已经到签到时间")
                showSignInBtn = true
            } else {
                Util.print("会议需要签到,未到签到时间")
                showSignInBtn = false
            }
            if (secondWithinSignTime == true) {
                Util.print("第二次会议需要签到,已经到签到时间")
                showSecondSignView = true
            } else {
                showSecondSignView = false
            }
        }
    }

    private fun onScheduleBtnChange() {
        // isShow, a closed system or a 365 room hides the button outright. Later checks can only
        // clear a true value: fast-only reserve with beforeDays other than 0 (null included), both
        // reserve modes off, or capacity true. Example: fast on and common off, outside open hours
        // on a non-holiday, gives hidden; the same with common on gives shown.
        if (isShow == true || !isOpenMeetingSys || is365MeetingRoom) {
            showReserveBtn = false
        } else {
            if (meetingCanReserve == true) {
                Util.print("预定总开关打开")
                if (enableFastReserve == true) {
                    Util.print("是快速预定")
                    // Each test in this branch also requires enableCommonReserve == false, so with
                    // common reserve enabled, fast reserve always reaches the shown case.
                    if (needAudit == true && enableCommonReserve == false) {
                        showReserveBtn = false
                    } else {
                        if ((holidayState == false) && (!isWorkTime()) && (enableCommonReserve == false)) {
                            showReserveBtn = false
                        } else if ((needExAudit == true)
                            && (enableCommonReserve == false)
                        ) {
                            showReserveBtn = false
                        } else if (status == true && enableCommonReserve == false) {
                            Util.print("当前会议已经开始")
                            showReserveBtn = false
                        } else {
                            Util.print("当前会议未开始")
                            showReserveBtn = true
                        }
                    }
                } else {
                    // With only common reserve enabled, this true is kept; if common reserve is
                    // also off, the check below clears it.
                    Util.print("不是快速预定")
                    showReserveBtn = true
                }
                if (enableFastReserve == true && enableCommonReserve == false) {
                    if (beforeDays != 0) {
                        showReserveBtn = false
                    }
                }
                if (enableFastReserve == false && enableCommonReserve == false) {
                    showReserveBtn = false
                }
            } else {
                Util.print("预定总开关关闭")
                showReserveBtn = false
            }
            if (capacity == true) {
                showReserveBtn = false
            }
        }
    }

    private fun onEndExtBtnChange() {
        // End and extend need the current meeting started (status true) and at least one reserve
        // mode on. End then always shows, while extend also needs the room's showExtend == 1.
        if (isShow == true || feiShuRecurring || !isOpenMeetingSys || is365MeetingRoom) {
            showEndBtn = false
            showExtendBtn = false
        } else {
            if (status == true && (enableFastReserve == true || enableCommonReserve == true)) {
                Util.print("当前会议开始")
                showExtendBtn = meetingRoomInfo?.showExtend == 1
                showEndBtn = true
            } else {
                Util.print("没有当前会议")
                showEndBtn = false
                showExtendBtn = false
            }
        }
    }
}
