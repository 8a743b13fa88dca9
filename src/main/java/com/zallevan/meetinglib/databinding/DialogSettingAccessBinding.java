/*
 * Binds the dialog_setting_access layout. inflate builds the tree from that resource and forwards
 * its root to bind, which looks up the exit image, four text fields and the switch by id in a
 * fixed order. All six must be present: the first missing one aborts with its resource name, and
 * otherwise a binding holding final references to them and the root is returned.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogSettingAccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accessExitBtn;

  @NonNull
  public final EditText bdGatewayEt;

  @NonNull
  public final EditText bdMqttPwEt;

  @NonNull
  public final EditText bdMqttServiceEt;

  @NonNull
  public final EditText bdMqttUserEt;

  @NonNull
  public final Switch bqAnonymousSw;

  /**
   * Only bind calls this, so each argument is non-null by the time it arrives.
   */
  private DialogSettingAccessBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accessExitBtn, @NonNull EditText bdGatewayEt,
      @NonNull EditText bdMqttPwEt, @NonNull EditText bdMqttServiceEt,
      @NonNull EditText bdMqttUserEt, @NonNull Switch bqAnonymousSw) {
    this.rootView = rootView;
    this.accessExitBtn = accessExitBtn;
    this.bdGatewayEt = bdGatewayEt;
    this.bdMqttPwEt = bdMqttPwEt;
    this.bdMqttServiceEt = bdMqttServiceEt;
    this.bdMqttUserEt = bdMqttUserEt;
    this.bqAnonymousSw = bqAnonymousSw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value the layout root rather than the
    // parent; adding to parent afterwards gives the same end state, with a NullPointerException if
    // the flag is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_setting_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingAccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.accessExitBtn;
      ImageView accessExitBtn = rootView.findViewById(id);
      if (accessExitBtn == null) {
        break missingId;
      }

      id = R.id.bdGatewayEt;
      EditText bdGatewayEt = rootView.findViewById(id);
      if (bdGatewayEt == null) {
        break missingId;
      }

      id = R.id.bdMqttPwEt;
      EditText bdMqttPwEt = rootView.findViewById(id);
      if (bdMqttPwEt == null) {
        break missingId;
      }

      id = R.id.bdMqttServiceEt;
      EditText bdMqttServiceEt = rootView.findViewById(id);
      if (bdMqttServiceEt == null) {
        break missingId;
      }

      id = R.id.bdMqttUserEt;
      EditText bdMqttUserEt = rootView.findViewById(id);
      if (bdMqttUserEt == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means all six lookups found a view of
      // the declared type.
      id = R.id.bqAnonymousSw;
      Switch bqAnonymousSw = rootView.findViewById(id);
      if (bqAnonymousSw == null) {
        break missingId;
      }

      return new DialogSettingAccessBinding((RelativeLayout) rootView, accessExitBtn, bdGatewayEt,
          bdMqttPwEt, bdMqttServiceEt, bdMqttUserEt, bqAnonymousSw);
    }
    // Converts the stored int id to its full resource name for the message, so a layout lacking
    // bdMqttPwEt reports that id's name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
