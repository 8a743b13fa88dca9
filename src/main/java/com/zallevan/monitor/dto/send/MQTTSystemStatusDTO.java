/*
 * Outgoing system status holding a CPU usage rate as a float and maximum and free memory as
 * strings.
 */
package com.zallevan.monitor.dto.send;

public class MQTTSystemStatusDTO {
    /**
     * Stored as float, so integer input is widened on the way in.
     */
    private float cpuUsageRates;
    private String memoryMax;
    private String memoryFree;

    public MQTTSystemStatusDTO(float cpuUsageRates, String memoryMax, String memoryFree) {
        this.cpuUsageRates = cpuUsageRates;
        this.memoryMax = memoryMax;
        this.memoryFree = memoryFree;
    }

    public float getCpuUsageRates() {
        return cpuUsageRates;
    }

    /**
     * The int overload widens to float, so 42 is stored as 42.0f. It lets callers pass
     * whole-number rates without a cast.
     */
    public void setCpuUsageRates(int cpuUsageRates) {
        this.cpuUsageRates = cpuUsageRates;
    }

    /**
     * The float overload stores the value unchanged, with no range check.
     */
    public void setCpuUsageRates(float cpuUsageRates) {
        this.cpuUsageRates = cpuUsageRates;
    }

    public String getMemoryMax() {
        return memoryMax;
    }

    public void setMemoryMax(String memoryMax) {
        this.memoryMax = memoryMax;
    }

    public String getMemoryFree() {
        return memoryFree;
    }

    public void setMemoryFree(String memoryFree) {
        this.memoryFree = memoryFree;
    }
}
