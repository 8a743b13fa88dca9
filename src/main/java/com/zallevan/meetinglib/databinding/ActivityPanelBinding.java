/*
 * Declares the data-binding contract for the panel layout: a ViewDataBinding subclass that exposes
 * thirteen views of R.layout.activity_panel as final fields, plus one bindable PanelViewModel
 * variable. The static inflate and bind methods delegate to ViewDataBinding and DataBindingUtil,
 * which create the concrete subclass for this layout id. setPanelViewModel is left abstract for
 * that subclass. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(); the deprecated ones take the component explicitly.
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
import com.zallevan.meetinglib.view.NoBindView;
import com.zallevan.meetinglib.view.RoomOfflineView;
import com.zallevan.meetinglib.view.SecondSignInView;
import com.zallevan.meetinglib.view.SetView;
import com.zallevan.meetinglib.viewmodel.PanelViewModel;

public abstract class ActivityPanelBinding extends ViewDataBinding {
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
  public final MeetingBgView meetingBgView;

  @NonNull
  public final MeetingMaintainView meetingMaintainView;

  @NonNull
  public final NoBindView notBindView;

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

  /**
   * Backing field for the panelViewModel variable. Subclasses write it in setPanelViewModel and
   * getPanelViewModel reads it, so it stays null until a model is set.
   */
  @Bindable
  protected PanelViewModel mPanelViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to track; the view arguments
   * are stored as given, with no null check here.
   */
  protected ActivityPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SetView bottomSetView, CapacityMeetingView capacityMeetingView,
      FaceCaptureView faceCaptureView, TextView faceView, ImageView imgCard,
      MeetingBgView meetingBgView, MeetingMaintainView meetingMaintainView, NoBindView notBindView,
      RelativeLayout rlActivity, RelativeLayout rlContainer, RelativeLayout rlExit,
      RoomOfflineView roomOfflineView, SecondSignInView secondSignInView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSetView = bottomSetView;
    this.capacityMeetingView = capacityMeetingView;
    this.faceCaptureView = faceCaptureView;
    this.faceView = faceView;
    this.imgCard = imgCard;
    this.meetingBgView = meetingBgView;
    this.meetingMaintainView = meetingMaintainView;
    this.notBindView = notBindView;
    this.rlActivity = rlActivity;
    this.rlContainer = rlContainer;
    this.rlExit = rlExit;
    this.roomOfflineView = roomOfflineView;
    this.secondSignInView = secondSignInView;
  }

  public abstract void setPanelViewModel(@Nullable PanelViewModel panelViewModel);

  @Nullable
  public PanelViewModel getPanelViewModel() {
    return mPanelViewModel;
  }

  @NonNull
  public static ActivityPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so callers need not know about components.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_panel and returns the binding that data binding
    // creates for that layout id, attached to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityPanelBinding>inflateInternal(inflater, R.layout.activity_panel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and no attaching.
    return ViewDataBinding.<ActivityPanelBinding>inflateInternal(inflater, R.layout.activity_panel, null, false, component);
  }

  public static ActivityPanelBinding bind(@NonNull View view) {
    // Binds an existing view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells data binding which binding class to build for view; the result is cast
    // to ActivityPanelBinding.
    return (ActivityPanelBinding)bind(component, view, R.layout.activity_panel);
  }
}
