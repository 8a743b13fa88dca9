/*
 * Binds the dialog_synchronous_success layout: a LinearLayout root, a confirm Button and two
 * TextViews for a title and a reason. Either inflate path ends in bind, which checks the three IDs
 * in order and throws on the first one absent, so no field of a returned object is null.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogSynchronousSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final TextView synchronousReason;

  @NonNull
  public final TextView synchronousTitle;

  /**
   * Private; bind is the sole caller, and it calls this only after all three lookups return
   * non-null.
   */
  private DialogSynchronousSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull Button btConfirm, @NonNull TextView synchronousReason,
      @NonNull TextView synchronousTitle) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.synchronousReason = synchronousReason;
    this.synchronousTitle = synchronousTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSynchronousSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSynchronousSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater apply the parent's layout
    // params while bind still runs on the bare root. When attachToParent is true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.dialog_synchronous_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSynchronousSuccessBinding bind(@NonNull View rootView) {
    // Every view is required; the first one missing is reported by its ID.
    int id;
    // Lookups run button, reason, title. The first null breaks out with id still naming that view,
    // so views after it are never searched. findViewById searches only rootView and its
    // descendants, so R.id.btConfirm finds this layout's button even if other layouts use the same
    // ID.
    missingId: {
      id = R.id.btConfirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.synchronousReason;
      TextView synchronousReason = rootView.findViewById(id);
      if (synchronousReason == null) {
        break missingId;
      }

      id = R.id.synchronousTitle;
      TextView synchronousTitle = rootView.findViewById(id);
      if (synchronousTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new DialogSynchronousSuccessBinding((LinearLayout) rootView, btConfirm,
          synchronousReason, synchronousTitle);
    }
    // For example, with the button found but synchronousReason absent, id is
    // R.id.synchronousReason here, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
