/*
 * Plain holder for three device readings, all set by the constructor and changeable later through
 * setters. Unlike the result classes beside it, it does not extend BaseResult.
 */
package com.zallevan.meetinglib.service.http.restful.result;

public class CapacityData {
    /**
     * 是否有人信号，true=有人，false=无人
     */
    private boolean someoneIn;
    /**
     * 红外开关状态
     */
    private int infraredSwitch;
    /**
     * 设备状态
     */
    private int status;

    /**
     * This is the only constructor, so every instance starts with all three values given
     * explicitly; no integer codes for the two int fields are defined here.
     */
    public CapacityData(boolean someoneIn, int infraredSwitch, int status) {
        this.someoneIn = someoneIn;
        this.infraredSwitch = infraredSwitch;
        this.status = status;
    }

    public boolean isSomeoneIn() {
        return someoneIn;
    }

    public void setSomeoneIn(boolean someoneIn) {
        this.someoneIn = someoneIn;
    }

    public int getInfraredSwitch() {
        return infraredSwitch;
    }

    public void setInfraredSwitch(int infraredSwitch) {
        this.infraredSwitch = infraredSwitch;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
