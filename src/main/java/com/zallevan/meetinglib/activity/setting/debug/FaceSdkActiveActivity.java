/*
 * start launches this screen for a result with the caller's action on the intent. onCreate shows
 * the face settings dialog through its builder and finishes the activity once the dialog is
 * dismissed.
 */
package com.zallevan.meetinglib.activity.setting.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.base.BaseActivity;
import com.zallevan.meetinglib.dialog.FaceSettingDialog;

/**
 * Face settings and face-SDK activation screen: hosts the face settings dialog and closes with it.
 */
public class FaceSdkActiveActivity extends BaseActivity {

    public static void start(Activity activity, int requestCode, String action) {
        activity.startActivityForResult(new Intent(activity, FaceSdkActiveActivity.class).setAction(action), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.start_face_setting);
        FaceSettingDialog dialog = new FaceSettingDialog.Builder(this).show();
        // Builder.show returns the dialog already on screen, so the dismiss listener is attached
        // after it appears.
        dialog.setOnDismissListener(d -> finish());
    }
}
