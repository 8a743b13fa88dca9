/*
 * Shows a progress popup like VMProgressDialog but without auto-close. The layout and views are
 * bound at construction, so setMessage can update the text at any time. show() positions the
 * window near the top centre and then sets a SpinKit fading-circle spinner as the bar's
 * indeterminate drawable.
 */
package com.zallevan.meetinglib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.style.FadingCircle;
import com.zallevan.meetinglib.R;

public class VProgressDialog extends Dialog {
    protected ProgressBar progressBar;
    protected TextView progressTv;
    protected RelativeLayout layout_2 = null;

    public VProgressDialog(Context context) {
        super(context);
        init();
    }

    public VProgressDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public VProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    protected void init() {
        RelativeLayout layout = createContentView();
        // This is requested before setContentView, as Dialog requires, to drop the title bar.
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
        layout_2 = (RelativeLayout) inflater.inflate(R.layout.v_progress_dialog, null);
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
        // Reuses the error popup's 0.3 top-margin fraction so progress and error dialogs appear at
        // the same height.
        params.verticalMargin = VAlertErrorDialog.DIALOG_VERTICAL_POSITION;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // A new FadingCircle replaces the indeterminate drawable on every show(), so each display
        // gets a fresh spinner instance.
        FadingCircle fadingCircle = new FadingCircle();
        progressBar.setIndeterminateDrawable(fadingCircle);
        super.show();
    }
}
