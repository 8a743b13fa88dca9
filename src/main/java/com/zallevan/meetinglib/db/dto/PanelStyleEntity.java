/*
 * Holds the panel's look settings (font and theme colours, background, logos, status colours and a
 * play URL and type) as a mutable bean with getters and setters. It implements Parcelable, so
 * instances can travel in an Android Parcel. writeToParcel writes the parcelled fields in a fixed
 * order, and the Parcel constructor reads them back in exactly that order, with a one-byte flag in
 * front of the nullable id. Android rebuilds instances through the static CREATOR, which calls
 * that constructor. Adding or reordering a parcelled field requires matching edits on both sides.
 */
package com.zallevan.meetinglib.db.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class PanelStyleEntity implements Parcelable {


    private String fontColor;
    private int status;
    private PowerOffOrOn.PowerSettingTime powerSettingTime;
    private Long id;
    private int primaryColor;
    private int secondColor;
    private int readerEnable;
    private int bgType;
    private String bgUrl;
    private String logoUrl;
    private String logoUrlEn;
    /**
     * Both logo resource fields start at -1 rather than 0 on an instance made with the no-arg
     * constructor. The Parcel constructor overwrites them with whatever value was written.
     */
    private int logoRes = -1;
    private int logoResEn = -1;
    private String statusIdleColor;
    private String statusUsingColor;
    private String statusSignColor;
    private String playUrl;
    private int playType;

    /**
     * Android's Parcelable contract looks up this static field to recreate instances.
     * createFromParcel hands the parcel to the protected constructor.
     */
    public static final Creator<PanelStyleEntity> CREATOR = new Creator<PanelStyleEntity>() {
        @Override
        public PanelStyleEntity createFromParcel(Parcel in) {
            return new PanelStyleEntity(in);
        }

        @Override
        public PanelStyleEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new PanelStyleEntity[size];
        }
    };

    public PanelStyleEntity() {
    }

    /**
     * Reads values in the same sequence writeToParcel writes them. Parcel values are not labelled,
     * so a single mismatch shifts every later field.
     */
    protected PanelStyleEntity(Parcel in) {
        fontColor = in.readString();
        status = in.readInt();
        // A flag byte of 0 means the id was null and no long follows. Any other value means the
        // next item is the id, so for a null id the next value read is primaryColor.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        primaryColor = in.readInt();
        secondColor = in.readInt();
        readerEnable = in.readInt();
        bgType = in.readInt();
        bgUrl = in.readString();
        logoUrl = in.readString();
        logoUrlEn = in.readString();
        logoRes = in.readInt();
        logoResEn = in.readInt();
        statusIdleColor = in.readString();
        statusUsingColor = in.readString();
        statusSignColor = in.readString();
        playUrl = in.readString();
        playType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fontColor);
        dest.writeInt(status);
        // Writes a presence byte first because writeLong takes a primitive and cannot carry null.
        // The constructor reads this byte to decide whether a long follows.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(primaryColor);
        dest.writeInt(secondColor);
        dest.writeInt(readerEnable);
        dest.writeInt(bgType);
        dest.writeString(bgUrl);
        dest.writeString(logoUrl);
        dest.writeString(logoUrlEn);
        dest.writeInt(logoRes);
        dest.writeInt(logoResEn);
        dest.writeString(statusIdleColor);
        dest.writeString(statusUsingColor);
        dest.writeString(statusSignColor);
        dest.writeString(playUrl);
        dest.writeInt(playType);
    }

    @Override
    public int describeContents() {
        // 0 reports that the parcelled contents include no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public String toString() {
        // Builds a readable dump of the settings for logging, showing each string value in single
        // quotes.
        return "PanelStyleEntity{" +
                "id=" + id +
                ", primaryColor=" + primaryColor +
                ", secondColor=" + secondColor +
                ", readerEnable=" + readerEnable +
                ", bgType=" + bgType +
                ", bgUrl='" + bgUrl + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", logoUrlEn='" + logoUrlEn + '\'' +
                ", logoRes=" + logoRes +
                ", logoResEn=" + logoResEn +
                ", statusIdleColor='" + statusIdleColor + '\'' +
                ", statusUsingColor='" + statusUsingColor + '\'' +
                ", statusSignColor='" + statusSignColor + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", playType=" + playType +
                '}';
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public PowerOffOrOn.PowerSettingTime getPowerSettingTime() {
        return powerSettingTime;
    }

    public void setPowerSettingTime(PowerOffOrOn.PowerSettingTime powerSettingTime) {
        this.powerSettingTime = powerSettingTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int getSecondColor() {
        return secondColor;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }

    public int getReaderEnable() {
        return readerEnable;
    }

    public void setReaderEnable(int readerEnable) {
        this.readerEnable = readerEnable;
    }

    public int getBgType() {
        return bgType;
    }

    public void setBgType(int bgType) {
        this.bgType = bgType;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoUrlEn() {
        return logoUrlEn;
    }

    public void setLogoUrlEn(String logoUrlEn) {
        this.logoUrlEn = logoUrlEn;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public void setLogoRes(int logoRes) {
        this.logoRes = logoRes;
    }

    public int getLogoResEn() {
        return logoResEn;
    }

    public void setLogoResEn(int logoResEn) {
        this.logoResEn = logoResEn;
    }

    public String getStatusIdleColor() {
        return statusIdleColor;
    }

    public void setStatusIdleColor(String statusIdleColor) {
        this.statusIdleColor = statusIdleColor;
    }

    public String getStatusUsingColor() {
        return statusUsingColor;
    }

    public void setStatusUsingColor(String statusUsingColor) {
        this.statusUsingColor = statusUsingColor;
    }

    public String getStatusSignColor() {
        return statusSignColor;
    }

    public void setStatusSignColor(String statusSignColor) {
        this.statusSignColor = statusSignColor;
    }
}
