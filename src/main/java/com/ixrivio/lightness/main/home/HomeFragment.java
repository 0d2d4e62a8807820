/*
 * Home screen that shows the current user's latest reading and takes new readings from a Bluetooth
 * scale. loadData reads the current user and either binds that user's latest stored record through
 * refreshData or shows the visitor profile kept in preferences. It then resends any pending target
 * weight and calls checkBluetoothPermission, which makes sure Bluetooth is on and permitted and
 * starts a scan. onDeviceFound connects only to saved addresses whose advertisement has the
 * expected prefix, and a connection starts a timer that resends the user profile. onDataReceived
 * filters frames by a sequence byte and a flag bit, parses them, and hands them to
 * handleReceivedBody, which stores each reading and reloads the screen. The resumed flag is shared
 * by the lifecycle callbacks, the timer thread and the data callback, and it gates both profile
 * sending and reading handling.
 */
package com.ixrivio.lightness.main.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.bodyweight.BodyContracts;
import app.bodyweight.BodyPresenter;
import app.syvevio.ui.UserAvatarAdapter;
import app.db.UserManager;

import dialog.WeightConfirmDialog;

import metrics.BodyMetricsBinder;

import butterknife.BindView;
import butterknife.OnClick;

import event.BusEvent;

import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.SelectDateBean;
import com.ixrivio.lightness.api.bean.UseRecord;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.bluetooth.BluetoothBroadcastReceiver;
import com.ixrivio.lightness.dialog.FriendListDialog;
import com.ixrivio.lightness.main.me.FriendActivity;
import com.ixrivio.lightness.util.GlideUtil;
import com.ixrivio.lightness.util.NetUtil;
import com.ixrivio.lightness.util.PermissionUtil;
import com.ixrivio.lightness.util.SharePreferenceUtil;
import com.ixrivio.lightness.util.StringUtil;
import com.ixrivio.lightness.widget.ArcSeekBar;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import yoda.ble.BleConstants;
import yoda.ble.BleFrameCodec;
import yoda.ble.ScaleBleManager;

import api.RxBus;

import base.BaseFragment;

/**
 * 首页的片段，负责展示用户体重、体脂及其他身体指标数据。
 * 通过蓝牙连接体脂称设备，接收测量数据并动态更新界面。
 * 支持普通用户与访客模式，提供报告查看、目标设置、好友管理等功能。
 */
