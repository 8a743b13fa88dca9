/*
 * Binds the dialog_setting_exit layout. inflate builds the tree and passes the root to bind, which
 * resolves a confirm button, a password field, image views, a scroll view and nested layouts by id
 * and returns them in final fields. One field, dialogRl, is never looked up but is the root
 * itself, so getRoot and dialogRl return the same object. Any absent id stops the lookups and
 * throws with its resource name, and a root that is not a RelativeLayout fails at the casts.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogSettingExitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btConfirm;

  /**
   * Same reference as rootView; bind assigns it by casting the root, so it exists whenever the
   * binding does.
   */
  @NonNull
  public final RelativeLayout dialogRl;

  @NonNull
  public final ImageView exitImg;

  @NonNull
  public final RelativeLayout exitRl;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final ImageView resetImg;

  @NonNull
  public final RelativeLayout resetRl;

  @NonNull
  public final ImageView restartImg;

  @NonNull
  public final RelativeLayout restartRl;

  @NonNull
  public final RelativeLayout rl;

  /**
   * A LinearLayout, unlike the other container fields, so code treating it as a RelativeLayout
   * will not compile.
   */
  @NonNull
  public final LinearLayout setExitRL;

  @NonNull
  public final ImageView settingTv;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final ImageView unBindImg;

  @NonNull
  public final RelativeLayout unBindRl;

  private DialogSettingExitBinding(@NonNull RelativeLayout rootView, @NonNull Button btConfirm,
      @NonNull RelativeLayout dialogRl, @NonNull ImageView exitImg, @NonNull RelativeLayout exitRl,
      @NonNull ImageView imgBack, @NonNull EditText passwordEt, @NonNull ImageView resetImg,
      @NonNull RelativeLayout resetRl, @NonNull ImageView restartImg,
      @NonNull RelativeLayout restartRl, @NonNull RelativeLayout rl,
      @NonNull LinearLayout setExitRL, @NonNull ImageView settingTv, @NonNull ScrollView sv,
      @NonNull ImageView unBindImg, @NonNull RelativeLayout unBindRl) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.dialogRl = dialogRl;
    this.exitImg = exitImg;
    this.exitRl = exitRl;
    this.imgBack = imgBack;
    this.passwordEt = passwordEt;
    this.resetImg = resetImg;
    this.resetRl = resetRl;
    this.restartImg = restartImg;
    this.restartRl = restartRl;
    this.rl = rl;
    this.setExitRL = setExitRL;
    this.settingTv = settingTv;
    this.sv = sv;
    this.unBindImg = unBindImg;
    this.unBindRl = unBindRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root, which the dialogRl cast
    // depends on; attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_setting_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingExitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Only the button lookup precedes the root cast, so a missing btConfirm is reported before a
      // wrong root type surfaces as ClassCastException.
      id = R.id.btConfirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      // The root view itself is dialogRl.
      RelativeLayout dialogRl = (RelativeLayout) rootView;

      id = R.id.exitImg;
      ImageView exitImg = rootView.findViewById(id);
      if (exitImg == null) {
        break missingId;
      }

      id = R.id.exitRl;
      RelativeLayout exitRl = rootView.findViewById(id);
      if (exitRl == null) {
        break missingId;
      }

      // The id here is img_back while the field is imgBack; renaming the layout id or this
      // constant must keep the two in step, or the lookup fails with that name in the message.
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.passwordEt;
      EditText passwordEt = rootView.findViewById(id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.resetImg;
      ImageView resetImg = rootView.findViewById(id);
      if (resetImg == null) {
        break missingId;
      }

      id = R.id.resetRl;
      RelativeLayout resetRl = rootView.findViewById(id);
      if (resetRl == null) {
        break missingId;
      }

      id = R.id.restartImg;
      ImageView restartImg = rootView.findViewById(id);
      if (restartImg == null) {
        break missingId;
      }

      id = R.id.restartRl;
      RelativeLayout restartRl = rootView.findViewById(id);
      if (restartRl == null) {
        break missingId;
      }

      // Found by lookup under id rl, whereas dialogRl takes the root without any lookup.
      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.setExitRL;
      LinearLayout setExitRL = rootView.findViewById(id);
      if (setExitRL == null) {
        break missingId;
      }

      id = R.id.settingTv;
      ImageView settingTv = rootView.findViewById(id);
      if (settingTv == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = rootView.findViewById(id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.unBindImg;
      ImageView unBindImg = rootView.findViewById(id);
      if (unBindImg == null) {
        break missingId;
      }

      id = R.id.unBindRl;
      RelativeLayout unBindRl = rootView.findViewById(id);
      if (unBindRl == null) {
        break missingId;
      }

      // rootView is cast a second time here for the root field, so root and dialogRl end up as the
      // same RelativeLayout instance.
      return new DialogSettingExitBinding((RelativeLayout) rootView, btConfirm, dialogRl, exitImg,
          exitRl, imgBack, passwordEt, resetImg, resetRl, restartImg, restartRl, rl, setExitRL,
          settingTv, sv, unBindImg, unBindRl);
    }
    // Reached only after a break; for example, a layout without unBindRl passes every earlier
    // check and reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
