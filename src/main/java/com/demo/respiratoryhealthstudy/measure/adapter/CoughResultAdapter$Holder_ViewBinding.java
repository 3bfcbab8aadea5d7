/*
 * Binds the five row views of a CoughResultAdapter.Holder by resource id and later releases them.
 * The constructor finds each id inside the given source view and stores the result in the holder's
 * matching field; the lookups with a type also check the view's class. unbind sets those fields
 * back to null and drops the holder reference, so the binding can be released only once.
 */
package com.demo.respiratoryhealthstudy.measure.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;

public class CoughResultAdapter$Holder_ViewBinding implements Unbinder {
    private CoughResultAdapter.Holder target;

    @UiThread
    public CoughResultAdapter$Holder_ViewBinding(CoughResultAdapter.Holder target, View source) {
        this.target = target;

        target.no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'no'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.timeShow, "field 'time'", TextView.class);
        target.control = Utils.findRequiredViewAsType(source, R.id.cb_control, "field 'control'", CheckBox.class);
        target.line = Utils.findRequiredView(source, R.id.v_line, "field 'line'");
        target.progress = Utils.findRequiredViewAsType(source, R.id.tcp_progress, "field 'progress'", TimerCircleProgressView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoughResultAdapter.Holder target = this.target;
        // The stored holder doubles as the bound flag: once unbind has cleared it, a second call
        // throws instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.no = null;
        target.time = null;
        target.control = null;
        target.line = null;
        target.progress = null;
    }
}
