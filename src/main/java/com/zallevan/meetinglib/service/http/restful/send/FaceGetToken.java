package com.zallevan.meetinglib.service.http.restful.send;

/**
 * Body of the login by user name (face, PIN).
 */
public class FaceGetToken {
    private String userName;

    public FaceGetToken(String userName) {
        this.userName = userName;
    }
}
