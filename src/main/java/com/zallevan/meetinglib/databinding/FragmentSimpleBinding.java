/*
 * Declares the base type for the fragment_simple layout: it holds final references to 20 of its
 * views and a nullable PanelViewModel field. Subclasses supply the views through the protected
 * constructor and implement setPanelViewModel, while getPanelViewModel reads the shared field. The
 * static inflate and bind overloads delegate to ViewDataBinding, passing R.layout.fragment_simple
 * so the library creates the binding for that layout. The two-argument and four-argument inflate
 * forms and the two-argument bind form are deprecated; the others pass DataBindingUtil's default
 * component to them.
 */
package com.zallevan.meetinglib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.MeetingSortViewSimple;
import com.zallevan.meetinglib.viewmodel.PanelViewModel;

public abstract class FragmentSimpleBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout btnLy;
    @NonNull
    public final ImageView downBtn;
    @NonNull
    public final AppCompatTextView endMeetingBtn;
    @NonNull
    public final AppCompatTextView extendMeetingBtn;
    @NonNull
    public final ImageView imgLogo;
    @NonNull
    public final ImageView imgQrcode;
    @NonNull
    public final LinearLayout llMiddle;
    @NonNull
    public final AppCompatTextView meetingSimpleIsUsing;
    @NonNull
    public final AppCompatTextView meetingSimpleRoomName;
    @NonNull
    public final MeetingSortViewSimple meetingSimpleSortView;
    @NonNull
    public final View middleLine;
    @NonNull
    public final RelativeLayout rlMid;
    @NonNull
    public final RelativeLayout rlSimpleEntirety;
    @NonNull
    public final AppCompatTextView scheduledBtn;
    @NonNull
    public final AppCompatTextView signInBtn;
    @NonNull
    public final AppCompatTextView simpleOpenDoorBtn;
    @NonNull
    public final RelativeLayout topLy;
    @NonNull
    public final AppCompatTextView tvCurrentDate;
    @NonNull
    public final AppCompatTextView tvCurrentTime;
    @NonNull
    public final AppCompatTextView tvLanguage;
    /**
     * Written by the subclass setter and returned by getPanelViewModel; it stays null until a
     * model is set.
     */
    @Bindable
    protected PanelViewModel mPanelViewModel;

    /**
     * Several parameters share the type AppCompatTextView, so swapping two of them in a subclass
     * call still compiles but stores the wrong view in a field. Argument order must match this
     * parameter list.
     */
    protected FragmentSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout btnLy, ImageView downBtn, AppCompatTextView endMeetingBtn,
        AppCompatTextView extendMeetingBtn, ImageView imgLogo, ImageView imgQrcode,
        LinearLayout llMiddle, AppCompatTextView meetingSimpleIsUsing,
        AppCompatTextView meetingSimpleRoomName, MeetingSortViewSimple meetingSimpleSortView,
        View middleLine, RelativeLayout rlMid, RelativeLayout rlSimpleEntirety,
        AppCompatTextView scheduledBtn, AppCompatTextView signInBtn,
        AppCompatTextView simpleOpenDoorBtn, RelativeLayout topLy, AppCompatTextView tvCurrentDate,
        AppCompatTextView tvCurrentTime, AppCompatTextView tvLanguage) {
        // The local field count goes to ViewDataBinding, which uses it to size its listener
        // storage before the view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLy = btnLy;
        this.downBtn = downBtn;
        this.endMeetingBtn = endMeetingBtn;
        this.extendMeetingBtn = extendMeetingBtn;
        this.imgLogo = imgLogo;
        this.imgQrcode = imgQrcode;
        this.llMiddle = llMiddle;
        this.meetingSimpleIsUsing = meetingSimpleIsUsing;
        this.meetingSimpleRoomName = meetingSimpleRoomName;
        this.meetingSimpleSortView = meetingSimpleSortView;
        this.middleLine = middleLine;
        this.rlMid = rlMid;
        this.rlSimpleEntirety = rlSimpleEntirety;
        this.scheduledBtn = scheduledBtn;
        this.signInBtn = signInBtn;
        this.simpleOpenDoorBtn = simpleOpenDoorBtn;
        this.topLy = topLy;
        this.tvCurrentDate = tvCurrentDate;
        this.tvCurrentTime = tvCurrentTime;
        this.tvLanguage = tvLanguage;
    }

    /**
     * The implementing class decides whether setting the model also schedules a rebind.
     */
    public abstract void setPanelViewModel(@Nullable PanelViewModel panelViewModel);

    @Nullable
    public PanelViewModel getPanelViewModel() {
        return mPanelViewModel;
    }

    @NonNull
    public static FragmentSimpleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, which is null unless the app has set one
        // through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSimpleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root supplies layout parameters for the inflated view, and when attachToRoot is true
        // the new view is also added to the root.
        return ViewDataBinding.<FragmentSimpleBinding>inflateInternal(inflater, R.layout.fragment_simple, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view has no layout parameters from a parent and is not
        // attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSimpleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing null and false matches the no-parent case of the four-argument form.
        return ViewDataBinding.<FragmentSimpleBinding>inflateInternal(inflater, R.layout.fragment_simple, null, false, component);
    }

    /**
     * For a view that is already inflated from fragment_simple, rather than a new inflation.
     */
    public static FragmentSimpleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSimpleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from fragment_simple; the layout id tells the library
        // which binding to build.
        return (FragmentSimpleBinding)bind(component, view, R.layout.fragment_simple);
    }
}
