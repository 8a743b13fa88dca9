/*
 * Binds the view_toast_normal layout: a RelativeLayout root and one TextView under the platform id
 * android.R.id.message. bind finds that view and throws a NullPointerException naming the id if it
 * is absent.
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

public final class ViewToastNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView message;

  private ViewToastNormalBinding(@NonNull RelativeLayout rootView, @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching through addView needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_toast_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastNormalBinding bind(@NonNull View rootView) {
    // With a single lookup there is no shared id variable; the platform id resolves to
    // android:id/message in the error.
    TextView message = rootView.findViewById(android.R.id.message);
    if (message == null) {
      throw new NullPointerException("Missing required view with ID: "
              + rootView.getResources().getResourceName(android.R.id.message));
    }

    // Throws ClassCastException if the layout's top view is not a RelativeLayout.
    return new ViewToastNormalBinding((RelativeLayout) rootView, message);
  }
}
