/*
 * Binds the views of the dialog_device_list layout: a confirm button, a RecyclerView, two image
 * views and two RelativeLayouts. Either inflate overload builds the tree and passes its root to
 * bind. bind checks six ids in a fixed order and throws a NullPointerException naming the first
 * that is absent. Only bind calls the private constructor.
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

public final class DialogDeviceListBinding implements ViewBinding {
  /**
   * The view handed to bind, which casts it to RelativeLayout, so the layout's root must be one.
   */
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
  public final RelativeLayout rlNoDevice;

  @NonNull
  public final RelativeLayout titleRl;

  private DialogDeviceListBinding(@NonNull RelativeLayout rootView, @NonNull Button btConfirmRoom,
      @NonNull RecyclerView deviceList, @NonNull ImageView imgBack, @NonNull ImageView imgNoData,
      @NonNull RelativeLayout rlNoDevice, @NonNull RelativeLayout titleRl) {
    this.rootView = rootView;
    this.btConfirmRoom = btConfirmRoom;
    this.deviceList = deviceList;
    this.imgBack = imgBack;
    this.imgNoData = imgNoData;
    this.rlNoDevice = rlNoDevice;
    this.titleRl = titleRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than the parent; attaching
    // is done separately, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported.
    int id;
    // Every step records its id before searching, so the break below leaves id naming the view
    // that was not found.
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

      id = R.id.rlNoDevice;
      RelativeLayout rlNoDevice = rootView.findViewById(id);
      if (rlNoDevice == null) {
        break missingId;
      }

      id = R.id.titleRl;
      RelativeLayout titleRl = rootView.findViewById(id);
      if (titleRl == null) {
        break missingId;
      }

      return new DialogDeviceListBinding((RelativeLayout) rootView, btConfirmRoom, deviceList,
          imgBack, imgNoData, rlNoDevice, titleRl);
    }
    // For example, if only rlNoDevice is missing, the first four lookups succeed, id stays at
    // R.id.rlNoDevice, and getResourceName puts its readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
