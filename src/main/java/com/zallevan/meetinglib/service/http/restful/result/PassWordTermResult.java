/*
 * Reply whose data is a list of alerts. An alert is picked out by its pushType string, and its
 * dataMap then gives pastDueTime. The list can hold several alerts or none, so a caller should
 * search it rather than read only the first element.
 */
package com.zallevan.meetinglib.service.http.restful.result;

import java.util.List;

/**
 * Alerts of the logged-in account (e.g. "update-pwd-alert" before the password expires).
 */
public class PassWordTermResult extends BaseResult {
    private List<Alert> data;

    public List<Alert> getData() {
        return data;
    }

    public void setData(List<Alert> data) {
        this.data = data;
    }

    public static class Alert {
        private String pushType;
        private DataMap dataMap;

        public String getPushType() {
            return pushType;
        }

        public void setPushType(String pushType) {
            this.pushType = pushType;
        }

        public DataMap getDataMap() {
            return dataMap;
        }

        public void setDataMap(DataMap dataMap) {
            this.dataMap = dataMap;
        }
    }

    public static class DataMap {
        /**
         * Text, so showing a countdown or comparing it with the current time needs parsing first.
         */
        private String pastDueTime;

        public String getPastDueTime() {
            return pastDueTime;
        }

        public void setPastDueTime(String pastDueTime) {
            this.pastDueTime = pastDueTime;
        }
    }
}
