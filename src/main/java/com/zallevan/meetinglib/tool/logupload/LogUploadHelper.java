/*
 * Gathers the app log directory, the crash directory and the ANR traces file into separate zips in
 * a cache staging folder, then bundles them into one archive. uploadLog does that packaging on an
 * IO thread, hands the archive on the main thread to uploadFile, and on upload success sendFileUrl
 * reports the returned URL with the device id. The listener learns the stage reached: onFailed for
 * packaging or URL-report errors, onUploadFailed for upload errors or empty data, then
 * onUploadSuccess and onSuccess. Two delete methods remove the app and crash log directories.
 */
package com.zallevan.meetinglib.tool.logupload;

import android.content.Context;

import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.meetinglib.service.http.restful.result.BaseResult;
import com.zallevan.meetinglib.service.http.restful.result.FileUploadResult;
import com.zallevan.meetinglib.service.http.service.RestService;
import com.zallevan.meetinglib.service.http.service.UploadService;
import com.zallevan.baselibrary.util.FileUtil;
import com.zallevan.meetinglib.util.PlatformUtil;
import com.zallevan.meetinglib.util.Util;
import com.zallevan.monitor.util.ZipUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

/**
 * As an enum singleton, the constructor runs once when the class is initialized, so
 * BaseApplication.getContext() is read at first use of INSTANCE.
 */
public enum LogUploadHelper {
    INSTANCE;

    private static final String LOG_ZIP_FILE_NAME = "meeting_logs.zip";
    /**
     * Passed with every upload to UploadService alongside the archive.
     */
    private static final String APP_LOG_CODE = "SMT_APP_LOG";
    private Context mContext;

    LogUploadHelper() {
        mContext = BaseApplication.getContext();
    }

    /**
     * On a full success the order is onUploadSuccess then onSuccess; onUploadSuccess may also be
     * followed by onFailed if reporting the URL fails.
     */
    public interface OnUploadListener {
        public void onSuccess();

        public void onFailed(String error);

        public void onUploadSuccess(String url);

        public void onUploadFailed(String s);

    }

