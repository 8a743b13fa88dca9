/*
 * Binds the view_no_network layout, whose RelativeLayout root holds two TextViews, noNetGoDebug
 * and noNetIp. inflate builds the tree and passes its root to bind. bind finds both views and only
 * then constructs the binding, so its fields are never null.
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

public final class ViewNoNetworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noNetGoDebug;

  @NonNull
  public final TextView noNetIp;

  private ViewNoNetworkBinding(@NonNull RelativeLayout rootView, @NonNull TextView noNetGoDebug,
      @NonNull TextView noNetIp) {
    this.rootView = rootView;
    this.noNetGoDebug = noNetGoDebug;
    this.noNetIp = noNetIp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. When attachToParent is true it must be
    // non-null, since the view is added to it by hand.
    View root = inflater.inflate(R.layout.view_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noNetGoDebug;
      TextView noNetGoDebug = rootView.findViewById(id);
      if (noNetGoDebug == null) {
        break missingId;
      }

      id = R.id.noNetIp;
      TextView noNetIp = rootView.findViewById(id);
      if (noNetIp == null) {
        break missingId;
      }

      return new ViewNoNetworkBinding((RelativeLayout) rootView, noNetGoDebug, noNetIp);
    }
    // Reached only when a lookup returned null; id then holds that view's id. For example, it
    // holds R.id.noNetIp if noNetGoDebug was found but noNetIp was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
