/*
 * Binds ResultExampleActivity's single RecyclerView field to rlv_result_example under the given
 * root (the window's decor view by default) and clears it on unbind. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

public class ResultExampleActivity_ViewBinding implements Unbinder {
  private ResultExampleActivity target;

  public ResultExampleActivity_ViewBinding(ResultExampleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultExampleActivity_ViewBinding(ResultExampleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks this id or the view is not a
    // RecyclerView.
    target.mRlvTreatExample = Utils.findRequiredViewAsType(source, R.id.rlv_result_example, "field 'mRlvTreatExample'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ResultExampleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field drops the activity's reference to the list view once unbinding is done.
    target.mRlvTreatExample = null;
  }
}
