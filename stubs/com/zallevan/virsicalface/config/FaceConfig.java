/*
 * Stand-in for the vendor's face-recognition SDK (not served): the client's settings — face
 * server, user group, offline mode and enterprise id.
 */
package com.zallevan.virsicalface.config;

public class FaceConfig {
    private String waferFaceServerUrl;
    private String groupName;
    private boolean offline;
    private String entId;

    public String getWaferFaceServerUrl() {
        return waferFaceServerUrl;
    }

    public void setWaferFaceServerUrl(String waferFaceServerUrl) {
        this.waferFaceServerUrl = waferFaceServerUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }
}
