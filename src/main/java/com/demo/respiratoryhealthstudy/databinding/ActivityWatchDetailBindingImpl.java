/*
 * Implements the binding for activity_watch_detail: it maps twelve id-bearing views into an array
 * and hands them to the parent constructor in the parent's parameter order. No variables or
 * expressions are bound, so executeBindings only clears the dirty flags and onFieldChange always
 * returns false. Construction ends by tagging the root and calling invalidateAll.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.demo.respiratoryhealthstudy.R;

public class ActivityWatchDetailBindingImpl extends ActivityWatchDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids get slots 1 to 12 in the order listed; slot 0 is the root, so the array needs 13
        // entries.
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.stateIcon, 2);
        sViewsWithIds.put(R.id.state, 3);
        sViewsWithIds.put(R.id.switchHolder, 4);
        sViewsWithIds.put(R.id.switchIcon, 5);
        sViewsWithIds.put(R.id.switchEffect, 6);
        sViewsWithIds.put(R.id.functionSwitch, 7);
        sViewsWithIds.put(R.id.explain, 8);
        sViewsWithIds.put(R.id.note, 9);
        sViewsWithIds.put(R.id.usage, 10);
        sViewsWithIds.put(R.id.back, 11);
        sViewsWithIds.put(R.id.remove, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityWatchDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root plus the twelve id views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityWatchDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter list rather than slot order: back
        // comes first but sits in bindings[11], and usage comes last but sits in bindings[10].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's layout tag is dropped here, and then setRootTag stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings has run once, because
            // invalidateAll leaves the flag at 1.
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
            // With no expressions in the layout, clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * The initial all-ones value is overwritten by invalidateAll during construction, which runs
     * after field initializers.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
