/*
 * Holds a device-id list and a status code; the caller must join the ids itself, for example ids 3
 * and 7 as "3,7".
 */
package com.zallevan.meetinglib.service.http.restful.send;

/**
 * 绑定panda pro设备与会议室发送数据
 */
public class RoomDevices {

  /** 设备id,逗号隔开**/
  private String deviceIds;
  /** 设备维护状态 0 未维护  1 维护中 **/
  private int status;

  public RoomDevices(String deviceIds, int status) {
    this.deviceIds = deviceIds;
    this.status = status;
  }
}
