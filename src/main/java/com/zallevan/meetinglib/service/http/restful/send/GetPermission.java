package com.zallevan.meetinglib.service.http.restful.send;

/**
 * Body of the permission check of a user for an action on a meeting.
 */
public class GetPermission {
    private int type;
    private int roomId;
    private int meetingId;
    private int tenantId;
    private int userId;

    public GetPermission(int type, int roomId, int meetingId, int tenantId, int userId) {
        this.type = type;
        this.roomId = roomId;
        this.meetingId = meetingId;
        this.tenantId = tenantId;
        this.userId = userId;
    }
}
