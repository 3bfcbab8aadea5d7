/*
 * Declares a startup presenter with a start method and three yes/no checks: first launch, logged
 * in and contract signed. Its view has four navigation targets: guide, login, contract signing and
 * the main screen.
 */
package com.demo.respiratoryhealthstudy.main.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;

/**
 * 启动流程：检查是否第一次启动、是否登录过以及是否签署协议
 */
public interface StartContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void start();

        /**
         * 判断是否是第一次启动
         */
        public abstract boolean isFirstStart();

        /**
         * 看是否登录过的判断
         */
        public abstract boolean hasLogin();

        /**
         * 看是否勾选了签约界面
         */
        public abstract boolean hasSignedContract();

    }

    interface View extends IView {

        void toGuide(); // 跳转到引导

        void toLogin(); // 跳转到登录

        void toSignContract(); // 跳转到隐私协议的界面

        void toMain(); // 跳转到主界面
    }
}
