/*
 * Describes the room the board is bound to as four strings, with no code or msg of its own.
 * toString prints every field, which makes the whole binding readable in one log line.
 */
package com.zallevan.meetinglib.service.http.restful.result;

/**
 * Room the board is bound to.
 */
public class DeviceBindStatus {
    /**
     * roomId is a String, so it is matched with equals rather than compared as a number.
     */
    private String roomId;
    private String roomName;
    private String doorNumber;
    private String spaceFunction;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

    public String getSpaceFunction() {
        return spaceFunction;
    }

    public void setSpaceFunction(String spaceFunction) {
        this.spaceFunction = spaceFunction;
    }

    @Override
    public String toString() {
        return "DeviceBindStatus{roomId='" + roomId + "', roomName='" + roomName + "', doorNumber='" + doorNumber
                + "', spaceFunction='" + spaceFunction + "'}";
    }
}
