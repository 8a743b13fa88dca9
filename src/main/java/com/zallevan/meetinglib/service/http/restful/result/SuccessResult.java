/*
 * Groups a token, an action, a user id, a check-in type and a meeting id, all set together by the
 * constructor. A face id and a temporary-staff flag are added later through setters. It does not
 * extend BaseResult.
 */
package com.zallevan.meetinglib.service.http.restful.result;

public class SuccessResult {

    private String token;

    private String action;

    private int userId;

    private int checkInType;

    private int meetingId;

    /**
     * Stays false unless setTempStaff is called, because the constructor does not take it.
     */
    private boolean isTempStaff;

    /**
     * The constructor does not set it, so it is null until setFaceId is called.
     */
    private String faceId;

    /**
     * 人员id
     */
    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    /**
     * 是否是临时人员
     */
    public boolean isTempStaff() {
        return isTempStaff;
    }

    public void setTempStaff(boolean tempStaff) {
        isTempStaff = tempStaff;
    }

    public int getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    public int getCheckInType() {
        return checkInType;
    }

    public void setCheckInType(int checkInType) {
        this.checkInType = checkInType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * This is the only constructor and takes five values. Since there is no no-argument form,
     * every instance needs them up front.
     */
    public SuccessResult(String token, String action, int userId, int checkInType, int meetingId) {
        this.token = token;
        this.action = action;
        this.userId = userId;
        this.checkInType = checkInType;
        this.meetingId = meetingId;
    }
}
