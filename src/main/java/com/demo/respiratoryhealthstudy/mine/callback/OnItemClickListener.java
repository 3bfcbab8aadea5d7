/*
 * Generic callback that receives the data item of a clicked list entry.
 */
package com.demo.respiratoryhealthstudy.mine.callback;

/**
 * 电子家庭成员界面点击 item 回调，获取该位置对应的数据
 *
 */
public interface OnItemClickListener<T> {
    void onItemClick(T t);
}
