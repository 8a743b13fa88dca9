/*
 * data is an Object, so the same field can hold the MeetingResultData list after a success or the
 * MsgCodeResult content of a 200999 error. Callers choose the conversion by code before reading
 * meetingInfo.meetingId.
 */
package com.zallevan.meetinglib.service.http.restful.result;

/**
 * Reply of a booking; data is the list of MeetingResultData.
 */
public class ScheduledMeetingResult extends BaseResult {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public static class MeetingResultData {
        private MeetingInfo meetingInfo;

        public MeetingInfo getMeetingInfo() {
            return meetingInfo;
        }

        public void setMeetingInfo(MeetingInfo meetingInfo) {
            this.meetingInfo = meetingInfo;
        }
    }

    public static class MeetingInfo {
        /**
         * An int, so it reads as 0 when the reply leaves it out.
         */
        private int meetingId;

        public int getMeetingId() {
            return meetingId;
        }

        public void setMeetingId(int meetingId) {
            this.meetingId = meetingId;
        }
    }
}
