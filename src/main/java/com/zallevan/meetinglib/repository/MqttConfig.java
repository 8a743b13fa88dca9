/*
 * Collects string constants for MQTT configuration of two kinds: camelCase names for host, port,
 * credential, topic and display settings, and slash-separated topic paths. Separate META_SPACE_,
 * EX and TB_ groups sit beside the plain MQTT_ names. Since Java compares these strings by exact
 * text, a change to any value changes what any lookup or topic match sees.
 */
package com.zallevan.meetinglib.repository;

public class MqttConfig {
    public static final String MQTT_HOST = "mqttHost";
    /**
     * The value spells PORT in capitals, unlike the web port names, and the EX port names do the
     * same.
     */
    public static final String MQTT_PORT = "mqttPORT";
    public static final String META_SPACE_MQTT_WEB_PORT = "metaSpaceMqttWebPort";
    public static final String MQTT_WEB_PORT = "mqttWebPort";
    public static final String MQTT_USER_NAME = "mqttUserName";
    public static final String MQTT_PASSWORD = "mqttPassword";
    public static final String MQTT_TOKEN = "mqttToken";
    public static final String META_SPACE_MQTT_EX_HOST = "metaSpaceMqttExHost";
    public static final String META_SPACE_MQTT_HOST = "metaSpaceMqttHost";
    public static final String META_SPACE_MQTT_EX_PORT = "metaSpaceMqttExPORT";
    public static final String META_SPACE_MQTT_PORT = "metaSpaceMqttPORT";
    public static final String META_SPACE_MQTT_USER_NAME = "metaSpaceMqttUserName";
    public static final String META_SPACE_MQTT_PASSWORD = "metaSpaceMqttPassword";
    public static final String RPC_REQ_TOPIC_ME = "rpcReqTopicMe";
    public static final String RPC_TOPIC_ME = "rpcTopicMe";
    public static final String ATTRIBUTES_TOPIC_ME = "attributesTopicMe";
    public static final String TELEMETRY_TOPIC_ME = "telemetryTopicMe";
    /**
     * These two values are lowercase single words without the camelCase used by the other names.
     */
    public static final String PREF_STRING_SCREENSHOT = "screenshot";
    public static final String PREF_STRING_WHITE_SCREEN = "whitescreen";
    public static final String MQTT_CONNECT_TYPE = "mqttConnectType";
    public static final String MQTT_EX_HOST = "mqttExHost";
    public static final String MQTT_EX_PORT = "mqttExPORT";
    /**
     * From here on the values are literal topic paths rather than camelCase names.
     */
    public static final String MQTT_CONNECT_TOPIC = "v1/gateway/connect";
    public static final String MQTT_SUBSCRIBE_TOPIC = "v1/gateway/rpc";
    public static final String MQTT_NEW_HEART_TOPIC = "edge/virsical/device";
    public static final String MQTT_DEVICE_INFO_TOPIC = "v1/gateway/attributes";
    public static final String MQTT_TELEMETRY_DATA_TOPIC = "v1/gateway/telemetry";
    public static final String MQTT_SEND_LOGO_TOPIC = "v1/gateway/telemetry/meeting";

    /**
     * Extends the meeting telemetry path by one level, which itself extends v1/gateway/telemetry.
     */
    public static final String MQTT_SEND_BITMAP_TOPIC = "v1/gateway/telemetry/meeting/screenshot";

    /**
     * Uses yet another casing, Ip and Port, apart from the MQTT_ and META_SPACE_ groups.
     */
    public static final String TB_MQTT_IP = "tbMqttIp";
    public static final String TB_MQTT_PORT = "tbMqttPort";
}
