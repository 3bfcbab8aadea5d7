/*
 * Looks up eight views of BreatheDetectionActivity by resource id and assigns them to its fields,
 * then clears those fields again in unbind.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;
import com.demo.respiratoryhealthstudy.measure.view.VoiceWaveView;

public class BreatheDetectionActivity_ViewBinding implements Unbinder {
    private BreatheDetectionActivity target;
    
    public BreatheDetectionActivity_ViewBinding(BreatheDetectionActivity target) {
        // This constructor searches the activity's window decor view for the bound views.
        this(target, target.getWindow().getDecorView());
    }
    
    public BreatheDetectionActivity_ViewBinding(BreatheDetectionActivity target, View source) {
        this.target = target;
        
        // findRequiredViewAsType fails when a view with this id is absent or of another type, and
        // the field name in the string is used in that failure message.
        target.mTimerProgress = Utils.findRequiredViewAsType(source, R.id.tp_progress, "field 'mTimerProgress'",
                TimerCircleProgressView.class);
        target.mRecordButton = Utils.findRequiredViewAsType(source, R.id.iv_record_button, "field 'mRecordButton'",
                ImageView.class);
        target.mTimeShow = Utils.findRequiredViewAsType(source, R.id.timeShow, "field 'mTimeShow'",
                TextView.class);
        target.mTipShow = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTipShow'", TextView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mLoading'", TextView.class);
        target.mWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mWarn'", TextView.class);
        target.mVoiceWaveView = Utils.findRequiredViewAsType(source, R.id.wv_voice_wave, "field 'mVoiceWaveView'", VoiceWaveView.class);
        target.mTimeShowGroup = Utils.findRequiredViewAsType(source, R.id.group_time_show, "field 'mTimeShowGroup'", Group.class);
    }
    
    @Override
    public void unbind() {
        BreatheDetectionActivity target = this.target;
        // A second call to unbind throws, because the first call has already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        
        // Nulling the fields releases the activity's references to the views.
        target.mTimerProgress = null;
        target.mRecordButton = null;
        target.mTimeShow = null;
        target.mTipShow = null;
        target.mLoading = null;
        target.mWarn = null;
        target.mVoiceWaveView = null;
        target.mTimeShowGroup = null;
    }
}
