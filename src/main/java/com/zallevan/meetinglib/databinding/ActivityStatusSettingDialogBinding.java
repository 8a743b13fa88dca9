/*
 * Wraps the activity_status_setting_dialog layout in an object with one public final field per
 * named child view: 29 in all, made up of 26 TextViews, two Buttons and one ImageView. Callers get
 * an instance from inflate, which builds the tree and may attach it to a parent, or from bind on
 * an existing tree. bind looks up each child in a fixed order and stops at the first missing one,
 * so a returned object never holds a null view. The root must be a ConstraintLayout.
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

public final class ActivityStatusSettingDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView baseTitleTv;

  @NonNull
  public final TextView cpuTitleTv;

  @NonNull
  public final TextView cpuValueTv;

  @NonNull
  public final TextView deviceTv;

  /**
   * The only ImageView in this binding, looked up as R.id.exitStatuBtn.
   */
  @NonNull
  public final ImageView exitStatuBtn;

  @NonNull
  public final TextView ipTv;

  @NonNull
  public final TextView macLTv;

  @NonNull
  public final TextView macWTv;

  @NonNull
  public final TextView memValueTv;

  @NonNull
  public final TextView moduleTv;

  /**
   * The mqtt fields come in pairs, a TitleTv and a ValueTv for DeviceId, Passwd, Status, Topic,
   * Url and User, plus a lone mqttTitleTv; each view of a pair is looked up separately, so either
   * one missing fails bind.
   */
  @NonNull
  public final TextView mqttDeviceIdTitleTv;

  @NonNull
  public final TextView mqttDeviceIdValueTv;

  @NonNull
  public final TextView mqttPasswdTitleTv;

  @NonNull
  public final TextView mqttPasswdValueTv;

  /**
   * One of two Button fields, the other being perfRefreshBtn; bind casts both to Button.
   */
  @NonNull
  public final Button mqttRefreshBtn;

  @NonNull
  public final TextView mqttStatusTitleTv;

  @NonNull
  public final TextView mqttStatusValueTv;

  @NonNull
  public final TextView mqttTitleTv;

  @NonNull
  public final TextView mqttTopicTitleTv;

  @NonNull
  public final TextView mqttTopicValueTv;

  @NonNull
  public final TextView mqttUrlTitleTv;

  @NonNull
  public final TextView mqttUrlValueTv;

  @NonNull
  public final TextView mqttUserTitleTv;

  @NonNull
  public final TextView mqttUserValueTv;

  @NonNull
  public final Button perfRefreshBtn;

  @NonNull
  public final TextView storageValueTv;

  @NonNull
  public final TextView versionNoTv;

  @NonNull
  public final TextView versionTitleTv;

  @NonNull
  public final TextView versionTv;

  /**
   * The parameter order matches the field order and the argument order of the single call in bind.
   * Because 26 parameters share the TextView type, swapping two of them would still compile, so
   * any reordering must change both places together.
   */
  private ActivityStatusSettingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView baseTitleTv, @NonNull TextView cpuTitleTv, @NonNull TextView cpuValueTv,
      @NonNull TextView deviceTv, @NonNull ImageView exitStatuBtn, @NonNull TextView ipTv,
      @NonNull TextView macLTv, @NonNull TextView macWTv, @NonNull TextView memValueTv,
      @NonNull TextView moduleTv, @NonNull TextView mqttDeviceIdTitleTv,
      @NonNull TextView mqttDeviceIdValueTv, @NonNull TextView mqttPasswdTitleTv,
      @NonNull TextView mqttPasswdValueTv, @NonNull Button mqttRefreshBtn,
      @NonNull TextView mqttStatusTitleTv, @NonNull TextView mqttStatusValueTv,
      @NonNull TextView mqttTitleTv, @NonNull TextView mqttTopicTitleTv,
      @NonNull TextView mqttTopicValueTv, @NonNull TextView mqttUrlTitleTv,
      @NonNull TextView mqttUrlValueTv, @NonNull TextView mqttUserTitleTv,
      @NonNull TextView mqttUserValueTv, @NonNull Button perfRefreshBtn,
      @NonNull TextView storageValueTv, @NonNull TextView versionNoTv,
      @NonNull TextView versionTitleTv, @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.baseTitleTv = baseTitleTv;
    this.cpuTitleTv = cpuTitleTv;
    this.cpuValueTv = cpuValueTv;
    this.deviceTv = deviceTv;
    this.exitStatuBtn = exitStatuBtn;
    this.ipTv = ipTv;
    this.macLTv = macLTv;
    this.macWTv = macWTv;
    this.memValueTv = memValueTv;
    this.moduleTv = moduleTv;
    this.mqttDeviceIdTitleTv = mqttDeviceIdTitleTv;
    this.mqttDeviceIdValueTv = mqttDeviceIdValueTv;
    this.mqttPasswdTitleTv = mqttPasswdTitleTv;
    this.mqttPasswdValueTv = mqttPasswdValueTv;
    this.mqttRefreshBtn = mqttRefreshBtn;
    this.mqttStatusTitleTv = mqttStatusTitleTv;
    this.mqttStatusValueTv = mqttStatusValueTv;
    this.mqttTitleTv = mqttTitleTv;
    this.mqttTopicTitleTv = mqttTopicTitleTv;
    this.mqttTopicValueTv = mqttTopicValueTv;
    this.mqttUrlTitleTv = mqttUrlTitleTv;
    this.mqttUrlValueTv = mqttUrlValueTv;
    this.mqttUserTitleTv = mqttUserTitleTv;
    this.mqttUserValueTv = mqttUserValueTv;
    this.perfRefreshBtn = perfRefreshBtn;
    this.storageValueTv = storageValueTv;
    this.versionNoTv = versionNoTv;
    this.versionTitleTv = versionTitleTv;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container; the caller must place getRoot() in a hierarchy or dialog itself.
   */
  @NonNull
  public static ActivityStatusSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatusSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent while leaving attachment to the explicit addView below, so the inflated root, not the
    // parent, comes back for bind.
    View root = inflater.inflate(R.layout.activity_status_setting_dialog, parent, false);
    // A true flag with a null parent throws a NullPointerException here, before any view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatusSettingDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If any findViewById call returns null, the break skips the constructor call and falls to the
    // error path with id still holding that lookup's id; setting id before every break is what
    // makes it definitely assigned after the block.
    missingId: {
      id = R.id.baseTitleTv;
      // findViewById searches the root and its descendants and returns the first match, so a
      // repeated id binds only the first view found; a match of the wrong class fails the cast
      // with a ClassCastException instead of the named error.
      TextView baseTitleTv = (TextView) rootView.findViewById(id);
      if (baseTitleTv == null) {
        break missingId;
      }

      id = R.id.cpuTitleTv;
      TextView cpuTitleTv = (TextView) rootView.findViewById(id);
      if (cpuTitleTv == null) {
        break missingId;
      }

      id = R.id.cpuValueTv;
      TextView cpuValueTv = (TextView) rootView.findViewById(id);
      if (cpuValueTv == null) {
        break missingId;
      }

      id = R.id.deviceTv;
      TextView deviceTv = (TextView) rootView.findViewById(id);
      if (deviceTv == null) {
        break missingId;
      }

      id = R.id.exitStatuBtn;
      ImageView exitStatuBtn = (ImageView) rootView.findViewById(id);
      if (exitStatuBtn == null) {
        break missingId;
      }

      id = R.id.ipTv;
      TextView ipTv = (TextView) rootView.findViewById(id);
      if (ipTv == null) {
        break missingId;
      }

      id = R.id.macLTv;
      TextView macLTv = (TextView) rootView.findViewById(id);
      if (macLTv == null) {
        break missingId;
      }

      id = R.id.macWTv;
      TextView macWTv = (TextView) rootView.findViewById(id);
      if (macWTv == null) {
        break missingId;
      }

      id = R.id.memValueTv;
      TextView memValueTv = (TextView) rootView.findViewById(id);
      if (memValueTv == null) {
        break missingId;
      }

      id = R.id.moduleTv;
      TextView moduleTv = (TextView) rootView.findViewById(id);
      if (moduleTv == null) {
        break missingId;
      }

      id = R.id.mqttDeviceIdTitleTv;
      TextView mqttDeviceIdTitleTv = (TextView) rootView.findViewById(id);
      if (mqttDeviceIdTitleTv == null) {
        break missingId;
      }

      id = R.id.mqttDeviceIdValueTv;
      TextView mqttDeviceIdValueTv = (TextView) rootView.findViewById(id);
      if (mqttDeviceIdValueTv == null) {
        break missingId;
      }

      id = R.id.mqttPasswdTitleTv;
      TextView mqttPasswdTitleTv = (TextView) rootView.findViewById(id);
      if (mqttPasswdTitleTv == null) {
        break missingId;
      }

      id = R.id.mqttPasswdValueTv;
      TextView mqttPasswdValueTv = (TextView) rootView.findViewById(id);
      if (mqttPasswdValueTv == null) {
        break missingId;
      }

      // Example: if the layout has every view up to mqttPasswdValueTv but no mqttRefreshBtn, the
      // fourteen earlier lookups succeed and this one returns null. bind then throws with a
      // resource name ending in id/mqttRefreshBtn, and the fourteen later lookups never run.
      id = R.id.mqttRefreshBtn;
      Button mqttRefreshBtn = (Button) rootView.findViewById(id);
      if (mqttRefreshBtn == null) {
        break missingId;
      }

      id = R.id.mqttStatusTitleTv;
      TextView mqttStatusTitleTv = (TextView) rootView.findViewById(id);
      if (mqttStatusTitleTv == null) {
        break missingId;
      }

      id = R.id.mqttStatusValueTv;
      TextView mqttStatusValueTv = (TextView) rootView.findViewById(id);
      if (mqttStatusValueTv == null) {
        break missingId;
      }

      id = R.id.mqttTitleTv;
      TextView mqttTitleTv = (TextView) rootView.findViewById(id);
      if (mqttTitleTv == null) {
        break missingId;
      }

      id = R.id.mqttTopicTitleTv;
      TextView mqttTopicTitleTv = (TextView) rootView.findViewById(id);
      if (mqttTopicTitleTv == null) {
        break missingId;
      }

      id = R.id.mqttTopicValueTv;
      TextView mqttTopicValueTv = (TextView) rootView.findViewById(id);
      if (mqttTopicValueTv == null) {
        break missingId;
      }

      id = R.id.mqttUrlTitleTv;
      TextView mqttUrlTitleTv = (TextView) rootView.findViewById(id);
      if (mqttUrlTitleTv == null) {
        break missingId;
      }

      id = R.id.mqttUrlValueTv;
      TextView mqttUrlValueTv = (TextView) rootView.findViewById(id);
      if (mqttUrlValueTv == null) {
        break missingId;
      }

      id = R.id.mqttUserTitleTv;
      TextView mqttUserTitleTv = (TextView) rootView.findViewById(id);
      if (mqttUserTitleTv == null) {
        break missingId;
      }

      id = R.id.mqttUserValueTv;
      TextView mqttUserValueTv = (TextView) rootView.findViewById(id);
      if (mqttUserValueTv == null) {
        break missingId;
      }

      id = R.id.perfRefreshBtn;
      Button perfRefreshBtn = (Button) rootView.findViewById(id);
      if (perfRefreshBtn == null) {
        break missingId;
      }

      id = R.id.storageValueTv;
      TextView storageValueTv = (TextView) rootView.findViewById(id);
      if (storageValueTv == null) {
        break missingId;
      }

      id = R.id.versionNoTv;
      TextView versionNoTv = (TextView) rootView.findViewById(id);
      if (versionNoTv == null) {
        break missingId;
      }

      id = R.id.versionTitleTv;
      TextView versionTitleTv = (TextView) rootView.findViewById(id);
      if (versionTitleTv == null) {
        break missingId;
      }

      id = R.id.versionTv;
      TextView versionTv = (TextView) rootView.findViewById(id);
      if (versionTv == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new ActivityStatusSettingDialogBinding((ConstraintLayout) rootView, baseTitleTv,
          cpuTitleTv, cpuValueTv, deviceTv, exitStatuBtn, ipTv, macLTv, macWTv, memValueTv,
          moduleTv, mqttDeviceIdTitleTv, mqttDeviceIdValueTv, mqttPasswdTitleTv, mqttPasswdValueTv,
          mqttRefreshBtn, mqttStatusTitleTv, mqttStatusValueTv, mqttTitleTv, mqttTopicTitleTv,
          mqttTopicValueTv, mqttUrlTitleTv, mqttUrlValueTv, mqttUserTitleTv, mqttUserValueTv,
          perfRefreshBtn, storageValueTv, versionNoTv, versionTitleTv, versionTv);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, with the missing id named, keeps an object with a null field from ever being
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
