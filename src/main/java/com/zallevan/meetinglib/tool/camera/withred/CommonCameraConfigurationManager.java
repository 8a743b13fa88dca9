/*
 * Camera settings for the back-facing camera, with the preview fixed at 640 by 480.
 */
package com.zallevan.meetinglib.tool.camera.withred;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;

import com.zallevan.meetinglib.tool.camera.CameraConfigurationManager;

public class CommonCameraConfigurationManager extends CameraConfigurationManager {
    public CommonCameraConfigurationManager(Activity context) {
        super(context);
    }

    @Override
    protected Point findBestPreviewSizeValue(Camera.Parameters parameters, Point screenResolution) {
        // The base computation still runs, but its result is discarded in favor of the fixed size.
        super.findBestPreviewSizeValue(parameters, screenResolution);
        // 固定预览分辨率
        return new Point(640, 480);
    }

    @Override
    protected int convertValue(int value) {
        // Values pass through unchanged.
        return value;
    }

    @Override
    public int getCameraId()
    {
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }
}
