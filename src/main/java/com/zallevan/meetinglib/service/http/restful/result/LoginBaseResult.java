/*
 * Presets the inherited code to 0 in its constructor and adds nothing else.
 */
package com.zallevan.meetinglib.service.http.restful.result;

public class LoginBaseResult extends BaseResult {
    public LoginBaseResult() {
        setCode(0);
    }
}