@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment<BodyPresenter> implements
        BodyContracts.BodyView, ScaleBleManager.ScaleBleListener, BluetoothBroadcastReceiver.BluetoothStateListener {
    /**
     * ButterKnife injects these views from fragment_home. Most fields with "body" in the name go
     * to the binders in the scale-type "2" branch of refreshData and showVisitorInfo, and the
     * others go to the other branch.
     */
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;

    @BindView(R.id.bluetoothImage)
    public ImageView bluetoothImage;

    @BindView(R.id.tv_nickname)
    public TextView tvNickname;

    @BindView(R.id.tv_screenShot)
    public TextView tvScreenShot;

    @BindView(R.id.view_point)
    public RelativeLayout viewPoint;

    @BindView(R.id.view_body_point)
    public RelativeLayout viewBodyPoint;

    @BindView(R.id.tv_body_weight)
    public TextView tvBodyWeight;

    @BindView(R.id.tv_weight)
    public TextView tvWeight;

    @BindView(R.id.tv_weight_time)
    public TextView tvWeightTime;

    @BindView(R.id.tv_body_time)
    public TextView tvBodyTime;

    @BindView(R.id.tv_body_weigh_unit)
    public TextView tvBodyWeighUnit;

    @BindView(R.id.tv_weigh_unit)
    public TextView tvWeighUnit;

    @BindView(R.id.tv_bmi_data)
    public TextView tvBmiData;

    @BindView(R.id.tv_body_bmi_data)
    public TextView tvBodyBmiData;

    @BindView(R.id.tv_fat_data)
    public TextView tvFatData;

    @BindView(R.id.tv_body_fat_data)
    public TextView tvBodyFatData;

    @BindView(R.id.tv_water_data)
    public TextView tvWaterData;

    @BindView(R.id.tv_body_water_data)
    public TextView tvBodyWaterData;

    @BindView(R.id.tv_muscle_data)
    public TextView tvMuscleData;
    @BindView(R.id.tv_bone_data)
    public TextView tvBoneData;

    @BindView(R.id.tv_bmr_data)
    public TextView tvBmrData;

    @BindView(R.id.tv_weight1)
    public TextView tvWeight1;

    @BindView(R.id.tv_body_weight1)
    public TextView tvBodyWeight1;

    @BindView(R.id.tv_weight2)
    public TextView tvWeight2;

    @BindView(R.id.tv_body_weight2)
    public TextView tvBodyWeight2;

    @BindView(R.id.tv_weight3)
    public TextView tvWeight3;

    @BindView(R.id.tv_body_weight3)
    public TextView tvBodyWeight3;

    @BindView(R.id.tv_weight_target)
    public TextView tvWeightTarget;

    @BindView(R.id.tv_body_target)
    public TextView tvBodyTarget;

    @BindView(R.id.arcSeekBar_weight)
    public ArcSeekBar arcSeekBarWeight;

    @BindView(R.id.arcSeekBar_body)
    public ArcSeekBar arcSeekBarBody;

    /**
     * Only one of these two containers is visible at a time. The scale type of the bound record
     * decides which one.
     */
    @BindView(R.id.layout_weight_content)
    public View layoutWeight;

    @BindView(R.id.layout_body_content)
    public View layoutBody;

    @BindView(R.id.iv_body_top)
    public ImageView ivBodyTop;

    @BindView(R.id.iv_body_bottom)
    public ImageView ivBodyBottom;

    @BindView(R.id.tv_fat_fail1)
    public TextView tvFatFail1;

    @BindView(R.id.tv_fat_fail2)
    public TextView tvFatFail2;

    @BindView(R.id.tv_body_up_fat)
    public TextView tvBodyUpFat;

    @BindView(R.id.tv_body_up_muscle)
    public TextView tvBodyUpMuscle;

    @BindView(R.id.tv_body_up_water)
    public TextView tvBodyUpWater;

    @BindView(R.id.tv_body_up_bone)
    public TextView tvBodyUpBone;

    @BindView(R.id.tv_body_down_fat)
    public TextView tvBodyDownFat;

    @BindView(R.id.tv_body_down_muscle)
    public TextView tvBodyDownMuscle;

    @BindView(R.id.tv_body_down_water)
    public TextView tvBodyDownWater;

    @BindView(R.id.tv_body_down_bone)
    public TextView tvBodyDownBone;

    @BindView(R.id.iv_path1)
    public ImageView ivPath1;

    @BindView(R.id.iv_path11)
    public ImageView ivPath11;

    @BindView(R.id.iv_path3)
    public ImageView ivPath3;

    @BindView(R.id.iv_path4)
    public ImageView ivPath4;

    @BindView(R.id.iv_path2)
    public ImageView ivPath2;

    @BindView(R.id.tv_body_mid_fat)
    public TextView tvBodyMidFat;

    @BindView(R.id.tv_body_mid_muscle)
    public TextView tvBodyMidMuscle;

    @BindView(R.id.tv_body_mid_water)
    public TextView tvBodyMidWater;

    @BindView(R.id.tv_body_mid_bone)
    public TextView tvBodyMidBone;

    @BindView(R.id.layout_group)
    public LinearLayout layoutGroup;

    /**
     * startTimer creates these on connection and stopTimer nulls them. A cancelled java.util.Timer
     * cannot be scheduled again, so every new connection needs fresh instances.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Most flows reload this from UserManager before use. It supplies the userId and attrId for
     * lookups and saves.
     */
    private UseRecord userRecord;

    /**
     * Readings are parsed and bound against this profile. It is set from the user store, or in
     * visitor mode from the default profile kept in preferences.
     */
    private UserBean.SubUserBean subUser;
    /**
     * This is the record currently bound to the screen. The report buttons open only when its
     * weight is above zero.
     */
    private BodyBean bodyBean;

    /**
     * One dialog instance is reused across readings. It is set to null after a reading that needs
     * no confirmation.
     */
    private WeightConfirmDialog confirmDialog;

    /**
     * This holds the sequence byte of the last accepted frame. Each frame reloads it from
     * preferences, so the value survives restarts, and -1 lasts only until the first frame
     * arrives.
     */
    private int lastReceiveNumber = -1;
    /**
     * Lifecycle callbacks write this on the main thread. The timer thread and the data callback
     * read it to skip work while the screen is not in front.
     */
    private boolean resumed = false;

    /**
     * onDeviceFound connects only to addresses in this list. registerListeners reloads it on every
     * resume.
     */
    private List<String> deviceAddresses;

    /**
     * This list is passed to the frame parser along with each reading.
     */
    private List<String> keyList;

    /**
     * Calling this again while the task exists schedules nothing new, so repeated connect events
     * do not stack tasks. With the 2000 ms delay and 300 ms period, a connection at t=0 sends at
     * 2.0 s, 2.3 s, 2.6 s and so on, about three sends a second.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task keeps running while the screen is paused or hidden. This check only
                    // suppresses the send.
                    if (resumed) {
                        ScaleBleManager.getInstance().sendUserProfileOnce();
                    }
                }
            };
            // 延迟 2 秒后执行，每 300 毫秒执行一次
            timer.schedule(timerTask, 2000, 300);
        }
    }

    /**
     * Both fields are cleared so that the next startTimer builds new objects. Calling this with
     * nothing running does nothing.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * registerForActivityResult must be called before the fragment is created. That is why all
     * four launchers are field initializers and not set up in a click or lifecycle method.
     */
    private final ActivityResultLauncher<Intent> targetLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onTargetWeightResult);

    private final ActivityResultLauncher<Intent> enableBluetoothLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), HomeFragment::onEnableBluetoothResult);

    private final ActivityResultLauncher<String[]> bluetoothPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onBluetoothPermissionResult);

    private final ActivityResultLauncher<String[]> locationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onLocationPermissionResult);

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public BodyPresenter createPresenter() {
        return new BodyPresenter();
    }

    /**
     * 显示好友选择对话框，供用户切换或进入访客模式。
     */
    private void showFriendDialog() {
        // The dialog needs an activity, so the method returns silently while the fragment is
        // detached.
        if (getActivity() == null) return;
        userRecord = UserManager.getInstance().getUseRecord();
        FriendListDialog dialog = new FriendListDialog(getActivity());
        dialog.setAttrId(userRecord.getAttrId());
        dialog.setListener(new FriendListDialog.FriendListListener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent(getActivity(), FriendActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void onVisitorClick() {
                enterVisitorMode();
            }

            @Override
            public void onItemSelected(UserAvatarAdapter adapter, int position) {
                switchUser(adapter, position);
            }
        });
        dialog.show();
    }

    public UserBean.SubUserBean getSubUser() {
        return subUser;
    }

    /**
     * 切换当前用户，更新界面并保存，同时发送事件通知。
     */
    private void switchUser(UserAvatarAdapter adapter, int position) {
        // The new user is saved to UserManager before refreshData, because refreshData reads the
        // current user back from there. In the other order the previous user's record would be
        // bound. The event sent at the end carries a range from sumDay(7) to today's formatted
        // date.
        presenter.clearUserData();
        String startDate = StringUtil.sumDay(7);
        String endDate = StringUtil.dateToString(new Date());
        UserBean.SubUserBean bean = adapter.getItem(position);
        tvNickname.setText(bean.getNickName());
        GlideUtil.setLocalAvatar(bean.getAvatar(), ivAvatar);
        UserManager.getInstance().saveCurrentUser(bean.getId(), bean.getAttrId());
        refreshData();
        RxBus.getInstance().post(new BusEvent(2, new SelectDateBean(
                startDate, endDate, 1)));
    }

    /**
     * 进入访客模式，创建临时用户并显示相关信息。
     */
    private void enterVisitorMode() {
        // The default profile has sex 1, height 170 and age 30, plus the current record's attrId.
        // It must be saved before showVisitorInfo, which reads the profile back from preferences
        // instead of using this object.
        userRecord = UserManager.getInstance().getUseRecord();
        // This flag decides, in loadData and handleReceivedBody, whether readings go to
        // preferences or to the user store.
        SharePreferenceUtil.put("isVisitor", true);
        subUser = new UserBean.SubUserBean();
        subUser.setAttrId(userRecord.getAttrId());
        subUser.setSex(1);
        subUser.setHeight(170);
        subUser.setAge(30);
        SharePreferenceUtil.putUserBean(subUser);
        showVisitorInfo();
    }

    /**
     * 处理目标体重设置结果，更新本地数据并同步到服务器。
     */
    private void onTargetWeightResult(ActivityResult result) {
        // Only result code 102 with data attached is handled, and any other result, including a
        // cancel, is ignored. A missing extra gives a target of 0.
        if (result.getResultCode() == 102 &&
                result.getData() != null) {
            double targetWeight = result.getData().getDoubleExtra("targetWeight", 0);
            refreshData();
            // Offline, the target is not sent here. It is left to the stored-target retry in
            // loadData.
            if (NetUtil.isNet()) {
                presenter.updateTarget(subUser.getId(), targetWeight);
            }
        }
    }

    /**
     * 开启蓝牙页面的返回结果，无需处理。
     */
    private static void onEnableBluetoothResult(ActivityResult result) {
    }

    /**
     * 处理定位权限请求结果，成功后检查蓝牙权限。
     */
    private void onLocationPermissionResult(Map map) {
        // Both location permissions must be granted. The method then re-enters
        // checkBluetoothPermission, which checks again and can now start the scan. A denial ends
        // the flow with no retry.
        if (Boolean.TRUE.equals(map.get(Manifest.permission.ACCESS_COARSE_LOCATION)) &&
                Boolean.TRUE.equals(map.get(Manifest.permission.ACCESS_FINE_LOCATION))) {
            checkBluetoothPermission();
        }
    }

    /**
     * 处理蓝牙权限请求结果，成功后开始扫描。
     */
    private void onBluetoothPermissionResult(Map map) {
        // Boolean.TRUE.equals treats a missing or null entry as not granted, so a partial grant
        // does not start scanning.
        if (Boolean.TRUE.equals(map.get(Manifest.permission.BLUETOOTH_SCAN)) &&
                Boolean.TRUE.equals(map.get(Manifest.permission.BLUETOOTH_CONNECT))) {
            checkBluetoothPermission();
        }
    }

    /**
     * The save is followed by loadData, which rebinds the screen from the store and also runs
     * checkBluetoothPermission again. Every saved reading therefore leads to a new scan attempt.
     */
    private void saveBodyBean(BodyBean last) {
        UserManager.getInstance().saveBody(last);
        loadData();
    }

    /**
     * A confirmed or unremarkable reading is routed through showBodyOnUi, so the save and rebind
     * run on the UI thread.
     */
    private void showBodyData(BodyBean bean) {
        showBodyOnUi(bean);
    }

    /**
     * 在后台线程开始蓝牙扫描（Android 12+）。
     */
    private static void scanInBackground() {
        ScaleBleManager.getInstance().startScan();
    }

    /**
     * 在后台线程开始蓝牙扫描（旧版本 Android）。
     */
    private static void scanInBackgroundLegacy() {
        ScaleBleManager.getInstance().startScan();
    }

    /**
     * GONE rather than INVISIBLE lets the layout close the icon's space while no scale is
     * connected.
     */
    private void setBluetoothIconVisible(boolean visible) {
        if (visible) {
            bluetoothImage.setVisibility(View.VISIBLE);
        } else {
            bluetoothImage.setVisibility(View.GONE);
        }
    }

    private void updateBluetoothIconState(boolean connected) {
        // This can be called from BLE callback threads. The null check skips the update while the
        // views are not bound.
        if (bluetoothImage != null) {
            requireActivity().runOnUiThread(() -> setBluetoothIconVisible(connected));
        }
    }

    /**
     * Visitor readings go to preferences instead of UserManager, so they are kept apart from the
     * stored users' history.
     */
    private void saveVisitorBody(BodyBean last) {
        SharePreferenceUtil.putBodyBean(last);
        loadData();
    }

    /**
     * 注册蓝牙监听器，刷新设备地址列表。
     */
    private void registerListeners() {
        // Saved addresses and keys are reloaded on every resume, so devices added while the screen
        // was away are picked up before scanning resumes.
        deviceAddresses = UserManager.getInstance().getDeviceAddresses();
        keyList = UserManager.getInstance().getKeyList();
        ScaleBleManager.getInstance().setListener(this);
        BluetoothBroadcastReceiver.getInstance().setListener(this);
    }

    /**
     * Only a SubUserBean is acted on, and any other non-null object is ignored. The saved attrId
     * comes from the userRecord field, so an earlier load must have set it.
     */
    private void showUserInfo(Object userObject) {
        if (userObject instanceof UserBean.SubUserBean) {
            UserBean.SubUserBean userBean = (UserBean.SubUserBean) userObject;
            presenter.clearUserData();
            tvNickname.setText(userBean.getNickName());
            GlideUtil.setLocalAvatar(userBean.getAvatar(), ivAvatar);
            UserManager.getInstance().saveCurrentUser(userBean.getId(), userRecord.getAttrId());
            refreshData();
        }
    }

    /**
     * runOnUiThread runs the save at once when already on the UI thread, and otherwise posts it
     * there.
     */
    private void showBodyOnUi(BodyBean last) {
        requireActivity().runOnUiThread(() -> saveBodyBean(last));
    }

    /**
     * 显示访客信息，包括默认用户数据。
     */
    private void showVisitorInfo() {
        // If no visitor reading is saved, an empty BodyBean is bound. The female icon appears only
        // when sex is not 1 and isVisitorPerfect is true, so the default visitor (sex 1) gets the
        // male icon.
        tvNickname.setText(getString(R.string.words_visitor));
        bodyBean = SharePreferenceUtil.getBodyBean();
        subUser = SharePreferenceUtil.getUserBean();

        if (bodyBean == null) {
            bodyBean = new BodyBean();
        }
        int gender = subUser.getSex();
        if (gender != 1 && subUser.isVisitorPerfect()) {
            ivAvatar.setImageResource(R.drawable.icon_default_female);
        } else {
            ivAvatar.setImageResource(R.drawable.icon_default_male);
        }
        // Scale type "2" shows layoutBody and binds both the presenter fields and the segment
        // views through BodyMetricsBinder. Every other type shows layoutWeight with the BMR
        // variant.
        if (bodyBean.getScaleType().equals("2")) {
            layoutWeight.setVisibility(View.GONE);
            layoutBody.setVisibility(View.VISIBLE);
            presenter.bindBodyData(subUser, bodyBean, tvBodyWeight, tvBodyWeighUnit, tvBodyTime,
                    tvBodyWeight1, tvBodyWeight2, tvBodyWeight3, arcSeekBarBody, tvBodyTarget,
                    tvBodyBmiData, tvBodyFatData, tvBodyWaterData, tvFatFail2, viewBodyPoint,
                    ivBodyTop, ivBodyBottom);
            BodyMetricsBinder.bindMeltaTo(
                    bodyBean,
                    tvBodyUpFat,
                    tvBodyUpMuscle,
                    tvBodyUpWater,
                    tvBodyUpBone,
                    tvBodyDownFat,
                    tvBodyDownMuscle,
                    tvBodyDownWater,
                    tvBodyDownBone,
                    tvBodyMidFat,
                    tvBodyMidMuscle,
                    ivPath1, ivPath2,
                    ivPath11, ivPath3, ivPath4,
                    ivBodyTop, ivBodyBottom);
        } else {
            layoutWeight.setVisibility(View.VISIBLE);
            layoutBody.setVisibility(View.GONE);
            presenter.bindBodyDataWithBmr(subUser, bodyBean, tvWeight,
                    tvWeighUnit, tvWeightTime, tvWeight1, tvWeight2, tvWeight3, arcSeekBarWeight,
                    tvWeightTarget, tvBmiData, tvFatData, tvWaterData,
                    tvMuscleData, tvBoneData, tvBmrData, tvFatFail1, viewPoint);
        }
    }

    /**
     * 刷新页面数据，根据当前用户和体重记录更新界面。
     */
    private void refreshData() {
        // Only the record and layout are rebound here, never the nickname or avatar, so callers
        // set those themselves. The layout choice matches showVisitorInfo, but the data comes from
        // the user store.
        userRecord = UserManager.getInstance().getUseRecord();
        subUser = UserManager.getInstance().getSubUserById(userRecord.getUserId());
        bodyBean = UserManager.getInstance().getLatestBody(userRecord.getUserId());

        if (bodyBean.getScaleType().equals("2")) {
            layoutWeight.setVisibility(View.GONE);
            layoutBody.setVisibility(View.VISIBLE);
            presenter.bindBodyData(subUser, bodyBean, tvBodyWeight, tvBodyWeighUnit, tvBodyTime,
                    tvBodyWeight1, tvBodyWeight2, tvBodyWeight3, arcSeekBarBody, tvBodyTarget,
                    tvBodyBmiData, tvBodyFatData, tvBodyWaterData, tvFatFail2, viewBodyPoint,
                    ivBodyTop, ivBodyBottom);
            BodyMetricsBinder.bindMeltaTo(
                    bodyBean,
                    tvBodyUpFat,
                    tvBodyUpMuscle,
                    tvBodyUpWater,
                    tvBodyUpBone,
                    tvBodyDownFat,
                    tvBodyDownMuscle,
                    tvBodyDownWater,
                    tvBodyDownBone,
                    tvBodyMidFat,
                    tvBodyMidMuscle,
                    ivPath1, ivPath2,
                    ivPath11, ivPath3, ivPath4,
                    ivBodyTop, ivBodyBottom);
        } else {
            layoutWeight.setVisibility(View.VISIBLE);
            layoutBody.setVisibility(View.GONE);
            presenter.bindBodyDataWithBmr(subUser, bodyBean, tvWeight,
                    tvWeighUnit, tvWeightTime, tvWeight1, tvWeight2, tvWeight3, arcSeekBarWeight,
                    tvWeightTarget, tvBmiData, tvFatData, tvWaterData,
                    tvMuscleData, tvBoneData, tvBmrData, tvFatFail1, viewPoint);
        }
    }

    /**
     * 显示体重确认对话框，供用户确认测量结果。
     */
    private void showConfirmDialog(BodyBean bodyBean) {
        // The listeners are replaced on every call, so confirming saves the newest outlier
        // reading. Cancelling drops that reading and runs the scan check again.
        if (confirmDialog == null) {
            confirmDialog = new WeightConfirmDialog();
        }
        confirmDialog.setOnConfirmListener(() -> showBodyData(bodyBean));
        confirmDialog.setOnCancelListener(() -> checkBluetoothPermission());
        // Showing a dialog on a finishing activity would fail, so the reading then waits without a
        // prompt. A dialog still open now answers for this reading.
        if (!requireActivity().isFinishing() && !confirmDialog.isAdded()) {
            confirmDialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * 检查并开始蓝牙扫描，处理权限与蓝牙开启状态。
     */
    private void checkBluetoothPermission() {
        // With Bluetooth off, only the enable request is made. With it on, Android 12 and later
        // use the Bluetooth permission set and older versions use location. A false result leaves
        // the start to the matching permission callback, which calls back here once both
        // permissions are granted.
        if (PermissionUtil.isOpenBluetooth()) {
            if (PermissionUtil.isAndroid12()) {
                boolean granted = PermissionUtil.requestBluetoothPermission(bluetoothPermissionLauncher);
                if (granted) {
                    // Start BLE scanning
                    new Thread(HomeFragment::scanInBackground).start();
                }
            } else {
                boolean granted = PermissionUtil.getLocationPermission(locationPermissionLauncher);
                if (granted) {
                    // Start BLE scanning
                    new Thread(HomeFragment::scanInBackgroundLegacy).start();
                }
            }
        } else {
            PermissionUtil.enableBluetoothMethod(enableBluetoothLauncher,
                    bluetoothPermissionLauncher);
        }
    }

    @Override
    public void onBluetoothReady() {
        // The check is posted to the main looper one second later, so it runs on the UI thread
        // where the launchers and dialogs are used.
        new Handler(Looper.getMainLooper()).postDelayed(this::checkBluetoothPermission, 1000);
    }

    @Override
    public void showUpdateResult(String s) {
        // Blanking the stored target stops loadData from sending it again.
        SharePreferenceUtil.put("targetWeight" + subUser.getId(), "");
    }

    @Override
    public void showRecords(List<BodyBean> list) {
        // The list is stored under the current user's attrId, and the screen is then rebound from
        // the store rather than from the list itself.
        UserManager.getInstance().saveBodyList(subUser.getAttrId(), list);
        refreshData();
    }

    @Override
    public void onBluetoothDisconnected() {
        // The profile timer is stopped before the link is dropped, so no sends are attempted
        // against a closed connection.
        stopTimer();
        updateBluetoothIcon(false);
        ScaleBleManager.getInstance().disconnect();
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        // A connect sends the profile at once and then repeats it through the timer. A disconnect
        // stops the timer and retries scanning after one second.
        updateBluetoothIcon(connected);
        if (connected) {
            ScaleBleManager.getInstance().sendUserProfile();
            startTimer();
        } else {
            stopTimer();
            new Handler(Looper.getMainLooper()).postDelayed(this::checkBluetoothPermission, 1000);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not call onResume or onPause, so this mirrors them. Data
        // is reloaded before resumed is set, so readings and profile sends resume only after the
        // screen is rebound.
        if (hidden) {
            resumed = false;
        } else {
            loadData();
            resumed = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the flag here means frames arriving after this point are handled. The listeners
        // are registered again because another screen may have taken them.
        resumed = true;
        registerListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The singletons no longer call a fragment that is gone, and its profile timer stops.
        stopTimer();
        ScaleBleManager.getInstance().clearListener(this);
        BluetoothBroadcastReceiver.getInstance().clearListener(this);
    }

    @OnClick({R.id.iv_avatar, R.id.bt_weight_report,
            R.id.bt_body_report, R.id.tv_weight_target, R.id.tv_body_target})
    public void onViewClick(View view) {
        // The report buttons do nothing until the bound record has a weight above zero. Both
        // target views launch TargetActivity with the current profile, and the result returns to
        // onTargetWeightResult.
        switch (view.getId()) {
            case R.id.iv_avatar:
                showFriendDialog();
                break;
            case R.id.bt_weight_report:
                if (bodyBean.getWeight() > 0) {
                    openActivity(WeightReportActivity.class);
                }
                break;
            case R.id.bt_body_report:
                if (bodyBean.getWeight() > 0) {
                    openActivity(BodyReportActivity.class);
                }
                break;
            case R.id.tv_weight_target:
            case R.id.tv_body_target:
                Intent intent = new Intent(getActivity(), TargetActivity.class);
                intent.putExtra("userInfo", subUser);
                targetLauncher.launch(intent);
                break;
        }
    }

    private void updateBluetoothIcon(boolean connected) {
        // The icon update is always moved to the UI thread because connection events may arrive on
        // other threads.
        requireActivity().runOnUiThread(() -> updateBluetoothIconState(connected));
    }

    @Override
    public void onDataReceived(byte[] data) {
        // Frames that arrive while the screen is paused or hidden are dropped, not queued.
        if (!resumed) {
            return;
        }
        Log.e("HomeData", "data=" + BleFrameCodec.toHexString(data));
        // The stored number is reloaded for each frame, so the filter persists across restarts and
        // across other instances of this fragment.
        lastReceiveNumber = SharePreferenceUtil.getInt("receiveNumber", 0);
        // The & 0xFF mask reads the signed byte as 0 to 255, so a byte of -3 gives 253. A frame
        // that repeats the stored number is skipped, and a frame needs at least three bytes.
        if (lastReceiveNumber != (data[1] & 0xFF)) {
            // A frame whose bit 0 of data[2] is not 1 is ignored without recording its number. A
            // later frame with the same number and the bit set is therefore still accepted.
            int flag = BleFrameCodec.getBit(data[2], 0);
            if (flag == 1) {
                lastReceiveNumber = data[1] & 0xFF;
                BodyBean last = BleFrameCodec.parseBodyBean(subUser, data, keyList, BleConstants.DEVICE_NAME_1207);
                handleReceivedBody(last);
            }
        }
    }

    /**
     * 根据接收到的体重数据更新界面，处理异常体重并显示确认对话框。
     */
    private void handleReceivedBody(BodyBean last) {
        // The number is saved before any branch, so a reading later cancelled in the dialog is not
        // taken again from a repeated frame.
        SharePreferenceUtil.put("receiveNumber", lastReceiveNumber);
        if (!SharePreferenceUtil.getBoolean("isVisitor")) {
            // This is the previous weight of the current user before the new reading's createTime.
            // A value of 0 means there is nothing to compare against.
            double lastWeight = UserManager.getInstance().getLastWeight(subUser.getId(),
                    last.getCreateTime());
            // For example, a last weight of 70.0 and a new weight of 72.5 differ by 2.5, which
            // asks for confirmation. 71.9 differs by 1.9 and is saved directly, and a difference
            // of exactly 2.0 is also saved directly.
            if (lastWeight > 0 && Math.abs(last.getWeight() - lastWeight) > 2.0) {
                showConfirmDialog(last);
            } else {
                // A dialog left from an earlier outlier is closed and dropped, because this
                // reading takes its place.
                if (confirmDialog != null) {
                    if (!requireActivity().isFinishing()) {
                        confirmDialog.dismiss();
                    }
                    confirmDialog = null;
                }
                showBodyData(last);
            }
        } else {
            // Visitor readings skip the weight comparison and are always saved.
            requireActivity().runOnUiThread(() -> saveVisitorBody(last));
        }
    }

    /**
     * A null argument triggers a full reload, but only while the fragment is attached. A non-null
     * argument switches the displayed user.
     */
    public void onUserChanged(Object userObject) {
        if (userObject != null) {
            showUserInfo(userObject);
        } else if (getActivity() != null) {
            loadData();
        }
    }

    @Override
    public void onDeviceFound(ScanResult result) {
        // The connection is made only when three conditions hold: the address is in the saved
        // list, no connection is in progress, and the hex text of the scan record starts with
        // ADV_PREFIX_B.
        String record = BleFrameCodec.toHexString(result.getScanRecord().getBytes());
        String address = result.getDevice().getAddress();
        if (!deviceAddresses.contains(address) ||
                ScaleBleManager.getInstance().connecting ||
                !record.startsWith(BleConstants.ADV_PREFIX_B)) {
            return;
        }
        ScaleBleManager.getInstance().connect(address);
    }

    /**
     * 重新加载用户数据，处理访客模式或普通用户，检查目标体重和权限。
     */
    @Override
    public void loadData() {
        // The user is always read from the store first. In visitor mode, showVisitorInfo then
        // replaces subUser with the visitor profile, so the target lookup below uses that
        // profile's id.
        userRecord = UserManager.getInstance().getUseRecord();
        subUser = UserManager.getInstance().getSubUserById(userRecord.getUserId());

        if (!SharePreferenceUtil.getBoolean("isVisitor")) {
            GlideUtil.setLocalAvatar(subUser.getAvatar(), ivAvatar);
            tvNickname.setText(subUser.getNickName());
            refreshData();
        } else {
            showVisitorInfo();
        }

        // A stored target is resent on every load until showUpdateResult blanks it. This also
        // covers targets set while offline.
        String targetWeightStr = SharePreferenceUtil.getString("targetWeight" + subUser.getId());
        if (!StringUtil.isEmpty(targetWeightStr)) {
            double targetWeight = Double.parseDouble(targetWeightStr);
            presenter.updateTarget(subUser.getId(), targetWeight);
        }
        // Every load ends with the Bluetooth check, so returning to this screen or saving a
        // reading restarts scanning.
        checkBluetoothPermission();

    }
}
