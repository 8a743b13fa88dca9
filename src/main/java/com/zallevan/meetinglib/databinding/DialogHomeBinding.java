/*
 * Gives typed access to the views of the dialog_home layout. Either inflate overload parses the
 * layout and passes its root to bind. Bind finds the four required children and stores them, with
 * the root, in a new binding. Bind also accepts a root that was inflated elsewhere.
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
import com.zallevan.meetinglib.view.HomeLoginView;
import com.youth.banner.Banner;

public final class DialogHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final View exitView;

  @NonNull
  public final HomeLoginView homeLoginView;

  @NonNull
  public final View lineView;

  private DialogHomeBinding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
      @NonNull View exitView, @NonNull HomeLoginView homeLoginView, @NonNull View lineView) {
    this.rootView = rootView;
    this.banner = banner;
    this.exitView = exitView;
    this.homeLoginView = homeLoginView;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so parent only supplies layout params. The root is attached by hand
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup jumps past this block with id left on the failed view, so the first missing
    // child in this order is the one reported.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.exitView;
      View exitView = rootView.findViewById(id);
      if (exitView == null) {
        break missingId;
      }

      id = R.id.homeLoginView;
      HomeLoginView homeLoginView = rootView.findViewById(id);
      if (homeLoginView == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new DialogHomeBinding((RelativeLayout) rootView, banner, exitView, homeLoginView,
          lineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
