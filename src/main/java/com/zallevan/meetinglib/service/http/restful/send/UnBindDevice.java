package com.zallevan.meetinglib.service.http.restful.send;

/**
 * Body of unbinding the board from its room.
 */
public class UnBindDevice {
    private String deviceId;
    private String roomId;

    public UnBindDevice(String deviceId, String roomId) {
        this.deviceId = deviceId;
        this.roomId = roomId;
    }
}
