package com.zallevan.meetinglib.db.dto;

/**
 * App upgrade pushed over MQTT (code 4): apkType 2 = the hardware app, otherwise this app.
 */
public class AppUpgradInfo {
    private int version;
    private int apkType;
    private String downloadUrl;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getApkType() {
        return apkType;
    }

    public void setApkType(int apkType) {
        this.apkType = apkType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
