/*
 * Binds the view_meeting_maintain layout: a button, a text view and the RelativeLayout root, which
 * is exposed twice, as getRoot and as rlMaintain. bind checks btResumeUse then tvName and throws
 * on the first one absent.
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

public final class ViewMeetingMaintainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btResumeUse;

  /**
   * Alias of rootView, set by a cast in bind rather than looked up by id.
   */
  @NonNull
  public final RelativeLayout rlMaintain;

  @NonNull
  public final TextView tvName;

  private ViewMeetingMaintainBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btResumeUse, @NonNull RelativeLayout rlMaintain, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btResumeUse = btResumeUse;
    this.rlMaintain = rlMaintain;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeetingMaintainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeetingMaintainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView, since attachment is never
    // delegated to the inflater.
    View root = inflater.inflate(R.layout.view_meeting_maintain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMeetingMaintainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btResumeUse;
      Button btResumeUse = rootView.findViewById(id);
      if (btResumeUse == null) {
        break missingId;
      }

      // The cast sits between the two lookups: a missing btResumeUse is reported before the root
      // type is checked, a missing tvName after it.
      RelativeLayout rlMaintain = (RelativeLayout) rootView;

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ViewMeetingMaintainBinding((RelativeLayout) rootView, btResumeUse, rlMaintain,
          tvName);
    }
    // Only reached through a break. id is then R.id.btResumeUse or R.id.tvName, whichever check
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
