/*
 * Carries a device number, a type code, a model instance and an old id, with no accessors after
 * construction.
 */
package com.zallevan.meetinglib.service.http.restful.send;

public class InstantiateDevice {
  private String deviceNumber;
  private String typeCode;
  private String modelInstance;
  private int oldId;

  public InstantiateDevice(String deviceNumber, String typeCode, String modelInstance, int oldId) {
    this.deviceNumber = deviceNumber;
    this.typeCode = typeCode;
    this.oldId = oldId;
    this.modelInstance = modelInstance;
  }

  /**
   * This overload leaves oldId at its default 0, so 0 is what the object holds when no old id is
   * given.
   */
  public InstantiateDevice(String deviceNumber, String typeCode, String modelInstance) {
    this.deviceNumber = deviceNumber;
    this.typeCode = typeCode;
    this.modelInstance = modelInstance;
  }
}
