/*
 * Holds the default server base URLs and the endpoint paths for the board's HTTP calls. Most paths
 * are joined at class-load time from a service prefix and a route, e.g. GET_LOGIN becomes
 * "/smt-meeting/board-info/token". GET_CHECKSERIDWD, GET_LOGOUT and GET_MONITOR_MQTT_INFO carry no
 * prefix and are complete paths as written.
 */
package com.zallevan.meetinglib.constants;

/**
 * 说明：网络请求的一些公共参数类
 */
public class AppSession {

    /**
     * The debug and production defaults use https, while the POC default uses plain http.
     */
    public final static String DEFAULT_DEBUG_SERVER_URL = "https://debug.example";
    public final static String DEFAULT_SERVER_URL = "https://prod.example";
    public final static String DEFAULT_POC_SERVER_URL = "http://poc.example";
    /**
     * A path suffix kept separate from the endpoint constants below and not joined into any of
     * them here.
     */
    public static final String SERVER_URL_PIX = "/displayboard/standard";


    /**
     * These service prefixes all begin with "/" and end without one, so joining prefix and route
     * gives exactly one slash between them.
     */
    public static final String sss_application = "/virsical-sss";
    public static final String manage_application = "/manage";
    public static final String meeting_application = "/smt-meeting";
    public static final String monitor_application = "/smt-monitor";
    public static final String web_application = "/web";

    public static final String GET_SERVER_TIME = meeting_application + "/board-info/getSysDate";
    public static final String UPLOAD_LOG_URL = meeting_application + "/board-info/uploadLogFile";

    public static final String UPLOAD_FILE_URL = sss_application + "/annex/upload";

    /**
     * Starts directly at "/iwork" with no service prefix, unlike the meeting endpoints.
     */
    public static final String GET_CHECKSERIDWD = "/iwork/login/checkUserIdPwd";
    public static final String GET_LOGOUT = "/iwork/login/logout";

    public static final String GET_LOGIN = meeting_application + "/board-info/token";
    public static final String GET_MONITOR_SERVER_URL = meeting_application + "/monitor/getMonitorServer";
    public static final String GET_MONITOR_ENABLE_STATUS = meeting_application + "/monitor/getMonitorConfig";
    public static final String GET_FACE_CONFIG = meeting_application + "/monitor/getFaceConfig";
    public static final String GET_MQTT_SERVER_URL = meeting_application + "/board-info/getPushMode";
    public static final String GET_BAIDU_FACE_CONFIG = meeting_application + "/board-info/getFaceRecogConfig";

    /**
     * A fixed path outside meeting_application, with no prefix.
     */
    public static final String GET_MONITOR_MQTT_INFO = "/smarthome/v3.0/api/tb/deviceCredentials";

    /**
     * Find, bind and unbind for monitor devices share the "/smt-meeting/monitor" prefix and differ
     * only in their last segment.
     */
    public static final String GET_DEVICE_BIND_STATUS_MS = meeting_application + "/monitor/findDevice";
    public static final String BIND_DEVICE_MEETING_ROOM_MS = meeting_application + "/monitor/bindDevice";
    public static final String DE_DEVICE_MEETING_ROOM_MS = meeting_application + "/monitor/unBindDevice";
    public static final String GET_POWER_SCHEDULE = meeting_application + "/board-energy-setting/get";
    public static final String GET_MEETING_ROOMS = meeting_application + "/room-info/findAllRooms";
}
