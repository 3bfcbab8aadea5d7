/*
 * Sets the sizes for an image-picking list and turns the picked images into files for the
 * question-advice screen. The base class supplies the add icon (mIvAdd), the selected URI strings
 * (mImageSelected) and the host activity, and it calls the three layout hooks here.
 * QuestionAdviceActivity reads the result through getStringImg. The three lifecycle hooks are left
 * empty.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.demo.respiratoryhealthstudy.mine.activity.QuestionAdviceActivity;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.misanix.common.utils.FileUtils;

import java.io.File;

public class QuestPrintScreenFragment extends AbsSelectImageListFragment implements QuestionAdviceActivity.GetPicture {
    private static final int IMAGE_SIZE = 55;
    private static final int MARGIN_WIDTH = 10;
    private static final int MARGIN_HEIGHT = 16;
    /**
     * Cap on how many images can be picked, returned by getMaxSize.
     */
    private static final int MAX_SIZE = 4;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void setAddIconParams() {
        // The cast assumes the add icon sits in a LinearLayout. The icon is drawn at the same 55
        // dp square as each picture, with 12 dp above and below, and is forced visible.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvAdd.getLayoutParams();
        layoutParams.height = DensityUtils.dip2Px(IMAGE_SIZE);
        layoutParams.width = DensityUtils.dip2Px(IMAGE_SIZE);
        layoutParams.setMargins(0, DensityUtils.dip2Px(12), 0, DensityUtils.dip2Px( 12));
        mIvAdd.setLayoutParams(layoutParams);
        mIvAdd.setVisibility(View.VISIBLE);
    }

    @Override
    protected LinearLayout.LayoutParams getImageLayoutParams() {
        // Each item slot is 10 dp wider and 16 dp taller than the 55 dp picture, which gives 65 x
        // 71 dp, with a 6 dp gap to its right.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2Px(IMAGE_SIZE + 10),
                DensityUtils.dip2Px(IMAGE_SIZE + 16));
        params.setMargins(0, DensityUtils.dip2Px(4), DensityUtils.dip2Px(6), DensityUtils.dip2Px(4));
        return params;
    }

    @Override
    protected void setImageParams(ImageView picture) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) picture.getLayoutParams();
        layoutParams.height = DensityUtils.dip2Px(IMAGE_SIZE);
        layoutParams.width = DensityUtils.dip2Px(IMAGE_SIZE);
        picture.setLayoutParams(layoutParams);
    }

    @Override
    public File[] getStringImg() {
        // There is one slot per selected URI string, in selection order. A slot stays null when
        // its URI can't be turned into an existing file, so callers must skip null entries.
        File[] files = new File[mImageSelected.size()];
        if (files.length == 0) {
            return files;
        }
        for (int i = 0; i < mImageSelected.size(); i++) {
            Uri imageUri = Uri.parse(mImageSelected.get(i));
            File file = FileUtils.uriToFile(imageUri, mActivity);
            if (file != null && file.exists()) {
                files[i] = file;
            }
        }

        return files;
    }

    @Override
    public int getMaxSize() {
        return MAX_SIZE;
    }
}
