/*
 * Wires a WeighActivity to its layout. Four fields are looked up directly, and tvOnBluetooth is
 * found once and used both as a field and as a click source. Four views (Bluetooth prompt, back,
 * help, rescan) send debounced clicks to the activity's single onViewClick, which tells them apart
 * by view id. unbind clears the fields and detaches every listener, and only its first call
 * succeeds.
 */
package com.ixrivio.lightness.main.weight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivio.lightness.R;

/**
 * 称重时页面
 */
public class WeighActivity_ViewBinding implements Unbinder {
  private WeighActivity target;

  private View backView;

  private View onBluetoothView;

  private View helpView;

  private View reScanView;

  @UiThread
  public WeighActivity_ViewBinding(WeighActivity target) {
    // With no root given, the search starts from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeighActivity_ViewBinding(final WeighActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", ConstraintLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", ConstraintLayout.class);
    // Found as a plain View first because the same object is needed for the click listener and,
    // cast to TextView, for the field.
    onBluetoothView = Utils.findRequiredView(source, R.id.tv_on_bluetooth, "field 'tvOnBluetooth' and method 'onViewClick'");
    target.tvOnBluetooth = Utils.castView(onBluetoothView, R.id.tv_on_bluetooth, "field 'tvOnBluetooth'", TextView.class);
    // The debouncing listener drops taps that arrive in quick succession, so a double tap reaches
    // onViewClick once.
    onBluetoothView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    helpView = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClick'");
    helpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    reScanView = Utils.findRequiredView(source, R.id.tv_reScan, "method 'onViewClick'");
    reScanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeighActivity target = this.target;
    // The target reference is cleared first, so a second call finds null and throws instead of
    // releasing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.view1 = null;
    target.view2 = null;
    target.tvOnBluetooth = null;
    target.ivWifi = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // holds the activity through the captured target.
    onBluetoothView.setOnClickListener(null);
    onBluetoothView = null;
    backView.setOnClickListener(null);
    backView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    reScanView.setOnClickListener(null);
    reScanView = null;
  }
}
