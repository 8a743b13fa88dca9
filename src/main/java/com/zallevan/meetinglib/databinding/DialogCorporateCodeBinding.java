/*
 * Binds the views of the dialog_corporate_code layout, including a VerificationCodeInput, to typed
 * fields. inflate creates the tree and passes its root to bind. bind looks up five ids in order
 * and throws a NullPointerException naming the first that is missing. dialogRl is taken from the
 * root itself rather than found by id.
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
import com.zallevan.meetinglib.view.VerificationCodeInput;

public final class DialogCorporateCodeBinding implements ViewBinding {
  /**
   * The root given to bind, cast to RelativeLayout; dialogRl ends up holding this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final VerificationCodeInput codeInput;

  @NonNull
  public final RelativeLayout dialogRl;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RelativeLayout setExitRL;

  private DialogCorporateCodeBinding(@NonNull RelativeLayout rootView, @NonNull Button btConfirm,
      @NonNull VerificationCodeInput codeInput, @NonNull RelativeLayout dialogRl,
      @NonNull ImageView imgBack, @NonNull RelativeLayout rl, @NonNull RelativeLayout setExitRL) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.codeInput = codeInput;
    this.dialogRl = dialogRl;
    this.imgBack = imgBack;
    this.rl = rl;
    this.setExitRL = setExitRL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCorporateCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCorporateCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the inflater return the layout root, which bind needs; a non-null
    // parent only shapes the layout params. With attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_corporate_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCorporateCodeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported.
    int id;
    // id is set before every lookup so that breaking out of this block leaves it naming the view
    // that was not found.
    missingId: {
      id = R.id.btConfirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.codeInput;
      VerificationCodeInput codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      // The root layout itself is the dialogRl view.
      RelativeLayout dialogRl = (RelativeLayout) rootView;

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.setExitRL;
      RelativeLayout setExitRL = rootView.findViewById(id);
      if (setExitRL == null) {
        break missingId;
      }

      // dialogRl and the first argument are the same object, so getRoot() and dialogRl refer to
      // one view.
      return new DialogCorporateCodeBinding((RelativeLayout) rootView, btConfirm, codeInput,
          dialogRl, imgBack, rl, setExitRL);
    }
    // For example, if rl is the only missing view, btConfirm, codeInput and imgBack are found, id
    // holds R.id.rl, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
