/*
 * Gives typed access to the single FaceCaptureView inside the activity_face layout, whose root
 * must be a RelativeLayout. inflate creates the tree and bind checks that the one required child
 * is present before building the binding.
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
import com.zallevan.meetinglib.view.FaceCaptureView;

public final class ActivityFaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FaceCaptureView faceCameraView;

  private ActivityFaceBinding(@NonNull RelativeLayout rootView,
      @NonNull FaceCaptureView faceCameraView) {
    this.rootView = rootView;
    this.faceCameraView = faceCameraView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null, because addView is called on it right
    // after inflation.
    View root = inflater.inflate(R.layout.activity_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.faceCameraView;
      // The element with this id must be a FaceCaptureView or a subclass, or the assignment throws
      // ClassCastException.
      FaceCaptureView faceCameraView = rootView.findViewById(id);
      if (faceCameraView == null) {
        break missingId;
      }
      // The root is cast to RelativeLayout, so another root type fails here even though the child
      // was found.
      return new ActivityFaceBinding((RelativeLayout) rootView, faceCameraView);
    }
    // Reached only when the single lookup returned null. The message names the id in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
