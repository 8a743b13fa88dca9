/*
 * Command that reads a timestamp from the parameter and hands it to the monitor callback's
 * onSetTime, doing nothing when no callback is set.
 */
package com.zallevan.monitor.command;

import com.zallevan.monitor.DeviceMonitor;
import com.zallevan.monitor.MonitorCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTimeCommand extends BaseCommand {
    private long time;

    public GetTimeCommand(DeviceMonitor deviceMonitor, String param) {
        super(deviceMonitor, param);
    }

    @Override
    public void go() {
        MonitorCallback monitorCallback = getDeviceMonitor().getMonitorCallback();
        if (monitorCallback != null) {
            try {
                // "ts" is read from the top-level parameter, not from the nested paramsInfo. If it
                // is missing or not a number, the stack trace is printed and onSetTime is not
                // called.
                long time = new JSONObject(getParam()).getLong("ts");
                monitorCallback.onSetTime(time);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
