/*
 * Holds ten values about one device: door and device identifiers, device type, language, room id,
 * domain, local IP, board style and two version codes. The constructor sets all ten at once, and
 * every field also has its own getter and setter, so any of them can be changed after
 * construction. No value is checked, so null strings and zero ids are kept as given.
 */
package com.zallevan.meetinglib.service.http.restful.send;

public class BindDevice {
  private String doorNumber;
  private String deviceId;
  private String deviceType;
  private String lang;
  private int roomId;
  private String domain;
  private String localIp;
  private String boardStyle;
  private int versionCode;
  private int hardwareVersionCode;


  /**
   * versionCode and hardwareVersionCode are adjacent int parameters, so passing them in the wrong
   * order still compiles and stores each in the other's field.
   */
  public BindDevice(String doorNumber, String deviceId, String deviceType, String lang, int roomId, String domain,
      String localIp, String boardStyle, int versionCode, int hardwareVersionCode) {
    this.doorNumber = doorNumber;
    this.deviceId = deviceId;
    this.deviceType = deviceType;
    this.lang = lang;
    this.roomId = roomId;
    this.domain = domain;
    this.localIp = localIp;
    this.boardStyle = boardStyle;
    this.versionCode = versionCode;
    this.hardwareVersionCode = hardwareVersionCode;
  }

  /**
   * Each setter replaces a single field and leaves the other nine untouched; nothing ties
   * versionCode to hardwareVersionCode.
   */
  public int getHardwareVersionCode() {
    return hardwareVersionCode;
  }

  public void setHardwareVersionCode(int hardwareVersionCode) {
    this.hardwareVersionCode = hardwareVersionCode;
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
