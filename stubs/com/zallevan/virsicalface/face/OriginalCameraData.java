/*
 * Stand-in for the vendor's face-recognition SDK (not served): the camera frames handed to
 * FaceClient.checkFace (colour frame and optional infrared frame).
 */
package com.zallevan.virsicalface.face;

public class OriginalCameraData {
    private final CameraPreviewData rgbData;
    private final CameraPreviewData irData;

    private OriginalCameraData(CameraPreviewData rgbData, CameraPreviewData irData) {
        this.rgbData = rgbData;
        this.irData = irData;
    }

    public CameraPreviewData getRgbData() {
        return rgbData;
    }

    public CameraPreviewData getIrData() {
        return irData;
    }

    /** One preview frame; the first width*height bytes are its luminance (NV21 / YUV420). */
    public static class CameraPreviewData {
        private final byte[] data;
        private final int width;
        private final int height;
        private final int orientation;
        private final boolean mirror;

        public CameraPreviewData(byte[] data, int width, int height, int orientation, boolean isMirror) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.orientation = orientation;
            this.mirror = isMirror;
        }

        public byte[] getData() {
            return data;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getOrientation() {
            return orientation;
        }

        public boolean isMirror() {
            return mirror;
        }
    }

    public static class Builder {
        private CameraPreviewData rgbData;
        private CameraPreviewData irData;

        public Builder setRgbData(CameraPreviewData rgbData) {
            this.rgbData = rgbData;
            return this;
        }

        public Builder setIrData(CameraPreviewData irData) {
            this.irData = irData;
            return this;
        }

        public OriginalCameraData build() {
            return new OriginalCameraData(rgbData, irData);
        }
    }
}
