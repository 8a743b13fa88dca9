/*
 * Wraps meeting_popview_item, whose RelativeLayout root holds a LinearLayout container and four
 * TextViews. inflate builds the tree from the layout resource and defers to bind. bind checks each
 * child in declaration order and builds the object only when all five are found; otherwise it
 * throws NullPointerException with the resource name of the first absent one.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A view binding class for the layout <code>meeting_popview_item</code>.
 *
 */
public final class MeetingPopviewItemBinding implements ViewBinding {
    /**
     * Private root, handed out by getRoot typed as RelativeLayout.
     */
    @NotNull
    private final RelativeLayout rootView;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final LinearLayout rlMeetingInfo;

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
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvMeetingItemType;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvMeetingItemUser;

    /**
     * bind constructs this only after all five lookups return non-null.
     */
    private MeetingPopviewItemBinding(@NotNull RelativeLayout rootView, @NotNull LinearLayout rlMeetingInfo,
            @NotNull TextView tvMeetingItemName, @NotNull TextView tvMeetingItemTime,
            @NotNull TextView tvMeetingItemType, @NotNull TextView tvMeetingItemUser) {
        this.rootView = rootView;
        this.rlMeetingInfo = rlMeetingInfo;
        this.tvMeetingItemName = tvMeetingItemName;
        this.tvMeetingItemTime = tvMeetingItemTime;
        this.tvMeetingItemType = tvMeetingItemType;
        this.tvMeetingItemUser = tvMeetingItemUser;
    }

    @Override
    @NotNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static MeetingPopviewItemBinding inflate(@NotNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root carries no parent-derived
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static MeetingPopviewItemBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false keeps attachment in this method's hands; a true flag
        // with a null parent makes the next addView throw.
        View root = inflater.inflate(R.layout.meeting_popview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static MeetingPopviewItemBinding bind(@NotNull View rootView) {
        // Each lookup keeps its id so the error can name the missing view.
        int id;
        // The first lookup is the LinearLayout container, so its absence is reported even when the
        // four TextViews are also missing. For example, with rlMeetingInfo present and
        // tvMeetingItemType absent, id is R.id.tvMeetingItemType at the break.
        missingId: {
            id = R.id.rlMeetingInfo;
            LinearLayout rlMeetingInfo = rootView.findViewById(id);
            if (rlMeetingInfo == null) {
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

            id = R.id.tvMeetingItemType;
            TextView tvMeetingItemType = rootView.findViewById(id);
            if (tvMeetingItemType == null) {
                break missingId;
            }

            id = R.id.tvMeetingItemUser;
            TextView tvMeetingItemUser = rootView.findViewById(id);
            if (tvMeetingItemUser == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here.
            return new MeetingPopviewItemBinding((RelativeLayout) rootView, rlMeetingInfo, tvMeetingItemName,
                    tvMeetingItemTime, tvMeetingItemType, tvMeetingItemUser);
        }
        // Builds the message from the id left by the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
