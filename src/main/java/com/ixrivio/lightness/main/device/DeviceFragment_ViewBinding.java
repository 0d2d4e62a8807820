/*
 * Binds DeviceFragment's list and add button to the fragment's inflated view and forwards
 * debounced add-button clicks to onViewClick; unbind clears both fields and the listener.
 */
package com.ixrivio.lightness.main.device;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivio.lightness.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  private View viewAdd;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    // Only a source-view constructor exists, since a fragment binds to its own inflated view
    // rather than a window.
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'onViewClick'");
    target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", Button.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btAdd = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
