/*
 * Binds the view_toast_face_tip layout to its RelativeLayout root, a nested RelativeLayout
 * centerLL and a TextView tvToast. inflate builds the tree and bind looks both children up by id,
 * throwing a NullPointerException that names the first missing one.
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

public final class ViewToastFaceTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout centerLL;

  @NonNull
  public final TextView tvToast;

  private ViewToastFaceTipBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout centerLL, @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.centerLL = centerLL;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastFaceTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastFaceTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; addView does it afterwards, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_toast_face_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastFaceTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.centerLL;
      RelativeLayout centerLL = rootView.findViewById(id);
      if (centerLL == null) {
        break missingId;
      }

      id = R.id.tvToast;
      TextView tvToast = rootView.findViewById(id);
      if (tvToast == null) {
        break missingId;
      }

      // Requires the top view of the layout to be a RelativeLayout.
      return new ViewToastFaceTipBinding((RelativeLayout) rootView, centerLL, tvToast);
    }
    // If centerLL is missing, the tvToast lookup never runs and the message names centerLL; if
    // only tvToast is missing, tvToast is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
