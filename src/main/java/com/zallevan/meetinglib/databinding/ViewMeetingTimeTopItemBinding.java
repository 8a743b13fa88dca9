/*
 * Binds the view_meeting_time_top_item layout: a RelativeLayout root, exposed again as itemRl, and
 * one required text view, tvTopTime. bind validates that single id and throws if it is absent.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ViewMeetingTimeTopItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Alias of rootView produced by a cast, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final TextView tvTopTime;

  private ViewMeetingTimeTopItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemRl, @NonNull TextView tvTopTime) {
    this.rootView = rootView;
    this.itemRl = itemRl;
    this.tvTopTime = tvTopTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeetingTimeTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeetingTimeTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only influences layout params during inflation. Attachment, if requested, happens in
    // the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_meeting_time_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMeetingTimeTopItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here the cast comes first, so a wrongly typed root fails with ClassCastException before
      // tvTopTime is looked up. id is assigned only after this line, so it is set before any break
      // can read it.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      id = R.id.tvTopTime;
      TextView tvTopTime = rootView.findViewById(id);
      if (tvTopTime == null) {
        break missingId;
      }

      return new ViewMeetingTimeTopItemBinding((RelativeLayout) rootView, itemRl, tvTopTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
