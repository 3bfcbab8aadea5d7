/*
 * Binds AboutActivity's four view fields by id from the layout, casting each to its type; the
 * one-argument constructor uses the window's decor view as the lookup root. unbind nulls the
 * fields and drops the target, so a second call throws IllegalStateException.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here with an error naming
    // the field.
    target.tv_smart_log = Utils.findRequiredViewAsType(source, R.id.tv_smart_log, "field 'tv_smart_log'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tv_test_parse = Utils.findRequiredViewAsType(source, R.id.tv_test_parse, "field 'tv_test_parse'", TextView.class);
    target.tv_agreements = Utils.findRequiredViewAsType(source, R.id.tv_agreements, "field 'tv_agreements'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_smart_log = null;
    target.progress = null;
    target.tv_test_parse = null;
    target.tv_agreements = null;
  }
}
