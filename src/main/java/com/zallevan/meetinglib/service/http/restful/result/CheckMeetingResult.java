/*
 * Wraps a meeting check outcome in the inherited result fields. The data object holds a meeting
 * id, a numeric result and a failure reason string.
 */
package com.zallevan.meetinglib.service.http.restful.result;

public class CheckMeetingResult extends BaseResult {
    private checkMeetingData data;

    public checkMeetingData getData() {
        return data;
    }

    public void setData(checkMeetingData data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so building one by hand needs an enclosing result, as in
     * result.new checkMeetingData(). Its int fields default to 0 and the reason string to null.
     */
    public class checkMeetingData {
        private int meetingId;
        private int result;
        private String syncFailReason;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getSyncFailReason() {
            return syncFailReason;
        }

        public void setSyncFailReason(String syncFailReason) {
            this.syncFailReason = syncFailReason;
        }

        public int getMeetingId() {
            return meetingId;
        }

        public void setMeetingId(int meetingId) {
            this.meetingId = meetingId;
        }
    }
}
