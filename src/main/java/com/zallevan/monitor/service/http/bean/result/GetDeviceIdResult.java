package com.zallevan.monitor.service.http.bean.result;

/**
 * Answer of space-device/queryByNumber: data is the device record, null while the device is not
 * created yet.
 */
public class GetDeviceIdResult extends BaseResult {
    private Object data;

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return super.toString() + "->GetDeviceIdResult{data=" + data + '}';
    }
}
