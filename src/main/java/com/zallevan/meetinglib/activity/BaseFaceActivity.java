/*
 * Base class for face identification screens. Subclasses supply stopIdentify, and finishWithResult
 * puts the outcome into the launching intent under three extra keys, then closes the screen with
 * RESULT_OK.
 */
package com.zallevan.meetinglib.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zallevan.meetinglib.base.BaseActivity;
import com.zallevan.meetinglib.util.Util;

public abstract class BaseFaceActivity extends BaseActivity {

    public static final String EXT_USER_INFO = "ext_user_info";

    public static final String EXT_EXT_INFO = "ext_ext_info";

    public static final String EXT_IDENTIFY_RESULT = "ext_identify_result";


    protected abstract void stopIdentify();

    /**
     * Shorthand that reports only the result code, with empty strings for both info extras.
     */
    protected void finishWithResult(int result) {
        finishWithResult(result, "", "");
    }

    /**
     * 关闭页面，并返回识别结果
     */
    protected void finishWithResult(int result, String extInfo, String userInfo) {
        Util.print("关闭人脸识别界面，识别结果：" + result + "|" + extInfo + "|" + userInfo);
        // Reuses the launching intent, so its existing extras also go back to the caller. The
        // result code is always RESULT_OK, so callers must read EXT_IDENTIFY_RESULT to learn the
        // outcome.
        Intent ii = getIntent();
        ii.putExtra(EXT_USER_INFO, userInfo);
        ii.putExtra(EXT_EXT_INFO, extInfo);
        ii.putExtra(EXT_IDENTIFY_RESULT, result);
        setResult(RESULT_OK, ii);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
