/*
 * Holds the views found in one inflated layout and tracks whether a rebind is pending. The static
 * table maps view ids to slots in an array filled by mapBindings, and the constructor hands those
 * views to the superclass, tags the root and calls invalidateAll. A pending rebind is recorded as
 * nonzero mDirtyFlags; executeBindings clears the flags without writing to any view. The
 * PanelViewModel passed to setVariable or setPanelViewModel is only stored and never read here, so
 * binding a new model changes no view.
 */
package com.zallevan.meetinglib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallevan.meetinglib.BR;
import com.zallevan.meetinglib.R;

public class FragmentLandBindingImpl extends FragmentLandBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slots 1 to 37 are used here, and
        // slot 0 is the one the constructor casts to a RelativeLayout and whose tag it later
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgSet, 1);
        sViewsWithIds.put(R.id.imgLanguage, 2);
        sViewsWithIds.put(R.id.imgRl, 3);
        sViewsWithIds.put(R.id.imgLogo, 4);
        sViewsWithIds.put(R.id.nameLy, 5);
        sViewsWithIds.put(R.id.meetingRoomName, 6);
        sViewsWithIds.put(R.id.tvIsUsing, 7);
        sViewsWithIds.put(R.id.meetingRl, 8);
        sViewsWithIds.put(R.id.titleRl, 9);
        sViewsWithIds.put(R.id.titleImg, 10);
        sViewsWithIds.put(R.id.meetingTitleTv1, 11);
        sViewsWithIds.put(R.id.meetingTitleTv, 12);
        sViewsWithIds.put(R.id.timeRl, 13);
        sViewsWithIds.put(R.id.timeImg, 14);
        sViewsWithIds.put(R.id.meetingTimeTv1, 15);
        sViewsWithIds.put(R.id.meetingTimeTv, 16);
        sViewsWithIds.put(R.id.bookingRl, 17);
        sViewsWithIds.put(R.id.hostImg, 18);
        sViewsWithIds.put(R.id.meetingHostTv1, 19);
        sViewsWithIds.put(R.id.meetingHostTv, 20);
        sViewsWithIds.put(R.id.noMeetingRl, 21);
        sViewsWithIds.put(R.id.noMeetingImg, 22);
        sViewsWithIds.put(R.id.noMeetingTv, 23);
        sViewsWithIds.put(R.id.imgCodeRl, 24);
        sViewsWithIds.put(R.id.imgQrcode, 25);
        sViewsWithIds.put(R.id.scanTv, 26);
        sViewsWithIds.put(R.id.rlBtn, 27);
        sViewsWithIds.put(R.id.btnLy, 28);
        sViewsWithIds.put(R.id.endMeetingBtn, 29);
        sViewsWithIds.put(R.id.extendMeetingBtn, 30);
        sViewsWithIds.put(R.id.signInBtn, 31);
        sViewsWithIds.put(R.id.downBtn, 32);
        sViewsWithIds.put(R.id.tvCurrentTime, 33);
        sViewsWithIds.put(R.id.nostartmeetingTv, 34);
        sViewsWithIds.put(R.id.meetingListRl, 35);
        sViewsWithIds.put(R.id.scheduledBtn, 36);
        sViewsWithIds.put(R.id.meetingTimeBarView, 37);
    }

    public FragmentLandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 is the array length, covering the 37 mapped slots plus slot 0; sIncludes is null, so
        // no included layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private FragmentLandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // react to. Each cast reads the slot assigned in the static table, so bindings[17] is the
        // view with id bookingRl. Arguments follow the superclass parameter order, not slot order,
        // and casts must match the declared view types or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (com.zallevan.meetinglib.view.timebar.MeetingTimeBarViewLand) bindings[37]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[34]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tag on this view after mapBindings has used the tags to locate views.
        this.rlEntirety.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Leaves the binding dirty, so hasPendingBindings returns true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending, because executeBindings ignores which bits are
                // set.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock so scheduling the rebind does not run while this monitor is
        // held.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same monitor that invalidateAll and executeBindings use to write the
        // flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for BR.panelViewModel and false for any other id, leaving state untouched. A
     * null value is stored; a value of another type throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.panelViewModel == variableId) {
            setPanelViewModel((com.zallevan.meetinglib.viewmodel.PanelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPanelViewModel(@Nullable com.zallevan.meetinglib.viewmodel.PanelViewModel PanelViewModel) {
        // Sets no dirty bit and requests no rebind, so assigning a model triggers no view update.
        this.mPanelViewModel = PanelViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields were registered (the count passed to super is
        // 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole rebind: no view is updated from the model.
            mDirtyFlags = 0;
        }
    }
    /**
     * After the superclass constructor returns, this initializer sets all 64 bits; the constructor
     * body then replaces them with 0x2 through invalidateAll. Both values are nonzero, so a new
     * binding reports pending work.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
