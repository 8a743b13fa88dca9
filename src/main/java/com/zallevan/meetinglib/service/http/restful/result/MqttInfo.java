/*
 * Holds the broker settings read from the decrypted mqtt or metaSpaceMqtt text of MqttInfoResult.
 * Every field is a String, ports included, so a port has to be parsed before it can be used as a
 * number; for example, the text "1883" must become the int 1883.
 */
package com.zallevan.meetinglib.service.http.restful.result;

/**
 * Decrypted MQTT connection settings.
 */
public class MqttInfo {
    private String host;
    /**
     * host/port and extHost/extPort form two separate address pairs; the caller decides which pair
     * to connect with.
     */
    private String port;
    private String extHost;
    private String extPort;
    private String webPort;
    private String userName;
    private String password;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getExtHost() {
        return extHost;
    }

    public void setExtHost(String extHost) {
        this.extHost = extHost;
    }

    public String getExtPort() {
        return extPort;
    }

    public void setExtPort(String extPort) {
        this.extPort = extPort;
    }

    public String getWebPort() {
        return webPort;
    }

    public void setWebPort(String webPort) {
        this.webPort = webPort;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
