/*
 * Sets CompleteInfoActivity's five fields from the decor view or a given root. It attaches one
 * DebouncingOnClickListener per clickable view, and each forwards the clicked view to onViewClick.
 * unbind clears the fields and listeners, and may run only once.
 */
package com.ixrivio.lightness.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivio.lightness.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

/**
 * Binds the profile fields and routes the three pickers and the finish button to onViewClick.
 */
public class CompleteInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private CompleteInfoActivity target;

  private View[] clickViews;

  @UiThread
  public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target) {
    // Using the decor view as the root searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteInfoActivity_ViewBinding(final CompleteInfoActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here at bind time, and the field name appears
    // in the message.
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    // bt_finish has no field, so it is looked up only for its click. The three TextViews are
    // reused from the fields just set.
    clickViews = new View[]{target.tvSex, target.tvAge, target.tvHeight,
        Utils.findRequiredView(source, R.id.bt_finish, "method 'onViewClick'")};
    for (View view : clickViews) {
      // Rapid repeat clicks are filtered here before onViewClick, on top of ClickUtil's own check.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteInfoActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickname = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvHeight = null;
    target.tvUnit = null;

    // The listeners are removed so the views no longer reach back to the activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
