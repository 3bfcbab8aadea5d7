/*
 * Shows one measurement guide page. create() packs an image resource, a title and a message into
 * the fragment arguments, and loadData reads them back into the bound title, message and image
 * views.
 */
package com.demo.respiratoryhealthstudy.measure.fragment;

import android.os.Bundle;
import android.view.View;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseDataBindingFragment;
import com.demo.respiratoryhealthstudy.databinding.FragmentMeasureGuideBinding;

public class MeasureGuideFragment extends BaseDataBindingFragment<FragmentMeasureGuideBinding> {

    private static final String KEY_GUIDE_RES = "frag_guide";
    private static final String KEY_MESSAGE = "frag_msg";
    private static final String KEY_TITLE = "frag_title";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_measure_guide;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView(View savedInstanceState) {

    }

    @Override
    public void loadData() {
        Bundle mBundle = getArguments();
        // Without arguments nothing is set, and the layout's own content stays.
        if (mBundle != null) {
            String title = mBundle.getString(KEY_TITLE);
            String msg = mBundle.getString(KEY_MESSAGE);
            mBinding.guideTitle.setText(title);
            mBinding.guideMsg.setText(msg);
            int guideRes = mBundle.getInt(KEY_GUIDE_RES, 0);
            // 0 means no image and leaves the layout's picture in place; getInt also returns 0
            // when the key is missing.
            if (guideRes != 0) {
                mBinding.guideImage.setImageResource(guideRes);
            }
        }
    }

    @Override
    public void initListener(View savedInstanceState) {
        // do nothing
    }

    /**
     * Uses the private keys that loadData reads, so the arguments must come through this factory
     * for the page to be filled in.
     */
    public static MeasureGuideFragment create(int imageRes, String title, String msg) {
        Bundle mBundle = new Bundle();
        mBundle.putInt(KEY_GUIDE_RES, imageRes);
        mBundle.putString(KEY_TITLE, title);
        mBundle.putString(KEY_MESSAGE, msg);

        MeasureGuideFragment fragment = new MeasureGuideFragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

}
