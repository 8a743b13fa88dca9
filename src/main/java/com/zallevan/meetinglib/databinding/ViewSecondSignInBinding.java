/*
 * Binds the view_second_sign_in layout to typed fields. Either inflate method builds the view tree
 * and passes its root to bind, which looks up one Button, one LinearLayout and three TextViews by
 * id and keeps them in final fields. bind throws a NullPointerException naming the first id it
 * cannot find, so a binding it returns holds all five views. getRoot returns the RelativeLayout
 * root under which those views were found.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;

public final class ViewSecondSignInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSignIn;

  @NonNull
  public final LinearLayout llNextMeet;

  @NonNull
  public final TextView tvSecondMeetingName;

  @NonNull
  public final TextView tvSecondMeetingTime;

  @NonNull
  public final TextView tvSecondMeetingUser;

  private ViewSecondSignInBinding(@NonNull RelativeLayout rootView, @NonNull Button btSignIn,
      @NonNull LinearLayout llNextMeet, @NonNull TextView tvSecondMeetingName,
      @NonNull TextView tvSecondMeetingTime, @NonNull TextView tvSecondMeetingUser) {
    this.rootView = rootView;
    this.btSignIn = btSignIn;
    this.llNextMeet = llNextMeet;
    this.tvSecondMeetingName = tvSecondMeetingName;
    this.tvSecondMeetingTime = tvSecondMeetingTime;
    this.tvSecondMeetingUser = tvSecondMeetingUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSecondSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller adds getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSecondSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params. Attaching
    // is left to addView so that bind gets the inflated root rather than the parent, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_second_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSecondSignInBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btSignIn;
      Button btSignIn = rootView.findViewById(id);
      if (btSignIn == null) {
        break missingId;
      }

      id = R.id.ll_next_meet;
      LinearLayout llNextMeet = rootView.findViewById(id);
      if (llNextMeet == null) {
        break missingId;
      }

      id = R.id.tvSecondMeetingName;
      TextView tvSecondMeetingName = rootView.findViewById(id);
      if (tvSecondMeetingName == null) {
        break missingId;
      }

      id = R.id.tvSecondMeetingTime;
      TextView tvSecondMeetingTime = rootView.findViewById(id);
      if (tvSecondMeetingTime == null) {
        break missingId;
      }

      id = R.id.tvSecondMeetingUser;
      TextView tvSecondMeetingUser = rootView.findViewById(id);
      if (tvSecondMeetingUser == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a RelativeLayout; another root type throws
      // ClassCastException even after all five lookups pass.
      return new ViewSecondSignInBinding((RelativeLayout) rootView, btSignIn, llNextMeet,
          tvSecondMeetingName, tvSecondMeetingTime, tvSecondMeetingUser);
    }
    // id holds the lookup that broke out of the block. With btSignIn and ll_next_meet present but
    // tvSecondMeetingName absent, the message names tvSecondMeetingName and the last two lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
