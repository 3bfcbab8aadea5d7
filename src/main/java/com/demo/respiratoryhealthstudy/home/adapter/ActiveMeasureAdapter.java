/*
 * Fills one item_active_result row per MeasuredData for a BaseQuickAdapter list. convert picks the
 * state label's colour and text from the item's level, then sets the display time and the group
 * head's text and visibility. The stored Context supplies every colour and string, so convert
 * needs it to be non-null.
 */
package com.demo.respiratoryhealthstudy.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.model.MeasuredData;

public class ActiveMeasureAdapter extends BaseQuickAdapter<MeasuredData, BaseViewHolder> {

    /**
     * Held only for getColor and getString in convert. Context.getColor needs API level 23 or
     * higher.
     */
    private Context mContext;

    public ActiveMeasureAdapter(final Context context) {
        // Each row inflates item_active_result, which must contain the state, time and list_head
        // ids used in convert.
        super(R.layout.item_active_result);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeasuredData item) {
        // Level 101 shows a yellow reminder, 1 a green normal state, 2 a yellow low-risk state and
        // 3 a red high-risk state.
        // Any other level sets neither text nor colour, so the view keeps what it held before.
        int level = item.getLevel();
        switch (level) {
            case 101:
                helper.setTextColor(R.id.state, mContext.getColor(R.color.active_yellow));
                // Level 101 is the only case whose text varies: isActive picks level_remind_one,
                // otherwise level_remind, in the same yellow as level 2.
                helper.setText(R.id.state, item.isActive() ? mContext.getString(R.string.level_remind_one) :
                        mContext.getString(R.string.level_remind));
                break;
            case 1:
                helper.setTextColor(R.id.state, mContext.getColor(R.color.active_green));
                helper.setText(R.id.state,mContext.getString(R.string.risk_intro_normal));
                break;
            case 2:
                helper.setTextColor(R.id.state, mContext.getColor(R.color.active_yellow));
                helper.setText(R.id.state, mContext.getString(R.string.low_level));
                break;
            case 3:
                helper.setTextColor(R.id.state, mContext.getColor(R.color.active_red));
                helper.setText(R.id.state, mContext.getString(R.string.high_risk));
                break;
        }
        helper.setText(R.id.time, item.getShowTime());

        helper.setText(R.id.list_head, item.getHead());
        helper.setGone(R.id.list_head, item.isShowHead());
    }
}
