/*
 * Periodically screenshots the screen through MediaProjection and reports a uniform, near-white
 * frame to a WhiteScreenListener. start() reads the display metrics and launches CheckSnapThread,
 * which calls startScreenCapture and then sleeps for CHECK_SCREEN_CYCLE, over and over. Each
 * capture reuses the projection, builds one from the result stored by saveResult, or asks the user
 * for capture permission with GET_SCREEN_REQUEST_CODE. setUpVirtualDisplay mirrors the screen into
 * an ImageReader and, 300 ms later on mHandler, samples random pixels, fires the listener if they
 * look white and releases the virtual display. destroy sets mDestroyed and interrupts the thread
 * so that no further capture starts.
 */
package com.zallevan.monitor.helper;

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

import com.zallevan.baselibrary.util.LogUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 屏幕白屏检查，如果发现白屏，则重新加载页面
 */

public class WhiteScreenCheckHelper {
    /**
     * Request code passed to startActivityForResult for the capture-permission prompt, so the host
     * activity can tell that result apart from others.
     */
    public static final int GET_SCREEN_REQUEST_CODE = 10024;
    //监测屏幕像素点的个数
    public static final int CHECK_PIXEL_COUNT = 100;
    //监测屏幕像素点的轮询周期
    public static final int CHECK_SCREEN_CYCLE = 60 *1000;
    /**
     * Lowest red value, out of 255, that the first sampled pixel may have and still count as near
     * white: 239 fails and 240 passes.
     */
    private static final int WHITE_COLOR_VALUE = 240;
    private Activity mActivity;
    private int mHeight;
    private int mWidth;
    private MediaProjection mMediaProjection;
    private ImageReader mImageReader;
    private VirtualDisplay mVirtualDisplay;
    private int mScreenDensity;
    private int mResultCode;
    private Intent mResultData;
    /**
     * Bound to the looper of the thread that constructs the helper, so the delayed capture check
     * and the listener call run there rather than on CheckSnapThread.
     */
    private Handler mHandler;
    private MediaProjectionManager mMediaProjectionManager;
    private final WhiteScreenListener whiteScreenListener;
    private CheckSnapThread checkSnapThread;
    /**
     * Set only by destroy and read under the same lock by startScreenCapture, so no capture starts
     * once teardown has begun.
     */
    private boolean mDestroyed;

    /**
     * Stores the permission result for the next cycle, which creates the projection from it when
     * the code is non-zero and the intent is non-null.
     */
    public void saveResult(int resultCode, Intent result) {
        mResultCode = resultCode;
        mResultData = result;
    }

    public interface WhiteScreenListener{
        void onWhiteScreen();
    }

    public WhiteScreenCheckHelper(Activity activity,WhiteScreenListener whiteScreenListener){
        this.mActivity=activity;
        this.whiteScreenListener=whiteScreenListener;
        mHandler = new Handler(Looper.myLooper());
    }

    /**
     * Must run before any capture, because it fills in the density and the projection manager that
     * the capture path reads.
     */
    public void start(){
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenDensity = metrics.densityDpi;
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        mMediaProjectionManager = (MediaProjectionManager) mActivity
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        checkSnapThread=new CheckSnapThread();
        startCheckWhiteScreen();
    }

    /**
     * 定期截屏，检查白屏
     */
    private void startCheckWhiteScreen(){
        checkSnapThread.start();
    }


    public void setUpMediaProjection() {
        mMediaProjection=mMediaProjectionManager.getMediaProjection(mResultCode, mResultData);
    }

    /**
     * Runs on CheckSnapThread and tries the three branches in order each cycle, so once a
     * projection exists every later cycle only builds a new virtual display.
     */
    private synchronized void startScreenCapture() throws Exception {
        if (mDestroyed) {
            return;
        }
        if (mMediaProjection != null) {
            setUpVirtualDisplay();
        } else if (mResultCode != 0 && mResultData != null) {
            setUpMediaProjection();
            setUpVirtualDisplay();
        } else {
            LogUtil.print("Requesting confirmation");
            mActivity.startActivityForResult(
                    mMediaProjectionManager.createScreenCaptureIntent(),
                    GET_SCREEN_REQUEST_CODE);
        }
    }

