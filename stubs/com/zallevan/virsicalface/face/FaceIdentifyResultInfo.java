/*
 * Stand-in for the vendor's face-recognition SDK (not served): the outcome of one checkFace call
 * and the people found in the frame.
 */
package com.zallevan.virsicalface.face;

import android.graphics.Bitmap;

import com.zallevan.virsicalface.identify.dto.WaferUserInfo;

import java.util.ArrayList;
import java.util.List;

public class FaceIdentifyResultInfo {
    private final boolean success;
    private final boolean onlineSuccess;
    private final List<UserIdentifyInfo> userIdentifyInfos = new ArrayList<>();

    public FaceIdentifyResultInfo(boolean success, boolean onlineSuccess) {
        this.success = success;
        this.onlineSuccess = onlineSuccess;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isOnlineSuccess() {
        return onlineSuccess;
    }

    /** Mutable: callers drop the people they do not accept. */
    public List<UserIdentifyInfo> getUserIdentifyInfos() {
        return userIdentifyInfos;
    }

    /** One face in the frame; waferUserInfo is null for a face that matches no known user. */
    public static class UserIdentifyInfo {
        private final Bitmap bitmap;
        private final WaferUserInfo waferUserInfo;
        private final boolean live;

        public UserIdentifyInfo(Bitmap bitmap, WaferUserInfo waferUserInfo, boolean live) {
            this.bitmap = bitmap;
            this.waferUserInfo = waferUserInfo;
            this.live = live;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public WaferUserInfo getWaferUserInfo() {
            return waferUserInfo;
        }

        public String getUserId() {
            return waferUserInfo == null ? null : waferUserInfo.getUserId();
        }

        public boolean isKnowUser(boolean online) {
            return waferUserInfo != null;
        }

        public boolean isUnKnowUser(boolean online) {
            return waferUserInfo == null;
        }

        public boolean isLive() {
            return live;
        }
    }
}
