/*
 * Carries one system module record together with a trace id. The record sits two levels deep: the
 * result holds Data, and Data holds SysModule. Readers go through getData().getSysModule() and
 * must check each level for null.
 */
package com.zallevan.meetinglib.service.http.restful.result;

public class MeetingConfigResult extends BaseResult {

    private Data data;

    /**
     * The trace id is kept apart from data, so it can be set and read even when data is null.
     */
    private String traceId;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * Data and SysModule are both non-static inner classes, so manual construction chains
     * enclosing instances, as in result.new Data() and then data.new SysModule().
     */
    public class Data {
        private SysModule sysModule;

        public SysModule getSysModule() {
            return sysModule;
        }

        public void setSysModule(SysModule sysModule) {
            this.sysModule = sysModule;
        }

        public class SysModule {
            private int moduleId;

            private int tenantId;

            private String moduleKey;

            /**
             * This is a primitive boolean, so an unset value reads as false and never as null.
             * moduleId and tenantId likewise default to 0.
             */
            private boolean valid;

            private String refMenuId;

            private String moduleDesc;

            /**
             * Kept as raw text. Nothing here parses it, so callers that need its contents must
             * read the string themselves and handle null.
             */
            private String moduleParams;

            public int getModuleId() {
                return moduleId;
            }

            public void setModuleId(int moduleId) {
                this.moduleId = moduleId;
            }

            public int getTenantId() {
                return tenantId;
            }

            public void setTenantId(int tenantId) {
                this.tenantId = tenantId;
            }

            public String getModuleKey() {
                return moduleKey;
            }

            public void setModuleKey(String moduleKey) {
                this.moduleKey = moduleKey;
            }

            public boolean isValid() {
                return valid;
            }

            public void setValid(boolean valid) {
                this.valid = valid;
            }

            public String getRefMenuId() {
                return refMenuId;
            }

            public void setRefMenuId(String refMenuId) {
                this.refMenuId = refMenuId;
            }

            public String getModuleDesc() {
                return moduleDesc;
            }

            public void setModuleDesc(String moduleDesc) {
                this.moduleDesc = moduleDesc;
            }

            public String getModuleParams() {
                return moduleParams;
            }

            public void setModuleParams(String moduleParams) {
                this.moduleParams = moduleParams;
            }
        }
    }

}
