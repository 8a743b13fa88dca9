package com.zallevan.meetinglib.service.http.restful.result;

import com.zallevan.meetinglib.view.roomtree.MeetingRoomZone;

import java.util.List;

public class MeetingRoomsResult extends BaseResult {
    /**
     * Stays null until set. No empty list is put in its place.
     */
    private List<MeetingRoomZone> data;

    @Override
    public String toString() {
        return "MeetingRoomsResult{" +
                "data=" + data +
                '}';
    }

    public List<MeetingRoomZone> getData() {
        return data;
    }

    public void setData(List<MeetingRoomZone> data) {
        this.data = data;
    }
}
