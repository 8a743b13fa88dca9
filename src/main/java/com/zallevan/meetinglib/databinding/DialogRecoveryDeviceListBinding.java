/*
 * Collects a button, a RecyclerView, two images and two nested RelativeLayouts of the
 * dialog_recovery_device_list layout into one holder. Both inflate methods end in bind, which
 * resolves the six views by id in order and either builds the holder or throws naming the first
 * missing id; the root itself is taken as given and only cast at the end.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogRecoveryDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btConfirmRoom;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgNoData;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RelativeLayout rlNoDevice;

  private DialogRecoveryDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btConfirmRoom, @NonNull RecyclerView deviceList, @NonNull ImageView imgBack,
      @NonNull ImageView imgNoData, @NonNull RelativeLayout rl, @NonNull RelativeLayout rlNoDevice) {
    this.rootView = rootView;
    this.btConfirmRoom = btConfirmRoom;
    this.deviceList = deviceList;
    this.imgBack = imgBack;
    this.imgNoData = imgNoData;
    this.rl = rl;
    this.rlNoDevice = rlNoDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecoveryDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecoveryDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout parameters only; with attachToParent true a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_recovery_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to RelativeLayout only in the final return, so a wrong root type surfaces as
   * ClassCastException after all six lookups succeed.
   */
  @NonNull
  public static DialogRecoveryDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btConfirmRoom;
      Button btConfirmRoom = rootView.findViewById(id);
      if (btConfirmRoom == null) {
        break missingId;
      }

      id = R.id.deviceList;
      RecyclerView deviceList = rootView.findViewById(id);
      if (deviceList == null) {
        break missingId;
      }

      // Same id name img_back as in the network-fail dialog; each binding searches only its own
      // root, so the shared name does not mix the two trees.
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgNoData;
      ImageView imgNoData = rootView.findViewById(id);
      if (imgNoData == null) {
        break missingId;
      }

      // rl is found by id rather than taken from the root; findViewById checks the root before its
      // children, so if the root itself had this id, rl would be the root.
      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rlNoDevice;
      RelativeLayout rlNoDevice = rootView.findViewById(id);
      if (rlNoDevice == null) {
        break missingId;
      }

      return new DialogRecoveryDeviceListBinding((RelativeLayout) rootView, btConfirmRoom,
          deviceList, imgBack, imgNoData, rl, rlNoDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
