/*
 * Binds a settings popup item: ten children under a RelativeLayout root, made up of three
 * LinearLayouts, two plain Views and five TextViews. Each child is looked up once and exposed as a
 * public final field. inflate produces the view tree and delegates to bind, which searches for the
 * children in a fixed order. bind constructs the binding only when every child is present;
 * otherwise it throws, naming the first absent id. getRoot returns the root that bind was given.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class SetPopviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout deviceManagementLl;

  @NonNull
  public final LinearLayout deviceRecoveryLl;

  @NonNull
  public final LinearLayout itemMaintainLl;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lineLockInfrared;

  @NonNull
  public final View maintainLine;

  @NonNull
  public final TextView tvConfigSet;

  @NonNull
  public final TextView tvDeviceRecovery;

  @NonNull
  public final TextView tvDeviceSet;

  @NonNull
  public final TextView tvLockInfrared;

  @NonNull
  public final TextView tvMeetingRoomMaintain;

  private SetPopviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout deviceManagementLl, @NonNull LinearLayout deviceRecoveryLl,
      @NonNull LinearLayout itemMaintainLl, @NonNull View lineLockInfrared,
      @NonNull View maintainLine, @NonNull TextView tvConfigSet, @NonNull TextView tvDeviceRecovery,
      @NonNull TextView tvDeviceSet, @NonNull TextView tvLockInfrared,
      @NonNull TextView tvMeetingRoomMaintain) {
    this.rootView = rootView;
    this.deviceManagementLl = deviceManagementLl;
    this.deviceRecoveryLl = deviceRecoveryLl;
    this.itemMaintainLl = itemMaintainLl;
    this.lineLockInfrared = lineLockInfrared;
    this.maintainLine = maintainLine;
    this.tvConfigSet = tvConfigSet;
    this.tvDeviceRecovery = tvDeviceRecovery;
    this.tvDeviceSet = tvDeviceSet;
    this.tvLockInfrared = tvLockInfrared;
    this.tvMeetingRoomMaintain = tvMeetingRoomMaintain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetPopviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetPopviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent, while attaching stays under the attachToParent check below.
    View root = inflater.inflate(R.layout.set_popview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetPopviewItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves the failing id there.
    // If the three LinearLayouts are found but line_lock_infrared is not, the message names
    // line_lock_infrared and the remaining six lookups are skipped.
    missingId: {
      id = R.id.device_management_ll;
      // findViewById searches rootView and all its descendants, so a matching id anywhere in the
      // tree satisfies the check, not only on a direct child.
      LinearLayout deviceManagementLl = rootView.findViewById(id);
      if (deviceManagementLl == null) {
        break missingId;
      }

      id = R.id.device_recovery_ll;
      LinearLayout deviceRecoveryLl = rootView.findViewById(id);
      if (deviceRecoveryLl == null) {
        break missingId;
      }

      id = R.id.item_maintain_ll;
      LinearLayout itemMaintainLl = rootView.findViewById(id);
      if (itemMaintainLl == null) {
        break missingId;
      }

      id = R.id.line_lock_infrared;
      View lineLockInfrared = rootView.findViewById(id);
      if (lineLockInfrared == null) {
        break missingId;
      }

      id = R.id.maintain_line;
      View maintainLine = rootView.findViewById(id);
      if (maintainLine == null) {
        break missingId;
      }

      id = R.id.tv_config_set;
      TextView tvConfigSet = rootView.findViewById(id);
      if (tvConfigSet == null) {
        break missingId;
      }

      id = R.id.tv_device_recovery;
      TextView tvDeviceRecovery = rootView.findViewById(id);
      if (tvDeviceRecovery == null) {
        break missingId;
      }

      id = R.id.tv_device_set;
      TextView tvDeviceSet = rootView.findViewById(id);
      if (tvDeviceSet == null) {
        break missingId;
      }

      id = R.id.tv_lock_infrared;
      TextView tvLockInfrared = rootView.findViewById(id);
      if (tvLockInfrared == null) {
        break missingId;
      }

      id = R.id.tv_meeting_room_maintain;
      TextView tvMeetingRoomMaintain = rootView.findViewById(id);
      if (tvMeetingRoomMaintain == null) {
        break missingId;
      }

      // The two Views share a type, and so do the five TextViews, so swapping two arguments of the
      // same type would still compile. The argument order must therefore match the constructor's
      // parameter order for each view to land in the right field.
      return new SetPopviewItemBinding((RelativeLayout) rootView, deviceManagementLl,
          deviceRecoveryLl, itemMaintainLl, lineLockInfrared, maintainLine, tvConfigSet,
          tvDeviceRecovery, tvDeviceSet, tvLockInfrared, tvMeetingRoomMaintain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
