/*
 * Carries the room's automatic power schedule as a wrapper around one nested PowerSettingTime.
 * PowerSettingTime pairs a power-off time and duration with a power-on time and duration, plus a
 * status flag. The classes only hold values through getters and setters; nothing here checks the
 * times or interprets status.
 */
package com.zallevan.meetinglib.db.dto;

/**
 * Automatic power off/on setting of the room (powerSettingTime of the board data).
 */
public class PowerOffOrOn {
    /**
     * Null until set, so callers must handle a schedule that is absent.
     */
    private PowerSettingTime powerSettingTime;

    public PowerSettingTime getPowerSettingTime() {
        return powerSettingTime;
    }

    public void setPowerSettingTime(PowerSettingTime powerSettingTime) {
        this.powerSettingTime = powerSettingTime;
    }

    public static class PowerSettingTime {
        /**
         * The int fields default to 0 when never set, so a missing status or duration reads as 0
         * rather than as absent.
         */
        private int status;
        /**
         * Kept as a string; no time format is parsed or checked here.
         */
        private String powerOffTime;
        private int powerOffDur;
        private String powerOnTime;
        private int powerOnDur;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPowerOffTime() {
            return powerOffTime;
        }

        public void setPowerOffTime(String powerOffTime) {
            this.powerOffTime = powerOffTime;
        }

        public int getPowerOffDur() {
            return powerOffDur;
        }

        public void setPowerOffDur(int powerOffDur) {
            this.powerOffDur = powerOffDur;
        }

        public String getPowerOnTime() {
            return powerOnTime;
        }

        public void setPowerOnTime(String powerOnTime) {
            this.powerOnTime = powerOnTime;
        }

        public int getPowerOnDur() {
            return powerOnDur;
        }

        public void setPowerOnDur(int powerOnDur) {
            this.powerOnDur = powerOnDur;
        }
    }
}
