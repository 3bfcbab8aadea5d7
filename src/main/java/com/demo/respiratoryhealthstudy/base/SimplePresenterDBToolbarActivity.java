/*
 * Toolbar data-binding activity that builds its presenter by reflection from the first type
 * argument of the subclass's generic superclass. It detaches the presenter on destroy.
 */
package com.demo.respiratoryhealthstudy.base;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SimplePresenterDBToolbarActivity<P extends BasePresenter, T extends ViewDataBinding> extends ToolbarDataBindingActivity<T> {
    protected P mPresenter;

    protected P getPresenter() {
//        通过获取父类泛型参数的实际类型，来反射创建对应类型的对象
        // 获取 Class 对象
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // 返回 类实例
        try {
            // P needs an accessible no-argument constructor. If construction fails, the stack
            // trace is printed and mPresenter keeps its previous value, null on first use.
            mPresenter = ((Class<P>) type).newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return mPresenter;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is built before super.onCreate, so it already exists during the base class
        // setup.
        mPresenter = getPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }



}
