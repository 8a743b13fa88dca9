/*
 * Binds the views of the dialog_scheduled_meeting_normal layout to typed final fields, so callers
 * can use each widget without doing their own lookups. Either inflate overload builds the view
 * tree and hands its root to bind. bind finds every required child by id and passes them all to
 * the private constructor. If any id is absent, bind throws a NullPointerException naming the
 * first one it misses, so a binding object either has every field set or is never created. The
 * object only holds references; it keeps no other state and does not alter the views.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.WebMeetingView;
import com.zallevan.meetinglib.view.meetingtime.MeetingTimeView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * that is what lets every public field be marked non-null.
 */
public final class DialogScheduledMeetingNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btScheduledConfirm;

  @NonNull
  public final TextView configTimeTip;

  @NonNull
  public final RelativeLayout fastRl;

  @NonNull
  public final ImageView imgExit;

  @NonNull
  public final ImageView imgTextClear;

  /**
   * Custom view types such as this one, switchBt and webMeetingView are cast straight from
   * findViewById, so the view under that id must be of that class or a subclass.
   */
  @NonNull
  public final MeetingTimeView meetingTimeView;

  @NonNull
  public final TextView resTitle;

  @NonNull
  public final RadioGroup rgMeetingTime;

  @NonNull
  public final RelativeLayout rlEnableFast;

  @NonNull
  public final LinearLayout scheduledDialogLLayout;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final LinearLayout spinnerLl;

  @NonNull
  public final SwitchButton switchBt;

  @NonNull
  public final RadioButton tbTimeFifteen;

  @NonNull
  public final RadioButton tbTimeSixty;

  @NonNull
  public final RadioButton tbTimeThirty;

  @NonNull
  public final TextView tvMaxTime;

  /**
   * Typed EditText although its name follows the pattern of the label fields, so the view with
   * this id must be editable text for the cast in bind to pass.
   */
  @NonNull
  public final EditText tvMeetingName;

  @NonNull
  public final TextView tvMeetingRoomNoTime;

  @NonNull
  public final TextView tvMeetingTimeDuration;

  @NonNull
  public final TextView tvMeetingTimeSlot;

  @NonNull
  public final TextView tvNeedAudit;

  @NonNull
  public final TextView tvOneDayMeeting;

  @NonNull
  public final TextView tvTimeSelect;

  @NonNull
  public final TextView webMeetingSettingTv;

  @NonNull
  public final WebMeetingView webMeetingView;

  @NonNull
  public final RelativeLayout webViewRl;

  /**
   * Stores the views exactly as bind found them and checks nothing, so the non-null promise of the
   * fields rests entirely on bind.
   */
  private DialogScheduledMeetingNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btScheduledConfirm, @NonNull TextView configTimeTip,
      @NonNull RelativeLayout fastRl, @NonNull ImageView imgExit, @NonNull ImageView imgTextClear,
      @NonNull MeetingTimeView meetingTimeView, @NonNull TextView resTitle,
      @NonNull RadioGroup rgMeetingTime, @NonNull RelativeLayout rlEnableFast,
      @NonNull LinearLayout scheduledDialogLLayout, @NonNull Spinner spinner,
      @NonNull LinearLayout spinnerLl, @NonNull SwitchButton switchBt,
      @NonNull RadioButton tbTimeFifteen, @NonNull RadioButton tbTimeSixty,
      @NonNull RadioButton tbTimeThirty, @NonNull TextView tvMaxTime,
      @NonNull EditText tvMeetingName, @NonNull TextView tvMeetingRoomNoTime,
      @NonNull TextView tvMeetingTimeDuration, @NonNull TextView tvMeetingTimeSlot,
      @NonNull TextView tvNeedAudit, @NonNull TextView tvOneDayMeeting,
      @NonNull TextView tvTimeSelect, @NonNull TextView webMeetingSettingTv,
      @NonNull WebMeetingView webMeetingView, @NonNull RelativeLayout webViewRl) {
    this.rootView = rootView;
    this.btScheduledConfirm = btScheduledConfirm;
    this.configTimeTip = configTimeTip;
    this.fastRl = fastRl;
    this.imgExit = imgExit;
    this.imgTextClear = imgTextClear;
    this.meetingTimeView = meetingTimeView;
    this.resTitle = resTitle;
    this.rgMeetingTime = rgMeetingTime;
    this.rlEnableFast = rlEnableFast;
    this.scheduledDialogLLayout = scheduledDialogLLayout;
    this.spinner = spinner;
    this.spinnerLl = spinnerLl;
    this.switchBt = switchBt;
    this.tbTimeFifteen = tbTimeFifteen;
    this.tbTimeSixty = tbTimeSixty;
    this.tbTimeThirty = tbTimeThirty;
    this.tvMaxTime = tvMaxTime;
    this.tvMeetingName = tvMeetingName;
    this.tvMeetingRoomNoTime = tvMeetingRoomNoTime;
    this.tvMeetingTimeDuration = tvMeetingTimeDuration;
    this.tvMeetingTimeSlot = tvMeetingTimeSlot;
    this.tvNeedAudit = tvNeedAudit;
    this.tvOneDayMeeting = tvOneDayMeeting;
    this.tvTimeSelect = tvTimeSelect;
    this.webMeetingSettingTv = webMeetingSettingTv;
    this.webMeetingView = webMeetingView;
    this.webViewRl = webViewRl;
  }

  /**
   * Returns the same object that was passed to bind; attaching it or setting it as content shows
   * the whole bound layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScheduledMeetingNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated detached and its own layout attributes have no
    // container to be resolved against; the caller must attach it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScheduledMeetingNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating attached would
    // return the parent instead of the new root, which bind needs; the parent is still used to
    // build layout params for the root.
    View root = inflater.inflate(R.layout.dialog_scheduled_meeting_normal, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since the view is added here directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScheduledMeetingNormalBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup breaks out of this block at the first null, skipping the return so control falls
    // through to the throw below; because lookups run in a fixed order, only the first missing id
    // is reported even when several are absent.
    missingId: {
      id = R.id.btScheduledConfirm;
      // findViewById searches rootView and all its descendants; if the id resolves to a view of
      // another class, the cast throws ClassCastException instead of reaching the null check.
      Button btScheduledConfirm = (Button) rootView.findViewById(id);
      if (btScheduledConfirm == null) {
        break missingId;
      }

      id = R.id.configTimeTip;
      TextView configTimeTip = (TextView) rootView.findViewById(id);
      if (configTimeTip == null) {
        break missingId;
      }

      id = R.id.fastRl;
      RelativeLayout fastRl = (RelativeLayout) rootView.findViewById(id);
      if (fastRl == null) {
        break missingId;
      }

      id = R.id.imgExit;
      ImageView imgExit = (ImageView) rootView.findViewById(id);
      if (imgExit == null) {
        break missingId;
      }

      id = R.id.imgTextClear;
      ImageView imgTextClear = (ImageView) rootView.findViewById(id);
      if (imgTextClear == null) {
        break missingId;
      }

      id = R.id.meetingTimeView;
      MeetingTimeView meetingTimeView = (MeetingTimeView) rootView.findViewById(id);
      if (meetingTimeView == null) {
        break missingId;
      }

      id = R.id.resTitle;
      TextView resTitle = (TextView) rootView.findViewById(id);
      if (resTitle == null) {
        break missingId;
      }

      id = R.id.rgMeetingTime;
      RadioGroup rgMeetingTime = (RadioGroup) rootView.findViewById(id);
      if (rgMeetingTime == null) {
        break missingId;
      }

      id = R.id.rlEnableFast;
      RelativeLayout rlEnableFast = (RelativeLayout) rootView.findViewById(id);
      if (rlEnableFast == null) {
        break missingId;
      }

      id = R.id.scheduledDialogLLayout;
      LinearLayout scheduledDialogLLayout = (LinearLayout) rootView.findViewById(id);
      if (scheduledDialogLLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = (Spinner) rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerLl;
      LinearLayout spinnerLl = (LinearLayout) rootView.findViewById(id);
      if (spinnerLl == null) {
        break missingId;
      }

      id = R.id.switchBt;
      SwitchButton switchBt = (SwitchButton) rootView.findViewById(id);
      if (switchBt == null) {
        break missingId;
      }

      id = R.id.tbTimeFifteen;
      RadioButton tbTimeFifteen = (RadioButton) rootView.findViewById(id);
      if (tbTimeFifteen == null) {
        break missingId;
      }

      id = R.id.tbTimeSixty;
      RadioButton tbTimeSixty = (RadioButton) rootView.findViewById(id);
      if (tbTimeSixty == null) {
        break missingId;
      }

      id = R.id.tbTimeThirty;
      RadioButton tbTimeThirty = (RadioButton) rootView.findViewById(id);
      if (tbTimeThirty == null) {
        break missingId;
      }

      id = R.id.tvMaxTime;
      TextView tvMaxTime = (TextView) rootView.findViewById(id);
      if (tvMaxTime == null) {
        break missingId;
      }

      id = R.id.tvMeetingName;
      EditText tvMeetingName = (EditText) rootView.findViewById(id);
      if (tvMeetingName == null) {
        break missingId;
      }

      id = R.id.tvMeetingRoomNoTime;
      TextView tvMeetingRoomNoTime = (TextView) rootView.findViewById(id);
      if (tvMeetingRoomNoTime == null) {
        break missingId;
      }

      id = R.id.tvMeetingTimeDuration;
      TextView tvMeetingTimeDuration = (TextView) rootView.findViewById(id);
      if (tvMeetingTimeDuration == null) {
        break missingId;
      }

      id = R.id.tvMeetingTimeSlot;
      TextView tvMeetingTimeSlot = (TextView) rootView.findViewById(id);
      if (tvMeetingTimeSlot == null) {
        break missingId;
      }

      id = R.id.tvNeedAudit;
      TextView tvNeedAudit = (TextView) rootView.findViewById(id);
      if (tvNeedAudit == null) {
        break missingId;
      }

      id = R.id.tvOneDayMeeting;
      TextView tvOneDayMeeting = (TextView) rootView.findViewById(id);
      if (tvOneDayMeeting == null) {
        break missingId;
      }

      id = R.id.tvTimeSelect;
      TextView tvTimeSelect = (TextView) rootView.findViewById(id);
      if (tvTimeSelect == null) {
        break missingId;
      }

      id = R.id.webMeetingSettingTv;
      TextView webMeetingSettingTv = (TextView) rootView.findViewById(id);
      if (webMeetingSettingTv == null) {
        break missingId;
      }

      id = R.id.webMeetingView;
      WebMeetingView webMeetingView = (WebMeetingView) rootView.findViewById(id);
      if (webMeetingView == null) {
        break missingId;
      }

      id = R.id.webViewRl;
      RelativeLayout webViewRl = (RelativeLayout) rootView.findViewById(id);
      if (webViewRl == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeed; the cast of rootView to RelativeLayout happens
      // only here, after every child was found.
      return new DialogScheduledMeetingNormalBinding((RelativeLayout) rootView, btScheduledConfirm,
          configTimeTip, fastRl, imgExit, imgTextClear, meetingTimeView, resTitle, rgMeetingTime,
          rlEnableFast, scheduledDialogLLayout, spinner, spinnerLl, switchBt, tbTimeFifteen,
          tbTimeSixty, tbTimeThirty, tvMaxTime, tvMeetingName, tvMeetingRoomNoTime,
          tvMeetingTimeDuration, tvMeetingTimeSlot, tvNeedAudit, tvOneDayMeeting, tvTimeSelect,
          webMeetingSettingTv, webMeetingView, webViewRl);
    }
    // getResourceName yields the package:type/entry form of id, so a layout lacking imgExit leaves
    // id equal to R.id.imgExit and produces a message ending in :id/imgExit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
