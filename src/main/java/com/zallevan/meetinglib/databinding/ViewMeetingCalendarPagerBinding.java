/*
 * Binds the view_meeting_calendar_pager layout, exposing two image views, a child RelativeLayout,
 * a MeetingCalendarView and two text views alongside the root. No field here aliases the root; all
 * six children come from id lookups. Construction goes through bind, which validates every id
 * before the private constructor runs.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.calendar.MeetingCalendarView;

public final class ViewMeetingCalendarPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAddDay;

  @NonNull
  public final ImageView imgCutDay;

  /**
   * A child found by id, not the root, even though it is also a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout lltvDay;

  /**
   * Typed as the library's own MeetingCalendarView, so the layout must declare that class or a
   * subclass under this id.
   */
  @NonNull
  public final MeetingCalendarView meetingCalendarView;

  @NonNull
  public final TextView tvDayTime;

  @NonNull
  public final TextView tvToday;

  private ViewMeetingCalendarPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgAddDay, @NonNull ImageView imgCutDay,
      @NonNull RelativeLayout lltvDay, @NonNull MeetingCalendarView meetingCalendarView,
      @NonNull TextView tvDayTime, @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.imgAddDay = imgAddDay;
    this.imgCutDay = imgCutDay;
    this.lltvDay = lltvDay;
    this.meetingCalendarView = meetingCalendarView;
    this.tvDayTime = tvDayTime;
    this.tvToday = tvToday;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeetingCalendarPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent for layout params and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeetingCalendarPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_meeting_calendar_pager, parent, false);
    // Attachment is done here rather than by the inflater, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMeetingCalendarPagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from imgAddDay to tvToday and the first null wins, so if both
    // tvDayTime and tvToday are absent, only tvDayTime is named.
    missingId: {
      id = R.id.imgAddDay;
      ImageView imgAddDay = rootView.findViewById(id);
      if (imgAddDay == null) {
        break missingId;
      }

      id = R.id.imgCutDay;
      ImageView imgCutDay = rootView.findViewById(id);
      if (imgCutDay == null) {
        break missingId;
      }

      id = R.id.lltvDay;
      RelativeLayout lltvDay = rootView.findViewById(id);
      if (lltvDay == null) {
        break missingId;
      }

      id = R.id.meetingCalendarView;
      MeetingCalendarView meetingCalendarView = rootView.findViewById(id);
      if (meetingCalendarView == null) {
        break missingId;
      }

      id = R.id.tvDayTime;
      TextView tvDayTime = rootView.findViewById(id);
      if (tvDayTime == null) {
        break missingId;
      }

      id = R.id.tvToday;
      TextView tvToday = rootView.findViewById(id);
      if (tvToday == null) {
        break missingId;
      }

      // The root is cast only now, after all six lookups succeed, so a wrongly typed root shows up
      // as ClassCastException, never as a missing-view error.
      return new ViewMeetingCalendarPagerBinding((RelativeLayout) rootView, imgAddDay, imgCutDay,
          lltvDay, meetingCalendarView, tvDayTime, tvToday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
