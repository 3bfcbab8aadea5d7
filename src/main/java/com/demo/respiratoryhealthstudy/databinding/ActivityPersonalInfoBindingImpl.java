/*
 * Builds the binding for a layout rooted at a ScrollView with twenty-one views that have ids. A
 * static map assigns each view id a slot from 1 to 21 in layout order. mapBindings fills a 22-slot
 * array from that map, and the constructor passes the slots to the parent in the parent's
 * alphabetical argument order. A single dirty-flag word tracks pending binds; with no variables in
 * the layout, executeBindings only clears it.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.demo.respiratoryhealthstudy.R;

public class ActivityPersonalInfoBindingImpl extends ActivityPersonalInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots follow layout order. Slot 0 is the root ScrollView.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.save, 2);
        sViewsWithIds.put(R.id.ll_avatar, 3);
        sViewsWithIds.put(R.id.iv_mine_photo, 4);
        sViewsWithIds.put(R.id.ll_nickname, 5);
        sViewsWithIds.put(R.id.tv_nickname, 6);
        sViewsWithIds.put(R.id.rb_male, 7);
        sViewsWithIds.put(R.id.rb_female, 8);
        sViewsWithIds.put(R.id.ll_birthday, 9);
        sViewsWithIds.put(R.id.tv_age, 10);
        sViewsWithIds.put(R.id.ll_height, 11);
        sViewsWithIds.put(R.id.tv_height, 12);
        sViewsWithIds.put(R.id.ll_weight, 13);
        sViewsWithIds.put(R.id.tv_weight, 14);
        sViewsWithIds.put(R.id.rb_left_hand, 15);
        sViewsWithIds.put(R.id.rb_right_hand, 16);
        sViewsWithIds.put(R.id.v_line, 17);
        sViewsWithIds.put(R.id.ll_city, 18);
        sViewsWithIds.put(R.id.tv_city, 19);
        sViewsWithIds.put(R.id.btn_next, 20);
        // btn_join goes into slot 21, the highest, which matches the array size of 22 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.btn_join, 21);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityPersonalInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root plus the views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the slot array, which is indexed by layout order rather than by parameter order.
     */
    private ActivityPersonalInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts follows the parent's parameters, not the slots. For example,
        // btnJoin comes first but reads bindings[21], while ivBack comes third and reads
        // bindings[1]. Adding a view means updating the map, the slot count and this list
        // together.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[17]
            );
        // Slot 0 is the root, so the cast must match the root element type of the layout.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view for later bind lookups.
        setRootTag(root);
        // Marks the first bind as pending and schedules it to run later.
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
     * Stores nothing and returns true for any id, since the layout declares no variables.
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
     * Nonzero means a bind is pending. The constructor's call to invalidateAll lowers the all-ones
     * start value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
