/*
 * Builds the result-screen binding from an inflated tree. mapBindings places the root ScrollView
 * and six id-bearing views into seven slots. The constructor then hands six of them to the parent
 * in alphabetical order and keeps the root here. With no variables or observed fields,
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear a dirty flag
 * under a lock. No view property is ever written by this class.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.demo.respiratoryhealthstudy.R;

public class ActivityAlgResult3BindingImpl extends ActivityAlgResult3Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots follow layout order. Slot 0 is the root ScrollView.
        sViewsWithIds.put(R.id.homeCard, 1);
        sViewsWithIds.put(R.id.diseasesImg, 2);
        sViewsWithIds.put(R.id.diseasesState, 3);
        sViewsWithIds.put(R.id.testTime, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(R.id.finish, 6);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityAlgResult3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The casts turn layout slots into alphabetical parameters, for example description gets
     * bindings[5], diseasesImg bindings[2], diseasesState bindings[3], finish bindings[6],
     * homeCard bindings[1] and testTime bindings[4]; a wrong index would hand a field the wrong
     * view or fail the cast.
     */
    private ActivityAlgResult3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the plain tag that marked this view as slot 0 during mapping.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a lookup from the view returns this object.
        setRootTag(root);
        // Leaves the object dirty, so the first scheduled pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The layout has no variables, so 0x1 only marks a pending first bind.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the lock that guards every write to it.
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
            // Once cleared, hasPendingBindings reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no field change ever queues a rebind.
        return false;
    }
    /**
     * All bits set at first, so the object reads as pending until the constructor narrows the flag
     * to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
