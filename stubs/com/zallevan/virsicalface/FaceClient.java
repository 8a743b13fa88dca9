/*
 * Stand-in for the vendor's face-recognition SDK (not served). It recognises by a simple rule of
 * its own: the middle of the colour frame counts as a face when its luminance pattern (8x8 cell
 * means) varies enough, and the face belongs to the known user whose enrolled pattern is closest,
 * within a threshold. A user becomes known through enroll(), from one frame of them.
 * init(activeKey) is the SDK's licence activation: this stand-in has no licence service and refuses
 * every key, so offline recognition, which needs activation, never runs; the online/server modes
 * need none and recognise.
 */
package com.zallevan.virsicalface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.zallevan.virsicalface.config.FaceConfig;
import com.zallevan.virsicalface.face.FaceIdentifyResultInfo;
import com.zallevan.virsicalface.face.OriginalCameraData;
import com.zallevan.virsicalface.identify.dto.WaferUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FaceClient {
    private static final int CELLS = 8;
    /** Least spread (standard deviation) of the cell means for a face. */
    private static final double MIN_CONTRAST = 12;
    /** Largest mean cell difference from an enrolled pattern for a match. */
    private static final double MAX_DISTANCE = 10;
    private static final Map<WaferUserInfo, int[]> KNOWN = new ConcurrentHashMap<>();

    private FaceConfig config = new FaceConfig();

    public interface FaceCallback {
        void onFoundFace(long timeCost, List<Rect> rects, int bitmapWidth, int bitmapHeight);

        void result(FaceIdentifyResultInfo faceIdentifyResultInfo);
    }

    public interface InitCallback {
        void onResult(boolean success, String message);
    }

    public FaceClient(Context context) {
    }

    public void updateConfig(FaceConfig config) {
        this.config = config;
    }

    /** Licence activation: always refused. */
    public void init(String activeKey, InitCallback callback) {
        callback.onResult(false, "face SDK licence activation refused");
    }

    public void unInit() {
    }

    /** Makes the user known by the face in the middle of the frame; false when there is none. */
    public static boolean enroll(WaferUserInfo user, OriginalCameraData.CameraPreviewData frame) {
        int[] pattern = pattern(frame);
        if (pattern == null) {
            return false;
        }
        KNOWN.put(user, pattern);
        return true;
    }

    public void checkFace(OriginalCameraData data, FaceCallback callback) {
        long start = System.currentTimeMillis();
        OriginalCameraData.CameraPreviewData frame = data.getRgbData();
        if (config.isOffline() || frame == null) {
            // offline recognition is licensed and this SDK is never activated
            callback.result(new FaceIdentifyResultInfo(false, false));
            return;
        }
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] pattern = pattern(frame);
        if (pattern == null) {
            callback.onFoundFace(System.currentTimeMillis() - start, new ArrayList<>(), w, h);
            callback.result(new FaceIdentifyResultInfo(false, true));
            return;
        }
        callback.onFoundFace(System.currentTimeMillis() - start,
                Collections.singletonList(new Rect(w / 4, h / 4, w * 3 / 4, h * 3 / 4)), w, h);
        WaferUserInfo best = null;
        double bestDistance = MAX_DISTANCE;
        for (Map.Entry<WaferUserInfo, int[]> known : KNOWN.entrySet()) {
            double distance = 0;
            for (int i = 0; i < pattern.length; i++) {
                distance += Math.abs(pattern[i] - known.getValue()[i]);
            }
            distance /= pattern.length;
            if (distance <= bestDistance) {
                bestDistance = distance;
                best = known.getKey();
            }
        }
        FaceIdentifyResultInfo info = new FaceIdentifyResultInfo(true, true);
        info.getUserIdentifyInfos().add(new FaceIdentifyResultInfo.UserIdentifyInfo(photo(pattern), best, true));
        callback.result(info);
    }

    /**
     * Cell means of the middle half of the frame's luminance, less their average; null when the
     * frame is too short or too flat to hold a face.
     */
    private static int[] pattern(OriginalCameraData.CameraPreviewData frame) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        byte[] y = frame.getData();
        if (y == null || w < 2 * CELLS || h < 2 * CELLS || y.length < w * h) {
            return null;
        }
        int[] cells = new int[CELLS * CELLS];
        int cw = w / 2 / CELLS;
        int ch = h / 2 / CELLS;
        long total = 0;
        for (int cy = 0; cy < CELLS; cy++) {
            for (int cx = 0; cx < CELLS; cx++) {
                long sum = 0;
                for (int py = 0; py < ch; py++) {
                    int row = (h / 4 + cy * ch + py) * w + w / 4 + cx * cw;
                    for (int px = 0; px < cw; px++) {
                        sum += y[row + px] & 0xff;
                    }
                }
                cells[cy * CELLS + cx] = (int) (sum / (cw * ch));
                total += cells[cy * CELLS + cx];
            }
        }
        int mean = (int) (total / cells.length);
        double variance = 0;
        for (int i = 0; i < cells.length; i++) {
            cells[i] -= mean;
            variance += cells[i] * cells[i];
        }
        return Math.sqrt(variance / cells.length) < MIN_CONTRAST ? null : cells;
    }

    private static Bitmap photo(int[] pattern) {
        int[] colors = new int[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            int v = Math.max(0, Math.min(255, 128 + pattern[i]));
            colors[i] = 0xff000000 | v << 16 | v << 8 | v;
        }
        return Bitmap.createBitmap(colors, CELLS, CELLS, Bitmap.Config.ARGB_8888);
    }
}
