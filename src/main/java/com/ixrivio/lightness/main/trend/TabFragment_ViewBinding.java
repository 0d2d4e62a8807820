/*
 * Connects TabFragment's curve view and scroll container to views under the given root and sets
 * them to null again in unbind.
 */
package com.ixrivio.lightness.main.trend;

import android.view.View;
import android.widget.HorizontalScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.widget.CurveView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class TabFragment_ViewBinding implements Unbinder {
  private TabFragment target;

  /**
   * Fragments have no window of their own, so only the constructor that takes the fragment's root
   * view exists.
   */
  @UiThread
  public TabFragment_ViewBinding(TabFragment target, View source) {
    this.target = target;

    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineChartView, "field 'lineChartView'", CurveView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChartView = null;
    target.horizontalScrollView = null;
  }
}
