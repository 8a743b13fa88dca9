/*
 * Binds the dialog_face_capture layout: a RelativeLayout root holding a single FaceCaptureView.
 * inflate builds the tree and passes its root to bind. bind looks up that one view and throws a
 * NullPointerException naming its id if it is missing.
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

public final class DialogFaceCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FaceCaptureView faceCaptureView;

  private DialogFaceCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull FaceCaptureView faceCaptureView) {
    this.rootView = rootView;
    this.faceCaptureView = faceCaptureView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaceCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the inflater return the layout root, which bind needs; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_face_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaceCaptureBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported.
    int id;
    // With one lookup, a break here always reports R.id.faceCaptureView.
    missingId: {
      id = R.id.faceCaptureView;
      FaceCaptureView faceCaptureView = rootView.findViewById(id);
      if (faceCaptureView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; otherwise this throws
      // ClassCastException.
      return new DialogFaceCaptureBinding((RelativeLayout) rootView, faceCaptureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
