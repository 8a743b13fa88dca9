/*
 * Binds the views of the dialog_face_recognition layout to typed fields, including a
 * CircularFaceCaptureView. inflate builds the tree and hands its root to bind. bind looks up six
 * ids in order and throws a NullPointerException naming the first that is missing. Only bind calls
 * the private constructor.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.CircularFaceCaptureView;

public final class DialogFaceRecognitionBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout, so the layout root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularFaceCaptureView faceCaptureView;

  @NonNull
  public final ImageView img111;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout topll;

  @NonNull
  public final TextView tvIdentifying;

  @NonNull
  public final TextView tvOther;

  private DialogFaceRecognitionBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularFaceCaptureView faceCaptureView, @NonNull ImageView img111,
      @NonNull ImageView imgBack, @NonNull LinearLayout topll, @NonNull TextView tvIdentifying,
      @NonNull TextView tvOther) {
    this.rootView = rootView;
    this.faceCaptureView = faceCaptureView;
    this.img111 = img111;
    this.imgBack = imgBack;
    this.topll = topll;
    this.tvIdentifying = tvIdentifying;
    this.tvOther = tvOther;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaceRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned and searched by bind;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_face_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaceRecognitionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view.
    missingId: {
      id = R.id.faceCaptureView;
      // The id faceCaptureView must sit on a CircularFaceCaptureView in this layout; another view
      // type under that id fails at this assignment with ClassCastException rather than being
      // reported as missing.
      CircularFaceCaptureView faceCaptureView = rootView.findViewById(id);
      if (faceCaptureView == null) {
        break missingId;
      }

      id = R.id.img111;
      ImageView img111 = rootView.findViewById(id);
      if (img111 == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.topll;
      LinearLayout topll = rootView.findViewById(id);
      if (topll == null) {
        break missingId;
      }

      id = R.id.tvIdentifying;
      TextView tvIdentifying = rootView.findViewById(id);
      if (tvIdentifying == null) {
        break missingId;
      }

      id = R.id.tvOther;
      TextView tvOther = rootView.findViewById(id);
      if (tvOther == null) {
        break missingId;
      }

      return new DialogFaceRecognitionBinding((RelativeLayout) rootView, faceCaptureView, img111,
          imgBack, topll, tvIdentifying, tvOther);
    }
    // For example, if topll alone is absent, the first three lookups pass and the message carries
    // the resource name of topll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
