/*
 * Holds one meeting's details and sign-in state as an Android Parcelable value object. An instance
 * is built in one of four ways: by copying from a MeetingResult.Meeting, through the all-fields
 * constructor, through the empty constructor, or by reading a Parcel through CREATOR.
 * writeToParcel and the Parcel constructor share one fixed field order, so the two must always be
 * changed together. The time helpers treat startTime and endTime as epoch milliseconds and derive
 * from them whether the meeting is in progress, its length, and its HH:mm start and end labels.
 */
package com.zallevan.meetinglib.db.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallevan.meetinglib.service.http.restful.result.MeetingResult;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 会议实体类
 */
public class MeetingInfoEntity implements Parcelable {
    /**
     * Nullable key. The Meeting-copy constructor never sets it, so it stays null there. The parcel
     * code writes a presence byte before it so that null survives the round trip.
     */
    private Long id;
    //会议名称
    private String meetingName;
    //开始时间
    private long startTime;
    //结束时间
    private long endTime;
    //会议主持人
    private String hostName;

    /**
     * Copies every field except id from the server meeting object, so id stays null. A null
     * meetingData throws NullPointerException on the first getter call. The name comes from
     * getName, and isCurrent comes from getIscurrent.
     */
    public MeetingInfoEntity(MeetingResult.Meeting meetingData) {
        this.setSource(meetingData.getSource());
        this.setBookType(meetingData.getBookType());
        this.setHasZoom(meetingData.getHasZoom());
        this.setHasTencent(meetingData.getHasTencent());
        this.setHasTeams(meetingData.getHasTeams());
        this.setHasWechat(meetingData.getHasWechat());
        this.setHasFeiShu(meetingData.getHasFeiShu());
        this.setHasDingDing(meetingData.getHasDingDing());
        this.setType(meetingData.getType());
        this.setShowLockButton(meetingData.getShowLockButton());
        this.setIsUserSignIn(meetingData.isUserSignIn());
        this.setIsSecretMeeting(meetingData.isSecretMeeting());
        this.setMeetingName(meetingData.getName());
        this.setStartTime(meetingData.getStartTime());
        this.setEndTime(meetingData.getEndTime());
        this.setHostName(meetingData.getHostName());
        this.setHostNameEn(meetingData.getHostNameEn());
        this.setStatus(meetingData.getStatus());
        this.setMeetingId(meetingData.getMeetingId());
        this.setCheckInStatus(meetingData.getCheckInStatus());
        this.setWithinSignTime(meetingData.getWithinSignTime());
        this.setIsCurrent(meetingData.getIscurrent());
        this.setRedLockStatus(meetingData.getRedLockStatus());
        this.setIsLongState(meetingData.isLongState());
        this.setNeedHwCheck(meetingData.getNeedHwCheck());
        this.setFeiShuRecurring(meetingData.isFeiShuRecurring());
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side makes every later read pick up the wrong bytes. Booleans come back
     * from single bytes, where any nonzero value means true.
     */
    protected MeetingInfoEntity(Parcel in) {
        meetingName = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        hostName = in.readString();
        hostNameEn = in.readString();
        status = in.readInt();
        meetingId = in.readInt();
        redLockStatus = in.readInt();
        needHwCheck = in.readInt();
        checkInStatus = in.readInt();
        isCurrent = in.readByte() != 0;
        withinSignTime = in.readByte() != 0;
        isLongState = in.readInt();
        isSecretMeeting = in.readInt();
        feiShuRecurring = in.readInt();
        isUserSignIn = in.readInt();
        type = in.readInt();
        showLockButton = in.readByte() != 0;
        bookType = in.readInt();
        hasZoom = in.readInt();
        hasTencent = in.readInt();
        hasTeams = in.readInt();
        hasWechat = in.readInt();
        hasFeiShu = in.readInt();
        hasDingDing = in.readInt();
        source = in.readInt();
        // A leading 0 byte means no long follows. Reading a long here anyway would run past the
        // data that writeToParcel wrote.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. The id goes last,
     * behind a presence byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(meetingName);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(hostName);
        dest.writeString(hostNameEn);
        dest.writeInt(status);
        dest.writeInt(meetingId);
        dest.writeInt(redLockStatus);
        dest.writeInt(needHwCheck);
        dest.writeInt(checkInStatus);
        // Each boolean is packed as one byte, 1 for true and 0 for false, and read back with != 0.
        dest.writeByte((byte) (isCurrent ? 1 : 0));
        dest.writeByte((byte) (withinSignTime ? 1 : 0));
        dest.writeInt(isLongState);
        dest.writeInt(isSecretMeeting);
        dest.writeInt(feiShuRecurring);
        dest.writeInt(isUserSignIn);
        dest.writeInt(type);
        dest.writeByte((byte) (showLockButton ? 1 : 0));
        dest.writeInt(bookType);
        dest.writeInt(hasZoom);
        dest.writeInt(hasTencent);
        dest.writeInt(hasTeams);
        dest.writeInt(hasWechat);
        dest.writeInt(hasFeiShu);
        dest.writeInt(hasDingDing);
        dest.writeInt(source);
        // For a null id only the byte 0 is written. For id 42 the bytes are 1 and then the long
        // 42, and the reader uses the first byte to decide whether to read the long.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields carry file descriptors or other special objects.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate typed
     * arrays. It must stay public, static and final with this exact name.
     */
    public static final Creator<MeetingInfoEntity> CREATOR = new Creator<MeetingInfoEntity>() {
        @Override
        public MeetingInfoEntity createFromParcel(Parcel in) {
            return new MeetingInfoEntity(in);
        }

        @Override
        public MeetingInfoEntity[] newArray(int size) {
            return new MeetingInfoEntity[size];
        }
    };

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getHasZoom() {
        return hasZoom;
    }

    public void setHasZoom(int hasZoom) {
        this.hasZoom = hasZoom;
    }

    public int getHasTencent() {
        return hasTencent;
    }

    public void setHasTencent(int hasTencent) {
        this.hasTencent = hasTencent;
    }

    public int getHasTeams() {
        return hasTeams;
    }

    public void setHasTeams(int hasTeams) {
        this.hasTeams = hasTeams;
    }

    public int getHasWechat() {
        return hasWechat;
    }

    public void setHasWechat(int hasWechat) {
        this.hasWechat = hasWechat;
    }

    public int getHasFeiShu() {
        return hasFeiShu;
    }

    public void setHasFeiShu(int hasFeiShu) {
        this.hasFeiShu = hasFeiShu;
    }

    public int getHasDingDing() {
        return hasDingDing;
    }

    public void setHasDingDing(int hasDingDing) {
        this.hasDingDing = hasDingDing;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowLockButton() {
        return showLockButton;
    }

    public void setShowLockButton(boolean showLockButton) {
        this.showLockButton = showLockButton;
    }

    public int getIsUserSignIn() {
        return isUserSignIn;
    }

    /**
     * Stored as an int rather than a boolean. The value is copied unchanged from the meeting
     * result and the parcel.
     */
    public void setIsUserSignIn(int isUserSignIn) {
        this.isUserSignIn = isUserSignIn;
    }

    public int getFeiShuRecurring() {
        return feiShuRecurring;
    }

    public void setFeiShuRecurring(int feiShuRecurring) {
        this.feiShuRecurring = feiShuRecurring;
    }

    public String getHostNameEn() {
        return hostNameEn;
    }

    public void setHostNameEn(String hostNameEn) {
        this.hostNameEn = hostNameEn;
    }

    //会议主持人英文名
    private String hostNameEn;
    //会议状态
    private int status;
    //会议标识
    private int meetingId;
    //红灯锁定状态
    private int redLockStatus;
    //来源
    private int source;
    /**
     * 是否应该硬件签到
     */
    private int needHwCheck;
    //是否签到
    private int checkInStatus;
    // 是否当前时间
    private boolean isCurrent;
    // 是否在签到时间段内
    private boolean withinSignTime;
    /**
     * Like the other int status and flag fields, this value is stored and parceled as-is. No code
     * in this class checks its value.
     */
    private int isLongState; // 长期会议状态
    /*是否是保密会议*/
    private int isSecretMeeting;
    //是否周期会议
    private int feiShuRecurring;
    /**
     * 是否用户签到
     */
    private int isUserSignIn;
    /**
     * The int fields from here through hasDingDing are filled only from the meeting result, the
     * all-fields constructor or the parcel. This class applies no rules to their values.
     */
    private int type;
    private boolean showLockButton;
    private int bookType;
    private int hasZoom;
    private int hasTencent;
    private int hasTeams;
    private int hasWechat;
    private int hasFeiShu;
    private int hasDingDing;


    /**
     * Leaves every int and long at 0, every boolean false, and the strings and id null until the
     * setters are called.
     */
    public MeetingInfoEntity() {
    }

    /**
     * The parameters follow the same order as the parcel layout, ending with id, so positional
     * calls must match it exactly. Passing a null id is allowed.
     */
    public MeetingInfoEntity(String meetingName, long startTime, long endTime, String hostName, String hostNameEn, int status, int meetingId, int redLockStatus, int needHwCheck, int checkInStatus, boolean isCurrent, boolean withinSignTime, int isLongState, int isSecretMeeting, int feiShuRecurring, int isUserSignIn, int type, boolean showLockButton, int bookType,
                             int hasZoom, int hasTencent, int hasTeams, int hasWechat,
                             int hasFeiShu, int hasDingDing, int source, Long id) {
        this.meetingName = meetingName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.hostName = hostName;
        this.hostNameEn = hostNameEn;
        this.status = status;
        this.meetingId = meetingId;
        this.redLockStatus = redLockStatus;
        this.needHwCheck = needHwCheck;
        this.checkInStatus = checkInStatus;
        this.isCurrent = isCurrent;
        this.withinSignTime = withinSignTime;
        this.isLongState = isLongState;
        this.isSecretMeeting = isSecretMeeting;
        this.feiShuRecurring = feiShuRecurring;
        this.isUserSignIn = isUserSignIn;
        this.type = type;
        this.showLockButton = showLockButton;
        this.bookType = bookType;
        this.hasZoom = hasZoom;
        this.hasTencent = hasTencent;
        this.hasTeams = hasTeams;
        this.hasWechat = hasWechat;
        this.hasFeiShu = hasFeiShu;
        this.hasDingDing = hasDingDing;
        this.source = source;
        this.id = id;
    }

    public int getIsSecretMeeting() {
        return isSecretMeeting;
    }

    public void setIsSecretMeeting(int isSecretMeeting) {
        this.isSecretMeeting = isSecretMeeting;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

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

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    public int getRedLockStatus() {
        return redLockStatus;
    }

    public void setRedLockStatus(int redLockStatus) {
        this.redLockStatus = redLockStatus;
    }

    public int getNeedHwCheck() {
        return needHwCheck;
    }

    public void setNeedHwCheck(int needHwCheck) {
        this.needHwCheck = needHwCheck;
    }

    public int getCheckInStatus() {
        return checkInStatus;
    }

    public void setCheckInStatus(int checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    /**
     * Writes the same field as setIsCurrent, so either setter changes what both isCurrent and
     * getIsCurrent return.
     */
    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public boolean isWithinSignTime() {
        return withinSignTime;
    }

    /**
     * Called by the Meeting-copy constructor. Its value is read back through both isWithinSignTime
     * and getWithinSignTime.
     */
    public void setWithinSignTime(boolean withinSignTime) {
        this.withinSignTime = withinSignTime;
    }

    public int getIsLongState() {
        return this.isLongState;
    }

    public void setIsLongState(int isLongState) {
        this.isLongState = isLongState;
    }

    public Long getId() {
        return id;
    }

    /**
     * Setting null here makes writeToParcel emit only the 0 presence byte for the id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 是否开会中
     */
    public boolean isInMeeting() {
        // Both ends are inclusive. With startTime 1000 and endTime 2000, a now of 1000 or 2000
        // gives true and 2001 gives false. If endTime is before startTime, the result is always
        // false.
        long nowMillis = System.currentTimeMillis();
        return nowMillis >= this.getStartTime() && nowMillis <= this.getEndTime();
    }

    public long getMeetingLength() {
        // Plain difference in milliseconds. A 09:00 to 10:30 meeting gives 5,400,000. The result
        // is negative if endTime precedes startTime.
        return endTime - startTime;
    }

    public String getMeetingStartHM() {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between threads. The pattern uses the device's default time zone and the 24-hour clock,
        // so a start of 14:05 local time gives "14:05".
        return new SimpleDateFormat("HH:mm").format(new Date(this.startTime));
    }

    public String getMeetingEndHM() {
        // Same formatting as the start label, applied to endTime. A meeting ending at midnight
        // shows "00:00", not "24:00".
        return new SimpleDateFormat("HH:mm").format(new Date(this.endTime));
    }

    /**
     * Reads the same field as isCurrent().
     */
    public boolean getIsCurrent() {
        return this.isCurrent;
    }

    public void setIsCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    /**
     * Same value as isWithinSignTime.
     */
    public boolean getWithinSignTime() {
        return this.withinSignTime;
    }

    /**
     * Same value as isShowLockButton, which gives callers either getter name.
     */
    public boolean getShowLockButton() {
        return showLockButton;
    }

    public int getBookType() {
        return bookType;
    }

    /**
     * Called by the Meeting-copy constructor. The bookType value is written to the parcel after
     * showLockButton and before hasZoom.
     */
    public void setBookType(int bookType) {
        this.bookType = bookType;
    }
}
