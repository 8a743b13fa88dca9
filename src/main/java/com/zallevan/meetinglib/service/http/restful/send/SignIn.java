/*
 * Mutable bean for a sign-in request, filled through its setters and read back through matching
 * getters, with nothing validated or derived. Integer fields left unset stay 0, strings stay null
 * and tempStaff stays false, so a caller sets only what its sign-in route needs.
 */
package com.zallevan.meetinglib.service.http.restful.send;

/**
 * Body of a sign-in; temporary staff (tempStaff) sign in through the outer-face endpoint.
 */
public class SignIn {
    private int checkInType;
    private int meetingId;
    private int type;
    private String doorNumber;
    private int roomId;
    private String uniqueId;
    private int userId;
    private String faceId;
    /**
     * Defaults to false, so a sign-in goes the non-temporary way unless setTempStaff(true) is
     * called.
     */
    private boolean tempStaff;

    public int getCheckInType() {
        return checkInType;
    }

    public void setCheckInType(int checkInType) {
        this.checkInType = checkInType;
    }

    public int getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    /**
     * Returns the same value as isTempStaff, so both accessor names read the one field.
     */
    public boolean getTempStaff() {
        return tempStaff;
    }

    public boolean isTempStaff() {
        return tempStaff;
    }

    public void setTempStaff(boolean tempStaff) {
        this.tempStaff = tempStaff;
    }
}
