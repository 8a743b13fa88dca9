package com.zallevan.meetinglib.service.http.restful.send;

/**
 * 新增设备接口请求内容
 */
public class AddDevice {
  /** 租户ID **/
  private int tenantId;
  /** 企业识别码 **/
  private String deviceNumber;
  /** 接入码 **/
  private String accessKey;
  /** 实例化设备型号 **/
  private String modelInstance;

  /**
   * 构造器
   *
   * @param tenantId 租户ID
   * @param deviceNumber 企业识别码
   * @param accessKey 接入码
   * @param modelInstance 实例化设备型号
   */
  public AddDevice(int tenantId, String deviceNumber, String accessKey, String modelInstance) {
    // All four fields are set only here; the class has no setters, so a request built this way
    // cannot be changed afterwards.
    this.tenantId = tenantId;
    this.deviceNumber = deviceNumber;
    this.accessKey = accessKey;
    this.modelInstance = modelInstance;
  }
}
