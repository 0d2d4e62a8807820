/*
 * Binds each sub-user to a row of a BaseQuickAdapter list, showing the nickname as text and
 * loading the avatar through GlideUtil into the row's image view.
 */
package app.syvevio.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.GlideUtil;

import java.util.List;

public class UserAvatarAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<UserBean.SubUserBean, BaseViewHolder> {

    public UserAvatarAdapter(int layoutResId, @Nullable List<UserBean.SubUserBean> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, UserBean.SubUserBean bean) {

        baseViewHolder.setText(R.id.tv_name, bean.getNickName());
        GlideUtil.setLocalAvatar(bean.getAvatar(),baseViewHolder.getView(R.id.iv_avatar));

    }
}
