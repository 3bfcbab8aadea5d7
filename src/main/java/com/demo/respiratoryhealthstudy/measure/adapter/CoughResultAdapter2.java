/*
 * Lists recorded cough clips with an index, a name, the clip length, a play/pause image and a
 * circular countdown per row, with at most one row tracked as playing. A tap on the control moves
 * the item's state from READY to PLAY, from PLAY or RESUME to PAUSE, and from PAUSE to RESUME.
 * Starting a new row marks the previous one STOP, the listener is told, and notifyItemChanged asks
 * for a rebind. convert then applies the stored state to the holder's ObjectTimer, which each
 * Holder installs when it is created.
 */
package com.demo.respiratoryhealthstudy.measure.adapter;

import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ButterKnifeHolder;
import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;

import java.util.Date;

public class CoughResultAdapter2 extends BaseQuickAdapter<CoughResultAdapter2.Item, CoughResultAdapter2.Holder> {

    private OnStateChangeListener stateChangeListener;
    private SimpleDateFormat format = new SimpleDateFormat("m′ss″");
    /**
     * -1 until some READY row is started; it then holds the last started row so the next start can
     * stop it.
     */
    private int lastPlayPosition = -1;

    public CoughResultAdapter2() {
        super(R.layout.item_cough2);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    protected void convert(Holder holder, Item item) {
        int position = holder.getAdapterPosition();

        holder.no.setText(String.format("%02d", position + 1));
        holder.time.setText(format.format(new Date(item.endMills - item.startMills)));

        // Hides the divider only on the last row of the data list.
        if (position == getData().size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // PLAY and RESUME count as playing; the index, name and time all switch to the same colour
        // resource together.
        holder.no.setTextColor(item.isPlaying() ? mContext.getColor(R.color.color_199BFF) : mContext.getColor(R.color.color_666666));
        holder.itemName.setTextColor(item.isPlaying() ? mContext.getColor(R.color.color_199BFF) : mContext.getColor(R.color.color_666666));
        holder.time.setTextColor(item.isPlaying() ? mContext.getColor(R.color.color_199BFF) : mContext.getColor(R.color.color_666666));

        // Level 1 marks a playing row and level 0 any other, for a drawable that chooses its image
        // by level.
        holder.control.setImageLevel(item.isPlaying() ? 1 : 0);

        // The cast holds because every Holder installs a CoughResultAdapter.ObjectTimer in its
        // constructor.
        CoughResultAdapter.ObjectTimer timer = (CoughResultAdapter.ObjectTimer) holder.progress.getViewTimer();
        // STOP cancels the animation, redraws a full circle and returns the item to READY, ready
        // to be played again.
        if (item.getState() == Item.STATE_STOP) {
            timer.cancel();
            timer.reset();
            item.setState(Item.STATE_READY);
        } else if (item.getState() == Item.STATE_PLAY) {
            timer.setTime(item.endMills - item.startMills);
            timer.ready();
            timer.start();
        } else if (item.getState() == Item.STATE_RESUME) {
            timer.resume();
        } else if (item.getState() == Item.STATE_PAUSE) {
            timer.pause();
        } else if (item.getState() == Item.STATE_READY) {
            timer.cancel();
            timer.reset();
        }
    }

    public void setStateChangeListener(OnStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public interface OnStateChangeListener {

        void play(int position, int state);

        void pause(int position);
    }

    public class Holder extends ButterKnifeHolder {
        @BindView(R.id.tv_no)
        TextView no;
        @BindView(R.id.tv_item_name)
        TextView itemName;
        @BindView(R.id.timeShow)
        TextView time;
        @BindView(R.id.iv_control)
        ImageView control;
        @BindView(R.id.v_line)
        View line;
        @BindView(R.id.tcp_progress)
        TimerCircleProgressView progress;

        public Holder(View view) {
            super(view);
            // Every holder gets its own timer and mode 1 at creation, before any binding happens.
            progress.useViewTimer(new CoughResultAdapter.ObjectTimer(progress));
            progress.setMode(1);

            control.setOnClickListener(c -> {
                int position = getAdapterPosition();
                Item currentItem = getItem(position);
                // The previous item is looked up before any state changes, so it can be stopped in
                // the READY case below.
                Item lastItem = lastPlayPosition > -1 ? getItem(lastPlayPosition) : null;
                CoughResultAdapter.ObjectTimer timer = (CoughResultAdapter.ObjectTimer) progress.getViewTimer();

                if (currentItem == null) {
                    return;
                }
                // STATE_STOP has no case here, so a tap on such a row only triggers the rebind at
                // the end.
                switch (currentItem.getState()) {
                    case Item.STATE_READY:
                        currentItem.setState(Item.STATE_PLAY);

                        // 停止上一个播放的item
                        if (lastPlayPosition != position && lastPlayPosition != -1 && lastItem != null) {
                            lastItem.setState(Item.STATE_STOP);
                            notifyItemChanged(lastPlayPosition);
                        }
                        lastPlayPosition = position;

                        // 回调播放状态
                        if (stateChangeListener != null) {
                            stateChangeListener.play(position, Item.STATE_PLAY);
                        }
                        break;
                    case Item.STATE_PLAY:
                    case Item.STATE_RESUME:
                        // Pausing is applied to the timer at once and reported through
                        // pause(position).
                        currentItem.setState(Item.STATE_PAUSE);
                        timer.pause();

                        // 回调暂停事件
                        if (stateChangeListener != null) {
                            stateChangeListener.pause(position);
                        }
                        break;
                    case Item.STATE_PAUSE:
                        currentItem.setState(Item.STATE_RESUME);
                        // 回调
                        if (stateChangeListener != null) {
                            stateChangeListener.play(position, Item.STATE_RESUME);
                        }
                        break;
                }
                // Rebinds the tapped row so convert applies the new state to its timer and
                // colours.
                notifyItemChanged(position);
            });
        }
    }

    public static class Item {

        private String path;
        private long startMills;
        private long endMills;
        /**
         * New items start in STATE_READY, so the first tap plays them.
         */
        private int state = STATE_READY;

        public static final int STATE_READY = 0;
        public static final int STATE_PLAY = 1;
        public static final int STATE_PAUSE = 2;
        public static final int STATE_RESUME = 3;
        public static final int STATE_STOP = 4;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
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

        public int getState() {
            return state;
        }

        public synchronized void setState(int state) {
            this.state = state;
        }

        /**
         * Derived from state rather than stored, so it cannot disagree with the state value.
         */
        public boolean isPlaying() {
            return state == STATE_PLAY || state == STATE_RESUME;
        }
    }
}
