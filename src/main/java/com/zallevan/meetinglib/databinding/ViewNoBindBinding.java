/*
 * Looks up the views of the view_no_bind layout once and keeps them as typed fields, so callers
 * reach them without repeated findViewById calls. Both inflate overloads build the view tree and
 * pass its root to bind. bind is the only caller of the private constructor. bind checks each
 * required id in a fixed order and stops at the first one that is missing, so a binding it returns
 * never holds a null view. The root must be a RelativeLayout, and it is stored twice: once as the
 * root and once as notBindViewRl.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.timebar.MeetingTimeBarView;

public final class ViewNoBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appCode;

  @NonNull
  public final TextView appID;

  @NonNull
  public final TextView appIp;

  @NonNull
  public final TextView appStage;

  @NonNull
  public final TextView bindBtn;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final MeetingTimeBarView meetingTimeBarView;

  @NonNull
  public final RelativeLayout notBindViewRl;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvLanguage;

  private ViewNoBindBinding(@NonNull RelativeLayout rootView, @NonNull TextView appCode,
      @NonNull TextView appID, @NonNull TextView appIp, @NonNull TextView appStage,
      @NonNull TextView bindBtn, @NonNull ImageView imgSetting,
      @NonNull MeetingTimeBarView meetingTimeBarView, @NonNull RelativeLayout notBindViewRl,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.appCode = appCode;
    this.appID = appID;
    this.appIp = appIp;
    this.appStage = appStage;
    this.bindBtn = bindBtn;
    this.imgSetting = imgSetting;
    this.meetingTimeBarView = meetingTimeBarView;
    this.notBindViewRl = notBindViewRl;
    this.tvCurrentTime = tvCurrentTime;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoBindBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not apply the root's layout parameters from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_no_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoBindBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.appCode;
      TextView appCode = rootView.findViewById(id);
      if (appCode == null) {
        break missingId;
      }

      id = R.id.appID;
      TextView appID = rootView.findViewById(id);
      if (appID == null) {
        break missingId;
      }

      id = R.id.appIp;
      TextView appIp = rootView.findViewById(id);
      if (appIp == null) {
        break missingId;
      }

      id = R.id.appStage;
      TextView appStage = rootView.findViewById(id);
      if (appStage == null) {
        break missingId;
      }

      id = R.id.bindBtn;
      TextView bindBtn = rootView.findViewById(id);
      if (bindBtn == null) {
        break missingId;
      }

      id = R.id.imgSetting;
      ImageView imgSetting = rootView.findViewById(id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.meetingTimeBarView;
      MeetingTimeBarView meetingTimeBarView = rootView.findViewById(id);
      if (meetingTimeBarView == null) {
        break missingId;
      }

      // notBindViewRl is the root itself, so it is cast instead of looked up and needs no null
      // check. A root of another type throws ClassCastException here.
      RelativeLayout notBindViewRl = (RelativeLayout) rootView;

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      return new ViewNoBindBinding((RelativeLayout) rootView, appCode, appID, appIp, appStage,
          bindBtn, imgSetting, meetingTimeBarView, notBindViewRl, tvCurrentTime, tvLanguage);
    }
    // Reached only through a break. For example, if appIp is absent, id still holds R.id.appIp and
    // the message names that resource; the views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
