/*
 * Binds each DeviceBean to a row of a BaseQuickAdapter list, showing the device name and its BLE
 * address in two text views.
 */
package app.syvevio.ui;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.DeviceBean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class DeviceListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    public DeviceListAdapter(int layoutResId, @Nullable List<DeviceBean> list) {
        super(layoutResId, list);
    }

    /**
     * Called by the adapter library for each row it binds. The two setText calls chain on the same
     * holder.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, DeviceBean deviceBean) {

        holder.setText(R.id.tv_name, deviceBean.getDeviceName())
        .setText(R.id.tv_mac, deviceBean.getProductBleAddress());

    }
}
