/*
 * Shows the camera preview, a face-outline overlay and an identify panel as one screen, and turns
 * face-check results into a single outcome for the caller. Camera frames reach processPreviewData,
 * which sends them to the shared FaceClient only while isUsing is true. Its callback draws the
 * detected face on faceView and filters the identification result. The first remaining user goes
 * to identifyView.onIdentify, whose exit listener later calls finishWithResult, hides this view
 * and notifies OnFaceResultListener. start() opens a session, and onResume/onPause must be
 * forwarded so the camera follows the host lifecycle.
 */
package com.zallevan.meetinglib.view;

import android.content.Context;
import android.graphics.Bitmap;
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

public class FaceCaptureView extends RelativeLayout {

    /**
     * Result codes sent as the first argument of OnFaceResultListener.onResult; only
     * FACE_RESULT_SUCCESS comes with a user id and user info, the others with empty strings.
     */
    public static final int FACE_RESULT_SUCCESS = 0;
    public static final int FACE_RESULT_FAILED = 1;
    public static final int FACE_RESULT_CANCEL = 2;
    public static final int FACE_RESULT_TIME_OUT = 3;

    private FaceView faceView;
    private IdentifyView identifyView;
    private Camera2View camera2View;
    private OnFaceResultListener onFaceResultListener;
    /**
     * Gates frame processing and result handling. start() sets it; finishWithResult, destroy and a
     * successful identification clear it.
     */
    private boolean isUsing = false;

    private boolean isDoubleCamera = false;

    /**
     * Wraps each preview frame as RGB data only; the IR argument is always null on this path.
     */
    private Camera2View.PreviewCallback previewCallback = new Camera2View.PreviewCallback() {
        @Override
        public void onPreview(byte[] data, int width, int height, int orientation, boolean isMirror) {
            OriginalCameraData.CameraPreviewData rgbData = new OriginalCameraData.CameraPreviewData(data, width, height, orientation, isMirror);
            processPreviewData(faceView, identifyView, rgbData, null);
        }
    };

    public void setFaceResultListener(OnFaceResultListener onFaceResultListener) {
        this.onFaceResultListener = onFaceResultListener;
    }

    public FaceCaptureView(Context context) {
        super(context);
        init();
    }

