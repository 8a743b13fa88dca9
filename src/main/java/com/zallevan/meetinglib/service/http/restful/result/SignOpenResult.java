/*
 * Sign-in or door reply whose data.signAndOpen is an int. Compare it with 1 exactly, because it
 * reads as 0 when never set, and 0 does not mean the door opened.
 */
package com.zallevan.meetinglib.service.http.restful.result;

/**
 * Reply of sign-in / open door; signAndOpen 1 = the door was opened too.
 */
public class SignOpenResult extends BaseResult {
    private SignOpen data;

    public SignOpen getData() {
        return data;
    }

    public void setData(SignOpen data) {
        this.data = data;
    }

    public static class SignOpen {
        private int signAndOpen;

        public int getSignAndOpen() {
            return signAndOpen;
        }

        public void setSignAndOpen(int signAndOpen) {
            this.signAndOpen = signAndOpen;
        }
    }
}
