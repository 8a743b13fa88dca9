/*
 * Binds the views of the dialog_extend_meeting layout, including a RadioGroup, three RadioButtons
 * and two RelativeLayout sections, to typed fields. inflate builds the tree and passes its root to
 * bind. bind performs eleven lookups in a fixed order and throws a NullPointerException naming the
 * first missing view. Only bind creates instances, via the private constructor.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogExtendMeetingBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout, so the layout root must have that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final Button btExit;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView noTimeImg;

  @NonNull
  public final RelativeLayout noTimeRl;

  @NonNull
  public final RadioGroup rgTime;

  @NonNull
  public final RadioButton tbTimeFifteen;

  @NonNull
  public final RadioButton tbTimeSixty;

  @NonNull
  public final RadioButton tbTimeThirty;

  @NonNull
  public final RelativeLayout timeRl;

  @NonNull
  public final TextView timeTv;

  private DialogExtendMeetingBinding(@NonNull RelativeLayout rootView, @NonNull Button btConfirm,
      @NonNull Button btExit, @NonNull ImageView imgBack, @NonNull ImageView noTimeImg,
      @NonNull RelativeLayout noTimeRl, @NonNull RadioGroup rgTime,
      @NonNull RadioButton tbTimeFifteen, @NonNull RadioButton tbTimeSixty,
      @NonNull RadioButton tbTimeThirty, @NonNull RelativeLayout timeRl,
      @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.btExit = btExit;
    this.imgBack = imgBack;
    this.noTimeImg = noTimeImg;
    this.noTimeRl = noTimeRl;
    this.rgTime = rgTime;
    this.tbTimeFifteen = tbTimeFifteen;
    this.tbTimeSixty = tbTimeSixty;
    this.tbTimeThirty = tbTimeThirty;
    this.timeRl = timeRl;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExtendMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExtendMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The unattached inflate returns the layout's own root for bind; a given parent only supplies
    // layout params, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_extend_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExtendMeetingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported.
    int id;
    // id is reassigned before each lookup, so breaking out leaves it naming the first view that
    // could not be found.
    missingId: {
      id = R.id.btConfirm;
      Button btConfirm = rootView.findViewById(id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.btExit;
      Button btExit = rootView.findViewById(id);
      if (btExit == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.noTimeImg;
      ImageView noTimeImg = rootView.findViewById(id);
      if (noTimeImg == null) {
        break missingId;
      }

      id = R.id.noTimeRl;
      RelativeLayout noTimeRl = rootView.findViewById(id);
      if (noTimeRl == null) {
        break missingId;
      }

      id = R.id.rgTime;
      RadioGroup rgTime = rootView.findViewById(id);
      if (rgTime == null) {
        break missingId;
      }

      // The three radio buttons are looked up one by one in the order fifteen, sixty, thirty,
      // which is also the order in which a missing one is found. Their ids use underscores while
      // the fields are camelCase.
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

      id = R.id.timeRl;
      RelativeLayout timeRl = rootView.findViewById(id);
      if (timeRl == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      // The constructor takes twelve positional parameters, several of the same type. Swapping two
      // RadioButton or RelativeLayout arguments would still compile but bind the wrong views.
      return new DialogExtendMeetingBinding((RelativeLayout) rootView, btConfirm, btExit, imgBack,
          noTimeImg, noTimeRl, rgTime, tbTimeFifteen, tbTimeSixty, tbTimeThirty, timeRl, timeTv);
    }
    // For example, if noTimeRl is the only absent view, the first four lookups pass, id is left at
    // R.id.noTimeRl, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
