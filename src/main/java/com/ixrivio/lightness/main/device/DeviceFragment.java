/*
 * Lists the scale devices stored for the user and handles adding and removing them. loadData
 * refills the shared list from UserManager and shows the add button only when it is empty. The add
 * button opens AddDeviceActivity through a result launcher; a returned device is registered with
 * the server, after which onDeviceResult updates the local record. Tapping an item's unbind view
 * asks for confirmation, then deletes the device locally and remotely and disconnects any
 * connection to its address.
 */
package com.ixrivio.lightness.main.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.syvevio.ui.DeviceListAdapter;
import app.db.UserManager;
import app.device.DeviceContract;
import app.device.DevicePresenter;

import dialog.UpdateDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.DeviceBean;
import com.ixrivio.lightness.api.bean.UseRecord;
import com.ixrivio.lightness.util.ClickUtil;
import com.ixrivio.lightness.util.NetUtil;
import com.ixrivio.lightness.util.ViewUtil;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import yoda.ble.ScaleBleManager;

import base.BaseFragment;

@SuppressLint("NonConstantResourceId")
public class DeviceFragment extends BaseFragment<DevicePresenter> implements DeviceContract.DeviceResultView, OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.bt_add)
    public Button btAdd;
    /**
     * The same list instance is handed to the adapter, so loadData clears and refills it instead
     * of replacing it.
     */
    private final List<DeviceBean> devices = new ArrayList<>();
    private DeviceListAdapter adapter;
    private UseRecord useRecord;
    private DeviceBean selectedDevice;

    public static DeviceFragment newInstance() {
        return new DeviceFragment();
    }


    @Override
    public void loadData() {
        devices.clear();
        // Refreshed on every load; onDeviceResult reads its attribute id.
        useRecord = UserManager.getInstance().getUseRecord();
        devices.addAll(UserManager.getInstance().getDevices());
        adapter.setList(devices);
        if (devices.size() > 0) {
            // INVISIBLE keeps the button's space in the layout while devices exist.
            btAdd.setVisibility(View.INVISIBLE);
        } else {
            btAdd.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initView() {
        ViewUtil.initRecyclerView(getActivity(), recyclerView, 1, 0);
        initAdapter();
    }


    private void initAdapter() {
        adapter = new DeviceListAdapter(R.layout.item_device, devices);
        recyclerView.setAdapter(adapter);
        // Shown by the adapter when the list is empty.
        adapter.setEmptyView(R.layout.empty_device_item);
        // Only tv_unbound is registered, so onItemChildClick fires only for that view.
        adapter.addChildClickViewIds(R.id.tv_unbound);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public DevicePresenter createPresenter() {
        return new DevicePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device;
    }

    @OnClick(R.id.bt_add)
    public void onViewClick() {
        addDeviceLauncher.launch(new Intent(requireActivity(), AddDeviceActivity.class));
    }


    private void onAddDeviceResult(ActivityResult result) {
        // Reloads even when the add screen was cancelled, then stops if no data intent came back.
        loadData();
        if (result.getData() == null) return;
        selectedDevice = (DeviceBean) result.getData().getSerializableExtra("deviceBean");
        // Server registration is skipped offline; the device stays saved locally by
        // AddDeviceActivity.
        if (NetUtil.isNet() && selectedDevice != null) {
            presenter.addDevice(selectedDevice.getDeviceName(), selectedDevice.getProductBleAddress());
        }
    }

    @Override
    public void onDeviceResult(String deviceId) {
        // Uses selectedDevice from onAddDeviceResult, so it depends on that call having run first.
        UserManager.getInstance().updateDevice(useRecord.getAttrId(), selectedDevice.getProductBleAddress());
    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        DeviceBean bean = (DeviceBean) adapter.getItem(position);
        UpdateDialog dialog = new UpdateDialog();
        dialog.setMessage(getString(R.string.words_delete_device_tips));
        dialog.setOnConfirmListener(() -> deleteDevice(bean));
        dialog.show(getChildFragmentManager(), "");
    }

    private void deleteDevice(DeviceBean bean) {
        if (ClickUtil.isFastClick()) return;
        // Order: local store, then server, then any open connection to that address, then the list
        // is reloaded from the local store.
        UserManager.getInstance().deleteDevice(bean.getProductBleAddress());
        presenter.removeDevice(bean.getProductBleAddress());
        ScaleBleManager.getInstance().disconnectIfAddress(bean.getProductBleAddress());
        loadData();
    }

    /**
     * Registered at construction, as the Activity Result API requires before the fragment is
     * created.
     */
    private final ActivityResultLauncher<Intent> addDeviceLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onAddDeviceResult);
}
