/*
 * Shows a slide-puzzle captcha and checks it against AuthService. Each load fetches a background
 * image, a piece image, a token and an AES key, and hands the decoded images to DragImageView,
 * enabling the slider. When DragImageView reports a drag value, checkCaptcha sends it as an
 * AES-encrypted point together with the token. A success code reports an encrypted
 * token-plus-point string to OnResultsListener and closes the dialog after 1500 ms. Four rejection
 * codes report a message, and request errors load a fresh puzzle.
 */
package com.zallevan.meetinglib.view.VerificationCode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.service.http.restful.result.Point;
import com.zallevan.meetinglib.service.http.service.AuthService;
import com.zallevan.meetinglib.util.AesUtil;
import com.zallevan.baselibrary.util.ImageUtil;

/**
 * 验证码弹出框
 *
 */
public class BlockPuzzleDialog extends Dialog {

    /**
     * The constructor casts this to Activity to read the display size, so the context passed in
     * must be an Activity.
     */
    private Context mContext;
    private ImageView tvRefresh;
    private TextView tvDelete;
    private DragImageView dragView;
    private OnResultsListener mOnResultsListener;
    /**
     * This is set by show(String) and passed back unchanged in onResultsClick.
     */
    private String type;
    /**
     * This is bound to the looper of the thread that constructs the dialog, which runs the delayed
     * dismiss.
     */
    private Handler handler = new Handler();

    /**
     * base64格式 底图 带抠图阴影
     */
    private String baseImageBase64;
    /**
     * base64格式 抠图
     */
    private String slideImageBase64;
    /**
     * 验证码唯一标识
     */
    private String token;
    /**
     * 加密密钥
     */
    private String key;

    public BlockPuzzleDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        mContext = context;
        setContentView(R.layout.dialog_block_puzzle);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 获取屏幕宽、高用
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();

        // 获取对话框当前的参数值
        ViewGroup.LayoutParams p = getWindow().getAttributes();

        // The width set here overrides the MATCH_PARENT from setLayout above. Integer arithmetic
        // truncates it, so a 1000 px wide display gives 333 px.
        p.width = (d.getWidth() * 1 / 3); // 宽度设置为屏幕的1/3
        getWindow().setAttributes((WindowManager.LayoutParams) p);

        setCanceledOnTouchOutside(false);
    }

    /**
     * 拖动验证码结果回调
     */
    public interface OnResultsListener {
        void onResultsClick(String info, String type);

        void onResultsFail(String msg);
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * This runs on the first show. It fetches a puzzle and wires the close and refresh controls:
     * close dismisses, refresh fetches a new puzzle.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadCaptcha();
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();
            }
        });
    }

    /**
     * Until a captcha arrives, both images use the default bitmap and the slider is set with
     * setSBUnMove(false). A successful load sets it to true.
     */
    private void initView() {
        tvDelete = findViewById(R.id.tv_delete);
        tvRefresh = findViewById(R.id.tv_refresh);
        dragView = findViewById(R.id.dragView);
        dragView.setOnResultsListener(new DragImageView.OnResultsListener() {
            @Override
            public void onResultsFail() {//服务验证失败回调，刷新验证码
                loadCaptcha();
            }
        });
        //未获取到验证码时，使用默认图片
        Bitmap icon = ImageUtil.getBitmap(getContext(), R.drawable.bg_default);
        dragView.setUp(icon, icon);
        dragView.setSBUnMove(false);
    }

    /**
     * 加载验证码
     */
    private void loadCaptcha() {
        // On success, the token and key used by later checks are replaced along with both images,
        // and the drag listener is set again.
        AuthService.getInstance().getCaptcha("blockPuzzle", "", repData -> {
            baseImageBase64 = repData.getRepData().getOriginalImageBase64();
            slideImageBase64 = repData.getRepData().getJigsawImageBase64();
            token = repData.getRepData().getToken();
            key = repData.getRepData().getSecretKey();

            dragView.setUp(ImageUtil.base64ToBitmap(baseImageBase64), ImageUtil.base64ToBitmap(slideImageBase64));
            dragView.setSBUnMove(true);
            initEvent();
        }, throwable -> {
            // On a request error, the slider is set back with setSBUnMove(false) and the error
            // message is shown as a toast.
            dragView.setSBUnMove(false);
            Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * 验证验证码
     *
     * @param left 移动距离
     */
    private void checkCaptcha(double left) {
        // The point sent has y fixed at 5 and x equal to the reported drag value. It is serialized
        // by Gson and encrypted with the key from the most recent load.
        Point point = new Point();
        point.setY(5d);
        point.setX(left);
        String s = new Gson().toJson(point);
        String encryptedData = AesUtil.encode(s, key);
        AuthService.getInstance().captchaCheck("blockPuzzle", encryptedData, token, repData -> {
            // Only the codes 6111, 6110, 6202, 6204 and 0000 are handled. Each of the first four
            // marks the drag as failed and reports its own string resource. Any other code changes
            // nothing.
            if (repData.getRepCode().equals("6111")) {
                dragView.fail();
                if (mOnResultsListener != null) {
                    mOnResultsListener.onResultsFail(getContext().getResources().getString(R.string.code_fail_6111));
                }
            } else if (repData.getRepCode().equals("6110")) {
                dragView.fail();
                if (mOnResultsListener != null) {
                    mOnResultsListener.onResultsFail(getContext().getResources().getString(R.string.code_fail_6110));
                }
            } else if (repData.getRepCode().equals("6202")) {
                dragView.fail();
                if (mOnResultsListener != null) {
                    mOnResultsListener.onResultsFail(getContext().getResources().getString(R.string.code_fail_6202));
                }
            } else if (repData.getRepCode().equals("6204")) {
                dragView.fail();
                if (mOnResultsListener != null) {
                    mOnResultsListener.onResultsFail(getContext().getResources().getString(R.string.code_fail_6204));
                }
            } else if (repData.getRepCode().equals("0000")) {//验证码成功
                // On success, a new puzzle is requested at once and the dialog dismisses 1500 ms
                // later. The listener gets the success string whether or not that reload finishes.
                dragView.ok();
                loadCaptcha();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();//关闭对话框
                    }
                }, 1500);
                if (mOnResultsListener != null) {
                    // 密文=AES(token+'---'+point json, secretKey)
                    String ciphertext = token + "---" + s;
                    String info = AesUtil.encode(ciphertext, key);
                    mOnResultsListener.onResultsClick(info, type);
                }
            }
        }, throwable -> {
            // A failed request marks the drag as failed and loads a fresh puzzle with a new token.
            dragView.fail();
            loadCaptcha();
        });
    }

    private void initEvent() {
        // Every drag value reported is sent straight to the server for checking.
        dragView.setDragListenner(new DragImageView.DragListenner() {
            @Override
            public void onDrag(double progress) {
                checkCaptcha(progress);
            }
        });
    }

    /**
     * type must be set before showing, because it travels back with a successful result.
     */
    public void show(String type) {
        this.type = type;
        loadCaptcha();
        show();
    }

    public void setOnResultsListener(OnResultsListener monResultsListener) {
        mOnResultsListener = monResultsListener;
    }
}
