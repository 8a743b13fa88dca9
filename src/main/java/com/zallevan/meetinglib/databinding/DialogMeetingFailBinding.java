/*
 * Binds the dialog_meeting_fail layout: a root RelativeLayout with seven required children, namely
 * a Button, two LinearLayouts and four TextViews. Either inflate overload parses the layout and
 * delegates to bind. Bind resolves the children one after another and builds the binding once all
 * seven are found. Bind also works on a root obtained some other way.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogMeetingFailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final LinearLayout centerll;

  @NonNull
  public final TextView meetingName;

  @NonNull
  public final TextView meetingTime;

  @NonNull
  public final TextView meetingTitle;

  @NonNull
  public final LinearLayout titleLL;

  @NonNull
  public final TextView tvFailReason;

  /**
   * Called only from bind with results already checked for null, so every public field is
   * non-null.
   */
  private DialogMeetingFailBinding(@NonNull RelativeLayout rootView, @NonNull Button btConfirm,
      @NonNull LinearLayout centerll, @NonNull TextView meetingName,
      @NonNull TextView meetingTime, @NonNull TextView meetingTitle,
      @NonNull LinearLayout titleLL, @NonNull TextView tvFailReason) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.centerll = centerll;
    this.meetingName = meetingName;
    this.meetingTime = meetingTime;
    this.meetingTitle = meetingTitle;
    this.titleLL = titleLL;
    this.tvFailReason = tvFailReason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeetingFailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is built without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetingFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true, addView does so below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_meeting_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetingFailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The block is left by break at the first null lookup, so id names that view. With seven
    // lookups in field order, a layout lacking both titleLL and tvFailReason reports titleLL.
    missingId: {
      id = R.id.btConfirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.centerll;
      LinearLayout centerll = rootView.findViewById(id);
      if (centerll == null) {
        break missingId;
      }

      id = R.id.meetingName;
      TextView meetingName = rootView.findViewById(id);
      if (meetingName == null) {
        break missingId;
      }

      id = R.id.meetingTime;
      TextView meetingTime = rootView.findViewById(id);
      if (meetingTime == null) {
        break missingId;
      }

      id = R.id.meetingTitle;
      TextView meetingTitle = rootView.findViewById(id);
      if (meetingTitle == null) {
        break missingId;
      }

      id = R.id.titleLL;
      LinearLayout titleLL = rootView.findViewById(id);
      if (titleLL == null) {
        break missingId;
      }

      id = R.id.tvFailReason;
      TextView tvFailReason = rootView.findViewById(id);
      if (tvFailReason == null) {
        break missingId;
      }

      // The cast is unchecked, so a root of any type other than RelativeLayout throws
      // ClassCastException here.
      return new DialogMeetingFailBinding((RelativeLayout) rootView, btConfirm, centerll, meetingName,
          meetingTime, meetingTitle, titleLL, tvFailReason);
    }
    // getResourceName converts id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
