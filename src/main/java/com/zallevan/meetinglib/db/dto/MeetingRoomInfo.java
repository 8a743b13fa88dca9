/*
 * Holds a flat snapshot of one meeting room's details and policy switches, built from a nested
 * MeetingInfoResult.MeetingData reply. The copying constructor reads three optional parts of that
 * reply: the meetings part, the room part and the policy part. It copies each value into a field
 * of its own, and a part that is null is skipped, so its fields keep their declared defaults.
 * After construction the object is a plain mutable holder: every field has a getter and a setter,
 * and nothing checks or links values between fields. A few fields are never filled by the
 * constructor and get values only through their setters.
 */
package com.zallevan.meetinglib.db.dto;

import com.zallevan.meetinglib.service.http.restful.result.MeetingInfoResult;

import java.util.ArrayList;
import java.util.List;

public class MeetingRoomInfo {
    /**
     * This field and the eight after it are boxed Integers. Unlike the int fields below, they stay
     * null rather than 0 when the policy part is absent or the no-argument constructor is used, so
     * callers that unbox them must handle null.
     */
    private Integer o365SyncType;
    private Integer enablePwdLessAuth;
    private Integer showTimeline;
    private Integer showCalendarBtn;
    private Integer showMeetingRoomDetailBtn;
    private Integer showSettingBtn;
    private Integer showMeetingRoomMaintainBtn;
    private Integer showDeviceRepairBtn;
    private Integer showDeviceRecoverBtn;
    /**
     * Starts at 10, so an object built with the no-argument constructor, or from a reply with no
     * policy part, still carries 10. A policy part always overwrites it with whatever value that
     * part holds, including 0.
     */
    private int syncFailAfterTime = 10;
    private String onlineMeeting;
    private String zoomScaleSet;
    /**
     * Declared as Boolean rather than boolean, so null is a third state beside true and false
     * whenever no policy part was copied.
     */
    private Boolean zoomWebinars;
    private int showExtend;
    private int billingSwitch;
    private int roomBillType;
    private int enableFace;
    private int oneDayMeetingCanReserveDays;
    private int oneDayMeetingMinDuration;
    private int oneDayMeetingMaxDuration;
    private int oneDayMeetingAllowReserveOutMeeting;
    private int oneDayMeeting;
    private int enableBoardPlay;
    /**
     * maxDelayTime and startNowDefaultTimes are Strings while the neighbouring timing settings are
     * ints. The class stores them exactly as received and does no parsing or range checking.
     */
    private String maxDelayTime;
    private int applyAdvanceTime;
    private String startNowDefaultTimes;
    private int holidayState;
    private int lightFreeColor;
    private int lightSignColor;
    private int lightUseColor;
    private int cardAuth;
    private int isShow;
    private int showQrCode;
    private int signInNotice;
    private int noticeTimeBefore;
    private int noticeTimeAfter;
    /**
     * This field and the other nested result types (holiday list, device list) are stored as the
     * object handed in, by the constructor or a setter, with no copy made in this class.
     */
    private MeetingInfoResult.MeetingData.MeetingRoomVo.ExchangeConfig exchangeConfig;
    private int roomId;
    private String roomCnName;
    private String roomEnName;
    private String roomTwName;
    private String roomJaName;
    private String email;
    /**
     * The copying constructor never fills zonePath, so it stays null until setZonePath is called.
     */
    private String zonePath;
    private String pathName;
    private int capacity;
    private int maintainStatus;
    private int visibility;
    private int showOpenDoor;
    private int openInfrared;
    private int syncType;
    /**
     * status and tenantStatus both come from the room part, not the policy part; they are 0 when
     * that part is null.
     */
    private int status;
    private int tenantStatus;
    /**
     * The constructor never sets isUsing, so it is false until setUsing is called. Its accessor
     * pair is isUsing and setUsing, following the boolean bean naming pattern.
     */
    private boolean isUsing;
    /**
     * The field keeps the spelling bordStyleType, and its accessors follow that spelling, but the
     * constructor fills it from the room part's getBoardStyleType.
     */
    private int bordStyleType;
    /**
     * qr comes from the meetings part, not the room part. It is copied whenever that part exists,
     * even when the part holds no meeting.
     */
    private String qr;
    private int needExAudit;
    /**
     * Null when the room part is absent; an empty list from the source stays empty rather than
     * becoming null.
     */
    private List<MeetingInfoResult.MeetingData.MeetingRoomVo.SysHolidayDetails> sysHolidayDetails;
    private String openStartTime;
    private String openEndTime;
    private int beforeDays;
    private int signTime;
    /**
     * The constructor fills offline from the room part's getVisibility(), the same source as
     * visibility. Right after construction the two fields therefore hold equal values, and they
     * differ only if one of their separate setters is called later.
     */
    private int offline;
    private int isOpenHW;
    private int enableFastReserve;
    private int enableCommonReserve;
    /**
     * Read two levels down, from the meeting inside the meetings part. It is set only when both
     * that part and its meeting are non-null, and otherwise stays 0.
     */
    private int redLockStatus;


