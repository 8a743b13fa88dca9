/*
 * Binds the login settings screen. inflate builds R.layout.activity_login_setting, and bind finds
 * twelve children under the RelativeLayout root: five buttons, a URL field, a version label, an
 * orientation checkbox, a RadioGroup and three RadioButtons. The RadioGroup and each RadioButton
 * are looked up and stored as separate fields, so callers can use the group or any single button
 * directly. bind builds the binding only when all twelve ids resolve; otherwise it throws a
 * NullPointerException naming the first missing one.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ActivityLoginSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button advanceSettingBtn;

  /**
   * Found by id anywhere under the root, so this binding does not depend on how the RadioButtons
   * are nested relative to versionTypeRG.
   */
  @NonNull
  public final RadioButton blackRb;

  @NonNull
  public final RadioButton blueRb;

  @NonNull
  public final Button faceSettingBtn;

  @NonNull
  public final Button loginSettingButton;

  @NonNull
  public final Button loginSettingCancel;

  @NonNull
  public final Button loginSettingDel;

  @NonNull
  public final EditText loginSettingUrl;

  @NonNull
  public final TextView loginSettingVersion;

  @NonNull
  public final CheckBox screenOrientationCb;

  /**
   * Typed as RadioGroup; the cast in bind fails if the element with id versionTypeRG is another
   * kind of view.
   */
  @NonNull
  public final RadioGroup versionTypeRG;

  @NonNull
  public final RadioButton whiteRb;

  private ActivityLoginSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button advanceSettingBtn, @NonNull RadioButton blackRb, @NonNull RadioButton blueRb,
      @NonNull Button faceSettingBtn, @NonNull Button loginSettingButton,
      @NonNull Button loginSettingCancel, @NonNull Button loginSettingDel,
      @NonNull EditText loginSettingUrl, @NonNull TextView loginSettingVersion,
      @NonNull CheckBox screenOrientationCb, @NonNull RadioGroup versionTypeRG,
      @NonNull RadioButton whiteRb) {
    this.rootView = rootView;
    this.advanceSettingBtn = advanceSettingBtn;
    this.blackRb = blackRb;
    this.blueRb = blueRb;
    this.faceSettingBtn = faceSettingBtn;
    this.loginSettingButton = loginSettingButton;
    this.loginSettingCancel = loginSettingCancel;
    this.loginSettingDel = loginSettingDel;
    this.loginSettingUrl = loginSettingUrl;
    this.loginSettingVersion = loginSettingVersion;
    this.screenOrientationCb = screenOrientationCb;
    this.versionTypeRG = versionTypeRG;
    this.whiteRb = whiteRb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, then binds the new root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root, which bind needs; parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_login_setting, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // Each lookup below writes its id first and breaks out on null, so control leaves the block
    // only on a missing view and otherwise returns from inside it.
    missingId: {
      // The lookup order fixes which id is reported. For example, if both blackRb and whiteRb are
      // absent, the exception names blackRb, because whiteRb is never reached.
      id = R.id.advanceSettingBtn;
      Button advanceSettingBtn = (Button) rootView.findViewById(id);
      if (advanceSettingBtn == null) {
        break missingId;
      }

      id = R.id.blackRb;
      RadioButton blackRb = (RadioButton) rootView.findViewById(id);
      if (blackRb == null) {
        break missingId;
      }

      id = R.id.blueRb;
      RadioButton blueRb = (RadioButton) rootView.findViewById(id);
      if (blueRb == null) {
        break missingId;
      }

      id = R.id.faceSettingBtn;
      Button faceSettingBtn = (Button) rootView.findViewById(id);
      if (faceSettingBtn == null) {
        break missingId;
      }

      id = R.id.login_setting_button;
      Button loginSettingButton = (Button) rootView.findViewById(id);
      if (loginSettingButton == null) {
        break missingId;
      }

      id = R.id.login_setting_cancel;
      Button loginSettingCancel = (Button) rootView.findViewById(id);
      if (loginSettingCancel == null) {
        break missingId;
      }

      id = R.id.login_setting_del;
      Button loginSettingDel = (Button) rootView.findViewById(id);
      if (loginSettingDel == null) {
        break missingId;
      }

      id = R.id.login_setting_url;
      EditText loginSettingUrl = (EditText) rootView.findViewById(id);
      if (loginSettingUrl == null) {
        break missingId;
      }

      id = R.id.login_setting_version;
      TextView loginSettingVersion = (TextView) rootView.findViewById(id);
      if (loginSettingVersion == null) {
        break missingId;
      }

      id = R.id.screenOrientationCb;
      CheckBox screenOrientationCb = (CheckBox) rootView.findViewById(id);
      if (screenOrientationCb == null) {
        break missingId;
      }

      id = R.id.versionTypeRG;
      RadioGroup versionTypeRG = (RadioGroup) rootView.findViewById(id);
      if (versionTypeRG == null) {
        break missingId;
      }

      id = R.id.whiteRb;
      RadioButton whiteRb = (RadioButton) rootView.findViewById(id);
      if (whiteRb == null) {
        break missingId;
      }

      // All twelve lookups succeeded. The root is cast to RelativeLayout here, which throws
      // ClassCastException if the layout's top element is another type.
      return new ActivityLoginSettingBinding((RelativeLayout) rootView, advanceSettingBtn, blackRb,
          blueRb, faceSettingBtn, loginSettingButton, loginSettingCancel, loginSettingDel,
          loginSettingUrl, loginSettingVersion, screenOrientationCb, versionTypeRG, whiteRb);
    }
    // getResourceName converts the numeric id of the failed lookup into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
