/*
 * Empty RelativeLayout base for meeting views: it adds no state or behaviour, and each constructor
 * only forwards its arguments to the matching RelativeLayout constructor, so subclasses can be
 * built from code or from XML.
 */
package com.zallevan.meetinglib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BaseMeetingView extends RelativeLayout {
    public BaseMeetingView(Context context) {
        super(context);
    }

    public BaseMeetingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMeetingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public BaseMeetingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
