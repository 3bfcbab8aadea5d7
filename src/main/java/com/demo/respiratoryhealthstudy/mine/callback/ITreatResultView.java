/*
 * View with one success callback and one failure callback that carries a message string.
 */
package com.demo.respiratoryhealthstudy.mine.callback;

import com.demo.respiratoryhealthstudy.base.IView;

public interface ITreatResultView extends IView {
    void onCommitTreatSuccess();

    void onCommitTreatFail(String msg);
}
