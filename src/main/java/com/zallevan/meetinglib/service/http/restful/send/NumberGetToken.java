/*
 * Holds a work number, a device id and a tenant id, all taken from the constructor.
 */
package com.zallevan.meetinglib.service.http.restful.send;

public class NumberGetToken {
  private String workNumber;
  private String deviceId;
  /**
   * Unlike the other two fields, tenantId has no getter or setter, so it can be set only through
   * the constructor.
   */
  private String tenantId;


  public NumberGetToken(String workNumber, String deviceId, String tenantId) {
    this.workNumber = workNumber;
    this.deviceId = deviceId;
    this.tenantId = tenantId;
  }

  public String getWorkNumber() {
    return workNumber;
  }

  public void setWorkNumber(String workNumber) {
    this.workNumber = workNumber;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }
}
