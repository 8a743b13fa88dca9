/*
 * Reply whose data holds the broker credentials only in encrypted form. mqtt and metaSpaceMqtt
 * have to be decrypted before they can be read as MqttInfo.
 */
package com.zallevan.meetinglib.service.http.restful.result;

/**
 * MQTT credentials of the board; mqtt and metaSpaceMqtt are AES-encrypted MqttInfo JSON
 * (AesUtil.Decrypt1). type 1 = business broker only.
 */
public class MqttInfoResult extends BaseResult {
    private MqttData data;

    public MqttData getData() {
        return data;
    }

    public void setData(MqttData data) {
        this.data = data;
    }

    public static class MqttData {
        private String mqtt;
        /**
         * An int that defaults to 0. With type 1 only mqtt applies, so metaSpaceMqtt is decrypted
         * only for the other values.
         */
        private int type;
        private String metaSpaceMqtt;

        public String getMqtt() {
            return mqtt;
        }

        public void setMqtt(String mqtt) {
            this.mqtt = mqtt;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMetaSpaceMqtt() {
            return metaSpaceMqtt;
        }

        public void setMetaSpaceMqtt(String metaSpaceMqtt) {
            this.metaSpaceMqtt = metaSpaceMqtt;
        }
    }
}
