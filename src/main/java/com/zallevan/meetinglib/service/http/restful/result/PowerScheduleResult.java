/*
 * Reply whose data reuses the type PowerOffOrOn.PowerSettingTime from the db dto package, so the
 * same class describes both the server's schedule and the stored one.
 */
package com.zallevan.meetinglib.service.http.restful.result;

import com.zallevan.meetinglib.db.dto.PowerOffOrOn;

/**
 * Power on/off times of the room.
 */
public class PowerScheduleResult extends BaseResult {
    private PowerOffOrOn.PowerSettingTime data;

    public PowerOffOrOn.PowerSettingTime getData() {
        return data;
    }

    public void setData(PowerOffOrOn.PowerSettingTime data) {
        this.data = data;
    }
}
