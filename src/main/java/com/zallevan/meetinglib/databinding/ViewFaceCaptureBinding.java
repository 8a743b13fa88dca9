/*
 * Binds the view_face_capture layout, holding a Camera2View, a RelativeLayout called closeIv, a
 * FaceView and an IdentifyView under a RelativeLayout root. It differs from
 * ViewCircularFaceCaptureBinding only by the extra identifyView. bind therefore performs four
 * lookups in field order and builds the holder once all of them are present.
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
import com.zallevan.meetinglib.view.IdentifyView;

public final class ViewFaceCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Camera2View camera2View;

  @NonNull
  public final RelativeLayout closeIv;

  @NonNull
  public final FaceView faceView;

  /**
   * identifyView is looked up last, so a layout missing it passes the first three checks before
   * failing.
   */
  @NonNull
  public final IdentifyView identifyView;

  private ViewFaceCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull Camera2View camera2View, @NonNull RelativeLayout closeIv,
      @NonNull FaceView faceView, @NonNull IdentifyView identifyView) {
    this.rootView = rootView;
    this.camera2View = camera2View;
    this.closeIv = closeIv;
    this.faceView = faceView;
    this.identifyView = identifyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFaceCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFaceCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the inflater does not attach the view. addView
    // below attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_face_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFaceCaptureBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.camera2View;
      Camera2View camera2View = rootView.findViewById(id);
      if (camera2View == null) {
        break missingId;
      }

      // Lookups by id search the whole subtree under rootView, so these views may be nested at any
      // depth.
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

      id = R.id.identifyView;
      IdentifyView identifyView = rootView.findViewById(id);
      if (identifyView == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a RelativeLayout.
      return new ViewFaceCaptureBinding((RelativeLayout) rootView, camera2View, closeIv, faceView,
          identifyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
