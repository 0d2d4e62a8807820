/*
 * Wires AddDeviceActivity's layout to its fields and click handler. Nine views are looked up by
 * id, and seven clickable ones route through debouncing listeners to onViewClick, which switches
 * on the clicked view's id. Each clickable view is kept in a field so that unbind can detach its
 * listener; unbind also clears the target's fields and throws if called twice.
 */
package com.ixrivio.lightness.main.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivio.lightness.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check there rejects a second call.
   */
  private AddDeviceActivity target;

  /**
   * This and the other view fields are kept only so unbind can remove the listener set on each.
   */
  private View viewOnBluetooth;

  private View viewBack;

  private View viewResearch;

  private View viewBound;

  private View viewNotBound;

  private View viewHelp;

  private View viewReScan;

  @UiThread
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // Binds against the decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", ConstraintLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", ConstraintLayout.class);
    target.group1 = Utils.findRequiredViewAsType(source, R.id.group1, "field 'group1'", Group.class);
    target.group2 = Utils.findRequiredViewAsType(source, R.id.group2, "field 'group2'", Group.class);
    target.tvWeigh = Utils.findRequiredViewAsType(source, R.id.tv_weigh, "field 'tvWeigh'", TextView.class);
    target.tvWeighUnit = Utils.findRequiredViewAsType(source, R.id.tv_weigh_unit, "field 'tvWeighUnit'", TextView.class);
    // tv_on_bluetooth is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_on_bluetooth, "field 'tvOnBluetooth' and method 'onViewClick'");
    target.tvOnBluetooth = Utils.castView(view, R.id.tv_on_bluetooth, "field 'tvOnBluetooth'", TextView.class);
    viewOnBluetooth = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // handled, then calls onViewClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
    // The remaining six clickable views have no field in the activity and only forward to
    // onViewClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_research, "method 'onViewClick'");
    viewResearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bound, "method 'onViewClick'");
    viewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_not_bound, "method 'onViewClick'");
    viewNotBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClick'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reScan, "method 'onViewClick'");
    viewReScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first, making any later call throw.
    AddDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.view1 = null;
    target.view2 = null;
    target.group1 = null;
    target.group2 = null;
    target.tvWeigh = null;
    target.tvWeighUnit = null;
    target.tvOnBluetooth = null;
    target.ivWifi = null;

    // Detaching the listeners drops their references to the activity.
    viewOnBluetooth.setOnClickListener(null);
    viewOnBluetooth = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewResearch.setOnClickListener(null);
    viewResearch = null;
    viewBound.setOnClickListener(null);
    viewBound = null;
    viewNotBound.setOnClickListener(null);
    viewNotBound = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewReScan.setOnClickListener(null);
    viewReScan = null;
  }
}
