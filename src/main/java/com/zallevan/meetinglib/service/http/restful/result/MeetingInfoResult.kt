/*
 * Holds the home-page data for a meeting-room board as a tree of plain nested holder classes:
 * board template and playback settings, room policy switches, the current and listed meetings, and
 * room details. Data moves only from the top down: `MeetingInfoResult.data` leads to
 * `MeetingData`, whose four nullable sections each hold their own fields and nested types. No
 * class here runs any logic beyond `toString` and a few getter functions. Most fields have a
 * private setter and no code in these classes assigns them, so they keep their defaults unless
 * something writes them by reflection. The few fields with public setters are the only ones
 * outside code can change directly.
 */
package com.zallevan.meetinglib.service.http.restful.result

import com.zallevan.meetinglib.db.dto.PowerOffOrOn

/**
 * 会议室看板首页数据
 */
class MeetingInfoResult : BaseResult() {
    /**
     * The whole payload sits under this nullable field, and every section inside `MeetingData` is
     * nullable as well, so a reader must null-check each level, for example
     * `data?.meetingRoomVo?.name`, before using a value.
     */
    var data: MeetingData? = null
    /**
     * Nullable and publicly settable, and it sits beside `data` rather than inside it, so it can
     * be read even when `data` is null.
     */
    var traceId: String? = null

    /**
     * Groups the four board sections. Each one is independent and may be null on its own, so a
     * missing policy section does not stop the room details from being read.
     */
    class MeetingData {
        /**
         * Template, logo, background, playback media and power schedule of the board, as described
         * in `BoardInfoVo`.
         */
        var boardInfoVo: BoardInfoVo? = null
        /**
         * Switches and limits that decide which buttons and features the board shows. Eight of
         * them are fixed in code and read through get functions.
         */
        var meetingPolicyVo: MeetingPolicyVo? = null
        /**
         * The current meeting plus the list of meetings for the room. The element type is
         * `MeetingResult.Meeting`, not the nested `MeetingsVo.Meeting`.
         */
        var meetingsVo: MeetingsVo? = null
        /**
         * Static details of the room: names, capacity, admins, devices, holidays and opening
         * times.
         */
        var meetingRoomVo: MeetingRoomVo? = null

