/*
 * Binds the view_room_offline layout, whose RelativeLayout root is itself rlMaintain and contains
 * the TextView tvName. inflate creates the tree and passes it to bind, the only caller of the
 * private constructor.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ViewRoomOfflineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlMaintain;

  @NonNull
  public final TextView tvName;

  private ViewRoomOfflineBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlMaintain, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.rlMaintain = rlMaintain;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_room_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomOfflineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rlMaintain is the root itself, so it is cast rather than looked up; a root of another type
      // throws ClassCastException before any id is checked.
      RelativeLayout rlMaintain = (RelativeLayout) rootView;

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ViewRoomOfflineBinding((RelativeLayout) rootView, rlMaintain, tvName);
    }
    // Only the tvName lookup can fail, so this message always names R.id.tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
