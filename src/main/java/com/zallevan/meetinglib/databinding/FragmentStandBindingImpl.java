/*
 * Holds typed references to the fragment's 21 views and one dirty-flag word that records whether a
 * bind is still pending. The public constructor fills an Object array through mapBindings using
 * the sViewsWithIds slot table. The private constructor casts each slot to its view type and
 * passes the views to the superclass. invalidateAll sets the flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reads it, all under the instance lock. The
 * only variable this binding accepts is panelViewModel.
 */
package com.zallevan.meetinglib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallevan.meetinglib.BR;
import com.zallevan.meetinglib.R;

/**
 * Binds the views of FragmentStandBinding by id. The layout has no binding expressions, so this
 * class only looks views up and tracks whether a rebind is pending.
 */
public class FragmentStandBindingImpl extends FragmentStandBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the slot numbers must match the indices
     * cast in the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, rlEntirety.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnLy, 1);
        sViewsWithIds.put(R.id.downBtn, 2);
        sViewsWithIds.put(R.id.endMeetingBtn, 3);
        sViewsWithIds.put(R.id.extendMeetingBtn, 4);
        sViewsWithIds.put(R.id.imgLogo, 5);
        sViewsWithIds.put(R.id.imgQrcode, 6);
        sViewsWithIds.put(R.id.imgRl, 7);
        sViewsWithIds.put(R.id.meetingRoomName, 8);
        sViewsWithIds.put(R.id.meetingSortView, 9);
        sViewsWithIds.put(R.id.meetingTimeBarView, 10);
        sViewsWithIds.put(R.id.nameLy, 11);
        sViewsWithIds.put(R.id.openDoorBtn, 12);
        sViewsWithIds.put(R.id.openDoorRl, 13);
        sViewsWithIds.put(R.id.openDoorTv, 14);
        sViewsWithIds.put(R.id.rlBtn, 15);
        sViewsWithIds.put(R.id.scheduledBtn, 16);
        sViewsWithIds.put(R.id.signInBtn, 17);
        sViewsWithIds.put(R.id.tvCurrentTime, 18);
        sViewsWithIds.put(R.id.tvIsUsing, 19);
        sViewsWithIds.put(R.id.tvLanguage, 20);
    }

    public FragmentStandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 21 is the root slot 0 plus slots 1 to 20 from sViewsWithIds; adding a view id
        // needs a new slot here and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentStandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange never has
        // anything to react to; the casts must follow the superclass constructor's parameter
        // order, which puts the root slot 0 sixteenth.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.zallevan.meetinglib.view.MeetingSortView) bindings[9]
            , (com.zallevan.meetinglib.view.timebar.MeetingTimeBarView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        this.rlEntirety.setTag(null);
        // setRootTag stores this binding on the root view so the binding can later be fetched back
        // from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules its first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a bind is pending, since hasPendingBindings only tests
                // for nonzero and executeBindings resets the value to 0.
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
     * Returns true only for the panelViewModel id, so a caller passing any other id learns that
     * this layout does not declare that variable.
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
        // This only assigns the field; no dirty bit is set and no rebind is requested.
        this.mPanelViewModel = PanelViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no field change can ever trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a bind only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    /**
     * The initializer runs just after the superclass constructor returns, and invalidateAll then
     * replaces it with 0x2, so the flag is nonzero from construction until the first
     * executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
