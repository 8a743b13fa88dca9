package com.zallevan.meetinglib.service.http.restful.result;

/**
 * Reply of a licence-bound call; on error 101079 data carries the licence detail.
 */
public class AuthoResult extends BaseResult {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
