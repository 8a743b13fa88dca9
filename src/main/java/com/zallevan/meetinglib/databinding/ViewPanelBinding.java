/*
 * Declares the typed view fields and the panelViewModel variable for the view_panel layout, as an
 * abstract ViewDataBinding whose concrete subclass supplies the binding logic. Its static inflate
 * and bind methods go through the data binding library, which picks the binding class registered
 * for the layout and fills the constructor with the views it found. The overloads without a
 * component argument use DataBindingUtil.getDefaultComponent(), while the deprecated ones take the
 * component explicitly. The view model lives in mPanelViewModel: the subclass's setPanelViewModel
 * writes it and getPanelViewModel reads it back.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.CapacityMeetingView;
import com.zallevan.meetinglib.view.FaceCaptureView;
import com.zallevan.meetinglib.view.MeetingBgView;
import com.zallevan.meetinglib.view.MeetingMaintainView;
import com.zallevan.meetinglib.view.NetStatusView;
import com.zallevan.meetinglib.view.RoomOfflineView;
import com.zallevan.meetinglib.view.SecondSignInView;
import com.zallevan.meetinglib.view.SetView;
import com.zallevan.meetinglib.view.TipView;
import com.zallevan.meetinglib.viewmodel.PanelViewModel;

public abstract class ViewPanelBinding extends ViewDataBinding {
  @NonNull
  public final SetView bottomSetView;

  @NonNull
  public final CapacityMeetingView capacityMeetingView;

  @NonNull
  public final FaceCaptureView faceCaptureView;

  @NonNull
  public final TextView faceView;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final TipView licenseTipView;

  @NonNull
  public final MeetingBgView meetingBgView;

  @NonNull
  public final MeetingMaintainView meetingMaintainView;

  @NonNull
  public final NetStatusView netStatusView;

  @NonNull
  public final RelativeLayout rlActivity;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlExit;

  @NonNull
  public final RoomOfflineView roomOfflineView;

  @NonNull
  public final SecondSignInView secondSignInView;

  @Bindable
  protected PanelViewModel mPanelViewModel;

  protected ViewPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SetView bottomSetView, CapacityMeetingView capacityMeetingView,
      FaceCaptureView faceCaptureView, TextView faceView, ImageView imgCard, TipView licenseTipView,
      MeetingBgView meetingBgView, MeetingMaintainView meetingMaintainView,
      NetStatusView netStatusView, RelativeLayout rlActivity, RelativeLayout rlContainer,
      RelativeLayout rlExit, RoomOfflineView roomOfflineView,
      SecondSignInView secondSignInView) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
    // passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSetView = bottomSetView;
    this.capacityMeetingView = capacityMeetingView;
    this.faceCaptureView = faceCaptureView;
    this.faceView = faceView;
    this.imgCard = imgCard;
    this.licenseTipView = licenseTipView;
    this.meetingBgView = meetingBgView;
    this.meetingMaintainView = meetingMaintainView;
    this.netStatusView = netStatusView;
    this.rlActivity = rlActivity;
    this.rlContainer = rlContainer;
    this.rlExit = rlExit;
    this.roomOfflineView = roomOfflineView;
    this.secondSignInView = secondSignInView;
  }

  /**
   * Abstract, so the subclass decides what assigning the model triggers; null is accepted.
   */
  public abstract void setPanelViewModel(@Nullable PanelViewModel panelViewModel);

  @Nullable
  public PanelViewModel getPanelViewModel() {
    return mPanelViewModel;
  }

  @NonNull
  public static ViewPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and, if attachToRoot is true, becomes the parent of the
    // inflated layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewPanelBinding>inflateInternal(inflater, R.layout.view_panel, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the layout's root gets no layout parameters from a parent and
    // the caller must add it to the hierarchy.
    return ViewDataBinding.<ViewPanelBinding>inflateInternal(inflater, R.layout.view_panel, null, false, component);
  }

  public static ViewPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind returns a ViewDataBinding for view_panel, so this cast relies on that
    // layout's binding class being of this type.
    return (ViewPanelBinding)bind(component, view, R.layout.view_panel);
  }
}
