/*
 * Holds one boolean payload, false until set, read through isData and printed by toString.
 */
package com.zallevan.meetinglib.service.http.restful.result;

public class TPMonitorStatusResult extends BaseResult {
    private boolean data;

    @Override
    public String toString() {
        return "TPMonitorStatusResult{" +
                "data=" + data +
                '}';
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
