/*
 * Binds the view_home_value layout, whose root is a LinearLayout, to final fields for three
 * TextViews, a plain View and a RecyclerView. inflate builds the tree and hands it to bind, which
 * finds the five children by id in field order. The first one absent stops the search and causes a
 * NullPointerException naming its resource. Unlike the other bindings here, no public field holds
 * the root itself.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ViewHomeValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homeMeetingApp;

  @NonNull
  public final TextView homeTv;

  @NonNull
  public final TextView homeTv1;

  @NonNull
  public final View lineView;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewHomeValueBinding(@NonNull LinearLayout rootView, @NonNull TextView homeMeetingApp,
      @NonNull TextView homeTv, @NonNull TextView homeTv1, @NonNull View lineView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.homeMeetingApp = homeMeetingApp;
    this.homeTv = homeTv;
    this.homeTv1 = homeTv1;
    this.lineView = lineView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, without LayoutParams from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches below, so a non-null parent only supplies LayoutParams;
    // attachToParent true requires that parent.
    View root = inflater.inflate(R.layout.view_home_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeValueBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with id holding its resource id.
    int id;
    missingId: {
      // The id home_meeting_app feeds the field homeMeetingApp, and an error names the underscore
      // form.
      id = R.id.home_meeting_app;
      TextView homeMeetingApp = rootView.findViewById(id);
      if (homeMeetingApp == null) {
        break missingId;
      }

      id = R.id.homeTv;
      TextView homeTv = rootView.findViewById(id);
      if (homeTv == null) {
        break missingId;
      }

      id = R.id.homeTv1;
      TextView homeTv1 = rootView.findViewById(id);
      if (homeTv1 == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The typed assignment casts the result to RecyclerView, so a view of another class under
      // this id throws ClassCastException instead of the missing-view error.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root's LinearLayout cast happens only here, after all five lookups pass, so a root of
      // another type is reported as ClassCastException even when every child exists.
      return new ViewHomeValueBinding((LinearLayout) rootView, homeMeetingApp, homeTv, homeTv1,
          lineView, recyclerView);
    }
    // Reached only by a break, with id set to the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
