/*
 * Holds a user id, a source and a username; the two ids are Integer, so unlike int fields they can
 * carry null.
 */
package com.zallevan.meetinglib.service.http.restful.send;

/**
 * 延长会议请求数据类
 */
public class ExtendMeetingData {
    private Integer userId;
    private Integer source;
    private String username;

    public ExtendMeetingData(Integer userId, Integer source, String username) {
        this.userId = userId;
        this.source = source;
        this.username = username;
    }
}