        /**
         * 会议室详情
         */
        class MeetingRoomVo {
            /**
             * beforeDays : 7
             * capacity : 6
             * childRoomIds :  主机房间关联子机房间id
             * cmmaRoomId : 12345
             * deviceIds : 设备ids
             * depIds : [] 可见范围部门Ids
             * deviceList :[]  设备列表
             * maximumTime : 0
             * name : xyzTEST1
             * needAudit : 0
             * needExAudit : 0
             * roomAdminIds : 3057ec943087
             * roomAdminNames :
             * roomAdminNamesEn :
             * signType : 1
             * status : 1
             * templateId : 6cc135ca37c445179e55f3904bdcb4c1
             * timeZone : GMT+08:00
             * visibility : 3
             * zoneId : 2
             * zonePath : 0,2
             * groups : [], 可见范围用户组ids
             * zoomRoomSwitch : 0
             * zoomEmail :
             * apiKey :
             * apiSecret :
             * pathName :
             * roomType :
             * boardStyleType :
             * openStartTime :
             * openEndTime :
             * isOpenHW :  是否开启闪屏
             * redLockStatus : 1
             * maintainStatus : 1
             * sysHolidayDetails : [{"day":"21.01.18","holidayId":11,"holidayWeekId":18,"id":18,"tenantId":122,"week":3},{"day":"21.02.24","holidayId":11,"holidayWeekId":23,"id":23,"tenantId":122,"week":6}]
             */
            var capacity: Int = 0
                /**
                 * The `private set` pattern used through this class makes each property read-only
                 * to outside Kotlin code. Because nothing inside the class assigns these
                 * properties, they keep defaults such as 0 or null unless a reflective writer
                 * fills them.
                 */
                private set
            var childRoomIds: String? = null
                private set
            var cmmaRoomId: Int = 0
                private set
            var deviceIds: String? = null
                private set
            /**
             * A mutable `java.util.ArrayList` of `DevicesData`. Code that holds the list can add
             * or remove entries even though the property itself cannot be reassigned from outside.
             */
            var deviceList: java.util.ArrayList<DevicesData>? = null
                private set
            /**
             * `depIds` and `groups` are nullable lists of Int ids. A null list and an empty list
             * are different states, so check for null before calling `isEmpty` on either.
             */
            var depIds: List<Int>? = null
                private set
            var groups: List<Int>? = null
                private set
            var maximumTime: Int = 0
                private set
            var name: String? = null
                private set
            var nameEn: String? = null
                private set
            var nameTw: String? = null
                private set
            var nameJa: String? = null
                private set
            var needAudit: Int = 0
                private set
            var needExAudit: Int = 0
                private set
            var email: String? = null
                private set
            var roomAdminIds: String? = null
                private set
            var roomAdminNames: String? = null
                private set
            var roomAdminNamesEn: String? = null
                private set
            var signType: Int = 0
                private set
            var status: Int = 0
                private set
            var templateId: String? = null
                private set
            var thirdId: String? = null
                private set
            var tenantId: Int = 0
                private set
            var timeZone: String? = null
                private set
            var visibility: Int = 0
                private set
            var zoneId: Int = 0
                private set
            var zonePath: String? = null
                private set
            var pathName: String? = null
                private set
            var spaceFunction: String? = null
                private set
            var logo: String? = null
                private set
            /**
             * The type is inferred as Double from the `0.0` literal. It is the only floating-point
             * field of the room.
             */
            var unitPrice = 0.0
                private set
            /**
             * `createTime` and `updateTime` are Long, wide enough for epoch-millisecond values
             * like the 13-digit times in the meeting examples. Treat them as numbers, not
             * formatted dates.
             */
            var createTime: Long = 0
                private set
            var updateTime: Long = 0
                private set
            var qrCode: String? = null
                private set
            var proomId: String? = null
                private set
            var doorNumbers: List<String>? = null
                private set

            var apiKey: String? = null
                private set
            var apiSecret: String? = null
                private set
            var appIndexUrl: String? = null
                private set
            var applyWebinars: Int = 0
                private set
            var authFlag: Int = 0
                private set
            var beforeDays: Int = 0
                private set
            /**
             * This is a `val` with no setter, so Kotlin code can never change it and every
             * instance reports 1. `toString` prints it second, right after `roomId`.
             */
            val boardStyleType: Int = 1  //会议室看板样式，- 0: 原 1：新样式
            var cmmaNumber: String? = null
                private set
            var doorNumber: String? = null
                private set
            var macs: String? = null
                private set
            var mhRoom: Int = 0
                private set
            var openEndTime: String? = null
                private set
            var openInfrared: Int = 0
                private set
            var openDoor: Int = 0
                private set
            var ord: Int = 0
                private set
            var openStartTime: String? = null
                private set
            var isOpenHW: Int = 0
                private set
            var qrCodeUrl: String? = null
                private set
            var qrReceiveUrl: String? = null
                private set
            var redLockStatus: Int = 0
                private set
            var roomType: String? = null
                private set
            var meetingScale: Int = 0
                private set
            var applyScale: Int = 0
                private set
            var roomId: Int = 0
                private set
            var sysHolidayDetails: List<SysHolidayDetails>? = null
                private set
            /**
             * Unlike most room fields, `syncType` and `tenantStatus` have public setters, so any
             * holder of the object can overwrite them in place.
             */
            var syncType: Int = 0
            var tenantStatus: Int = 0
            var zoomRoomSwitch: Int = 0
                private set
            var zoomEmail: String? = null
                private set
            var webexAccount: String? = null
                private set
            var webexPwd: String? = null
                private set
            var hostKey: String? = null
                private set
            var maintainStatus: Int = 0
                private set
            /**
             * Both maintenance bounds are publicly writable Longs that default to 0.
             * `maintainStatus` above keeps a private setter, so the window can change while the
             * status cannot.
             */
            var startMaintainTime: Long = 0
            var endMaintainTime: Long = 0
            /**
             * Publicly settable and nullable. A null value means no `ExchangeConfig` object is
             * attached to the room.
             */
            var exchangeConfig: ExchangeConfig? = null

