/*
 * Wraps the root of the view_face_authentica layout, a RelativeLayout with no child references.
 * Because of that, bind performs no id lookups; it only checks and casts the root.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ViewFaceAuthenticaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ViewFaceAuthenticaBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFaceAuthenticaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFaceAuthenticaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_face_authentica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFaceAuthenticaBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException named after the parameter, since there are
    // no lookups that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RelativeLayout throws a ClassCastException here.
    return new ViewFaceAuthenticaBinding((RelativeLayout) rootView);
  }
}
