/*
 * Wraps the error_info_popup_layout view tree in typed references to its confirm button, title
 * image, title text and hint text. inflate builds the tree and hands its root to bind. bind looks
 * up each child by id and fails on the first one that is absent, so a binding object exists only
 * when all four children were found. getRoot returns the RelativeLayout the tree was built from.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ErrorInfoPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button popupConfirmButton;

  @NonNull
  public final ImageView popupIvTitle;

  @NonNull
  public final TextView popupTvHintInfo;

  @NonNull
  public final TextView popupTvTitle;

  private ErrorInfoPopupLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button popupConfirmButton, @NonNull ImageView popupIvTitle,
      @NonNull TextView popupTvHintInfo, @NonNull TextView popupTvTitle) {
    this.rootView = rootView;
    this.popupConfirmButton = popupConfirmButton;
    this.popupIvTitle = popupIvTitle;
    this.popupTvHintInfo = popupTvHintInfo;
    this.popupTvTitle = popupTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorInfoPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorInfoPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout parameters for the root, while
    // attaching is done by hand below; if attachToParent is true with a null parent, addView
    // throws.
    View root = inflater.inflate(R.layout.error_info_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorInfoPopupLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it.
    int id;
    missingId: {
      id = R.id.popup_confirm_button;
      Button popupConfirmButton = rootView.findViewById(id);
      if (popupConfirmButton == null) {
        break missingId;
      }

      id = R.id.popup_iv_title;
      ImageView popupIvTitle = rootView.findViewById(id);
      if (popupIvTitle == null) {
        break missingId;
      }

      id = R.id.popup_tv_hint_info;
      TextView popupTvHintInfo = rootView.findViewById(id);
      if (popupTvHintInfo == null) {
        break missingId;
      }

      id = R.id.popup_tv_title;
      TextView popupTvTitle = rootView.findViewById(id);
      if (popupTvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ErrorInfoPopupLayoutBinding((RelativeLayout) rootView, popupConfirmButton,
          popupIvTitle, popupTvHintInfo, popupTvTitle);
    }
    // id still holds the last id tried, so the message names the view that was not found, for
    // example the hint text if the first two lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
