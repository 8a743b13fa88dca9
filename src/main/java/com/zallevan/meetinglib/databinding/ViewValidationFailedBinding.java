/*
 * Inflates or wraps the validation-failed layout and gives typed access to its back button and
 * failure text. inflate reads the layout and passes the root to bind. bind looks up both views and
 * throws a NullPointerException naming the first missing ID. The root must be a RelativeLayout.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ViewValidationFailedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btGoBack;

  @NonNull
  public final TextView tvFailed;

  private ViewValidationFailedBinding(@NonNull RelativeLayout rootView, @NonNull Button btGoBack,
      @NonNull TextView tvFailed) {
    this.rootView = rootView;
    this.btGoBack = btGoBack;
    this.tvFailed = tvFailed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewValidationFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewValidationFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false only gives the root layout params. The manual
    // addView then needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_validation_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewValidationFailedBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order. If both views are absent, the error names btGoBack, because
    // that is where the block is first left.
    missingId: {
      id = R.id.btGoBack;
      Button btGoBack = rootView.findViewById(id);
      if (btGoBack == null) {
        break missingId;
      }

      id = R.id.tvFailed;
      TextView tvFailed = rootView.findViewById(id);
      if (tvFailed == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root is not a RelativeLayout.
      return new ViewValidationFailedBinding((RelativeLayout) rootView, btGoBack, tvFailed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
