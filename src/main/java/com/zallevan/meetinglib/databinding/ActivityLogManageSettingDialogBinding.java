/*
 * Wraps the log management dialog's layout. inflate builds the view tree from
 * R.layout.activity_log_manage_setting_dialog. bind then looks up eleven child views by id under
 * the ConstraintLayout root and hands them, with the root, to the private constructor. Callers
 * reach the checkboxes, buttons and text views through public final fields, and the root through
 * getRoot. Every lookup has to succeed: the first id that finds nothing makes bind throw a
 * NullPointerException naming that id, so a binding with a missing view never gets built.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.MeetingAutoScrollTextView;

public final class ActivityLogManageSettingDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox anrLogCb;

  @NonNull
  public final CheckBox appLogCb;

  @NonNull
  public final CheckBox crashLogCb;

  @NonNull
  public final Button deleteAppLog;

  @NonNull
  public final Button deleteCrashLog;

  @NonNull
  public final ImageView exitLogBtn;

  /**
   * Typed as MeetingAutoScrollTextView, so the element with id logTv must be of that class or the
   * cast in bind throws ClassCastException.
   */
  @NonNull
  public final MeetingAutoScrollTextView logTv;

  @NonNull
  public final TextView logUrlTv;

  @NonNull
  public final TextView serverTestTv;

  @NonNull
  public final Button stopAutoExit;

  @NonNull
  public final Button uploadLogBtn;

  private ActivityLogManageSettingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox anrLogCb, @NonNull CheckBox appLogCb, @NonNull CheckBox crashLogCb,
      @NonNull Button deleteAppLog, @NonNull Button deleteCrashLog, @NonNull ImageView exitLogBtn,
      @NonNull MeetingAutoScrollTextView logTv, @NonNull TextView logUrlTv,
      @NonNull TextView serverTestTv, @NonNull Button stopAutoExit, @NonNull Button uploadLogBtn) {
    this.rootView = rootView;
    this.anrLogCb = anrLogCb;
    this.appLogCb = appLogCb;
    this.crashLogCb = crashLogCb;
    this.deleteAppLog = deleteAppLog;
    this.deleteCrashLog = deleteCrashLog;
    this.exitLogBtn = exitLogBtn;
    this.logTv = logTv;
    this.logUrlTv = logUrlTv;
    this.serverTestTv = serverTestTv;
    this.stopAutoExit = stopAutoExit;
    this.uploadLogBtn = uploadLogBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogManageSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the layout's root is not given layout
    // params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogManageSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false so that inflate returns the layout's own root rather
    // than parent; any attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_log_manage_setting_dialog, parent, false);
    // Passing attachToParent as true needs a non-null parent, because parent.addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogManageSettingDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // Labeled block: a failed lookup breaks out to the exception after the block, and full success
    // returns from inside it. So the code after the block runs only when a view is missing.
    missingId: {
      // Lookups run in this fixed order, and id is set before each one. The message therefore
      // names the first missing id in this order. For example, with both logTv and uploadLogBtn
      // absent, bind stops at logTv and never checks uploadLogBtn.
      id = R.id.anrLogCb;
      CheckBox anrLogCb = (CheckBox) rootView.findViewById(id);
      if (anrLogCb == null) {
        break missingId;
      }

      id = R.id.appLogCb;
      CheckBox appLogCb = (CheckBox) rootView.findViewById(id);
      if (appLogCb == null) {
        break missingId;
      }

      id = R.id.crashLogCb;
      CheckBox crashLogCb = (CheckBox) rootView.findViewById(id);
      if (crashLogCb == null) {
        break missingId;
      }

      id = R.id.deleteAppLog;
      Button deleteAppLog = (Button) rootView.findViewById(id);
      if (deleteAppLog == null) {
        break missingId;
      }

      id = R.id.deleteCrashLog;
      Button deleteCrashLog = (Button) rootView.findViewById(id);
      if (deleteCrashLog == null) {
        break missingId;
      }

      id = R.id.exitLogBtn;
      ImageView exitLogBtn = (ImageView) rootView.findViewById(id);
      if (exitLogBtn == null) {
        break missingId;
      }

      id = R.id.logTv;
      MeetingAutoScrollTextView logTv = (MeetingAutoScrollTextView) rootView.findViewById(id);
      if (logTv == null) {
        break missingId;
      }

      id = R.id.logUrlTv;
      TextView logUrlTv = (TextView) rootView.findViewById(id);
      if (logUrlTv == null) {
        break missingId;
      }

      id = R.id.serverTestTv;
      TextView serverTestTv = (TextView) rootView.findViewById(id);
      if (serverTestTv == null) {
        break missingId;
      }

      id = R.id.stopAutoExit;
      Button stopAutoExit = (Button) rootView.findViewById(id);
      if (stopAutoExit == null) {
        break missingId;
      }

      id = R.id.uploadLogBtn;
      Button uploadLogBtn = (Button) rootView.findViewById(id);
      if (uploadLogBtn == null) {
        break missingId;
      }

      // This cast requires the layout's top element to be a ConstraintLayout; any other type
      // throws ClassCastException here rather than the missing-view exception.
      return new ActivityLogManageSettingDialogBinding((ConstraintLayout) rootView, anrLogCb,
          appLogCb, crashLogCb, deleteAppLog, deleteCrashLog, exitLogBtn, logTv, logUrlTv,
          serverTestTv, stopAutoExit, uploadLogBtn);
    }
    // getResourceName turns the numeric id kept in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
