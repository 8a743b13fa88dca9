/*
 * Wraps the dialog_login layout in a binding that holds its root RelativeLayout and five required
 * children, including a nested RelativeLayout and a PassWordAuthenView. Callers create it through
 * inflate, which parses the layout and delegates to bind, or they call bind on an existing root.
 * Either way, each field refers to a view in the same tree, found once at bind time.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.PassWordAuthenView;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView loginError;

  @NonNull
  public final PassWordAuthenView loginPasswordView;

  @NonNull
  public final RelativeLayout loginRl;

  @NonNull
  public final TextView loginTitleTv;

  private DialogLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBack,
      @NonNull TextView loginError, @NonNull PassWordAuthenView loginPasswordView,
      @NonNull RelativeLayout loginRl, @NonNull TextView loginTitleTv) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.loginError = loginError;
    this.loginPasswordView = loginPasswordView;
    this.loginRl = loginRl;
    this.loginTitleTv = loginTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. When attachToParent is set, addView
    // attaches the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, imgBack first and loginTitleTv last. The first one that returns
    // null ends the block, and its id is what the exception message names.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.login_error;
      TextView loginError = rootView.findViewById(id);
      if (loginError == null) {
        break missingId;
      }

      id = R.id.loginPasswordView;
      PassWordAuthenView loginPasswordView = rootView.findViewById(id);
      if (loginPasswordView == null) {
        break missingId;
      }

      id = R.id.loginRl;
      RelativeLayout loginRl = rootView.findViewById(id);
      if (loginRl == null) {
        break missingId;
      }

      id = R.id.loginTitleTv;
      TextView loginTitleTv = rootView.findViewById(id);
      if (loginTitleTv == null) {
        break missingId;
      }

      // rootView is cast rather than checked, so bind throws ClassCastException for a root that is
      // not a RelativeLayout, even when all five children exist.
      return new DialogLoginBinding((RelativeLayout) rootView, imgBack, loginError, loginPasswordView,
          loginRl, loginTitleTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