            /**
             * `maxNumber` and `minNumber` are separate read-only Ints that both default to 0.
             * Nothing here checks that `minNumber` is at most `maxNumber`.
             */
            var maxNumber: Int = 0
                private set
            var minNumber: Int = 0
                private set

            /**
             * Builds a single line from the room's fields for logging. `nameTw`, `nameJa`,
             * `needExAudit`, `syncType`, `tenantStatus` and `exchangeConfig` do not appear in it,
             * so a newly added field must be appended here by hand to show up.
             */
            override fun toString(): String {
                return "MeetingRoomVo(roomId=$roomId, boardStyleType=$boardStyleType, name=$name, nameEn=$nameEn, zoneId=$zoneId, zonePath=$zonePath, pathName=$pathName, spaceFunction=$spaceFunction, capacity=$capacity, needAudit=$needAudit, status=$status, signType=$signType, email=$email, unitPrice=$unitPrice, tenantId=$tenantId, roomAdminIds=$roomAdminIds, roomAdminNames=$roomAdminNames, roomAdminNamesEn=$roomAdminNamesEn, depIds=$depIds, groups=$groups, maxNumber=$maxNumber, minNumber=$minNumber, doorNumber=$doorNumber, openInfrared=$openInfrared, openDoor=$openDoor, ord=$ord, startMaintainTime=$startMaintainTime, endMaintainTime=$endMaintainTime, maintainStatus=$maintainStatus, visibility=$visibility, cmmaRoomId=$cmmaRoomId, logo=$logo, templateId=$templateId, thirdId=$thirdId, zoomRoomSwitch=$zoomRoomSwitch, zoomEmail=$zoomEmail, apiKey=$apiKey, apiSecret=$apiSecret, applyWebinars=$applyWebinars, meetingScale=$meetingScale, applyScale=$applyScale, createTime=$createTime, updateTime=$updateTime, authFlag=$authFlag, webexAccount=$webexAccount, webexPwd=$webexPwd, deviceIds=$deviceIds, timeZone=$timeZone, beforeDays=$beforeDays, maximumTime=$maximumTime, macs=$macs, qrCode=$qrCode, mhRoom=$mhRoom, childRoomIds=$childRoomIds, hostKey=$hostKey, cmmaNumber=$cmmaNumber, roomType=$roomType, openStartTime=$openStartTime, openEndTime=$openEndTime, isOpenHW=$isOpenHW, redLockStatus=$redLockStatus, qrCodeUrl=$qrCodeUrl, deviceList=$deviceList, sysHolidayDetails=$sysHolidayDetails, appIndexUrl=$appIndexUrl, qrReceiveUrl=$qrReceiveUrl, proomId=$proomId, doorNumbers=$doorNumbers)"
            }


            /**
             * One holiday entry in `sysHolidayDetails`. `day` is stored as a nullable String and
             * `week` as an Int, and nothing here parses or checks either one.
             */
            class SysHolidayDetails {
                /**
                 * day : 21.01.18
                 * holidayId : 11
                 * holidayWeekId : 18
                 * id : 18
                 * tenantId : 122
                 * week : 3
                 */
                var day: String? = null
                    private set
                var holidayId: Int = 0
                    private set
                var holidayWeekId: Int = 0
                    private set
                var id: Int = 0
                    private set
                var tenantId: Int = 0
                    private set
                var week: Int = 0
                    private set

                /**
                 * Prints all six holiday fields, with `id` first. Used when the enclosing room's
                 * `toString` prints its `sysHolidayDetails` list.
                 */
                override fun toString(): String {
                    return "SysHolidayDetails(id=$id, holidayId=$holidayId, holidayWeekId=$holidayWeekId, day=$day, week=$week, tenantId=$tenantId)"
                }
            }

