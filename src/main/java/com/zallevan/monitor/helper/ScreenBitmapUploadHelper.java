/*
 * Saves a bitmap as a timestamped JPEG in the cache folder and uploads it through UploadService
 * under the APPSCREEN code. Results go to a listener with success and failure callbacks.
 * uploadBitmap writes the file and then calls uploadFile, which can also be used directly for an
 * existing image.
 */
package com.zallevan.monitor.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.zallevan.baselibrary.util.ImageUtil;
import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.monitor.DeviceMonitor;
import com.zallevan.monitor.MonitorCallback;
import com.zallevan.monitor.service.http.service.UploadService;
import com.zallevan.baselibrary.util.FileUtil;

import java.io.File;

public class ScreenBitmapUploadHelper {
    /**
     * Category code sent to UploadService with each screenshot upload.
     */
    private static final String APP_SCREEN_CODE = "APPSCREEN";
    private Context context;
    private DeviceMonitor deviceMonitor;
    private MonitorCallback monitorCallback;

    public ScreenBitmapUploadHelper(Context context, DeviceMonitor deviceMonitor) {
        this.context = context;
        this.deviceMonitor = deviceMonitor;
    }

    /**
     * A null bitmap is logged and dropped without calling the listener. Otherwise the file name
     * comes from the current time, so a call at 1234567 ms writes cache/scp/1234567.jpeg.
     */
    public synchronized void uploadBitmap(String tenantId, String clientSecret, String serverUrl, String platformToken
            , String deviceToken, final Bitmap bitmap, final OnUploadListener uploadListener) {
        if (bitmap == null) {
            LogUtil.print("截图文件为空，取消上传");
            return;
        }
        String fileName = FileUtil.getCacheFilePath(context) + File.separator + "scp"
                + File.separator + System.currentTimeMillis() + ".jpeg";
        File screenImage = new File(fileName);
        // The bitmap must be on disk before uploadFile reads its length and sends it.
        ImageUtil.saveBitmap(bitmap, screenImage);
        uploadFile(tenantId, clientSecret, serverUrl, platformToken, deviceToken, screenImage, uploadListener);
    }

    /**
     * A null file returns silently. Otherwise the upload result is mapped to the listener the same
     * way as log uploads.
     */
    public synchronized void uploadFile(String tenantId, String clientSecret, String serverUrl, String platformToken
            , String deviceToken, final File image, final OnUploadListener uploadListener) {
        if (image == null) {
            return;
        }
        LogUtil.print("开始上传image文件："+image.length() +"|"+ image.getPath());
        UploadService.getInstance().uploadFile(tenantId, clientSecret, serverUrl, platformToken, deviceToken,
                image, APP_SCREEN_CODE, fileUploadResult -> {
                    LogUtil.print("上传image文件结果："+ fileUploadResult.toString());
                    // Null data in the result is reported as "upload return null"; otherwise the
                    // returned file URL goes to onUploadSuccess.
                    if (fileUploadResult.getData() != null) {
                        if (uploadListener != null) {
                            uploadListener.onUploadSuccess(fileUploadResult.getData().getFileUrl());
                        }
                    } else {
                        if (uploadListener != null) {
                            uploadListener.onUploadFailed("upload return null");
                        }
                    }
                }, throwable -> {
                    if (uploadListener != null) {
                        uploadListener.onUploadFailed(throwable.getMessage());
                    }
                }, throwable -> {
                    LogUtil.print("上传截屏文件时token失效");
                    if (deviceMonitor != null && deviceMonitor.getMonitorCallback() != null) {
                        deviceMonitor.getMonitorCallback().onTokenInvalid();
                    }
                });
    }

    /**
     * onUploadSuccess receives the returned file URL, and onUploadFailed receives an error
     * message.
     */
    public interface OnUploadListener {
        void onUploadSuccess(String url);
        void onUploadFailed(String failed);
    }
}
