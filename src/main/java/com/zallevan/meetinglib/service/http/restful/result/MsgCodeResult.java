/*
 * Parsed from the data of a booking error rather than being a reply itself, so it has no code or
 * msg. Check tipType first: 1 marks a billing tip, and the other values mark the conflicts that
 * block the booking. The lists are plain references, so each can be null when the error content
 * leaves it out.
 */
package com.zallevan.meetinglib.service.http.restful.result;

import java.util.List;

/**
 * "data" of a 200999 booking error: billing tip (tipType 1) or the conflicts that stop the booking.
 */
public class MsgCodeResult {
    private int tipType;
    private String roomBillType;
    /**
     * One entry per cost line. The amounts are Strings, so they have to be parsed before any sum
     * is made.
     */
    private List<RoomServiceCost> roomServiceCost;
    private List<BillingRoom> billingRooms;
    private List<TipVo> tipVoList;
    /**
     * rooms, attendVoList and holidays are List<Object>, so each element has to be cast or
     * converted before its fields can be read.
     */
    private List<Object> rooms;
    private List<Object> attendVoList;
    private List<Object> holidays;

    public int getTipType() {
        return tipType;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    public String getRoomBillType() {
        return roomBillType;
    }

    public void setRoomBillType(String roomBillType) {
        this.roomBillType = roomBillType;
    }

    public List<RoomServiceCost> getRoomServiceCost() {
        return roomServiceCost;
    }

    public void setRoomServiceCost(List<RoomServiceCost> roomServiceCost) {
        this.roomServiceCost = roomServiceCost;
    }

    public List<BillingRoom> getBillingRooms() {
        return billingRooms;
    }

    public void setBillingRooms(List<BillingRoom> billingRooms) {
        this.billingRooms = billingRooms;
    }

    public List<TipVo> getTipVoList() {
        return tipVoList;
    }

    public void setTipVoList(List<TipVo> tipVoList) {
        this.tipVoList = tipVoList;
    }

    public List<Object> getRooms() {
        return rooms;
    }

    public void setRooms(List<Object> rooms) {
        this.rooms = rooms;
    }

    public List<Object> getAttendVoList() {
        return attendVoList;
    }

    public void setAttendVoList(List<Object> attendVoList) {
        this.attendVoList = attendVoList;
    }

    public List<Object> getHolidays() {
        return holidays;
    }

    public void setHolidays(List<Object> holidays) {
        this.holidays = holidays;
    }

    /**
     * Holds the room cost and the service cost as text. A total, such as 100 plus 20 giving 120,
     * needs both values parsed to numbers first, or the strings would be joined instead of added.
     */
    public static class RoomServiceCost {
        private String roomCost;
        private String svcCost;

        public String getRoomCost() {
            return roomCost;
        }

        public void setRoomCost(String roomCost) {
            this.roomCost = roomCost;
        }

        public String getSvcCost() {
            return svcCost;
        }

        public void setSvcCost(String svcCost) {
            this.svcCost = svcCost;
        }
    }

    /**
     * Gives a room name in three forms, name, nameEn and nameTw, so a caller picks the one that
     * fits the current language; pathName is a separate text next to them.
     */
    public static class BillingRoom {
        private String name;
        private String nameEn;
        private String nameTw;
        private String pathName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public String getNameTw() {
            return nameTw;
        }

        public void setNameTw(String nameTw) {
            this.nameTw = nameTw;
        }

        public String getPathName() {
            return pathName;
        }

        public void setPathName(String pathName) {
            this.pathName = pathName;
        }
    }

    /**
     * One conflicting entry: its name, its host, its start and end times, and an int type that
     * stays 0 when unset.
     */
    public static class TipVo {
        private String name;
        private String hostName;
        /**
         * The times are Strings, so sorting entries or checking them for overlap means parsing
         * them in the server's format first.
         */
        private String startTime;
        private String endTime;
        private int type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
