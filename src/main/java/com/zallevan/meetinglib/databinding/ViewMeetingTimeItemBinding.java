/*
 * Binds the view_meeting_time_item layout, which needs just one child, imgBusy, under a
 * RelativeLayout root that is also exposed as itemRl. Both inflate overloads pass through bind.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ViewMeetingTimeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBusy;

  /**
   * Same object as rootView; bind assigns it by casting the root.
   */
  @NonNull
  public final RelativeLayout itemRl;

  private ViewMeetingTimeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBusy,
      @NonNull RelativeLayout itemRl) {
    this.rootView = rootView;
    this.imgBusy = imgBusy;
    this.itemRl = itemRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeetingTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeetingTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by the inflater, so parent must be non-null
    // when it is true.
    View root = inflater.inflate(R.layout.view_meeting_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMeetingTimeItemBinding bind(@NonNull View rootView) {
    int id;
    // imgBusy is the only id checked, so the throw below can only ever name R.id.imgBusy.
    missingId: {
      id = R.id.imgBusy;
      ImageView imgBusy = rootView.findViewById(id);
      if (imgBusy == null) {
        break missingId;
      }

      // Reached only once imgBusy exists; a root that is not a RelativeLayout then throws
      // ClassCastException.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      return new ViewMeetingTimeItemBinding((RelativeLayout) rootView, imgBusy, itemRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
