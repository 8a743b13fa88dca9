/*
 * Declares the data-binding contract for the fragment_bg layout: a typed reference to its
 * MeetingBgView and a PanelViewModel variable. The static inflate and bind methods pass the layout
 * id and a binding component to ViewDataBinding, which returns a concrete subclass. That subclass
 * fills the view field and implements setPanelViewModel. Overloads without a component use
 * DataBindingUtil's default one.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.MeetingBgView;
import com.zallevan.meetinglib.viewmodel.PanelViewModel;

public abstract class FragmentBgBinding extends ViewDataBinding {
  @NonNull
  public final MeetingBgView freeBgView;

  /**
   * Written by the subclass's setPanelViewModel and read back by getPanelViewModel; null until a
   * model is set.
   */
  @Bindable
  protected PanelViewModel mPanelViewModel;

  protected FragmentBgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MeetingBgView freeBgView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.freeBgView = freeBgView;
  }

  public abstract void setPanelViewModel(@Nullable PanelViewModel panelViewModel);

  @Nullable
  public PanelViewModel getPanelViewModel() {
    return mPanelViewModel;
  }

  @NonNull
  public static FragmentBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to ViewDataBinding, so with attachToRoot true the inflated
    // tree is added to root.
    return ViewDataBinding.<FragmentBgBinding>inflateInternal(inflater, R.layout.fragment_bg, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree is built detached.
    return ViewDataBinding.<FragmentBgBinding>inflateInternal(inflater, R.layout.fragment_bg, null, false, component);
  }

  public static FragmentBgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBgBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_bg, since ViewDataBinding uses the layout id to pick the
    // binding class that is cast here.
    return (FragmentBgBinding)bind(component, view, R.layout.fragment_bg);
  }
}
