/*
 * Binds the bind_device_popup_layout_meeting layout, a RelativeLayout root, to six child views: an
 * ImageView, two Buttons, the TextView field meetingRoomIdEt, an AutoCompleteTextView and the
 * TextView titleTv. Either inflate overload builds the tree and calls bind. bind looks the ids up
 * in order and throws a NullPointerException naming the first one not found, so callers never see
 * a partly filled object.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class BindDevicePopupLayoutMeetingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final Button confirm;

  /**
   * Declared as TextView, so code using this field sees only TextView methods even if the layout
   * places a subclass under this id.
   */
  @NonNull
  public final TextView meetingRoomIdEt;

  @NonNull
  public final Button reset;

  /**
   * The one AutoCompleteTextView here; bind casts to that class, so a plain TextView under
   * R.id.roomDesEt would throw a ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView roomDesEt;

  @NonNull
  public final TextView titleTv;

  private BindDevicePopupLayoutMeetingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cancelIv, @NonNull Button confirm, @NonNull TextView meetingRoomIdEt,
      @NonNull Button reset, @NonNull AutoCompleteTextView roomDesEt, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelIv = cancelIv;
    this.confirm = confirm;
    this.meetingRoomIdEt = meetingRoomIdEt;
    this.reset = reset;
    this.roomDesEt = roomDesEt;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindDevicePopupLayoutMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindDevicePopupLayoutMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it. addView
    // below does the attaching, and it throws a NullPointerException if attachToParent is true but
    // parent is null.
    View root = inflater.inflate(R.layout.bind_device_popup_layout_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindDevicePopupLayoutMeetingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancelIv;
      ImageView cancelIv = (ImageView) rootView.findViewById(id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = (Button) rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.meetingRoomIdEt;
      // The cast to TextView accepts any TextView subclass, EditText included, so this lookup only
      // requires a TextView-derived view.
      TextView meetingRoomIdEt = (TextView) rootView.findViewById(id);
      if (meetingRoomIdEt == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = (Button) rootView.findViewById(id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.roomDesEt;
      AutoCompleteTextView roomDesEt = (AutoCompleteTextView) rootView.findViewById(id);
      if (roomDesEt == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // All six views were found; the root must be a RelativeLayout or this cast throws a
      // ClassCastException.
      return new BindDevicePopupLayoutMeetingBinding((RelativeLayout) rootView, cancelIv, confirm,
          meetingRoomIdEt, reset, roomDesEt, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
