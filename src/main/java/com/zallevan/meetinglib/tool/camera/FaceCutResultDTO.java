package com.zallevan.meetinglib.tool.camera;

import android.graphics.Bitmap;
import android.media.FaceDetector;

/**
 * One face found in a preview frame: its cut-out from the colour frame (and from the red-light
 * frame, when there is one), the detected face and the size of the frame.
 */
public class FaceCutResultDTO {
    private final Bitmap colorBitmap;
    private final Bitmap redBitmap;
    private final FaceDetector.Face face;
    private final int width;
    private final int height;

    public FaceCutResultDTO(Bitmap colorBitmap, Bitmap redBitmap, FaceDetector.Face face, int width, int height) {
        this.colorBitmap = colorBitmap;
        this.redBitmap = redBitmap;
        this.face = face;
        this.width = width;
        this.height = height;
    }

    public Bitmap getColorBitmap() {
        return colorBitmap;
    }

    public Bitmap getRedBitmap() {
        return redBitmap;
    }

    public FaceDetector.Face getFace() {
        return face;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
