package com.zallevan.meetinglib.service.http.restful.result;

/**
 * Envelope of every meeting-server reply: code 0 is success, otherwise msg holds the error code
 * text (see ErrorMessage).
 */
public class BaseResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseResult{code=" + code + ", msg='" + msg + "'}";
    }
}
