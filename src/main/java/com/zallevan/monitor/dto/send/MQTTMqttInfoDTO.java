package com.zallevan.monitor.dto.send;

/**
 * MQTT connect report: which device connected from which IP.
 */
public class MQTTMqttInfoDTO {
    private String deviceId;
    private String ip;

    public MQTTMqttInfoDTO(String deviceId, String ip) {
        this.deviceId = deviceId;
        this.ip = ip;
    }
}
