/*
 * Face identification overlay that feeds camera preview frames into the face client and reports
 * one outcome to a listener. init inflates the layout, wires the preview callback and applies the
 * stored camera facing and mirror settings. Frames are ignored until start sets isUsing; each
 * frame then goes to checkFace, whose face rectangles are drawn on the face view and whose results
 * are filtered by recognition and liveness. finishWithResult reports the outcome, hides the view
 * and clears isUsing, while onResume and onPause only drive the camera.
 */
package com.zallevan.meetinglib.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.repository.FaceConfigRepository;
import com.zallevan.meetinglib.tool.face.FaceClientManager;
import com.zallevan.meetinglib.util.Util;
import com.zallevan.virsicalface.FaceClient;
import com.zallevan.virsicalface.face.FaceIdentifyResultInfo;
import com.zallevan.virsicalface.face.OriginalCameraData;
import com.zallevan.virsicalface.identify.dto.WaferUserInfo;

import java.util.Iterator;
import java.util.List;

public class CircularFaceCaptureView extends RelativeLayout {
    /**
     * Result codes passed as the first argument of OnFaceResultListener.onResult.
     */
    public static final int FACE_RESULT_SUCCESS = 0;
    public static final int FACE_RESULT_FAILED = 1;
    public static final int FACE_RESULT_CANCEL = 2;
    public static final int FACE_RESULT_TIME_OUT = 3;
    private FaceView faceView;
    /**
     * True between start and the next finish, destroy or cancel; frame processing and result
     * handling both return early while it is false.
     */
    private boolean isUsing = false;
    private boolean isDoubleCamera = false;
    private OnFaceResultListener onFaceResultListener;
    private Camera2View camera2View;

    private Camera2View.PreviewCallback previewCallback = new Camera2View.PreviewCallback() {

        @Override
        public void onPreview(byte[] data, int width, int height, int rotation, boolean isMirror) {
            // Each RGB frame is wrapped with its size, rotation and mirror flag; no IR frame is
            // supplied, so the IR slot is null.
            OriginalCameraData.CameraPreviewData rgbData = new OriginalCameraData.CameraPreviewData(data, width, height, rotation, isMirror);
            processPreviewData(faceView, rgbData, null);
        }
    };

    public CircularFaceCaptureView(Context context) {
        super(context);
        init();
    }

    public CircularFaceCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularFaceCaptureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setFaceResultListener(OnFaceResultListener onFaceResultListener) {
        this.onFaceResultListener = onFaceResultListener;
    }

    private void init() {
        /* 加载视图 */
        LayoutInflater.from(getContext()).inflate(R.layout.view_circular_face_capture, this, true);

        /* 初始化相机 */
        camera2View = findViewById(R.id.camera2View);
        camera2View.setPreviewCallback(previewCallback);

        // 前后摄像头
        int cameraFacing = FaceConfigRepository.INSTANCE.loadCameraType();
        // 是否使用照片镜像
        boolean mirror = FaceConfigRepository.INSTANCE.loadReversePicture();
        // Facing and mirroring are read once, when the view is constructed.
        camera2View.setCameraType(cameraFacing, mirror);

        /* 初始化人脸框绘制视图 */
        faceView = findViewById(R.id.faceView);

        /* 关闭按钮 */
        findViewById(R.id.closeIv).setOnClickListener(v -> {
            // Cancel is reported only while a session is active; after a result has been
            // delivered, a tap just logs.
            if (isUsing) {
                Util.print("手动关闭");
                finishWithResult(FACE_RESULT_CANCEL);
            } else {
                Util.print("已经识别完成，请稍等，马上关闭");
            }
        });
    }


    /**
     * 识别结果
     */
    protected void finishWithResult(int failed) {
        finishWithResult(failed, "", "");
    }

    /**
     * 识别结果
     */
    protected void finishWithResult(int failed, String userId, String userInfo) {
        Util.print("结束人脸识别，识别结果：" + failed + "|" + userId + "|" + userInfo);
        if (onFaceResultListener != null) {
            onFaceResultListener.onResult(failed, userId, userInfo);
        }
        // The listener runs before the view is hidden and isUsing is cleared, so during the
        // callback the view is still visible and the session still active.
        this.setVisibility(GONE);
        isUsing = false;
    }

