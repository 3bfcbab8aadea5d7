/*
 * View that reports the join result as success or as a failure message, with a nested
 * BasePresenter subclass whose joinProject takes the consent as a single string.
 */
package com.demo.respiratoryhealthstudy.mine.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;

public interface ISignConsentsView extends IView {
    /**
     * 加入项目成功
     */
    void onJoinProjectSuccess();

    /**
     * 加入项目失败
     *
     * @param msg 错误信息
     */
    void onJoinProjectFail(String msg);

    abstract class ISignInformedConsentsPresenter extends BasePresenter<ISignConsentsView> {
        public abstract void joinProject(String consent);
    }
}
