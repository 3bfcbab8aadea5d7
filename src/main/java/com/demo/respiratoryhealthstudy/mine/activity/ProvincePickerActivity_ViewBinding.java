/*
 * Binds ProvincePickerActivity's location row, location text and province list container by id,
 * and sends debounced clicks on the location row to onViewClicked. unbind nulls all three fields,
 * which the activity's null checks on mTvLocation detect, and removes the row's listener. A second
 * unbind throws.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

@SuppressWarnings("all")
public class ProvincePickerActivity_ViewBinding implements Unbinder {
    private ProvincePickerActivity target;

    /**
     * Kept only to detach its click listener in unbind.
     */
    private View viewRlLocation;

    public ProvincePickerActivity_ViewBinding(ProvincePickerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProvincePickerActivity_ViewBinding(final ProvincePickerActivity target, View source) {
        this.target = target;

        View view;
        // The location row is both a field and a click source, so one lookup feeds both.
        view = Utils.findRequiredView(source, R.id.rl_location, "field 'mRlLocation' and method 'onViewClicked'");
        target.mRlLocation = Utils.castView(view, R.id.rl_location, "field 'mRlLocation'", RelativeLayout.class);
        viewRlLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both views must exist in the layout; a missing one throws here.
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mLlAllArea = Utils.findRequiredViewAsType(source, R.id.ll_all_area, "field 'mLlAllArea'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProvincePickerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlLocation = null;
        target.mTvLocation = null;
        target.mLlAllArea = null;

        viewRlLocation.setOnClickListener(null);
        viewRlLocation = null;
    }
}
