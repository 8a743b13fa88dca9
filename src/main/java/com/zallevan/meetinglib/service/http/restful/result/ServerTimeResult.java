/*
 * Holds a single long payload beside the inherited result fields. The value is 0 until set, and
 * toString prints it.
 */
package com.zallevan.meetinglib.service.http.restful.result;

public class ServerTimeResult extends BaseResult {
    private long data;

    @Override
    public String toString() {
        return "ServerTimeResult{" +
                "data=" + data +
                '}';
    }

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }
}
