/*
 * Gives typed access to the activity_double_face layout: a close ImageView, a FaceView, an
 * IdentifyView and two separate TextureView elements. inflate creates the tree and passes the root
 * to bind. bind looks up all five children and builds the binding only if each one exists. The
 * root must be a RelativeLayout, or bind fails on the cast even when every child is present.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.FaceView;
import com.zallevan.meetinglib.view.IdentifyView;

public final class ActivityDoubleFaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final FaceView faceView;

  @NonNull
  public final IdentifyView identifyView;

  /**
   * surfaceView and surfaceViewRed are two distinct required elements. Both must be TextureView or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextureView surfaceView;

  @NonNull
  public final TextureView surfaceViewRed;

  /**
   * Private, so bind is the only way in, and it calls this only after all five lookups succeed.
   */
  private ActivityDoubleFaceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
      @NonNull FaceView faceView, @NonNull IdentifyView identifyView,
      @NonNull TextureView surfaceView, @NonNull TextureView surfaceViewRed) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.faceView = faceView;
    this.identifyView = identifyView;
    this.surfaceView = surfaceView;
    this.surfaceViewRed = surfaceViewRed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoubleFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoubleFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the root's layout_ attributes from the
    // parent. Attaching afterwards needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_double_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoubleFaceBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Checks run in alphabetical order of id name and stop at the first miss. For example, if
      // identifyView and surfaceViewRed are both absent, only identifyView is named.
      id = R.id.closeIv;
      ImageView closeIv = rootView.findViewById(id);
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
      id = R.id.surfaceView;
      TextureView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }
      id = R.id.surfaceViewRed;
      TextureView surfaceViewRed = rootView.findViewById(id);
      if (surfaceViewRed == null) {
        break missingId;
      }
      return new ActivityDoubleFaceBinding((RelativeLayout) rootView, closeIv, faceView,
          identifyView, surfaceView, surfaceViewRed);
    }
    // id holds the id of the failed lookup, and getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
