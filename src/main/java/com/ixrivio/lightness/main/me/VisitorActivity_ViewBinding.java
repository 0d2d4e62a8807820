/*
 * Wires VisitorActivity's layout to its fields and its onViewClick handler. The constructor finds
 * each required view under a root, assigns the six view fields, and attaches debouncing click
 * listeners to six views. Each listener forwards the tapped view, so onViewClick tells them apart
 * by id. Views with listeners are also held here so unbind can detach them; unbind clears both
 * kinds of reference and refuses a second call.
 */
package com.ixrivio.lightness.main.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivio.lightness.R;

public class VisitorActivity_ViewBinding implements Unbinder {
  private VisitorActivity target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View viewTvAge;

  private View viewTvHeight;

  private View viewTvSex;

  private View viewIvBack;

  private View viewBtFinish;

  private View viewTvNext;

  @UiThread
  public VisitorActivity_ViewBinding(VisitorActivity target) {
    // Looks views up from the decor view, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorActivity_ViewBinding(final VisitorActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // Found once and used both as a typed field and as a click source; a missing id or wrong type
    // raises an error naming this field and method.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClick'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    viewTvSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'tvAge' and method 'onViewClick'");
    target.tvAge = Utils.castView(view, R.id.tv_age, "field 'tvAge'", TextView.class);
    viewTvAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_height, "field 'tvHeight' and method 'onViewClick'");
    target.tvHeight = Utils.castView(view, R.id.tv_height, "field 'tvHeight'", TextView.class);
    viewTvHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    // Back, finish and next are click sources only; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_finish, "method 'onViewClick'");
    viewBtFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // tv_next is the skip path in onViewClick, which saves default values.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClick'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorActivity target = this.target;
    // target is null only after an earlier unbind, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivAvatar = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvHeight = null;
    target.tvUnit = null;

    // Detaching the listeners first stops later taps from reaching the released activity.
    viewTvSex.setOnClickListener(null);
    viewTvSex = null;
    viewTvAge.setOnClickListener(null);
    viewTvAge = null;
    viewTvHeight.setOnClickListener(null);
    viewTvHeight = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtFinish.setOnClickListener(null);
    viewBtFinish = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
