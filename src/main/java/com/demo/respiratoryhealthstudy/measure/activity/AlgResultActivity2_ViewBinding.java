/*
 * Connects AlgResultActivity2's seven TextView fields to the views with matching ids, and clears
 * them again. The one-argument constructor searches the activity's decor view, and unbind sets
 * every field back to null.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

public class AlgResultActivity2_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the bindings as cleared.
     */
    private AlgResultActivity2 target;

    public AlgResultActivity2_ViewBinding(AlgResultActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public AlgResultActivity2_ViewBinding(AlgResultActivity2 target, View source) {
        this.target = target;

        // Each lookup requires a view of the given type to exist under that id; if it does not,
        // the quoted field name identifies the field in the error.
        target.mPathView = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'mPathView'", TextView.class);
        target.mInitTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'mInitTimeView'", TextView.class);
        target.mUsedTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'mUsedTimeView'", TextView.class);
        target.mIsCoughView = Utils.findRequiredViewAsType(source, R.id.tv_result1, "field 'mIsCoughView'", TextView.class);
        target.mSegmentView = Utils.findRequiredViewAsType(source, R.id.tv_result2, "field 'mSegmentView'", TextView.class);
        target.mResultView = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mResultView'", TextView.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgressView'", TextView.class);
    }

    @Override
    public void unbind() {
        AlgResultActivity2 target = this.target;
        // A second call to unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPathView = null;
        target.mInitTimeView = null;
        target.mUsedTimeView = null;
        target.mIsCoughView = null;
        target.mSegmentView = null;
        target.mResultView = null;
        target.mProgressView = null;
    }
}
