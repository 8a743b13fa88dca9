/*
 * Binds the dialog_zoom_meeting_success layout: a RelativeLayout root, a confirm Button, a
 * LinearLayout held in centerLl and an ImageView held in imgBack. The inflate overloads inflate
 * the layout and call bind, which finds the three views by ID in order. bind throws on the first
 * one absent, so every field of a returned object is set.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogZoomMeetingSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final LinearLayout centerLl;

  @NonNull
  public final ImageView imgBack;

  /**
   * Private, so each instance passes through bind's checks first.
   */
  private DialogZoomMeetingSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btConfirm, @NonNull LinearLayout centerLl, @NonNull ImageView imgBack) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.centerLl = centerLl;
    this.imgBack = imgBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogZoomMeetingSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogZoomMeetingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root its layout params without
    // adding it. The addView below adds it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_zoom_meeting_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZoomMeetingSuccessBinding bind(@NonNull View rootView) {
    // Every view is required; the first one missing is reported by its ID.
    int id;
    // Lookups go button, center_ll, img_back. For example, if center_ll is absent, id becomes
    // R.id.center_ll, the break skips img_back, and the message names center_ll.
    missingId: {
      id = R.id.btConfirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.center_ll;
      LinearLayout centerLl = rootView.findViewById(id);
      if (centerLl == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogZoomMeetingSuccessBinding((RelativeLayout) rootView, btConfirm, centerLl,
          imgBack);
    }
    // id still holds the failed lookup here, since the only way past the block without returning
    // is a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
