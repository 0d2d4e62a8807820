/*
 * Hosts the four-tab main screen and the weigh button, and drives the startup data chain. initData
 * loads the use record and current sub-user and, when online, asks for a version check; an update
 * shows a dialog, otherwise startup continues through the presenter, as it also does when the
 * update is declined. Loaded sub-users are saved before device types are requested; saving those
 * sets dataReady and calls refreshData, which uploads pending measurements first and downloads
 * newer ones page by page once nothing is left to upload. Bus events, tab switches and results
 * from the weigh, device and visitor screens feed back into the same fragments.
 */
package com.ixrivio.lightness.main;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import dialog.UpdateDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.DeviceBean;
import com.ixrivio.lightness.api.bean.DeviceType;
import com.ixrivio.lightness.api.bean.UseRecord;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.api.bean.VersionBean;
import com.ixrivio.lightness.base.BaseMvpActivity;
import com.ixrivio.lightness.bluetooth.BluetoothBroadcastReceiver;
import com.ixrivio.lightness.main.device.AddDeviceActivity;
import com.ixrivio.lightness.main.device.DeviceFragment;
import com.ixrivio.lightness.main.home.HomeFragment;
import com.ixrivio.lightness.main.me.MeFragment;
import com.ixrivio.lightness.main.me.VisitorActivity;
import com.ixrivio.lightness.main.trend.TrendFragment;
import com.ixrivio.lightness.main.weight.WeighActivity;
import com.ixrivio.lightness.util.NetUtil;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.StringUtil;
import com.ixrivio.lightness.util.VersionUtil;

import api.RxBus;
import yoda.ble.ScaleBleManager;
import app.db.UserManager;
import event.BusEvent;
import mainpage.MainContract;
import mainpage.MainPresenter;
import rx.Subscription;

import java.util.List;

/**
 * Suppresses the lint warning about switching on R.id values, as onCheckedChanged and onViewClick
 * do.
 */
