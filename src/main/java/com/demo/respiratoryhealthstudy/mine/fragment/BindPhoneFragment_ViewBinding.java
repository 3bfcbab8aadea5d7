/*
 * Connects BindPhoneFragment's annotated fields to views in its inflated layout and sends clicks
 * on the next, delete and agreement-icon views to onViewClicked. The constructor finds each
 * required view by id and casts it to the field's type. It keeps the three clickable views so that
 * unbind can detach their listeners. unbind clears the fragment's view fields and listeners, and
 * it may run only once: a second call throws IllegalStateException.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View btnNextView;
  private View ivDeleteChangedView;
  private View ivTipsBindView;

  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws when the id is absent from the layout; this description string goes into
    // that error message.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive too quickly;
    // onViewClicked then applies MultiClickFilter as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPhoneNumChange = Utils.findRequiredViewAsType(source, R.id.et_phone_num_change, "field 'mEtPhoneNumChange'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_changed, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete_changed, "field 'mIvDelete'", ImageView.class);
    ivDeleteChangedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPhoneNumChange = Utils.findRequiredViewAsType(source, R.id.tv_phone_num_change, "field 'mTvPhoneNumChange'", TextView.class);
    target.mTvTipsBind = Utils.findRequiredViewAsType(source, R.id.tv_tips_bind, "field 'mTvTipsBind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tips_bind, "field 'mIvTipsBind' and method 'onViewClicked'");
    target.mIvTipsBind = Utils.castView(view, R.id.iv_tips_bind, "field 'mIvTipsBind'", ImageView.class);
    ivTipsBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlChangeTips = Utils.findRequiredViewAsType(source, R.id.ll_change_tips, "field 'mLlChangeTips'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the target usable for clearing its fields after this.target is nulled,
    // which marks the bindings as cleared.
    BindPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNext = null;
    target.mEtPhoneNumChange = null;
    target.mIvDelete = null;
    target.mTvPhoneNumChange = null;
    target.mTvTipsBind = null;
    target.mIvTipsBind = null;
    target.mLlChangeTips = null;

    // Removing the listeners drops their reference to the fragment held by the views.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivDeleteChangedView.setOnClickListener(null);
    ivDeleteChangedView = null;
    ivTipsBindView.setOnClickListener(null);
    ivTipsBindView = null;
  }
}