    public FaceCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FaceCaptureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated before the findViewById calls. The preview callback and camera
     * settings are installed before faceView and identifyView are looked up, but frames are
     * ignored until start() sets isUsing anyway.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_face_capture, this, true);
        // 摄像头类型与是否镜像取自人脸配置
        camera2View = findViewById(R.id.camera2View);
        camera2View.setPreviewCallback(previewCallback);
        int cameraType = FaceConfigRepository.INSTANCE.loadCameraType();
        boolean reversePicture = FaceConfigRepository.INSTANCE.loadReversePicture();
        camera2View.setCameraType(cameraType, reversePicture);
        faceView = findViewById(R.id.faceView);
        identifyView = findViewById(R.id.identifyView);

        // 结束识别界面
        identifyView.setExitListener(new IdentifyView.ExitListener() {
            @Override
            public void exitSuccess(String userId, String userInfo) {
                Util.print("成功退出");
                // The id and info come from identifyView.onIdentify via its delayed exit timer, so
                // this runs about half a second after the match is shown.
                finishWithResult(FACE_RESULT_SUCCESS, userId, userInfo);
            }

            @Override
            public void exitFailed() {
                Util.print("失败退出");
                finishWithResult(FACE_RESULT_FAILED);
            }

            @Override
            public void exitTimeOut() {
                Util.print("超时退出");
                finishWithResult(FACE_RESULT_TIME_OUT);
            }

            @Override
            public void exitCancel() {
                Util.print("手动退出");
                finishWithResult(FACE_RESULT_CANCEL);
            }
        });
        View viewById = findViewById(R.id.closeIv);
        viewById.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasSuccess becomes true once onIdentify has shown any result, success or
                // failure; the close button then does nothing, because the pending exit timer will
                // report that result itself.
                if (identifyView.hasSuccess()) {
                    // 已经识别过程中  或者  成功
                    Util.print("已经识别完成，请稍等，马上关闭");
                    return;
                }
                Util.print("手动关闭");
                // The cancel result is reported and the view hidden first; reset() then clears the
                // photo and stops both of the identify panel's timers so no later timeout or exit
                // fires.
                finishWithResult(FACE_RESULT_CANCEL);
                identifyView.reset();
            }
        });
    }

    /**
     * Uses empty strings instead of null, so the listener gets non-null ids on the failure,
     * timeout and cancel paths.
     */
    protected void finishWithResult(int result) {
        finishWithResult(result, "", "");
    }

    /**
     * Every exit path ends here: the listener (if set) is told first, then the view hides and
     * isUsing clears so later frames and results are dropped.
     */
    protected void finishWithResult(int result, String userId, String userInfo) {
        Util.print("结束人脸识别，识别结果：" + result + "|" + userId + "|" + userInfo);
        if (onFaceResultListener != null) {
            onFaceResultListener.onResult(result, userId, userInfo);
        }
        setVisibility(GONE);
        isUsing = false;
    }

    /**
     * Stops the identify panel's timers but leaves the camera alone; the camera is only controlled
     * through onResume and onPause.
     */
    public void destroy() {
        isUsing = false;
        Util.print("停止人脸识别");
        setVisibility(GONE);
        if (identifyView != null) {
            identifyView.destroy();
        }
    }

    /**
     * Must be called to begin a session: it enables frame processing and starts the identify
     * panel's 10-second no-face countdown, which also clears its previous result flag.
     */
    public void start() {
        isUsing = true;
        Util.print("开始人脸识别");
        setVisibility(VISIBLE);
        if (identifyView != null) {
            identifyView.startFinishTimer();
        }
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
     * synchronized so frames from the preview callback are handed to the FaceClient one at a time.
     * A null rgbData, a stopped session or a missing FaceClient drops the frame without any
     * callback.
     */
    protected synchronized void processPreviewData(final FaceView faceView, final IdentifyView identifyView, OriginalCameraData.CameraPreviewData rgbData, OriginalCameraData.CameraPreviewData irData) {
        if (!isUsing) {
            // 未在使用状态
            return;
        }
        if (rgbData != null) {
            OriginalCameraData originalCameraData = new OriginalCameraData.Builder()
                    .setIrData(irData)
                    .setRgbData(rgbData)
                    .build();
            FaceClient faceClient = FaceClientManager.INSTANCE.getFaceClient();
            if (faceClient == null) {
                return;
            }
            faceClient.checkFace(originalCameraData, new FaceClient.FaceCallback() {
                @Override
                public void onFoundFace(long timeCost, List<Rect> rects, int bitmapWidth, int bitmapHeight) {
                    faceView.showFaces(timeCost, rects, bitmapWidth, bitmapHeight);
                    // The checking label shows while at least one face rectangle is found;
                    // identifyView ignores this once a result is displayed.
                    identifyView.setChecking(rects != null && !rects.isEmpty());
                }

                @Override
                public void result(FaceIdentifyResultInfo faceIdentifyResultInfo) {
                    processFaceResult(identifyView, faceIdentifyResultInfo);
                }
            });
        }
    }

    /**
     * Counts consecutive results whose users were all filtered out. Starting from 0, six such
     * results raise it to 6, and the seventh shows the failure screen and sets it back to 0.
     */
    private int failedCount = 0;

    /**
     * Runs from the FaceClient result callback and rechecks isUsing, so a result that arrives
     * after the session ended is ignored.
     */
    private void processFaceResult(IdentifyView identifyView, final FaceIdentifyResultInfo faceIdentifyResultInfo) {
        if (!isUsing) {
            return;
        }
        List<FaceIdentifyResultInfo.UserIdentifyInfo> userIdentifyInfos = faceIdentifyResultInfo.getUserIdentifyInfos();
        Bitmap photo = null;
        // The first user's photo is shown before the success check, so the panel updates even for
        // results that are then rejected.
        if (userIdentifyInfos != null && !userIdentifyInfos.isEmpty()) {
            photo = userIdentifyInfos.get(0).getBitmap();
            identifyView.showPhoto(photo);
        }
        if (!faceIdentifyResultInfo.isSuccess()) {
            // 识别失败
            Util.printVerbose("识别失败");
            return;
        }
        if (userIdentifyInfos == null || userIdentifyInfos.isEmpty()) {
            // 人员为空
            Util.printVerbose("检测结果中无人员");
        } else {
            FaceIdentifyResultInfo.UserIdentifyInfo userIdentifyInfo;
            Iterator<FaceIdentifyResultInfo.UserIdentifyInfo> iterator = userIdentifyInfos.iterator();
            while (iterator.hasNext()) {
                userIdentifyInfo = iterator.next();
                // The iterator removes users below the score threshold first, then users who fail
                // the liveness check, so only known live users remain.
                boolean knowUser = userIdentifyInfo.isKnowUser(faceIdentifyResultInfo.isOnlineSuccess());
                if (!knowUser) {
                    // 从识别结果中移除未达到阈值的人员
                    // 直接使用iterator 删除数据，避免java.util.ConcurrentModificationException
                    Util.print("移出未达到阈值人员");
                    iterator.remove();
                    userIdentifyInfo.isUnKnowUser(faceIdentifyResultInfo.isOnlineSuccess());
                    continue;
                }
                if (!userIdentifyInfo.isLive()) {
                    // 从识别结果中移除活体值不通过的
                    Util.print("移出非活体人员");
                    iterator.remove();
                }
            }
            // The result's list is read again after filtering; the first entry left is taken as
            // the identified person.
            if (!faceIdentifyResultInfo.getUserIdentifyInfos().isEmpty()) {
                userIdentifyInfo = faceIdentifyResultInfo.getUserIdentifyInfos().get(0);
                WaferUserInfo waferUserInfo = userIdentifyInfo.getWaferUserInfo();
                identifyView.onIdentify(userIdentifyInfo.getBitmap(), waferUserInfo == null ? "" : waferUserInfo.toString(), userIdentifyInfo.getUserId(), true);
                // Clearing isUsing here stops further frames and results; the session actually
                // ends when identifyView's exit timer calls exitSuccess.
                isUsing = false;
            } else {
                Util.print("人员活体值不达标，或得分不达标");
                // 去除了所有不符合条件的人，人员结果为0
                if (failedCount > 5) {
                    identifyView.onIdentify(photo, null, null, false);
                    failedCount = 0;
                } else {
                    failedCount++;
                }
            }
        }
    }

    public interface OnFaceResultListener {
        void onResult(int result, String userId, String userInfo);
    }
}
