/*
 * Keeps an appendable text log inside a ScrollView. Each new entry is capped at 500 characters
 * plus an ellipsis, older text is trimmed from the front to stay near MAX_SHOW_COUNTS, and the
 * view scrolls to the bottom unless the user touched it within the last second.
 */
package com.zallevan.meetinglib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallevan.meetinglib.R;

public class MeetingAutoScrollTextView extends RelativeLayout {

    private ScrollView scrollView;
    private TextView contentTv;

    private static final long STOP_SCROLL_AFTER_TOUCH = 1000;
    private static final int MAX_SHOW_COUNTS = 10000;
    private long lastTouchTime = 0;

    public MeetingAutoScrollTextView(Context context) {
        super(context);
        init();
    }

    public MeetingAutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeetingAutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_auto_scroll_text, this, true);
        contentTv = findViewById(R.id.contentTv);
        scrollView = findViewById(R.id.scrollView);
    }

    /**
     * newText must not be null. Example: a 600-character entry becomes its first 500 characters
     * plus "...", which counts as 503.
     */
    public void addText(String newText) {
        int textLength = newText.length();
        if (textLength > 500) {
            newText = newText.substring(0, 500) + "...";
            textLength = 503;
        }
        int length = contentTv.getText().length();
        // As many leading characters as the new entry's length are dropped. Example: 9800 existing
        // and 300 new is more than 10000, so the first 300 go; the separating newline is not
        // counted.
        if (length + textLength > MAX_SHOW_COUNTS) {
            CharSequence subSequence = contentTv.getText().subSequence(textLength, length);
            contentTv.setText(subSequence);
        }
        contentTv.append("\n");
        contentTv.append(newText);
        // Auto-scroll is skipped during the STOP_SCROLL_AFTER_TOUCH window, so a user reading
        // older lines is not pulled back down.
        if (System.currentTimeMillis() - lastTouchTime > STOP_SCROLL_AFTER_TOUCH) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Scrolls to the text view's measured height; ScrollView limits the offset, so
                    // this lands at the bottom.
                    scrollView.scrollTo(0, contentTv.getMeasuredHeight());
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event, including moves, extends the no-scroll window before normal dispatch
        // continues.
        onTouched();
        return super.dispatchTouchEvent(ev);
    }

    private void onTouched() {
        lastTouchTime = System.currentTimeMillis();
    }

    public void clear() {
        contentTv.setText("");
    }
}
