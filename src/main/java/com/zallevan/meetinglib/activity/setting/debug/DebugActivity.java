/*
 * start launches this screen for a result; onCreate builds the dialog, ties its dismissal to
 * finish and then shows it.
 */
package com.zallevan.meetinglib.activity.setting.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.base.BaseActivity;
import com.zallevan.meetinglib.dialog.DebugSettingDialog;

/**
 * Debug screen: hosts the debug settings dialog and closes with it.
 */
public class DebugActivity extends BaseActivity {

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, DebugActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.start_config_setting);
        DebugSettingDialog dialog = new DebugSettingDialog(this);
        // The listener is set before show, so even an immediate dismissal ends the activity.
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
