/*
 * Carries the room's occupancy state as a CapacityData in data, next to the code and msg inherited
 * from BaseResult.
 */
package com.zallevan.meetinglib.service.http.restful.result;

/**
 * Occupancy (infrared) state of the room.
 */
public class CapacityDataResult extends BaseResult {
    private CapacityData data;

    public CapacityData getData() {
        return data;
    }

    public void setData(CapacityData data) {
        this.data = data;
    }
}
