/*
 * Binds the view_circular_face_capture layout, exposing a Camera2View, a RelativeLayout named
 * closeIv and a FaceView under a RelativeLayout root. inflate produces the tree, and bind finds
 * the three children by id in that order. bind fails on the first child that is absent.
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
import com.zallevan.meetinglib.view.Camera2View;
import com.zallevan.meetinglib.view.FaceView;

public final class ViewCircularFaceCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Camera2View camera2View;

  /**
   * closeIv is typed RelativeLayout, so the layout must declare that id on a RelativeLayout or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final RelativeLayout closeIv;

  @NonNull
  public final FaceView faceView;

  private ViewCircularFaceCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull Camera2View camera2View, @NonNull RelativeLayout closeIv,
      @NonNull FaceView faceView) {
    this.rootView = rootView;
    this.camera2View = camera2View;
    this.closeIv = closeIv;
    this.faceView = faceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCircularFaceCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached view that has no parent layout parameters applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCircularFaceCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_circular_face_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCircularFaceCaptureBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.camera2View;
      // The view with this id must be a Camera2View, and the one found by faceView must be a
      // FaceView. A view of another type makes the assignment fail with a ClassCastException
      // rather than the missing-view exception.
      Camera2View camera2View = rootView.findViewById(id);
      if (camera2View == null) {
        break missingId;
      }

      id = R.id.closeIv;
      RelativeLayout closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.faceView;
      FaceView faceView = rootView.findViewById(id);
      if (faceView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null.
      return new ViewCircularFaceCaptureBinding((RelativeLayout) rootView, camera2View, closeIv,
          faceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
