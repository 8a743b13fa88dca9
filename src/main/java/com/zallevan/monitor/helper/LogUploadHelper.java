/*
 * Collects app, crash and ANR logs into one zip and uploads it, and can delete the app and crash
 * log directories. uploadLog zips on an io thread, then on the main thread hands the file to
 * uploadFile, which posts it through UploadService under the APPLOG code. Each log source is
 * zipped separately into a zips folder, and that folder is zipped again into meeting_logs.zip.
 * Zip-stage errors reach the listener's onFailed. Upload-stage errors reach onUploadFailed, and an
 * invalid token also notifies the monitor callback.
 */
package com.zallevan.monitor.helper;

import android.content.Context;

import com.zallevan.baselibrary.BaseLibApplication;
import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.monitor.DeviceMonitor;
import com.zallevan.monitor.MonitorCallback;
import com.zallevan.monitor.service.http.service.UploadService;
import com.zallevan.baselibrary.util.FileUtil;
import com.zallevan.monitor.util.ZipUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class LogUploadHelper {
    /**
     * Name of the outer zip, written in the logUpload cache folder beside the zips folder it
     * packs.
     */
    private static final String LOG_ZIP_FILE_NAME = "meeting_logs.zip";
    /**
     * Category code sent to UploadService with each log upload.
     */
    private static final String APP_LOG_CODE = "APPLOG";
    private Context context;
    private DeviceMonitor deviceMonitor;
    private MonitorCallback monitorCallback;

    public LogUploadHelper(Context context, DeviceMonitor deviceMonitor) {
        this.context = context;
        this.deviceMonitor = deviceMonitor;
    }

    /**
     * Deletes the whole directory holding the app log file, not just the file. Any exception is
     * printed and swallowed.
     */
    public void deleteAppLog() {
        try {
            String logFilePath = LogUtil.getLogFilePath();
            File appLogFile = new File(logFilePath);
            if (!appLogFile.exists()) {
                LogUtil.print("app日志文件不存在");
            }
            // Logs the parent directory path, since that directory is what gets deleted.
            File logFileDir = appLogFile.getParentFile();
            LogUtil.print("app日志文件名：" + logFileDir.getPath());
            FileUtil.deleteDir(logFileDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the crash folder under FileUtil.getSdDir(). Any exception is printed and swallowed.
     */
    public void deleteCrashLog() {
        try {
            String crashDirPath = FileUtil.getSdDir() + File.separator + "crash";
            LogUtil.print("crash日志文件名：" + crashDirPath);
            FileUtil.deleteDir(new File(crashDirPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the zipping off the main thread and the upload hand-off on it. token and tokenType are
     * passed on positionally as platformToken and deviceToken.
     */
    public void uploadLog(final String tenantId, final String clientSecret, final String serverUrl, final String token
            , final String tokenType, final OnUploadListener onUploadListener) {
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                try {
                    // Emits the single finished zip. If zipping throws, the error is logged and
                    // routed to onError, which reaches the listener's onFailed.
                    emitter.onNext(zipAllLogFile());
                } catch (Exception e) {
                    LogUtil.print("打包日志出现异常："+ e.getMessage());
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // Runs on the main thread after zipping succeeds; the upload's own result
                        // arrives through the listener's upload callbacks.
                        uploadFile(tenantId, clientSecret, serverUrl, token, tokenType, file, onUploadListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the zip stage reports here, through onFailed rather than
                        // onUploadFailed.
                        if (onUploadListener != null) {
                            onUploadListener.onFailed(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds cache/logUpload/zips, fills it with up to three per-source zips, then packs that
     * folder into cache/logUpload/meeting_logs.zip.
     */
    private File zipAllLogFile() throws IOException {
        String uploadInfoPath = FileUtil.getCacheFilePath(context)
                + File.separator + "logUpload";
        File uploadZipFile = new File(uploadInfoPath);
        File zipsDir = new File(uploadInfoPath + File.separator + "zips");
        try {
            // Clears earlier per-source zips so a source absent this time is not re-sent from an
            // older run. A failed delete is only logged.
            FileUtil.deleteDir(zipsDir);
        } catch (Exception e) {
            LogUtil.print("清理日志zip目录出现异常:"+ e.getMessage());
        }
        // Each source is zipped in its own try, so one missing or failing source does not stop the
        // others.
        try {
            File appLog = zipAppLog(zipsDir);
            if (appLog != null) {
                LogUtil.print("app日志zip文件准备完成："+ appLog.length() +"|"+ appLog.getPath());
            }
        } catch (IOException e) {
            LogUtil.print("压缩app日志出现异常:"+ e.getMessage());
        }
        try {
            File crashZip = zipCrashLog(zipsDir);
            if (crashZip != null) {
                LogUtil.print("crash日志zip文件准备完成："+ crashZip.length() +"|"+ crashZip.getPath());
            }
        } catch (IOException e) {
            LogUtil.print("压缩crash日志出现异常:"+ e.getMessage());
        }
        try {
            File anrZip = zipAnrLog(zipsDir);
            if (anrZip != null) {
                LogUtil.print("anr日志zip文件准备完成："+ anrZip.getPath());
            }
        } catch (IOException e) {
            LogUtil.print("压缩anr日志出现异常:"+ e.getMessage());
        }

        // The outer zip sits in logUpload, outside the zips folder being packed, so it never
        // includes itself.
        File zipFile = new File(uploadZipFile, LOG_ZIP_FILE_NAME);
        // An IOException here is not caught and propagates to the subscriber's onError.
        ZipUtils.zipFile(zipsDir, zipFile);
        LogUtil.print("日志压缩文件信息："+ zipFile.length() +"|"+ zipFile.getPath());
        return zipFile;
    }

    /**
     * Zips a fixed system traces file into zips/anrLog.zip, returning null if that file does not
     * exist.
     */
    private File zipAnrLog(File zipTempFile) throws IOException {
        String anrFilePath = "/data/anr/traces.txt";
        LogUtil.print("anr日志文件名："+ anrFilePath);
        File anrFile = new File(anrFilePath);
        if (!anrFile.exists()) {
            LogUtil.print("anr日志文件不存在");
            return null;
        }
        File anrZipFile = new File(zipTempFile, "anrLog.zip");
        ZipUtils.zipFile(anrFile, anrZipFile);
        return anrZipFile;
    }

    /**
     * Zips the whole crash folder under the app's external files dir into zips/crashLog.zip,
     * returning null if the folder is absent.
     */
    private File zipCrashLog(File zipTempFile) throws IOException {
        String crashDirPath = BaseLibApplication.getContext().getExternalFilesDir(null).getPath() + File.separator + "crash";
        LogUtil.print("crash日志文件名："+ crashDirPath);
        File crashDir = new File(crashDirPath);
        if (!crashDir.exists()) {
            LogUtil.print("crash日志文件不存在");
            return null;
        }
        File crashTempFile = new File(zipTempFile, "crashTemp");
        File crashZipFile = new File(zipTempFile, "crashLog.zip");
        ZipUtils.zipFile(crashDir, crashZipFile);
        return crashZipFile;
    }


    /**
     * Returns null when the current log file is absent. Otherwise it zips that file's whole
     * directory into zips/appLog.zip, so rotated siblings are included.
     */
    private File zipAppLog(File zipTempFile) throws IOException {
        String logFilePath = LogUtil.getLogFilePath();
        LogUtil.print("app日志文件名："+ logFilePath);
        File appLogFile = new File(logFilePath);
        if (!appLogFile.exists()) {
            LogUtil.print("app日志文件不存在");
            return null;
        }
        // 压缩日志文件所在的整个目录
        File logFileDir = appLogFile.getParentFile();
        File appZipFile = new File(zipTempFile, "appLog.zip");
        ZipUtils.zipFile(logFileDir, appZipFile);
        return appZipFile;
    }

    /**
     * Hands the zip to UploadService with three callbacks: result, error and token-invalid. A null
     * file returns without calling the listener.
     */
    private synchronized void uploadFile(String tenantId, String clientSecret, String serverUrl, String platformToken
            , String deviceToken, File fileZip, final OnUploadListener uploadListener) {
        if (fileZip == null) {
            return;
        }
        LogUtil.print("开始上传文件："+fileZip.length() +"|"+ fileZip.getPath());
        UploadService.getInstance().uploadFile(tenantId, clientSecret, serverUrl, platformToken, deviceToken
                , fileZip, APP_LOG_CODE, fileUploadResult -> {
                    LogUtil.print("开始上传文件finish："+ fileUploadResult.toString());
                    // A result with null data counts as failure, reported as "upload return null";
                    // otherwise the returned file URL goes to onUploadSuccess.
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
                    LogUtil.print("上传日志文件时token失效");
                    if (uploadListener != null) {
                        uploadListener.onUploadFailed(throwable.getMessage());
                    }
                    if (deviceMonitor != null && deviceMonitor.getMonitorCallback() != null) {
                        deviceMonitor.getMonitorCallback().onTokenInvalid();
                    }
                });
    }

    /**
     * onUploadSuccess and onUploadFailed come from the upload stage. onFailed comes only from the
     * earlier zipping stage.
     */
    public interface OnUploadListener {
        void onUploadSuccess(String url);
        void onUploadFailed(String failed);
        void onFailed(String failed);
    }
}
