/*
 * Connects MainActivity to its layout for ButterKnife: the frame, radio group and weigh image are
 * assigned to the activity's fields, and weigh-image clicks call onViewClick. unbind clears those
 * fields and the listener, and throws if called twice.
 */
package com.ixrivio.lightness.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivio.lightness.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131296553;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // iv_weigh is both a field and a click target, so it is looked up once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_weigh, "field 'ivWeight' and method 'onViewClick'");
    target.ivWeight = Utils.castView(view, R.id.iv_weigh, "field 'ivWeight'", ImageView.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument onViewClick is called, so the clicked view is not passed on.
        target.onViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.radioGroup = null;
    target.ivWeight = null;

    // Removing the listener drops its captured reference to the activity.
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
  }
}
