/*
 * Gives typed access to the RelativeLayout root and its single TextView in list_row_monitor_cycle.
 * bind either returns both references or throws when the child with id textView is absent.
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
 * A view binding class for the layout <code>list_row_monitor_cycle</code>.
 *
 */
public final class ListRowMonitorCycleBinding implements ViewBinding {
    @NotNull
    private final RelativeLayout rootView;

    /**
     * @noinspection NullableProblems
     */
    @NotNull
    public final TextView textView;

    /**
     * Reached only from bind after the textView lookup succeeded.
     */
    private ListRowMonitorCycleBinding(@NotNull RelativeLayout rootView, @NotNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NotNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static ListRowMonitorCycleBinding inflate(@NotNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes get no LayoutParams at this point.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static ListRowMonitorCycleBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is added manually below, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.list_row_monitor_cycle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static ListRowMonitorCycleBinding bind(@NotNull View rootView) {
        // Each lookup keeps its id so the error can name the missing view.
        int id;
        // Only one lookup exists, so the error path always reports R.id.textView. A view with that
        // id that is not a TextView throws ClassCastException on assignment instead.
        missingId: {
            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound view is not a RelativeLayout.
            return new ListRowMonitorCycleBinding((RelativeLayout) rootView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
