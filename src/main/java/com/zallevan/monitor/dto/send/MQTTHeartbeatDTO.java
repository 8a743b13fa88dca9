/*
 * Outgoing heartbeat holding CPU, available RAM and available ROM as strings, settable through the
 * constructor or setters.
 */
package com.zallevan.monitor.dto.send;

public class MQTTHeartbeatDTO {
    private String CPU;
    private String availableRAM;
    private String availableROM;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public MQTTHeartbeatDTO() {
    }

    /**
     * Values are stored as given, with no unit or format check.
     */
    public MQTTHeartbeatDTO(String CPU, String availableRAM, String availableROM) {
        this.CPU = CPU;
        this.availableRAM = availableRAM;
        this.availableROM = availableROM;
    }

    public String getCPU() {
        return CPU;
    }

    public void setCPU(String CPU) {
        this.CPU = CPU;
    }

    public String getAvailableRAM() {
        return availableRAM;
    }

    public void setAvailableRAM(String availableRAM) {
        this.availableRAM = availableRAM;
    }

    public String getAvailableROM() {
        return availableROM;
    }

    public void setAvailableROM(String availableROM) {
        this.availableROM = availableROM;
    }
}