    private int needAudit;
    private int showBtnReserve;// 是否显示预定按钮 0-不显示 1-显示

    /**
     * Copied as a double with no rounding or scaling. It is 0.0 when the room part is absent.
     */
    private double unitPrice;
    private String timeZone;
    private int maxNumber;
    private int signType;
    private String qrCodeUrl;
    private String qrReceiveUrl;
    private String roomAdminNames;
    private String roomAdminNamesEn;

    /**
     * The maintenance start and end are Longs, so they are null rather than 0 when the room part
     * is absent. The room's opening hours, by contrast, are held as Strings.
     */
    private Long startMaintainTime;
    private Long endMaintainTime;
    /**
     * This field is public, so code can read or replace it without the accessors. It is declared
     * as ArrayList: the getter hands it out as a List, and the setter accepts only an ArrayList.
     */
    public ArrayList<MeetingInfoResult.MeetingData.MeetingRoomVo.DevicesData> deviceList;

    private int maximumTime;
    private int meetingLock;
    private int enablePinCodeAuth;
    // 权限管理设置
    private int staffAuth;
    private int passwordAuth;
    private int qrcodeAuth;
    private int faceAuth;
    /**
     * The only permission field with a non-zero starting value. It keeps 1 when no policy part is
     * copied and is replaced by the policy value otherwise.
     */
    private int defaultAuthType = 1;

    private int openSecretMeeting;
    /**
     * The constructor never fills tenantId; it is null until setTenantId is called.
     */
    private String tenantId;

    /**
     * Filled from the room part's getLogo, so it is null when that part is absent.
     */
    private String logo;

    /**
     * Leaves every field at its declared default: null for String, boxed and object fields, 0 for
     * the numbers, and false for isUsing. The exceptions are syncFailAfterTime at 10 and
     * defaultAuthType at 1. All other values must then come through setters.
     */
    public MeetingRoomInfo() {

    }

