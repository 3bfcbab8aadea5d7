/*
 * Presenter contract for submitting a treatment diagnosis. Subclasses send it and report the
 * result to an ITreatResultView.
 */
package com.demo.respiratoryhealthstudy.mine.presenter;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.mine.callback.ITreatResultView;
import com.demo.respiratoryhealthstudy.model.DiagnosisBean;

public abstract class ITreatPresenter extends BasePresenter<ITreatResultView> {


  public abstract void onCommitTreat(DiagnosisBean diagnosisBean);

}
