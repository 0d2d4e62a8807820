/*
 * Connects IngredientActivity's title and recycler fields to views under a root view and sends
 * back-arrow taps to onViewClick. unbind clears them.
 */
package com.ixrivio.lightness.main.trend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivio.lightness.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class IngredientActivity_ViewBinding implements Unbinder {
  private IngredientActivity target;

  private View viewBack;

  @UiThread
  public IngredientActivity_ViewBinding(IngredientActivity target) {
    // Finds views under the window's decor view, which holds them only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IngredientActivity_ViewBinding(final IngredientActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The back arrow is looked up only to attach the click handler. It has no field on the
    // activity.
    viewBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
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
    IngredientActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
