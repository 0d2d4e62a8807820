/*
 * Wires a TrendFragment to its inflated layout. The constructor looks up six required views inside
 * the given root and stores them in the fragment's fields. It also attaches a debounced click
 * handler to the history icon that calls the fragment's onViewClick. unbind reverses this by
 * clearing those fields and the listener. It can succeed once per binding, and the fragment's view
 * fields are null afterwards.
 */
package com.ixrivio.lightness.main.trend;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixrivio.lightness.R;

public class TrendFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private TrendFragment target;

  private View historyView;

  @UiThread
  public TrendFragment_ViewBinding(final TrendFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvWeightDay = Utils.findRequiredViewAsType(source, R.id.tv_weight_day, "field 'tvWeightDay'", TextView.class);
    target.tvWeighCount = Utils.findRequiredViewAsType(source, R.id.tv_weigh_count, "field 'tvWeighCount'", TextView.class);
    target.tvWeigh = Utils.findRequiredViewAsType(source, R.id.tv_weigh, "field 'tvWeigh'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The history icon is held only by this binding, not by the fragment, so unbind can later
    // detach its listener.
    historyView = Utils.findRequiredView(source, R.id.iv_history, "method 'onViewClick'");
    historyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendFragment target = this.target;
    // A second unbind throws rather than repeating silently, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.tvWeightDay = null;
    target.tvWeighCount = null;
    target.tvWeigh = null;
    target.tvDate = null;
    target.radioGroup = null;

    historyView.setOnClickListener(null);
    historyView = null;
  }
}
