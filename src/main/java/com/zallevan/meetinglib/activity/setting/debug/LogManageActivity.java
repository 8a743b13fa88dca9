/*
 * Provides a debug screen for uploading the device logs, deleting crash and app logs, and showing
 * timestamped log lines in an auto-scrolling view. The static printlog lets other code append a
 * line while an instance is live, because onCreate registers the instance and onDestroy clears it.
 * The upload and both delete actions first ask for external storage read and write permissions
 * through Dexter, and run only when every permission is granted. An upload calls stopAutoFinish
 * while it runs and calls startAutoFinish again when it ends, unless the user has pressed the
 * cancel-auto-exit button.
 */
package com.zallevan.meetinglib.activity.setting.debug;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.tool.logupload.LogUploadHelper;
import com.zallevan.meetinglib.util.Util;
import com.zallevan.meetinglib.view.MeetingAutoScrollTextView;

import java.text.SimpleDateFormat;
import java.util.List;

public class LogManageActivity extends OptionBaseActivity {
    /**
     * The instance that printlog writes to; it is set in onCreate and nulled in onDestroy, so it
     * is null whenever no screen is open.
     */
    private static LogManageActivity logManageActivity;
    /**
     * Set once by the cancel-auto-exit button and never reset here, so after that press upload
     * callbacks never call startAutoFinish again for this instance.
     */
    private boolean hasClickCancelExit = false;
    private Button uploadLogBtn;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LogManageActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Static entry point for callers that hold no reference to the activity. It does nothing when
     * no instance is registered, and it swallows any exception, including the one thrown if it
     * runs between onCreate registering the instance and initViews assigning logTv.
     */
    public static void printlog(String logTag, String msg) {
        try {
            if (logManageActivity != null) {
                logManageActivity.printLog(logTag, msg);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Posts the work to logTv so that addText runs on the view's UI thread whatever thread called
     * printlog, and the timestamp is taken when the post runs rather than when it was queued.
     */
    private void printLog(final String logTag, final String msg) {
        logTv.post(new Runnable() {
            private final String dateFormat = "yyyy-MM-dd HH:mm:ss";

            @Override
            public void run() {
                // Each entry is the time, a space, then tag and message joined by a colon, e.g.
                // tag "Net" and message "ok" give "<time> Net:ok".
                logTv.addText(buildTime() + " " + logTag + ":" + msg);
            }

            private String buildTime() {
                return new SimpleDateFormat(dateFormat).format(System.currentTimeMillis());
            }
        });
    }

    private MeetingAutoScrollTextView logTv;
    private TextView logUrlTv;
    private Button cancelAutoExitBtn;
    private Button deleteCrashLog;
    private Button deleteAppLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_manage_setting_dialog);
        // Registered after setContentView but before initViews, so a printlog call in that window
        // reaches a null logTv and is swallowed by printlog's catch.
        logManageActivity = this;

        setTitle(getResources().getString(R.string.start_log_manage));
        // Must run before initLogUpload and initLogClear, which attach listeners to the buttons
        // that initViews looks up.
        initViews();

        initLogUpload();
        initLogClear();
    }

    private void initLogClear() {
        deleteCrashLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion runs only if the report says every requested permission was granted; on
                // any denial the click does nothing and shows no message.
                Dexter.withActivity(LogManageActivity.this)
                        .withPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    LogUploadHelper.INSTANCE.deleteCrashLog();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permission, PermissionToken token) {
                                // Continues straight to the system permission prompt without
                                // showing any rationale of its own.
                                token.continuePermissionRequest();
                            }
                        }).onSameThread().check();
            }
        });
        deleteAppLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dexter.withActivity(LogManageActivity.this)
                        .withPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    LogUploadHelper.INSTANCE.deleteAppLog();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permission, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).onSameThread().check();
            }
        });
    }

    /**
     * Returns true until the cancel-auto-exit button has been pressed, then false for the rest of
     * this instance's life.
     */
    protected boolean isNeedAutoExit() {
        return !hasClickCancelExit;
    }

    @Override
    protected void onDestroy() {
        // Cleared before the base teardown so that printlog stops targeting this instance.
        logManageActivity = null;
        super.onDestroy();
    }

    private void initLogUpload() {
        uploadLogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkStoragePermission();
            }
        });
        cancelAutoExitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled after one press, and stopAutoFinish is called at once,
                // which keeps later upload callbacks from calling startAutoFinish.
                hasClickCancelExit = true;
                cancelAutoExitBtn.setEnabled(false);
                cancelAutoExitBtn.setText(R.string.auto_cancel_had_stop);
                stopAutoFinish();
            }
        });
    }

    /**
     * Calls uploadLog only when both storage permissions are granted, and it continues past the
     * rationale prompt the same way the delete buttons do.
     */
    private void checkStoragePermission() {
        Dexter.withActivity(LogManageActivity.this)
                .withPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            uploadLog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    /**
     * Calls stopAutoFinish before starting the upload so the screen does not close mid-upload.
     * Three of the callbacks hide the progress, call startAutoFinish unless the user cancelled,
     * and show a toast; each uses its own message resource.
     */
    private void uploadLog() {
        showProgress(getString(R.string.upload_log_progress));
        stopAutoFinish();
        LogUploadHelper.INSTANCE.uploadLog(new LogUploadHelper.OnUploadListener() {
            @Override
            public void onSuccess() {
                hideProgress();
                if (!hasClickCancelExit) {
                    startAutoFinish();
                }
                Util.sendToast(R.string.upload_log_success);
            }

            @Override
            public void onUploadFailed(String errorTxt) {
                hideProgress();
                if (!hasClickCancelExit) {
                    startAutoFinish();
                }
                Util.sendToast(getString(R.string.upload_log_failed, errorTxt));
            }

            @Override
            public void onUploadSuccess(String url) {
                // Only shows the returned URL; this callback neither hides the progress nor calls
                // startAutoFinish.
                logUrlTv.setText(url);
            }

            @Override
            public void onFailed(String errorTxt) {
                // Same cleanup as onUploadFailed, but the toast uses the send_log_url_failed
                // message with the error text.
                hideProgress();
                if (!hasClickCancelExit) {
                    startAutoFinish();
                }
                Util.sendToast(getString(R.string.send_log_url_failed, errorTxt));
            }
        });
    }

    private void initViews() {
        // Needs setContentView to have run first, otherwise each lookup returns null.
        uploadLogBtn = findViewById(R.id.uploadLogBtn);
        logTv = (MeetingAutoScrollTextView)findViewById(R.id.logTv);
        logUrlTv = findViewById(R.id.logUrlTv);
        cancelAutoExitBtn = findViewById(R.id.stopAutoExit);

        deleteAppLog = findViewById(R.id.deleteAppLog);
        deleteCrashLog = findViewById(R.id.deleteCrashLog);
    }
}
