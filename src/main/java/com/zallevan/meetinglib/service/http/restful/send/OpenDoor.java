/*
 * Carries meeting and room ids, a user identifier, a door number and a check-in code, all set only
 * by the constructor.
 */
package com.zallevan.meetinglib.service.http.restful.send;

/**
 * 开门请求 接口请求参数
 */
public class OpenDoor {
    /** 会议的id **/
    private int meetingId;
    /** 会议室id **/
    private int roomId;
    /** 用户标识信息 **/
    private String uniqueId;
    /** 设备号 **/
    private String doorNumber;
    /** 开门时不确认签到1,需要签到2  **/
    private int checkInType;

  /**
   * checkInType is stored unchecked, so a value other than the documented 1 or 2 is kept as given.
   */
  public OpenDoor(int meetingId, int roomId, String uniqueId, String doorNumber, int checkInType) {
    this.meetingId = meetingId;
    this.roomId = roomId;
    this.uniqueId = uniqueId;
    this.doorNumber = doorNumber;
    this.checkInType = checkInType;
  }

}
