/*
 * Binds the list_row_room_door_number layout, a RelativeLayout root holding one TextView with id
 * textView, into a single object. The inflate overloads create the tree and pass it to bind; bind
 * fails with NullPointerException if that TextView is absent.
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
 * A view binding class for the layout <code>list_row_room_door_number</code>.
 *
 */
public final class ListRowRoomDoorNumberBinding implements ViewBinding {
    /**
     * getRoot returns this with the narrower RelativeLayout type.
     */
    @NotNull
    private final RelativeLayout rootView;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView textView;

    /**
     * bind is the only caller, after its lookup found the TextView.
     */
    private ListRowRoomDoorNumberBinding(@NotNull RelativeLayout rootView, @NotNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NotNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static ListRowRoomDoorNumberBinding inflate(@NotNull LayoutInflater inflater) {
        // A null parent leaves the root without parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static ListRowRoomDoorNumberBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is applied by the addView below rather than by inflate, so a true flag
        // with a null parent throws there.
        View root = inflater.inflate(R.layout.list_row_room_door_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static ListRowRoomDoorNumberBinding bind(@NotNull View rootView) {
        // Each lookup keeps its id so the error can name the missing view.
        int id;
        // The single lookup means any failure names R.id.textView. A non-TextView with that id
        // fails with ClassCastException at the assignment instead.
        missingId: {
            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // Succeeds only if rootView itself is a RelativeLayout.
            return new ListRowRoomDoorNumberBinding((RelativeLayout) rootView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