    /**
     * Deletes the whole directory that holds the app log file, not just the file. A missing file
     * is only logged and the parent is still deleted; any exception, such as a null parent, is
     * caught and printed.
     */
    public void deleteAppLog() {
        try {
            String logFilePath = LogUtil.getLogFilePath();
            File file = new File(logFilePath);
            if (!file.exists()) {
                Util.print("app日志文件不存在");
            }
            File parentFile = file.getParentFile();
            Util.print("app日志文件名：" + parentFile.getPath());
            FileUtil.deleteDir(parentFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same crash path as zipCrashLog, so both must change together.
     */
    public void deleteCrashLog() {
        try {
            String name = FileUtil.getSdDir() + File.separator + "crash";
            Util.print("crash日志文件名：" + name);
            FileUtil.deleteDir(new File(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If zipAllLogFile throws, the emitter's onError routes to the error consumer and the listener
     * gets onFailed. Neither uploadFile nor onFailed is called until packaging finishes on the IO
     * thread.
     */
    public void uploadLog(final OnUploadListener onUploadListener) {
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                try {
                    emitter.onNext(zipAllLogFile());
                } catch (Exception e) {
                    Util.print("打包日志出现异常：" + e.getMessage());
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File zipFile) throws Exception {
                        uploadFile(zipFile, onUploadListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (onUploadListener != null) {
                            onUploadListener.onFailed(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Each of the three source zips is optional: its IOException is logged and skipped, so the
     * bundle holds whatever succeeded. Only the final ZipUtils.zipFile call can throw out of this
     * method.
     */
    private File zipAllLogFile() throws IOException {
        String tempZipPath = FileUtil.getCacheFilePath() + File.separator + "logUpload";
        File logUploadDir = new File(tempZipPath);
        // zip文件夹
        File tempDir = new File(tempZipPath + File.separator + "zips");
        // listFiles returns null when the folder does not exist yet, such as on the first run,
        // which is why the null check is needed. Clearing old zips keeps a source that is now
        // absent from leaking in from a previous upload.
        File[] oldZips = tempDir.listFiles();
        if (oldZips != null) {
            for (File oldZip : oldZips) {
                oldZip.delete();
            }
        }
        try {
            // zip App日志
            File zipFile = zipAppLog(tempDir);
            if (zipFile != null) {
                Util.print("app日志zip文件准备完成：" + zipFile.length() + "|" + zipFile.getPath());
            }
        } catch (IOException e) {
            Util.print("压缩app日志出现异常:" + e.getMessage());
        }

        try {
            // zip crash日志
            File crashZipFile = zipCrashLog(tempDir);
            if (crashZipFile != null) {
                Util.print("crash日志zip文件准备完成：" + crashZipFile.length() + "|" + crashZipFile.getPath());
            }
        } catch (IOException e) {
            Util.print("压缩crash日志出现异常:" + e.getMessage());
        }

        try {
            // zip anr日志
            File anrZipFile = zipAnrLog(tempDir);
            if (anrZipFile != null) {
                Util.print("anr日志zip文件准备完成：" + anrZipFile.getPath());
            }
        } catch (IOException e) {
            Util.print("压缩anr日志出现异常:" + e.getMessage());
        }

        // zip文件夹
        File zipFile = new File(logUploadDir, LOG_ZIP_FILE_NAME);
        ZipUtils.zipFile(tempDir, zipFile);
        Util.print("日志压缩文件信息：" + zipFile.length() + "|" + zipFile.getPath());
        return zipFile;
    }

    /**
     * Reads the fixed system traces path and returns null when it is absent, so the caller only
     * logs nothing and moves on.
     */
    private File zipAnrLog(File dir) throws IOException {
        String name = "/data/anr/" + "traces.txt";
        Util.print("anr日志文件名：" + name);
        File anrFile = new File(name);
        if (!anrFile.exists()) {
            Util.print("anr日志文件不存在");
            return null;
        }
        File anrZip = new File(dir, "anrLog.zip");
        ZipUtils.zipFile(anrFile, anrZip);
        return anrZip;
    }

    private File zipCrashLog(File dir) throws IOException {
        String name = FileUtil.getSdDir() + File.separator + "crash";
        Util.print("crash日志文件名：" + name);
        File crashDir = new File(name);
        if (!crashDir.exists()) {
            Util.print("crash日志文件不存在");
            return null;
        }
        File crashTempDir = new File(dir, "crashTemp");
        File crashZip = new File(dir, "crashLog.zip");
        ZipUtils.zipFile(crashDir, crashZip);
        return crashZip;
    }

    /**
     * Zips the parent directory of the current log file, so other files in that directory go into
     * appLog.zip too.
     */
    private File zipAppLog(File dir) throws IOException {
        String name = LogUtil.getLogFilePath();
        Util.print("app日志文件名：" + name);
        File appFile = new File(name);
        if (!appFile.exists()) {
            Util.print("app日志文件不存在");
            return null;
        }
        File fileDir = appFile.getParentFile();
        File appZip = new File(dir, "appLog.zip");
        ZipUtils.zipFile(fileDir, appZip);
        return appZip;
    }

    /**
     * A null archive returns without any listener callback. A response whose data is null is
     * reported as onUploadFailed with a fixed message rather than as an error.
     */
    private synchronized void uploadFile(final File zipFile, final OnUploadListener onUploadListener) {
        if (zipFile == null) return;
        Util.print("开始上传文件：" + zipFile.length() + "|" + zipFile.getPath());
        UploadService.getInstance().uploadFile(zipFile, APP_LOG_CODE, new Consumer<FileUploadResult>() {
            @Override
            public void accept(FileUploadResult fileUploadResult) throws Exception {
                if (fileUploadResult.getData() != null) {
                    sendFileUrl(fileUploadResult.getData().getFileUrl(), onUploadListener);
                } else {
                    if (onUploadListener != null) {
                        onUploadListener.onUploadFailed("upload return null");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (onUploadListener != null) {
                    onUploadListener.onUploadFailed(throwable.getMessage());
                }
            }
        });
    }

    /**
     * onUploadSuccess is fired before the report request, so the listener sees the URL even if
     * reporting it then fails.
     */
    private void sendFileUrl(final String url, final OnUploadListener onUploadListener) {
        Util.print("开始上报log文件url：" + url);
        if (onUploadListener != null) {
            onUploadListener.onUploadSuccess(url);
        }
        // The device id from PlatformUtil is sent with the URL; a report failure goes to onFailed,
        // not onUploadFailed.
        RestService.getInstance().putLogFileUrl(PlatformUtil.getDeviceId(), url, new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult baseResult) throws Exception {
                if (onUploadListener != null) {
                    onUploadListener.onSuccess();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (onUploadListener != null) {
                    onUploadListener.onFailed(throwable.getMessage());
                }
            }
        });
    }
}
