/*
 * Binds meeting_zone_list_row, a LinearLayout root with one ImageView and one TextView, into an
 * object with two final view fields. inflate creates the tree and delegates to bind, which returns
 * the bound pair or throws NullPointerException naming the missing child.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A view binding class for the layout <code>meeting_zone_list_row</code>.
 *
 */
public final class MeetingZoneListRowBinding implements ViewBinding {
    /**
     * Exposed through getRoot typed as LinearLayout.
     */
    @NotNull
    private final LinearLayout rootView;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final ImageView roomListRowZoneIv;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView roomListRowZoneName;

    /**
     * Called only from bind after both lookups succeeded.
     */
    private MeetingZoneListRowBinding(@NotNull LinearLayout rootView, @NotNull ImageView roomListRowZoneIv,
            @NotNull TextView roomListRowZoneName) {
        this.rootView = rootView;
        this.roomListRowZoneIv = roomListRowZoneIv;
        this.roomListRowZoneName = roomListRowZoneName;
    }

    @Override
    @NotNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static MeetingZoneListRowBinding inflate(@NotNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams derived from a container.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static MeetingZoneListRowBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is done by addView below rather than by inflate, so a true attachToParent
        // with a null parent throws there.
        View root = inflater.inflate(R.layout.meeting_zone_list_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static MeetingZoneListRowBinding bind(@NotNull View rootView) {
        // Each lookup keeps its id so the error can name the missing view.
        int id;
        // The ImageView is checked first. If both children are absent, only
        // R.id.room_list_row_zone_iv is reported; if just the TextView is absent, id is
        // R.id.room_list_row_zone_name at the break.
        missingId: {
            id = R.id.room_list_row_zone_iv;
            ImageView roomListRowZoneIv = rootView.findViewById(id);
            if (roomListRowZoneIv == null) {
                break missingId;
            }

            id = R.id.room_list_row_zone_name;
            TextView roomListRowZoneName = rootView.findViewById(id);
            if (roomListRowZoneName == null) {
                break missingId;
            }

            // Throws ClassCastException when the bound root is not a LinearLayout.
            return new MeetingZoneListRowBinding((LinearLayout) rootView, roomListRowZoneIv, roomListRowZoneName);
        }
        // Reached only through a break, with id naming the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
