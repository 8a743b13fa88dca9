/*
 * Declares the data-binding contract for the fragment_land layout and a PanelViewModel variable.
 * It holds typed references to the layout's views, among them meeting title, host and time texts,
 * a RecyclerView for the meeting list, a MeetingTimeBarViewLand, action buttons, and logo,
 * language, settings and QR code images. The static inflate and bind methods pass
 * R.layout.fragment_land and a binding component to ViewDataBinding, which produces a concrete
 * subclass. That subclass supplies the views to the constructor and implements setPanelViewModel.
 * Overloads without a component use DataBindingUtil's default.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.timebar.MeetingTimeBarViewLand;
import com.zallevan.meetinglib.viewmodel.PanelViewModel;

public abstract class FragmentLandBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bookingRl;

  @NonNull
  public final RelativeLayout btnLy;

  @NonNull
  public final ImageView downBtn;

  @NonNull
  public final TextView endMeetingBtn;

  @NonNull
  public final TextView extendMeetingBtn;

  @NonNull
  public final ImageView hostImg;

  @NonNull
  public final LinearLayout imgCodeRl;

  @NonNull
  public final ImageView imgLanguage;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgQrcode;

  @NonNull
  public final RelativeLayout imgRl;

  @NonNull
  public final ImageView imgSet;

  @NonNull
  public final TextView meetingHostTv;

  @NonNull
  public final TextView meetingHostTv1;

  /**
   * As a RecyclerView, this list displays nothing until a layout manager and an adapter are
   * attached to it.
   */
  @NonNull
  public final RecyclerView meetingListRl;

  @NonNull
  public final RelativeLayout meetingRl;

  @NonNull
  public final TextView meetingRoomName;

  /**
   * Typed as the landscape time bar view, so code reaching it through this field can call its own
   * methods without a cast.
   */
  @NonNull
  public final MeetingTimeBarViewLand meetingTimeBarView;

  @NonNull
  public final TextView meetingTimeTv;

  @NonNull
  public final TextView meetingTimeTv1;

  @NonNull
  public final TextView meetingTitleTv;

  @NonNull
  public final TextView meetingTitleTv1;

  @NonNull
  public final RelativeLayout nameLy;

  @NonNull
  public final ImageView noMeetingImg;

  @NonNull
  public final LinearLayout noMeetingRl;

  @NonNull
  public final TextView noMeetingTv;

  @NonNull
  public final TextView nostartmeetingTv;

  @NonNull
  public final RelativeLayout rlBtn;

  @NonNull
  public final RelativeLayout rlEntirety;

  @NonNull
  public final TextView scanTv;

  @NonNull
  public final TextView scheduledBtn;

  @NonNull
  public final TextView signInBtn;

  @NonNull
  public final ImageView timeImg;

  @NonNull
  public final LinearLayout timeRl;

  @NonNull
  public final ImageView titleImg;

  @NonNull
  public final LinearLayout titleRl;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvIsUsing;

  /**
   * Written by the subclass's setPanelViewModel and read by getPanelViewModel; holds null until a
   * model is set.
   */
  @Bindable
  protected PanelViewModel mPanelViewModel;

  /**
   * Views arrive in the same order as the fields are declared, and _localFieldCount goes to
   * ViewDataBinding to size its table of observed fields. Many parameters share a type, so a
   * swapped pair would still compile and would bind the wrong view to a field.
   */
  protected FragmentLandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bookingRl, RelativeLayout btnLy, ImageView downBtn, TextView endMeetingBtn,
      TextView extendMeetingBtn, ImageView hostImg, LinearLayout imgCodeRl,
      ImageView imgLanguage, ImageView imgLogo, ImageView imgQrcode, RelativeLayout imgRl,
      ImageView imgSet, TextView meetingHostTv, TextView meetingHostTv1,
      RecyclerView meetingListRl, RelativeLayout meetingRl, TextView meetingRoomName,
      MeetingTimeBarViewLand meetingTimeBarView, TextView meetingTimeTv, TextView meetingTimeTv1,
      TextView meetingTitleTv, TextView meetingTitleTv1, RelativeLayout nameLy,
      ImageView noMeetingImg, LinearLayout noMeetingRl, TextView noMeetingTv,
      TextView nostartmeetingTv, RelativeLayout rlBtn, RelativeLayout rlEntirety, TextView scanTv,
      TextView scheduledBtn, TextView signInBtn, ImageView timeImg, LinearLayout timeRl,
      ImageView titleImg, LinearLayout titleRl, TextView tvCurrentTime, TextView tvIsUsing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookingRl = bookingRl;
    this.btnLy = btnLy;
    this.downBtn = downBtn;
    this.endMeetingBtn = endMeetingBtn;
    this.extendMeetingBtn = extendMeetingBtn;
    this.hostImg = hostImg;
    this.imgCodeRl = imgCodeRl;
    this.imgLanguage = imgLanguage;
    this.imgLogo = imgLogo;
    this.imgQrcode = imgQrcode;
    this.imgRl = imgRl;
    this.imgSet = imgSet;
    this.meetingHostTv = meetingHostTv;
    this.meetingHostTv1 = meetingHostTv1;
    this.meetingListRl = meetingListRl;
    this.meetingRl = meetingRl;
    this.meetingRoomName = meetingRoomName;
    this.meetingTimeBarView = meetingTimeBarView;
    this.meetingTimeTv = meetingTimeTv;
    this.meetingTimeTv1 = meetingTimeTv1;
    this.meetingTitleTv = meetingTitleTv;
    this.meetingTitleTv1 = meetingTitleTv1;
    this.nameLy = nameLy;
    this.noMeetingImg = noMeetingImg;
    this.noMeetingRl = noMeetingRl;
    this.noMeetingTv = noMeetingTv;
    this.nostartmeetingTv = nostartmeetingTv;
    this.rlBtn = rlBtn;
    this.rlEntirety = rlEntirety;
    this.scanTv = scanTv;
    this.scheduledBtn = scheduledBtn;
    this.signInBtn = signInBtn;
    this.timeImg = timeImg;
    this.timeRl = timeRl;
    this.titleImg = titleImg;
    this.titleRl = titleRl;
    this.tvCurrentTime = tvCurrentTime;
    this.tvIsUsing = tvIsUsing;
  }

  /**
   * Implemented by the concrete subclass, which decides whether setting a model also schedules a
   * rebind.
   */
  public abstract void setPanelViewModel(@Nullable PanelViewModel panelViewModel);

  @Nullable
  public PanelViewModel getPanelViewModel() {
    return mPanelViewModel;
  }

  @NonNull
  public static FragmentLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's attachToRoot: when true, the inflated tree is added to root during
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Takes an explicit component; the layout id tells ViewDataBinding which binding class to
    // create.
    return ViewDataBinding.<FragmentLandBinding>inflateInternal(inflater, R.layout.fragment_land, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLandBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is built detached and its root gets no layout parameters
    // from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLandBinding>inflateInternal(inflater, R.layout.fragment_land, null, false, component);
  }

  public static FragmentLandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLandBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_land tree; the cast returns the subclass that
    // ViewDataBinding picked for that layout id.
    return (FragmentLandBinding)bind(component, view, R.layout.fragment_land);
  }
}
