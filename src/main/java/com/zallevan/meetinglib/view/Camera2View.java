/*
 * Shows a live camera preview on a TextureView and forwards each frame to a callback. The camera
 * opens only once the host has called onResume and the surface texture exists, so whichever of
 * onResume or onSurfaceTextureAvailable comes second does the opening. onPause and surface
 * destruction both close it, and closeCamera may run repeatedly since it checks for null.
 */
package com.zallevan.meetinglib.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;

import com.zallevan.baselibrary.util.LogUtil;

/**
 * Camera preview on a TextureView. Each preview frame (NV21) goes to the PreviewCallback together
 * with its size, the camera's orientation and the mirror flag. The camera opens in onResume once
 * the surface exists and is released in onPause; with no camera nothing is shown.
 * Camera type: 0 = first camera, 1 = front, 2 = back.
 */
public class Camera2View extends TextureView implements TextureView.SurfaceTextureListener {
    private PreviewCallback previewCallback;
    private int cameraType = 0;
    private boolean mirror = false;
    private boolean resumed = false;
    private Camera camera;

    public Camera2View(Context context) {
        this(context, null);
    }

    public Camera2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setPreviewCallback(PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    public void setCameraType(int cameraType, boolean mirror) {
        this.cameraType = cameraType;
        this.mirror = mirror;
        // Flipping the view horizontally mirrors what is shown; the mirror field is read at every
        // frame, while cameraType only takes effect the next time the camera opens.
        setScaleX(mirror ? -1f : 1f);
    }

    public void onResume() {
        resumed = true;
        openCamera();
    }

    public void onPause() {
        resumed = false;
        closeCamera();
    }

    private void openCamera() {
        // Returning here is normal: onResume before the surface exists, or a second trigger while
        // the camera is already open.
        if (!resumed || camera != null || !isAvailable()) {
            return;
        }
        int count = Camera.getNumberOfCameras();
        int id = -1;
        // One CameraInfo is reused for every index; after the break it still holds the chosen
        // camera's data, which the orientation below is read from.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            // Type 0 matches index 0 at once; with type 1 or 2 and no camera facing that way, id
            // stays -1.
            if (cameraType == 0
                    || (cameraType == 1 && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                    || (cameraType == 2 && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)) {
                id = i;
                break;
            }
        }
        if (id < 0) {
            LogUtil.print("没有可用的摄像头");
            return;
        }
        try {
            camera = Camera.open(id);
            final int orientation = info.orientation;
            // Size and orientation are captured once at open, so every frame reports the values
            // the camera had then.
            final Camera.Size size = camera.getParameters().getPreviewSize();
            camera.setPreviewTexture(getSurfaceTexture());
            camera.setPreviewCallback((data, cam) -> {
                if (previewCallback != null) {
                    previewCallback.onPreview(data, size.width, size.height, orientation, mirror);
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            LogUtil.print("打开摄像头失败：" + e.getMessage());
            // Releases a camera that opened but failed later, so the next onResume or surface
            // callback can try again.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        closeCamera();
        // Returning true lets the view release the SurfaceTexture itself once the camera has
        // stopped using it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public interface PreviewCallback {
        void onPreview(byte[] data, int width, int height, int orientation, boolean isMirror);
    }
}
