/*
 * QR-code login result that stands apart from BaseResult. It repeats code and msg itself, next to
 * the login fields: type, token, userId and tenantId as ints, and a uniqueId string.
 */
package com.zallevan.meetinglib.service.http.restful.result;

/**
 * QR-code login pushed over MQTT (code 12); msg carries the error text when code != 0.
 */
public class QrCodeResult {
    /**
     * Check code before anything else: when it is not 0, msg is the text to show and the login
     * fields are not the result.
     */
    private int code;
    private String type;
    private String token;
    /**
     * userId and tenantId are ints here, unlike the String ids of LoginResult, so passing them
     * between the two needs conversion.
     */
    private int userId;
    private int tenantId;
    private String uniqueId;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
