/*
 * Connects SelectDateActivity's title, calendar, date label and OK button to views under a root
 * view. It sends taps on OK and the back arrow to the same onViewClick. unbind clears the fields
 * and listeners.
 */
package com.ixrivio.lightness.main.trend;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.widget.CalendarList;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SelectDateActivity_ViewBinding implements Unbinder {
  private SelectDateActivity target;

  private View viewOk;

  private View viewBack;

  @UiThread
  public SelectDateActivity_ViewBinding(SelectDateActivity target) {
    // The decor view is the root here, so the activity must call setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDateActivity_ViewBinding(final SelectDateActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.calendarList = Utils.findRequiredViewAsType(source, R.id.calendarList, "field 'calendarList'", CalendarList.class);
    target.tvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
    // The same view serves both as the btOk field and as a click target. castView checks that it
    // is a Button and throws if it is not.
    viewOk = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClick'");
    target.btOk = Utils.castView(viewOk, R.id.bt_ok, "field 'btOk'", Button.class);
    viewOk.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Both listeners pass the tapped view p0, so onViewClick can tell the back arrow from OK by
    // id.
    viewBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDateActivity target = this.target;
    // Throws on a second call, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.calendarList = null;
    target.tvSelectDate = null;
    target.btOk = null;

    // The listeners are removed so that the views no longer hold the activity after unbinding.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
