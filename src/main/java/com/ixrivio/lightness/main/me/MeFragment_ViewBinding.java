/*
 * Connects MeFragment to its inflated layout through ButterKnife. Four views are assigned to the
 * fragment's fields, and the info, add-member and settings views get click listeners that forward
 * to onViewClick. unbind clears those fields and listeners and throws if it is called a second
 * time.
 */
package com.ixrivio.lightness.main.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivio.lightness.R;

public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    /**
     * The three clickable views have no field on the fragment, so these references are kept only
     * so unbind can remove their listeners.
     */
    private View infoView;
    private View addUserView;
    private View setView;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.view_info, "method 'onViewClick'");
        infoView = view;
        // Rapid repeated clicks are filtered before doClick passes the view on, and onViewClick
        // then switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_user, "method 'onViewClick'");
        addUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set, "method 'onViewClick'");
        setView = view;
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
        MeFragment target = this.target;
        // target also serves as the bound flag, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, MeFragment.refresh sees ivAvatar as null and skips loadData.
        target.ivAvatar = null;
        target.tvNickname = null;
        target.tvAccount = null;
        target.recyclerView = null;

        infoView.setOnClickListener(null);
        infoView = null;
        addUserView.setOnClickListener(null);
        addUserView = null;
        setView.setOnClickListener(null);
        setView = null;
    }
}
