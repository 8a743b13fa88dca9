/*
 * Binds the view_password_authentica layout: three EditTexts, a CheckBox, two ImageViews, a
 * TextView, a Button and a RelativeLayout, all under a RelativeLayout root. Both inflate overloads
 * create the tree and pass its root to bind. bind looks up nine views by id in a fixed order and
 * throws on the first one missing. The root is stored both as rootView and as passwordRl.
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

public final class ViewPasswordAuthenticaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView codeImg;

  @NonNull
  public final RelativeLayout codeRl;

  @NonNull
  public final EditText codeText;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final TextView inputCode;

  @NonNull
  public final ImageView loginUserDel;

  @NonNull
  public final RelativeLayout passwordRl;

  private ViewPasswordAuthenticaBinding(@NonNull RelativeLayout rootView, @NonNull Button btLogin,
      @NonNull CheckBox checkBox, @NonNull ImageView codeImg, @NonNull RelativeLayout codeRl,
      @NonNull EditText codeText, @NonNull EditText etPassword, @NonNull EditText etUserName,
      @NonNull TextView inputCode, @NonNull ImageView loginUserDel,
      @NonNull RelativeLayout passwordRl) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.checkBox = checkBox;
    this.codeImg = codeImg;
    this.codeRl = codeRl;
    this.codeText = codeText;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
    this.inputCode = inputCode;
    this.loginUserDel = loginUserDel;
    this.passwordRl = passwordRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPasswordAuthenticaBinding inflate(@NonNull LayoutInflater inflater) {
    // Because the parent is null, the inflater does not apply the root's XML layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPasswordAuthenticaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters. When attachToParent is true it must be non-null,
    // because the root is added to it by hand.
    View root = inflater.inflate(R.layout.view_password_authentica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPasswordAuthenticaBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the failure message can name it.
    int id;
    missingId: {
      id = R.id.btLogin;
      Button btLogin = rootView.findViewById(id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.codeImg;
      ImageView codeImg = rootView.findViewById(id);
      if (codeImg == null) {
        break missingId;
      }

      id = R.id.codeRl;
      // Found by id, so it can be any RelativeLayout in the tree, unlike passwordRl, which is the
      // root cast directly.
      RelativeLayout codeRl = rootView.findViewById(id);
      if (codeRl == null) {
        break missingId;
      }

      id = R.id.codeText;
      EditText codeText = rootView.findViewById(id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = rootView.findViewById(id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.inputCode;
      TextView inputCode = rootView.findViewById(id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.loginUserDel;
      ImageView loginUserDel = rootView.findViewById(id);
      if (loginUserDel == null) {
        break missingId;
      }

      // passwordRl is the root itself, so it is cast without a lookup or null check; a root that
      // is not a RelativeLayout throws ClassCastException here.
      RelativeLayout passwordRl = (RelativeLayout) rootView;

      return new ViewPasswordAuthenticaBinding((RelativeLayout) rootView, btLogin, checkBox,
          codeImg, codeRl, codeText, etPassword, etUserName, inputCode, loginUserDel, passwordRl);
    }
    // For example, if every view up to etUserName is found but inputCode is not, id holds
    // R.id.inputCode and the message names it; loginUserDel is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
