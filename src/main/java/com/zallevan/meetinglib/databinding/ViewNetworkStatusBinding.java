/*
 * Binds the view_network_status layout, exposing its RelativeLayout root and one CircleImageView
 * child. bind looks up that single id and throws if it is missing, so every returned binding holds
 * a non-null circleImageView.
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
import com.zallevan.meetinglib.view.CircleImageView;

public final class ViewNetworkStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the library's CircleImageView, so the view under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final CircleImageView circleImageView;

  private ViewNetworkStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView circleImageView) {
    this.rootView = rootView;
    this.circleImageView = circleImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetworkStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNetworkStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the addView below is the only attachment, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_network_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNetworkStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circleImageView;
      CircleImageView circleImageView = rootView.findViewById(id);
      if (circleImageView == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a wrongly typed root throws ClassCastException
      // rather than the missing-view exception.
      return new ViewNetworkStatusBinding((RelativeLayout) rootView, circleImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
