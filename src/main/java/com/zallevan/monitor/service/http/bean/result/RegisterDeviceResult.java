package com.zallevan.monitor.service.http.bean.result;

/**
 * Answer of mqtt/getInfo (device registration with the monitor).
 */
public class RegisterDeviceResult extends BaseResult {
}
