/*
 * Binds the views of the dialog_server_setting layout, a mix of text fields, buttons and labels,
 * to typed final fields. inflate creates the tree and bind fills every field: nineteen are looked
 * up by id under the root, while serverUrlRL is the root view itself. bind throws a
 * NullPointerException naming the first id it cannot find, so a binding exists only when all
 * lookups succeed. The object holds references only and changes nothing in the views.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogServerSettingBinding implements ViewBinding {
  /**
   * Same object as serverUrlRL, since bind sets both from the view it receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addDeviceBtn;

  @NonNull
  public final LinearLayout centerRl;

  @NonNull
  public final EditText cloudServerUrlEt;

  @NonNull
  public final TextView cloudServerUrlTv;

  @NonNull
  public final ImageView exitBtn;

  @NonNull
  public final Button getConfigBtn;

  @NonNull
  public final EditText keyEt;

  @NonNull
  public final TextView keyTv;

  @NonNull
  public final Button mbt;

  @NonNull
  public final TextView personServerUrlTv;

  @NonNull
  public final EditText privateServerUrlEt;

  @NonNull
  public final Button resetConfigBtn;

  @NonNull
  public final Button saveConfigBtn;

  /**
   * Not located by id: bind assigns the root view here, so this field and getRoot() return the
   * same RelativeLayout, and any serverUrlRL id inside the layout is not consulted.
   */
  @NonNull
  public final RelativeLayout serverUrlRL;

  /**
   * Typed TextView despite the Et suffix used by the EditText fields; because EditText extends
   * TextView, either kind of view passes the cast in bind.
   */
  @NonNull
  public final TextView tanetNameEt;

  @NonNull
  public final TextView tanetNamelTv;

  @NonNull
  public final EditText tenantTypeEt;

  @NonNull
  public final TextView tenantTypeTv;

  @NonNull
  public final EditText vskEt;

  @NonNull
  public final TextView vskTv;

  /**
   * Stores the views unchanged; it receives the root twice, once as rootView and once as
   * serverUrlRL.
   */
  private DialogServerSettingBinding(@NonNull RelativeLayout rootView, @NonNull Button addDeviceBtn,
      @NonNull LinearLayout centerRl, @NonNull EditText cloudServerUrlEt,
      @NonNull TextView cloudServerUrlTv, @NonNull ImageView exitBtn, @NonNull Button getConfigBtn,
      @NonNull EditText keyEt, @NonNull TextView keyTv, @NonNull Button mbt,
      @NonNull TextView personServerUrlTv, @NonNull EditText privateServerUrlEt,
      @NonNull Button resetConfigBtn, @NonNull Button saveConfigBtn,
      @NonNull RelativeLayout serverUrlRL, @NonNull TextView tanetNameEt,
      @NonNull TextView tanetNamelTv, @NonNull EditText tenantTypeEt,
      @NonNull TextView tenantTypeTv, @NonNull EditText vskEt, @NonNull TextView vskTv) {
    this.rootView = rootView;
    this.addDeviceBtn = addDeviceBtn;
    this.centerRl = centerRl;
    this.cloudServerUrlEt = cloudServerUrlEt;
    this.cloudServerUrlTv = cloudServerUrlTv;
    this.exitBtn = exitBtn;
    this.getConfigBtn = getConfigBtn;
    this.keyEt = keyEt;
    this.keyTv = keyTv;
    this.mbt = mbt;
    this.personServerUrlTv = personServerUrlTv;
    this.privateServerUrlEt = privateServerUrlEt;
    this.resetConfigBtn = resetConfigBtn;
    this.saveConfigBtn = saveConfigBtn;
    this.serverUrlRL = serverUrlRL;
    this.tanetNameEt = tanetNameEt;
    this.tanetNamelTv = tanetNamelTv;
    this.tenantTypeEt = tenantTypeEt;
    this.tenantTypeTv = tenantTypeTv;
    this.vskEt = vskEt;
    this.vskTv = vskTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and its layout attributes unresolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root rather than the parent; parent
    // still supplies layout params, and the addView below needs it non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_server_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServerSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first null breaks out of this block, skipping the return;
    // the serverUrlRL step has no break, so it can never be the reported id.
    missingId: {
      id = R.id.addDeviceBtn;
      Button addDeviceBtn = (Button) rootView.findViewById(id);
      if (addDeviceBtn == null) {
        break missingId;
      }

      id = R.id.centerRl;
      LinearLayout centerRl = (LinearLayout) rootView.findViewById(id);
      if (centerRl == null) {
        break missingId;
      }

      id = R.id.cloudServerUrlEt;
      EditText cloudServerUrlEt = (EditText) rootView.findViewById(id);
      if (cloudServerUrlEt == null) {
        break missingId;
      }

      id = R.id.cloudServerUrlTv;
      TextView cloudServerUrlTv = (TextView) rootView.findViewById(id);
      if (cloudServerUrlTv == null) {
        break missingId;
      }

      id = R.id.exitBtn;
      ImageView exitBtn = (ImageView) rootView.findViewById(id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.getConfigBtn;
      Button getConfigBtn = (Button) rootView.findViewById(id);
      if (getConfigBtn == null) {
        break missingId;
      }

      id = R.id.keyEt;
      EditText keyEt = (EditText) rootView.findViewById(id);
      if (keyEt == null) {
        break missingId;
      }

      id = R.id.keyTv;
      TextView keyTv = (TextView) rootView.findViewById(id);
      if (keyTv == null) {
        break missingId;
      }

      id = R.id.mbt;
      Button mbt = (Button) rootView.findViewById(id);
      if (mbt == null) {
        break missingId;
      }

      id = R.id.personServerUrlTv;
      TextView personServerUrlTv = (TextView) rootView.findViewById(id);
      if (personServerUrlTv == null) {
        break missingId;
      }

      id = R.id.privateServerUrlEt;
      EditText privateServerUrlEt = (EditText) rootView.findViewById(id);
      if (privateServerUrlEt == null) {
        break missingId;
      }

      id = R.id.resetConfigBtn;
      Button resetConfigBtn = (Button) rootView.findViewById(id);
      if (resetConfigBtn == null) {
        break missingId;
      }

      id = R.id.saveConfigBtn;
      Button saveConfigBtn = (Button) rootView.findViewById(id);
      if (saveConfigBtn == null) {
        break missingId;
      }

      // No lookup or null check here: the root is reused, and the cast throws ClassCastException
      // at once if the root is not a RelativeLayout, before the remaining six lookups run.
      RelativeLayout serverUrlRL = (RelativeLayout) rootView;

      id = R.id.tanetNameEt;
      TextView tanetNameEt = (TextView) rootView.findViewById(id);
      if (tanetNameEt == null) {
        break missingId;
      }

      id = R.id.tanetNamelTv;
      TextView tanetNamelTv = (TextView) rootView.findViewById(id);
      if (tanetNamelTv == null) {
        break missingId;
      }

      id = R.id.tenantTypeEt;
      EditText tenantTypeEt = (EditText) rootView.findViewById(id);
      if (tenantTypeEt == null) {
        break missingId;
      }

      id = R.id.tenantTypeTv;
      TextView tenantTypeTv = (TextView) rootView.findViewById(id);
      if (tenantTypeTv == null) {
        break missingId;
      }

      id = R.id.vskEt;
      EditText vskEt = (EditText) rootView.findViewById(id);
      if (vskEt == null) {
        break missingId;
      }

      id = R.id.vskTv;
      TextView vskTv = (TextView) rootView.findViewById(id);
      if (vskTv == null) {
        break missingId;
      }

      // Reached only when all 19 lookups found their views; the root goes in as both rootView and
      // serverUrlRL, and this cast repeats the one made above.
      return new DialogServerSettingBinding((RelativeLayout) rootView, addDeviceBtn, centerRl,
          cloudServerUrlEt, cloudServerUrlTv, exitBtn, getConfigBtn, keyEt, keyTv, mbt,
          personServerUrlTv, privateServerUrlEt, resetConfigBtn, saveConfigBtn, serverUrlRL,
          tanetNameEt, tanetNamelTv, tenantTypeEt, tenantTypeTv, vskEt, vskTv);
    }
    // For example, if keyTv is absent, id was last set to R.id.keyTv, and getResourceName turns it
    // into a package:id/keyTv name for the message; later lookups such as vskEt never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
