/*
 * Shows a face capture view and closes with its outcome. onCreate inflates the layout and
 * registers a listener on the FaceCaptureView. onResume resumes the view and starts capture, and
 * onPause pauses it. When the view reports a result, the listener returns it through
 * finishWithResult and then calls finishActivity.
 */
package com.zallevan.meetinglib.activity;

import android.os.Bundle;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.FaceCaptureView;
import com.zallevan.meetinglib.view.FaceView;

/**
 * 人脸识别的界面
 */
public class FaceActivity extends BaseFaceActivity {

    /**
     * 取消
     */
    public static final int FACE_RESULT_CANCEL = 2;

    private FaceView faceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        faceCameraView = findViewById(R.id.faceCameraView);
        faceCameraView.setFaceResultListener(new FaceCaptureView.OnFaceResultListener() {
            @Override
            public void onResult(int result, String userId, String userInfo) {
                // The listener's userId is passed as extInfo, so it reaches the caller under
                // EXT_EXT_INFO, while userInfo goes under EXT_USER_INFO.
                finishWithResult(result, userId, userInfo);
                finishActivity();
            }
        });
    }

    /**
     * 相机界面
     */
    private FaceCaptureView faceCameraView;

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the view before starting capture. The field is assigned in onCreate, which
        // always runs before onResume.
        faceCameraView.onResume();
        faceCameraView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        faceCameraView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void stopIdentify() {
    }
}
