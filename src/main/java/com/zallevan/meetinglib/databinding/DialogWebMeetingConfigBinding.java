/*
 * Binds the dialog_web_meeting_config layout, a RelativeLayout root holding one
 * WebMeetingConfigView. The inflate overloads inflate the layout and call bind. bind finds that
 * view by ID and throws if it is absent, so the field is never null.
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
import com.zallevan.meetinglib.view.WebMeetingConfigView;

public final class DialogWebMeetingConfigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebMeetingConfigView webMeetingConfigView;

  private DialogWebMeetingConfigBinding(@NonNull RelativeLayout rootView,
      @NonNull WebMeetingConfigView webMeetingConfigView) {
    this.rootView = rootView;
    this.webMeetingConfigView = webMeetingConfigView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebMeetingConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. Attaching is done by addView below,
   * so it must be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogWebMeetingConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_web_meeting_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebMeetingConfigBinding bind(@NonNull View rootView) {
    // Every view is required; the first one missing is reported by its ID.
    int id;
    // With only one required view, the break can only leave id as R.id.webMeetingConfigView.
    missingId: {
      id = R.id.webMeetingConfigView;
      WebMeetingConfigView webMeetingConfigView = rootView.findViewById(id);
      if (webMeetingConfigView == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException.
      return new DialogWebMeetingConfigBinding((RelativeLayout) rootView, webMeetingConfigView);
    }
    // getResourceName gives the full name for the failed ID, which goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
