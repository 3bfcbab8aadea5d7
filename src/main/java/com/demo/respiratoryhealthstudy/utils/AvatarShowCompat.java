package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.misanix.common.utils.BitmapUtil;

/**
 * Shows a user's avatar: the local picture file first, then the uploaded photo URL, else the
 * default avatar.
 */
public class AvatarShowCompat {

    private AvatarShowCompat() {
    }

    public static void show(Context context, UserInfoBean user, ImageView view) {
        if (user == null || view == null) {
            return;
        }
        if (!TextUtils.isEmpty(user.getUserPhoto())) {
            Bitmap bitmap = BitmapUtil.decodeBitmapFromFile(user.getUserPhoto());
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                return;
            }
        }
        if (!TextUtils.isEmpty(user.getPhoto())) {
            // Bound to the view, so the load stops with it.
            Glide.with(view).load(user.getPhoto()).placeholder(R.drawable.ic_avatar_small)
                    .error(R.drawable.ic_avatar_small).into(view);
        } else {
            view.setImageResource(R.drawable.ic_avatar_small);
        }
    }
}
