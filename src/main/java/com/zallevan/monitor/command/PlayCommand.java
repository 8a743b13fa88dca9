/*
 * Command that reads a URL from the parameter's nested paramsInfo and asks the monitor callback to
 * load it.
 */
package com.zallevan.monitor.command;

import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.monitor.DeviceMonitor;
import com.zallevan.monitor.MonitorCallback;

public class PlayCommand extends BaseCommand {
    public PlayCommand(DeviceMonitor deviceMonitor, String param) {
        super(deviceMonitor, param);
    }

    @Override
    public void go() {
        // Any exception is caught and logged, including a malformed parameter or a missing "url".
        // In that case onLoadUrl is not called.
        try {
            MonitorCallback monitorCallback = getDeviceMonitor().getMonitorCallback();
            if (monitorCallback != null) {
                monitorCallback.onLoadUrl(getUrl());
            }
        } catch (Exception e) {
            LogUtil.print("解析播放链接失败："+ e.getMessage());
        }
    }

    /**
     * The URL sits inside the nested paramsInfo object, so both JSON parses in getParamInfo must
     * succeed first.
     */
    private String getUrl() throws Exception {
        return getParamInfo().getString("url");
    }

}
