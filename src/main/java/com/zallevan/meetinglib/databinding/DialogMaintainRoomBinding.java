/*
 * Binds the dialog_maintain_room layout: a root RelativeLayout plus eleven required children.
 * These are a Button, three ImageViews, three RelativeLayouts and four TextViews. Either inflate
 * overload parses the layout and hands the root to bind, which performs eleven lookups and passes
 * the results to the private constructor. The binding only stores references and adds no behaviour
 * of its own.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class DialogMaintainRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btConfirmRoom;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgEndTime;

  @NonNull
  public final ImageView imgTime;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RelativeLayout rlEndTime;

  @NonNull
  public final RelativeLayout rlStartTime;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no field is ever null.
   */
  private DialogMaintainRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btConfirmRoom, @NonNull ImageView imgBack, @NonNull ImageView imgEndTime,
      @NonNull ImageView imgTime, @NonNull RelativeLayout rl, @NonNull RelativeLayout rlEndTime,
      @NonNull RelativeLayout rlStartTime, @NonNull TextView tvEnd, @NonNull TextView tvEndTime,
      @NonNull TextView tvStart, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.btConfirmRoom = btConfirmRoom;
    this.imgBack = imgBack;
    this.imgEndTime = imgEndTime;
    this.imgTime = imgTime;
    this.rl = rl;
    this.rlEndTime = rlEndTime;
    this.rlStartTime = rlStartTime;
    this.tvEnd = tvEnd;
    this.tvEndTime = tvEndTime;
    this.tvStart = tvStart;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaintainRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no layout params from a container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaintainRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. attachToParent is honoured by the addView call below,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_maintain_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaintainRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the code after this block, leaving id on that view. With eleven
    // checks in a row, the first absent id in this order, from btConfirmRoom to tvStartTime, is
    // the one reported.
    missingId: {
      id = R.id.btConfirmRoom;
      Button btConfirmRoom = rootView.findViewById(id);
      if (btConfirmRoom == null) {
        break missingId;
      }

      // The id here is img_back while the field is imgBack, so the layout must define the
      // underscored id.
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgEndTime;
      ImageView imgEndTime = rootView.findViewById(id);
      if (imgEndTime == null) {
        break missingId;
      }

      id = R.id.imgTime;
      ImageView imgTime = rootView.findViewById(id);
      if (imgTime == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.rlEndTime;
      RelativeLayout rlEndTime = rootView.findViewById(id);
      if (rlEndTime == null) {
        break missingId;
      }

      id = R.id.rlStartTime;
      RelativeLayout rlStartTime = rootView.findViewById(id);
      if (rlStartTime == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = rootView.findViewById(id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Because the cast is unchecked, a root that is not a RelativeLayout throws
      // ClassCastException, but only after all eleven lookups have passed.
      return new DialogMaintainRoomBinding((RelativeLayout) rootView, btConfirmRoom, imgBack,
          imgEndTime, imgTime, rl, rlEndTime, rlStartTime, tvEnd, tvEndTime, tvStart, tvStartTime);
    }
    // This line is reached only through a break, so id is always one that findViewById could not
    // resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
