/*
 * Keeps one meeting-room record cached in memory and mirrors it as JSON in preferences, under a
 * key built from CommonRepository.getFutureStr() plus a fixed suffix. The object's init fills the
 * cache from the stored copy. A REST fetch replaces the whole record, while the two MQTT handlers
 * patch fields of the cached record in place. Every path that changes the record calls save, which
 * also picks the board theme again from bordStyleType. MQTT patches take effect only once a record
 * is cached, either from the initial load or from a successful fetch.
 */
package com.zallevan.meetinglib.repository

import com.zallevan.meetinglib.base.BaseApplication
import com.zallevan.meetinglib.db.dto.MeetingRoomInfo
import com.zallevan.meetinglib.service.http.restful.result.MeetingInfoResult
import com.zallevan.meetinglib.service.http.service.RestService
import com.zallevan.baselibrary.util.JSONUtils
import com.zallevan.monitor.util.PreferencesUtils
import com.zallevan.baselibrary.util.StringUtil
import com.zallevan.meetinglib.util.Util

object MeetingRoomRepository {
    /**
     * Null until a stored copy is loaded or a fetch succeeds; while it is null, both MQTT handlers
     * leave it unchanged and return null.
     */
    private var meetingRoomInfo: MeetingRoomInfo? = null
    val MEETING_ROOM_REPOSITORY = "meeting_room_repository"
    /**
     * The prefix comes from CommonRepository, so a record saved under one prefix is not read back
     * after the prefix changes.
     */
    fun getPrefKey(): String {
        return CommonRepository.getFutureStr() + MEETING_ROOM_REPOSITORY
    }

    /**
     * Runs on first access to the object, so BaseApplication.getContext() must already return a
     * usable context by then.
     */
    init {
        meetingRoomInfo = load()
    }

    /**
     * The return value is read from preferences after the request call returns. So it is the
     * previously saved record, or null on a first run, unless RestService finishes and saves
     * before returning.
     */
    fun getMeetingRoomData(
        success: (MeetingRoomInfo) -> Unit,
        failed: (info: String?) -> Unit
    ): MeetingRoomInfo? {
        val email = CommonRepository.getRoomMail(BaseApplication.getContext())
        RestService.getInstance().getMeetingRoomInfo(email, {
            Util.print("获取会议室信息成功")
            try {
                // If the response has no data, neither success nor failed is invoked.
                it.data?.let { data ->
                    val info = MeetingRoomInfo(data)
                    meetingRoomInfo = info
                    save(info)
                    success.invoke(info)
                }
            } catch (e: Exception) {
                // Exceptions from building or saving the record are only printed, and success is
                // not invoked.
                e.printStackTrace()
            }
        }, {
            // failed receives only the error's message, which may be null.
            failed.invoke(it?.message)
        })
        // Equivalent to returning load(): the stored record, or null when nothing is stored.
        if (load() != null) return load()
        return null

    }


    fun onMqttMeetingPolicy(data: String): MeetingRoomInfo? {
        // The policy payload is copied field by field onto the cached record, and the same object
        // is returned.
        val vo = JSONUtils.fromJson(data, MeetingInfoResult.MeetingData.MeetingPolicyVo::class.java)
        meetingRoomInfo?.let {
            it.o365SyncType = vo.o365SyncType
            it.enablePwdLessAuth = vo.getEnablePwdLessAuth()
            //timeline
            it.showTimeline = vo.getShowTimeline()
            it.showCalendarBtn = vo.getShowCalendarBtn()
            it.showMeetingRoomDetailBtn = vo.getShowMeetingRoomDetailBtn()
            it.showSettingBtn = vo.getShowSettingBtn()
            it.showMeetingRoomMaintainBtn = vo.getShowMeetingRoomMaintainBtn()
            it.showDeviceRepairBtn = vo.getShowDeviceRepairBtn()
            it.showDeviceRecoverBtn = vo.getShowDeviceRecoverBtn()
            //设备是否可以正常使用
            it.syncFailAfterTime = vo.syncFailAfterTime
            it.onlineMeeting = vo.onlineMeeting
            it.zoomScaleSet = vo.zoomScaleSet
            it.zoomWebinars = vo.zoomWebinars
            it.showExtend = vo.showExtend
            it.enableFace = vo.enableFace
            it.billingSwitch = vo.billingSwitch
            it.roomBillType = vo.roomBillType
            it.oneDayMeetingCanReserveDays = vo.oneDayMeetingCanReserveDays
            it.oneDayMeetingMinDuration = vo.oneDayMeetingMinDuration
            it.oneDayMeetingMaxDuration = vo.oneDayMeetingMaxDuration
            it.oneDayMeetingAllowReserveOutMeeting = vo.oneDayMeetingAllowReserveOutMeeting
            it.oneDayMeeting = vo.oneDayMeeting
            it.enableBoardPlay = vo.enableBoardPlay
            //会议参数
            it.startNowDefaultTimes = vo.startNowDefaultTimes
            it.maxDelayTime = vo.maxDelayTime
            it.meetingLock = vo.meetingLock
            it.applyAdvanceTime = vo.applyAdvanceTime
            it.holidayState = vo.holidayState
            it.lightFreeColor = vo.lightFreeColor
            it.lightSignColor = vo.lightSignColor
            it.lightUseColor = vo.lightUseColor
            it.cardAuth = vo.cardAuth
            // isShow takes its value from showMeetingTitleOnly.
            it.isShow = vo.showMeetingTitleOnly
            it.showQrCode = vo.showQrCode
            it.noticeTimeBefore = vo.noticeTimeBefore
            it.noticeTimeAfter = vo.noticeTimeAfter
            it.signInNotice = vo.signInNotice
            it.showBtnReserve = vo.showReserveBtn
            it.enableFastReserve = vo.enableFastReserve
            it.enableCommonReserve = vo.enableCommonReserve
            it.signTime = vo.signTime
            //权限设置
            it.staffAuth = vo.staffAuth
            it.enablePinCodeAuth = vo.enablePinCodeAuth
            it.passwordAuth = vo.passwordAuth
            it.qrcodeAuth = vo.qrcodeAuth
            it.faceAuth = vo.faceAuth
            it.defaultAuthType = vo.defaultAuthType
            it.openSecretMeeting = vo.openSecretMeeting
        }
        // Persists the patched record and reapplies the theme from the record's bordStyleType.
        save(meetingRoomInfo)
        return meetingRoomInfo
    }