    /**
     * 结束
     */
    public void destroy() {
        // Stops processing without notifying the listener or hiding the view, unlike
        // finishWithResult.
        isUsing = false;
        Util.print("停止人脸识别");
    }

    /**
     * 开始
     */
    public void start() {
        // Only opens the gate for frame processing; the camera itself is driven by onResume and
        // onPause.
        isUsing = true;
        Util.print("开始人脸识别");
    }


    public void onResume() {
        Util.print("onResume");
        camera2View.onResume();
    }

    public void onPause() {
        Util.print("onPause");
        camera2View.onPause();
    }

    /**
     * Synchronized on this view, so frames reach the face client one at a time; returns without
     * work when inactive, when the RGB frame is null, or when the manager has no face client.
     */
    protected synchronized void processPreviewData(FaceView faceView, OriginalCameraData.CameraPreviewData rgbData, OriginalCameraData.CameraPreviewData irData) {
        if (!isUsing) {
            return;
        }
        if (rgbData != null) {
            OriginalCameraData originalCameraData = new OriginalCameraData.Builder().setIrData(irData).setRgbData(rgbData).build();
            FaceClient client = FaceClientManager.INSTANCE.getFaceClient();
            if (client == null) {
                return;
            }
            client.checkFace(originalCameraData, new FaceClient.FaceCallback() {
                public void onFoundFace(long identifyId, List<Rect> personRectList, int effectivePersonNum, int totalPersonNum) {
                    faceView.showFaces(identifyId, personRectList, effectivePersonNum, totalPersonNum);
                }

                public void result(FaceIdentifyResultInfo result) {
                    processFaceResult(result);
                }
            });
        }
    }

    private void processFaceResult(FaceIdentifyResultInfo resultInfo) {
        // Checked again so that a result delivered after the session finished or was destroyed is
        // dropped.
        if (!isUsing) {
            return;
        }
        List<FaceIdentifyResultInfo.UserIdentifyInfo> userIdentifyInfos = resultInfo.getUserIdentifyInfos();
        // An unsuccessful result, or one with no users, is dropped without counting towards
        // failedCount.
        if (!resultInfo.isSuccess()) {
            //如果结果是失败的
            Util.printVerbose("识别失败");
            return;
        }
        if (userIdentifyInfos == null || userIdentifyInfos.isEmpty()) {
            Util.printVerbose("检测结果中无人员");
            return;
        }

        Iterator<FaceIdentifyResultInfo.UserIdentifyInfo> iterator = userIdentifyInfos.iterator();
        while (iterator.hasNext()) {
            FaceIdentifyResultInfo.UserIdentifyInfo info = iterator.next();
            // Users that isKnowUser rejects are removed first, and the rest are removed if they
            // fail the liveness check, so only known, live users remain.
            if (!info.isKnowUser(resultInfo.isOnlineSuccess())) {
                Util.print("移出未达到阈值人员");
                iterator.remove();
                info.isUnKnowUser(resultInfo.isOnlineSuccess());
                continue;
            }
            if (!info.isLive()) {

                Util.print("移出非活体人员");
                iterator.remove();
            }
        }

        if (resultInfo.getUserIdentifyInfos().isEmpty()) {
            Util.print("人员活体值不达标，或得分不达标");
            // Starting from zero, the seventh result with no remaining users sees failedCount 6,
            // reports FACE_RESULT_FAILED and resets the counter.
            if (failedCount > 5) {
                finishWithResult(FACE_RESULT_FAILED, "", "");
                failedCount = 0;
            } else {
                failedCount++;
            }
        } else {

            // The first remaining user is reported; its wafer info is sent as its toString text,
            // or as an empty string when absent.
            FaceIdentifyResultInfo.UserIdentifyInfo userIdentifyInfo = resultInfo.getUserIdentifyInfos().get(0);
            WaferUserInfo waferUserInfo = userIdentifyInfo.getWaferUserInfo();


            Util.print("出来了1");
            finishWithResult(FACE_RESULT_SUCCESS,
                    userIdentifyInfo.getUserId(),
                    waferUserInfo != null ? waferUserInfo.toString() : "");

            isUsing = false;
        }
    }

    /**
     * Counts results whose users were all filtered out; it is reset only when the failure limit
     * fires.
     */
    private int failedCount = 0;

    public interface OnFaceResultListener {
        void onResult(int reason, String userId, String userInfo);
    }
}
