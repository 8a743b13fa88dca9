/*
 * Binds the view_set_below layout to 21 typed child views plus its RelativeLayout root. Either
 * inflate method builds the tree from the layout and hands its root to bind. bind looks the
 * children up by id one after another, in declaration order, and fills the final fields through
 * the private constructor. A missing id stops the lookups at once and throws a
 * NullPointerException naming it, so a returned binding never holds a null view.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ViewSetBelowBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the view getRoot returns; every child field below was found
   * under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView Tvfg;

  @NonNull
  public final TextView Tvfg1;

  @NonNull
  public final ImageView imgDetails;

  @NonNull
  public final ImageView imgOpenDoor;

  @NonNull
  public final ImageView imgRemind;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final ImageView imgTime;

  /**
   * rlBg and rlTime1 are RelativeLayouts, while rlDetails, rlOpenDoor, rlRemind, rlSet and rlTime
   * are LinearLayouts; code that casts them or builds layout params for them must use the matching
   * class.
   */
  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final LinearLayout rlDetails;

  @NonNull
  public final LinearLayout rlOpenDoor;

  @NonNull
  public final LinearLayout rlRemind;

  @NonNull
  public final LinearLayout rlSet;

  @NonNull
  public final LinearLayout rlTime;

  @NonNull
  public final RelativeLayout rlTime1;

  @NonNull
  public final TextView tvBz;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvJy;

  @NonNull
  public final TextView tvOpenDoor;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The parameter
   * order must match the argument order of the call at the end of bind, since many neighbouring
   * parameters share a type and a swap would still compile.
   */
  private ViewSetBelowBinding(@NonNull RelativeLayout rootView, @NonNull TextView Tvfg,
      @NonNull TextView Tvfg1, @NonNull ImageView imgDetails, @NonNull ImageView imgOpenDoor,
      @NonNull ImageView imgRemind, @NonNull ImageView imgSetting, @NonNull ImageView imgTime,
      @NonNull RelativeLayout rlBg, @NonNull LinearLayout rlDetails,
      @NonNull LinearLayout rlOpenDoor, @NonNull LinearLayout rlRemind,
      @NonNull LinearLayout rlSet, @NonNull LinearLayout rlTime, @NonNull RelativeLayout rlTime1,
      @NonNull TextView tvBz, @NonNull TextView tvDetails, @NonNull TextView tvJy,
      @NonNull TextView tvOpenDoor, @NonNull TextView tvRemind, @NonNull TextView tvSetting,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.Tvfg = Tvfg;
    this.Tvfg1 = Tvfg1;
    this.imgDetails = imgDetails;
    this.imgOpenDoor = imgOpenDoor;
    this.imgRemind = imgRemind;
    this.imgSetting = imgSetting;
    this.imgTime = imgTime;
    this.rlBg = rlBg;
    this.rlDetails = rlDetails;
    this.rlOpenDoor = rlOpenDoor;
    this.rlRemind = rlRemind;
    this.rlSet = rlSet;
    this.rlTime = rlTime;
    this.rlTime1 = rlTime1;
    this.tvBz = tvBz;
    this.tvDetails = tvDetails;
    this.tvJy = tvJy;
    this.tvOpenDoor = tvOpenDoor;
    this.tvRemind = tvRemind;
    this.tvSetting = tvSetting;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSetBelowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params until
    // the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSetBelowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent, if any, only supplies layout params. Attaching
    // through addView keeps root pointing at the inflated view for bind, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_set_below, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSetBelowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.Tvfg;
      // findViewById searches rootView and its descendants; if the layout repeats an id, only one
      // of those views is bound.
      TextView Tvfg = rootView.findViewById(id);
      if (Tvfg == null) {
        break missingId;
      }

      id = R.id.Tvfg1;
      TextView Tvfg1 = rootView.findViewById(id);
      if (Tvfg1 == null) {
        break missingId;
      }

      id = R.id.imgDetails;
      ImageView imgDetails = rootView.findViewById(id);
      if (imgDetails == null) {
        break missingId;
      }

      id = R.id.imgOpenDoor;
      ImageView imgOpenDoor = rootView.findViewById(id);
      if (imgOpenDoor == null) {
        break missingId;
      }

      id = R.id.imgRemind;
      ImageView imgRemind = rootView.findViewById(id);
      if (imgRemind == null) {
        break missingId;
      }

      id = R.id.imgSetting;
      ImageView imgSetting = rootView.findViewById(id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.imgTime;
      ImageView imgTime = rootView.findViewById(id);
      if (imgTime == null) {
        break missingId;
      }

      id = R.id.rlBg;
      RelativeLayout rlBg = rootView.findViewById(id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.rlDetails;
      LinearLayout rlDetails = rootView.findViewById(id);
      if (rlDetails == null) {
        break missingId;
      }

      id = R.id.rlOpenDoor;
      LinearLayout rlOpenDoor = rootView.findViewById(id);
      if (rlOpenDoor == null) {
        break missingId;
      }

      id = R.id.rlRemind;
      LinearLayout rlRemind = rootView.findViewById(id);
      if (rlRemind == null) {
        break missingId;
      }

      id = R.id.rlSet;
      LinearLayout rlSet = rootView.findViewById(id);
      if (rlSet == null) {
        break missingId;
      }

      id = R.id.rlTime;
      LinearLayout rlTime = rootView.findViewById(id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.rlTime1;
      RelativeLayout rlTime1 = rootView.findViewById(id);
      if (rlTime1 == null) {
        break missingId;
      }

      id = R.id.tvBz;
      TextView tvBz = rootView.findViewById(id);
      if (tvBz == null) {
        break missingId;
      }

      id = R.id.tvDetails;
      TextView tvDetails = rootView.findViewById(id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvJy;
      TextView tvJy = rootView.findViewById(id);
      if (tvJy == null) {
        break missingId;
      }

      id = R.id.tvOpenDoor;
      TextView tvOpenDoor = rootView.findViewById(id);
      if (tvOpenDoor == null) {
        break missingId;
      }

      id = R.id.tvRemind;
      TextView tvRemind = rootView.findViewById(id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      TextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a RelativeLayout; another root type ends in
      // ClassCastException even after all 21 lookups pass.
      return new ViewSetBelowBinding((RelativeLayout) rootView, Tvfg, Tvfg1, imgDetails,
          imgOpenDoor, imgRemind, imgSetting, imgTime, rlBg, rlDetails, rlOpenDoor, rlRemind, rlSet,
          rlTime, rlTime1, tvBz, tvDetails, tvJy, tvOpenDoor, tvRemind, tvSetting, tvTime);
    }
    // id is whatever was assigned just before the break. If every view but tvTime is present, all
    // 20 earlier lookups run and the message names tvTime; if Tvfg is missing, no other lookup
    // runs and Tvfg is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
