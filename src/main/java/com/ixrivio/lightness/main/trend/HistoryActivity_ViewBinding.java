/*
 * Connects HistoryActivity's title and list fields to views found under a root view and sends
 * back-arrow taps to onViewClick. unbind undoes both.
 */
package com.ixrivio.lightness.main.trend;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivio.lightness.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  private View viewBack;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the given class. The
    // string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    viewBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    // ButterKnife's debouncing listener drops taps that arrive before the previous one is handled,
    // so finish is not run twice in a row.
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // Allowed once only: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.expandableListView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
