package com.zallevan.meetinglib.service.http.restful.result;

public class TestResult extends BaseResult {


    /**
     * testResultData is private, so outside TestResult the value from getData can only be held as
     * Object. Its getCopyrightTw is reachable only from inside this class.
     */
    private testResultData data;

    private String traceId;

    public testResultData getData() {
        return data;
    }

    public void setData(testResultData data) {
        this.data = data;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        // data prints through testResultData.toString, or as null when unset.
        return "TestResult{" +
                "data=" + data +
                ", traceId='" + traceId + '\'' +
                '}';
    }

    private class testResultData {
        private String copyrightTw;

        public String getCopyrightTw() {
            return copyrightTw;
        }

        public void setCopyrightTw(String copyrightTw) {
            this.copyrightTw = copyrightTw;
        }

        @Override
        public String toString() {
            return "testResultData{" +
                    "copyrightTw='" + copyrightTw + '\'' +
                    '}';
        }
    }


}
