/*
 * Binds a list of UserInfoBean entries to RecyclerView rows. Each row shows an avatar decoded from
 * the stored photo path, or a default drawable, along with the user's name and an optional
 * divider. Callers pass the list and a row layout to the constructor, then may set click and
 * long-click listeners and call showLine. The showLine flag switches between two modes: when it is
 * off, the first row's name gets a suffix string; when it is on, every row except the last shows
 * its divider. Click handlers receive the row's bean and long-click handlers receive the bound
 * position, and MultiClickFilter can drop either.
 */
package com.demo.respiratoryhealthstudy.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.mine.callback.OnItemClickListener;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.utils.BitmapUtil;

import java.util.List;

/**
 * 电子家庭成员界面展示/绑定联系人列表界面展示 适配器
 *
 */
public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.ViewHolder> {
    private static final String TAG = FriendAdapter.class.getSimpleName();

    /**
     * Stored by reference from the constructor; getItemCount treats null as empty, but
     * onBindViewHolder reads it directly.
     */
    private List<UserInfoBean> mDatas;
    private int mLayoutId;
    private OnItemClickListener<UserInfoBean> mListener;
    /**
     * Defaults to false, so until showLine(true) is called, position 0 gets the name suffix and
     * divider visibility is left as the layout sets it.
     */
    private boolean isShowLine=false;
    private OnLongClickListener mLongListener;

    /**
     * @param data     the main data of adapter
     * @param layoutId the id of item layout
     */
    public FriendAdapter(List<UserInfoBean> data, int layoutId) {
        mDatas = data;
        mLayoutId = layoutId;
    }

    public void showLine(boolean showLine) {
        isShowLine = showLine;
    }

    public void setOnItemClickListener(OnItemClickListener<UserInfoBean> listener) {
        this.mListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener longListener) {
        this.mLongListener = longListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final UserInfoBean data = mDatas.get(position);
        final Context context = holder.item.getContext();

        String userPhoto = data.getUserPhoto();
        // An empty path and a failed decode both fall back to the same default drawable, so each
        // bind replaces whatever image a recycled holder last showed.
        if(!TextUtils.isEmpty(userPhoto)){
            Bitmap bitmap = BitmapUtil.decodeBitmapFromFile(userPhoto);
            if(bitmap!=null){
                holder.avatar.setImageBitmap(bitmap);
            }else{
                holder.avatar.setImageResource(R.drawable.ic_avatar_small);
            }
        }else{
            holder.avatar.setImageResource(R.drawable.ic_avatar_small);
        }
        String name = data.getUserName();
        // Example: with isShowLine false and names A and B, position 0 shows A followed by the
        // change_user_oneself string, while B is shown unchanged.
        if (!isShowLine&&position==0) {
            name +=  context.getString(R.string.change_user_oneself);
        }
        holder.name.setText(name);

        // The bean is captured at bind time and handed to the listener. A missing listener or a
        // click rejected by the filter does nothing.
        holder.item.setOnClickListener( view->{
            if(mListener==null){
                return;
            }
            if(MultiClickFilter.getInstance().mayFilter(view)){
                return;
            }
            mListener.onItemClick(data);
        });

        // Returns false in every branch, so the long press is never reported as consumed.
        holder.item.setOnLongClickListener( view ->{
            if(MultiClickFilter.getInstance().mayFilter(view)){
                return false;
            }
            if(mLongListener!=null){
                mLongListener.onItemLongClick(position);
            }
            return false;
        });

        // Divider handling applies only after showLine(true).
        if(!isShowLine){
            return;
        }

        // Example: with three items, positions 0 and 1 show the divider and position 2 hides it.
        if (position == (mDatas.size() - 1)) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return (mDatas == null) ? 0 : mDatas.size();
    }

    /**
     * Looks up the avatar, name and divider views once per inflated row by the ids iv_user_icon,
     * tv_user_name and view_line, which must exist in the layout given to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private View item;//每一项
        private ImageView avatar;//头像
        private TextView name;//姓名
        private View line;//分割线

        private ViewHolder(View itemView) {
            super(itemView);
            this.item = itemView;
            this.avatar = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            this.name = (TextView) itemView.findViewById(R.id.tv_user_name);
            this.line = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Receives the adapter position of a long-pressed row, unlike OnItemClickListener, which
     * receives the bean.
     */
    public interface OnLongClickListener {
        void onItemLongClick(int position);
    }
}
