/*
 * Binds the pager with id vp_img into PhotoViewActivity.mVpImg and clears it on unbind; the
 * one-argument constructor searches the window's decor view.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.mine.view.PhotoViewPager;

@SuppressWarnings("all")
public class PhotoViewActivity_ViewBinding implements Unbinder {
    private PhotoViewActivity target;

    public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhotoViewActivity_ViewBinding(PhotoViewActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a PhotoViewPager, so the layout must contain it.
        target.mVpImg = Utils.findRequiredViewAsType(source, R.id.vp_img, "field 'mVpImg'", PhotoViewPager.class);
    }

    @Override
    public void unbind() {
        PhotoViewActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpImg = null;
    }
}
