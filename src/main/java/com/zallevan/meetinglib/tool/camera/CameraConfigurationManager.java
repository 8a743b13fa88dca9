package com.zallevan.meetinglib.tool.camera;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/**
 * Chooses the camera and its preview size for the face screens; subclasses fix both for their
 * hardware.
 */
public class CameraConfigurationManager {
    protected final Activity context;

    public CameraConfigurationManager(Activity context) {
        this.context = context;
    }

    public int getCameraId() {
        return Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * The supported preview size whose area is closest to the screen's; the screen size itself
     * when the camera lists none.
     */
    protected Point findBestPreviewSizeValue(Camera.Parameters parameters, Point screenResolution) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return screenResolution;
        }
        long screenArea = (long) screenResolution.x * screenResolution.y;
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs((long) size.width * size.height - screenArea) < Math.abs((long) best.width * best.height - screenArea)) {
                best = size;
            }
        }
        return new Point(convertValue(best.width), convertValue(best.height));
    }

    protected int convertValue(int value) {
        return value;
    }
}
