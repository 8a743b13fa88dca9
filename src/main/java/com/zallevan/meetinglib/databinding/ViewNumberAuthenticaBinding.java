/*
 * Binds the view_number_authentica layout, a RelativeLayout root holding a Button btConfirm and an
 * EditText etNumber. Callers either inflate through one of the inflate overloads or wrap an
 * existing tree with bind. Both paths end in bind, which returns a binding only when both views
 * exist.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ViewNumberAuthenticaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final EditText etNumber;

  private ViewNumberAuthenticaBinding(@NonNull RelativeLayout rootView, @NonNull Button btConfirm,
      @NonNull EditText etNumber) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.etNumber = etNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNumberAuthenticaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the root's XML layout parameters; callers that
    // need them pass a parent to the other overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNumberAuthenticaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_number_authentica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNumberAuthenticaBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception below names the first view not found.
    int id;
    missingId: {
      id = R.id.btConfirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.etNumber;
      EditText etNumber = rootView.findViewById(id);
      if (etNumber == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; a root of another type throws
      // ClassCastException.
      return new ViewNumberAuthenticaBinding((RelativeLayout) rootView, btConfirm, etNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
