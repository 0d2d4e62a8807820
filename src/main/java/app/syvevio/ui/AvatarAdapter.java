/*
 * Shows a list of drawable resource ids as images, one per row, using the row layout the caller
 * passes in.
 */
package app.syvevio.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrivio.lightness.R;

import java.util.List;

public class AvatarAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public AvatarAdapter(int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Integer item) {
        // Each item is used directly as the drawable id for iv_avatar, so the list must hold
        // drawable resource ids, not indexes.
        helper.setImageResource(R.id.iv_avatar, item);
    }
}
