/*
 * Replaces BaseFragment's inflation step with data binding. initData, initView, initListener and
 * loadData still run as they do in BaseFragment.
 */
package com.demo.respiratoryhealthstudy.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A BaseFragment whose layout is inflated through data binding into mBinding.
 */
public abstract class BaseDataBindingFragment<T extends ViewDataBinding> extends BaseFragment {

    protected T mBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // ButterKnife is not bound here, so views are reached through mBinding. getLayoutId must
        // name a data binding layout, or mBinding is null and getRoot throws.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mBinding.getRoot();
    }
}
