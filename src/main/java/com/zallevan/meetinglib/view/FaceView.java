/*
 * Draws a bracket-style highlight around the first detected face over the camera preview.
 * showFaces keeps at most one rectangle, scaled from the frame bitmap to this view's size and
 * mirrored left to right, then requests a redraw. onDraw paints a solid rounded box on an
 * offscreen layer and erases its inside and the middle of each side with DST_OUT, leaving a thin
 * border only at the four corners.
 */
package com.zallevan.meetinglib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zallevan.meetinglib.R;

import java.util.ArrayList;
import java.util.List;

public class FaceView extends View {

    public FaceView(Context context) {
        super(context);
        init();
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Corner radius in pixels; the inner erase uses RADIUS minus the stroke width so the border
     * keeps an even thickness around the corners.
     */
    private static final int RADIUS = 15;

    private Bitmap bitmap;
    private Paint paint;
    private List<UserFaceRect> userFaceCycles;
    private String mLastText;
    private PorterDuffXfermode xferMode;
    private boolean isMirror = false;

    private void init() {
        isMirror = true;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xferMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        color_2 = getResources().getColor(R.color.white);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.face_rect_stroke_width);
    }

    private int color_2;

    private int strokeWidth;

    /**
     * Replaces the whole list on every call, so an empty or null rects list clears the overlay on
     * the next draw; only the first rectangle is used.
     */
    public void showFaces(long useTime, List<Rect> rects, int bitmapWidth, int bitmapHeight) {
        userFaceCycles = new ArrayList<>();
        if (rects != null && !rects.isEmpty()) {
            Rect rect = rects.get(0);
            if (rect != null) {
                userFaceCycles.add(new UserFaceRect(rect, bitmapWidth, bitmapHeight));
            }
        }
        invalidate();
    }

    public void clear() {
        if (userFaceCycles != null) {
            userFaceCycles.clear();
        }
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        float sc;
        // The offscreen layer is needed so the DST_OUT erases only the white box drawn in this
        // layer and not the preview beneath; restoreToCount composites the result back.
        int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        if (userFaceCycles != null) {
            for (UserFaceRect item : userFaceCycles) {
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color_2);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawRoundRect(item.getFaceRect(), RADIUS, RADIUS, paint);

                // 画轮廓
                paint.setXfermode(xferMode);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.GRAY);
                // Erases the inside of the box, inset by strokeWidth on every side, leaving a
                // border that thick.
                canvas.drawRoundRect(item.left + strokeWidth, item.top + strokeWidth, item.right - strokeWidth, item.bottom - strokeWidth, RADIUS - strokeWidth, RADIUS - strokeWidth, paint);

                float newWidth = item.right - item.left;
                float newHeight = item.bottom - item.top;
                sc = 0.15f;

                // 挖去四边中段，只留下四个角
                canvas.drawRect(item.left - newWidth * sc, item.top + newWidth * sc, item.right + newWidth * sc, item.bottom - newWidth * sc, paint);
                canvas.drawRect(item.left + newWidth * sc, item.top - newWidth * sc, item.right - newWidth * sc, item.bottom + newWidth * sc, paint);
            }
        }
        canvas.restoreToCount(layerId);
    }

    public void setWelcomeText(String lastText) {
        this.mLastText = lastText;
    }

    private class UserFaceRect {
        private RectF faceRect;
        private float rateX;
        private float rateY;
        private float left;
        private float right;
        private float top;
        private float bottom;

        public RectF getFaceRect() {
            return faceRect;
        }

        /**
         * Maps bitmap coordinates to view coordinates with the view's current size. Example: view
         * width 1280 and bitmap width 640 give rateX 2; rect.left 100 and rect.right 300 become
         * 1080 and 680, and are then swapped to 680..1080.
         */
        public UserFaceRect(Rect rect, int bitmapWidth, int bitmapHeight) {
            this.rateX = getWidth() * 1.0f / bitmapWidth;
            this.rateY = getHeight() * 1.0f / bitmapHeight;
            // 左右镜像
            left = (bitmapWidth - rect.left) * rateX;
            right = (bitmapWidth - rect.right) * rateX;
            // Mirroring reverses the order of the edges, so they are swapped to keep left below
            // right, as RectF expects.
            if (left > right) {
                float leftBk = left;
                left = right;
                right = leftBk;
            }
            top = rect.top * rateY;
            bottom = rect.bottom * rateY;

            this.faceRect = new RectF(left, top, right, bottom);
        }

    }
}
