/*
 * Holds the captcha reply with its own repCode and repMsg, and does not extend BaseResult, so it
 * has none of the code and msg fields other replies use. repData carries the two puzzle images as
 * Base64 text together with a token and a secretKey.
 */
package com.zallevan.meetinglib.service.http.restful.result;

/**
 * Reply of the block-puzzle captcha (repCode "0000" = success).
 */
public class CaptchaResult {
    /**
     * A String, so a success check must compare the whole text, leading zeros included, rather
     * than a number.
     */
    private String repCode;
    private String repMsg;
    private RepData repData;

    public String getRepCode() {
        return repCode;
    }

    public void setRepCode(String repCode) {
        this.repCode = repCode;
    }

    public String getRepMsg() {
        return repMsg;
    }

    public void setRepMsg(String repMsg) {
        this.repMsg = repMsg;
    }

    public RepData getRepData() {
        return repData;
    }

    public void setRepData(RepData repData) {
        this.repData = repData;
    }

    public static class RepData {
        /**
         * Both images arrive as Base64 text and have to be decoded into bytes before they can be
         * turned into bitmaps.
         */
        private String originalImageBase64;
        private String jigsawImageBase64;
        private String token;
        private String secretKey;

        public String getOriginalImageBase64() {
            return originalImageBase64;
        }

        public void setOriginalImageBase64(String originalImageBase64) {
            this.originalImageBase64 = originalImageBase64;
        }

        public String getJigsawImageBase64() {
            return jigsawImageBase64;
        }

        public void setJigsawImageBase64(String jigsawImageBase64) {
            this.jigsawImageBase64 = jigsawImageBase64;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }
    }
}
