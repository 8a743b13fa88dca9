/*
 * Exposes the views of the face_identify_setting layout as typed fields: edit fields for an active
 * code, a face value and a group value with their titles and companion buttons, confirm and cancel
 * buttons, and a radio group with online and offline mode buttons. inflate builds the view tree
 * and passes its root to bind. bind resolves every field by id before constructing the object. If
 * any lookup fails, nothing is built and a NullPointerException names the missing resource.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class FaceIdentifySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button activeCodeDel;

  @NonNull
  public final EditText activeCodeEt;

  @NonNull
  public final TextView activeCodeTitle;

  @NonNull
  public final TextView faceTitle;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final Button loginSettingButton;

  @NonNull
  public final Button loginSettingCancel;

  @NonNull
  public final EditText loginSettingFace;

  @NonNull
  public final Button loginSettingFaceDel;

  @NonNull
  public final EditText loginSettingGroup;

  @NonNull
  public final Button loginSettingGroupDel;

  @NonNull
  public final RadioGroup modeRg;

  /**
   * Both mode buttons are looked up from the root rather than from modeRg, so they are found
   * wherever they sit in the tree.
   */
  @NonNull
  public final RadioButton offlineMode;

  @NonNull
  public final RadioButton onlineMode;

  /**
   * Only bind calls this private constructor, after checking every view for null, so no field ever
   * holds null.
   */
  private FaceIdentifySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button activeCodeDel, @NonNull EditText activeCodeEt,
      @NonNull TextView activeCodeTitle, @NonNull TextView faceTitle, @NonNull TextView groupTitle,
      @NonNull Button loginSettingButton, @NonNull Button loginSettingCancel,
      @NonNull EditText loginSettingFace, @NonNull Button loginSettingFaceDel,
      @NonNull EditText loginSettingGroup, @NonNull Button loginSettingGroupDel,
      @NonNull RadioGroup modeRg, @NonNull RadioButton offlineMode,
      @NonNull RadioButton onlineMode) {
    this.rootView = rootView;
    this.activeCodeDel = activeCodeDel;
    this.activeCodeEt = activeCodeEt;
    this.activeCodeTitle = activeCodeTitle;
    this.faceTitle = faceTitle;
    this.groupTitle = groupTitle;
    this.loginSettingButton = loginSettingButton;
    this.loginSettingCancel = loginSettingCancel;
    this.loginSettingFace = loginSettingFace;
    this.loginSettingFaceDel = loginSettingFaceDel;
    this.loginSettingGroup = loginSettingGroup;
    this.loginSettingGroupDel = loginSettingGroupDel;
    this.modeRg = modeRg;
    this.offlineMode = offlineMode;
    this.onlineMode = onlineMode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceIdentifySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, so its layout_
    // attributes from the layout file take effect only once it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceIdentifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false always returns the layout's own root rather than the parent, which is
    // what bind needs; the parent, when given, only supplies layout parameters here.
    View root = inflater.inflate(R.layout.face_identify_setting, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceIdentifySettingBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared; when several views are absent, only the
      // first one in this order is reported.
      id = R.id.active_code_del;
      Button activeCodeDel = rootView.findViewById(id);
      if (activeCodeDel == null) {
        break missingId;
      }

      id = R.id.active_code_et;
      EditText activeCodeEt = rootView.findViewById(id);
      if (activeCodeEt == null) {
        break missingId;
      }

      id = R.id.active_code_title;
      TextView activeCodeTitle = rootView.findViewById(id);
      if (activeCodeTitle == null) {
        break missingId;
      }

      id = R.id.face_title;
      TextView faceTitle = rootView.findViewById(id);
      if (faceTitle == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = rootView.findViewById(id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.login_setting_button;
      Button loginSettingButton = rootView.findViewById(id);
      if (loginSettingButton == null) {
        break missingId;
      }

      id = R.id.login_setting_cancel;
      Button loginSettingCancel = rootView.findViewById(id);
      if (loginSettingCancel == null) {
        break missingId;
      }

      id = R.id.login_setting_face;
      EditText loginSettingFace = rootView.findViewById(id);
      if (loginSettingFace == null) {
        break missingId;
      }

      id = R.id.login_setting_face_del;
      Button loginSettingFaceDel = rootView.findViewById(id);
      if (loginSettingFaceDel == null) {
        break missingId;
      }

      id = R.id.login_setting_group;
      EditText loginSettingGroup = rootView.findViewById(id);
      if (loginSettingGroup == null) {
        break missingId;
      }

      id = R.id.login_setting_group_del;
      Button loginSettingGroupDel = rootView.findViewById(id);
      if (loginSettingGroupDel == null) {
        break missingId;
      }

      id = R.id.modeRg;
      RadioGroup modeRg = rootView.findViewById(id);
      if (modeRg == null) {
        break missingId;
      }

      id = R.id.offlineMode;
      RadioButton offlineMode = rootView.findViewById(id);
      if (offlineMode == null) {
        break missingId;
      }

      id = R.id.onlineMode;
      RadioButton onlineMode = rootView.findViewById(id);
      if (onlineMode == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root throws
      // ClassCastException rather than the missing-view error.
      return new FaceIdentifySettingBinding((RelativeLayout) rootView, activeCodeDel, activeCodeEt,
          activeCodeTitle, faceTitle, groupTitle, loginSettingButton, loginSettingCancel,
          loginSettingFace, loginSettingFaceDel, loginSettingGroup, loginSettingGroupDel, modeRg,
          offlineMode, onlineMode);
    }
    // getResourceName turns the integer id into its package:type/name form; a tree lacking only
    // onlineMode would report that id, because every earlier lookup succeeded and id was last set
    // to R.id.onlineMode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
