/*
 * Command that reboots through SystemUtil directly, without going through the monitor callback and
 * without reading its parameter.
 */
package com.zallevan.monitor.command;

import com.zallevan.monitor.DeviceMonitor;
import com.zallevan.monitor.util.SystemUtil;

public class RebootCommand extends BaseCommand {
    public RebootCommand(DeviceMonitor deviceMonitor, String param) {
        super(deviceMonitor, param);
    }

    @Override
    public void go() {
        SystemUtil.reboot();
    }
}
