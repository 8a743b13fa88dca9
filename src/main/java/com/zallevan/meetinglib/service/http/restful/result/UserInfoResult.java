/*
 * Nests the user two levels deep: data.sysUser holds the id, the name in two forms and a token.
 * Each level is a plain reference, so a reader checks both data and sysUser before use.
 */
package com.zallevan.meetinglib.service.http.restful.result;

/**
 * Logged-in user.
 */
public class UserInfoResult extends BaseResult {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    public static class UserInfo {
        private SysUser sysUser;

        public SysUser getSysUser() {
            return sysUser;
        }

        public void setSysUser(SysUser sysUser) {
            this.sysUser = sysUser;
        }
    }

    public static class SysUser {
        /**
         * An int, while LoginResult keeps user_id as a String, so matching the two needs a
         * conversion.
         */
        private int userId;
        private String realName;
        /**
         * Sits beside realName, so a display can choose the name by language and fall back to the
         * other form.
         */
        private String realNameEn;
        private String token;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getRealNameEn() {
            return realNameEn;
        }

        public void setRealNameEn(String realNameEn) {
            this.realNameEn = realNameEn;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
