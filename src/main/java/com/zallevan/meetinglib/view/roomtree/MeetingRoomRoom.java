/*
 * Serializable data for one meeting room: a path name, door numbers, a numeric resource id and a
 * nested record holding the room's email and its names in three language variants. The list
 * adapter matches resourceId against the selected room and reads the Cn and En names to label a
 * row.
 */
package com.zallevan.meetinglib.view.roomtree;

import java.io.Serializable;
import java.util.List;

public class MeetingRoomRoom implements Serializable {
    private static final long serialVersionUID = 1723970648412640176L;
    private String pathName;
    private List<String> doorNumbers;
    /**
     * An Integer that may be null; the adapter unboxes it when comparing with the selected room.
     */
    private Integer resourceId;

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public List<String> getDoorNumbers() {
        return doorNumbers;
    }

    public void setDoorNumbers(List<String> doorNumbers) {
        this.doorNumbers = doorNumbers;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    private ModelInstanceJson modelInstanceJson;

    public ModelInstanceJson getModelInstanceJson() {
        return modelInstanceJson;
    }

    public void setModelInstanceJson(ModelInstanceJson modelInstanceJson) {
        this.modelInstanceJson = modelInstanceJson;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * MeetingRoomRoom and serializing it also serializes that object; with no serialVersionUID of
     * its own, one is computed from the class.
     */
    public class ModelInstanceJson implements Serializable {
        private String roomEmail;
        private String resourceNameEn;
        private String resourceNameCn;
        private String resourceNameTw;

        public String getResourceNameEn() {
            return resourceNameEn;
        }

        public void setResourceNameEn(String resourceNameEn) {
            this.resourceNameEn = resourceNameEn;
        }

        public String getResourceNameCn() {
            return resourceNameCn;
        }

        public void setResourceNameCn(String resourceNameCn) {
            this.resourceNameCn = resourceNameCn;
        }

        public String getRoomEmail() {
            return roomEmail;
        }

        public void setRoomEmail(String roomEmail) {
            this.roomEmail = roomEmail;
        }

        public String getResourceNameTw() {
            return resourceNameTw;
        }

        public void setResourceNameTw(String resourceNameTw) {
            this.resourceNameTw = resourceNameTw;
        }
    }
}
