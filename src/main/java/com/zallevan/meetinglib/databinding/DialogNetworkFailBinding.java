/*
 * Collects two buttons, an image and two text views of the dialog_network_fail layout, whose root
 * must be a RelativeLayout, into one holder. Both inflate methods end in bind, which resolves the
 * five views by id in order and throws, naming the first id it cannot find, so a built holder has
 * no null field.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogNetworkFailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btConfig;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvValue;

  private DialogNetworkFailBinding(@NonNull RelativeLayout rootView, @NonNull Button btConfig,
      @NonNull Button btConfirm, @NonNull ImageView imgBack, @NonNull TextView tvIp,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.btConfig = btConfig;
    this.btConfirm = btConfirm;
    this.imgBack = imgBack;
    this.tvIp = tvIp;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetworkFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters for the root; when attachToParent is true it must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_network_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the meeting-room details binding, the root's type is not checked first: a root that is
   * not a RelativeLayout passes every lookup and fails only at the cast in the final return, with
   * ClassCastException.
   */
  @NonNull
  public static DialogNetworkFailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btConfig;
      Button btConfig = rootView.findViewById(id);
      if (btConfig == null) {
        break missingId;
      }

      id = R.id.btConfirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      // The field is imgBack but the layout id is img_back; this line is the only link between the
      // two names.
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tvIp;
      TextView tvIp = rootView.findViewById(id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      return new DialogNetworkFailBinding((RelativeLayout) rootView, btConfig, btConfirm, imgBack,
          tvIp, tvValue);
    }
    // id holds the failed lookup's id, so the message names only that one view even if later ones
    // are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
