package app.syvevio.ui;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.DeviceBean;

import e.e0_2;
import e.g0_2;

import java.util.List;

public class DeviceListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    public DeviceListAdapter(int layoutResId, @g0_2 List<DeviceBean> list) {
        super(layoutResId, list);
    }

    /**
     * Binds the device name and its BLE address to the row.
     */
    @Override
    public void convert(@e0_2 BaseViewHolder holder, DeviceBean deviceBean) {

        holder.setText(R.id.tv_name, deviceBean.getDeviceName())
        .setText(R.id.tv_mac, deviceBean.getProductBleAddress());

    }
}
