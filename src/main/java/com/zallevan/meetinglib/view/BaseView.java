/*
 * Plain RelativeLayout base for page views: each constructor only forwards to the matching
 * RelativeLayout constructor, so inflation from XML and creation in code behave as for a
 * RelativeLayout.
 */
package com.zallevan.meetinglib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout base of the panel's page views; subclasses inflate their bindings into it.
 */
public class BaseView extends RelativeLayout {
    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument form exists on RelativeLayout only from API level 21.
     */
    public BaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