    /**
     * A null argument throws nothing and gives the same state as the no-argument constructor. Each
     * part is fetched again through its getter for every field rather than held in a local, so
     * every copied value is read straight from the reply at the time of the call.
     */
    public MeetingRoomInfo(MeetingInfoResult.MeetingData roomInfo) {
        if (roomInfo != null) {
            // The meetings part supplies only qr and, one level deeper, redLockStatus.
            if (roomInfo.getMeetingsVo() != null) {
               this.qr = roomInfo.getMeetingsVo().getQr();
               // The inner meeting can be null even when the meetings part exists. This check
               // keeps qr copied while redLockStatus stays at 0.
               if (roomInfo.getMeetingsVo().getMeeting() != null) {
                   this.redLockStatus = roomInfo.getMeetingsVo().getMeeting().getRedLockStatus();
               }
            }
            // The room part fills identity, names, opening hours, maintenance window, devices,
            // pricing and QR links. Each field here is assigned exactly once, so the order of
            // these lines does not change the result.
            if (roomInfo.getMeetingRoomVo() != null) {
                this.exchangeConfig = roomInfo.getMeetingRoomVo().getExchangeConfig();
                this.email = roomInfo.getMeetingRoomVo().getEmail();
                this.syncType = roomInfo.getMeetingRoomVo().getSyncType();
                this.status = roomInfo.getMeetingRoomVo().getStatus();
                this.tenantStatus = roomInfo.getMeetingRoomVo().getTenantStatus();
                this.needExAudit = roomInfo.getMeetingRoomVo().getNeedExAudit();
                // showOpenDoor is filled from the room part's getOpenDoor; the field and source
                // names differ.
                this.showOpenDoor = roomInfo.getMeetingRoomVo().getOpenDoor();
                this.sysHolidayDetails = roomInfo.getMeetingRoomVo().getSysHolidayDetails();
                this.openStartTime = roomInfo.getMeetingRoomVo().getOpenStartTime();
                this.openEndTime = roomInfo.getMeetingRoomVo().getOpenEndTime();
                this.beforeDays = roomInfo.getMeetingRoomVo().getBeforeDays();
                this.bordStyleType = roomInfo.getMeetingRoomVo().getBoardStyleType();
                this.maximumTime = roomInfo.getMeetingRoomVo().getMaximumTime();
                this.startMaintainTime = roomInfo.getMeetingRoomVo().getStartMaintainTime();
                this.endMaintainTime = roomInfo.getMeetingRoomVo().getEndMaintainTime();
                this.offline = roomInfo.getMeetingRoomVo().getVisibility();
                this.openInfrared = roomInfo.getMeetingRoomVo().getOpenInfrared();
                // The device list is stored as returned by the room part; the getter below then
                // exposes that same list to callers.
                this.deviceList = roomInfo.getMeetingRoomVo().getDeviceList();
                this.maxNumber = roomInfo.getMeetingRoomVo().getMaxNumber();
                this.unitPrice = roomInfo.getMeetingRoomVo().getUnitPrice();
                this.timeZone = roomInfo.getMeetingRoomVo().getTimeZone();
                this.roomAdminNames = roomInfo.getMeetingRoomVo().getRoomAdminNames();
                this.roomAdminNamesEn = roomInfo.getMeetingRoomVo().getRoomAdminNamesEn();
                this.capacity = roomInfo.getMeetingRoomVo().getCapacity();
                this.roomId = roomInfo.getMeetingRoomVo().getRoomId();
                // roomCnName comes from the plain getName(), while the English, Traditional and
                // Japanese variants come from getters with suffixes. Any name the source leaves
                // null stays null here.
                this.roomCnName = roomInfo.getMeetingRoomVo().getName();
                this.roomEnName = roomInfo.getMeetingRoomVo().getNameEn();
                this.roomTwName = roomInfo.getMeetingRoomVo().getNameTw();
                this.roomJaName = roomInfo.getMeetingRoomVo().getNameJa();
                // The source accessor is isOpenHW(), but its value is stored in an int field. It
                // is read back through getIsOpenHW.
                this.isOpenHW = roomInfo.getMeetingRoomVo().isOpenHW();
                this.maintainStatus = roomInfo.getMeetingRoomVo().getMaintainStatus();
                this.needAudit = roomInfo.getMeetingRoomVo().getNeedAudit();
                // visibility is read from the same getter already used for offline above.
                this.visibility = roomInfo.getMeetingRoomVo().getVisibility();
                this.signType = roomInfo.getMeetingRoomVo().getSignType();
                this.qrCodeUrl = roomInfo.getMeetingRoomVo().getQrCodeUrl();
                this.qrReceiveUrl = roomInfo.getMeetingRoomVo().getQrReceiveUrl();
                this.logo = roomInfo.getMeetingRoomVo().getLogo();
                this.pathName = roomInfo.getMeetingRoomVo().getPathName();
            }
            // When the policy part is null, every Integer switch above stays null,
            // syncFailAfterTime stays 10, defaultAuthType stays 1, and the int policy fields stay
            // 0.
            if (roomInfo.getMeetingPolicyVo() != null) {
                this.o365SyncType = roomInfo.getMeetingPolicyVo().getO365SyncType();
                this.enablePwdLessAuth = roomInfo.getMeetingPolicyVo().getEnablePwdLessAuth();
                this.showTimeline = roomInfo.getMeetingPolicyVo().getShowTimeline();
                this.showCalendarBtn = roomInfo.getMeetingPolicyVo().getShowCalendarBtn();
                this.showMeetingRoomDetailBtn = roomInfo.getMeetingPolicyVo().getShowMeetingRoomDetailBtn();
                this.showSettingBtn = roomInfo.getMeetingPolicyVo().getShowSettingBtn();
                this.showMeetingRoomMaintainBtn = roomInfo.getMeetingPolicyVo().getShowMeetingRoomMaintainBtn();
                this.showDeviceRepairBtn = roomInfo.getMeetingPolicyVo().getShowDeviceRepairBtn();
                this.showDeviceRecoverBtn = roomInfo.getMeetingPolicyVo().getShowDeviceRecoverBtn();
                // Overwritten whenever a policy part exists, so the starting value 10 survives
                // only when that part is missing.
                this.syncFailAfterTime = roomInfo.getMeetingPolicyVo().getSyncFailAfterTime();
                this.onlineMeeting = roomInfo.getMeetingPolicyVo().getOnlineMeeting();
                this.zoomScaleSet = roomInfo.getMeetingPolicyVo().getZoomScaleSet();
                // Copied into the Boolean field, so a null from the policy part stays null here.
                this.zoomWebinars = roomInfo.getMeetingPolicyVo().getZoomWebinars();
                this.showExtend = roomInfo.getMeetingPolicyVo().getShowExtend();
                this.billingSwitch = roomInfo.getMeetingPolicyVo().getBillingSwitch();
                this.roomBillType = roomInfo.getMeetingPolicyVo().getRoomBillType();
                this.enableFace = roomInfo.getMeetingPolicyVo().getEnableFace();
                this.oneDayMeetingCanReserveDays = roomInfo.getMeetingPolicyVo().getOneDayMeetingCanReserveDays();
                this.oneDayMeetingMinDuration = roomInfo.getMeetingPolicyVo().getOneDayMeetingMinDuration();
                this.oneDayMeetingMaxDuration = roomInfo.getMeetingPolicyVo().getOneDayMeetingMaxDuration();
                this.oneDayMeetingAllowReserveOutMeeting = roomInfo.getMeetingPolicyVo().getOneDayMeetingAllowReserveOutMeeting();
                this.oneDayMeeting = roomInfo.getMeetingPolicyVo().getOneDayMeeting();
                this.enableBoardPlay = roomInfo.getMeetingPolicyVo().getEnableBoardPlay();
                this.maxDelayTime = roomInfo.getMeetingPolicyVo().getMaxDelayTime();
                this.applyAdvanceTime = roomInfo.getMeetingPolicyVo().getApplyAdvanceTime();
                this.startNowDefaultTimes = roomInfo.getMeetingPolicyVo().getStartNowDefaultTimes();
                this.meetingLock = roomInfo.getMeetingPolicyVo().getMeetingLock();
                // holidayState comes from the policy part, while the holiday detail list comes
                // from the room part. Either can be present without the other.
                this.holidayState = roomInfo.getMeetingPolicyVo().getHolidayState();

                this.lightFreeColor = roomInfo.getMeetingPolicyVo().getLightFreeColor();
                this.lightSignColor = roomInfo.getMeetingPolicyVo().getLightSignColor();
                this.lightUseColor = roomInfo.getMeetingPolicyVo().getLightUseColor();
                this.cardAuth = roomInfo.getMeetingPolicyVo().getCardAuth();
                // isShow is filled from the policy part's getShowMeetingTitleOnly. Its accessors
                // are isShow and setShow, and both use int.
                this.isShow = roomInfo.getMeetingPolicyVo().getShowMeetingTitleOnly();
                this.showQrCode = roomInfo.getMeetingPolicyVo().getShowQrCode();
                this.noticeTimeBefore = roomInfo.getMeetingPolicyVo().getNoticeTimeBefore();
                this.noticeTimeAfter = roomInfo.getMeetingPolicyVo().getNoticeTimeAfter();
                this.signInNotice = roomInfo.getMeetingPolicyVo().getSignInNotice();
                // Filled from getShowReserveBtn; the field name swaps the word order of its
                // source.
                this.showBtnReserve = roomInfo.getMeetingPolicyVo().getShowReserveBtn();
                this.enableFastReserve = roomInfo.getMeetingPolicyVo().getEnableFastReserve();
                this.enableCommonReserve = roomInfo.getMeetingPolicyVo().getEnableCommonReserve();
                // signTime comes from the policy part, while signType is taken from the room part
                // further up.
                this.signTime = roomInfo.getMeetingPolicyVo().getSignTime();
                this.staffAuth = roomInfo.getMeetingPolicyVo().getStaffAuth();
                this.passwordAuth = roomInfo.getMeetingPolicyVo().getPasswordAuth();
                // enablePinCodeAuth is declared above the permission block but is copied here
                // among the other permission switches from the policy part.
                this.enablePinCodeAuth = roomInfo.getMeetingPolicyVo().getEnablePinCodeAuth();
                this.qrcodeAuth = roomInfo.getMeetingPolicyVo().getQrcodeAuth();
                this.faceAuth = roomInfo.getMeetingPolicyVo().getFaceAuth();
                // Replaces the starting value 1 with whatever the policy part holds, including 0.
                this.defaultAuthType = roomInfo.getMeetingPolicyVo().getDefaultAuthType();

                // The last policy value copied. A reply with no policy part leaves it at 0.
                this.openSecretMeeting = roomInfo.getMeetingPolicyVo().getOpenSecretMeeting();
            }
        }
    }

