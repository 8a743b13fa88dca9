/*
 * Number-keyboard version of the code boxes that also passes each change and the finished code to
 * one extra listener, with the view itself as first argument so one listener can serve several
 * views.
 */
package com.zallevan.meetinglib.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

/**
 * Numeric code boxes that report every change and the completed code to an OnCodeFinishListener.
 */
public class VerificationCodeView extends VerificationCodeInput {
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context) {
        super(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int inputType() {
        // Applied to all six boxes from the base class constructor.
        return InputType.TYPE_CLASS_NUMBER;
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    @Override
    protected void onTextChange(String content) {
        if (onCodeFinishListener != null) {
            // Runs on every edit, including each clearing step of setEmpty.
            onCodeFinishListener.onTextChange(this, content);
        }
    }

    @Override
    protected void onComplete(String content) {
        // The plain Listener set through setOnCompleteListener is told first, then the
        // OnCodeFinishListener.
        super.onComplete(content);
        if (onCodeFinishListener != null) {
            onCodeFinishListener.onComplete(this, content);
        }
    }

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }
}
