/*
 * Outgoing message carrying a single state string. Four static factories each build it with one
 * fixed state value, and the public constructor and setter allow any other string.
 */
package com.zallevan.monitor.dto.send;

public class MQTTExceptionDTO {
    private static final String STATUS_NORMAL = "normal";
    private static final String STATUS_H5_NO_HEARTBEAT = "h5_lost";
    private static final String STATUS_ERROR_MQTT_DISCONNECT = "mqtt_lost";
    private static final String STATUS_H5_MQTT_ERROR = "h5_mqtt_lost";

    /**
     * Holds whichever string was passed in; the constructor and setter do not check it against the
     * four constants.
     */
    private String meetingBoardState;

    /**
     * Each factory returns a new instance, so callers may mutate it with the setter without
     * affecting others.
     */
    public static MQTTExceptionDTO createNormal(){
        return new MQTTExceptionDTO(STATUS_NORMAL);
    }

    public static MQTTExceptionDTO createMqttError(){
        return new MQTTExceptionDTO(STATUS_ERROR_MQTT_DISCONNECT);
    }

    public static MQTTExceptionDTO createH5Error(){
        return new MQTTExceptionDTO(STATUS_H5_NO_HEARTBEAT);
    }

    public static MQTTExceptionDTO createAllError(){
        return new MQTTExceptionDTO(STATUS_H5_MQTT_ERROR);
    }

    /**
     * Accepts any string, including null, which toString renders as meetingBoardState='null'.
     */
    public MQTTExceptionDTO(String meetingBoardState) {
        this.meetingBoardState = meetingBoardState;
    }

    public String getMeetingBoardState() {
        return meetingBoardState;
    }

    public void setMeetingBoardState(String meetingBoardState) {
        this.meetingBoardState = meetingBoardState;
    }

    @Override
    public String toString() {
        return "MQTTExceptionDTO{" +
                "meetingBoardState='" + meetingBoardState + '\'' +
                '}';
    }
}
