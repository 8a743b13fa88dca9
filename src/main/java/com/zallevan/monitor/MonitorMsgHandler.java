/*
 * Passes each raw message to MonitorControlMethod with the DeviceMonitor given at construction and
 * runs the resulting command's go(); unparsable or unknown messages are only logged.
 */
package com.zallevan.monitor;

import com.zallevan.baselibrary.util.LogUtil;

/**
 * 业务处理类
 */

public class MonitorMsgHandler {

    private DeviceMonitor deviceMonitor;

    public MonitorMsgHandler(DeviceMonitor deviceMonitor) {
        this.deviceMonitor = deviceMonitor;
    }


    public void handleMsg(String msgJson) {
        MonitorControlMethod method = MonitorControlMethod.createByMsg(deviceMonitor, msgJson);
        if (method != null) {
            method.getCommand().go();
        } else {
            LogUtil.print("无效消息");
        }
    }
}
