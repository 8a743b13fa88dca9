/*
 * Binds the view_toast_custom layout, a RelativeLayout root holding one TextView under the
 * platform id android.R.id.message; inflate builds the tree and bind checks for that view.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ViewToastCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView message;

  private ViewToastCustomBinding(@NonNull RelativeLayout rootView, @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_toast_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastCustomBinding bind(@NonNull View rootView) {
    // The id comes from the platform's resources rather than this library's R, so the error
    // message resolves to the name android:id/message.
    TextView message = rootView.findViewById(android.R.id.message);
    if (message == null) {
      throw new NullPointerException("Missing required view with ID: "
              + rootView.getResources().getResourceName(android.R.id.message));
    }

    // The layout's top view must be a RelativeLayout, or this cast throws ClassCastException.
    return new ViewToastCustomBinding((RelativeLayout) rootView, message);
  }
}
