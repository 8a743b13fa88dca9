/*
 * Checks how MonitorControlMethod.createByMsg turns a monitor RPC message into a command, and how
 * DeviceMonitor's message handler forwards it. One test routes restartDevice through a callback
 * that records its calls; the other checks the parameters of a remoteUpgrade command and that
 * malformed messages give null.
 */
package com.zallevan.monitor.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zallevan.monitor.DeviceMonitor;
import com.zallevan.monitor.MonitorCallback;
import com.zallevan.monitor.MonitorControlMethod;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorControlMethodTest {

    /** An RPC message as the monitor broker sends it: "data" is JSON text with method and params. */
    private static String rpc(String method, JSONObject paramsInfo) throws Exception {
        JSONObject data = new JSONObject().put("method", method)
                .put("params", new JSONObject().put("paramsInfo", paramsInfo));
        // "data" is stored as JSON text, so readers must parse it a second time.
        return new JSONObject().put("data", data.toString()).toString();
    }

    @Test
    public void restartDeviceMessageRebootsThroughCallback() throws Exception {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records the name of every MonitorCallback method called on it, so the
        // test can check which ones ran.
        MonitorCallback callback = (MonitorCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MonitorCallback.class}, (proxy, m, args) -> {
                    calls.add(m.getName());
                    return null;
                });
        DeviceMonitor monitor = DeviceMonitor.getInstance(RuntimeEnvironment.getApplication());
        // No broker runs in this test, so the monitor's meta MQTT connection is switched off.
        monitor.getMonitorSettings().setConnectMetaMqtt(false);
        monitor.registerMonitorCallback(callback, null);

        String msg = rpc("updateCommand", new JSONObject().put("updateCommand", "restartDevice"));
        // restartDevice is expected to map to a RefreshCommand, which is checked by its class.
        assertTrue(MonitorControlMethod.createByMsg(monitor, msg).getCommand() instanceof RefreshCommand);
        monitor.getMonitorMsgHandler().handleMsg(msg);
        // Exactly one callback call, reboot, and no others.
        assertEquals(List.of("reboot"), calls);
    }

    @Test
    public void remoteUpgradeCarriesItsFieldsAndBadMessagesGiveNull() throws Exception {
        String msg = rpc("remoteUpgrade", new JSONObject().put("packageUrl", "http://127.0.0.1/a.apk")
                .put("versionCode", 7).put("packageName", "com.zallevan.meeting"));
        // A null monitor is enough for createByMsg to parse the message.
        BaseCommand command = MonitorControlMethod.createByMsg(null, msg).getCommand();
        assertTrue(command instanceof UpgradeCommand);
        JSONObject info = command.getParamInfo();
        assertEquals("http://127.0.0.1/a.apk", info.getString("packageUrl"));
        assertEquals(7, info.getInt("versionCode"));
        assertEquals("com.zallevan.meeting", info.getString("packageName"));

        // method names match case-sensitively; a message without params is rejected
        assertNull(MonitorControlMethod.createByMsg(null, rpc("UpdateCommand", new JSONObject())));
        // Here "data" has a method but no params.
        assertNull(MonitorControlMethod.createByMsg(null,
                new JSONObject().put("data", "{\"method\":\"task\"}").toString()));
    }
}