    public String getRoomJaName() {
        return roomJaName;
    }

    public void setRoomJaName(String roomJaName) {
        this.roomJaName = roomJaName;
    }

    public int getRoomBillType() {
        return roomBillType;
    }

    public void setRoomBillType(int roomBillType) {
        this.roomBillType = roomBillType;
    }

    public int getEnablePinCodeAuth() {
        return enablePinCodeAuth;
    }

    public void setEnablePinCodeAuth(int enablePinCodeAuth) {
        this.enablePinCodeAuth = enablePinCodeAuth;
    }

    /**
     * May return null, because the field is boxed and is filled only from a policy part.
     */
    public Integer getO365SyncType() {
        return o365SyncType;
    }

    public void setO365SyncType(Integer o365SyncType) {
        this.o365SyncType = o365SyncType;
    }

    /**
     * Returns null when no policy part was copied and the setter was not used.
     */
    public Integer getEnablePwdLessAuth() {
        return enablePwdLessAuth;
    }

    public void setEnablePwdLessAuth(Integer enablePwdLessAuth) {
        this.enablePwdLessAuth = enablePwdLessAuth;
    }

    /**
     * Returns the stored object itself, so changes made through it show up here.
     */
    public MeetingInfoResult.MeetingData.MeetingRoomVo.ExchangeConfig getExchangeConfig() {
        return exchangeConfig;
    }

