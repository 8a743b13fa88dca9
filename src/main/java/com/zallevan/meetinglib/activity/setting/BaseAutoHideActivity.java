/*
 * Empty subclass of BaseActivity that adds no behaviour of its own.
 */
package com.zallevan.meetinglib.activity.setting;

import com.zallevan.meetinglib.base.BaseActivity;

public class BaseAutoHideActivity extends BaseActivity {
}
