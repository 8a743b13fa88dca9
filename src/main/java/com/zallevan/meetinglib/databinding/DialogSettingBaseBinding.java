/*
 * Binds the dialog_setting_base layout, the largest here. The inflate overloads build the tree and
 * pass its root to bind, which resolves twenty-one required views (three radio groups, nine radio
 * buttons, six switches, a text field, an exit image and a nested layout) by id and keeps them in
 * final fields. Lookups run in a fixed order and stop at the first missing id, which is turned
 * into its resource name and thrown. A complete set yields one binding whose getRoot is the
 * RelativeLayout root.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogSettingBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioGroup cardIdRg;

  @NonNull
  public final Switch cardReaderSw;

  @NonNull
  public final Switch certificateSw;

  @NonNull
  public final RadioButton deviceIdEthRb;

  @NonNull
  public final RadioButton deviceIdRb;

  @NonNull
  public final RadioGroup deviceIdRg;

  @NonNull
  public final ImageView exitBtn;

  @NonNull
  public final RadioButton flashBackCardIdRb;

  @NonNull
  public final RadioButton flipCardIdRb;

  @NonNull
  public final RadioButton horizontalRb;

  @NonNull
  public final Switch isOpenSensorSw;

  /**
   * Declared as a Switch although it lacks the Sw suffix the other switches carry; the lookup in
   * bind uses the same type, so the layout must hold a Switch under this id.
   */
  @NonNull
  public final Switch isScreenNeedKeep;

  /**
   * isSyncTimeSw and syncTimeSw are separate fields bound from separate ids, so code that reads
   * one does not see the other's state.
   */
  @NonNull
  public final Switch isSyncTimeSw;

  /**
   * A layout, not a switch; it is bound from its own id, isSyncTimeSwRl, independent of the
   * isSyncTimeSw lookup.
   */
  @NonNull
  public final RelativeLayout isSyncTimeSwRl;

  @NonNull
  public final RadioButton normalCardIdRb;

  @NonNull
  public final RadioButton normalDeviceIdRb;

  @NonNull
  public final EditText queryEdit;

  @NonNull
  public final RadioGroup screenRg;

  @NonNull
  public final RadioButton selfScreenRb;

  @NonNull
  public final Switch syncTimeSw;

  @NonNull
  public final RadioButton verticalRb;

  /**
   * Arguments are matched by position to the call in bind; with this many same-typed RadioButton
   * and Switch parameters, a swapped pair would still compile and bind the wrong view to a field.
   */
  private DialogSettingBaseBinding(@NonNull RelativeLayout rootView, @NonNull RadioGroup cardIdRg,
      @NonNull Switch cardReaderSw, @NonNull Switch certificateSw,
      @NonNull RadioButton deviceIdEthRb, @NonNull RadioButton deviceIdRb,
      @NonNull RadioGroup deviceIdRg, @NonNull ImageView exitBtn,
      @NonNull RadioButton flashBackCardIdRb, @NonNull RadioButton flipCardIdRb,
      @NonNull RadioButton horizontalRb, @NonNull Switch isOpenSensorSw,
      @NonNull Switch isScreenNeedKeep, @NonNull Switch isSyncTimeSw,
      @NonNull RelativeLayout isSyncTimeSwRl, @NonNull RadioButton normalCardIdRb,
      @NonNull RadioButton normalDeviceIdRb, @NonNull EditText queryEdit,
      @NonNull RadioGroup screenRg, @NonNull RadioButton selfScreenRb,
      @NonNull Switch syncTimeSw, @NonNull RadioButton verticalRb) {
    this.rootView = rootView;
    this.cardIdRg = cardIdRg;
    this.cardReaderSw = cardReaderSw;
    this.certificateSw = certificateSw;
    this.deviceIdEthRb = deviceIdEthRb;
    this.deviceIdRb = deviceIdRb;
    this.deviceIdRg = deviceIdRg;
    this.exitBtn = exitBtn;
    this.flashBackCardIdRb = flashBackCardIdRb;
    this.flipCardIdRb = flipCardIdRb;
    this.horizontalRb = horizontalRb;
    this.isOpenSensorSw = isOpenSensorSw;
    this.isScreenNeedKeep = isScreenNeedKeep;
    this.isSyncTimeSw = isSyncTimeSw;
    this.isSyncTimeSwRl = isSyncTimeSwRl;
    this.normalCardIdRb = normalCardIdRb;
    this.normalDeviceIdRb = normalDeviceIdRb;
    this.queryEdit = queryEdit;
    this.screenRg = screenRg;
    this.selfScreenRb = selfScreenRb;
    this.syncTimeSw = syncTimeSw;
    this.verticalRb = verticalRb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the layout root for bind;
    // the container is joined only through addView when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_setting_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingBaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // findViewById searches the whole subtree, so the lookup order here does not affect what is
      // found, only which id is reported when several are missing: with cardIdRg and verticalRb
      // both gone, the message names cardIdRg.
      id = R.id.cardIdRg;
      RadioGroup cardIdRg = rootView.findViewById(id);
      if (cardIdRg == null) {
        break missingId;
      }

      id = R.id.cardReaderSw;
      Switch cardReaderSw = rootView.findViewById(id);
      if (cardReaderSw == null) {
        break missingId;
      }

      id = R.id.certificateSw;
      Switch certificateSw = rootView.findViewById(id);
      if (certificateSw == null) {
        break missingId;
      }

      id = R.id.deviceIdEthRb;
      RadioButton deviceIdEthRb = rootView.findViewById(id);
      if (deviceIdEthRb == null) {
        break missingId;
      }

      id = R.id.deviceIdRb;
      RadioButton deviceIdRb = rootView.findViewById(id);
      if (deviceIdRb == null) {
        break missingId;
      }

      // The group is checked after deviceIdEthRb and deviceIdRb because the checks run in
      // alphabetical order of id name, not in the nesting order of the layout.
      id = R.id.deviceIdRg;
      RadioGroup deviceIdRg = rootView.findViewById(id);
      if (deviceIdRg == null) {
        break missingId;
      }

      id = R.id.exitBtn;
      ImageView exitBtn = rootView.findViewById(id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.flashBackCardIdRb;
      RadioButton flashBackCardIdRb = rootView.findViewById(id);
      if (flashBackCardIdRb == null) {
        break missingId;
      }

      id = R.id.flipCardIdRb;
      RadioButton flipCardIdRb = rootView.findViewById(id);
      if (flipCardIdRb == null) {
        break missingId;
      }

      id = R.id.horizontalRb;
      RadioButton horizontalRb = rootView.findViewById(id);
      if (horizontalRb == null) {
        break missingId;
      }

      id = R.id.isOpenSensorSw;
      Switch isOpenSensorSw = rootView.findViewById(id);
      if (isOpenSensorSw == null) {
        break missingId;
      }

      id = R.id.isScreenNeedKeep;
      Switch isScreenNeedKeep = rootView.findViewById(id);
      if (isScreenNeedKeep == null) {
        break missingId;
      }

      id = R.id.isSyncTimeSw;
      Switch isSyncTimeSw = rootView.findViewById(id);
      if (isSyncTimeSw == null) {
        break missingId;
      }

      id = R.id.isSyncTimeSwRl;
      RelativeLayout isSyncTimeSwRl = rootView.findViewById(id);
      if (isSyncTimeSwRl == null) {
        break missingId;
      }

      id = R.id.normalCardIdRb;
      RadioButton normalCardIdRb = rootView.findViewById(id);
      if (normalCardIdRb == null) {
        break missingId;
      }

      id = R.id.normalDeviceIdRb;
      RadioButton normalDeviceIdRb = rootView.findViewById(id);
      if (normalDeviceIdRb == null) {
        break missingId;
      }

      // The single text field; a view under this id of another class, such as a plain TextView,
      // throws ClassCastException here rather than the missing-view exception.
      id = R.id.queryEdit;
      EditText queryEdit = rootView.findViewById(id);
      if (queryEdit == null) {
        break missingId;
      }

      id = R.id.screenRg;
      RadioGroup screenRg = rootView.findViewById(id);
      if (screenRg == null) {
        break missingId;
      }

      id = R.id.selfScreenRb;
      RadioButton selfScreenRb = rootView.findViewById(id);
      if (selfScreenRb == null) {
        break missingId;
      }

      id = R.id.syncTimeSw;
      Switch syncTimeSw = rootView.findViewById(id);
      if (syncTimeSw == null) {
        break missingId;
      }

      id = R.id.verticalRb;
      RadioButton verticalRb = rootView.findViewById(id);
      if (verticalRb == null) {
        break missingId;
      }

      // Every local passed here is non-null because each null case broke out above; the cast needs
      // a RelativeLayout root and throws ClassCastException otherwise.
      return new DialogSettingBaseBinding((RelativeLayout) rootView, cardIdRg, cardReaderSw,
          certificateSw, deviceIdEthRb, deviceIdRb, deviceIdRg, exitBtn, flashBackCardIdRb,
          flipCardIdRb, horizontalRb, isOpenSensorSw, isScreenNeedKeep, isSyncTimeSw,
          isSyncTimeSwRl, normalCardIdRb, normalDeviceIdRb, queryEdit, screenRg, selfScreenRb,
          syncTimeSw, verticalRb);
    }
    // Only reachable by a break, so id holds the first failed lookup; getResourceName turns it
    // into the package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
