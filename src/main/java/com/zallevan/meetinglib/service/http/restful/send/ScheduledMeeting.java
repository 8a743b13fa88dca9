/*
 * Holds one meeting's full scheduling state as 32 mutable fields: identity and people (ids and
 * names), timing (start, end, duration, advance sign-in), flags stored as int codes, and two
 * groups of conference options, one with zoom-prefixed names and one without. An instance is built
 * either empty and then filled through setters, or in one call through the positional 32-argument
 * constructor. Every field has a getter and a setter. Nothing checks values or keeps fields
 * consistent with each other, so callers own that.
 */
package com.zallevan.meetinglib.service.http.restful.send;

/**
 * 通过网络传输的 会议对象
 */
public class ScheduledMeeting {
    /** 会议ID **/
    private int meetingId;
    /** 会议发起人ID **/
    private int creatorId;
    /** 是否是Cmma发起的会议 **/
    private int cmmaMeeting;
    /** 0：非立即开始，1：立即开始**/
    private int startNow;
    /** 0：不审核；1：审核**/
    private int audit;
    /** 会议标题名称**/
    private String name;
    /** 会议发起人名称**/
    private String creatorName;
    /** 主持人 **/
    private String hostName;

    /** 主持人英文名 */
    private String hostNameEn;
    /** 主持人id **/
    private int hostId;
    /** 是否需要签到：0：不需要，1：需要 **/
    private int needToSign;
    /** 提前签到时长 **/
    private int advSignTime;
    /** 开始时间 **/
    private long startTime;
    /** 结束时间 **/
    private long endTime;
    /** 会议室id **/
    private String roomIds;
    /** 会议时长 **/
    private int duration;
    /** 会议类型（单次、续会，串会） **/
    private int type;
    /** 是否忽略（已取消或者已结束） **/
    private int goIgnoreAttend;
    /** 发起方（预定的） **/
    private int source;
    /** 是否验证计费情况：0:未处理,1:已处理 **/
    private boolean billingConfirmed;
    /** 是否是保密会议：0否1是 */
    private int isSecretMeeting;

  /** 会议类型（1：立即会议 2：预定会议 3：周期会议） **/
  private int bookType;


    /**
     * No value meanings are given for this field; it is stored and returned as given, independent
     * of bookType and of the non-zoom option fields below.
     */
    private int zoomType;
    /** 入会等候室 */
    private int zoomWait;
    /** 静音入会 */
    private int zoomMute;
    /** 本地录制 */
    private int zoomRecordLocale;
    /** 允许其他人首先入会 */
    private int zoomAllowInBeforeHost;

  /** 等候室（0正常会议 1开启等候室） */
  private int waitingRoom;
  /** 静音入会（0会议静音加入 1入会不静音），默认0 */
  private int muteEnableJoin;
  /** 非企业用户会议，0/1 */
  private int onlyEnterpriseUser;
  /** 允许主持人进入前用户加入会议 */
  private int allowInBeforeHost;
    /** 会议规模**/
    private int meetingScale;

    /**
     * Leaves every field at its Java default: ints and longs 0, Strings null, billingConfirmed
     * false. By the field comments that reads, for example, as startNow 0 (not immediate),
     * needToSign 0 (no sign-in) and muteEnableJoin 0 (join muted), so a caller using this
     * constructor must set any field whose 0 meaning is not wanted.
     */
    public ScheduledMeeting() {
    }

    /**
     * Assigns each of its 32 arguments to the field in the same position, with no checks or
     * conversions. Many neighbouring parameters are int, so an argument passed one slot off still
     * compiles and silently lands in the wrong field. When adding a field, add the parameter, the
     * assignment and the accessor pair together, and keep every caller's argument order in step.
     */
    public ScheduledMeeting(int meetingId, int creatorId, int cmmaMeeting, int startNow, int audit, String name, String creatorName, String hostName, String hostNameEn, int hostId, int needToSign, int advSignTime, long startTime, long endTime, String roomIds, int duration, int type, int goIgnoreAttend, int source, boolean billingConfirmed, int isSecretMeeting, int meetingType, int zoomType, int zoomWait,int zoomMute,int zoomRecordLocale,int zoomAllowInBeforeHost,int waitingRoom,int muteEnableJoin,int onlyEnterpriseUser,int allowInBeforeHost,int meetingScal) {
        this.meetingId = meetingId;
        this.creatorId = creatorId;
        this.cmmaMeeting = cmmaMeeting;
        this.startNow = startNow;
        this.audit = audit;
        this.name = name;
        this.creatorName = creatorName;
        this.hostName = hostName;
        this.hostNameEn = hostNameEn;
        this.hostId = hostId;
        this.needToSign = needToSign;
        this.advSignTime = advSignTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.roomIds = roomIds;
        this.duration = duration;
        this.type = type;
        this.goIgnoreAttend = goIgnoreAttend;
        this.source = source;
        this.billingConfirmed = billingConfirmed;
        this.isSecretMeeting = isSecretMeeting;
        // The parameter named meetingType feeds bookType, whose field comment gives 1 immediate, 2
        // booked, 3 recurring; there is no meetingType field.
        this.bookType = meetingType;
        this.zoomType = zoomType;
        this.zoomWait = zoomWait;
        this.zoomMute = zoomMute;
        this.zoomRecordLocale = zoomRecordLocale;
        this.zoomAllowInBeforeHost = zoomAllowInBeforeHost;
      this.waitingRoom = waitingRoom;
      this.muteEnableJoin = muteEnableJoin;
      this.onlyEnterpriseUser = onlyEnterpriseUser;
      this.allowInBeforeHost = allowInBeforeHost;
      // The last argument, spelled meetingScal, is stored in meetingScale.
      this.meetingScale = meetingScal;
    }

