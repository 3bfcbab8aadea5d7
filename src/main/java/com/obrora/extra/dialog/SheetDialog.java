package com.obrora.extra.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrora.extra.R;
import com.obrora.extra.interfaces.OnDialogItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Sheet dialog.
 */
public class SheetDialog extends BaseDialog {
    /**
     * Type normal int.
     */
    private static final int TYPE_NORMAL = 0;
    /**
     * Type choose pic int.
     */
    public static final int TYPE_CHOOSE_PIC = 1;
    private ListView listView;
    private BaseAdapter mAdapter;
    private ImageView loadingView;
    /**
     * Holds every piece of content; initView reads it, so the builder must be fully configured
     * before create().
     */
    private SheetDialog.Builder mBuilder;

    /**
     * Sheet dialog.
     *
     * @param builder the builder
     */
    public SheetDialog(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Used by the system when it recreates the dialog; the builder content is not restored.
     */
    public SheetDialog() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mBuilder == null) {
            // Not shown as a dialog, so onActivityCreated does not use the dialog dismiss() drops.
            setShowsDialog(false);
            dismiss();
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
    }

    @Override
    protected void initView(View view) {
        // An empty title or cancel text keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(mBuilder.title))
            tvTitle.setText(mBuilder.title);
        if (!TextUtils.isEmpty(mBuilder.cancelText))
            tvCancel.setText(mBuilder.cancelText);
        loadingView = view.findViewById(R.id.iv_dialog_loading);
        listView = view.findViewById(R.id.dialog_list);
        // A custom adapter takes precedence; mAdapter then stays null, contentsList is not
        // displayed, and notifyItemInserted does nothing.
        if (mBuilder.adapter != null) {
            listView.setAdapter(mBuilder.adapter);
        } else {
            mAdapter = new Adapter();
            listView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissal is requested before the listener runs, so the listener executes while
                // the dialog is already closing.
                if (mBuilder.clickDismiss)
                    dismiss();
                if (mBuilder.onClickListener != null)
                    mBuilder.onClickListener.onDialogItemClick(view, position);
            }
        });
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.ww_dialog_sheet;
    }

    /**
     * Default adapter that shows contentsList as plain text rows.
     */
    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Relies on contentsList, which setData creates during Builder.create().
            return mBuilder.contentsList.size();
        }

        @Override
        public String getItem(int position) {
            // Out-of-range positions return an empty string instead of throwing.
            if (mBuilder != null && mBuilder.contentsList != null && position < mBuilder.contentsList.size() && position >= 0)
                return mBuilder.contentsList.get(position);
            return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mBuilder.context).inflate(R.layout.ww_item_sheet_dialog, parent, false);
                holder = (TextView) convertView;
                // The item layout root is the TextView itself and serves as its own tag, so the
                // cast breaks if that root changes.
                holder.setTag(holder);
            } else {
                holder = (TextView) convertView.getTag();
            }
            holder.setText(getItem(position));
            return convertView;
        }
    }

    /**
     * 设置标题(资源id)
     *
     * @param res 资源id
     */
    public void setTitle(int res) {
        tvTitle.setText(res);
    }


    /**
     * 停止动画
     */
    public void stopAnim() {
        stopAnim(true);
    }

    /**
     * 停止动画
     *
     * @param invisibleView 是否影藏loadingView
     */
    public void stopAnim(boolean invisibleView) {
        // loadingView is only found in initView, so calls made before the view exists are ignored.
        if (loadingView != null) {
            loadingView.clearAnimation();
            if (invisibleView)
                loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        startAnim(AnimationUtils.loadAnimation(getActivity(), R.anim.ww_rotate_loading));
    }

    /**
     * 开始动画
     *
     * @param anim 动画
     */
    public void startAnim(Animation anim) {
        // A null animation or a missing view makes this a no-op.
        if (anim == null || loadingView == null)
            return;
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnimation(anim);
    }

    /**
     * 添加一个Button
     *
     * @param content 按钮文字内容
     */
    public void notifyItemInserted(String content) {
        // Empty text is ignored, and so is a dialog built with a custom adapter.
        if (TextUtils.isEmpty(content) || mAdapter == null)
            return;
        // Appends to the builder's list, so the new item lands after the accent texts and takes
        // the next position.
        mBuilder.contentsList.add(content);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The type Builder.
     */
    public static class Builder extends BaseBuilder {
        /**
         * Title string.
         */
        private String title;
        /**
         * Cancel text string.
         */
        private String cancelText;
        /**
         * Normal texts string [ ].
         */
        private String[] normalTexts;
        /**
         * Accent texts string [ ].
         */
        private String[] accentTexts;
        /**
         * Contents list list.
         */
        private List<String> contentsList;
        /**
         * Adapter base adapter.
         */
        private BaseAdapter adapter;
        /**
         * On click listener on dialog item click listener.
         */
        private OnDialogItemClickListener onClickListener;
        /**
         * Click dismiss boolean.
         */
        private boolean clickDismiss = true;
        /**
         * Type int.
         */
        private int type = TYPE_NORMAL;

        /**
         * Builder builder.
         *
         * @param context the context
         */
        public Builder(Context context) {
            super(context);
        }

        /**
         * 设置标题(资源id)
         *
         * @param resId 资源id
         * @return the builder
         */
        public Builder setTitle(int resId) {
            this.title = context.getString(resId);
            return this;
        }

        /**
         * Sets title.
         *
         * @param title the title
         * @return the title
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets cancel text.
         *
         * @param cancelText the cancel text
         * @return the cancel text
         */
        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * Sets normal texts.
         *
         * @param resId the res id
         * @return the normal texts
         */
        public Builder setNormalTexts(int resId) {
            this.normalTexts = context.getResources().getStringArray(resId);
            return this;
        }

        /**
         * Sets normal texts.
         *
         * @param texts the texts
         * @return the normal texts
         */
        public Builder setNormalTexts(String[] texts) {
            this.normalTexts = texts;
            return this;
        }

        /**
         * Sets accent texts.
         *
         * @param texts the texts
         * @return the accent texts
         */
        public Builder setAccentTexts(String[] texts) {
            this.accentTexts = texts;
            return this;
        }

        /**
         * 自定义Adapter
         *
         * @param adapter the adapter
         * @return the adapter
         */
        public Builder setAdapter(BaseAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        /**
         * Sets on click listener.
         *
         * @param clickListener the click listener
         * @return the on click listener
         */
        public Builder setOnItemClickListener(OnDialogItemClickListener clickListener) {
            this.onClickListener = clickListener;
            return this;
        }

        /**
         * 点击完 item 后是否消失对话框，默认true消失
         *
         * @param flag the flag
         * @return the click dismiss
         */
        public Builder setClickDismiss(boolean flag) {
            this.clickDismiss = flag;
            return this;
        }

        /**
         * Sets type.
         *
         * @param type the type
         * @return the type
         */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Create sheet dialog.
         *
         * @return the sheet dialog
         */
        public SheetDialog create() {
            // setData rebuilds contentsList on every create(), so each dialog gets a fresh list
            // from the current texts.
            this.setData();
            return new SheetDialog(this);
        }

        /**
         * Null and empty arrays are both treated as absent.
         */
        private boolean hasNormalTexts() {
            return normalTexts != null && normalTexts.length > 0;
        }

        private boolean hasAccentTexts() {
            return accentTexts != null && accentTexts.length > 0;
        }

        private void setData() {
            contentsList = new ArrayList<>();
            // TYPE_CHOOSE_PIC replaces any normal texts, cancel text and title set earlier. Accent
            // texts are still appended.
            if (type == TYPE_CHOOSE_PIC) {
                this.setNormalTexts(context.getResources().getStringArray(R.array.ww_more_select_photo));
                this.setCancelText(context.getResources().getString(R.string.ww_cancel));
                this.setTitle(context.getResources().getString(R.string.ww_dialog_title_select_avatar));
            }
            // Normal texts come first and accent texts after them; click positions index this
            // combined list. For example, with 3 normal and 2 accent texts, the accent items are
            // positions 3 and 4.
            if (hasNormalTexts()) {
                for (String content : normalTexts)
                    contentsList.add(content);
            }
            if (hasAccentTexts()) {
                for (String content : accentTexts)
                    contentsList.add(content);
            }
        }

    }
}
