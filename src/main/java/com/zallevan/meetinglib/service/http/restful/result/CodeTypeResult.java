/*
 * Carries two settings strings in a nested Data object beside the inherited result fields.
 */
package com.zallevan.meetinglib.service.http.restful.result;

import com.google.gson.annotations.SerializedName;

public class CodeTypeResult extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Gson reads the hyphenated JSON keys into these fields through SerializedName. Java names
     * cannot contain hyphens, so the annotation values must match the payload; the field names
     * need not.
     */
    public class Data {

        /**
         * 算法执行程度
         */
        @SerializedName("encrypt-strength")
        private String encryptStrength;
        /**
         * 验证码算法
         */
        @SerializedName("verification-code")
        private String verificationCode;

        public String getEncryptStrength() {
            return encryptStrength;
        }

        public void setEncryptStrength(String encryptStrength) {
            this.encryptStrength = encryptStrength;
        }

        public String getVerificationCode() {
            return verificationCode;
        }

        public void setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
        }
    }


}
