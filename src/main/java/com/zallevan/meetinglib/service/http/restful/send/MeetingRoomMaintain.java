/*
 * Holds a resource id, a status code and a maintenance start and end, all set only by the
 * constructor.
 */
package com.zallevan.meetinglib.service.http.restful.send;

public class MeetingRoomMaintain {

  private String resourceId;
  /** 1:启用 2:维护中** **/
  private int status;

  /**
   * Long, so null is possible; nothing checks start against end.
   */
  private Long startMaintainTime;

  private Long endMaintainTime;

  public MeetingRoomMaintain(String resourceId, int status, Long startMaintainTime, Long endMaintainTime) {
    this.resourceId = resourceId;
    this.status = status;
    this.startMaintainTime = startMaintainTime;
    this.endMaintainTime = endMaintainTime;
  }
}
