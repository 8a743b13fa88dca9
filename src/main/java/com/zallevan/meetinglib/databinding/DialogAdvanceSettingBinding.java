/*
 * Wraps the dialog_advance_setting layout: a RelativeLayout root holding three check boxes, an
 * auto-complete text field, a text view and two buttons, all exposed as typed public fields. The
 * inflate overloads build the tree and pass it to bind. bind resolves each child by id in a fixed
 * order and either returns a fully populated instance or throws, naming the first id it could not
 * find. Once construction succeeds, no field is null.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogAdvanceSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deleteApkTv;

  @NonNull
  public final CheckBox h5HeartbeatSw;

  @NonNull
  public final Button loginSettingCancel;

  @NonNull
  public final AppCompatAutoCompleteTextView monitorHbCycleTv;

  @NonNull
  public final CheckBox quicklyCameraSw;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final CheckBox whiteScreenSw;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view.
   */
  private DialogAdvanceSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deleteApkTv, @NonNull CheckBox h5HeartbeatSw,
      @NonNull Button loginSettingCancel, @NonNull AppCompatAutoCompleteTextView monitorHbCycleTv,
      @NonNull CheckBox quicklyCameraSw, @NonNull Button saveBtn, @NonNull CheckBox whiteScreenSw) {
    this.rootView = rootView;
    this.deleteApkTv = deleteApkTv;
    this.h5HeartbeatSw = h5HeartbeatSw;
    this.loginSettingCancel = loginSettingCancel;
    this.monitorHbCycleTv = monitorHbCycleTv;
    this.quicklyCameraSw = quicklyCameraSw;
    this.saveBtn = saveBtn;
    this.whiteScreenSw = whiteScreenSw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdvanceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdvanceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives false so it never attaches the view itself. When attachToParent is
    // true the root is added to parent explicitly, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_advance_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdvanceSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // Each failed check breaks out of this labelled block. That skips the constructor call and
    // falls through to the exception below, with id set to the lookup that failed.
    missingId: {
      id = R.id.deleteApkTv;
      TextView deleteApkTv = rootView.findViewById(id);
      if (deleteApkTv == null) {
        break missingId;
      }

      id = R.id.h5_heartbeat_sw;
      CheckBox h5HeartbeatSw = rootView.findViewById(id);
      if (h5HeartbeatSw == null) {
        break missingId;
      }

      id = R.id.login_setting_cancel;
      Button loginSettingCancel = rootView.findViewById(id);
      if (loginSettingCancel == null) {
        break missingId;
      }

      id = R.id.monitorHbCycleTv;
      AppCompatAutoCompleteTextView monitorHbCycleTv = rootView.findViewById(id);
      if (monitorHbCycleTv == null) {
        break missingId;
      }

      id = R.id.quickly_camera_sw;
      CheckBox quicklyCameraSw = rootView.findViewById(id);
      if (quicklyCameraSw == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.white_screen_sw;
      CheckBox whiteScreenSw = rootView.findViewById(id);
      if (whiteScreenSw == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new DialogAdvanceSettingBinding((RelativeLayout) rootView, deleteApkTv, h5HeartbeatSw,
          loginSettingCancel, monitorHbCycleTv, quicklyCameraSw, saveBtn, whiteScreenSw);
    }
    // If only the save button is absent, the five earlier lookups succeed, id is R.id.save_btn,
    // and its resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
