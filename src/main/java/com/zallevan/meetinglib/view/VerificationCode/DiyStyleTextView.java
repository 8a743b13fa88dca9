/*
 * A TextView that colors every substring of its text matching a regex. Each setText routes through
 * the private setText, which wraps each match in a span that draws in the stored color. The
 * pattern and color come from setColorRegex. While the pattern is empty, text is set unchanged.
 */
package com.zallevan.meetinglib.view.VerificationCode;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 高亮关键词
 *
 */
public class DiyStyleTextView extends AppCompatTextView {
    private String colorRegex = "";
    private int color = 0;
    /**
     * These hold the start offset and matched text for each regex match, kept in the same order.
     * Both are cleared before every scan.
     */
    private ArrayList<Integer> indexArr = new ArrayList<>();
    private ArrayList<String> strArr = new ArrayList<>();

    public DiyStyleTextView(Context context) {
        super(context);
    }

    public DiyStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private DiyStyleTextView setColorRegex(String colorRegex, int color) {
        this.colorRegex = colorRegex;
        this.color = color;
        return this;
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The TextView setText overloads with one argument end up here. isSuper is false, so the
        // helper only builds the styled text and this call applies it.
        super.setText(setText(text, false), type);
    }

    private CharSequence setText(CharSequence text, Boolean isSuper) {
        // Null or empty text skips span building. It is only forwarded when isSuper is true.
        if (TextUtils.isEmpty(text)) {
            if (isSuper) {
                super.setText(text);
            }
            return text;
        }

        SpannableStringBuilder mSpannable = new SpannableStringBuilder(text);
        // The TextView constructor calls setText before this class's field initializers run, so
        // colorRegex is still null then. TextUtils.isEmpty treats null as empty, which also skips
        // the lists that are still null.
        if (!TextUtils.isEmpty(colorRegex)) {
            indexArr.clear();
            strArr.clear();
            Pattern pattern = Pattern.compile(colorRegex);
            Matcher matcher = pattern.matcher(text);
            //遍历正则匹配的字符串
            while (matcher.find()) {
                strArr.add(matcher.group());
                //保存下标
                indexArr.add(matcher.start());
            }
            //遍历出来需要变色的字符串
            for (int i = 0; i < indexArr.size(); i++) {
                //拿到需要变色字符串
                int index = indexArr.get(i);
                String newText = strArr.get(i);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters later inserted at either edge of a
                // match out of the colored span.
                mSpannable.setSpan(new TextViewClickSpan(newText), index, index + newText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (isSuper) {
            super.setText(mSpannable);
        }
        return mSpannable;
    }

    /**
     * The constructor ignores its argument and onClick does nothing, so the span's only effect is
     * the text color.
     */
    private class TextViewClickSpan extends ClickableSpan {
        public TextViewClickSpan(String clickText) {
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // This overrides the link color set by the superclass with the stored color. The
            // stored color is 0, fully transparent, until setColorRegex sets it.
            ds.setColor(color);
        }

        @Override
        public void onClick(@NonNull View widget) {
        }
    }
}
