package com.zallevan.meetinglib.service.http.restful.result;

/**
 * Whitelist token of the board, fetched by device id.
 */
public class GetTokenByDeviceIdResult extends BaseResult {
    private LoginResult data;

    public LoginResult getData() {
        return data;
    }

    public void setData(LoginResult data) {
        this.data = data;
    }
}
