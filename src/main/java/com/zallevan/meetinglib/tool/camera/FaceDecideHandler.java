/*
 * Turns camera preview frames into a face check and reports each result to an ICameraActivity. A
 * caller hands frames to checkFace, which posts at most one message per second to this handler's
 * looper. handleMessage drops messages that waited too long and passes the rest to a shared thread
 * pool. On a pool thread, getYuv reads the preview size, convertBitmap turns the YUV bytes into an
 * ARGB bitmap through RenderScript, and checkFace(Bitmap) finds at most one face, crops it and
 * calls foundFace. The RenderScript allocations are shared by all pool threads, so convertBitmap
 * and release both lock this handler.
 */
package com.zallevan.meetinglib.tool.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import com.zallevan.meetinglib.base.BaseApplication;
import com.zallevan.baselibrary.util.ImageUtil;
import com.zallevan.meetinglib.util.Util;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FaceDecideHandler extends Handler {

    /**
     * 检测人脸的任务代码
     */
    private static final int HANDLER_CHECK_FACE = 100;
    private static final String LOG_TAG = "FaceDecideHandler";
    /**
     * 人脸验证Activity
     */
    private ICameraActivity mFaceActivity;
    /**
     * Time of the last frame that was posted; checkFace compares against it to throttle posting.
     */
    private long lastTime = 0;

    private ByteArrayOutputStream baos;

    /**
     * Shared by every instance of this class. Three threads stay alive and one task can wait in
     * the queue. A fourth and fifth thread start only while that slot is full, and any further
     * task is dropped silently by DiscardPolicy, so a frame can be lost without foundFace being
     * called.
     */
    private static ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(3, 5, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardPolicy());

    /**
     * Created only on API 17 and above; below that it stays null and convertBitmap never uses it.
     */
    private ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;
    private RenderScript rs;
    /**
     * Input and output allocations, created on the first convertBitmap call and reused for every
     * later frame until release.
     */
    private Allocation in;
    private Allocation out;
    private Type.Builder yuvType;
    private Type.Builder rgbaType;

    public FaceDecideHandler(ICameraActivity faceActivity) {
        mFaceActivity = faceActivity;
        rs = RenderScript.create(BaseApplication.getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
        }
    }

    /**
     * Frees the RenderScript context and its allocations; called once the looper has quit.
     */
    public synchronized void release() {
        // in and out are always created together, so checking in covers both; they stay null if no
        // frame was ever converted.
        if (in != null) {
            in.destroy();
            out.destroy();
        }
        if (yuvToRgbIntrinsic != null) {
            yuvToRgbIntrinsic.destroy();
        }
        // The context is destroyed last, after the objects built from it.
        rs.destroy();
    }

    public void checkFace(final byte[] data, final Camera camera) {
        checkFace(data, null, camera);
    }

    public void checkFace(final byte[] data, final byte[] redData, final Camera camera) {
        long tempTime = System.currentTimeMillis();
        // The first frame always passes, since lastTime starts at 0. Frames arriving 0 ms, 400 ms
        // and 1000 ms after it are posted, skipped and posted.
        if (tempTime - lastTime >= 1000) {
            lastTime = tempTime;
            // The byte arrays are stored without copying, so they are read later on a pool thread.
            obtainMessage(HANDLER_CHECK_FACE, new CameraData(data, redData, camera, tempTime)).sendToTarget();
        }
    }

    /**
     * Carries one frame from the posting thread to the pool task; timeStamp is the posting time,
     * used to discard stale messages.
     */
    private class CameraData {

        private byte[] data;
        private byte[] redData;
        private Camera camera;
        private long timeStamp;

        public CameraData(byte[] data, byte[] redData, Camera camera, long timeStamp) {
            this.data = data;
            this.redData = redData;
            this.camera = camera;
            this.timeStamp = timeStamp;
        }
    }

    /**
     * Subclasses must implement this to receive messages.
     *
     * @param msg msg
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case HANDLER_CHECK_FACE:
                Util.print("接收到预览图片" + mThreadPoolExecutor.getActiveCount());
                final CameraData cameraData = (CameraData) msg.obj;
                // 超过1秒就不处理了，防止卡顿
                if (System.currentTimeMillis() - cameraData.timeStamp <= 1000) {
                    Util.print("开始抓取预览头像并检测人脸");
                    // Conversion and detection run off the looper thread, so the looper only
                    // queues work. Exceptions are printed, which keeps one bad frame from ending
                    // the pool thread.
                    mThreadPoolExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                getYuv(cameraData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
        }
    }

    private void getYuv(CameraData cameraData) throws Exception {
        Camera camera = cameraData.camera;
        // A null camera ends the frame here without calling foundFace.
        if (camera == null) {
            return;
        }
        // The size is read from the camera when the frame is processed, and it must match the byte
        // array for the conversion to fit.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        Bitmap oBitmap = convertBitmap(cameraData.data, previewSize);
        checkFace(oBitmap, cameraData);
    }

    private synchronized Bitmap convertBitmap(byte[] data, Camera.Size previewSize) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Create the bitmap from the byte array
            if (yuvType == null) {
                // Allocations are sized from the first frame only: the input by its byte count and
                // the output by the preview width and height. Later frames are assumed to have the
                // same length and size.
                yuvType = new Type.Builder(rs, Element.U8(rs)).setX(data.length);
                in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

                rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(previewSize.width).setY(previewSize.height);
                out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);
            }

            // Copy, conversion and read-back all use the shared allocations, which is why the
            // whole sequence holds the handler's lock.
            in.copyFrom(data);
            yuvToRgbIntrinsic.setInput(in);
            yuvToRgbIntrinsic.forEach(out);

            Bitmap oBitmap = Bitmap.createBitmap(previewSize.width, previewSize.height, Bitmap.Config.ARGB_8888);

            out.copyTo(oBitmap);

            return oBitmap;
        } else {
            // Below API 17 no bitmap is produced, so checkFace(Bitmap) returns at once and
            // foundFace is not called for the frame.
            return null;
        }
    }

    /**
     * @param oBitmap 画面
     */
    public void checkFace(Bitmap oBitmap, CameraData cameraData) {
        if (oBitmap == null) {
            return;
        }
        Util.print("开始人脸检测");
        long t = cameraData.timeStamp;
        long time = System.currentTimeMillis();
        // Android's FaceDetector needs an RGB_565 bitmap, so the ARGB frame is redrawn into one
        // and the original is recycled right after.
        Bitmap b = Bitmap.createBitmap(oBitmap.getWidth(), oBitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas();
        canvas.setBitmap(b);
        canvas.drawBitmap(oBitmap, 0, 0, new Paint());
        oBitmap.recycle();
        FaceDetector.Face[] arrayOfFace = new FaceDetector.Face[1]; // 暂时只检测1个人脸
        // Both the array and the detector's limit are 1, so numberOfFaces is 0 or 1 and only
        // arrayOfFace[0] can be filled.
        int numberOfFaces = new FaceDetector(b.getWidth(), b.getHeight(), 1).findFaces(b, arrayOfFace);

        FaceCutResultDTO faceDTO = null;
        if (numberOfFaces > 0) {
            Util.print("发现人脸数量：" + numberOfFaces);
            // 进行剪裁
            // 彩色图处理集合
            List<Bitmap> colorBitmaps = cutFaces(b, arrayOfFace);
            Bitmap redBitmap = getRedBitmap(cameraData);
            if (redBitmap != null) {
                // 红光图处理集合
                List<Bitmap> redBitmaps = cutFaces(redBitmap, arrayOfFace);
                // cutFaces skips null entries, so with one detected face the list holds exactly
                // one crop and get(0) finds it.
                faceDTO = new FaceCutResultDTO(colorBitmaps.get(0), redBitmaps.get(0), arrayOfFace[0], b.getWidth(), b.getHeight());
            } else {
                faceDTO = new FaceCutResultDTO(colorBitmaps.get(0), null, arrayOfFace[0], b.getWidth(), b.getHeight());
            }
        }
        Util.print("提交人脸检测结果");
        // Runs on the pool thread and passes null when no face was found, so the receiver must
        // handle both cases and move to the main thread itself for UI work.
        mFaceActivity.foundFace(faceDTO);
    }

    private List<Bitmap> cutFaces(Bitmap oBitmap, FaceDetector.Face[] arrayOfFace) {
        List<Bitmap> result = new ArrayList<Bitmap>();
        if (arrayOfFace.length == 0) {
            return result;
        }
        for (FaceDetector.Face aFaceTmp : arrayOfFace) {
            if (aFaceTmp == null) {
                continue;
            }
            PointF myMidPoint = new PointF();
            aFaceTmp.getMidPoint(myMidPoint);
            // 以两倍眼距作为裁剪半径，纵向下移0.2倍
            float myEyesDistance = aFaceTmp.eyesDistance() * 2.0F;
            // The start is clamped to 0 and the end to the bitmap size, so a face near an edge
            // gives a smaller, non-square crop.
            int startX = Math.max((int) (myMidPoint.x - myEyesDistance), 0);
            float offsetY = 0.2F * myEyesDistance;
            int startY = Math.max((int) (myMidPoint.y - myEyesDistance + offsetY), 0);
            int predictWidth = Math.min((int) (myMidPoint.x + myEyesDistance), oBitmap.getWidth()) - startX;
            int predictHeight = Math.min((int) (myMidPoint.y + myEyesDistance + offsetY), oBitmap.getHeight()) - startY;
            Bitmap finalBitmap = ImageUtil.cutBitmap(oBitmap, startX, startY, predictWidth, predictHeight);
            result.add(finalBitmap);
        }
        return result;
    }

    /**
     * 获取红光图 <br>
     * 已关闭
     *
     * @param cameraData cameraData
     * @return 红光图
     */
    private Bitmap getRedBitmap(CameraData cameraData) {
        return null;
    }
}
