/*
 * Pairs a captcha type with a client uid, both fixed at construction and exposed by no accessor.
 */
package com.zallevan.meetinglib.service.http.restful.send;

public class CaptchaData {
    private String captchaType;
    private String clientUid;

    public CaptchaData(String captchaType, String clientUid) {
        this.captchaType = captchaType;
        this.clientUid = clientUid;
    }
}
