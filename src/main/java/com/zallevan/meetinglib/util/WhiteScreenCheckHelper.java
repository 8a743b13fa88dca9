/*
 * Periodically grabs a frame of the screen through MediaProjection and tells a listener when the
 * frame looks like a blank white screen. start() reads the display density, gets the projection
 * manager and launches a background thread that calls startScreenCapture every CHECK_SCREEN_CYCLE.
 * Each cycle either reuses the projection, builds it from the result stored by saveResult, or asks
 * the user for capture permission through the activity. Once a projection exists, a virtual
 * display mirrors the screen into an 800x600 ImageReader. After 300 ms, a handler reads one frame,
 * samples random pixels and releases the display again. destroy() interrupts the thread and
 * releases the capture objects.
 */
package com.zallevan.meetinglib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WhiteScreenCheckHelper {
    /**
     * The hosting activity's onActivityResult should match this code and pass the result code and
     * data to saveResult.
     */
    public static final int GET_SCREEN_REQUEST_CODE = 10024;
    //检测白屏周期
    public static final int CHECK_SCREEN_CYCLE = 1000 * 60;
    //第一个点的白色色值，低于这个值则认为不是白色
    private static final int WHITE_COLOR_VALUE = 240;
    private MediaProjectionManager mMediaProjectionManager;
    private MediaProjection mMediaProjection;
    //需要采样的点数
    private static final int CHECK_PIXEL_COUNT = 100;
    private int mWidth;
    private int mHeight;
    private int mScreenDensity;
    /**
     * A result code of 0 or null data makes startScreenCapture ask for permission instead of
     * building a projection.
     */
    private int mResultCode;
    private Intent mResultData;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;
    private final WhiteScreenListener whiteScreenListener;
    private CheckSnapThread checkSnapThread;
    private Activity mActivity;
    /**
     * Bound to the looper of the thread that builds the helper, so frame reading and listener
     * calls run on that thread and not on CheckSnapThread.
     */
    private Handler mHandler;

    /**
     * Kept so the next capture cycle can create the projection without asking the user again.
     */
    public void saveResult(int mResultCode, Intent mResultData) {
        this.mResultCode = mResultCode;
        this.mResultData = mResultData;
    }

    public WhiteScreenCheckHelper(Activity mActivity, final WhiteScreenListener whiteScreenListener) {
        this.mActivity = mActivity;
        this.whiteScreenListener = whiteScreenListener;
        this.mHandler = new Handler(Looper.myLooper());
    }
    
    /**
     * 开始进行截屏检测
     */
    public void start() {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Only the density feeds the virtual display; its size is fixed at 800x600 below.
        mScreenDensity = metrics.densityDpi;
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        mMediaProjectionManager = (MediaProjectionManager) mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        checkSnapThread = new CheckSnapThread();
        startCheckWhiteScreen();
    }

    private void startCheckWhiteScreen() {
        checkSnapThread.start();
    }

    /**
     * Depends on saveResult having stored a granted result first.
     */
    public void setUpMediaProjection() {
        mMediaProjection = mMediaProjectionManager.getMediaProjection(mResultCode, mResultData);
    }

    /**
     * Reuse the projection if one exists, else build it from the saved result, else request
     * permission; in the last case, no frame is checked this cycle.
     */
    private void startScreenCapture() throws Exception {
        if (mMediaProjection != null) {
            setUpVirtualDisplay();
        } else if (mResultCode != 0 && mResultData != null) {
            setUpMediaProjection();
            setUpVirtualDisplay();
        } else {
            Util.print("Requesting confirmation");
            // 申请截屏权限，可能会弹出确认窗口。这里需和activity的onActivityResult一起使用
            mActivity.startActivityForResult(
                    mMediaProjectionManager.createScreenCaptureIntent(),
                    GET_SCREEN_REQUEST_CODE);
        }
    }

    public void setUpVirtualDisplay() {
        try {
            if (mImageReader == null) {
                // Created once and reused across cycles; maxImages of 1 means the frame must be
                // closed before another can be acquired.
                mImageReader = ImageReader.newInstance(800, 600, PixelFormat.RGBA_8888, 1);
            }
            // 这个是屏幕录制
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapture",
                    800, 600, mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mImageReader.getSurface(), null, null);

            // The 300 ms delay gives the mirrored display time to render a frame into the reader
            // before it is read.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Image image = mImageReader.acquireLatestImage();
                        if (image != null) {
                            Util.print("获取到截图image正常");
                            if (checkIsWhiteScreen(image)) {
                                Util.print("出现白屏，重新加载页面");
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (whiteScreenListener != null) {
                                            whiteScreenListener.onWhiteScreen();
                                        }
                                    }
                                });
                            }
                            // Frees the single image slot so the next cycle's acquireLatestImage
                            // can get a frame.
                            image.close();
                        } else {
                            Util.print("获取到截图image为null");
                        }
                        // Runs even when no image arrived, so each cycle leaves no display behind.
                        stopScreenCapture();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopScreenCapture() {
        if (mVirtualDisplay == null) {
            return;
        }
        mVirtualDisplay.release();
        mVirtualDisplay = null;
    }

    private boolean checkIsWhiteScreen(Image image) {
        return checkIsWhiteScreen(image2Bitmap(image));
    }

    /**
     * The frame counts as white only if the first sample is gray with red of at least 240 and
     * every later sample has the exact same ARGB value; for example, a first pixel of 250,250,250
     * passes, but 230,230,230 or 250,250,249 fails at once.
     */
    public static boolean checkIsWhiteScreen(Bitmap saved) {
        List<Point> points = getPoints(saved.getWidth(), saved.getHeight());
        //用第1个点来对比以后所有点
        int origin = saved.getPixel(points.get(0).x, points.get(0).y);
        // In an ARGB int, red sits in bits 16 to 23, green in bits 8 to 15 and blue in the low
        // byte.
        int r = origin >> 16 & 0xFF;
        int g = origin >> 8 & 0xFF;
        int b = origin & 0xFF;
        if (r == g && r == b && g == b) {
            //第1个点三原色相等
        } else {
            Util.print("第一个点三原色互相不相等，不是白屏");
            return false;
        }
        if (r < WHITE_COLOR_VALUE) {
            Util.print("第一个点颜色不够白，不是白屏");
            return false;
        }
        //用第1个点来对比以后所有点
        for (int i = 1; i < points.size(); i++) {
            // Compares the whole int, alpha included, so any single differing sample ends the
            // check.
            if (saved.getPixel(points.get(i).x, points.get(i).y) == origin) {
                //继续循环
            } else {
                Util.print("发现样点色值不相等，不是白屏，点位序号" + i);
                return false;
            }
        }
        return true;
    }

    private Bitmap image2Bitmap(Image image) {
        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();

        int width = image.getWidth();
        int height = image.getHeight();

        final int pixelStride = planes[0].getPixelStride();
        final int rowStride = planes[0].getRowStride();
        // Rows may be wider than the image; with width 800, pixelStride 4 and rowStride 3264,
        // padding is 64 bytes, which is 16 pixels.
        final int rowPadding = rowStride - pixelStride * width;

        // The bitmap is widened by the padding pixels so copyPixelsFromBuffer lines up with each
        // padded row; for example, 816 pixels wide.
        final Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);

        // Crops the padding columns back off, leaving the real width by height.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height);
    }

    /**
     * Draws 100 points uniformly in [0,width) by [0,height); points may repeat.
     */
    private static List<Point> getPoints(int width, int height) {
        Random random = new Random();
        List<Point> res = new ArrayList<Point>();
        for (int i = 0; i < CHECK_PIXEL_COUNT; i++) {
            int x = random.nextInt(width);
            int y = random.nextInt(height);
            Point point = new Point(x, y);
            res.add(point);
        }
        return res;
    }

    public void destroy() {
        Util.print("销毁白屏检测");
        try {
            // Stops the loop; if it is sleeping, the InterruptedException handler re-sets the flag
            // so the while test ends it.
            if (checkSnapThread != null) {
                checkSnapThread.interrupt();
            }
            if (mMediaProjection != null) {
                mMediaProjection.stop();
                mMediaProjection = null;
            }
            if (mImageReader != null) {
                mImageReader.close();
            }
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface WhiteScreenListener {
        void onWhiteScreen();
    }

    private class CheckSnapThread extends Thread {
        @Override
        public void run() {
            // One capture attempt per cycle; a failure is printed and the loop still sleeps and
            // tries again.
            while (!isInterrupted()) {
                try {
                    startScreenCapture();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    sleep(CHECK_SCREEN_CYCLE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // sleep clears the interrupt flag; restore it so the loop ends
                    interrupt();
                }
            }
        }
    }
}
