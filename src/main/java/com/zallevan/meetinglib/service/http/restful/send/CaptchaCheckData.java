/*
 * Bundles three captcha-check strings that are set once by the constructor; with no accessors,
 * they can be read only through reflection.
 */
package com.zallevan.meetinglib.service.http.restful.send;

public class CaptchaCheckData {
    private String captchaType;
    private String pointJson;
    private String token;

    public CaptchaCheckData(String captchaType, String pointJson, String token) {
        this.captchaType = captchaType;
        this.pointJson = pointJson;
        this.token = token;
    }
}
