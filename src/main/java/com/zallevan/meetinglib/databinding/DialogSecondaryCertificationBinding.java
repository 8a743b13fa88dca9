/*
 * Binds the four required views of the dialog_secondary_certification layout, among them a custom
 * VerificationCodeView, to typed final fields. inflate builds the tree and passes its root to
 * bind. bind looks up btCodeConfirm, codeRl, imgClose and verificationCodeView in that order and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.VerificationCodeView;

public final class DialogSecondaryCertificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btCodeConfirm;

  @NonNull
  public final RelativeLayout codeRl;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final VerificationCodeView verificationCodeView;

  private DialogSecondaryCertificationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btCodeConfirm, @NonNull RelativeLayout codeRl, @NonNull ImageView imgClose,
      @NonNull VerificationCodeView verificationCodeView) {
    this.rootView = rootView;
    this.btCodeConfirm = btCodeConfirm;
    this.codeRl = codeRl;
    this.imgClose = imgClose;
    this.verificationCodeView = verificationCodeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecondaryCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSecondaryCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the new root, not the parent; it is added to
    // parent afterwards only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_secondary_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecondaryCertificationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null lookup leaves this block before the return; for example, a layout missing both
    // imgClose and verificationCodeView reports only :id/imgClose, the earlier of the two.
    missingId: {
      id = R.id.btCodeConfirm;
      Button btCodeConfirm = (Button) rootView.findViewById(id);
      if (btCodeConfirm == null) {
        break missingId;
      }

      id = R.id.codeRl;
      RelativeLayout codeRl = (RelativeLayout) rootView.findViewById(id);
      if (codeRl == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = (ImageView) rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.verificationCodeView;
      VerificationCodeView verificationCodeView = (VerificationCodeView) rootView.findViewById(id);
      if (verificationCodeView == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups pass, so a root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view error.
      return new DialogSecondaryCertificationBinding((RelativeLayout) rootView, btCodeConfirm,
          codeRl, imgClose, verificationCodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
