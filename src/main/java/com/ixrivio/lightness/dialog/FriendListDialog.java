/*
 * Builds a fresh Dialog and view on every show(). It fills the list with UserManager's sub-users
 * for the set attrId and connects the three actions to the listener. Call setAttrId and
 * setListener before show(): attrId defaults to 0, and with a null listener the first choice
 * throws a NullPointerException.
 */
package com.ixrivio.lightness.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.util.ViewUtil;

import app.db.UserManager;
import app.syvevio.ui.UserAvatarAdapter;

/**
 * Lists the account's members (the main user first) to switch to, with buttons to add a member
 * or to weigh as a visitor. Every choice closes the dialog before the listener runs.
 */
public class FriendListDialog {

    public interface FriendListListener {
        void onAddClick();

        void onVisitorClick();

        void onItemSelected(UserAvatarAdapter adapter, int position);
    }

    private final Activity activity;
    private int attrId;
    private FriendListListener listener;

    public FriendListDialog(Activity activity) {
        this.activity = activity;
    }

    public void setAttrId(int attrId) {
        this.attrId = attrId;
    }

    public void setListener(FriendListListener listener) {
        this.listener = listener;
    }

    public void show() {
        Dialog dialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_friend_list, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_members);
        ViewUtil.initRecyclerView(activity, recyclerView, 1, 0);
        // The list is read once per show(), so members added later appear only on the next call.
        UserAvatarAdapter adapter = new UserAvatarAdapter(R.layout.item_member,
                UserManager.getInstance().getSubUsers(attrId, true));
        // The listener gets this dialog's own adapter, so position indexes the exact list the user
        // saw.
        adapter.setOnItemClickListener((a, v, position) -> {
            // The dialog is dismissed before the callback, so whatever the listener opens next is
            // not left under this dialog.
            dialog.dismiss();
            listener.onItemSelected(adapter, position);
        });
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.tv_add_member).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onAddClick();
        });
        view.findViewById(R.id.tv_visitor).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onVisitorClick();
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
