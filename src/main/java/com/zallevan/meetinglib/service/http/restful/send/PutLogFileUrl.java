/*
 * Request body reporting an uploaded log file: its URL and the reporting device's id, fixed by the
 * constructor.
 */
package com.zallevan.meetinglib.service.http.restful.send;

/**
 * Body reporting an uploaded log file.
 */
public class PutLogFileUrl {
    private String logFileUrl;
    private String deviceId;

    public PutLogFileUrl(String logFileUrl, String deviceId) {
        this.logFileUrl = logFileUrl;
        this.deviceId = deviceId;
    }
}
