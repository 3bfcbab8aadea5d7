/*
 * Shows a list of recorded cough clips, each row with a two-digit index, the clip length in
 * minutes and seconds, a play/pause checkbox and a circular countdown view. convert maps each
 * Item's integer state onto the row's TimerCircleProgressView: it installs a fresh ObjectTimer for
 * rows still in NO_STATE, cancels the timer on STOP and turns STOP into RESET. The checkbox
 * listener reads the item's stored state and forwards play, pause or resume to the registered
 * OnVoiceStateListener, passing the row position and its progress view. ObjectTimer drives the
 * view's percent from 100 to 0 and needs setTime and ready before start has any effect.
 */
package com.demo.respiratoryhealthstudy.measure.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.IntDef;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;
import com.misanix.common.log.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

public class CoughResultAdapter extends BaseQuickAdapter<CoughResultAdapter.Item, CoughResultAdapter.Holder> {

    private OnVoiceStateListener voiceStateListener;
    /**
     * Formats a duration passed as a Date. The UTC zone set in the constructor makes a millisecond
     * difference read as elapsed time, e.g. 65000 ms gives 1′05″. The pattern has no hour field,
     * so 3700000 ms shows as 1′40″.
     */
    private SimpleDateFormat format = new SimpleDateFormat("m′ss″");

    public CoughResultAdapter(List<Item> data) {
        super(R.layout.item_cough, data);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    protected void convert(Holder holder, Item item) {
        // The shown index is position + 1, zero-padded to two digits: position 0 gives "01" and
        // position 11 gives "12".
        int position = holder.getAdapterPosition();

        holder.no.setText(String.format("%02d", position + 1));
        // NO_STATE (-1) is the default state of a new Item. On every bind in this state the
        // progress view gets a new ObjectTimer, with the clip length as its time and mode 1.
        if (item.getState() == Item.NO_STATE) {
            LogUtils.e(TAG, "NO_STATE:" + holder.progress.toString());
            holder.progress.useViewTimer(new ObjectTimer(holder.progress));
            holder.progress.setTime(item.endMills - item.startMills);
            holder.progress.setMode(1);
        }
        // Consumes STOP. The call relies on a timer already installed on this progress view. The
        // item moves to RESET, so the block below also runs in this same bind.
        if (item.getState() == Item.STOP) {
            LogUtils.e(TAG, "STOP:" + holder.progress.toString());
            holder.progress.getViewTimer().cancel();
            item.setState(Item.RESET);
        }
        // Runs for items already in RESET and for those just moved there from STOP, so a stop both
        // cancels the animation and redraws the progress view.
        if (item.getState() == Item.RESET) {
            LogUtils.e(TAG, "RESET:" + holder.progress.toString());
            holder.progress.reset();
        }

        // Only PLAY and RESUME show as checked. setChecked fires the holder's change listener when
        // the value differs from the current one, so binding a row can itself call into
        // OnVoiceStateListener.
        boolean isChecked = item.getState() == Item.PLAY || item.getState() == Item.RESUME;
        holder.control.setChecked(isChecked);
        holder.no.setTextColor(isChecked ? mContext.getColor(R.color.color_666666) : mContext.getColor(R.color.color_199BFF));
        // Hides the divider on the last row only; with three items, just position 2 loses it.
        holder.line.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        // The length is end minus start, e.g. 1000 and 66000 give 65000 ms, shown as 1′05″. With
        // both times left at their default of -1, it shows 0′00″.
        holder.time.setText(format.format(new Date(item.endMills - item.startMills)));
    }

    public void setVoiceStateListener(OnVoiceStateListener voiceStateListener) {
        this.voiceStateListener = voiceStateListener;
    }

    /**
     * Callbacks receive the row position and that row's progress view, so the receiver can drive
     * the countdown for the clip it plays.
     */
    public interface OnVoiceStateListener<V extends View> {

        void play(int position, V progress);

        void pause(int position, V progress);

        void resume(int position, V progress);
    }

    class Holder extends BaseViewHolder {
        @BindView(R.id.tv_no)
        TextView no;
        @BindView(R.id.timeShow)
        TextView time;
        @BindView(R.id.cb_control)
        CheckBox control;
        @BindView(R.id.v_line)
        View line;
        @BindView(R.id.tcp_progress)
        TimerCircleProgressView progress;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Clicks are ignored when no listener is set, or when the position is out of range,
            // for example -1 for a holder that no longer has a position.
            control.setOnCheckedChangeListener((v, isChecked) -> {
                if (voiceStateListener == null) return;
                int position = getAdapterPosition();

                if (position >= getData().size() || position < 0) {
                    return;
                }

                // Dispatch follows the item's stored state rather than the new checked value:
                // PAUSE resumes and PLAY pauses. NO_STATE and RESET play only when the box becomes
                // checked. RESUME and STOP fall to default and call nothing.
                switch (getData().get(position).getState()) {
                    case Item.PAUSE:
                        // 恢复播放状态
                        voiceStateListener.resume(position, progress);
                        break;
                    case Item.PLAY:
                        // 正在播放中
                        voiceStateListener.pause(position, progress);
                        break;
                    case Item.NO_STATE:
                    case Item.RESET:
                        // 还未播放、停止播放
                        if (isChecked) voiceStateListener.play(position, progress);
                        break;
                    default:
                }
            });
        }
    }

