/*
 * Wraps the language_popview_item layout, a LinearLayout root with four TextViews, in an object
 * with one final field per view. inflate creates the tree and delegates to bind, and bind resolves
 * each child by id or throws NullPointerException naming the first one it cannot find.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A view binding class for the layout <code>language_popview_item</code>.
 *
 */
public final class LanguagePopviewItemBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a LinearLayout, matching the cast performed in bind.
     */
    @NotNull
    private final LinearLayout rootView;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvLanguageCh;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvLanguageEn;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvLanguageJa;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvLanguageZhTw;

    /**
     * Called only from bind once all four lookups have returned non-null views.
     */
    private LanguagePopviewItemBinding(@NotNull LinearLayout rootView, @NotNull TextView tvLanguageCh,
            @NotNull TextView tvLanguageEn, @NotNull TextView tvLanguageJa, @NotNull TextView tvLanguageZhTw) {
        this.rootView = rootView;
        this.tvLanguageCh = tvLanguageCh;
        this.tvLanguageEn = tvLanguageEn;
        this.tvLanguageJa = tvLanguageJa;
        this.tvLanguageZhTw = tvLanguageZhTw;
    }

    @Override
    @NotNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static LanguagePopviewItemBinding inflate(@NotNull LayoutInflater inflater) {
        // A null parent means the root's own layout_ attributes are not turned into LayoutParams
        // here.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static LanguagePopviewItemBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false lets parent shape the LayoutParams without
        // attaching. The manual addView then requires a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.language_popview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static LanguagePopviewItemBinding bind(@NotNull View rootView) {
        // Each lookup keeps its id so the error can name the missing view.
        int id;
        // findViewById searches rootView and its descendants. If a view with one of these ids
        // exists but is not a TextView, the implicit cast on assignment throws ClassCastException
        // instead of taking the missing-view path.
        missingId: {
            id = R.id.tv_language_ch;
            TextView tvLanguageCh = rootView.findViewById(id);
            if (tvLanguageCh == null) {
                break missingId;
            }

            id = R.id.tv_language_en;
            TextView tvLanguageEn = rootView.findViewById(id);
            if (tvLanguageEn == null) {
                break missingId;
            }

            id = R.id.tv_language_ja;
            TextView tvLanguageJa = rootView.findViewById(id);
            if (tvLanguageJa == null) {
                break missingId;
            }

            id = R.id.tv_language_zh_tw;
            TextView tvLanguageZhTw = rootView.findViewById(id);
            if (tvLanguageZhTw == null) {
                break missingId;
            }

            // All four lookups passed; the cast fails if rootView is not a LinearLayout.
            return new LanguagePopviewItemBinding((LinearLayout) rootView, tvLanguageCh, tvLanguageEn, tvLanguageJa,
                    tvLanguageZhTw);
        }
        // Here id is whichever lookup failed. If tv_language_ja is absent, for instance, the
        // message names R.id.tv_language_ja.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