            /**
             * One element of `deviceList`. It carries its own `roomId` and room names, which are
             * separate fields from the enclosing `MeetingRoomVo`, so the two values are not tied
             * together by any code.
             */
            class DevicesData {
                var createTime: Long = 0
                    private set
                var deviceId: Int = 0
                    private set
                var id: Int = 0
                    private set
                var name: String? = null
                    private set
                var nameEn: String? = null
                    private set
                var roomId: Int = 0
                    private set
                var roomName: String? = null
                    private set
                var roomNameEn: String? = null
                    private set
                var tenantId: Int = 0
                    private set
                var updateTime: Long = 0
                    private set
                /**
                 * `state`, `selectState` and `select` are the only public-setter fields of a
                 * device. Callers can change them on an element in place while the identity fields
                 * above stay read-only.
                 */
                var state = 0
                var selectState = 0
                var select = false
            }

            /**
             * All five settings are nullable Strings with public setters. `expireDate` is kept as
             * text, so comparing it with a time needs parsing first.
             */
            class ExchangeConfig {
                var clientId: String? = null
                var clientSecret: String? = null
                var exVersion: String? = null
                var expireDate: String? = null
                var msTenantId: String? = null
            }
        }

        /**
         * 会议现场页面会议详情
         */
        class MeetingsVo {
            /**
             * meeting : {"attendeeNames":"LS测试001, LS测试002","beginTime":1582792200000,"createTime":1582792555877,"createUser":28,"endTime":1582793820000,"id":104,"ics":false,"invitesMeetingCode":"4bf3ea8287874c46a9a2ecb0936ea2ef","organizerId":28,"organizerName":"LS测试001","roomCode":"","roomIds":"223","roomStatus":2,"subject":"LS测试会议线上001","sync":true,"tenantId":25,"type":1,"updateTime":1582792752000}
             * meetingChange : ""
             * meetings : [{"attendeeNames":"LS测试001, LS测试002","beginTime":1582792200000,"createTime":1582792555877,"createUser":28,"endTime":1582793820000,"id":104,"ics":false,"invitesMeetingCode":"4bf3ea8287874c46a9a2ecb0936ea2ef","organizerId":28,"organizerName":"LS测试001","roomCode":"","roomIds":"223","roomStatus":2,"subject":"LS测试会议线上001","sync":true,"tenantId":25,"type":1,"updateTime":1582792752000},{"attendeeNames":"LS测试003, LS测试005","beginTime":1582812000000,"createTime":1582791184218,"createUser":32,"endTime":1582813260000,"id":66,"ics":false,"organizerId":32,"organizerName":"LS测试003","roomCode":"","roomIds":"223","roomStatus":2,"subject":"测试赋值0214","sync":true,"tenantId":25,"type":1,"updateTime":1582791111000}]
             * qr :
             */
            var qr: String? = null
            /**
             * Unlike `qr` just above, which has a public setter, `meetingChange` and both meeting
             * fields are read-only to outside code.
             */
            var meetingChange: String? = null
                private set
            /**
             * `meeting` holds a single `MeetingResult.Meeting` and `meetings` holds a mutable
             * ArrayList of the same type. The two are separate fields, so nothing here guarantees
             * that `meeting` is also in `meetings`.
             */
            var meeting: MeetingResult.Meeting? = null
                private set
            var meetings: java.util.ArrayList<MeetingResult.Meeting>? = null
                private set

            /**
             * Prints the list before the single meeting, then `meetingChange` and `qr`. It relies
             * on `MeetingResult.Meeting` for the text of each entry.
             */
            override fun toString(): String {
                return "MeetingsVo(meetings=$meetings, meeting=$meeting, meetingChange=$meetingChange, qr=$qr)"
            }

            /**
             * Has only `roomIds` and `redLockStatus`. It is not the type used by the `meeting` or
             * `meetings` fields, so its values never come from them.
             */
            class Meeting {
                /**
                 * roomIds : 46
                 */
                var roomIds: String? = null
                    private set
                var redLockStatus: Int = 0
                    private set
            }
        }