    public void setUpVirtualDisplay() {
        try {
            if (mImageReader == null) {
                // The reader is kept across cycles and holds at most one image; capture is fixed
                // at 800x600 whatever mWidth and mHeight were read in start().
                mImageReader = ImageReader.newInstance(800,600,PixelFormat.RGBA_8888, 1);
            }
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapture",
                    800,600, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mImageReader.getSurface(), null ,null);
            // The 300 ms delay gives the mirrored display time to produce a frame; if none has
            // arrived, acquireLatestImage returns null and the cycle only logs it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Image image = mImageReader.acquireLatestImage();
                        if (image!=null) {
                          try {
                            LogUtil.print("获取到截图image正常");
                            if(checkIsWhiteScreen(image)){
                                LogUtil.print( "出现白屏，重新加载页面");
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(whiteScreenListener!=null){
                                            whiteScreenListener.onWhiteScreen();
                                        }
                                    }
                                });
                            }
                          } finally {
                            // Closing the image frees the reader's single slot, so the next cycle
                            // can acquire a new frame.
                            image.close();
                          }
                        }else{
                            LogUtil.print("获取到截图image为null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The virtual display is released after every check, so each cycle creates
                        // a fresh one while the projection and reader stay alive.
                        stopScreenCapture();
                    }
                }
            },300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no display is active, and clearing the field makes a second call harmless.
     */
    private void stopScreenCapture() {
        if (mVirtualDisplay == null) {
            return;
        }
        mVirtualDisplay.release();
        mVirtualDisplay = null;
    }

    /**
     * 检查是否是白屏
     */
    private boolean checkIsWhiteScreen(Image image) {
        return checkIsWhiteScreen(image2Bitmap(image));
    }

    /**
     * The screen counts as white when the first random sample has equal red, green and blue values
     * of at least WHITE_COLOR_VALUE and every other sample has exactly the same ARGB int. For
     * example, a first pixel of 0xFFF5F5F5 passes (245 on each channel), but a single sample of
     * 0xFFF5F5F4 makes the result false.
     */
    public static boolean checkIsWhiteScreen(Bitmap bitmap){
        List<Point> points = getPoints(bitmap.getWidth(), bitmap.getHeight());
        int firstColor = bitmap.getPixel(points.get(0).x, points.get(0).y);
        int redFirst = (firstColor >> 16) & 0xFF;
        int greenFirst = (firstColor >> 8) & 0xFF;
        int blueFirst = firstColor & 0xFF;
        //第一个像素点三原色是否都相等
        if(redFirst == greenFirst && redFirst == blueFirst
                && greenFirst == blueFirst){
            //再第一个像素是否是接近白色的
            if(redFirst < WHITE_COLOR_VALUE){
                LogUtil.print("第一个点颜色不够白，不是白屏");
                return false;
            }
            //第一个像素点接近白色，其他像素如都是一样，则是白屏
            for(int i=1;i<points.size();i++){
                int currentColor = bitmap.getPixel(points.get(i).x, points.get(i).y);
                if(currentColor == firstColor){
                    continue;
                }else{
                    LogUtil.print("发现样点色值不相等，不是白屏，点位序号"+i);
                    return false;
                }
            }
            //判定为白屏
            return true;
        }else{
            LogUtil.print("第一个点三原色互相不相等，不是白屏");
            //判定为不是白屏
            return false;
        }
    }

    /**
     * Image转换为Bitmap
     *
     * @param target 待转换的截图
     * @return 转换得到的bitmap
     */
    private Bitmap image2Bitmap(Image target) {

        int width = target.getWidth();

        int height = target.getHeight();
        final Image.Plane[] planes = target.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // Extra bytes each row carries beyond its pixels; for example, width 800, pixelStride 4
        // and rowStride 3328 give a rowPadding of 128.
        int rowPadding = rowStride - pixelStride * width;
        // Widening the bitmap by rowPadding/pixelStride columns (128/4 = 32, so 832) makes each
        // bitmap row match the buffer's row stride, so copyPixelsFromBuffer keeps the rows
        // aligned.
        Bitmap bitmap = Bitmap.createBitmap(width + rowPadding
                / pixelStride, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        // Crops back to the real width, dropping the padding columns.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 随机获取样点坐标
     * @param width 屏幕宽度
     * @param height 屏幕高度
     * @return 坐标点位集合
     */
    private static List<Point> getPoints(int width, int height){
        //根据屏幕宽高随机生成样点坐标
        Random random = new Random();
        List<Point> points = new ArrayList<>();
        for (int i=0;i<CHECK_PIXEL_COUNT;i++){
            // Each coordinate is uniform in [0, width) and [0, height) and points may repeat; a
            // width or height of zero makes nextInt throw.
            int pointX = random.nextInt(width);
            int pointY = random.nextInt(height);
            points.add(new Point(pointX, pointY));
        }
        return points;
    }

    /**
     * Synchronized with startScreenCapture so that teardown cannot interleave with projection
     * setup.
     */
    public synchronized void destroy(){
        LogUtil.print("销毁白屏检测");
        mDestroyed = true;
        try {
            // The interrupt wakes the thread from its sleep, and the catch there ends the loop; an
            // interrupt that arrives during a capture is seen by the loop condition or by the next
            // sleep.
            if (checkSnapThread != null) {
                checkSnapThread.interrupt();
            }
            if(mMediaProjection!=null){
                mMediaProjection.stop();
                mMediaProjection=null;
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

    private class CheckSnapThread extends Thread{
        @Override
        public void run() {
            while (!isInterrupted()){
                try {
                    startScreenCapture();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(CHECK_SCREEN_CYCLE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // 中断会清除标志位，需在此退出循环
                    break;
                }
            }
        }
    }
}
