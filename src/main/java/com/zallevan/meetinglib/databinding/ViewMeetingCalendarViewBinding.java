/*
 * Binds the view_meeting_calendar_view layout, giving typed access to a MeetingCalendarTimeView, a
 * RelativeLayout named meetingContainer and a ScrollView under a RelativeLayout root. bind checks
 * the three ids in order and throws on the first one absent; both inflate overloads funnel into
 * it.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.calendar.MeetingCalendarTimeView;

public final class ViewMeetingCalendarViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MeetingCalendarTimeView meetingCalendarTimeView;

  /**
   * Found by id rather than taken from the root by a cast.
   */
  @NonNull
  public final RelativeLayout meetingContainer;

  /**
   * A vertical ScrollView, while the time-grid binding binds a HorizontalScrollView under the same
   * id name, so the type depends on the layout.
   */
  @NonNull
  public final ScrollView scrollView;

  private ViewMeetingCalendarViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MeetingCalendarTimeView meetingCalendarTimeView,
      @NonNull RelativeLayout meetingContainer, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.meetingCalendarTimeView = meetingCalendarTimeView;
    this.meetingContainer = meetingContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeetingCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeetingCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes layout params during inflation; the addView below is the only attachment
    // step.
    View root = inflater.inflate(R.layout.view_meeting_calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMeetingCalendarViewBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check leaves id on the missing view, for example R.id.meetingContainer when the
    // calendar time view exists but the container does not.
    missingId: {
      id = R.id.meetingCalendarTimeView;
      MeetingCalendarTimeView meetingCalendarTimeView = rootView.findViewById(id);
      if (meetingCalendarTimeView == null) {
        break missingId;
      }

      id = R.id.meetingContainer;
      RelativeLayout meetingContainer = rootView.findViewById(id);
      if (meetingContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so it must be a RelativeLayout or
      // ClassCastException follows.
      return new ViewMeetingCalendarViewBinding((RelativeLayout) rootView, meetingCalendarTimeView,
          meetingContainer, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