        /**
         * 会议室管理页面数据
         */
        class MeetingPolicyVo {
            /**
             * Kotlin generates no accessors for private properties, so these get functions are the
             * only way outside code reads the eight fixed flags. The flags are vals initialised to
             * 1, so every call returns 1.
             */
            fun getShowCalendarBtn() = showCalendarBtn

            fun getShowSettingBtn() = showSettingBtn

            fun getShowDeviceRecoverBtn() = showDeviceRecoverBtn

            fun getShowMeetingRoomDetailBtn() = showMeetingRoomDetailBtn

            fun getShowTimeline() = showTimeline

            fun getShowMeetingRoomMaintainBtn() = showMeetingRoomMaintainBtn

            fun getShowDeviceRepairBtn() = showDeviceRepairBtn

            fun getEnablePwdLessAuth() = enablePwdLessAuth

            /**
             * allowMeetingCrossDays : 0
             * allowRmAdModify : 0
             * applyAdvanceTime : 6
             * billingSwitch : 0
             * boardBtnState : 1
             * cleanerEmail : 13
             * cleanerMobile : 113
             * cleanerNotice : 1
             * closeModalTime : 30
             * cmmaMeetingState : 1
             * crossDaysMeetingMinDay : 1
             * cycleMeetingDays : 1
             * cycleMeetingSwitch : 1
             * defaultAuthType : 1
             * emailUserDefaultSwitch : 1
             * enableBoardPlay : 1
             * enableCommonReserve : 1
             * enableFastReserve : 1
             * enablePinCodeAuth : 0
             * exReverseSupportType : 0
             * faceAuth : 0
             * forbidReserSameTime : 0
             * holidayState : 1
             * maintainSwitch : 1
             * maxDelayTime : 15
             * meetingRemind : 1
             * meetingRoomLock : 1
             * meetingRoomLockTime : 160
             * meetingRoomMaxTime : 1
             * meetingRoomSync : 1
             * monitorSwitch : 1
             * noticeTimeAfter : 60
             * noticeTimeBefore : 5
             * oneDayMeetingMaxDuration : 300
             * oneDayMeetingMinDuration : 1
             * passwordAuth : 0
             * qrcodeAuth : 0
             * roomBillType : 1
             * roomMaintain : 1
             * showExtend : 1
             * showOpenDoor : 1
             * showQrCode : 1
             * showRoomsForWebEx : 1
             * signInNotice : 1
             * signTime : 5
             * smsUserDefaultSwitch : 1
             * startNow : 1
             * startNowDefaultTimes : 15
             * syncFailAfterTime : 1
             * visibleSwitch : 1
             * webExMeetingState : 1
             * willEndRemind : 1
             * willEndRemindTime : 300
             */
            var syncFailAfterTime: Int = 0
            /**
             * A non-null String with a non-null default, so callers can split it on commas without
             * a null check. Splitting a blank value returns one blank element, not an empty list.
             */
            var onlineMeeting: String = ""                                              //在线会议类型设置,1: zoom 2: webex 3: teams 4: vidyo。根据英文逗号分割
            var zoomScaleSet: String = ""                                               //zoom规模设置，25、 50、 200、 500、 1000、 10000四个数字中的任意多个
            /**
             * The only Boolean switch in this class. The other on/off settings are Ints, so they
             * are compared against numbers rather than used directly as conditions.
             */
            var zoomWebinars: Boolean = false                                           //zoom Webinar开关
            var enableFace: Int = 0                                                     //是否支持人脸识别 0: 不支持, 1:支持人脸注册, 2:支持人脸识别
            /**
             * The minimum and maximum durations are read-only and default to 0. Nothing here
             * checks that the maximum is at least the minimum, for example the documented 1 and
             * 300.
             */
            var oneDayMeetingMinDuration: Int = 0
                private set
            var oneDayMeetingMaxDuration: Int = 0
                private set
            var oneDayMeetingAllowReserveOutMeeting: Int = 0
                private set
            /**
             * `oneDayMeetingCanReserveDays` and `oneDayMeeting` have public setters, unlike the
             * other one-day fields around them.
             */
            var oneDayMeetingCanReserveDays: Int = 0
            var oneDayMeeting: Int = 0
            /**
             * These eight flags are private vals fixed at 1 with no setters. Kotlin code in this
             * class never changes them, and they are read only through the get functions at the
             * top of the class and printed by `toString`.
             */
            private val enablePwdLessAuth = 1
            private val showTimeline = 1
            private val showCalendarBtn = 1
            private val showMeetingRoomDetailBtn = 1
            private val showSettingBtn = 1
            private val showMeetingRoomMaintainBtn = 1
            private val showDeviceRepairBtn = 1
            private val showDeviceRecoverBtn = 1
            /**
             * Three publicly writable Ints with distinct defaults of 3, 2 and 1. If a payload
             * leaves them unchanged, those defaults are the colour values in effect.
             */
            var lightFreeColor: Int = 3
            var lightSignColor: Int = 2
            var lightUseColor: Int = 1
            /**
             * Publicly writable, unlike the other `*Auth` switches further down, which all have
             * private setters.
             */
            var cardAuth: Int = 0
            var showMeetingTitle: Int = 0
                private set
            var showMeetingTitleOnly: Int = 0
                private set
            var showReserveAttendee: Int = 0
                private set
            var meetingRemind: Int = 0
                private set
            var showReserveBtn: Int = 0
                private set
            var meetingLock: Int = 0
                private set
            var meetingRoomLock: Int = 0
                private set
            var meetingRoomLockTime: Int = 0
                private set
            var signInNotice: Int = 0
                private set
            var noticeTimeBefore: Int = 0
                private set
            var noticeTimeAfter: Int = 0
                private set
            var roomMaintain: Int = 0
                private set
            var boardBtnState: Int = 0
                private set
            var cmmaMeetingState: Int = 0
                private set
            var signTime: Int = 0
                private set
            var willEndRemind: Int = 0
                private set
            var willEndRemindTime: Int = 0
                private set
            var cleanerNotice: Int = 0
                private set
            var enableFastReserve: Int = 0
                private set
            var enableCommonReserve: Int = 0
                private set
            var cleanerEmail: String? = null
                private set
            var cleanerMobile: String? = null
                private set
            var showMeetingSign: Int = 0
                private set
            var showMeetingSvc: Int = 0
                private set
            var showMeetingAgenda: Int = 0
                private set
            var showMeetingDevice: Int = 0
                private set
            var webExMeetingState: Int = 0
                private set
            var o365SyncType: Int = 0
                private set
            var showRoomsForWebEx: Int = 0
                private set
            var showMutilRoomsChoice: Int = 0
                private set
            var applyAdvanceTime: Int = 0
                private set
            var holidayState: Int = 0
                private set
            var allowRmAdModify: Int = 0
                private set
            /**
             * Typed as a nullable String even though the documented example value is a number. It
             * must be null-checked and parsed before any arithmetic.
             */
            var maxDelayTime: String? = null
                private set
            /**
             * Has a public setter, so callers can switch board playback on an existing policy
             * object without rebuilding it.
             */
            var enableBoardPlay:Int = 0
            var forbidReserSameTime: Int = 0
                private set
            var monitorSwitch: Int = 0
                private set
            var showQrCode: Int = 0
                private set
            var showOpenDoor: Int = 0
                private set
            var showExtend: Int = 0
                private set
            var cycleMeetingSwitch: Int = 0
                private set
            var cycleMeetingDays: Int = 0
                private set
            var maintainSwitch: Int = 0
                private set
            var visibleSwitch: Int = 0
                private set
            var staffAuth: Int = 0
                private set
            var passwordAuth: Int = 0
                private set
            var enablePinCodeAuth: Int = 0
                private set
            var qrcodeAuth: Int = 0
                private set
            var faceAuth: Int = 0
                private set
            var defaultAuthType: Int = 0
                private set

