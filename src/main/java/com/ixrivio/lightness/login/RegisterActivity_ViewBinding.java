/*
 * Connects RegisterActivity to its layout for ButterKnife. The constructor fills the activity's
 * seven view fields and sends clicks on the back and register views to onViewClick; unbind clears
 * those fields and listeners again. It can be unbound once only, since a second call throws.
 */
package com.ixrivio.lightness.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivio.lightness.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-unbound marker.
   */
  private RegisterActivity target;

  /**
   * Holds the iv_back view so unbind can detach its listener; the next field holds bt_register for
   * the same reason.
   */
  private View view2131296523;

  private View view2131296366;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException carrying the quoted description if the id is
    // absent or the view has the wrong type.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirm = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirm'", EditText.class);
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", CheckBox.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvPrivacyAgreement = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'tvPrivacyAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view2131296523 = view;
    // The debouncing wrapper passes the clicked view on, so onViewClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "method 'onViewClick'");
    view2131296366 = view;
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest leaves the binding marked as unbound even if a later step
    // fails.
    this.target = null;

    target.etEmail = null;
    target.etPassword = null;
    target.etConfirm = null;
    target.checkbox1 = null;
    target.checkbox2 = null;
    target.checkbox = null;
    target.tvPrivacyAgreement = null;

    // Removing the listeners drops their captured references to the activity.
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
  }
}
