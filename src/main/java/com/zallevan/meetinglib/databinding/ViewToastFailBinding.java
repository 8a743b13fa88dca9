/*
 * Binds the view_toast_fail layout, whose RelativeLayout root holds a single TextView under the
 * platform id android.R.id.message, with the same lookup and failure rules as the other toast
 * bindings.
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

public final class ViewToastFailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView message;

  private ViewToastFailBinding(@NonNull RelativeLayout rootView, @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastFailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; addView attaches afterwards and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_toast_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastFailBinding bind(@NonNull View rootView) {
    TextView message = rootView.findViewById(android.R.id.message);
    if (message == null) {
      // android.R.id.message is a platform id, so the reported name is android:id/message.
      throw new NullPointerException("Missing required view with ID: "
              + rootView.getResources().getResourceName(android.R.id.message));
    }

    return new ViewToastFailBinding((RelativeLayout) rootView, message);
  }
}
