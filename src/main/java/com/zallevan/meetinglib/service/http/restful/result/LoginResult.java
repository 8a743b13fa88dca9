/*
 * Mirrors the token reply with snake_case field names that match the reply's keys, which is why
 * the getters carry underscores too. The same class is both a top-level reply and the data of
 * GetTokenByDeviceIdResult.
 */
package com.zallevan.meetinglib.service.http.restful.result;

/**
 * Token of a login: device, user (password, card, number, face) or QR code. flag is set
 * instead of a token when the account needs a second factor.
 */
public class LoginResult extends BaseResult {
    private String access_token;
    private String token_type;
    private String refresh_token;
    private String tenant_domain;
    /**
     * tenant_id and user_id are Strings here, while QrCodeResult, UserInfoResult and
     * GetBoardConfigResult hold ids as ints, so comparing them needs conversion.
     */
    private String tenant_id;
    private String user_id;
    private String username;
    /**
     * Read flag before the token fields: when it is set, access_token and refresh_token are not
     * the outcome of the login.
     */
    private String flag;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getTenant_domain() {
        return tenant_domain;
    }

    public void setTenant_domain(String tenant_domain) {
        this.tenant_domain = tenant_domain;
    }

    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