    public void setExchangeConfig(MeetingInfoResult.MeetingData.MeetingRoomVo.ExchangeConfig exchangeConfig) {
        this.exchangeConfig = exchangeConfig;
    }

    public Integer getShowTimeline() {
        return showTimeline;
    }

    public void setShowTimeline(Integer showTimeline) {
        this.showTimeline = showTimeline;
    }

    public Integer getShowCalendarBtn() {
        return showCalendarBtn;
    }

    public void setShowCalendarBtn(Integer showCalendarBtn) {
        this.showCalendarBtn = showCalendarBtn;
    }

    public Integer getShowMeetingRoomDetailBtn() {
        return showMeetingRoomDetailBtn;
    }

    public void setShowMeetingRoomDetailBtn(Integer showMeetingRoomDetailBtn) {
        this.showMeetingRoomDetailBtn = showMeetingRoomDetailBtn;
    }

    public Integer getShowSettingBtn() {
        return showSettingBtn;
    }

    public void setShowSettingBtn(Integer showSettingBtn) {
        this.showSettingBtn = showSettingBtn;
    }

    public Integer getShowMeetingRoomMaintainBtn() {
        return showMeetingRoomMaintainBtn;
    }

    public void setShowMeetingRoomMaintainBtn(Integer showMeetingRoomMaintainBtn) {
        this.showMeetingRoomMaintainBtn = showMeetingRoomMaintainBtn;
    }

    public Integer getShowDeviceRepairBtn() {
        return showDeviceRepairBtn;
    }

    public void setShowDeviceRepairBtn(Integer showDeviceRepairBtn) {
        this.showDeviceRepairBtn = showDeviceRepairBtn;
    }

    public Integer getShowDeviceRecoverBtn() {
        return showDeviceRecoverBtn;
    }

    public void setShowDeviceRecoverBtn(Integer showDeviceRecoverBtn) {
        this.showDeviceRecoverBtn = showDeviceRecoverBtn;
    }

    /**
     * Returns 10 for objects built without a policy part. Otherwise it returns the policy value.
     */
    public int getSyncFailAfterTime() {
        return syncFailAfterTime;
    }

    public void setSyncFailAfterTime(int syncFailAfterTime) {
        this.syncFailAfterTime = syncFailAfterTime;
    }

    public int getSyncType() {
        return syncType;
    }

