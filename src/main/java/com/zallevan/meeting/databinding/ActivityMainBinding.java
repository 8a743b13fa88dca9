/*
 * Inflates or wraps activity_main and looks up its PanelView by id, so callers reach the panel
 * through a typed field instead of findViewById. bind does the lookup, and both inflate overloads
 * end in it.
 */
package com.zallevan.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallevan.meeting.R;
import com.zallevan.meetinglib.activity.PanelView;

/**
 * Holds the views of R.layout.activity_main: the root FrameLayout and its PanelView.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PanelView panelView;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull PanelView panelView) {
    this.rootView = rootView;
    this.panelView = panelView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout params come from parent while adding the view
    // stays a separate, explicit step below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id = R.id.panelView;
    PanelView panelView = ViewBindings.findChildViewById(rootView, id);
    // A layout without R.id.panelView fails here at once, with the resource name in the message,
    // instead of later with a bare null.
    if (panelView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a FrameLayout; any other root throws
    // ClassCastException.
    return new ActivityMainBinding((FrameLayout) rootView, panelView);
  }
}
