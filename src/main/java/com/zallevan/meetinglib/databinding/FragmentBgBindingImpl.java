/*
 * Concrete binding for fragment_bg. The constructor maps the inflated tree into slot 0 for the
 * root RelativeLayout and slot 1 for the MeetingBgView, then marks everything dirty and requests a
 * rebind. Dirty state lives in mDirtyFlags and is read and written under the object's lock.
 * executeBindings only clears it, because no view here takes a value from the model.
 */
package com.zallevan.meetinglib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zallevan.meetinglib.BR;
import com.zallevan.meetinglib.R;
import com.zallevan.meetinglib.view.MeetingBgView;

public class FragmentBgBindingImpl extends FragmentBgBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only freeBgView needs an id-based slot; the root takes slot 0, which is why mapBindings
        // below is asked for 2 slots.
        sViewsWithIds.put(R.id.freeBgView, 1);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Starts non-zero, so hasPendingBindings reports true even before the constructor reaches
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentBgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentBgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MeetingBgView) bindings[1]);
        this.mboundView0 = ((android.widget.RelativeLayout) bindings[0]);
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending in hasPendingBindings until executeBindings
            // resets it to 0.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.panelViewModel == variableId) {
            setPanelViewModel((com.zallevan.meetinglib.viewmodel.PanelViewModel) variable);
        }
        else {
            // Any other variable id returns false, telling the caller this layout does not declare
            // that variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setPanelViewModel(@Nullable com.zallevan.meetinglib.viewmodel.PanelViewModel PanelViewModel) {
        // Only the field changes; no dirty flag is set and no rebind is requested.
        this.mPanelViewModel = PanelViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, matching the local field count of 0 passed to the super
        // constructor.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
