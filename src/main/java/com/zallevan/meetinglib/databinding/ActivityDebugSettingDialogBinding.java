/*
 * Gives typed access to the sixteen child views of the activity_debug_setting_dialog layout: six
 * Buttons, eight TextViews, one ImageView and one MeetingAutoScrollTextView. inflate builds the
 * tree and hands the root to bind. bind resolves every child in a fixed order and builds the
 * binding only once all sixteen are found. A single missing child ends the whole bind with an
 * exception naming that child's id. The layout's root must be a ConstraintLayout.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.MeetingAutoScrollTextView;

/**
 * Each public field is final and set once, by the private constructor. A binding therefore always
 * refers to the views found when it was built; to get views from a new tree, inflate or bind
 * again.
 */
public final class ActivityDebugSettingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView delayTv;

  @NonNull
  public final Button deleteApkBtn;

  @NonNull
  public final ImageView exitDebugBtn;

  @NonNull
  public final Button goHardBtn;

  @NonNull
  public final Button o365Btn;

  @NonNull
  public final TextView o365DataTv;

  @NonNull
  public final TextView o365Tv;

  /**
   * The layout element with this id must be a MeetingAutoScrollTextView or a subclass. The generic
   * findViewById result is cast to that type on assignment in bind, so a plain TextView there
   * throws ClassCastException.
   */
  @NonNull
  public final MeetingAutoScrollTextView pingResultTv;

  @NonNull
  public final Button queryO365Btn;

  @NonNull
  public final TextView requestResultTv;

  @NonNull
  public final TextView requestUrlTv;

  @NonNull
  public final Button sendPingBtn;

  @NonNull
  public final Button sendRequestBtn;

  @NonNull
  public final TextView serverPingTv;

  @NonNull
  public final TextView serverTestTv;

  @NonNull
  public final TextView serverUrlTv;

  /**
   * Only bind calls this, and only after every lookup returned non-null, which is why all fields
   * can be marked NonNull.
   */
  private ActivityDebugSettingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView delayTv, @NonNull Button deleteApkBtn, @NonNull ImageView exitDebugBtn,
      @NonNull Button goHardBtn, @NonNull Button o365Btn, @NonNull TextView o365DataTv,
      @NonNull TextView o365Tv, @NonNull MeetingAutoScrollTextView pingResultTv,
      @NonNull Button queryO365Btn, @NonNull TextView requestResultTv,
      @NonNull TextView requestUrlTv, @NonNull Button sendPingBtn, @NonNull Button sendRequestBtn,
      @NonNull TextView serverPingTv, @NonNull TextView serverTestTv,
      @NonNull TextView serverUrlTv) {
    this.rootView = rootView;
    this.delayTv = delayTv;
    this.deleteApkBtn = deleteApkBtn;
    this.exitDebugBtn = exitDebugBtn;
    this.goHardBtn = goHardBtn;
    this.o365Btn = o365Btn;
    this.o365DataTv = o365DataTv;
    this.o365Tv = o365Tv;
    this.pingResultTv = pingResultTv;
    this.queryO365Btn = queryO365Btn;
    this.requestResultTv = requestResultTv;
    this.requestUrlTv = requestUrlTv;
    this.sendPingBtn = sendPingBtn;
    this.sendRequestBtn = sendRequestBtn;
    this.serverPingTv = serverPingTv;
    this.serverTestTv = serverTestTv;
    this.serverUrlTv = serverUrlTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from. The root's layout_
    // attributes take effect only once the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug_setting_dialog, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so a missing view fails the same
    // way in both cases.
    return bind(root);
  }

  @NonNull
  public static ActivityDebugSettingDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Lookups go in alphabetical order of id name and stop at the first null. For example, if
      // both goHardBtn and serverUrlTv are absent, only goHardBtn is reported, because it is
      // checked fourth and serverUrlTv last.
      id = R.id.delayTv;
      TextView delayTv = rootView.findViewById(id);
      if (delayTv == null) {
        break missingId;
      }
      id = R.id.deleteApkBtn;
      Button deleteApkBtn = rootView.findViewById(id);
      if (deleteApkBtn == null) {
        break missingId;
      }
      id = R.id.exitDebugBtn;
      ImageView exitDebugBtn = rootView.findViewById(id);
      if (exitDebugBtn == null) {
        break missingId;
      }
      id = R.id.goHardBtn;
      Button goHardBtn = rootView.findViewById(id);
      if (goHardBtn == null) {
        break missingId;
      }
      id = R.id.o365Btn;
      Button o365Btn = rootView.findViewById(id);
      if (o365Btn == null) {
        break missingId;
      }
      id = R.id.o365DataTv;
      TextView o365DataTv = rootView.findViewById(id);
      if (o365DataTv == null) {
        break missingId;
      }
      id = R.id.o365Tv;
      TextView o365Tv = rootView.findViewById(id);
      if (o365Tv == null) {
        break missingId;
      }
      id = R.id.pingResultTv;
      MeetingAutoScrollTextView pingResultTv = rootView.findViewById(id);
      if (pingResultTv == null) {
        break missingId;
      }
      id = R.id.queryO365Btn;
      Button queryO365Btn = rootView.findViewById(id);
      if (queryO365Btn == null) {
        break missingId;
      }
      id = R.id.requestResultTv;
      TextView requestResultTv = rootView.findViewById(id);
      if (requestResultTv == null) {
        break missingId;
      }
      id = R.id.requestUrlTv;
      TextView requestUrlTv = rootView.findViewById(id);
      if (requestUrlTv == null) {
        break missingId;
      }
      id = R.id.sendPingBtn;
      Button sendPingBtn = rootView.findViewById(id);
      if (sendPingBtn == null) {
        break missingId;
      }
      id = R.id.sendRequestBtn;
      Button sendRequestBtn = rootView.findViewById(id);
      if (sendRequestBtn == null) {
        break missingId;
      }
      id = R.id.serverPingTv;
      TextView serverPingTv = rootView.findViewById(id);
      if (serverPingTv == null) {
        break missingId;
      }
      id = R.id.serverTestTv;
      TextView serverTestTv = rootView.findViewById(id);
      if (serverTestTv == null) {
        break missingId;
      }
      id = R.id.serverUrlTv;
      TextView serverUrlTv = rootView.findViewById(id);
      if (serverUrlTv == null) {
        break missingId;
      }
      // The root itself must be a ConstraintLayout. Even with all sixteen children found, any
      // other root type throws ClassCastException here.
      return new ActivityDebugSettingDialogBinding((ConstraintLayout) rootView, delayTv,
          deleteApkBtn, exitDebugBtn, goHardBtn, o365Btn, o365DataTv, o365Tv, pingResultTv,
          queryO365Btn, requestResultTv, requestUrlTv, sendPingBtn, sendRequestBtn, serverPingTv,
          serverTestTv, serverUrlTv);
    }
    // Reached only by a break from the block above. getResourceName gives the full
    // package:type/entry name, which tells which layout element is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is ever returned with a missing view. Callers that want to survive a bad layout
    // must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
