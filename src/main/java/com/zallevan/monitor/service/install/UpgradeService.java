/*
 * Downloads an APK from a URL into a cache subdirectory and hands it to HWController for
 * installation, retrying when a download fails. onUpgradeCommand decides whether the install is a
 * downgrade, then calls startDownloadFile, which resets the retry counter and calls downloadFile.
 * When a FileDownloader task fails, downloadFile is posted again after a delay. When a task
 * completes, copyAndInstallFile copies the file to n.apk and installs the copy. The mutable field
 * fileDownloadRetryTimes is shared by every attempt for a command, so overlapping commands would
 * share one budget. clearUpgradeFile deletes the whole download directory.
 */
package com.zallevan.monitor.service.install;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.zallevan.baselibrary.util.FileUtil;
import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.baselibrary.util.StringUtil;
import com.zallevan.hardware.HWController;
import com.zallevan.monitor.util.AppUtils;
import com.zallevan.monitor.util.MD5Utils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;

public class UpgradeService {

    /**
     * Subdirectory of the external cache dir, used both for downloads and by clearUpgradeFile.
     */
    public static final String APK_DIR_NAME = "newdownloadapk";

    private Context mContext;

    private static final String APK_INSTALLER_FILE_NAME = "installer.apk";
    private static final String APK_INSTALLER_PACKAGE = "com.zallevan.apkinstall";
    /**
     * 10 000 ms between a failed attempt and the next one.
     */
    private static final long DOWNLOAD_RETRY_DELAY = 10 * 1000L;

    public UpgradeService(Context context) {
        this.mContext = context;
    }

    /**
     * Failures are logged, not thrown. The success message is logged even if some delete() calls
     * returned false.
     */
    public void clearUpgradeFile() {
        try {
            deleteDir(new File(mContext.getExternalCacheDir(), APK_DIR_NAME));
            LogUtil.print("删除升级文件成功：");
        } catch (Exception e) {
            LogUtil.print("删除升级文件失败：" + e.getMessage());
        }
    }

