/*
 * Binds the view_capacity_meeting layout, holding its root RelativeLayout, one Button and five
 * TextViews so callers reach them without their own lookups. inflate creates the tree, and bind
 * searches it by id in field order. bind constructs the holder only when all six views are found.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

/**
 * The fields are final and set once, so a binding reflects the view tree found at bind time; views
 * added or replaced later are not picked up.
 */
public final class ViewCapacityMeetingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button openBtn;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvIsStart;

  @NonNull
  public final TextView tvMeetingRoomName;

  @NonNull
  public final TextView tvOnHold;

  @NonNull
  public final TextView tvTopLine;

  /**
   * Private, so only bind can create an instance, and only after its null checks.
   */
  private ViewCapacityMeetingBinding(@NonNull RelativeLayout rootView, @NonNull Button openBtn,
      @NonNull TextView tvCurrent, @NonNull TextView tvIsStart,
      @NonNull TextView tvMeetingRoomName, @NonNull TextView tvOnHold,
      @NonNull TextView tvTopLine) {
    this.rootView = rootView;
    this.openBtn = openBtn;
    this.tvCurrent = tvCurrent;
    this.tvIsStart = tvIsStart;
    this.tvMeetingRoomName = tvMeetingRoomName;
    this.tvOnHold = tvOnHold;
    this.tvTopLine = tvTopLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCapacityMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCapacityMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false here lets the inflater apply the parent's layout parameters,
    // while the addView call decides attachment.
    View root = inflater.inflate(R.layout.view_capacity_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCapacityMeetingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The six lookups run in a fixed order. For example, with a layout lacking both tvOnHold and
      // tvTopLine, the block exits at tvOnHold and the exception names only that id.
      id = R.id.openBtn;
      Button openBtn = rootView.findViewById(id);
      if (openBtn == null) {
        break missingId;
      }

      id = R.id.tvCurrent;
      TextView tvCurrent = rootView.findViewById(id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tvIsStart;
      TextView tvIsStart = rootView.findViewById(id);
      if (tvIsStart == null) {
        break missingId;
      }

      id = R.id.tvMeetingRoomName;
      TextView tvMeetingRoomName = rootView.findViewById(id);
      if (tvMeetingRoomName == null) {
        break missingId;
      }

      id = R.id.tvOnHold;
      TextView tvOnHold = rootView.findViewById(id);
      if (tvOnHold == null) {
        break missingId;
      }

      id = R.id.tvTopLine;
      TextView tvTopLine = rootView.findViewById(id);
      if (tvTopLine == null) {
        break missingId;
      }

      return new ViewCapacityMeetingBinding((RelativeLayout) rootView, openBtn, tvCurrent,
          tvIsStart, tvMeetingRoomName, tvOnHold, tvTopLine);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name for the
    // message. If an id is not known to these resources, it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
