/*
 * Holds a meeting id, a device id and a Boolean status, which, being a wrapper, may be null; all
 * are set once by the constructor.
 */
package com.zallevan.meetinglib.service.http.restful.send;

public class RedLock {

  private int meetingId;
  private String deviceId;
  private Boolean redLockStatus;

  public RedLock(int meetingId, String deviceId, Boolean redLockStatus) {
    this.meetingId = meetingId;
    this.deviceId = deviceId;
    this.redLockStatus = redLockStatus;
  }
}
