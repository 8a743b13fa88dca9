/*
 * Data holder for a device-binding request: door number, device id and type, language, room id,
 * domain, local IP, board style and version code. The constructor sets every field, and each field
 * has a getter and a setter.
 */
package com.zallevan.monitor.service.http.bean.send;

public class BindDevice {
    private String doorNumber;
    private String deviceId;
    private String deviceType;
    private String lang;
    /**
     * roomId and versionCode are primitives, so a value that was never set reads as 0 rather than
     * null.
     */
    private int roomId;
    private String localIp;
    private String domain;
    private String boardStyle;
    private int versionCode;

    /**
     * The parameter order differs from the field order: domain comes before localIp here, so
     * swapping these two strings at a call site still compiles but stores each one in the other's
     * field.
     */
    public BindDevice(String doorNumber, String deviceId,
                      String deviceType,
                      String lang, int roomId, String domain, String localIp, String boardStyle, int versionCode) {
        this.doorNumber=doorNumber;
        this.deviceId=deviceId;
        this.deviceType=deviceType;
        this.lang = lang;
        this.roomId = roomId;
        this.domain = domain;
        this.localIp=localIp;
        this.boardStyle = boardStyle;
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getBoardStyle() {
        return boardStyle;
    }

    public void setBoardStyle(String boardStyle) {
        this.boardStyle = boardStyle;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }
}
