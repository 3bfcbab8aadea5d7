/*
 * Builds the activity_measure_error binding from an inflated tree. The static map numbers the six
 * id'd views 1 to 6 in layout order, and mapBindings fills a seven-slot array from one walk of the
 * tree. The private constructor then routes each slot to its superclass field and keeps the root
 * ConstraintLayout, which it tags with this binding. The layout declares no variables and observes
 * no fields, so binding only clears mDirtyFlags.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.demo.respiratoryhealthstudy.R;

public class ActivityMeasureErrorBindingImpl extends ActivityMeasureErrorBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots follow layout order. Slot 0 is the root ConstraintLayout.
        sViewsWithIds.put(R.id.errorImage, 1);
        sViewsWithIds.put(R.id.errorMessage, 2);
        sViewsWithIds.put(R.id.errorContent, 3);
        sViewsWithIds.put(R.id.gangedTip, 4);
        sViewsWithIds.put(R.id.remeasure, 5);
        sViewsWithIds.put(R.id.course, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMeasureErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMeasureErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to its alphabetical parameter: bindings[6] is course, bindings[3]
        // errorContent, bindings[1] errorImage, bindings[2] errorMessage, bindings[4] gangedTip
        // and bindings[5] remeasure. The map above and these indices must change together. The
        // array size passed to mapBindings must stay one more than the highest slot, which is 6
        // here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The layout has no variables, so 0x1 only marks a pending first bind.
                mDirtyFlags = 0x1L;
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
     * Returns true for every id without storing anything.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Overwritten with 0x1 by the invalidateAll call at the end of the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
