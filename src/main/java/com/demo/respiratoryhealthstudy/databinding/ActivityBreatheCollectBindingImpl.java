/*
 * Builds the breathing-collection binding from an inflated tree. mapBindings fills eight slots,
 * one for the root ConstraintLayout and one for each of the seven id-bearing views. The
 * constructor hands those seven to the parent in alphabetical order and keeps the root here. The
 * layout has no variables or observed fields. Because of that, the binding cycle only sets, tests
 * and clears a dirty flag under a lock, and never writes to a view.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.demo.respiratoryhealthstudy.R;

public class ActivityBreatheCollectBindingImpl extends ActivityBreatheCollectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots follow layout order. Slot 0 is the root ConstraintLayout.
        sViewsWithIds.put(R.id.tip, 1);
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.timeShow, 3);
        sViewsWithIds.put(R.id.timeUnit, 4);
        sViewsWithIds.put(R.id.timeShowGroup, 5);
        sViewsWithIds.put(R.id.recordButton, 6);
        sViewsWithIds.put(R.id.content, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityBreatheCollectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slots become alphabetical parameters: content gets bindings[7], progress bindings[2],
     * recordButton bindings[6], timeShow bindings[3], timeShowGroup bindings[5], timeUnit
     * bindings[4] and tip bindings[1]; a wrong index would give a field the wrong view or fail its
     * cast.
     */
    private ActivityBreatheCollectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the plain tag that marked the root as slot 0.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a lookup from it finds this object.
        setRootTag(root);
        // Marks one pending bind so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The layout has no variables, so 0x1 only marks a pending first bind.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock that guards every write to the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing here makes hasPendingBindings false until invalidateAll sets the flag
            // again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so no field change queues a rebind.
        return false;
    }
    /**
     * Starts fully set, so the object is pending before invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
