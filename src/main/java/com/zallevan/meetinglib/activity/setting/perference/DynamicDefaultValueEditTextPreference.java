/*
 * Declares an EditTextPreference subclass whose four constructors only pass their arguments to the
 * matching superclass constructors, so it behaves exactly like EditTextPreference and can be named
 * in preference XML or built in code.
 */
package com.zallevan.meetinglib.activity.setting.perference;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

public class DynamicDefaultValueEditTextPreference extends EditTextPreference {

    public DynamicDefaultValueEditTextPreference(Context context, AttributeSet attrs,
                                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DynamicDefaultValueEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DynamicDefaultValueEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicDefaultValueEditTextPreference(Context context) {
        super(context);
    }
}