    public void setSyncType(int syncType) {
        this.syncType = syncType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTenantStatus() {
        return tenantStatus;
    }

    public void setTenantStatus(int tenantStatus) {
        this.tenantStatus = tenantStatus;
    }

    public int getShowExtend() {
        return showExtend;
    }

    public void setShowExtend(int showExtend) {
        this.showExtend = showExtend;
    }


    public String getRoomTwName() {
        return roomTwName;
    }

    public void setRoomTwName(String roomTwName) {
        this.roomTwName = roomTwName;
    }

    public int getEnableFace() {
        return enableFace;
    }

    public void setEnableFace(int enableFace) {
        this.enableFace = enableFace;
    }

    public int getBillingSwitch() {
        return billingSwitch;
    }

    public void setBillingSwitch(int billingSwitch) {
        this.billingSwitch = billingSwitch;
    }

    public int getOneDayMeetingMinDuration() {
        return oneDayMeetingMinDuration;
    }

    public void setOneDayMeetingMinDuration(int oneDayMeetingMinDuration) {
        this.oneDayMeetingMinDuration = oneDayMeetingMinDuration;
    }

    public int getOneDayMeetingMaxDuration() {
        return oneDayMeetingMaxDuration;
    }

    public void setOneDayMeetingMaxDuration(int oneDayMeetingMaxDuration) {
        this.oneDayMeetingMaxDuration = oneDayMeetingMaxDuration;
    }

    public int getOneDayMeetingAllowReserveOutMeeting() {
        return oneDayMeetingAllowReserveOutMeeting;
    }

    public void setOneDayMeetingAllowReserveOutMeeting(int oneDayMeetingAllowReserveOutMeeting) {
        this.oneDayMeetingAllowReserveOutMeeting = oneDayMeetingAllowReserveOutMeeting;
    }

    public int getOneDayMeeting() {
        return oneDayMeeting;
    }

    public void setOneDayMeeting(int oneDayMeeting) {
        this.oneDayMeeting = oneDayMeeting;
    }

    public int getOneDayMeetingCanReserveDays() {
        return oneDayMeetingCanReserveDays;
    }

    public void setOneDayMeetingCanReserveDays(int oneDayMeetingCanReserveDays) {
        this.oneDayMeetingCanReserveDays = oneDayMeetingCanReserveDays;
    }

    public int getNeedExAudit() {
        return needExAudit;
    }

    public void setNeedExAudit(int needExAudit) {
        this.needExAudit = needExAudit;
    }

    public int getEnableBoardPlay() {
        return enableBoardPlay;
    }

    public void setEnableBoardPlay(int enableBoardPlay) {
        this.enableBoardPlay = enableBoardPlay;
    }

    /**
     * Returned exactly as received, with no parsing into a number.
     */
    public String getMaxDelayTime() {
        return maxDelayTime;
    }

    public void setMaxDelayTime(String maxDelayTime) {
        this.maxDelayTime = maxDelayTime;
    }

    /**
     * Returned exactly as received; callers that need a number must convert it themselves.
     */
    public String getStartNowDefaultTimes() {
        return startNowDefaultTimes;
    }

    public void setStartNowDefaultTimes(String startNowDefaultTimes) {
        this.startNowDefaultTimes = startNowDefaultTimes;
    }

    public int getApplyAdvanceTime() {
        return applyAdvanceTime;
    }

    public void setApplyAdvanceTime(int applyAdvanceTime) {
        this.applyAdvanceTime = applyAdvanceTime;
    }

    /**
     * Opening start and end are Strings copied from the room part, and nothing here validates
     * their format or order.
     */
    public String getOpenStartTime() {
        return openStartTime;
    }

    public void setOpenStartTime(String openStartTime) {
        this.openStartTime = openStartTime;
    }

    public String getOpenEndTime() {
        return openEndTime;
    }

    public void setOpenEndTime(String openEndTime) {
        this.openEndTime = openEndTime;
    }

    public int getHolidayState() {
        return holidayState;
    }

    public void setHolidayState(int holidayState) {
        this.holidayState = holidayState;
    }

    /**
     * Reads the field filled from the room part's getBoardStyleType.
     */
    public int getBordStyleType() {
        return bordStyleType;
    }

    /**
     * Returns the stored list itself, or null when the room part was absent.
     */
    public List<MeetingInfoResult.MeetingData.MeetingRoomVo.SysHolidayDetails> getSysHolidayDetails() {
        return sysHolidayDetails;
    }

    public void setSysHolidayDetails(List<MeetingInfoResult.MeetingData.MeetingRoomVo.SysHolidayDetails> sysHolidayDetails) {
        this.sysHolidayDetails = sysHolidayDetails;
    }

    public void setBordStyleType(int bordStyleType) {
        this.bordStyleType = bordStyleType;
    }


    public int getBeforeDays() {
        return beforeDays;
    }

    public void setBeforeDays(int beforeDays) {
        this.beforeDays = beforeDays;
    }

    public int getMeetingLock() {
        return meetingLock;
    }

    public void setMeetingLock(int meetingLock) {
        this.meetingLock = meetingLock;
    }


    public int getMaximumTime() {
        return maximumTime;
    }

    public void setMaximumTime(int maximumTime) {
        this.maximumTime = maximumTime;
    }

    public int getLightUseColor() {
        return lightUseColor;
    }

    public void setLightUseColor(int lightUseColor) {
        this.lightUseColor = lightUseColor;
    }

    public int getLightSignColor() {
        return lightSignColor;
    }

    public void setLightSignColor(int lightSignColor) {
        this.lightSignColor = lightSignColor;
    }

    public int getLightFreeColor() {
        return lightFreeColor;
    }

    public void setLightFreeColor(int lightFreeColor) {
        this.lightFreeColor = lightFreeColor;
    }

    public int getCardAuth() {
        return cardAuth;
    }

    public void setCardAuth(int cardAuth) {
        this.cardAuth = cardAuth;
    }

    /**
     * Returns null when no room part was copied, so unboxing the result to long needs a null
     * check.
     */
    public Long getStartMaintainTime() {
        return startMaintainTime;
    }

    public void setStartMaintainTime(Long startMaintainTime) {
        this.startMaintainTime = startMaintainTime;
    }

    public Long getEndMaintainTime() {
        return endMaintainTime;
    }

    public void setEndMaintainTime(Long endMaintainTime) {
        this.endMaintainTime = endMaintainTime;
    }

    public int getEnableCommonReserve() {
        return enableCommonReserve;
    }

    public void setEnableCommonReserve(int enableCommonReserve) {
        this.enableCommonReserve = enableCommonReserve;
    }

    public int getNoticeTimeAfter() {
        return noticeTimeAfter;
    }

    public void setNoticeTimeAfter(int noticeTimeAfter) {
        this.noticeTimeAfter = noticeTimeAfter;
    }

    public int getNoticeTimeBefore() {
        return noticeTimeBefore;
    }

    public void setNoticeTimeBefore(int noticeTimeBefore) {
        this.noticeTimeBefore = noticeTimeBefore;
    }

    public int getSignInNotice() {
        return signInNotice;
    }

    public void setSignInNotice(int signInNotice) {
        this.signInNotice = signInNotice;
    }

    public int getShowOpenDoor() {
        return showOpenDoor;
    }

    public void setShowOpenDoor(int showOpenDoor) {
        this.showOpenDoor = showOpenDoor;
    }

    /**
     * Despite the is prefix, this returns an int, not a boolean. After construction it equals
     * getVisibility() unless setOffline or setVisibility was called since.
     */
    public int isOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public int getOpenInfrared() {
        return openInfrared;
    }

    public void setOpenInfrared(int openInfrared) {
        this.openInfrared = openInfrared;
    }

    /**
     * Returns 0 unless both the meetings part and its inner meeting were present, or the setter
     * was used.
     */
    public int getRedLockStatus() {
        return redLockStatus;
    }

    public void setRedLockStatus(int redLockStatus) {
        this.redLockStatus = redLockStatus;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    /**
     * Returns the field itself as a List, so adding or removing items through the result changes
     * this object's list. The public field gives the same access.
     */
    public List<MeetingInfoResult.MeetingData.MeetingRoomVo.DevicesData> getDeviceList() {
        return deviceList;
    }

    /**
     * Accepts only an ArrayList because the field is declared with that type; it stores the
     * argument without copying it.
     */
    public void setDeviceList(ArrayList<MeetingInfoResult.MeetingData.MeetingRoomVo.DevicesData> deviceList) {
        this.deviceList = deviceList;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getRoomAdminNames() {
        return roomAdminNames;
    }

    public void setRoomAdminNames(String roomAdminNames) {
        this.roomAdminNames = roomAdminNames;
    }

    public String getRoomAdminNamesEn() {
        return roomAdminNamesEn;
    }

    public void setRoomAdminNamesEn(String roomAdminNamesEn) {
        this.roomAdminNamesEn = roomAdminNamesEn;
    }

    public String getQrReceiveUrl() {
        return qrReceiveUrl;
    }

    public void setQrReceiveUrl(String qrReceiveUrl) {
        this.qrReceiveUrl = qrReceiveUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    /**
     * Holds the value taken from the meetings part, not the room part.
     */
    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public int getStaffAuth() {
        return staffAuth;
    }

    public void setStaffAuth(int staffAuth) {
        this.staffAuth = staffAuth;
    }

    public int getPasswordAuth() {
        return passwordAuth;
    }

    public void setPasswordAuth(int passwordAuth) {
        this.passwordAuth = passwordAuth;
    }

    public int getQrcodeAuth() {
        return qrcodeAuth;
    }

    public void setQrcodeAuth(int qrcodeAuth) {
        this.qrcodeAuth = qrcodeAuth;
    }

    public int getFaceAuth() {
        return faceAuth;
    }

    public void setFaceAuth(int faceAuth) {
        this.faceAuth = faceAuth;
    }

    /**
     * Returns 1 by default, the starting value that a policy part replaces.
     */
    public int getDefaultAuthType() {
        return defaultAuthType;
    }

    public void setDefaultAuthType(int defaultAuthType) {
        this.defaultAuthType = defaultAuthType;
    }

    public int getOpenSecretMeeting() {
        return openSecretMeeting;
    }

    public void setOpenSecretMeeting(int openSecretMeeting) {
        this.openSecretMeeting = openSecretMeeting;
    }

    public int getSignTime() {
        return signTime;
    }

    public void setSignTime(int signTime) {
        this.signTime = signTime;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getShowBtnReserve() {
        return showBtnReserve;
    }

    public void setShowBtnReserve(int showBtnReserve) {
        this.showBtnReserve = showBtnReserve;
    }

    public int getNeedAudit() {
        return needAudit;
    }

    public void setNeedAudit(int needAudit) {
        this.needAudit = needAudit;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public int getEnableFastReserve() {
        return enableFastReserve;
    }

    public void setEnableFastReserve(int enableFastReserve) {
        this.enableFastReserve = enableFastReserve;
    }

    public int getMaintainStatus() {
        return maintainStatus;
    }

    public void setMaintainStatus(int maintainStatus) {
        this.maintainStatus = maintainStatus;
    }

    /**
     * Holds the same value as isOffline() right after construction, since both are filled from the
     * same source.
     */
    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /**
     * Returns false unless setUsing was called, because the constructor never sets this field.
     */
    public boolean isUsing() {
        return isUsing;
    }

    public void setUsing(boolean using) {
        isUsing = using;
    }

    /**
     * Returns an int despite the boolean-style name. The value comes from the policy part's
     * getShowMeetingTitleOnly.
     */
    public int isShow() {
        return isShow;
    }

    public void setShow(int show) {
        isShow = show;
    }

    public int getShowQrCode() {
        return showQrCode;
    }

    public void setShowQrCode(int showQrCode) {
        this.showQrCode = showQrCode;
    }

    /**
     * Reads the int filled from the room part's isOpenHW().
     */
    public int getIsOpenHW() {
        return isOpenHW;
    }

    public void setIsOpenHW(int isOpenHW) {
        this.isOpenHW = isOpenHW;
    }

    /**
     * Holds the value from the room part's plain getName().
     */
    public String getRoomCnName() {
        return roomCnName;
    }

    public void setRoomCnName(String roomCnName) {
        this.roomCnName = roomCnName;
    }

    public String getRoomEnName() {
        return roomEnName;
    }

    public void setRoomEnName(String roomEnName) {
        this.roomEnName = roomEnName;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns null unless setZonePath was called, since no constructor fills this field.
     */
    public String getZonePath() {
        return zonePath;
    }

    public void setZonePath(String zonePath) {
        this.zonePath = zonePath;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    /**
     * Returns null unless setTenantId was called, since no constructor fills this field.
     */
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Can return null as well as true or false, because the field is a boxed Boolean.
     */
    public Boolean getZoomWebinars() {
        return zoomWebinars;
    }

    public void setZoomWebinars(Boolean zoomWebinars) {
        this.zoomWebinars = zoomWebinars;
    }

    public String getZoomScaleSet() {
        return zoomScaleSet;
    }

    public void setZoomScaleSet(String zoomScaleSet) {
        this.zoomScaleSet = zoomScaleSet;
    }

    public String getOnlineMeeting() {
        return onlineMeeting;
    }

    public void setOnlineMeeting(String onlineMeeting) {
        this.onlineMeeting = onlineMeeting;
    }
}
