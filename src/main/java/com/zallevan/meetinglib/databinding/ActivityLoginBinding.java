/*
 * Binds the login screen's layout. inflate builds the tree from R.layout.activity_login under a
 * RelativeLayout root. bind collects a button, three text views, two edit fields, three image
 * views and two layouts, then passes them to the private constructor. loginRl is not looked up: it
 * is the root itself, so loginRl and getRoot return the same object. If any child id is absent,
 * bind stops with a NullPointerException naming the first absent id in lookup order.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView loginError;

  /**
   * Bound as a TextView; the cast in bind requires the element with id login_iv to be one.
   */
  @NonNull
  public final TextView loginIv;

  @NonNull
  public final LinearLayout loginLy;

  /**
   * Holds the same object as rootView; bind assigns it from the root instead of looking it up by
   * id.
   */
  @NonNull
  public final RelativeLayout loginRl;

  @NonNull
  public final ImageView loginSetting;

  @NonNull
  public final EditText loginUserId;

  @NonNull
  public final ImageView loginUserIdDel;

  @NonNull
  public final EditText loginUserPassword;

  @NonNull
  public final RelativeLayout pageLy;

  @NonNull
  public final ImageView systemSettingImgbt;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button loginButton,
      @NonNull TextView loginError, @NonNull TextView loginIv, @NonNull LinearLayout loginLy,
      @NonNull RelativeLayout loginRl, @NonNull ImageView loginSetting,
      @NonNull EditText loginUserId, @NonNull ImageView loginUserIdDel,
      @NonNull EditText loginUserPassword, @NonNull RelativeLayout pageLy,
      @NonNull ImageView systemSettingImgbt) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.loginError = loginError;
    this.loginIv = loginIv;
    this.loginLy = loginLy;
    this.loginRl = loginRl;
    this.loginSetting = loginSetting;
    this.loginUserId = loginUserId;
    this.loginUserIdDel = loginUserIdDel;
    this.loginUserPassword = loginUserPassword;
    this.pageLy = pageLy;
    this.systemSettingImgbt = systemSettingImgbt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, not parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // Reaching the end of this block through break means one lookup returned null; a complete pass
    // returns from inside the block instead.
    missingId: {
      id = R.id.login_button;
      Button loginButton = (Button) rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_error;
      TextView loginError = (TextView) rootView.findViewById(id);
      if (loginError == null) {
        break missingId;
      }

      id = R.id.login_iv;
      TextView loginIv = (TextView) rootView.findViewById(id);
      if (loginIv == null) {
        break missingId;
      }

      id = R.id.login_ly;
      LinearLayout loginLy = (LinearLayout) rootView.findViewById(id);
      if (loginLy == null) {
        break missingId;
      }

      // No lookup here, and id keeps its previous value. The root must be a RelativeLayout, or
      // this cast throws ClassCastException before the later lookups run.
      RelativeLayout loginRl = (RelativeLayout) rootView;

      id = R.id.login_setting;
      ImageView loginSetting = (ImageView) rootView.findViewById(id);
      if (loginSetting == null) {
        break missingId;
      }

      id = R.id.login_user_id;
      EditText loginUserId = (EditText) rootView.findViewById(id);
      if (loginUserId == null) {
        break missingId;
      }

      id = R.id.login_user_id_del;
      ImageView loginUserIdDel = (ImageView) rootView.findViewById(id);
      if (loginUserIdDel == null) {
        break missingId;
      }

      id = R.id.login_user_password;
      EditText loginUserPassword = (EditText) rootView.findViewById(id);
      if (loginUserPassword == null) {
        break missingId;
      }

      // Found by id anywhere in the tree, unlike loginRl, which is always the root.
      id = R.id.pageLy;
      RelativeLayout pageLy = (RelativeLayout) rootView.findViewById(id);
      if (pageLy == null) {
        break missingId;
      }

      id = R.id.system_setting_imgbt;
      ImageView systemSettingImgbt = (ImageView) rootView.findViewById(id);
      if (systemSettingImgbt == null) {
        break missingId;
      }

      return new ActivityLoginBinding((RelativeLayout) rootView, loginButton, loginError, loginIv,
          loginLy, loginRl, loginSetting, loginUserId, loginUserIdDel, loginUserPassword, pageLy,
          systemSettingImgbt);
    }
    // The id left over from the failed lookup is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
