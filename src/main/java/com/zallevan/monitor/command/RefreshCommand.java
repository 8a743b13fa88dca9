/*
 * Command that reads an "updateCommand" value from the nested paramsInfo and dispatches it to one
 * monitor callback action. The supported actions are web refresh, app restart, device reboot, log
 * upload and screen capture.
 */
package com.zallevan.monitor.command;

import com.zallevan.monitor.DeviceMonitor;
import com.zallevan.monitor.MonitorCallback;

import org.json.JSONException;

public class RefreshCommand extends BaseCommand {
    public RefreshCommand(DeviceMonitor deviceMonitor, String param) {
        super(deviceMonitor, param);
    }

    @Override
    public void go() {
        MonitorCallback monitorCallback = getDeviceMonitor().getMonitorCallback();
        // Every branch needs the callback, so nothing is parsed when it is absent.
        if (monitorCallback == null) {
            return;
        }
        try {
            // get(...).toString() accepts any JSON value type. A missing key or bad parameter
            // throws JSONException, which is only printed below.
            String command = getParamInfo().get("updateCommand").toString();
            // Unrecognised values fall through to default and do nothing.
            switch (command) {
                case "update":
                    monitorCallback.onRefreshWeb();
                    break;
                case "restartApp":
                    monitorCallback.onRestartApp();
                    break;
                case "restartDevice":
                    monitorCallback.reboot();
                    break;
                case "getLogs":
                    // Unlike GetLogCommand, this passes a callback, so the uploaded log's result
                    // string reaches upLogSuccess. Only success is forwarded.
                    getDeviceMonitor().uploadLog(new DeviceMonitor.UploadLogCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            monitorCallback.upLogSuccess(result);
                        }

                        @Override
                        public void onFail(String message) {

                        }
                    });
                    break;
                case "screenCapture":
                    monitorCallback.onCaptureScreen("screenshot");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