            var meetingRoomSync: Int = 0
                private set

            var billingSwitch: Int = 0
                private set
            var roomBillType: Int = 0
                private set
            var showMeetingPrivateInfo: Int = 0
                private set
            var allowMeetingCrossDays: Int = 0
                private set
            var cycleMeetingAudit: Int = 0
                private set
            var crossDaysMeetingMinDay: Int = 0
                private set
            var startNow: Int = 0
                private set
            /**
             * Another numeric-looking setting held as a nullable String. Parse it before use as a
             * number, and expect null when it is absent.
             */
            var startNowDefaultTimes: String? = null
                private set
            var closeModalTime: Int = 0
                private set
            var smsUserDefaultSwitch: Int = 0
                private set
            var emailUserDefaultSwitch: Int = 0
                private set
            var exReverseSupportType: Int = 0
                private set
            var meetingRoomMaxTime: Int = 0
                private set
            var openSecretMeeting: Int = 0 //是否开启私密会议功能设置 1 开启 0关闭
                private set


            /**
             * Prints the policy, including the eight fixed flags that otherwise only the get
             * functions reveal. Useful when logging the effective switch set.
             */
            override fun toString(): String {
                return "MeetingPolicyVo(o365SyncType=$o365SyncType, enablePwdLessAuth=$enablePwdLessAuth, showTimeline=$showTimeline, showCalendarBtn=$showCalendarBtn, showMeetingRoomDetailBtn=$showMeetingRoomDetailBtn, showSettingBtn=$showSettingBtn, showMeetingRoomMaintainBtn=$showMeetingRoomMaintainBtn, showDeviceRepairBtn=$showDeviceRepairBtn, showDeviceRecoverBtn=$showDeviceRecoverBtn, syncFailAfterTime=$syncFailAfterTime, onlineMeeting='$onlineMeeting', zoomScaleSet='$zoomScaleSet', zoomWebinars=$zoomWebinars, enableFace=$enableFace, oneDayMeetingCanReserveDays=$oneDayMeetingCanReserveDays, oneDayMeetingMinDuration=$oneDayMeetingMinDuration, oneDayMeetingMaxDuration=$oneDayMeetingMaxDuration, oneDayMeetingAllowReserveOutMeeting=$oneDayMeetingAllowReserveOutMeeting, oneDayMeeting=$oneDayMeeting, lightFreeColor=$lightFreeColor, lightSignColor=$lightSignColor, lightUseColor=$lightUseColor, cardAuth=$cardAuth, showMeetingTitle=$showMeetingTitle, showMeetingTitleOnly=$showMeetingTitleOnly, showReserveAttendee=$showReserveAttendee, meetingRemind=$meetingRemind, showReserveBtn=$showReserveBtn, meetingLock=$meetingLock, meetingRoomLock=$meetingRoomLock, meetingRoomLockTime=$meetingRoomLockTime, signInNotice=$signInNotice, noticeTimeBefore=$noticeTimeBefore, noticeTimeAfter=$noticeTimeAfter, roomMaintain=$roomMaintain, boardBtnState=$boardBtnState, cmmaMeetingState=$cmmaMeetingState, signTime=$signTime, willEndRemind=$willEndRemind, willEndRemindTime=$willEndRemindTime, cleanerNotice=$cleanerNotice, enableFastReserve=$enableFastReserve, enableCommonReserve=$enableCommonReserve, cleanerEmail=$cleanerEmail, cleanerMobile=$cleanerMobile, showMeetingSign=$showMeetingSign, showMeetingSvc=$showMeetingSvc, showMeetingAgenda=$showMeetingAgenda, showMeetingDevice=$showMeetingDevice, webExMeetingState=$webExMeetingState, showRoomsForWebEx=$showRoomsForWebEx, showMutilRoomsChoice=$showMutilRoomsChoice, applyAdvanceTime=$applyAdvanceTime, holidayState=$holidayState, allowRmAdModify=$allowRmAdModify, maxDelayTime=$maxDelayTime, enableBoardPlay=$enableBoardPlay, forbidReserSameTime=$forbidReserSameTime, monitorSwitch=$monitorSwitch, showQrCode=$showQrCode, showOpenDoor=$showOpenDoor, showExtend=$showExtend, cycleMeetingSwitch=$cycleMeetingSwitch, cycleMeetingDays=$cycleMeetingDays, maintainSwitch=$maintainSwitch, visibleSwitch=$visibleSwitch, staffAuth=$staffAuth, passwordAuth=$passwordAuth, enablePinCodeAuth=$enablePinCodeAuth, qrcodeAuth=$qrcodeAuth, faceAuth=$faceAuth, defaultAuthType=$defaultAuthType, meetingRoomSync=$meetingRoomSync, billingSwitch=$billingSwitch, roomBillType=$roomBillType, showMeetingPrivateInfo=$showMeetingPrivateInfo, allowMeetingCrossDays=$allowMeetingCrossDays, cycleMeetingAudit=$cycleMeetingAudit, crossDaysMeetingMinDay=$crossDaysMeetingMinDay, startNow=$startNow, startNowDefaultTimes=$startNowDefaultTimes, closeModalTime=$closeModalTime, smsUserDefaultSwitch=$smsUserDefaultSwitch, emailUserDefaultSwitch=$emailUserDefaultSwitch, exReverseSupportType=$exReverseSupportType, meetingRoomMaxTime=$meetingRoomMaxTime, openSecretMeeting=$openSecretMeeting)"
            }

        }


