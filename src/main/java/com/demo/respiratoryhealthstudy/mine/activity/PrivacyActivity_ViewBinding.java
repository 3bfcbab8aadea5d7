/*
 * Wires PrivacyActivity's views. It finds the switch ImageView and the permissions LinearLayout by
 * id, and routes clicks on the switch and on the capability text to onViewClicked through
 * debouncing listeners. The clicked views are kept so unbind can remove their listeners; unbind
 * also nulls the activity's fields and may run only once.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

@SuppressWarnings("all")
public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    /**
     * Held only so unbind can detach the click listeners registered below.
     */
    private View viewIvJoinSwitch;
    private View viewTvCheckHwhealthCapability;

    public PrivacyActivity_ViewBinding(PrivacyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        // The switch is looked up once and used both as a field and as a click source; a missing
        // id throws.
        view = Utils.findRequiredView(source, R.id.iv_join_switch, "field 'mIvJoinSwitch' and method 'onViewClicked'");
        target.mIvJoinSwitch = Utils.castView(view, R.id.iv_join_switch, "field 'mIvJoinSwitch'", ImageView.class);
        viewIvJoinSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.permissions = Utils.findRequiredViewAsType(source, R.id.look_permission, "field 'permissions'", LinearLayout.class);
        // This view gets a listener but no field, so nothing is stored on the activity for it.
        view = Utils.findRequiredView(source, R.id.tv_check_hwhealth_capability, "method 'onViewClicked'");
        viewTvCheckHwhealthCapability = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvJoinSwitch = null;
        target.permissions = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        viewIvJoinSwitch.setOnClickListener(null);
        viewIvJoinSwitch = null;
        viewTvCheckHwhealthCapability.setOnClickListener(null);
        viewTvCheckHwhealthCapability = null;
    }
}
