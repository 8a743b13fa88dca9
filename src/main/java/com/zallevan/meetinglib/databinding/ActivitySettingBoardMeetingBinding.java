/*
 * Binds the activity_setting_board_meeting layout to typed view references: inflate builds the
 * view tree, bind looks up six child views by id under the root, and the private constructor
 * stores them with the root in final fields. Either inflate overload ends in bind, so every
 * instance holds non-null views. A missing id ends in a NullPointerException naming that id rather
 * than in a half-filled object.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ActivitySettingBoardMeetingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitBtn;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final TextView ipTv;

  @NonNull
  public final ImageView setBtn;

  @NonNull
  public final RecyclerView settingsRv;

  @NonNull
  public final TextView versionTv;

  /**
   * Private, so instances exist only through bind, which has already checked each argument for
   * null.
   */
  private ActivitySettingBoardMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exitBtn, @NonNull TextView idTv, @NonNull TextView ipTv,
      @NonNull ImageView setBtn, @NonNull RecyclerView settingsRv, @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.exitBtn = exitBtn;
    this.idTv = idTv;
    this.ipTv = ipTv;
    this.setBtn = setBtn;
    this.settingsRv = settingsRv;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBoardMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBoardMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and attaching is
    // left to the next step; with attachToParent true and a null parent, parent.addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting_board_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBoardMeetingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path; id is
    // assigned before every break, so it is definitely assigned there.
    missingId: {
      id = R.id.exitBtn;
      ImageView exitBtn = (ImageView) rootView.findViewById(id);
      if (exitBtn == null) {
        break missingId;
      }

      id = R.id.idTv;
      TextView idTv = (TextView) rootView.findViewById(id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.ipTv;
      TextView ipTv = (TextView) rootView.findViewById(id);
      if (ipTv == null) {
        break missingId;
      }

      id = R.id.setBtn;
      ImageView setBtn = (ImageView) rootView.findViewById(id);
      if (setBtn == null) {
        break missingId;
      }

      id = R.id.settingsRv;
      RecyclerView settingsRv = (RecyclerView) rootView.findViewById(id);
      if (settingsRv == null) {
        break missingId;
      }

      id = R.id.versionTv;
      TextView versionTv = (TextView) rootView.findViewById(id);
      if (versionTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a different root type fails
      // here with a ClassCastException.
      return new ActivitySettingBoardMeetingBinding((ConstraintLayout) rootView, exitBtn, idTv,
          ipTv, setBtn, settingsRv, versionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
