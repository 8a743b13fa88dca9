/*
 * Extends the base result with a device bind status object and a separate int status, and toString
 * prints both.
 */
package com.zallevan.meetinglib.service.http.restful.result;

/**
 * 绑定设备返回实体
 */
public class DevicesBindStatusResult extends BaseResult {

    /**
     * 设备对象
     */
    private DeviceBindStatus data;

    private int status;

    @Override
    public String toString() {
        // The base class text comes first, and a null data prints as empty text rather than
        // "null".
        return super.toString()+"->DevicesBindStatusResult{" +
                "status=" + status +
                ", data=" + (data != null ? data.toString() : "") +
                '}';
    }

    public DeviceBindStatus getData() {
        return data;
    }

    public void setData(DeviceBindStatus data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
