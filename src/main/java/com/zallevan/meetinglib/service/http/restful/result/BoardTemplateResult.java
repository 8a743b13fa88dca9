/*
 * Adds a board-information payload and a trace id to the inherited result fields; toString prints
 * those two but not the inherited ones.
 */
package com.zallevan.meetinglib.service.http.restful.result;

public class BoardTemplateResult extends BaseResult {
    /**
     * Its type is the BoardInfoVo nested in MeetingInfoResult.MeetingData, so a change there
     * reshapes this payload.
     */
    private MeetingInfoResult.MeetingData.BoardInfoVo data;
    private String traceId;

    @Override
    public String toString() {
        return "BoardTemplateResult{" +
                "data=" + data +
                ", traceId='" + traceId + '\'' +
                '}';
    }

    public MeetingInfoResult.MeetingData.BoardInfoVo getData() {
        return data;
    }

    public void setData(MeetingInfoResult.MeetingData.BoardInfoVo data) {
        this.data = data;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
