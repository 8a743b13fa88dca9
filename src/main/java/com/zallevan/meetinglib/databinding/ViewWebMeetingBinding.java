/*
 * Inflates or wraps the web meeting layout and gives typed access to its root and one radio group.
 * inflate reads the layout and passes the root to bind. bind checks that the radio group exists,
 * then builds the holder. If the group is missing, it throws a NullPointerException that names the
 * ID.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ViewWebMeetingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioGroup webMeetingRg;

  private ViewWebMeetingBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioGroup webMeetingRg) {
    this.rootView = rootView;
    this.webMeetingRg = webMeetingRg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWebMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWebMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching happens through addView, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.view_web_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWebMeetingBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any failure reported below is always for webMeetingRg.
    missingId: {
      id = R.id.webMeetingRg;
      RadioGroup webMeetingRg = rootView.findViewById(id);
      if (webMeetingRg == null) {
        break missingId;
      }

      return new ViewWebMeetingBinding((RelativeLayout) rootView, webMeetingRg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