        /**
         * 设备模板数据
         */
        class BoardInfoVo {
            /**
             * templateId : 1
             */
            var templateId: String? = null
                /**
                 * Held as a nullable String even though the documented example value is 1. Compare
                 * it as text, not as a number.
                 */
                private set
            /**
             * playName : 33737637-173dc4e49ee-00500017.jpg
             * playType : 1  1图片，2视频
             * playUrl :
             */
            var playName: String? = null
                private set
            /**
             * An Int defaulting to 0, a value outside the documented image and video codes. Code
             * that branches on it needs a fallback for 0.
             */
            var playType: Int = 0
                private set
            var playUrl: String? = null
                private set
            /**
             * background : 0
             * boardStyle : 0
             * fontColor : 0
             * logo : 0
             * templateName : 模板1
             */
            var templateName: String? = null
                private set
            var logo: String? = null
                private set
            var logoEn: String? = null
                private set
            var background: String? = null
                private set
            var boardStyle: String? = null
                private set
            /**
             * `fontColor` is a nullable Int while `newFontColor` is a nullable String, so the two
             * colour fields need different handling and cannot be compared directly.
             */
            var fontColor: Int? = null
                private set
            var newFontColor: String? = null
                private set

            /**
             * powerSettingTime : {"powerOffDur":1,"powerOffTime":"03:00:00","powerOnDur":2,"powerOnTime":"07:47:00","status":1}
             * isDef : 0
             */
            var status: Int = 0
                /**
                 * A read-only Int defaulting to 0. It is separate from any `status` inside
                 * `powerSettingTime`.
                 */
                private set
            /**
             * Its type, `PowerOffOrOn.PowerSettingTime`, is defined in the imported `db.dto`
             * package. It is the only use of that import here, and it is null when no schedule is
             * attached.
             */
            var powerSettingTime: PowerOffOrOn.PowerSettingTime? = null
                private set
            /**
             * Kept as a nullable String even though the documented example value is 0.
             */
            var isDef: String? = null
                private set
            /**
             * A Long defaulting to 0, with a private setter, so outside code can read it but not
             * replace it.
             */
            var now: Long = 0
                private set

            /**
             * Prints all fifteen board fields. `now` is printed between `boardStyle` and
             * `fontColor` rather than in declaration order.
             */
            override fun toString(): String {
                return "BoardInfoVo(templateId=$templateId, playName=$playName, playUrl=$playUrl, playType=$playType, templateName=$templateName, logo=$logo, logoEn=$logoEn, background=$background, boardStyle=$boardStyle, now=$now, fontColor=$fontColor, newFontColor=$newFontColor, status=$status, powerSettingTime=$powerSettingTime, isDef=$isDef)"
            }
        }
    }

}
