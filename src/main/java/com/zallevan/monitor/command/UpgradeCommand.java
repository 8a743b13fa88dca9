/*
 * Command that reads package URL, version code and package name from the parameter's nested
 * paramsInfo. It passes them to the monitor's install service to start an upgrade.
 */
package com.zallevan.monitor.command;

import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.monitor.DeviceMonitor;
import com.zallevan.monitor.service.install.UpgradeService;

import org.json.JSONObject;

public class UpgradeCommand extends BaseCommand {
    public UpgradeCommand(DeviceMonitor deviceMonitor, String param) {
        super(deviceMonitor, param);
    }

    @Override
    public void go() {
        try {
            // All three keys are required. If any is missing or "versionCode" is not an int, an
            // exception is thrown before the install service is fetched, and it is logged in the
            // catch below.
            JSONObject paramsInfo = getParamInfo();
            String packageUrl = paramsInfo.getString("packageUrl");
            int versionCode = paramsInfo.getInt("versionCode");
            String packageName = paramsInfo.getString("packageName");
            LogUtil.print("升级安装参数："+versionCode +"|"+packageName+"|"+packageUrl);
            UpgradeService installService = getDeviceMonitor().getInstallService();
            // With no install service the parsed values are only logged.
            if (installService != null) {
                installService.onUpgradeCommand(versionCode, packageName, packageUrl);
            }
        } catch (Exception e) {
            LogUtil.print("解析升级命令失败："+ e.getMessage());
        }
    }

}
