package com.zallevan.meetinglib.view.VerificationCode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.databinding.DragViewBinding;

/**
 * Slider captcha: a cover picture with a puzzle piece that follows the seek bar. On release the
 * distance moved, in pixels of the original picture, goes to the drag listener.
 */
public class DragImageView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    private static final int MAX = 1000;
    private DragViewBinding binding;
    private Bitmap cover;
    private Bitmap block;
    private DragListenner dragListenner;
    private OnResultsListener onResultsListener;

    public DragImageView(Context context) {
        super(context);
        init();
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = DragViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.dragSb.setMax(MAX);
        binding.dragSb.setOnSeekBarChangeListener(this);
    }

    /** Sets the cover picture and the puzzle piece and puts the slider back to the start. */
    public void setUp(Bitmap cover, Bitmap block) {
        this.cover = cover;
        this.block = block;
        binding.dragIvCover.setImageBitmap(cover);
        binding.dragIvBlock.setImageBitmap(block);
        reset();
    }

    /** Whether the slider can be moved. */
    public void setSBUnMove(boolean move) {
        binding.dragSb.setEnabled(move);
    }

    public void ok() {
        binding.dragTvTips2.setText("");
        binding.dragVFlash.setVisibility(VISIBLE);
        binding.dragSb.setEnabled(false);
    }

    /** Shows the failure, puts the slider back and tells the listener. */
    public void fail() {
        binding.dragTvTips2.setText(R.string.code_failed);
        reset();
        if (onResultsListener != null) {
            onResultsListener.onResultsFail();
        }
    }

    private void reset() {
        binding.dragVFlash.setVisibility(GONE);
        binding.dragSb.setProgress(0);
        binding.dragIvBlock.setTranslationX(0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int room = binding.dragIvCover.getWidth() - binding.dragIvBlock.getWidth();
        binding.dragIvBlock.setTranslationX(Math.max(room, 0) * progress / (float) MAX);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        binding.dragTvTips2.setText("");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (dragListenner == null || cover == null || block == null) {
            return;
        }
        dragListenner.onDrag((cover.getWidth() - block.getWidth()) * seekBar.getProgress() / (double) MAX);
    }

    public void setDragListenner(DragListenner dragListenner) {
        this.dragListenner = dragListenner;
    }

    public void setOnResultsListener(OnResultsListener onResultsListener) {
        this.onResultsListener = onResultsListener;
    }

    public interface DragListenner {
        /** @param progress distance moved, in pixels of the cover picture */
        void onDrag(double progress);
    }

    public interface OnResultsListener {
        /** Called after a failed check, so that a new captcha can be loaded. */
        void onResultsFail();
    }
}
