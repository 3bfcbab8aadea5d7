/*
 * Implements the binding for fragment_devices: it maps seventeen id views into an array, hands
 * them to the parent constructor, and holds the isDebug variable. setVariable routes variable id 1
 * to setIsDebug and rejects any other id by returning false. The dirty flags start with all bits
 * set, and invalidateAll narrows them to 2 and queues a rebind. executeBindings then clears the
 * flags without writing to any view, so isDebug is stored but drives nothing in this class.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.demo.respiratoryhealthstudy.R;

public class FragmentDevicesBindingImpl extends FragmentDevicesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 17 follow the listed order; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.currentDeviceHolder, 1);
        sViewsWithIds.put(R.id.currentDeviceTitle, 2);
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.currentDeviceImage, 4);
        sViewsWithIds.put(R.id.currentDeviceName, 5);
        sViewsWithIds.put(R.id.connectCurrentDevButton, 6);
        sViewsWithIds.put(R.id.devState, 7);
        sViewsWithIds.put(R.id.connectDevCard, 8);
        sViewsWithIds.put(R.id.connectDevList, 9);
        sViewsWithIds.put(R.id.connectNewDev, 10);
        sViewsWithIds.put(R.id.background, 11);
        sViewsWithIds.put(R.id.addTip, 12);
        sViewsWithIds.put(R.id.addSubTip, 13);
        sViewsWithIds.put(R.id.allDevTitle, 14);
        sViewsWithIds.put(R.id.allDevCard, 15);
        sViewsWithIds.put(R.id.allDevList, 16);
        sViewsWithIds.put(R.id.connectCourse, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the root plus the seventeen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the parent's alphabetical parameters: addSubTip comes first from
        // bindings[13], and devState comes last from bindings[7].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the value 2 rather than 1, leaving the lowest bit clear.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of isDebug
        if (1 == variableId) {
            // This is an unchecked cast, so a non-Boolean value passed with id 1 throws
            // ClassCastException.
            setIsDebug((java.lang.Boolean) variable);
        }
        else {
            // Any other id is refused; the false return tells the caller that this layout does not
            // use that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsDebug(@Nullable java.lang.Boolean IsDebug) {
        // Only stores the value; no dirty bit is set and no rebind is requested.
        this.mIsDebug = IsDebug;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 makes hasPendingBindings return false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * All bits stay set until invalidateAll in the constructor replaces the value with 2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
