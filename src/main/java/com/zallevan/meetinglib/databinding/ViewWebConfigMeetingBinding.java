/*
 * Inflates or wraps the web meeting configuration layout and gives typed access to its cancel and
 * confirm buttons, two linear containers and a radio group. inflate reads the layout and passes
 * the root to bind. bind resolves all five views before it builds the holder, so a returned
 * binding never holds a null view. A failed lookup ends in a NullPointerException that names the
 * missing ID.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ViewWebConfigMeetingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final LinearLayout checkBoxLl;

  @NonNull
  public final LinearLayout numberOfParticipants;

  @NonNull
  public final RadioGroup webMeetingConfigRg;

  private ViewWebConfigMeetingBinding(@NonNull RelativeLayout rootView, @NonNull Button btCancel,
      @NonNull Button btConfirm, @NonNull LinearLayout checkBoxLl,
      @NonNull LinearLayout numberOfParticipants, @NonNull RadioGroup webMeetingConfigRg) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.checkBoxLl = checkBoxLl;
    this.numberOfParticipants = numberOfParticipants;
    this.webMeetingConfigRg = webMeetingConfigRg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWebConfigMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWebConfigMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, the root is added
    // to the parent afterwards, so the parent must not be null in that case.
    View root = inflater.inflate(R.layout.view_web_config_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWebConfigMeetingBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in a fixed order, and each overwrites id first. If checkBoxLl and
    // webMeetingConfigRg are both missing, the error names checkBoxLl, since the block is left at
    // the first missing view.
    missingId: {
      id = R.id.btCancel;
      Button btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btConfirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.checkBoxLl;
      LinearLayout checkBoxLl = rootView.findViewById(id);
      if (checkBoxLl == null) {
        break missingId;
      }

      id = R.id.numberOfParticipants;
      LinearLayout numberOfParticipants = rootView.findViewById(id);
      if (numberOfParticipants == null) {
        break missingId;
      }

      id = R.id.webMeetingConfigRg;
      RadioGroup webMeetingConfigRg = rootView.findViewById(id);
      if (webMeetingConfigRg == null) {
        break missingId;
      }

      // The root is cast without a check. A layout whose root is not a RelativeLayout fails here.
      return new ViewWebConfigMeetingBinding((RelativeLayout) rootView, btCancel, btConfirm,
          checkBoxLl, numberOfParticipants, webMeetingConfigRg);
    }
    // getResourceName turns the numeric ID held in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
