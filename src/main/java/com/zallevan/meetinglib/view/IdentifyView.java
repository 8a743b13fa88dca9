/*
 * Shows the identification panel: the face photo, a status label and an exit countdown, and tells
 * an ExitListener how the session ended. Two paths lead to an exit. startFinishTimer starts a
 * countdown on the UI thread that ends with exitTimeOut after 10 one-second ticks. onIdentify
 * shows success or failure and schedules a 500 ms Timer whose task posts exitSuccess or exitFailed
 * back to the UI thread. Both paths then call reset(). hasSuccess is cleared only by
 * startFinishTimer, so each session must start with it.
 */
package com.zallevan.meetinglib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.tool.face.VoiceManager;
import com.zallevan.meetinglib.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class IdentifyView extends RelativeLayout {

    private ImageView photoIv;
    private TextView exitTv;
    private TextView checkingTv;
    private ExitListener exitListener;
    private static final long EXIT_TIME_AFTER_SUCCESS = 500;
    /**
     * Pending delayed exit after a result; it runs on the Timer's own thread, which is why its
     * task posts back to the view.
     */
    private Timer successTimer;
    // 倒计时多少秒退出
    private int exitSeconds = 0;
    // 剩余秒数不超过该值时显示退出提示
    private static final int EXIT_TIME_SHOW_TIP = 9;
    // 几秒钟无人员退出
    private static final int EXIT_TIME_AFTER_NO_FACE = 10;
    /**
     * The constructor casts the context to Activity for these, so the view must be inflated with
     * an Activity context or init throws ClassCastException.
     */
    private VoiceManager failedVoiceManager;
    private VoiceManager successVoiceManager;

    /**
     * Set by onIdentify for both success and failure; while true, further results and checking
     * updates are ignored.
     */
    private boolean hasSuccess = false;

    public IdentifyView(Context context) {
        super(context);
        init();
    }

    public IdentifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IdentifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Clears the shown photo and status and stops both timers, but keeps hasSuccess, so a finished
     * panel stays locked until startFinishTimer runs again.
     */
    public void reset() {
        Util.print("reset view -------------------->");
        photoIv.setImageBitmap(null);
        checkingTv.setVisibility(GONE);
        checkingTv.setText("");
        stopFinishTimer();
        cancelSuccessTimer();
    }

    public void destroy() {
        stopFinishTimer();
        cancelSuccessTimer();
    }

    private void cancelSuccessTimer() {
        if (successTimer != null) {
            successTimer.cancel();
            successTimer = null;
        }
    }

    public boolean hasSuccess() {
        return hasSuccess;
    }

    private void init() {
        Util.print("初始化IdentifyView");
        LayoutInflater.from(getContext()).inflate(R.layout.view_face_identify, this, true);
        photoIv = (ImageView) findViewById(R.id.photoIv);
        exitTv = (TextView) findViewById(R.id.bottomTv);
        checkingTv = (TextView) findViewById(R.id.doingTv);
        failedVoiceManager = new VoiceManager((Activity) getContext(), R.raw.failed, 1);
        successVoiceManager = new VoiceManager((Activity) getContext(), R.raw.hello, 1);
    }

    /**
     * Restarts the countdown from EXIT_TIME_AFTER_NO_FACE and unlocks the panel for a new result.
     */
    public void startFinishTimer() {
        resetShowExitMessageTimer();
        hasSuccess = false;
    }

    public void stopFinishTimer() {
        Util.print("停止倒计时");
        cancelShowExitMessageTimer();
    }

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public void setChecking(boolean isChecking) {
        if (hasSuccess) {
            return;
        }
        checkingTv.setVisibility(isChecking ? VISIBLE : GONE);
    }

    public void showPhoto(Bitmap bitmap) {
        Util.print("show photo -------------------->");
        photoIv.setImageBitmap(bitmap);
    }

    public interface ExitListener {
        void exitSuccess(String userId, String userInfo);

        void exitFailed();

        void exitTimeOut();

        void exitCancel();
    }

    /**
     * 识别后显示识别结果
     */
    public synchronized void onIdentify(Bitmap mergePhoto, String userInfo, String userId, boolean isResult) {
        // synchronized together with the hasSuccess check so that only the first of several
        // results is shown and only one exit timer is scheduled.
        if (hasSuccess) {
            // 已经成功过了，展示了，不再展示
            return;
        }
        Util.print("识别后显示识别结果，识别成功：" + isResult);
        hasSuccess = true;
        photoIv.setImageBitmap(mergePhoto);
        checkingTv.setVisibility(VISIBLE);
        checkingTv.setText(isResult ? R.string.identify_success : R.string.identify_failed);
        if (isResult) {
            stopFinishTimer();
        }
        // The failure path also reaches startExitTimer, which cancels the countdown itself, so
        // both outcomes exit only through the delayed timer.
        startExitTimer(userInfo, userId, isResult);
    }

    private void resetShowExitMessageTimer() {
        cancelShowExitMessageTimer();

        exitSeconds = EXIT_TIME_AFTER_NO_FACE;

        exitTv.setVisibility(GONE);
        postDelayedTimeRunnable();
    }

    private void postDelayedTimeRunnable() {
        // Each tick posts the next one, so the countdown stops as soon as removeCallbacks takes
        // out the pending runnable.
        this.postDelayed(timeOutExitRunnable, 1000);
    }

    private void cancelShowExitMessageTimer() {
        Util.print("移除自动退出的runnable");
        this.removeCallbacks(timeOutExitRunnable);
        exitSeconds = 0;
    }

    /**
     * Runs on the UI thread once per second. Starting from 10, the first tick shows the tip with
     * 9, and the tenth tick reaches 0 and reports the timeout about 10 seconds after start. If no
     * listener is set, the countdown simply stops without resetting.
     */
    private Runnable timeOutExitRunnable = new Runnable() {
        @Override
        public void run() {
            exitSeconds--;
            if (exitSeconds <= 0) {
                if (exitListener != null) {
                    // The timeout report and reset run in a separate UI message, after this tick
                    // has finished.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            exitListener.exitTimeOut();
                            reset();
                        }
                    });
                }
            } else {
                if (exitSeconds <= EXIT_TIME_SHOW_TIP) {
                    exitTv.setVisibility(VISIBLE);
                    exitTv.setText(getContext().getString(R.string.identify_return_time, exitSeconds));
                } else {
                    exitTv.setVisibility(GONE);
                }
                postDelayedTimeRunnable();
            }
        }
    };

    /**
     * 识别结束后延时通知退出识别界面
     */
    private void startExitTimer(final String userInfo, final String userId, final boolean isSuccess) {
        Util.print("识别完成，准备延时后退出识别界面");
        cancelShowExitMessageTimer();
        // A timer left from an earlier result is cancelled first, so only the newest exit can
        // fire.
        if (this.successTimer != null) {
            this.successTimer.cancel();
        }
        this.successTimer = new Timer();
        this.successTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (exitListener != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (isSuccess) {
                                exitListener.exitSuccess(userId, userInfo);
                            } else {
                                exitListener.exitFailed();
                            }
                            // reset() runs after the listener, once the host has already handled
                            // the outcome.
                            reset();
                        }
                    });
                }
            }
        }, EXIT_TIME_AFTER_SUCCESS);
    }
}
