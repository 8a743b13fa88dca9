/*
 * Opens for a result, shows the advanced settings dialog at once and finishes when the dialog is
 * dismissed, so the screen lives exactly as long as the dialog.
 */
package com.zallevan.meetinglib.activity.setting.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.base.BaseActivity;
import com.zallevan.meetinglib.view.dialog.AdvanceSettingDialog;

/**
 * Advanced settings screen: hosts the advanced settings dialog and closes with it.
 */
public class AdvanceSettingActivity extends BaseActivity {

    public static void start(Activity activity, int requestCode, String action) {
        // The caller's action string rides on the intent, and requestCode identifies the result in
        // the caller's onActivityResult.
        activity.startActivityForResult(new Intent(activity, AdvanceSettingActivity.class).setAction(action), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.start_advance_setting);
        AdvanceSettingDialog dialog = new AdvanceSettingDialog.Builder(this).show();
        dialog.setOnDismissListener(d -> finish());
    }
}
