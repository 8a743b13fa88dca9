/*
 * Shows a verification-code dialog near the top of the screen, two thirds of the display wide. It
 * collects a six-digit code and passes it, with a caller-given type, to an OnResultsListener. The
 * constructor sets the content and the window; onCreate then finds and wires the views, so the
 * listeners exist only once the dialog is first shown. The code view's callbacks write codeStr,
 * the confirm button reads it, and show(String) stores the type that confirm forwards.
 */
package com.zallevan.meetinglib.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallevan.baselibrary.util.LogUtil;
import com.zallevan.meetinglib.R;
import com.zallevan.baselibrary.util.StringUtil;
import com.zallevan.meetinglib.util.Util;
import com.zallevan.meetinglib.view.VerificationCodeView;

public class SecondaryCertificationDialog extends BaseDialog {

    private Context mContext;
    private VerificationCodeView verificationCodeView;
    private Button btCodeConfirm;
    /**
     * Stays "0" until the code view reports completion, then holds the six digits as typed, a
     * leading zero included.
     */
    private String codeStr = "0";
    private String type;
    private RelativeLayout codeRl;
    private ImageView imgClose;

    public SecondaryCertificationDialog(Context context) {
        super(context, R.style.dialog);

        mContext = context;
        setContentView(R.layout.dialog_secondary_certification);
        getWindow().setGravity(Gravity.TOP);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The context must be an Activity, or this cast throws ClassCastException.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: a 1920-pixel-wide display gives 1280; the multiplication comes first, so 1000
        // gives 666.
        params.width = display.getWidth() * 2 / 3;
        getWindow().setAttributes(params);
        // Touches outside the window do not close it.
        setCanceledOnTouchOutside(false);

    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Stores the type before showing so confirm can forward it; plain show() keeps whatever type
     * was last set, null at first.
     */
    public void show(String type) {
        this.type = type;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        codeRl = findViewById(R.id.codeRl);
        verificationCodeView = findViewById(R.id.verificationCodeView);
        btCodeConfirm = findViewById(R.id.btCodeConfirm);
        imgClose = findViewById(R.id.imgClose);

        btCodeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // codeStr is never blank, so only the length matters: 012345 passes, "0" (nothing
                // entered) fails.
                if (StringUtil.isBlank(codeStr) || codeStr.length() < 6) {
                    Util.sendToast("请填写完整验证码");
                } else {
                    // setEmpty reports the emptied boxes, which resets codeStr, so the code is kept first.
                    String code = codeStr;
                    verificationCodeView.setEmpty();
                    // The listener is called without a null check, so setOnResultsListener must
                    // come before any confirm.
                    mOnResultsListener.onResultsClick(code, type);
                }
            }
        });

        verificationCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                LogUtil.print("二维码输入框输入：" + content);
                // Partial or cleared input drops codeStr back to "0", so a code that was completed
                // and then edited fails the length check.
                if (content == null || content.length() < 6) {
                    codeStr = "0";
                }
            }

            @Override
            public void onComplete(View view, String content) {
                LogUtil.print("二维码输入框完成：" + content);
                codeStr = content;

            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the boxes before closing so the next showing starts empty; as with
                // confirm, this also resets codeStr.
                verificationCodeView.setEmpty();
                SecondaryCertificationDialog.this.dismiss();
            }
        });

        codeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the surrounding area hides the soft keyboard.
                Util.hideKeyboard(codeRl, mContext);
            }
        });
    }

    private OnResultsListener mOnResultsListener;

    public void setOnResultsListener(OnResultsListener onResultsListener) {
        mOnResultsListener = onResultsListener;
    }

    public interface OnResultsListener {
        void onResultsClick(String code, String codeType);
    }
}
