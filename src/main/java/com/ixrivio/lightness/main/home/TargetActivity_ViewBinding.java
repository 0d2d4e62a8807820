/*
 * Binds seven TargetActivity fields to views by id and attaches debouncing click listeners to the
 * back and OK views, which forward to onViewClick. unbind clears both the fields and the listeners
 * and may run only once.
 */
package com.ixrivio.lightness.main.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.widget.RulerView;

public class TargetActivity_ViewBinding implements Unbinder {
    private TargetActivity target;

    private View viewBack;
    private View viewOk;

    /**
     * Uses the window's decor view as the search root. The activity's content view must already be
     * set when this runs, or the required lookups throw.
     */
    @UiThread
    public TargetActivity_ViewBinding(TargetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TargetActivity_ViewBinding(final TargetActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rulerView = Utils.findRequiredViewAsType(source, R.id.rulerView, "field 'rulerView'", RulerView.class);
        target.tvWeigh = Utils.findRequiredViewAsType(source, R.id.tv_weigh, "field 'tvWeigh'", TextView.class);
        target.tvWeighUnit = Utils.findRequiredViewAsType(source, R.id.tv_weigh_unit, "field 'tvWeighUnit'", TextView.class);
        target.tvWeigh1 = Utils.findRequiredViewAsType(source, R.id.tv_weigh1, "field 'tvWeigh1'", TextView.class);
        target.tvWeigh2 = Utils.findRequiredViewAsType(source, R.id.tv_weigh2, "field 'tvWeigh2'", TextView.class);
        target.weighStatus = Utils.findRequiredViewAsType(source, R.id.weigh_status, "field 'weighStatus'", TextView.class);
        // Back and OK get no activity fields. Only these references keep their views, and unbind
        // needs them to detach the listeners.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onViewClick'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Nulling target first makes a second call throw IllegalStateException. The activity fields
     * are then cleared before the listeners are removed.
     */
    @Override
    @CallSuper
    public void unbind() {
        TargetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitle = null;
        target.rulerView = null;
        target.tvWeigh = null;
        target.tvWeighUnit = null;
        target.tvWeigh1 = null;
        target.tvWeigh2 = null;
        target.weighStatus = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
    }
}
