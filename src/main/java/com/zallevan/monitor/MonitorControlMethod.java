/*
 * Turns a remote-control JSON message into one of four command kinds and builds the matching
 * BaseCommand. createByMsg parses the message, picks the constant whose wire name equals the
 * "method" field, and stores the serialized "params" object and the DeviceMonitor on that
 * constant. getCommand then hands those stored values to the command's constructor. Enum constants
 * are shared, so getCommand sees the values from the latest createByMsg that chose the same
 * constant, and the two calls belong together.
 */
package com.zallevan.monitor;

import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.monitor.command.BaseCommand;
import com.zallevan.monitor.command.PlayCommand;
import com.zallevan.monitor.command.RefreshCommand;
import com.zallevan.monitor.command.TaskCommand;
import com.zallevan.monitor.command.UpgradeCommand;

import org.json.JSONObject;

/**
 * 远程命令集合
 */
public enum MonitorControlMethod {
    /**
     * 显示指定地址页面
     */
    Url("url"),
    Task("task"),
    UpdateCommand("updateCommand"),
    /**
     * 远程升级
     */
    remoteUpgrade("remoteUpgrade");

    /**
     * Wire name compared case-sensitively in fromMethod, e.g. "updateCommand" selects
     * UpdateCommand.
     */
    private String name;
    private String param;
    private DeviceMonitor deviceMonitor;

    MonitorControlMethod(String name) {
        this.name = name;
    }

    public static MonitorControlMethod createByMsg(DeviceMonitor deviceMonitor, String msgJson) {
        String params = "";
        try {
            LogUtil.print("msgJson:" + msgJson);
            // The "data" value is itself parsed as JSON, e.g.
            // {"data":"{\"method\":\"task\",\"params\":{}}"}; org.json getters throw on a missing
            // key or wrong type (a non-object "params" included), and every such failure is logged
            // and yields null.
            String dataJois = new JSONObject(msgJson).getString("data");
            JSONObject jsonObject = new JSONObject(dataJois);
            String method = jsonObject.getString("method");
            if (method == null) {
                return null;
            }
            JSONObject paramsJson = jsonObject.getJSONObject("params");
            if (paramsJson != null) {
                params = paramsJson.toString();
            }
            LogUtil.print("method:" + method + "|params:" + params);
            // An unknown method name gives null rather than an exception.
            MonitorControlMethod rs = fromMethod(method);
            if (rs == null) {
                return null;
            }
            rs.param = params;
            rs.deviceMonitor = deviceMonitor;
            return rs;
        } catch (Exception e) {
            LogUtil.print("消息解析失败：" + msgJson);
        }

        return null;
    }

    private static MonitorControlMethod fromMethod(String method) {
        MonitorControlMethod[] values = values();
        for (int i = 0; i < values.length; i++) {
            if (method.equals(values[i].name)) {
                return values[i];
            }
        }
        return null;
    }

    public BaseCommand getCommand() {
        LogUtil.print(this + "");
        // UpdateCommand builds a RefreshCommand; a constant without a case here returns null.
        switch (this) {
            case Url: {
                return new PlayCommand(deviceMonitor, param);
            }
            case Task: {
                return new TaskCommand(deviceMonitor, param);
            }
            case UpdateCommand: {
                return new RefreshCommand(deviceMonitor, param);
            }
            case remoteUpgrade: {
                return new UpgradeCommand(deviceMonitor, param);
            }
        }

        return null;
    }
}
