/*
 * A RelativeLayout that, whichever of its four constructors is used, inflates the
 * customprogressdialog layout into itself and attaches the anim_upload_progress animation to its
 * iv_bg image.
 */
package com.zallevan.meetinglib.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallevan.meetinglib.R;

/**
 * Layout showing a rotating progress image.
 */
public class RotateProgressView extends RelativeLayout {

    public RotateProgressView(Context context) {
        super(context);
        init(context);
    }

    public RotateProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RotateProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RotateProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Passing true for attachToRoot makes the inflated views children of this layout, which is
        // what lets findViewById below find iv_bg.
        LayoutInflater.from(context).inflate(R.layout.customprogressdialog, this, true);

        ImageView iv = findViewById(R.id.iv_bg);
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_upload_progress);
        // setAnimation only attaches the animation without calling startAnimation; the animation
        // plays once the view is drawn.
        iv.setAnimation(operatingAnim);
    }
}