    /**
     * 会议室信息
     */
    fun onMqttInfo(data: String): MeetingRoomInfo? {
        // The room payload carries identity, schedule, maintenance and display fields that
        // overwrite the cached record.
        val vo = JSONUtils.fromJson(data, MeetingInfoResult.MeetingData.MeetingRoomVo::class.java)
        // The exchange config is stored in CommonRepository even when no record is cached.
        vo.exchangeConfig?.let {
            CommonRepository.save365Config(BaseApplication.getContext(), it)
        }
         meetingRoomInfo?.let {
            it.exchangeConfig = vo.exchangeConfig
            it.email = vo.email
            it.syncType = vo.syncType
            it.status = vo.status
            it.tenantStatus = vo.tenantStatus
            it.sysHolidayDetails = vo.sysHolidayDetails
            it.needExAudit = vo.needExAudit
            it.showOpenDoor = vo.openDoor//是否配置门禁功能
            it.openStartTime = vo.openStartTime//开门能力开始时间
            it.openEndTime = vo.openEndTime//开门能力结束时间
            it.startMaintainTime = vo.startMaintainTime//会议室维护开始时间
            //主题
            it.bordStyleType= vo.boardStyleType

            //会议时间相关
            it.beforeDays = vo.beforeDays
            it.maximumTime = vo.maximumTime
            it.endMaintainTime = vo.endMaintainTime
            it.deviceList = vo.deviceList
            it.openInfrared = vo.openInfrared
            it.redLockStatus = vo.redLockStatus
            it.isOffline = vo.visibility

            it.roomCnName = vo.name
            it.roomEnName = vo.nameEn
            it.isOpenHW = vo.isOpenHW
            it.maintainStatus = vo.maintainStatus
            it.visibility = vo.visibility
            it.signType = vo.signType
            it.needAudit = vo.needAudit
            it.roomId = vo.roomId
            it.qrCodeUrl = vo.qrCodeUrl
            it.qrReceiveUrl = vo.qrReceiveUrl
            it.deviceList = vo.deviceList
            it.maxNumber = vo.maxNumber
            it.unitPrice = vo.unitPrice
            it.timeZone = vo.timeZone
            it.roomAdminNames = vo.roomAdminNames
            it.roomAdminNamesEn = vo.roomAdminNamesEn
            it.logo = vo.logo
            it.capacity = vo.capacity
            it.pathName = vo.pathName


        }
        save(meetingRoomInfo)
        return meetingRoomInfo
    }


    /**
     * Callers pass the cached record, so the preferences copy and the in-memory copy stay the
     * same.
     */
    fun save(meetingRoomInfo: MeetingRoomInfo?) {
        val json = JSONUtils.toJsonString(meetingRoomInfo)
        PreferencesUtils.putString(BaseApplication.getContext(), getPrefKey(), json)

        Util.print("更新模板主题")
        val bordStyleType = meetingRoomInfo?.bordStyleType
        // The style maps as 1 to THEME_STAND, 2 to THEME_SIMPLE and 3 to THEME_LAND. Any other
        // value, including null, falls back to THEME_STAND; for example, 5 gives THEME_STAND.
        if (bordStyleType != null && bordStyleType == 1) {
            ThemeRepository.saveTheme(ThemeRepository.THEME_STAND)
        }else if (bordStyleType != null && bordStyleType == 2) {
            ThemeRepository.saveTheme(ThemeRepository.THEME_SIMPLE)
        } else if (bordStyleType != null && bordStyleType == 3) {
            ThemeRepository.saveTheme(ThemeRepository.THEME_LAND)
        }else {
            ThemeRepository.saveTheme(ThemeRepository.THEME_STAND)
        }
    }


    /**
     * A missing or blank string yields null. Otherwise the JSON is parsed into a new
     * MeetingRoomInfo on each call, separate from the cached instance.
     */
    fun load(): MeetingRoomInfo? {
        val content = PreferencesUtils.getString(BaseApplication.getContext(), getPrefKey())
        if (StringUtil.isNotBlank(content)) {
            return JSONUtils.fromJson(content, MeetingRoomInfo::class.java)
        }
        return null
    }

}
