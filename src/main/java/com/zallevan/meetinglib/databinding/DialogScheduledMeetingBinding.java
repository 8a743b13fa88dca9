/*
 * Collects the views of the dialog_scheduled_meeting layout, with a RelativeLayout root, into one
 * holder: a button, two images, a RadioGroup with three RadioButtons, an editable text field and a
 * text view. Both inflate methods end in bind, which resolves the nine views by id in order and
 * either builds the holder or throws naming the first missing id.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogScheduledMeetingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgTextClear;

  @NonNull
  public final RadioGroup rgTime;

  @NonNull
  public final RadioButton tbTimeFifteen;

  @NonNull
  public final RadioButton tbTimeSixty;

  @NonNull
  public final RadioButton tbTimeThirty;

  @NonNull
  public final EditText tvMeetName;

  @NonNull
  public final TextView tvNoTime;

  private DialogScheduledMeetingBinding(@NonNull RelativeLayout rootView, @NonNull Button btConfirm,
      @NonNull ImageView imgCancel, @NonNull ImageView imgTextClear, @NonNull RadioGroup rgTime,
      @NonNull RadioButton tbTimeFifteen, @NonNull RadioButton tbTimeSixty,
      @NonNull RadioButton tbTimeThirty, @NonNull EditText tvMeetName, @NonNull TextView tvNoTime) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.imgCancel = imgCancel;
    this.imgTextClear = imgTextClear;
    this.rgTime = rgTime;
    this.tbTimeFifteen = tbTimeFifteen;
    this.tbTimeSixty = tbTimeSixty;
    this.tbTimeThirty = tbTimeThirty;
    this.tvMeetName = tvMeetName;
    this.tvNoTime = tvNoTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScheduledMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScheduledMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; when attachToParent is true it must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.dialog_scheduled_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids in this layout use snake_case, such as bt_confirm, while the fields use camelCase; the
   * mapping exists only in these lookups. The root is cast to RelativeLayout only in the final
   * return.
   */
  @NonNull
  public static DialogScheduledMeetingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.img_cancel;
      ImageView imgCancel = rootView.findViewById(id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.img_text_clear;
      ImageView imgTextClear = rootView.findViewById(id);
      if (imgTextClear == null) {
        break missingId;
      }

      // The RadioGroup and its three buttons are looked up separately from the root, so nothing
      // here checks that the buttons sit inside rgTime.
      id = R.id.rg_time;
      RadioGroup rgTime = rootView.findViewById(id);
      if (rgTime == null) {
        break missingId;
      }

      // Buttons are checked in the order fifteen, sixty, thirty, which decides which one is
      // reported if several are missing.
      id = R.id.tb_time_fifteen;
      RadioButton tbTimeFifteen = rootView.findViewById(id);
      if (tbTimeFifteen == null) {
        break missingId;
      }

      id = R.id.tb_time_sixty;
      RadioButton tbTimeSixty = rootView.findViewById(id);
      if (tbTimeSixty == null) {
        break missingId;
      }

      id = R.id.tb_time_thirty;
      RadioButton tbTimeThirty = rootView.findViewById(id);
      if (tbTimeThirty == null) {
        break missingId;
      }

      id = R.id.tv_meet_name;
      // The field type is EditText, so the view with id tv_meet_name must be an EditText or
      // subclass; a plain TextView there throws ClassCastException at this assignment.
      EditText tvMeetName = rootView.findViewById(id);
      if (tvMeetName == null) {
        break missingId;
      }

      id = R.id.tv_no_time;
      TextView tvNoTime = rootView.findViewById(id);
      if (tvNoTime == null) {
        break missingId;
      }

      return new DialogScheduledMeetingBinding((RelativeLayout) rootView, btConfirm, imgCancel,
          imgTextClear, rgTime, tbTimeFifteen, tbTimeSixty, tbTimeThirty, tvMeetName, tvNoTime);
    }
    // Reached only through break; id still holds the failed lookup's id, which getResourceName
    // turns into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
