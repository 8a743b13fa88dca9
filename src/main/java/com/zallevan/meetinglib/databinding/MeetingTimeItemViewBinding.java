/*
 * Holds the views of meeting_time_item_view: two ImageViews, a LinearLayout, a MeetingTimeGridView
 * and a TextView under a RelativeLayout root. inflate creates the tree from the layout and passes
 * it to bind; callers holding an existing tree call bind directly. bind finds each child by id and
 * type, and constructs the object only when none is absent.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.meetingtime.MeetingTimeGridView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A view binding class for the layout <code>meeting_time_item_view</code>.
 *
 */
public final class MeetingTimeItemViewBinding implements ViewBinding {
    /**
     * getRoot hands this out as a RelativeLayout for attaching or measuring the whole item.
     */
    @NotNull
    private final RelativeLayout rootView;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final ImageView imgLeftBt;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final ImageView imgRightBt;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final LinearLayout llTime;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final MeetingTimeGridView meetingTimeGridView;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvCurrentDay;

    /**
     * Reached only after bind has found all five children.
     */
    private MeetingTimeItemViewBinding(@NotNull RelativeLayout rootView, @NotNull ImageView imgLeftBt,
            @NotNull ImageView imgRightBt, @NotNull LinearLayout llTime,
            @NotNull MeetingTimeGridView meetingTimeGridView, @NotNull TextView tvCurrentDay) {
        this.rootView = rootView;
        this.imgLeftBt = imgLeftBt;
        this.imgRightBt = imgRightBt;
        this.llTime = llTime;
        this.meetingTimeGridView = meetingTimeGridView;
        this.tvCurrentDay = tvCurrentDay;
    }

    @Override
    @NotNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static MeetingTimeItemViewBinding inflate(@NotNull LayoutInflater inflater) {
        // Delegates with no parent, so the root's layout_ attributes are not applied at inflation.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static MeetingTimeItemViewBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The next step attaches the view manually, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.meeting_time_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static MeetingTimeItemViewBinding bind(@NotNull View rootView) {
        // Each lookup keeps its id so the error can name the missing view.
        int id;
        // Children are checked in the order imgLeftBt, imgRightBt, llTime, meetingTimeGridView,
        // tvCurrentDay. The break leaves id at the first one missing; for example, if only
        // tvCurrentDay is absent, the other four pass and the message names R.id.tvCurrentDay.
        missingId: {
            id = R.id.imgLeftBt;
            ImageView imgLeftBt = rootView.findViewById(id);
            if (imgLeftBt == null) {
                break missingId;
            }

            id = R.id.imgRightBt;
            ImageView imgRightBt = rootView.findViewById(id);
            if (imgRightBt == null) {
                break missingId;
            }

            id = R.id.llTime;
            LinearLayout llTime = rootView.findViewById(id);
            if (llTime == null) {
                break missingId;
            }

            id = R.id.meetingTimeGridView;
            MeetingTimeGridView meetingTimeGridView = rootView.findViewById(id);
            if (meetingTimeGridView == null) {
                break missingId;
            }

            id = R.id.tvCurrentDay;
            TextView tvCurrentDay = rootView.findViewById(id);
            if (tvCurrentDay == null) {
                break missingId;
            }

            // All children are present; the cast still throws if rootView is not a RelativeLayout.
            return new MeetingTimeItemViewBinding((RelativeLayout) rootView, imgLeftBt, imgRightBt, llTime,
                    meetingTimeGridView, tvCurrentDay);
        }
        // id holds the lookup that returned null when control arrives here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
