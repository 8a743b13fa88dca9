/*
 * Binds the dialog_synchronous_meeting layout to typed fields: its LinearLayout root, a confirm
 * Button and a ProgressBar. Both inflate overloads end in bind, which looks each view up by ID and
 * throws if one is absent, so a returned object holds two non-null child views.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogSynchronousMeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so objects come only from bind, and only after both lookups have returned a view.
   */
  private DialogSynchronousMeetingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btConfirm, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSynchronousMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSynchronousMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can size the root from it without attaching
    // it. Attaching happens just below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_synchronous_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSynchronousMeetingBinding bind(@NonNull View rootView) {
    // Every view is required; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.btConfirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogSynchronousMeetingBinding((LinearLayout) rootView, btConfirm, progressBar);
    }
    // Reached only through a break, with id left at the lookup that failed. For example, a found
    // button and a missing bar leave R.id.progressBar here, and getResourceName turns it into its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
