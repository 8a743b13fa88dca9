/*
 * Command that asks the device monitor to upload its log with no result callback; the parameter is
 * not read.
 */
package com.zallevan.monitor.command;

import com.zallevan.monitor.DeviceMonitor;

public class GetLogCommand extends BaseCommand {
    public GetLogCommand(DeviceMonitor deviceMonitor, String param) {
        super(deviceMonitor, param);
    }

    @Override
    public void go() {
        getDeviceMonitor().uploadLog(null);
    }

}
