/*
 * Gives typed access to the nineteen child views of the activity_face_setting_dialog layout. These
 * are two RadioGroups with six RadioButtons, two EditTexts, two Switches, five TextViews, two
 * Buttons and an ImageView. inflate builds the tree and hands the root to bind. bind resolves each
 * child and builds the binding only when all are found. Otherwise it throws, naming the first
 * missing id. Radio buttons and their groups are bound as independent fields, and bind does not
 * check which group contains which button. The root must be a ConstraintLayout.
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
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

/**
 * All fields are final and filled only by the private constructor, so one binding always points at
 * one view tree. Inflate or bind again to reach a new tree.
 */
public final class ActivityFaceSettingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button activeBtn;

  @NonNull
  public final RadioButton cameraBackRb;

  @NonNull
  public final RadioButton cameraDefaultRb;

  @NonNull
  public final RadioButton cameraFrontRb;

  /**
   * cameraRg and modeRg are looked up by id like any other view. Which RadioButtons they hold is
   * set by the layout, not by this class.
   */
  @NonNull
  public final RadioGroup cameraRg;

  @NonNull
  public final TextView codeTitleTv;

  /**
   * The EditText fields give direct access to the live input widgets. Reading or checking their
   * text is left to the code using the binding.
   */
  @NonNull
  public final EditText codeValueEt;

  @NonNull
  public final EditText entIdEt;

  @NonNull
  public final ImageView exitFaceBtn;

  @NonNull
  public final TextView faceResultTv;

  @NonNull
  public final RadioButton modeOfflineRb;

  @NonNull
  public final RadioButton modeOnlineRb;

  @NonNull
  public final RadioGroup modeRg;

  @NonNull
  public final RadioButton modeServerRb;

  /**
   * Both switches are android.widget.Switch. The layout element must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch quicklyCameraCheck;

  @NonNull
  public final Switch reversePictureSw;

  @NonNull
  public final TextView serverModeTv;

  @NonNull
  public final TextView serverTestTv;

  @NonNull
  public final Button testBtn;

  /**
   * Called only from bind after all nineteen lookups succeed, which is why every parameter can be
   * NonNull.
   */
  private ActivityFaceSettingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button activeBtn, @NonNull RadioButton cameraBackRb,
      @NonNull RadioButton cameraDefaultRb, @NonNull RadioButton cameraFrontRb,
      @NonNull RadioGroup cameraRg, @NonNull TextView codeTitleTv, @NonNull EditText codeValueEt,
      @NonNull EditText entIdEt, @NonNull ImageView exitFaceBtn, @NonNull TextView faceResultTv,
      @NonNull RadioButton modeOfflineRb, @NonNull RadioButton modeOnlineRb,
      @NonNull RadioGroup modeRg, @NonNull RadioButton modeServerRb,
      @NonNull Switch quicklyCameraCheck, @NonNull Switch reversePictureSw,
      @NonNull TextView serverModeTv, @NonNull TextView serverTestTv, @NonNull Button testBtn) {
    this.rootView = rootView;
    this.activeBtn = activeBtn;
    this.cameraBackRb = cameraBackRb;
    this.cameraDefaultRb = cameraDefaultRb;
    this.cameraFrontRb = cameraFrontRb;
    this.cameraRg = cameraRg;
    this.codeTitleTv = codeTitleTv;
    this.codeValueEt = codeValueEt;
    this.entIdEt = entIdEt;
    this.exitFaceBtn = exitFaceBtn;
    this.faceResultTv = faceResultTv;
    this.modeOfflineRb = modeOfflineRb;
    this.modeOnlineRb = modeOnlineRb;
    this.modeRg = modeRg;
    this.modeServerRb = modeServerRb;
    this.quicklyCameraCheck = quicklyCameraCheck;
    this.reversePictureSw = reversePictureSw;
    this.serverModeTv = serverModeTv;
    this.serverTestTv = serverTestTv;
    this.testBtn = testBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to build layout params from
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_face_setting_dialog, parent, false);
    // Attaching needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceSettingDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Lookups go in alphabetical order of id name, not layout order, and stop at the first null.
      // For example, if modeRg and testBtn are both absent, only modeRg is reported, as the
      // thirteenth check comes before the nineteenth.
      id = R.id.activeBtn;
      Button activeBtn = rootView.findViewById(id);
      if (activeBtn == null) {
        break missingId;
      }
      id = R.id.cameraBackRb;
      RadioButton cameraBackRb = rootView.findViewById(id);
      if (cameraBackRb == null) {
        break missingId;
      }
      id = R.id.cameraDefaultRb;
      RadioButton cameraDefaultRb = rootView.findViewById(id);
      if (cameraDefaultRb == null) {
        break missingId;
      }
      id = R.id.cameraFrontRb;
      RadioButton cameraFrontRb = rootView.findViewById(id);
      if (cameraFrontRb == null) {
        break missingId;
      }
      id = R.id.cameraRg;
      RadioGroup cameraRg = rootView.findViewById(id);
      if (cameraRg == null) {
        break missingId;
      }
      id = R.id.codeTitleTv;
      TextView codeTitleTv = rootView.findViewById(id);
      if (codeTitleTv == null) {
        break missingId;
      }
      id = R.id.codeValueEt;
      EditText codeValueEt = rootView.findViewById(id);
      if (codeValueEt == null) {
        break missingId;
      }
      id = R.id.entIdEt;
      EditText entIdEt = rootView.findViewById(id);
      if (entIdEt == null) {
        break missingId;
      }
      id = R.id.exitFaceBtn;
      ImageView exitFaceBtn = rootView.findViewById(id);
      if (exitFaceBtn == null) {
        break missingId;
      }
      id = R.id.faceResultTv;
      TextView faceResultTv = rootView.findViewById(id);
      if (faceResultTv == null) {
        break missingId;
      }
      id = R.id.modeOfflineRb;
      RadioButton modeOfflineRb = rootView.findViewById(id);
      if (modeOfflineRb == null) {
        break missingId;
      }
      id = R.id.modeOnlineRb;
      RadioButton modeOnlineRb = rootView.findViewById(id);
      if (modeOnlineRb == null) {
        break missingId;
      }
      id = R.id.modeRg;
      RadioGroup modeRg = rootView.findViewById(id);
      if (modeRg == null) {
        break missingId;
      }
      id = R.id.modeServerRb;
      RadioButton modeServerRb = rootView.findViewById(id);
      if (modeServerRb == null) {
        break missingId;
      }
      id = R.id.quicklyCameraCheck;
      Switch quicklyCameraCheck = rootView.findViewById(id);
      if (quicklyCameraCheck == null) {
        break missingId;
      }
      id = R.id.reversePictureSw;
      Switch reversePictureSw = rootView.findViewById(id);
      if (reversePictureSw == null) {
        break missingId;
      }
      id = R.id.serverModeTv;
      TextView serverModeTv = rootView.findViewById(id);
      if (serverModeTv == null) {
        break missingId;
      }
      id = R.id.serverTestTv;
      TextView serverTestTv = rootView.findViewById(id);
      if (serverTestTv == null) {
        break missingId;
      }
      id = R.id.testBtn;
      Button testBtn = rootView.findViewById(id);
      if (testBtn == null) {
        break missingId;
      }
      // Cast to ConstraintLayout: a different root type throws ClassCastException here even when
      // all nineteen children were found.
      return new ActivityFaceSettingDialogBinding((ConstraintLayout) rootView, activeBtn,
          cameraBackRb, cameraDefaultRb, cameraFrontRb, cameraRg, codeTitleTv, codeValueEt, entIdEt,
          exitFaceBtn, faceResultTv, modeOfflineRb, modeOnlineRb, modeRg, modeServerRb,
          quicklyCameraCheck, reversePictureSw, serverModeTv, serverTestTv, testBtn);
    }
    // Reached only by a break above. id still holds the id whose lookup failed, and
    // getResourceName gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned. Callers that must tolerate a layout without some of
    // these views have to catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
