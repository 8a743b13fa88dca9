/*
 * Plain serializable bean for one node of a room tree; zones nest through children, so a tree is
 * walked recursively from the top zone, with rooms listing that zone's own rooms.
 */
package com.zallevan.meetinglib.view.roomtree;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable zone of the meeting-room tree, as returned by the server: names, its path, the rooms
 * directly in it and its sub-zones.
 */
public class MeetingRoomZone implements Serializable {
    /**
     * A fixed ID keeps earlier serialized zones readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 3169875230751742301L;
    private String name;
    private String nameEn;
    private String pathName;
    private List<MeetingRoomRoom> rooms;
    /**
     * Null unless set; getters return and setters store the list itself, so changes made through
     * either side show in the zone.
     */
    private List<MeetingRoomZone> children;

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

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public List<MeetingRoomRoom> getRooms() {
        return rooms;
    }

    public void setRooms(List<MeetingRoomRoom> rooms) {
        this.rooms = rooms;
    }

    public List<MeetingRoomZone> getChildren() {
        return children;
    }

    public void setChildren(List<MeetingRoomZone> children) {
        this.children = children;
    }
}
