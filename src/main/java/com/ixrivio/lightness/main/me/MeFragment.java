/*
 * Shows the signed-in account's own profile header and a two-column grid of the members stored
 * under that account. loadData reads the current UseRecord, fills the header from the member whose
 * id equals its attrId, then rebuilds the grid through loadFriends. Tapping a member opens
 * FriendActivity in edit mode. A long press asks for confirmation and deletes the member through
 * UserDeletePresenter; showDeleteResult then removes it locally and reloads the grid.
 * selectedUserId carries the deleted id from the request to that callback.
 */
package com.ixrivio.lightness.main.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dialog.UpdateDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UseRecord;
import com.ixrivio.lightness.api.bean.UserBean.SubUserBean;
import com.ixrivio.lightness.main.set.SetActivity;
import com.ixrivio.lightness.util.GlideUtil;
import com.ixrivio.lightness.util.NetUtil;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.ViewUtil;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import java.util.List;

import app.userinfo.UserDeleteContract;
import app.userinfo.UserDeletePresenter;

import app.syvevio.ui.UserWeightAdapter;

import app.db.UserManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import base.BaseFragment;

/**
 * 个人中心Fragment
 */
@SuppressLint("NonConstantResourceId")
public class MeFragment extends BaseFragment<UserDeletePresenter> implements UserDeleteContract.UserDeleteResultView,
        OnItemClickListener, OnItemLongClickListener {
    @BindView(R.id.iv_avatar) public ImageView ivAvatar;
    @BindView(R.id.tv_nickname)public TextView tvNickname;
    @BindView(R.id.tv_account)public TextView tvAccount;
    @BindView(R.id.recyclerView)public RecyclerView recyclerView;
    /**
     * Set in deleteFriend just before the request, because showDeleteResult receives only a result
     * string.
     */
    private int selectedUserId;
    private UseRecord userRecord;
    /**
     * Replaced on every loadFriends call, so the click listeners are attached again to each new
     * instance.
     */
    private UserWeightAdapter friendAdapter;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void loadData() {
        userRecord = UserManager.getInstance().getUseRecord();
        // The account's own entry is the member whose id equals attrId.
        SubUserBean userBean = UserManager.getInstance().getSubUserById(userRecord.getAttrId());
        GlideUtil.setLocalAvatar(userBean.getAvatar(), ivAvatar);
        tvNickname.setText(userBean.getNickName());
        tvAccount.setText(userBean.getBindPhone());
        loadFriends();
    }

    @Override
    public void initView() {
        // Sets up the grid with two columns.
        ViewUtil.initRecyclerView(getActivity(), recyclerView, 2, 0);
    }

    @Override
    public UserDeletePresenter createPresenter() {
        return new UserDeletePresenter();
    }

    /**
     * 刷新Fragment
     */
    public void refresh() {
        // ivAvatar is non-null only while the views are bound, so calls made before the view
        // exists or after unbind do nothing.
        if (ivAvatar != null) loadData();
    }

    @OnClick({R.id.view_info, R.id.tv_add_user, R.id.tv_set})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.view_info:
                // Opens PersonalActivity through the result launcher rather than through
                // openActivity.
                activityLauncher.launch(new Intent(requireActivity(), PersonalActivity.class));
                break;
            case R.id.tv_add_user:
                // Adding is allowed while the list has at most 7 items: with 7 members the screen
                // opens, and with 8 the limit toast appears instead.
                if (friendAdapter.getItemCount() <= 7) {
                    openActivity(FriendActivity.class);
                } else {
                    showToast(getString(R.string.words_upper_limit));
                }
                break;
            case R.id.tv_set:
                openActivity(SetActivity.class);
                break;
        }
    }

    //加载用户
    private void loadFriends() {
        List<SubUserBean> list = UserManager.getInstance().getSubUsers(userRecord.getAttrId(), false);
        // The weight unit is stored per account under "weightUnit" followed by attrId, for example
        // "weightUnit12" for attrId 12.
        String unit = SharePreferenceUtil.getWeightUnit("weightUnit" + userRecord.getAttrId());
        friendAdapter = new UserWeightAdapter(R.layout.item_friends, list, unit);
        recyclerView.setAdapter(friendAdapter);
        friendAdapter.setOnItemClickListener(this);
        friendAdapter.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        SubUserBean subUserBean = (SubUserBean) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), FriendActivity.class);
        intent.putExtra("userBean", subUserBean);
        // Type 1 makes FriendActivity fill in the form from this member and submit as an edit.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        SubUserBean userBean = (SubUserBean) adapter.getItem(position);
        String tips = getString(R.string.words_delete_friend_tips);
        UpdateDialog dialog = new UpdateDialog();
        dialog.setMessage(tips);
        dialog.setOnConfirmListener(() -> deleteFriend(userBean));
        dialog.show(getChildFragmentManager(), "");
        // Returning true consumes the long press.
        return true;
    }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private final ActivityResultLauncher<Intent> activityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    MeFragment::onActivityResult);

    //删除成员
    private void deleteFriend(SubUserBean userBean) {
        // Without network nothing is sent, and selectedUserId keeps its previous value.
        if (NetUtil.isNet()) {
            selectedUserId = userBean.getId();
            presenter.deleteSubUser(userBean.getId());
        } else {
            showToast(getString(R.string.words_network_wrong));
        }
    }

    @Override
    public void showDeleteResult(String result) {
        //本地删除
        UserManager.getInstance().deleteSubUser(selectedUserId, userRecord.getAttrId());
        // Rebuilds the adapter from the store so that the removed member disappears from the grid.
        loadFriends();
    }

    private static void onActivityResult(ActivityResult result) {
    }

}
