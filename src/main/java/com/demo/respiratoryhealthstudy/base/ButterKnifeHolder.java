/*
 * View holder for the quick adapter that binds ButterKnife-annotated fields to the item view as
 * soon as it is constructed.
 */
package com.demo.respiratoryhealthstudy.base;

import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;

public class ButterKnifeHolder extends BaseViewHolder {
    public ButterKnifeHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
