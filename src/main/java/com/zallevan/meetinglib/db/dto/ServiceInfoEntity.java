/*
 * Holds one logged call as plain fields: creation, start and end times, time used, a success flag,
 * a failure reason, and the call method. The boxed fields can be null, while callMethod is a
 * primitive int that reads 0 when never set.
 */
package com.zallevan.meetinglib.db.dto;

/**
 * One Office 365 call: when it ran, how long it took, whether it succeeded and why not (greenDAO
 * entity of ServiceInfoEntityDao).
 */
public class ServiceInfoEntity {
    /**
     * Leaves every field unset, so id and the boxed values are null and callMethod is 0.
     */
    public ServiceInfoEntity() {
    }

    /**
     * Sets every field, including id, in declaration order.
     */
    public ServiceInfoEntity(Long id, Long createTime, Long startTime, Long endTime, Long useTime, Boolean isSuccess, String failureReason, int callMethod) {
        this.id = id;
        this.createTime = createTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.useTime = useTime;
        this.isSuccess = isSuccess;
        this.failureReason = failureReason;
        this.callMethod = callMethod;
    }

    private Long id;
    private Long createTime;
    private Long startTime;
    private Long endTime;
    /**
     * Stored on its own; nothing here derives it from startTime and endTime.
     */
    private Long useTime;
    private Boolean isSuccess;
    private String failureReason;
    private int callMethod;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getUseTime() {
        return useTime;
    }

    public void setUseTime(Long useTime) {
        this.useTime = useTime;
    }

    /**
     * The result is boxed and can be null, and unboxing a null into a boolean throws
     * NullPointerException.
     */
    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }

    public int getCallMethod() {
        return callMethod;
    }

    public void setCallMethod(int callMethod) {
        this.callMethod = callMethod;
    }
}
