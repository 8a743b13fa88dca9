/*
 * Base for commands: holds the device monitor and raw parameter string, and subclasses act on them
 * in go().
 */
package com.zallevan.monitor.command;

import com.zallevan.monitor.DeviceMonitor;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCommand {
    private String param;
    private DeviceMonitor deviceMonitor;

    public BaseCommand(DeviceMonitor deviceMonitor, String param) {
        this.param = param;
        this.deviceMonitor = deviceMonitor;
    }

    protected String getParam() {
        return param;
    }

    /**
     * The parameter's "paramsInfo" value is itself a JSON string, so it is parsed twice. A
     * parameter that isn't JSON or lacks that key throws JSONException to the caller.
     */
    protected JSONObject getParamInfo() throws JSONException {
        String paramsInfo = new JSONObject(getParam()).getString("paramsInfo");
        return new JSONObject(paramsInfo);
    }

    protected DeviceMonitor getDeviceMonitor() {
        return deviceMonitor;
    }

    public abstract void go();
}
