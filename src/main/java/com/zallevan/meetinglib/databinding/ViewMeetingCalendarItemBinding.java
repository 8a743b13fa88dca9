/*
 * Binds the view_meeting_calendar_item layout: a RelativeLayout root, seven children found by id,
 * and one field that aliases the root. Callers get a binding from either inflate overload or by
 * passing an already inflated view to bind. Every route runs the same ordered checks, so a
 * returned binding has all eight public fields set.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ViewMeetingCalendarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView firstMeetingType;

  /**
   * Same object as rootView, taken by a cast in bind, so changes to it act on the whole item.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final TextView meetingHostTv;

  @NonNull
  public final ImageView meetingImg;

  @NonNull
  public final LinearLayout meetingItemContent;

  @NonNull
  public final TextView meetingTimeTv;

  @NonNull
  public final LinearLayout meetingTitleRl;

  @NonNull
  public final TextView meetingTitleTv;

  private ViewMeetingCalendarItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView firstMeetingType, @NonNull RelativeLayout layout_2,
      @NonNull TextView meetingHostTv, @NonNull ImageView meetingImg,
      @NonNull LinearLayout meetingItemContent, @NonNull TextView meetingTimeTv,
      @NonNull LinearLayout meetingTitleRl, @NonNull TextView meetingTitleTv) {
    this.rootView = rootView;
    this.firstMeetingType = firstMeetingType;
    this.layout_2 = layout_2;
    this.meetingHostTv = meetingHostTv;
    this.meetingImg = meetingImg;
    this.meetingItemContent = meetingItemContent;
    this.meetingTimeTv = meetingTimeTv;
    this.meetingTitleRl = meetingTitleRl;
    this.meetingTitleTv = meetingTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeetingCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeetingCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. parent only supplies layout params, and the
    // view is added afterwards only when requested.
    View root = inflater.inflate(R.layout.view_meeting_calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMeetingCalendarItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks out with id left on the failing entry, skipping the
    // constructor and falling through to the throw below.
    missingId: {
      id = R.id.firstMeetingType;
      TextView firstMeetingType = rootView.findViewById(id);
      if (firstMeetingType == null) {
        break missingId;
      }

      // The cast happens after the firstMeetingType check, so a missing firstMeetingType is
      // reported even when the root has the wrong type. Otherwise a non-RelativeLayout root throws
      // ClassCastException here.
      RelativeLayout layout_2 = (RelativeLayout) rootView;

      id = R.id.meetingHostTv;
      TextView meetingHostTv = rootView.findViewById(id);
      if (meetingHostTv == null) {
        break missingId;
      }

      id = R.id.meetingImg;
      ImageView meetingImg = rootView.findViewById(id);
      if (meetingImg == null) {
        break missingId;
      }

      id = R.id.meetingItemContent;
      // findViewById returns the view as the declared type, so an id present on a view of another
      // class throws ClassCastException instead of taking the missing path.
      LinearLayout meetingItemContent = rootView.findViewById(id);
      if (meetingItemContent == null) {
        break missingId;
      }

      id = R.id.meetingTimeTv;
      TextView meetingTimeTv = rootView.findViewById(id);
      if (meetingTimeTv == null) {
        break missingId;
      }

      id = R.id.meetingTitleRl;
      LinearLayout meetingTitleRl = rootView.findViewById(id);
      if (meetingTitleRl == null) {
        break missingId;
      }

      id = R.id.meetingTitleTv;
      TextView meetingTitleTv = rootView.findViewById(id);
      if (meetingTitleTv == null) {
        break missingId;
      }

      return new ViewMeetingCalendarItemBinding((RelativeLayout) rootView, firstMeetingType,
          layout_2, meetingHostTv, meetingImg, meetingItemContent, meetingTimeTv, meetingTitleRl,
          meetingTitleTv);
    }
    // getResourceName yields the resource name, so a missing meetingTimeTv, for example, is
    // reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
