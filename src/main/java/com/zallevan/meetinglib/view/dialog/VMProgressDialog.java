/*
 * Shows a modal progress popup with a spinning indicator and a message, and closes it by itself
 * after 60 seconds if nothing dismisses it first. Content is inflated and bound during
 * construction, so setMessage works before show(). Each show() positions the window like the error
 * popup, restarts the rotation and replaces any running 60-second timer. dismiss() stops that
 * timer, and the timer's own callback also goes through dismiss().
 */
package com.zallevan.meetinglib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallevan.meetinglib.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class VMProgressDialog extends Dialog {
    protected ProgressBar progressBar;
    protected TextView progressTv;
    protected RelativeLayout layout_2 = null;
    /**
     * Handle to the pending auto-close timer; it stays null until the first show().
     */
    private Disposable disposable;

    public VMProgressDialog(Context context) {
        super(context);
        init();
    }

    public VMProgressDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public VMProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    protected void init() {
        RelativeLayout layout = createContentView();
        // This must be requested before setContentView or Dialog throws; it removes the title bar
        // so only the inflated layout shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setMessage(String message) {
        progressTv.setText(message);
    }

    public void setMessage(int stringId) {
        progressTv.setText(getContext().getString(stringId));
    }

    protected RelativeLayout createContentView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout_2 = (RelativeLayout) inflater.inflate(R.layout.v_m_progress_dialog, null);
        progressBar = layout_2.findViewById(R.id.progressBar);
        progressTv = layout_2.findViewById(R.id.progressTv);
        return layout_2;
    }

    @Override
    public void show() {
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.width = getContext().getResources().getDimensionPixelSize(
                R.dimen.dialog_width);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.verticalMargin = VAlertErrorDialog.DIALOG_VERTICAL_POSITION;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        startIndeterminateAnimation();
        //设定定时关闭
        authOff();
        super.show();
    }

    @Override
    public void dismiss() {
        // Any exception from closing or cancelling is swallowed, so dismiss() on an already closed
        // or detached dialog does not throw to the caller.
        try {
            super.dismiss();
            cancelTimer();
        } catch (Exception e) {
        }
    }

    private void cancelTimer() {
        try {
            if (null != disposable && !disposable.isDisposed()) {
                disposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * observeOn moves the callback to the main thread, where dismiss() touches the window; the
     * 60-second delay is fixed.
     */
    private void authOff() {
        cancelTimer();
        disposable = Observable.timer(60L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //超时自动关闭
                        dismiss();
                    }
                });
    }

    private void startIndeterminateAnimation() {
        // Pivoting at 0.5 of the view's own width and height spins the bar around its centre. With
        // 1000 ms per turn, a linear interpolator and infinite repeats, the bar turns at a steady
        // one revolution per second.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        progressBar.startAnimation(rotateAnimation);
    }
}
