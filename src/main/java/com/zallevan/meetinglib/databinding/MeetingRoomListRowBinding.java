/*
 * Binds meeting_room_list_row: a RelativeLayout root containing an ImageView, two nested
 * RelativeLayouts and two TextViews. The inflate overloads create the tree and call bind, which
 * resolves all five children by id in a fixed order. bind returns a fully populated instance or
 * throws NullPointerException naming the first absent child.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A view binding class for the layout <code>meeting_room_list_row</code>.
 *
 */
public final class MeetingRoomListRowBinding implements ViewBinding {
    /**
     * Returned by getRoot as RelativeLayout, the same type bind casts to.
     */
    @NotNull
    private final RelativeLayout rootView;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final ImageView imgMeeting;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final RelativeLayout nameRl;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final RelativeLayout roomListRowRoomLl;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView roomListRowRoomName;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView tvPathName;

    /**
     * Only bind calls this, once every lookup has produced a view.
     */
    private MeetingRoomListRowBinding(@NotNull RelativeLayout rootView, @NotNull ImageView imgMeeting,
            @NotNull RelativeLayout nameRl, @NotNull RelativeLayout roomListRowRoomLl,
            @NotNull TextView roomListRowRoomName, @NotNull TextView tvPathName) {
        this.rootView = rootView;
        this.imgMeeting = imgMeeting;
        this.nameRl = nameRl;
        this.roomListRowRoomLl = roomListRowRoomLl;
        this.roomListRowRoomName = roomListRowRoomName;
        this.tvPathName = tvPathName;
    }

    @Override
    @NotNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static MeetingRoomListRowBinding inflate(@NotNull LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes unresolved at inflation.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static MeetingRoomListRowBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent contributes LayoutParams only; the addView below performs attachment and requires
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.meeting_room_list_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static MeetingRoomListRowBinding bind(@NotNull View rootView) {
        // Each lookup keeps its id so the error can name the missing view.
        int id;
        // The break leaves id at the failing lookup. If room_list_row_room_name is absent, the
        // first three lookups pass and the message names R.id.room_list_row_room_name. Mixed
        // naming styles in the ids are used exactly as declared.
        missingId: {
            id = R.id.imgMeeting;
            ImageView imgMeeting = rootView.findViewById(id);
            if (imgMeeting == null) {
                break missingId;
            }

            id = R.id.nameRl;
            RelativeLayout nameRl = rootView.findViewById(id);
            if (nameRl == null) {
                break missingId;
            }

            id = R.id.room_list_row_room_ll;
            RelativeLayout roomListRowRoomLl = rootView.findViewById(id);
            if (roomListRowRoomLl == null) {
                break missingId;
            }

            id = R.id.room_list_row_room_name;
            TextView roomListRowRoomName = rootView.findViewById(id);
            if (roomListRowRoomName == null) {
                break missingId;
            }

            id = R.id.tvPathName;
            TextView tvPathName = rootView.findViewById(id);
            if (tvPathName == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a RelativeLayout.
            return new MeetingRoomListRowBinding((RelativeLayout) rootView, imgMeeting, nameRl, roomListRowRoomLl,
                    roomListRowRoomName, tvPathName);
        }
        // Converts the numeric id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
