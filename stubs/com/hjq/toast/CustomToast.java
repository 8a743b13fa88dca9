// Replacement for the Toaster library's (com.github.getActivity:Toaster, JitPack only, not served) CustomToast:
// shows an android.widget.Toast, long for long texts, short otherwise, per the durations set on it.
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

import com.hjq.toast.config.IToast;

public class CustomToast implements IToast {

    /** Texts longer than this use the long duration. */
    private static final int LONG_TEXT_LENGTH = 20;

    private final Application application;
    private CharSequence text;
    private int shortDuration = 2000;
    private int longDuration = 3500;

    public CustomToast(Application application) {
        this.application = application;
    }

    /** Duration in ms for short texts. */
    public void setDuration(int duration) {
        shortDuration = duration;
    }

    /** Duration in ms for long texts. */
    public void setLongDuration(int duration) {
        longDuration = duration;
    }

    @Override
    public void setText(CharSequence text) {
        this.text = text;
    }

    @Override
    public void show() {
        int duration = text != null && text.length() > LONG_TEXT_LENGTH ? longDuration : shortDuration;
        // android.widget.Toast knows only its two lengths: anything over 2 s takes the long one
        Toast.makeText(application, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
