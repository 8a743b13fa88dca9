/*
 * Holds one row of the daily statistics table. The row has a call count, success and failure
 * counts, success and failure rates kept as text, the longest, shortest and average durations, and
 * a date string. EveryDayServiceInfoEntityDao binds these fields in order from id to date and
 * rebuilds rows through the full constructor. Every field is a boxed or String type, so a null
 * field stands for a NULL column.
 */
package com.zallevan.meetinglib.db.dto;

/**
 * Office 365 call statistics of one day (greenDAO entity of EveryDayServiceInfoEntityDao).
 */
public class EveryDayServiceInfoEntity {
    /**
     * Builds an empty entity for filling through setters; id stays null, so inserting it lets the
     * database assign the key.
     */
    public EveryDayServiceInfoEntity() {
    }

    /**
     * The DAO's readEntity calls this with columns 0 to 9 in order, so the parameter order must
     * match the table's column order.
     */
    public EveryDayServiceInfoEntity(Long id, Long count, Long successCount, Long failCount, String successRate, String failRate, Long maxUseTime, Long minUseTime, Long averageDuration, String date) {
        this.id = id;
        this.count = count;
        this.successCount = successCount;
        this.failCount = failCount;
        this.successRate = successRate;
        this.failRate = failRate;
        this.maxUseTime = maxUseTime;
        this.minUseTime = minUseTime;
        this.averageDuration = averageDuration;
        this.date = date;
    }

    /**
     * Leaves id null, so an insert gets a new row id, which the DAO then writes back through
     * setId.
     */
    public EveryDayServiceInfoEntity(Long count, Long successCount, Long failCount, String successRate, String failRate, Long maxUseTime, Long minUseTime, Long averageDuration, String date) {
        this.count = count;
        this.successCount = successCount;
        this.failCount = failCount;
        this.successRate = successRate;
        this.failRate = failRate;
        this.maxUseTime = maxUseTime;
        this.minUseTime = minUseTime;
        this.averageDuration = averageDuration;
        this.date = date;
    }

    /**
     * Stays null until the entity is inserted or read from a row.
     */
    private Long id;
    private Long count;
    private Long successCount;
    private Long failCount;
    /**
     * The rates are stored as text and are not derived from the counts anywhere in this class, so
     * they can disagree with the counts if set separately.
     */
    private String successRate;
    private String failRate;
    private Long maxUseTime;
    private Long minUseTime;
    private Long averageDuration;
    /**
     * Kept as free text; no date format is checked here.
     */
    private String date;

    public Long getId() {
        return id;
    }

    /**
     * Also called by the DAO after an insert to store the new row id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public Long getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(Long successCount) {
        this.successCount = successCount;
    }

    public Long getFailCount() {
        return failCount;
    }

    public void setFailCount(Long failCount) {
        this.failCount = failCount;
    }

    public String getSuccessRate() {
        return successRate;
    }

    public void setSuccessRate(String successRate) {
        this.successRate = successRate;
    }

    public String getFailRate() {
        return failRate;
    }

    public void setFailRate(String failRate) {
        this.failRate = failRate;
    }

    public Long getMaxUseTime() {
        return maxUseTime;
    }

    public void setMaxUseTime(Long maxUseTime) {
        this.maxUseTime = maxUseTime;
    }

    public Long getMinUseTime() {
        return minUseTime;
    }

    public void setMinUseTime(Long minUseTime) {
        this.minUseTime = minUseTime;
    }

    public Long getAverageDuration() {
        return averageDuration;
    }

    public void setAverageDuration(Long averageDuration) {
        this.averageDuration = averageDuration;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
