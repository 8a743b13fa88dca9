/*
 * Concrete binding for the panel layout. A static table maps twelve view ids to slots in the array
 * that ViewDataBinding.mapBindings fills, and slot 0 holds the root. The private constructor casts
 * each slot to the view type its superclass field expects. A dirty-flag word, read and written
 * under the instance lock, records whether a rebind is pending: invalidateAll sets it and requests
 * a rebind, and executeBindings clears it. setVariable routes BR.panelViewModel to
 * setPanelViewModel and reports any other id as unhandled.
 */
package com.zallevan.meetinglib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zallevan.meetinglib.BR;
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

public class ActivityPanelBindingImpl extends ActivityPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are view ids and values are indexes into the bindings array. For example,
        // R.id.faceCaptureView goes to slot 12, which the constructor casts to FaceCaptureView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.meetingBgView, 1);
        sViewsWithIds.put(R.id.rl_container, 2);
        sViewsWithIds.put(R.id.faceView, 3);
        sViewsWithIds.put(R.id.imgCard, 4);
        sViewsWithIds.put(R.id.bottomSetView, 5);
        sViewsWithIds.put(R.id.capacityMeetingView, 6);
        sViewsWithIds.put(R.id.meetingMaintainView, 7);
        sViewsWithIds.put(R.id.roomOfflineView, 8);
        sViewsWithIds.put(R.id.secondSignInView, 9);
        sViewsWithIds.put(R.id.notBindView, 10);
        sViewsWithIds.put(R.id.rlExit, 11);
        sViewsWithIds.put(R.id.faceCaptureView, 12);
    }

    /**
     * Non-zero means a rebind is pending. The constructor's invalidateAll replaces this starting
     * value with 0x2L.
     */
    private long mDirtyFlags = -1L;

    public ActivityPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: the root at index 0 plus the twelve mapped ids at 1 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SetView) bindings[5]
                , (CapacityMeetingView) bindings[6]
                , (FaceCaptureView) bindings[12]
                , (TextView) bindings[3]
                , (ImageView) bindings[4]
                , (MeetingBgView) bindings[1]
                , (MeetingMaintainView) bindings[7]
                , (NoBindView) bindings[10]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[11]
                , (RoomOfflineView) bindings[8]
                , (SecondSignInView) bindings[9]
        );
        // Clears any tag on the root view before setRootTag records this binding on it.
        this.rlActivity.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and queues its first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings return true until executeBindings resets
            // it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variableId leaves the binding unchanged and returns false. A non-null value
        // that is not a PanelViewModel throws ClassCastException on this cast.
        if (BR.panelViewModel == variableId) {
            setPanelViewModel((PanelViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPanelViewModel(@Nullable PanelViewModel PanelViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.mPanelViewModel = PanelViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and there is no
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flags is the whole pass, so hasPendingBindings returns false
            // afterwards until invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }
}
