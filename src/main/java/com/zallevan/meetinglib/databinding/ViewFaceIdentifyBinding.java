/*
 * Binds the view_face_identify layout, holding three TextViews (bottomTv, doingTv, topTv) and an
 * ImageView (photoIv) under a RelativeLayout root. inflate creates the tree, and bind finds the
 * four views by id in alphabetical field order. bind builds the holder only when none of them is
 * missing.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ViewFaceIdentifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field is final and set once in the constructor, so a holder does not track later changes
   * to the tree.
   */
  @NonNull
  public final TextView bottomTv;

  @NonNull
  public final TextView doingTv;

  @NonNull
  public final ImageView photoIv;

  @NonNull
  public final TextView topTv;

  private ViewFaceIdentifyBinding(@NonNull RelativeLayout rootView, @NonNull TextView bottomTv,
      @NonNull TextView doingTv, @NonNull ImageView photoIv, @NonNull TextView topTv) {
    this.rootView = rootView;
    this.bottomTv = bottomTv;
    this.doingTv = doingTv;
    this.photoIv = photoIv;
    this.topTv = topTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFaceIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience form that leaves the view detached, with no parent to supply layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFaceIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_face_identify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFaceIdentifyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.bottomTv;
      TextView bottomTv = rootView.findViewById(id);
      if (bottomTv == null) {
        break missingId;
      }

      id = R.id.doingTv;
      TextView doingTv = rootView.findViewById(id);
      if (doingTv == null) {
        break missingId;
      }

      // photoIv must be an ImageView or a subclass of it; a different widget with this id makes
      // the assignment throw a ClassCastException.
      id = R.id.photoIv;
      ImageView photoIv = rootView.findViewById(id);
      if (photoIv == null) {
        break missingId;
      }

      id = R.id.topTv;
      TextView topTv = rootView.findViewById(id);
      if (topTv == null) {
        break missingId;
      }

      return new ViewFaceIdentifyBinding((RelativeLayout) rootView, bottomTv, doingTv, photoIv,
          topTv);
    }
    // If the id is unknown to the view's resources, getResourceName throws
    // Resources.NotFoundException before the intended exception is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