    /**
     * Deletes depth-first, files and subdirectories before the directory itself, because
     * File.delete fails on a directory that is not empty. A missing path does nothing. If
     * listFiles returns null, deletion of the directory is still attempted.
     */
    private void deleteDir(File dir) {
        if (dir.exists()) {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()) {
                            deleteDir(files[i]);
                        } else {
                            LogUtil.print("开始删除文件：" + files[i].getPath());
                            files[i].delete();
                        }
                    }
                }
            }
            LogUtil.print("开始删除文件：" + dir.getPath());
            dir.delete();
        }
    }

    /**
     * A blank packageName aborts the upgrade. filePath is passed on as the download URL. A
     * versionCode below the installed one sets the downgrade flag, so current 12 with command 10
     * gives true, while an equal or higher version gives false.
     */
    public void onUpgradeCommand(int versionCode, String packageName, String filePath) {
        if (StringUtil.isBlank(packageName)) {
            LogUtil.print("未指定包名，取消升级");
            return;
        }

        String curPackageName = mContext.getPackageName();
        int curVersion = AppUtils.getCurrentAppVersionCode(mContext);
        LogUtil.print("准备升级app: " + curVersion + "=>" + versionCode);
        boolean isInstallDownGradeApk = false;
        if (versionCode < curVersion) {
            isInstallDownGradeApk = true;
        }
        startDownloadFile(isInstallDownGradeApk, filePath, packageName);
    }

    /**
     * Counts downloadFile calls that get past the in-progress check, including retries posted from
     * error().
     */
    private int fileDownloadRetryTimes = 0;
    /**
     * Attempts 1 to 10 start a task. On the 11th call the code only logs and stops retrying.
     */
    private static final int FILE_DOWNLOAD_RETRY_TIMES = 10;

    /**
     * Resets the counter so each new command gets the full retry budget. Exceptions thrown while
     * setting up the first attempt are logged and dropped.
     */
    private void startDownloadFile(final boolean uninstall, final String url, final String packageName) {
        LogUtil.print("升级应用包名:" + packageName);
        LogUtil.print("准备下载升级文件:" + url);
        fileDownloadRetryTimes = 0;
        try {
            downloadFile(uninstall, url, packageName);
        } catch (Exception ex) {
            LogUtil.print("下载升级文件失败:" + ex.getMessage());
        }
    }

    private void downloadFile(final boolean uninstall, final String url, final String packageName) throws Exception{
        // Retries are posted back to the calling thread's Looper, so this method must run on a
        // thread that has one.
        final Handler downloadHandler = new Handler(Looper.myLooper());
        if (uninstall) {
            LogUtil.print("本次安装为降级安装");
        }
        LogUtil.print("下载链接" + url);
        File dir = new File(mContext.getExternalCacheDir(), APK_DIR_NAME);
        dir.mkdirs();
        // The target file name is the MD5 of the last URL segment plus ".apk", so the same URL
        // always maps to the same file and an interrupted download can resume.
        String apkName = getApkNameByUrl(url);
        LogUtil.print("下载的原始文件名：" + apkName);
        String md5ApkName = MD5Utils.getMD5String(apkName);
        String finalApkName = md5ApkName + ".apk";
        LogUtil.print("下载的目标文件" + finalApkName);
        final File targetFile = new File(dir, finalApkName);
        FileDownloader.setup(this.mContext);
        // A task already running for this URL and path returns early, before the counter is
        // incremented, so it does not use up an attempt.
        int status = FileDownloader.getImpl().getStatus(url, targetFile.getPath());
        if (FileDownloadStatus.isIng(status)) {
            LogUtil.print("文件正在下载中，忽略本次任务" + url);
            return;
        }
        if (targetFile.exists()) {
            LogUtil.print("目标文件已存在，开始断点续传");
        }
        fileDownloadRetryTimes++;
        if (fileDownloadRetryTimes > FILE_DOWNLOAD_RETRY_TIMES) {
            LogUtil.print("下载文件已经重试n次，不干了:" + fileDownloadRetryTimes);
        } else {
            LogUtil.print("下载文件第n次重试:" + fileDownloadRetryTimes);
            FileDownloader.getImpl().create(url).setPath(targetFile.getPath()).setListener(new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    LogUtil.print("升级文件已下载大小:" + soFarBytes);
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    // The file is installed only if it is actually on disk when the download
                    // reports completion.
                    if (targetFile.exists()) {
                        LogUtil.print("升级文件下载完成:" + url);
                        copyAndInstallFile(targetFile, uninstall, packageName);
                    } else {
                        LogUtil.print("升级文件不存在:" + url);
                    }
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    LogUtil.print("下载安装包文件失败：" + url + "|" + e.getMessage());
                    downloadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                downloadFile(uninstall, url, packageName);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, DOWNLOAD_RETRY_DELAY);
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                }
            }).start();
        }
    }

    @SuppressLint("CheckResult")
    private void copyAndInstallFile(final File targetFile, final boolean uninstall, final String packageName) {
        // Observable.just with no scheduler emits synchronously, so the copy and install run on
        // the thread that called completed().
        Observable.just(1)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        File newFile = null;
                        try {
                            newFile = buildNewFile(targetFile);
                            FileUtil.copyFile(targetFile, newFile);
                        } catch (Exception ex) {
                            LogUtil.print("复制安装文件失败:" + ex.getMessage());
                            newFile = targetFile;
                        }
                        HWController.INSTANCE.installApk(mContext, uninstall, newFile.getPath(), packageName);
                    }
                });
    }

    /**
     * Uses the fixed name n.apk next to the download and deletes any stale copy first. The boolean
     * returned by delete() is ignored.
     */
    private File buildNewFile(File targetFile) throws Exception {
        File dir = targetFile.getParentFile();
        File newFile = new File(dir, "n.apk");
        if (newFile.exists()) {
            newFile.delete();
        }
        return newFile;
    }

    private String getApkNameByUrl(String urlStr) {
        if (StringUtil.isBlank(urlStr)) {
            return "";
        }
        String[] apkSplit = urlStr.split("/");
        String realStr = "new.apk";
        if (apkSplit.length > 0) {
            realStr = apkSplit[apkSplit.length - 1];
        }
        return realStr;
    }
}