    /**
     * Animates the view's percent linearly from 100 to 0 over millis. Call setTime, then ready,
     * then start. ready builds the animator only once, so a later setTime does not change the
     * duration of an animator that already exists.
     */
    public static class ObjectTimer implements TimerCircleProgressView.ViewTimer {

        private TimerCircleProgressView view;
        private ObjectAnimator objectAnimator;
        /**
         * -1 means not paused. resume acts only after pause has stored a play time, and sets it
         * back to -1 afterwards.
         */
        private long pauseTime = -1L;
        private long millis;
        private boolean isRunning = false;

        public ObjectTimer(TimerCircleProgressView view) {
            this.view = view;
        }

        @Override
        public void setTime(long t) {this.millis = t;}

        /**
         * The callback is ignored; this timer reports nothing back to the view.
         */
        @Override
        public void setTimerCallback(TimerCircleProgressView.TimerCallback callback) {
        }

        @Override
        public void ready() {
            if (objectAnimator == null) {
                // ObjectAnimator updates the "percent" property through the view's
                // setPercent(float) setter, the same setter reset calls.
                objectAnimator = ObjectAnimator.ofFloat(view, "percent", 100, 0);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.setDuration(millis);
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        LogUtils.e(TAG, "onAnimationStart");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LogUtils.e(TAG, "onAnimationEnd");
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        LogUtils.e(TAG, "");
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        LogUtils.e(TAG, "");

                    }
                });
            }
        }

        @Override
        public void start() {
            LogUtils.e(TAG, "anim start:" + (objectAnimator == null));
            if (objectAnimator != null) {
                isRunning = true;
                objectAnimator.start();
            }
        }

        public void pause() {
            LogUtils.e(TAG, "anim pause");
            if (objectAnimator != null) {
                isRunning = false;
                // Saves the elapsed play time before cancelling, so resume can continue from that
                // point. For example, a pause at 1500 of 4000 ms leaves the circle at 62.5
                // percent, with 2500 ms still to run.
                pauseTime = objectAnimator.getCurrentPlayTime();
                objectAnimator.cancel();
            }
        }

        public void resume() {
            LogUtils.e(TAG, "anim resume");
            if (objectAnimator != null && pauseTime > -1) {
                isRunning = true;
                objectAnimator.start();
                // Restarts the animator, then seeks to the stored time so the countdown continues
                // instead of starting again from 100.
                objectAnimator.setCurrentPlayTime(pauseTime);
                pauseTime = -1L;
            }
        }

        @Override
        public void cancel() {
            LogUtils.e(TAG, "anim cancel");
            if (objectAnimator != null) {
                // The animator is cancelled only while it is flagged as running. pause clears that
                // flag, so cancelling a paused timer does not cancel the animator a second time.
                if (isRunning) {
                    objectAnimator.cancel();
                }
            }
        }

        @Override
        public int getState() {
            // Reports the view's own state, not anything tracked by this timer.
            return view.getState();
        }

        @Override
        public void reset() {
            // Only redraws the full circle; the animator and pauseTime are left as they are.
            view.setPercent(100f);
        }
    }

    /**
     * One clip, given either by a path or by raw bytes. Start and end times are in milliseconds
     * and default to -1. state defaults to NO_STATE and drives the row's animation in convert.
     */
    public static class Item {

        private String path;
        private byte[] data;
        private boolean isPlaying;
        private long startMills = -1;
        private long endMills = -1;
        private boolean reset = false;
        private int state = -1;

        public Item(String path) {
            this.path = path;
        }

        public Item(byte[] data, boolean reset) {
            this.data = data;
            this.reset = reset;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public byte[] getData() {
            return data;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public long getStartMills() {
            return startMills;
        }

        public void setStartMills(long startMills) {
            this.startMills = startMills;
        }

        public long getEndMills() {
            return endMills;
        }

        public void setEndMills(long endMills) {
            this.endMills = endMills;
        }

        public boolean isReset() {
            return reset;
        }

        public void setReset(boolean reset) {
            this.reset = reset;
        }

        /**
         * 用于最后进行动画控制
         */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        @IntDef({NO_STATE, PLAY, PAUSE, RESUME, STOP, RESET})
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
        }

        /**
         * NO_STATE matches the -1 default of the state field. The other values count up from PLAY
         * = 0 to RESET = 4.
         */
        public static final int NO_STATE = -1;
        public static final int PLAY = 0;
        public static final int PAUSE = PLAY + 1;
        public static final int RESUME = PAUSE + 1;
        public static final int STOP = RESUME + 1;
        public static final int RESET = STOP + 1;
    }

}
