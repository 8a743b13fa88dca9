/*
 * String constants for the MQTT layer. The first group are topic paths, four of which
 * StatusReporter publishes to: connect, attributes, meeting telemetry and screenshot. The rest are
 * key names, several of them preference keys whose stored values hold topics, hosts, ports and
 * credentials.
 */
package com.zallevan.monitor;

/**
 * 存放MQTT配置里的字符常量
 */

public class MqttConfig {
    public static final String MQTT_CONNECT_TOPIC="v1/gateway/connect";

    public static final String MQTT_TELEMETRY_DATA_TOPIC="v1/gateway/telemetry";

    public static final String MQTT_DEVICE_INFO_TOPIC="v1/gateway/attributes";

    public static final String MQTT_SEND_LOGO_TOPIC = "v1/gateway/telemetry/meeting";

    public static final String MQTT_SEND_BITMAP_TOPIC = "v1/gateway/telemetry/meeting/screenshot";

    public static final String MQTT_SUBSCRIBE_TOPIC = "v1/gateway/rpc";



    /**
     * From here on the values are key names such as "mqttHost", not topic paths or host values.
     */
    public static final String MQTT_HOST="mqttHost";

    public static final String PREF_STRING_WHITE_SCREEN ="whitescreen";
    public static final String PREF_STRING_SCREENSHOT ="screenshot";

    public static final String TELEMETRY_TOPIC_ME = "telemetryTopicMe";

    public static  final String ATTRIBUTES_TOPIC_ME = "attributesTopicMe";

    public static final String MQTT_PORT="mqttPORT";

    public static final String MQTT_EX_HOST="mqttExHost";

    public static final String MQTT_EX_PORT="mqttExPORT";

    public static final String MQTT_USER_NAME="mqttUserName";

    public static final String MQTT_TOKEN="mqttToken";

    /**
     * Preference key, not a topic: StatusReporter.sendGetTime reads the string stored under this
     * key with PreferencesUtils.getString and publishes to that topic.
     */
    public static final String RPC_REQ_TOPIC_ME="rpcReqTopicMe";

    public static final String RPC_TOPIC_ME="rpcTopicMe";

    public static final String MQTT_PASSWORD="mqttPassword";

    public  static final String MQTT_TELEMETRY_DATA_TOPIC_NEW = "edge/virsical/device";

    public  static  final String MQTT_WEB_PORT="mqttWebPort";

    public static final String TB_MQTT_IP="tbMqttIp";

    public static final String TB_MQTT_PORT="tbMqttPort";

}
