/*
 * Binds and releases CalendarDialogFragment's single view. The constructor looks up calendar_view
 * as a CustomCalendar and stores it in mCalendarView, and unbind sets that field back to null.
 */
package com.demo.respiratoryhealthstudy.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.home.view.CustomCalendar;

public class CalendarDialogFragment_ViewBinding implements Unbinder {
  private CalendarDialogFragment target;

  public CalendarDialogFragment_ViewBinding(CalendarDialogFragment target, View source) {
    this.target = target;

    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", CustomCalendar.class);
  }

  @Override
  public void unbind() {
    CalendarDialogFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
  }
}
