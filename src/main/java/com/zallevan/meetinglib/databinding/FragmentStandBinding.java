/*
 * Declares the base type for the fragment_stand layout: final references to 21 of its views,
 * including a MeetingSortView and a MeetingTimeBarView, plus a nullable PanelViewModel field. A
 * subclass passes the views into the protected constructor and implements setPanelViewModel, and
 * getPanelViewModel returns whatever that setter stored. The static inflate and bind overloads
 * route through ViewDataBinding with R.layout.fragment_stand so the library builds the binding for
 * that layout. Two of the inflate forms and one bind form are deprecated, and the non-deprecated
 * overloads fill in DataBindingUtil's default component before delegating to them.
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

import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.MeetingSortView;
import com.zallevan.meetinglib.view.timebar.MeetingTimeBarView;
import com.zallevan.meetinglib.viewmodel.PanelViewModel;

public abstract class FragmentStandBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout btnLy;
    @NonNull
    public final ImageView downBtn;
    @NonNull
    public final TextView endMeetingBtn;
    @NonNull
    public final TextView extendMeetingBtn;
    @NonNull
    public final ImageView imgLogo;
    @NonNull
    public final ImageView imgQrcode;
    @NonNull
    public final RelativeLayout imgRl;
    @NonNull
    public final TextView meetingRoomName;
    @NonNull
    public final MeetingSortView meetingSortView;
    @NonNull
    public final MeetingTimeBarView meetingTimeBarView;
    @NonNull
    public final RelativeLayout nameLy;
    @NonNull
    public final TextView openDoorBtn;
    @NonNull
    public final LinearLayout openDoorRl;
    @NonNull
    public final TextView openDoorTv;
    @NonNull
    public final RelativeLayout rlBtn;
    @NonNull
    public final RelativeLayout rlEntirety;
    @NonNull
    public final TextView scheduledBtn;
    @NonNull
    public final TextView signInBtn;
    @NonNull
    public final TextView tvCurrentTime;
    @NonNull
    public final TextView tvIsUsing;
    @NonNull
    public final TextView tvLanguage;
    /**
     * Remains null until the subclass setter stores a model; the getter returns it unchanged.
     */
    @Bindable
    protected PanelViewModel mPanelViewModel;

    /**
     * Many parameters are TextView, so the compiler cannot catch two of them swapped in a subclass
     * call; the order here must match the arguments passed by the subclass.
     */
    protected FragmentStandBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout btnLy, ImageView downBtn, TextView endMeetingBtn, TextView extendMeetingBtn,
        ImageView imgLogo, ImageView imgQrcode, RelativeLayout imgRl, TextView meetingRoomName,
        MeetingSortView meetingSortView, MeetingTimeBarView meetingTimeBarView,
        RelativeLayout nameLy, TextView openDoorBtn, LinearLayout openDoorRl, TextView openDoorTv,
        RelativeLayout rlBtn, RelativeLayout rlEntirety, TextView scheduledBtn,
        TextView signInBtn, TextView tvCurrentTime, TextView tvIsUsing, TextView tvLanguage) {
        // ViewDataBinding is set up first, with the count of observed fields, before any view
        // reference is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLy = btnLy;
        this.downBtn = downBtn;
        this.endMeetingBtn = endMeetingBtn;
        this.extendMeetingBtn = extendMeetingBtn;
        this.imgLogo = imgLogo;
        this.imgQrcode = imgQrcode;
        this.imgRl = imgRl;
        this.meetingRoomName = meetingRoomName;
        this.meetingSortView = meetingSortView;
        this.meetingTimeBarView = meetingTimeBarView;
        this.nameLy = nameLy;
        this.openDoorBtn = openDoorBtn;
        this.openDoorRl = openDoorRl;
        this.openDoorTv = openDoorTv;
        this.rlBtn = rlBtn;
        this.rlEntirety = rlEntirety;
        this.scheduledBtn = scheduledBtn;
        this.signInBtn = signInBtn;
        this.tvCurrentTime = tvCurrentTime;
        this.tvIsUsing = tvIsUsing;
        this.tvLanguage = tvLanguage;
    }

    /**
     * Whether a new model also schedules a rebind is left to the implementing class.
     */
    public abstract void setPanelViewModel(@Nullable PanelViewModel panelViewModel);

    @Nullable
    public PanelViewModel getPanelViewModel() {
        return mPanelViewModel;
    }

    @NonNull
    public static FragmentStandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever was last set through DataBindingUtil, or null if none
        // was.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<FragmentStandBinding>inflateInternal(inflater, R.layout.fragment_stand, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentStandBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated view is detached and gets no parent layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentStandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null root and false match the detached case of the four-argument form.
        return ViewDataBinding.<FragmentStandBinding>inflateInternal(inflater, R.layout.fragment_stand, null, false, component);
    }

    public static FragmentStandBinding bind(@NonNull View view) {
        // Builds a binding for a view that was already inflated from fragment_stand.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentStandBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to create; the cast succeeds only for a
        // view inflated from fragment_stand.
        return (FragmentStandBinding)bind(component, view, R.layout.fragment_stand);
    }
}