    public int getMeetingScale() {
        return meetingScale;
    }

    public void setMeetingScale(int meetingScal) {
        this.meetingScale = meetingScal;
    }

    /**
     * waitingRoom, muteEnableJoin, onlyEnterpriseUser and allowInBeforeHost are set separately
     * from the zoom-prefixed fields. No code here copies a value between the two groups, so
     * changing one leaves the other as it was.
     */
    public int getAllowInBeforeHost() {
      return allowInBeforeHost;
    }

    public void setAllowInBeforeHost(int allowInBeforeHost) {
      this.allowInBeforeHost = allowInBeforeHost;
    }

    public int getOnlyEnterpriseUser() {
      return onlyEnterpriseUser;
    }

    public void setOnlyEnterpriseUser(int onlyEnterpriseUser) {
      this.onlyEnterpriseUser = onlyEnterpriseUser;
    }

    /**
     * Per the field comment, 0 means participants join muted and 1 means they join unmuted.
     */
    public int getMuteEnableJoin() {
      return muteEnableJoin;
    }

    public void setMuteEnableJoin(int muteEnableJoin) {
      this.muteEnableJoin = muteEnableJoin;
    }

    public int getWaitingRoom() {
      return waitingRoom;
    }

    public void setWaitingRoom(int waitingRoom) {
      this.waitingRoom = waitingRoom;
    }

    public int getZoomAllowInBeforeHost() {
        return zoomAllowInBeforeHost;
    }

    public void setZoomAllowInBeforeHost(int zoomAllowInBeforeHost) {
        this.zoomAllowInBeforeHost = zoomAllowInBeforeHost;
    }

    public int getZoomRecordLocale() {
        return zoomRecordLocale;
    }

    public void setZoomRecordLocale(int zoomRecordLocale) {
        this.zoomRecordLocale = zoomRecordLocale;
    }

    public int getZoomMute() {
        return zoomMute;
    }

    public void setZoomMute(int zoomMute) {
        this.zoomMute = zoomMute;
    }

    public int getZoomWait() {
        return zoomWait;
    }

    public void setZoomWait(int zoomWait) {
        this.zoomWait = zoomWait;
    }

    public int getZoomType() {
        return zoomType;
    }

    public void setZoomType(int zoomType) {
        this.zoomType = zoomType;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public String getHostNameEn() {
        return hostNameEn;
    }

    public void setHostNameEn(String hostNameEn) {
        this.hostNameEn = hostNameEn;
    }

    public int getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public int getCmmaMeeting() {
        return cmmaMeeting;
    }

    public void setCmmaMeeting(int cmmaMeeting) {
        this.cmmaMeeting = cmmaMeeting;
    }

    public int getStartNow() {
        return startNow;
    }

    public void setStartNow(int startNow) {
        this.startNow = startNow;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getHostId() {
        return hostId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public int getNeedToSign() {
        return needToSign;
    }

    public void setNeedToSign(int needToSign) {
        this.needToSign = needToSign;
    }

    public int getAdvSignTime() {
        return advSignTime;
    }

    public void setAdvSignTime(int advSignTime) {
        this.advSignTime = advSignTime;
    }

    /**
     * startTime, endTime and duration are independent fields, and setting one does not update the
     * others, so a caller changing the meeting time must set every one that applies.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getRoomIds() {
        return roomIds;
    }

    /**
     * Stored as one String; this class does not split or parse it.
     */
    public void setRoomIds(String roomIds) {
        this.roomIds = roomIds;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGoIgnoreAttend() {
        return goIgnoreAttend;
    }

    public void setGoIgnoreAttend(int goIgnoreAttend) {
        this.goIgnoreAttend = goIgnoreAttend;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Returns the boolean as stored; the no-arg constructor leaves it false.
     */
    public boolean isBillingConfirmed() {
        return billingConfirmed;
    }

    public void setBillingConfirmed(boolean billingConfirmed) {
        this.billingConfirmed = billingConfirmed;
    }

    /**
     * Returns the stored int code (0 no, 1 yes per the field comment), not a boolean; the matching
     * setter is setSecretMeeting.
     */
    public int isSecretMeeting() {
        return this.isSecretMeeting;
    }

    public void setSecretMeeting(int isSecretMeeting) {
        this.isSecretMeeting = isSecretMeeting;
    }
}
