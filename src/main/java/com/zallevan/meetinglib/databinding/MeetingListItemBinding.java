/*
 * Collects the three TextViews of meeting_list_item under its RelativeLayout root. Views come in
 * through inflate, which creates them and calls bind, or through bind directly on an existing
 * tree. Every returned instance has all fields set, because bind throws before construction if any
 * child is missing.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A view binding class for the layout <code>meeting_list_item</code>.
 *
 */
public final class MeetingListItemBinding implements ViewBinding {
    /**
     * Returned by getRoot as a RelativeLayout; callers add or recycle this view, not the child
     * fields.
     */
    @NotNull
    private final RelativeLayout rootView;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView meetingItemTitle;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvMeetingItemName;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvMeetingItemTime;

    /**
     * Called only after bind has confirmed all three children.
     */
    private MeetingListItemBinding(@NotNull RelativeLayout rootView, @NotNull TextView meetingItemTitle,
            @NotNull TextView tvMeetingItemName, @NotNull TextView tvMeetingItemTime) {
        this.rootView = rootView;
        this.meetingItemTitle = meetingItemTitle;
        this.tvMeetingItemName = tvMeetingItemName;
        this.tvMeetingItemTime = tvMeetingItemTime;
    }

    @Override
    @NotNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static MeetingListItemBinding inflate(@NotNull LayoutInflater inflater) {
        // Passing no parent means the root's layout_ attributes are not resolved here.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static MeetingListItemBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent, if given, only shapes LayoutParams; attachment is done by the addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.meeting_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static MeetingListItemBinding bind(@NotNull View rootView) {
        // Each lookup keeps its id so the error can name the missing view.
        int id;
        // Lookups run in order: meetingItemTitle, tvMeetingItemName, tvMeetingItemTime. If both
        // later ids are absent, the break happens at tvMeetingItemName, and only that name appears
        // in the message. A view that has a matching id but is not a TextView throws
        // ClassCastException instead.
        missingId: {
            id = R.id.meetingItemTitle;
            TextView meetingItemTitle = rootView.findViewById(id);
            if (meetingItemTitle == null) {
                break missingId;
            }

            id = R.id.tvMeetingItemName;
            TextView tvMeetingItemName = rootView.findViewById(id);
            if (tvMeetingItemName == null) {
                break missingId;
            }

            id = R.id.tvMeetingItemTime;
            TextView tvMeetingItemTime = rootView.findViewById(id);
            if (tvMeetingItemTime == null) {
                break missingId;
            }

            // The cast to RelativeLayout throws if the bound root has another type.
            return new MeetingListItemBinding((RelativeLayout) rootView, meetingItemTitle, tvMeetingItemName,
                    tvMeetingItemTime);
        }
        // id still holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
