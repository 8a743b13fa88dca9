/*
 * Response of the PIN-code user lookup: the BaseResult fields plus a data object, a nested User
 * that holds only the found username.
 */
package com.zallevan.meetinglib.service.http.restful.result;

/**
 * User found by PIN code.
 */
public class UserResult extends BaseResult {
    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }

    public static class User {
        private String username;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
