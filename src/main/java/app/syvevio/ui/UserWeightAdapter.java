/*
 * Lists sub-users with their avatar, nickname, birthday and target weight. The target weight is
 * scaled into the display unit given at construction, and the unit text is added after the number.
 */
package app.syvevio.ui;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.util.GlideUtil;
import com.ixrivio.lightness.util.StringUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class UserWeightAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<UserBean.SubUserBean, BaseViewHolder> {

    private final float multiple;
    private final String unit;

    public UserWeightAdapter(int layoutResId, @Nullable List<UserBean.SubUserBean> list, String unit) {
        super(layoutResId, list);
        this.unit = unit;
        // The multiple is computed once, so rows shown in another unit need a new adapter.
        multiple = StringUtil.getMultiple(unit);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, UserBean.SubUserBean bean) {

        GlideUtil.setLocalAvatar(bean.getAvatar(), baseViewHolder.getView(R.id.iv_avatar));
        // tv_age is filled with the birthday value as it is stored, not with a computed age.
        baseViewHolder.setText(R.id.tv_name, bean.getNickName())
        .setText(R.id.tv_age, bean.getBirthDay());
        // A target weight of 0 or below counts as unset and shows "- -". Otherwise, a target of 60
        // is shown as format2(60 × multiple) followed by the unit.
        if(bean.getTargetWeight()>0){
            baseViewHolder.setText(R.id.tv_weight,StringUtil.format2(bean.getTargetWeight()*multiple)+unit);
        }else {
            baseViewHolder.setText(R.id.tv_weight,"- -");
        }

    }
}
