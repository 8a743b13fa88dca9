/*
 * Holds typed references to the root LinearLayout and the eight TextViews of the item_table_row
 * layout, so callers can fill a row without repeated lookups. Both inflate overloads build the
 * tree from R.layout.item_table_row and pass it to bind, which is also the entry point when the
 * views already exist. bind either returns a complete instance or throws. Once built, an instance
 * never changes, and every field points into the tree returned by getRoot.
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
 * A view binding class for the layout <code>item_table_row</code>.
 *
 */
public final class ItemTableRowBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, whose return type is narrowed to LinearLayout so
     * callers need no cast.
     */
    @NotNull
    private final LinearLayout rootView;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvAvgTime;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvCallCount;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvFailCount;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvFailRate;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvMaxTime;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvMinTime;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvSuccessCount;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvSuccessRate;

    /**
     * Only bind calls this, and only after all eight lookups have succeeded, which is why every
     * parameter can be non-null.
     */
    private ItemTableRowBinding(@NotNull LinearLayout rootView, @NotNull TextView tvAvgTime,
            @NotNull TextView tvCallCount, @NotNull TextView tvFailCount, @NotNull TextView tvFailRate,
            @NotNull TextView tvMaxTime, @NotNull TextView tvMinTime, @NotNull TextView tvSuccessCount,
            @NotNull TextView tvSuccessRate) {
        this.rootView = rootView;
        this.tvAvgTime = tvAvgTime;
        this.tvCallCount = tvCallCount;
        this.tvFailCount = tvFailCount;
        this.tvFailRate = tvFailRate;
        this.tvMaxTime = tvMaxTime;
        this.tvMinTime = tvMinTime;
        this.tvSuccessCount = tvSuccessCount;
        this.tvSuccessRate = tvSuccessRate;
    }

    @Override
    @NotNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static ItemTableRowBinding inflate(@NotNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have no parent to produce LayoutParams
        // from, so whatever container later receives the root decides its size.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static ItemTableRowBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated with attachToParent false and added by hand below, yet parent still
        // supplies LayoutParams. parent must be non-null whenever attachToParent is true, or
        // addView throws.
        View root = inflater.inflate(R.layout.item_table_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static ItemTableRowBinding bind(@NotNull View rootView) {
        // Each lookup keeps its id so the error can name the missing view.
        int id;
        // A failed lookup breaks to the error path with id still holding the failing id. For
        // example, if tv_fail_count is absent, the first two lookups succeed, id is
        // R.id.tv_fail_count at the break, and the message names that resource. Only the first
        // missing view, in the order shown, is reported.
        missingId: {
            id = R.id.tv_avg_time;
            TextView tvAvgTime = rootView.findViewById(id);
            if (tvAvgTime == null) {
                break missingId;
            }

            id = R.id.tv_call_count;
            TextView tvCallCount = rootView.findViewById(id);
            if (tvCallCount == null) {
                break missingId;
            }

            id = R.id.tv_fail_count;
            TextView tvFailCount = rootView.findViewById(id);
            if (tvFailCount == null) {
                break missingId;
            }

            id = R.id.tv_fail_rate;
            TextView tvFailRate = rootView.findViewById(id);
            if (tvFailRate == null) {
                break missingId;
            }

            id = R.id.tv_max_time;
            TextView tvMaxTime = rootView.findViewById(id);
            if (tvMaxTime == null) {
                break missingId;
            }

            id = R.id.tv_min_time;
            TextView tvMinTime = rootView.findViewById(id);
            if (tvMinTime == null) {
                break missingId;
            }

            id = R.id.tv_success_count;
            TextView tvSuccessCount = rootView.findViewById(id);
            if (tvSuccessCount == null) {
                break missingId;
            }

            id = R.id.tv_success_rate;
            TextView tvSuccessRate = rootView.findViewById(id);
            if (tvSuccessRate == null) {
                break missingId;
            }

            // Throws ClassCastException if the given view is not a LinearLayout, even when all
            // eight children are present.
            return new ItemTableRowBinding((LinearLayout) rootView, tvAvgTime, tvCallCount, tvFailCount, tvFailRate,
                    tvMaxTime, tvMinTime, tvSuccessCount, tvSuccessRate);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
