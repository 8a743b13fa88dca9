/*
 * Command that asks the monitor callback to capture the screen, passing the fixed tag
 * "screenshot". It does nothing when no callback is set.
 */
package com.zallevan.monitor.command;

import com.zallevan.monitor.DeviceMonitor;
import com.zallevan.monitor.MonitorCallback;

public class ScreenCapCommand extends BaseCommand {
    public ScreenCapCommand(DeviceMonitor deviceMonitor, String param) {
        super(deviceMonitor, param);
    }

    @Override
    public void go() {
        MonitorCallback monitorCallback = getDeviceMonitor().getMonitorCallback();
        if (monitorCallback != null) {
            monitorCallback.onCaptureScreen("screenshot");
        }
    }
}
