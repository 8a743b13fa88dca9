package com.zallevan.monitor.service.http.bean.result;

/**
 * Common body of the monitor REST answers: code 0 means success, msg tells why otherwise.
 */
public class BaseResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "BaseResult{code=" + code + ", msg='" + msg + "'}";
    }
}
