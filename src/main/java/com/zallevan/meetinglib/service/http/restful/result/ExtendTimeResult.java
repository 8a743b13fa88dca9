package com.zallevan.meetinglib.service.http.restful.result;

/**
 * Latest end time the meeting may be extended to.
 */
public class ExtendTimeResult extends BaseResult {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
