/*
 * Holds the views of a popup layout with cancel and confirm buttons and a ListView, each found
 * once by id so callers can read them as fields. inflate builds the view tree and hands it to
 * bind. bind checks cancel, confirm and roomLv in that order, then either constructs the binding
 * or throws naming the first absent id.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class SelectRoomPopupLayoutMeetingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final ListView roomLv;

  private SelectRoomPopupLayoutMeetingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancel, @NonNull Button confirm, @NonNull ListView roomLv) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.roomLv = roomLv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectRoomPopupLayoutMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectRoomPopupLayoutMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_room_popup_layout_meeting, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so attachToParent true needs a non-null parent; the
      // one-argument inflate always passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectRoomPopupLayoutMeetingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.roomLv;
      ListView roomLv = rootView.findViewById(id);
      if (roomLv == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose top view is not a RelativeLayout throws
      // ClassCastException here even when all three children were found.
      return new SelectRoomPopupLayoutMeetingBinding((RelativeLayout) rootView, cancel, confirm,
          roomLv);
    }
    // getResourceName turns the integer id into its full resource name, so the exception text says
    // which view the layout lacks rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
