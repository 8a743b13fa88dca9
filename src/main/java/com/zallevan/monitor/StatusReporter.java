/*
 * Publishes device status over MQTT through the DeviceMonitor's MQTT manager: connection info,
 * device attributes, a time request, screenshot URLs and log URLs. Most payloads are JSON keyed by
 * DeviceMonitor.currentDeviceId, and relative paths are made absolute with the host URL from
 * MonitorSettings. The on* callbacks record whether the web side and MQTT are up, and
 * buildHeartbeatDTO maps those two flags to one of four exception DTOs.
 */
package com.zallevan.monitor;

import android.content.Context;

import com.zallevan.baselibrary.util.JSONUtils;
import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.baselibrary.util.StringUtil;
import com.zallevan.monitor.dto.send.MQTTExceptionDTO;
import com.zallevan.monitor.dto.send.MQTTMqttInfoDTO;
import com.zallevan.monitor.util.PreferencesUtils;
import com.zallevan.monitor.util.SystemUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusReporter {
    /**
     * Both flags start true, so before any callback buildHeartbeatDTO yields the normal DTO.
     */
    private boolean isWebNormal = true;

    private boolean isMQTTNormal = true;

    private final Context context;

    public static final String DEVICE_INFO_PRODUCT = "Virsical";

    private DeviceMonitor deviceMonitor;

    public StatusReporter(Context context, DeviceMonitor deviceMonitor) {
        this.context = context;
        this.deviceMonitor = deviceMonitor;
    }

    public void onMQTTLost() {
        isMQTTNormal = false;
        postExceptionMsg();
    }

    public void onMQTTConnected() {
        isMQTTNormal = true;
        postExceptionMsg();
    }

    public void onWebLost() {
        isWebNormal = false;
        postExceptionMsg();
    }

    public void onWebConnected() {
        isWebNormal = true;
        postExceptionMsg();
    }

    public void sendMqttInfo(String ip) {
        LogUtil.print("连接成功，发送mqtt信息");
        pushMqtt(buildMqttInfoMsg(ip), MqttConfig.MQTT_CONNECT_TOPIC);
    }

    /**
     * The message is built twice, once to publish and once for the log, so SystemUtil is queried
     * twice.
     */
    public void sendDeviceInfo(String version, String hardWareVersion, String androidVersion, String iPAddress, String supplier, String tenantId) {
        pushMqtt(buildDeviceInfoMsg(version, hardWareVersion, androidVersion, iPAddress, supplier, tenantId), MqttConfig.MQTT_DEVICE_INFO_TOPIC);
        LogUtil.print("发送mqtt设备信息(增加了tenantId)"+buildDeviceInfoMsg(version, hardWareVersion, androidVersion, iPAddress, supplier, tenantId));

    }

    private String buildDeviceInfoMsg(String softwareVersion,
                                      String hardwareVersion,
                                      String androidVersion,
                                      String ip,
                                      String supplier,
                                      String tenantId) {
        String s = "";
        try {
            // RAM is parsed from the first string element and divided by 1024 in integer math,
            // e.g. "2048000" gives "2000"; ROM is divided by 1024 twice, e.g. 3221225472 gives
            // "3072". A non-numeric RAM string throws NumberFormatException, which the
            // JSONException catch does not handle.
            int totalRam = Integer.valueOf(SystemUtil.getTotalMemory()[0]);
            String wholeRAM = String.valueOf(totalRam / 1024);
            long totalRom = SystemUtil.getRomMemroy()[0];
            String wholeROM = String.valueOf(totalRom / 1024 / 1024);
            JSONObject jsonObject = new JSONObject();
            JSONObject obj = new JSONObject();
            obj.put("softwareVersion", softwareVersion);
            obj.put("hardwareVersion", hardwareVersion);
            obj.put("androidVersion",androidVersion);
            MonitorSettings monitorSettings = deviceMonitor.getMonitorSettings();
            // When isNotBlank rejects the configured product, DEVICE_INFO_PRODUCT is sent instead.
            if (StringUtil.isNotBlank(monitorSettings.getProduct())) {
                obj.put("product", monitorSettings.getProduct());
            } else {
                obj.put("product", DEVICE_INFO_PRODUCT);
            }
            obj.put("ip", ip);
            obj.put("supplier", supplier);
            obj.put("wholeRAM", wholeRAM);
            obj.put("wholeROM", wholeROM);
            obj.put("tenantId",tenantId);

            // Payload shape is {"<deviceId>":{...}}; on JSONException the method returns "" and
            // that empty string is still published.
            jsonObject.put(DeviceMonitor.currentDeviceId, obj);
            s = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }


    public void sendGetTime() {
        LogUtil.print("发送mqtt  获取时间");
        pushMqtt("{\"method\":\"getTime\",\"params\":{}}", PreferencesUtils.getString(context, MqttConfig.RPC_REQ_TOPIC_ME));
    }

    private void pushMqtt(String s, String topic) {
        // With no MQTT manager the message is dropped without logging, so calls made before the
        // manager exists have no effect.
        if (deviceMonitor.getMqttManager() != null) {
            LogUtil.print("发送mqtt信息, topic: " + topic + ",msg: " + s);
            deviceMonitor.getMqttManager().publish(s, topic, 2, false);
        }
    }

    private void postExceptionMsg() {
    }

    /**
     * Both flags true gives createNormal, only MQTT down gives createMqttError, only web down
     * gives createH5Error, both down gives createAllError.
     */
    private String buildHeartbeatDTO() {
        MQTTExceptionDTO mqttExDto = null;
        if (isWebNormal) {
            if (isMQTTNormal)
                mqttExDto = MQTTExceptionDTO.createNormal();
            else
                mqttExDto = MQTTExceptionDTO.createMqttError();
        } else {
            if (isMQTTNormal)
                mqttExDto = MQTTExceptionDTO.createH5Error();
            else
                mqttExDto = MQTTExceptionDTO.createAllError();
        }

        String msg = JSONUtils.toJsonString(mqttExDto);
        LogUtil.print("生成Exception数据:" + msg);
        return msg;
    }

    private String buildMqttInfoMsg(String ip) {
        return JSONUtils.toJsonString(new MQTTMqttInfoDTO(DeviceMonitor.currentDeviceId, ip));
    }

    void sendScreenCap(String imgUrl, int temperature) {
        // A null imgUrl throws here; a path starting with "/" gets the host URL prefixed, any
        // other value is sent as given.
        if (imgUrl.startsWith("/")) {
            imgUrl = buildUrl(imgUrl);
        }
        try {
            JSONObject result = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("imageUrl", imgUrl);
            // The temperature argument is sent under the key "id", giving
            // {"<deviceId>":[{"imageUrl":...,"id":...}]}.
            obj.put("id", temperature);
            array.put(obj);
            result.put(DeviceMonitor.currentDeviceId, array);
            pushMqtt(result.toString(), MqttConfig.MQTT_SEND_BITMAP_TOPIC);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String buildUrl(String imgUrl) {
        return deviceMonitor.getMonitorSettings().getHostUrl() + imgUrl;
    }

    void sendLogUrl(String logUrl) {
        // Same path rule as sendScreenCap; the result goes to the meeting telemetry topic as
        // {"<deviceId>":[{"logUrl":...}]}.
        if (logUrl.startsWith("/")) {
            logUrl = buildUrl(logUrl);
        }
        try {
            JSONObject result = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("logUrl", logUrl);
            array.put(obj);
            result.put(DeviceMonitor.currentDeviceId, array);
            pushMqtt(result.toString(), MqttConfig.MQTT_SEND_LOGO_TOPIC);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
