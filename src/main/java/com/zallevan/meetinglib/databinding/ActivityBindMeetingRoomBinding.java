/*
 * Gives typed access to the views of the activity_bind_meeting_room layout, so callers do not need
 * repeated findViewById calls. An instance comes only from inflate or bind. inflate builds the
 * view tree from the layout and passes its root to bind. bind looks up the required children by id
 * and throws with the missing id's resource name if one is absent. The root must be a
 * RelativeLayout, and webViewLayout is that same root object, not a child.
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
import com.zallevan.meetinglib.view.NoNetworkView;

public final class ActivityBindMeetingRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView clickView;

  @NonNull
  public final NoNetworkView noNetworkView;

  @NonNull
  public final RelativeLayout webViewLayout;

  private ActivityBindMeetingRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView clickView, @NonNull NoNetworkView noNetworkView,
      @NonNull RelativeLayout webViewLayout) {
    this.rootView = rootView;
    this.clickView = clickView;
    this.noNetworkView = noNetworkView;
    this.webViewLayout = webViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from the parent, and attaching is left to the next step. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_bind_meeting_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindMeetingRoomBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.clickView;
      TextView clickView = rootView.findViewById(id);
      if (clickView == null) {
        break missingId;
      }
      id = R.id.noNetworkView;
      NoNetworkView noNetworkView = rootView.findViewById(id);
      if (noNetworkView == null) {
        break missingId;
      }
      // No lookup happens for webViewLayout: it is the root cast to RelativeLayout, so this field
      // and getRoot return the same object.
      RelativeLayout webViewLayout = (RelativeLayout) rootView;

      return new ActivityBindMeetingRoomBinding((RelativeLayout) rootView, clickView, noNetworkView,
          webViewLayout);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
