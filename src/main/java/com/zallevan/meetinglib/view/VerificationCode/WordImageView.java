/*
 * Frame that inflates the word_view layout into itself and keeps its binding; both constructors
 * end up in the two-argument one.
 */
package com.zallevan.meetinglib.view.VerificationCode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zallevan.meetinglib.databinding.WordViewBinding;

/**
 * Word-click captcha picture (layout word_view): a cover picture in a frame.
 */
public class WordImageView extends FrameLayout {
    private WordViewBinding binding;

    public WordImageView(Context context) {
        this(context, null);
    }

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true adds the inflated layout as this frame's child.
        binding = WordViewBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
