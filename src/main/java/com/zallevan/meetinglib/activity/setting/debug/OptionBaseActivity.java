/*
 * Runs a single inactivity timer: onCreate starts it, each dispatched touch restarts it while
 * isNeedAutoExit is true, and onDestroy disposes it. When the timer fires on the main thread, it
 * sets RESULT_OK and finishes the activity. Subclasses opt out by overriding isNeedAutoExit, and
 * they may call startAutoFinish or stopAutoFinish themselves.
 */
package com.zallevan.meetinglib.activity.setting.debug;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.zallevan.meetinglib.base.BaseActivity;
import com.zallevan.meetinglib.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Base of the status and log screens: like the settings screens, it closes itself with RESULT_OK
 * after AUTO_FINISH_SECOND seconds without touch, unless isNeedAutoExit() says otherwise.
 */
public class OptionBaseActivity extends BaseActivity {
    public static final int AUTO_FINISH_SECOND = 60;
    private Disposable autoFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAutoFinish();
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops a pending timer from calling finish on a destroyed activity.
        stopAutoFinish();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the event reaches the views, so each touch, even one a child consumes,
        // pushes the deadline a full 60 seconds out.
        initAutoFinish();
        return super.dispatchTouchEvent(ev);
    }

    protected boolean isNeedAutoExit() {
        return true;
    }

    /**
     * Restarts the countdown when this screen closes itself at all.
     */
    protected void initAutoFinish() {
        if (isNeedAutoExit()) {
            startAutoFinish();
        }
    }

    protected void startAutoFinish() {
        // Disposing any running timer first keeps at most one pending, so repeated touches never
        // stack several finish calls.
        stopAutoFinish();
        autoFinish = Observable.timer(AUTO_FINISH_SECOND, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    Util.print("到达自动关闭设置页面的时间");
                    setResult(Activity.RESULT_OK);
                    finish();
                });
    }

    protected void stopAutoFinish() {
        if (autoFinish != null && !autoFinish.isDisposed()) {
            autoFinish.dispose();
        }
    }
}
