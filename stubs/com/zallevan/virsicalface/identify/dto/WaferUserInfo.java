/*
 * Stand-in for the vendor's face-recognition SDK (not served): a known user's record, written out
 * as JSON ({"userId", "userType", "name"}) by toString().
 */
package com.zallevan.virsicalface.identify.dto;

import org.json.JSONException;
import org.json.JSONObject;

public class WaferUserInfo {
    private final String userId;
    private final String userType;
    private final String name;

    public WaferUserInfo(String userId, String userType, String name) {
        this.userId = userId;
        this.userType = userType;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("userId", userId).put("userType", userType).put("name", name).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
