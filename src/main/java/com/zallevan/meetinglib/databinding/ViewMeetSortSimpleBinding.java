/*
 * Holds typed references to the views of the view_meet_sort_simple layout so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, which resolves every required
 * child in a fixed order and either returns a complete binding or throws, so no partial binding is
 * ever built.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ViewMeetSortSimpleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView firstMeetingType;

  @NonNull
  public final ImageView imgTitle;

  /**
   * Not a child: bind fills this with the root itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlFlip;

  @NonNull
  public final AppCompatTextView tvFirstName;

  @NonNull
  public final AppCompatTextView tvFirstTime;

  @NonNull
  public final AppCompatTextView tvFirstTitle;

  private ViewMeetSortSimpleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView firstMeetingType, @NonNull ImageView imgTitle,
      @NonNull RelativeLayout rlFlip, @NonNull AppCompatTextView tvFirstName,
      @NonNull AppCompatTextView tvFirstTime, @NonNull AppCompatTextView tvFirstTitle) {
    this.rootView = rootView;
    this.firstMeetingType = firstMeetingType;
    this.imgTitle = imgTitle;
    this.rlFlip = rlFlip;
    this.tvFirstName = tvFirstName;
    this.tvFirstTime = tvFirstTime;
    this.tvFirstTitle = tvFirstTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeetSortSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeetSortSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view manually when asked, so with attachToParent true a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.view_meet_sort_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMeetSortSimpleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so on a break it still names the first absent view, for
    // example R.id.img_title when only that one is missing.
    missingId: {
      id = R.id.firstMeetingType;
      TextView firstMeetingType = rootView.findViewById(id);
      if (firstMeetingType == null) {
        break missingId;
      }

      id = R.id.img_title;
      ImageView imgTitle = rootView.findViewById(id);
      if (imgTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the first two
      // lookups have already passed.
      RelativeLayout rlFlip = (RelativeLayout) rootView;

      id = R.id.tv_first_name;
      AppCompatTextView tvFirstName = rootView.findViewById(id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.tv_first_time;
      AppCompatTextView tvFirstTime = rootView.findViewById(id);
      if (tvFirstTime == null) {
        break missingId;
      }

      id = R.id.tv_first_title;
      AppCompatTextView tvFirstTitle = rootView.findViewById(id);
      if (tvFirstTitle == null) {
        break missingId;
      }

      return new ViewMeetSortSimpleBinding((RelativeLayout) rootView, firstMeetingType, imgTitle,
          rlFlip, tvFirstName, tvFirstTime, tvFirstTitle);
    }
    // Converts the id to its resource name for the message; this NullPointerException is the only
    // way bind reports a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
