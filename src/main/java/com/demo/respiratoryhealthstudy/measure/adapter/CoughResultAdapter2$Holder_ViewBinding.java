/*
 * Binds the six row views of a CoughResultAdapter2.Holder by resource id, including the item name
 * text and an ImageView used as the play/pause control. The constructor finds each id inside the
 * given source view and stores it in the holder's field, checking the class for the typed lookups.
 * unbind nulls the same six fields and drops the holder reference.
 */
package com.demo.respiratoryhealthstudy.measure.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;

public class CoughResultAdapter2$Holder_ViewBinding implements Unbinder {
    private CoughResultAdapter2.Holder target;

    @UiThread
    public CoughResultAdapter2$Holder_ViewBinding(CoughResultAdapter2.Holder target, View source) {
        this.target = target;

        target.no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'no'", TextView.class);
        target.itemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'itemName'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.timeShow, "field 'time'", TextView.class);
        target.control = Utils.findRequiredViewAsType(source, R.id.iv_control, "field 'control'", ImageView.class);
        target.line = Utils.findRequiredView(source, R.id.v_line, "field 'line'");
        target.progress = Utils.findRequiredViewAsType(source, R.id.tcp_progress, "field 'progress'", TimerCircleProgressView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoughResultAdapter2.Holder target = this.target;
        // A null holder means unbind has already run, so a repeated call throws
        // IllegalStateException rather than clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.no = null;
        target.itemName = null;
        target.time = null;
        target.control = null;
        target.line = null;
        target.progress = null;
    }
}
