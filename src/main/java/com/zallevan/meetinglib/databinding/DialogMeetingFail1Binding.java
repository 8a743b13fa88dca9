/*
 * Binds the dialog_meeting_fail1 layout: a root RelativeLayout plus a required Button and two
 * TextViews. Both inflate overloads end in bind, which looks up each child once and fails fast
 * with a named id if one is missing.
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

public final class DialogMeetingFail1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final TextView errorTitleTv;

  @NonNull
  public final TextView errorValueTv;

  private DialogMeetingFail1Binding(@NonNull RelativeLayout rootView, @NonNull Button btConfirm,
      @NonNull TextView errorTitleTv, @NonNull TextView errorValueTv) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.errorTitleTv = errorTitleTv;
    this.errorValueTv = errorValueTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeetingFail1Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetingFail1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below instead of by the inflater, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_meeting_fail1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetingFail1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id unchanged. For example, if errorTitleTv is missing, id
    // still holds R.id.errorTitleTv and the already found btConfirm is dropped.
    missingId: {
      id = R.id.btConfirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.errorTitleTv;
      TextView errorTitleTv = rootView.findViewById(id);
      if (errorTitleTv == null) {
        break missingId;
      }

      id = R.id.errorValueTv;
      TextView errorValueTv = rootView.findViewById(id);
      if (errorValueTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout, since the cast is
      // unchecked.
      return new DialogMeetingFail1Binding((RelativeLayout) rootView, btConfirm, errorTitleTv,
          errorValueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