@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.MainView, RadioGroup.OnCheckedChangeListener {

    /**
     * Bound fields stay non-private so the binding class can assign them.
     */
    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;

    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;

    @BindView(R.id.iv_weigh)
    public ImageView ivWeight;

    // 上次按键时间
    private long lastBackPressTime = 0;

    private FragmentManager fragmentManager;

    /**
     * Created on the first selection of its tab; Home's is first returned by showHome in initView,
     * and the trend and me fragments stay null until chosen.
     */
    private HomeFragment homeFragment;

    private TrendFragment trendFragment;

    private DeviceFragment deviceFragment;

    private MeFragment meFragment;

    /**
     * Stays 0 until a device comes back from the add-device flow while online; onDeviceConnected
     * rebinds the stored device only while it is still 0.
     */
    private int syncStatus;

    /**
     * False until device types have been saved; while false, refreshData and onDataSynced skip the
     * download, so only pending uploads go out.
     */
    private boolean dataReady;

    private Subscription subscription;

    /**
     * Loaded in initData; its attrId keys the sub-user, sync-time, body-list and device lookups,
     * so every callback below needs it set.
     */
    private UseRecord useRecord;

    /**
     * Its openId is passed when sub-users are saved, so the lookup in initData has to find a user.
     */
    private UserBean.SubUserBean subUser;

    private List<String> deviceAddresses;

    /**
     * Either the device returned by the add-device flow or the one stored for the current user;
     * onDeviceConnected reads its address, so it must be set by then.
     */
    private DeviceBean deviceBean;

    /**
     * Starts at 1 and grows by one for each full page of 100 records returned, back to 1 after the
     * last page.
     */
    private int page = 1;

    /**
     * Read once before the first page and reused for later pages, so every page of one refresh
     * asks from the same point.
     */
    private String latestSyncTime;

    /**
     * The measurements of the upload under way, flagged as uploaded once it succeeds.
     */
    private List<BodyBean> pendingBodies;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void initData() {
        useRecord = UserManager.getInstance().getUseRecord();
        // 获取默认当前用户信息
        subUser = UserManager.getInstance().getSubUserById(useRecord.getAttrId());
        if (NetUtil.isNet()) {
            // 进行更新检查
            presenter.checkVersion(VersionUtil.getCode(this));
        }
    }

    @Override
    public void initView() {
        subscription = subscribe();
        fragmentManager = getSupportFragmentManager();
        // 监听手机蓝牙状态
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(BluetoothBroadcastReceiver.getInstance(), filter);

        radioGroup.setOnCheckedChangeListener(this);
        homeFragment = presenter.showHome(radioGroup, fragmentManager, homeFragment);
        presenter.initWeighButton(ivWeight);
        presenter.start();
    }

    @OnClick(R.id.iv_weigh)
    public void onViewClick() {
        // Re-read on each press so goToWeigh sees devices added since the last one.
        deviceAddresses = UserManager.getInstance().getDeviceAddresses();
        // Only visitors can be diverted: one whose stored UserBean is not set first fills in
        // details on VisitorActivity, whose result also comes back through weighLauncher.
        if (SharePreferenceUtil.getBoolean("isVisitor")) {
            if (SharePreferenceUtil.getUserBean().isSet()) {
                // 设置过个人信息的游客
                goToWeigh();
            } else {
                // 新进入游客，设置个人信息
                weighLauncher.launch(new Intent(this, VisitorActivity.class));
            }
        } else {
            goToWeigh();
        }
    }

    /**
     * Registered in a field initializer because AndroidX requires registration before the activity
     * reaches STARTED; every screen launched through it reports to onDeviceResult.
     */
    private final ActivityResultLauncher<Intent> weighLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onDeviceResult);

    private void onDeviceResult(ActivityResult result) {
        // Codes other than 101 and 102, including a plain cancel, change nothing.
        switch (result.getResultCode()) {
            case 101:
                // dataReady is cleared before refreshData, so this refresh can only upload pending
                // measurements and no download starts until device types are saved again.
                dataReady = false;
                refreshData();
                // 首页数据关联页面初始化
                presenter.showHome(radioGroup, fragmentManager, homeFragment);
                // The return of showHome is not stored here, so homeFragment must already exist
                // when this runs.
                homeFragment.onUserChanged(null);
                break;
            case 102:
                // A 102 result that carries no data is ignored entirely.
                if (result.getData() != null) {
                    dataReady = false;
                    refreshData();
                    deviceBean = (DeviceBean) result.getData().getSerializableExtra("deviceBean");
                    if (NetUtil.isNet()) {
                        // 有网络时上传设备信息
                        syncStatus = 1;
                        presenter.bindDevice(deviceBean.getDeviceName(), deviceBean.getProductBleAddress());
                    }
                    // 首页数据关联页面初始化
                    presenter.showHome(radioGroup, fragmentManager, homeFragment);
                    homeFragment.onUserChanged(null);
                }
                break;
        }
    }

    private void goToWeigh() {
        // With no saved device address the user goes to AddDeviceActivity with type 1; with any
        // saved address, straight to weighing.
        if (deviceAddresses.size() == 0) {
            Intent intent = new Intent(this, AddDeviceActivity.class);
            intent.putExtra("type", 1);
            weighLauncher.launch(intent);
        } else {
            weighLauncher.launch(new Intent(this, WeighActivity.class));
        }
    }

    private Subscription subscribe() {
        return RxBus.getInstance().toObservable(BusEvent.class).subscribe(event -> {
            // Types 1, 2 and 4 reach the home, trend and me fragments; any other type is dropped,
            // and a fragment not yet created misses its event.
            switch (event.type) {
                case 1:
                    if (homeFragment != null) homeFragment.onUserChanged(event.data);
                    break;
                case 2:
                    if (trendFragment != null) trendFragment.onDateEvent(event.data);
                    break;
                case 4:
                    if (meFragment != null) meFragment.refresh();
                    break;
            }
        });
    }

    public void unsubscribe() {
        RxBus.getInstance().unsubscribe(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases what initView set up, the bus subscription and the Bluetooth receiver, then
        // closes the user store and stops any scan or GATT connection.
        unsubscribe();
        unregisterReceiver(BluetoothBroadcastReceiver.getInstance());
        UserManager.getInstance().close();
        ScaleBleManager.getInstance().stopScan();
        ScaleBleManager.getInstance().closeGatt();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10,000 ms shows the toast; a second at 11,500 ms (1,500 ms
            // later) exits, while one at 12,500 ms only shows the toast again and restarts the
            // window. The initial 0 makes the first press always show the toast.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                showToast(getString(R.string.words_exit_app));
            } else {
                MyApplication.finishAllActivities();
                System.exit(0);
            }
            // Returning true consumes Back, so the default handling never runs for this key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 切换头部
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All four fragments go to hideFragments first. The chosen one is then created on first
        // use or shown again with current data (Home reloads itself when shown, Trend redraws its
        // range).
        presenter.hideFragments(transaction, homeFragment, trendFragment, deviceFragment, meFragment);
        switch (checkedId) {
            case R.id.rb_home:
                // 首页
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                    transaction.add(R.id.frameLayout, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            // A visitor choosing this tab gets only the toast: every fragment was hidden above and
            // none is shown.
            case R.id.rb_trend:
                // 趋势
                if (SharePreferenceUtil.getBoolean("isVisitor")) {
                    showToast(getString(R.string.words_visitor_tips));
                } else {
                    if (trendFragment == null) {
                        trendFragment = TrendFragment.newInstance();
                        transaction.add(R.id.frameLayout, trendFragment);
                    } else {
                        transaction.show(trendFragment);
                    }
                }
                break;
            case R.id.rb_device:
                // 设备
                if (deviceFragment == null) {
                    deviceFragment = DeviceFragment.newInstance();
                    transaction.add(R.id.frameLayout, deviceFragment);
                } else {
                    transaction.show(deviceFragment);
                    deviceFragment.loadData();
                }
                break;
            case R.id.rb_me:
                // 我的
                if (meFragment == null) {
                    meFragment = MeFragment.newInstance();
                    transaction.add(R.id.frameLayout, meFragment);
                } else {
                    transaction.show(meFragment);
                    meFragment.refresh();
                }
                break;
        }
        transaction.commit();
    }

    @Override
    public void onVersionChecked(VersionBean versionBean) {
        // An isUpdate of 1 shows the dialog, forced when forceUpdate is 1; any other isUpdate goes
        // straight on with startup.
        if (versionBean.getIsUpdate() == 1) {
            presenter.onUpdateFound();
            // 显示升级弹窗
            showUpdateDialog(versionBean, versionBean.getForceUpdate() == 1);
        } else {
            presenter.continueStartup();
        }
    }

    private void showUpdateDialog(VersionBean versionBean, boolean forceUpdate) {
        UpdateDialog dialog = new UpdateDialog();
        dialog.setMessage(versionBean.getUpdateDescription());
        dialog.setCancelText(getString(R.string.words_not_update_app));
        dialog.setConfirmText(getString(R.string.words_update_app));
        dialog.setForceUpdate(forceUpdate);
        // Back and outside taps cannot close the dialog, so startup continues only through its
        // cancel action.
        dialog.setCancelable(false);
        // Confirming only opens the download link; startup does not continue on that path.
        dialog.setOnConfirmListener(() -> onUpdateConfirmed(versionBean));
        dialog.setOnCancelListener(() -> onUpdateDismissed(dialog));
        dialog.show(getSupportFragmentManager(), versionBean.getUpdateTitle());
    }

    private void onUpdateConfirmed(VersionBean versionBean) {
        openUrl(versionBean.getApkUrl());
    }

    private void onUpdateDismissed(UpdateDialog dialog) {
        dialog.dismiss();
        presenter.onUpdateIgnored();
        presenter.continueStartup();
    }

    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        // 打开系统浏览器下载
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDataSynced(String result) {
        // Marking runs before any download, so measurements just uploaded are no longer pending on
        // the next refresh.
        UserManager.getInstance().markBodiesSynced(pendingBodies);
        // With dataReady false, as after a 101 result, the upload ends here without a download.
        if (dataReady) {
            latestSyncTime = UserManager.getInstance().getLatestSyncTime(useRecord.getAttrId());
            presenter.getBodyData(0, latestSyncTime, page);
        }
    }

    @Override
    public void onDeviceTypesLoaded(List<DeviceType> deviceTypes) {
        UserManager.getInstance().saveDeviceTypes(deviceTypes);
        dataReady = true;
        refreshData();
    }

    private void refreshData() {
        // 有待上传数据时先上传，否则直接拉取
        boolean nothingToUpload = true;
        // Visitors and offline devices never upload. Example: three pending measurements online
        // start an upload and defer the download to onDataSynced; none pending lets the download
        // start at once when dataReady is true.
        if (!SharePreferenceUtil.getBoolean("isVisitor") && NetUtil.isNet()) {
            List<BodyBean> bodyList = UserManager.getInstance().getPendingBodyList();
            if (bodyList.size() > 0) {
                nothingToUpload = false;
                // 上传体脂数据
                pendingBodies = bodyList;
                presenter.uploadBodyData(bodyList);
            }
        }
        if (dataReady && nothingToUpload) {
            latestSyncTime = UserManager.getInstance().getLatestSyncTime(useRecord.getAttrId());
            presenter.getBodyData(0, latestSyncTime, page);
        }
    }

    @Override
    public void onSubUsersLoaded(List<UserBean.SubUserBean> subUsers) {
        // 当前用户信息存入数据
        UserManager.getInstance().saveSubUsers(subUsers, subUser.getOpenId());
        // Device types are requested only after sub-users are saved, keeping the startup chain in
        // order.
        presenter.loadDeviceTypes();
    }

    @Override
    public void onDeviceConnected(String key) {
        // Stores deviceBean's address for the current user, so deviceBean must not be null when a
        // device connects.
        UserManager.getInstance().updateDevice(useRecord.getAttrId(), deviceBean.getProductBleAddress());
        if (syncStatus == 0) {
            deviceBean = UserManager.getInstance().getDevice(useRecord.getAttrId());
            if (!StringUtil.isEmpty(deviceBean.getProductBleAddress())) {
                presenter.bindDevice(deviceBean.getDeviceName(), deviceBean.getProductBleAddress());
            }
        }
    }

    @Override
    public void onBodyDataLoaded(List<BodyBean> results) {
        if (results != null && results.size() > 0) {
            // 保存体脂数据至数据库
            UserManager.getInstance().saveBodyList(useRecord.getAttrId(), results);
        }
        // Example: 100 results on page 1 are stored and page 2 is requested; 40 on page 2 end
        // paging. A last page of exactly 100 costs one more request that returns none, and null
        // also ends paging.
        if (results != null && results.size() >= 100) {
            // 有分页，说明还有数据
            page++;
            presenter.getBodyData(0, latestSyncTime, page);
        } else {
            // The next refresh starts again from its first page.
            page = 1;
            // After the last page the stored device is bound again if it has an address, and Home
            // is refreshed.
            deviceBean = UserManager.getInstance().getDevice(useRecord.getAttrId());
            if (!StringUtil.isEmpty(deviceBean.getProductBleAddress())) {
                presenter.bindDevice(deviceBean.getDeviceName(), deviceBean.getProductBleAddress());
            }
            if (homeFragment != null) homeFragment.onUserChanged(null);
        }
    }

}
