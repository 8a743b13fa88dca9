/*
 * Builds six single-character EditTexts in a row, each given an equal share of the width, and
 * listens to all of them with this one object. Every edit in any box runs afterTextChanged, which
 * rebuilds the whole code from all boxes, moves focus and reports. Subclasses change the keyboard
 * through inputType and react through onTextChange and onComplete.
 */
package com.zallevan.meetinglib.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of one-character boxes for a code. Typing moves to the next box, delete on an empty box goes
 * back; when every box is filled the complete listener gets the code.
 */
public class VerificationCodeInput extends LinearLayout implements TextWatcher, View.OnKeyListener {
    private static final int BOX_COUNT = 6;
    private final List<EditText> boxes = new ArrayList<>();
    private Listener listener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < BOX_COUNT; i++) {
            EditText box = new EditText(context);
            // LengthFilter(1) keeps each box to at most one character, so the code reaches length
            // 6 only when all six boxes hold one.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            // Called from the constructor, so an override runs before its own class's fields are
            // set and must not rely on them.
            box.setInputType(inputType());
            box.addTextChangedListener(this);
            box.setOnKeyListener(this);
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            boxes.add(box);
        }
    }

    protected int inputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    public String getContent() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : boxes) {
            // Empty boxes add nothing: boxes holding "1", "" and "3" with the rest empty give
            // "13", not a six-character code.
            sb.append(box.getText());
        }
        return sb.toString();
    }

    /** Clears every box and puts the focus on the first. */
    public void setEmpty() {
        for (EditText box : boxes) {
            // Each clear fires afterTextChanged, so onTextChange is called once per box.
            box.setText("");
        }
        boxes.get(0).requestFocus();
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = getContent();
        // After an insertion focus goes to the first empty box, not simply the next one; with all
        // six filled no box takes focus. On a deletion focus stays where it is.
        if (s.length() > 0) {
            for (EditText box : boxes) {
                if (box.length() == 0) {
                    box.requestFocus();
                    break;
                }
            }
        }
        onTextChange(content);
        if (content.length() == BOX_COUNT) {
            onComplete(content);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int index = boxes.indexOf(v);
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && ((EditText) v).length() == 0 && index > 0) {
            EditText previous = boxes.get(index - 1);
            previous.setText("");
            previous.requestFocus();
            return true;
        }
        return false;
    }

    protected void onTextChange(String content) {
    }

    protected void onComplete(String content) {
        if (listener != null) {
            listener.onComplete(content);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public interface Listener {
        void onComplete(String content);
    }
}
