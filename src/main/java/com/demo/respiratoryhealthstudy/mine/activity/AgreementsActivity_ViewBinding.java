/*
 * Wires both agreement text views to AgreementsActivity.onViewClicked through debouncing click
 * listeners, and keeps the two views so unbind can clear their listeners. The one-argument
 * constructor looks the views up from the window's decor view, and a second unbind throws
 * IllegalStateException.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

public class AgreementsActivity_ViewBinding implements Unbinder {
  private AgreementsActivity target;

  private View tvPrivacyStatement;

  private View tvUserAgreement;

  public AgreementsActivity_ViewBinding(AgreementsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgreementsActivity_ViewBinding(final AgreementsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_privacy_statement, "method 'onViewClicked'");
    tvPrivacyStatement = view;
    // DebouncingOnClickListener drops a click that follows another too closely, before
    // onViewClicked and its own click filter run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    tvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops further clicks from reaching the released target.
    tvPrivacyStatement.setOnClickListener(null);
    tvPrivacyStatement = null;
    tvUserAgreement.setOnClickListener(null);
    tvUserAgreement = null;
  }
}
