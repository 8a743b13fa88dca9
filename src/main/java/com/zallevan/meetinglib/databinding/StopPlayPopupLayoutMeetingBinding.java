/*
 * Binds a popup layout under a RelativeLayout root: a CheckBox, cancel and confirm buttons, a
 * title image, title text, an EditText and a plain View. inflate creates the tree and calls bind.
 * bind looks up the seven children in field order and constructs the binding only when all are
 * present; otherwise it throws with the resource name of the first missing id. The fields are
 * assigned once and never resolved again, so they keep pointing at the views found at bind time.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class StopPlayPopupLayoutMeetingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox debindCb;

  @NonNull
  public final Button popupCancelButton;

  @NonNull
  public final Button popupConfirmButton;

  @NonNull
  public final ImageView popupIvTitle;

  @NonNull
  public final EditText popupPasswordEdittext;

  @NonNull
  public final TextView popupTvTitle;

  /**
   * Named view and typed as android.view.View, so callers write binding.view and get only View
   * methods without a cast.
   */
  @NonNull
  public final View view;

  private StopPlayPopupLayoutMeetingBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox debindCb, @NonNull Button popupCancelButton,
      @NonNull Button popupConfirmButton, @NonNull ImageView popupIvTitle,
      @NonNull EditText popupPasswordEdittext, @NonNull TextView popupTvTitle,
      @NonNull View view) {
    this.rootView = rootView;
    this.debindCb = debindCb;
    this.popupCancelButton = popupCancelButton;
    this.popupConfirmButton = popupConfirmButton;
    this.popupIvTitle = popupIvTitle;
    this.popupPasswordEdittext = popupPasswordEdittext;
    this.popupTvTitle = popupTvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopPlayPopupLayoutMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopPlayPopupLayoutMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false lets it build the parent's layout params
    // for the root without attaching it. Attaching is left to the attachToParent branch, which
    // calls addView on parent and so needs it non-null.
    View root = inflater.inflate(R.layout.stop_play_popup_layout_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopPlayPopupLayoutMeetingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If debindCb and both buttons are found but popup_iv_title is not, id holds
    // R.id.popup_iv_title at the break. The message then names popup_iv_title, and the last three
    // lookups never run.
    missingId: {
      id = R.id.debindCb;
      CheckBox debindCb = rootView.findViewById(id);
      if (debindCb == null) {
        break missingId;
      }

      // This id, the confirm button id and the popup_iv_title, popup_password_edittext and
      // popup_tv_title ids are the same R constants that StopPlayPopupLayoutEnwBinding looks up.
      // Because each search starts at its own rootView, each binding only finds its own popup's
      // views.
      id = R.id.popup_cancel_button;
      Button popupCancelButton = rootView.findViewById(id);
      if (popupCancelButton == null) {
        break missingId;
      }

      id = R.id.popup_confirm_button;
      Button popupConfirmButton = rootView.findViewById(id);
      if (popupConfirmButton == null) {
        break missingId;
      }

      id = R.id.popup_iv_title;
      ImageView popupIvTitle = rootView.findViewById(id);
      if (popupIvTitle == null) {
        break missingId;
      }

      id = R.id.popup_password_edittext;
      EditText popupPasswordEdittext = rootView.findViewById(id);
      if (popupPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.popup_tv_title;
      TextView popupTvTitle = rootView.findViewById(id);
      if (popupTvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new StopPlayPopupLayoutMeetingBinding((RelativeLayout) rootView, debindCb,
          popupCancelButton, popupConfirmButton, popupIvTitle, popupPasswordEdittext, popupTvTitle,
          view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
