/*
 * Command that forwards the whole raw parameter string, unparsed, to the monitor callback's
 * onCommonData when a callback is set.
 */
package com.zallevan.monitor.command;

import com.zallevan.monitor.DeviceMonitor;

public class onDataCommon extends BaseCommand {
    public onDataCommon(DeviceMonitor deviceMonitor, String param) {
        super(deviceMonitor, param);

    }

    @Override
    public void go() {
        if (getDeviceMonitor().getMonitorCallback() != null) {
            getDeviceMonitor().getMonitorCallback().onCommonData(getParam());
        }
    }

}
