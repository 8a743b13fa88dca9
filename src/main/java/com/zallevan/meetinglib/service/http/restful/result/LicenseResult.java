/*
 * Licence reply whose data holds expiryTime as a long, so values beyond the int range fit. The
 * field stays 0 when it is never set, so check for 0 before treating it as a real expiry.
 */
package com.zallevan.meetinglib.service.http.restful.result;

/**
 * Licence of the server.
 */
public class LicenseResult extends BaseResult {
    private License data;

    public License getData() {
        return data;
    }

    public void setData(License data) {
        this.data = data;
    }

    public static class License {
        private long expiryTime;

        public long getExpiryTime() {
            return expiryTime;
        }

        public void setExpiryTime(long expiryTime) {
            this.expiryTime = expiryTime;
        }
    }
}
