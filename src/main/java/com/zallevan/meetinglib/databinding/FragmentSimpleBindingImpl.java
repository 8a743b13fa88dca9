/*
 * Binds the fragment_simple views found by mapBindings and keeps a flag word recording whether a
 * rebind is pending. The constructor maps 19 ids to slots, passes the views to
 * FragmentSimpleBinding in its parameter order, tags the root and marks everything dirty.
 * setPanelViewModel only stores the model, and executeBindings clears the flags without updating
 * any view, so binding never changes what is displayed.
 */
package com.zallevan.meetinglib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallevan.meetinglib.BR;
import com.zallevan.meetinglib.R;

public class FragmentSimpleBindingImpl extends FragmentSimpleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots start at 1; slot 0 holds the root, cast below to RelativeLayout and stored as
        // rlSimpleEntirety.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topLy, 1);
        sViewsWithIds.put(R.id.imgLogo, 2);
        sViewsWithIds.put(R.id.tvLanguage, 3);
        sViewsWithIds.put(R.id.rlMid, 4);
        sViewsWithIds.put(R.id.meetingSimpleRoomName, 5);
        sViewsWithIds.put(R.id.meetingSimpleIsUsing, 6);
        sViewsWithIds.put(R.id.llMiddle, 7);
        sViewsWithIds.put(R.id.tvCurrentTime, 8);
        sViewsWithIds.put(R.id.tvCurrentDate, 9);
        sViewsWithIds.put(R.id.middleLine, 10);
        sViewsWithIds.put(R.id.meetingSimpleSortView, 11);
        sViewsWithIds.put(R.id.btnLy, 12);
        sViewsWithIds.put(R.id.signInBtn, 13);
        sViewsWithIds.put(R.id.endMeetingBtn, 14);
        sViewsWithIds.put(R.id.extendMeetingBtn, 15);
        sViewsWithIds.put(R.id.scheduledBtn, 16);
        sViewsWithIds.put(R.id.simpleOpenDoorBtn, 17);
        sViewsWithIds.put(R.id.downBtn, 18);
        sViewsWithIds.put(R.id.imgQrcode, 19);
    }

    public FragmentSimpleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count: the 19 mapped ids plus slot 0; no included layouts are resolved
        // because sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentSimpleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot set in the static table: bindings[12] is btnLy, the first view
        // argument, and bindings[0] is the root passed as rlSimpleEntirety. A changed slot number
        // or view type in the layout must be mirrored here, or the cast fails or the wrong view is
        // stored.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.zallevan.meetinglib.view.MeetingSortViewSimple) bindings[11]
            , (android.view.View) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Drops the tag that mapBindings relied on to find this view.
        this.rlSimpleEntirety.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is set, but any nonzero value counts as pending for hasPendingBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.panelViewModel is recognised; for it the value is cast, so a wrong type throws
     * ClassCastException, while null is accepted and stored.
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
        // No flag is set and no rebind requested, so the views do not change when the model does.
        this.mPanelViewModel = PanelViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only effect, so hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    /**
     * The initializer runs after the superclass constructor; invalidateAll then replaces the value
     * with 0x2, and either way the new binding reports pending work.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
