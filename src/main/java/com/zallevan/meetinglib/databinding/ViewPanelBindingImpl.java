/*
 * Concrete binding for view_panel. The constructor collects the layout's views into an array,
 * hands them to ViewPanelBinding, tags the root and schedules a first bind. Pending work is
 * tracked in mDirtyFlags under the instance lock: invalidateAll sets it, hasPendingBindings reads
 * it and executeBindings clears it. No code here writes to a view, so a rebind only changes the
 * flags.
 */
package com.zallevan.meetinglib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zallevan.meetinglib.BR;
import com.zallevan.meetinglib.R;

public class ViewPanelBindingImpl extends ViewPanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array built by mapBindings. Slot 0 is not in this
        // table; the constructor reads it as rlActivity, the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.meetingBgView, 1);
        sViewsWithIds.put(R.id.rlContainer, 2);
        sViewsWithIds.put(R.id.faceView, 3);
        sViewsWithIds.put(R.id.imgCard, 4);
        sViewsWithIds.put(R.id.bottomSetView, 5);
        sViewsWithIds.put(R.id.secondSignInView, 6);
        sViewsWithIds.put(R.id.capacityMeetingView, 7);
        sViewsWithIds.put(R.id.meetingMaintainView, 8);
        sViewsWithIds.put(R.id.roomOfflineView, 9);
        sViewsWithIds.put(R.id.rlExit, 10);
        sViewsWithIds.put(R.id.faceCaptureView, 11);
        sViewsWithIds.put(R.id.licenseTipView, 12);
        sViewsWithIds.put(R.id.netStatusView, 13);
    }

    public ViewPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: index 0 plus the thirteen ids above. The array goes to the private
        // constructor, which casts each entry to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ViewPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zallevan.meetinglib.view.SetView) bindings[5]
            , (com.zallevan.meetinglib.view.CapacityMeetingView) bindings[7]
            , (com.zallevan.meetinglib.view.FaceCaptureView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.zallevan.meetinglib.view.TipView) bindings[12]
            , (com.zallevan.meetinglib.view.MeetingBgView) bindings[1]
            , (com.zallevan.meetinglib.view.MeetingMaintainView) bindings[8]
            , (com.zallevan.meetinglib.view.NetStatusView) bindings[13]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.zallevan.meetinglib.view.RoomOfflineView) bindings[9]
            , (com.zallevan.meetinglib.view.SecondSignInView) bindings[6]
            );
        // The root's tag is cleared before setRootTag attaches this binding to the root view.
        this.rlActivity.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings is true from
        // construction until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.panelViewModel == variableId) {
            // Only BR.panelViewModel is accepted; for any other id nothing is stored and false is
            // returned.
            setPanelViewModel((com.zallevan.meetinglib.viewmodel.PanelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPanelViewModel(@Nullable com.zallevan.meetinglib.viewmodel.PanelViewModel PanelViewModel) {
        // Stores the model without touching mDirtyFlags or requesting a rebind.
        this.mPanelViewModel = PanelViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so this reports
        // no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind step, and afterwards hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }

    /**
     * This initializer runs before the constructor body, so the constructor's invalidateAll call
     * then overwrites it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
