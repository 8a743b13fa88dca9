/*
 * Binds the dialog_meeting_calendar layout, whose root RelativeLayout is exposed both as the
 * private root and as the public dialogLayout field. It also holds one required
 * MeetingCalendarPagerView. The inflate overloads parse the layout and call bind, which looks up
 * only the pager view, since the root itself needs no lookup.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.calendar.MeetingCalendarPagerView;

public final class DialogMeetingCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final MeetingCalendarPagerView meetingCalendarPagerView;

  private DialogMeetingCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogLayout,
      @NonNull MeetingCalendarPagerView meetingCalendarPagerView) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.meetingCalendarPagerView = meetingCalendarPagerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeetingCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetingCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView below rather than by the inflater, so a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_meeting_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetingCalendarBinding bind(@NonNull View rootView) {
    // The root view itself is the dialog layout.
    RelativeLayout dialogLayout = (RelativeLayout) rootView;

    int id;
    // With a single lookup, a break here always reports meetingCalendarPagerView.
    missingId: {
      id = R.id.meetingCalendarPagerView;
      MeetingCalendarPagerView meetingCalendarPagerView = rootView.findViewById(id);
      if (meetingCalendarPagerView == null) {
        break missingId;
      }

      // rootView and dialogLayout are the same object, so getRoot() and dialogLayout return one
      // view.
      return new DialogMeetingCalendarBinding((RelativeLayout) rootView, dialogLayout,
          meetingCalendarPagerView);
    }
    // getResourceName produces the full resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
