/*
 * ButterKnife view binding for CityPickerActivity: it finds ll_city_list in the given view, or in
 * the window's decor view by default, and stores it in the activity's field. unbind clears that
 * field and the target reference, and a second unbind throws.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;

public class CityPickerActivity_ViewBinding implements Unbinder {
  private CityPickerActivity target;

  public CityPickerActivity_ViewBinding(CityPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CityPickerActivity_ViewBinding(CityPickerActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a LinearLayout, so the layout has to
    // contain this container.
    target.mLlCityList = Utils.findRequiredViewAsType(source, R.id.ll_city_list, "field 'mLlCityList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CityPickerActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlCityList = null;
  }
}
