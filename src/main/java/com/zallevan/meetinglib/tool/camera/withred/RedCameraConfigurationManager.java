/*
 * Camera settings that pick the highest-numbered camera and fix the preview at 640 by 480.
 */
package com.zallevan.meetinglib.tool.camera.withred;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;

import com.zallevan.meetinglib.tool.camera.CameraConfigurationManager;

public class RedCameraConfigurationManager extends CameraConfigurationManager {
    public RedCameraConfigurationManager(Activity context) {
        super(context);
    }

    @Override
    public int getCameraId() {
        int cameraCount = Camera.getNumberOfCameras();
        if (cameraCount > 0) {
            // With three cameras this returns index 2; with none it returns -1.
            return cameraCount - 1;
        } else {
            return -1;
        }
    }

    @Override
    protected Point findBestPreviewSizeValue(Camera.Parameters parameters, Point screenResolution) {
        // Unlike the common manager, the base computation is not run at all.
        return new Point(640, 480);
    }
    @Override
    protected int convertValue(int value) {
        return value;
    }

}
