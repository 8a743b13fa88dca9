/*
 * Carries the configuration of an enterprise code in data: a server address and a key, plus the
 * tenant's id, type and name. tenantId and tenantType are primitive ints, so when they are never
 * set they read as 0, never null.
 */
package com.zallevan.meetinglib.service.http.restful.result;

/**
 * Server configuration of an enterprise code.
 */
public class GetBoardConfigResult extends BaseResult {
    private BoardConfig data;

    public BoardConfig getData() {
        return data;
    }

    public void setData(BoardConfig data) {
        this.data = data;
    }

    public static class BoardConfig {
        private String serverAddr;
        private String key;
        /**
         * An int here, while LoginResult keeps tenant_id as a String, so moving the id between the
         * two needs a parse or a conversion.
         */
        private int tenantId;
        private int tenantType;
        private String tenantName;

        public String getServerAddr() {
            return serverAddr;
        }

        public void setServerAddr(String serverAddr) {
            this.serverAddr = serverAddr;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getTenantId() {
            return tenantId;
        }

        public void setTenantId(int tenantId) {
            this.tenantId = tenantId;
        }

        public int getTenantType() {
            return tenantType;
        }

        public void setTenantType(int tenantType) {
            this.tenantType = tenantType;
        }

        public String getTenantName() {
            return tenantName;
        }

        public void setTenantName(String tenantName) {
            this.tenantName = tenantName;
        }
    }
}
