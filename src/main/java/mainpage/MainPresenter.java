package mainpage;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.util.Log;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.ixrivio.lightness.R;
import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.DeviceType;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.api.bean.VersionBean;
import com.ixrivio.lightness.main.device.DeviceFragment;
import com.ixrivio.lightness.main.home.HomeFragment;
import com.ixrivio.lightness.main.me.MeFragment;
import com.ixrivio.lightness.main.trend.TrendFragment;
import com.ixrivio.lightness.util.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.BaseSubscriber;

import app.presenter.BasePresenter;

/**
 * Main screen presenter: the tab helpers and the start-up chain (version check, members, device
 * types, measurement upload and download, scale binding). Each request answers on one MainView
 * callback, from which the screen starts the next step.
 */
public class MainPresenter extends BasePresenter<MainContract.MainView, MainContract.MainModel> implements MainContract.MainAction {

    /**
     * True from checkVersion until continueStartup: members that arrive meanwhile wait in
     * subUsers, so the chain goes on only once the update question is settled.
     */
    private boolean versionPending;

    /**
     * True while an offered update is unanswered; continueStartup waits for onUpdateIgnored.
     */
    private boolean updateFound;

    private List<UserBean.SubUserBean> subUsers;

    @Override
    public MainContract.MainModel createManager() {
        return new MainRequester();
    }

    /**
     * The first call adds the home tab and returns it; later calls switch back to it through the
     * tab group.
     */
    public HomeFragment showHome(RadioGroup radioGroup, FragmentManager fragmentManager, HomeFragment homeFragment) {
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.frameLayout, homeFragment).commit();
        } else {
            radioGroup.check(R.id.rb_home);
        }
        return homeFragment;
    }

    /**
     * Gives the weigh button its image; the screen's binding gives it its click.
     */
    public void initWeighButton(ImageView ivWeigh) {
        ivWeigh.setImageResource(R.drawable.icon_weigh);
    }

    /**
     * Hides every tab fragment created so far.
     */
    public void hideFragments(FragmentTransaction transaction, HomeFragment homeFragment, TrendFragment trendFragment, DeviceFragment deviceFragment, MeFragment meFragment) {
        for (Fragment fragment : new Fragment[]{homeFragment, trendFragment, deviceFragment, meFragment}) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }

    @Override
    public void checkVersion(int versionCode) {
        versionPending = true;
        Map<String, Object> params = new HashMap<>();
        params.put("versionCode", versionCode);
        manager.checkVersion(toRequestBody(params), new BaseSubscriber<VersionBean>() {
            @Override
            public void onFailure(Throwable e, int code, String message) {
                // Without an answer the start-up goes on as if no update were offered.
                Log.e("TAG", "检查更新：" + message);
                continueStartup();
            }

            @Override
            public void onSuccess(VersionBean data) {
                if (isViewAttached()) {
                    getView().onVersionChecked(data);
                }
            }
        });
    }

    public void onUpdateFound() {
        updateFound = true;
    }

    public void onUpdateIgnored() {
        updateFound = false;
    }

    /**
     * Starts the chain by loading the account's members (online only).
     */
    @Override
    public void start() {
        if (!NetUtil.isNet()) {
            return;
        }
        manager.getSubUsers(new BaseSubscriber<List<UserBean.SubUserBean>>() {
            @Override
            public void onFailure(Throwable e, int code, String message) {
                showError(e, code, message);
            }

            @Override
            public void onSuccess(List<UserBean.SubUserBean> data) {
                subUsers = data;
                if (!versionPending) {
                    deliverSubUsers();
                }
            }
        });
    }

    /**
     * The update question is settled: the members, once loaded, go on to the screen.
     */
    @Override
    public void continueStartup() {
        if (updateFound) {
            return;
        }
        versionPending = false;
        if (subUsers != null) {
            deliverSubUsers();
        }
    }

    private void deliverSubUsers() {
        List<UserBean.SubUserBean> list = subUsers;
        subUsers = null;
        if (isViewAttached()) {
            getView().onSubUsersLoaded(list);
        }
    }

    @Override
    public void loadDeviceTypes() {
        manager.getDeviceTypes(new BaseSubscriber<List<DeviceType>>() {
            @Override
            public void onFailure(Throwable e, int code, String message) {
                showError(e, code, message);
            }

            @Override
            public void onSuccess(List<DeviceType> data) {
                if (isViewAttached()) {
                    getView().onDeviceTypesLoaded(data);
                }
            }
        });
    }

    /**
     * The body is the list itself, as a JSON array.
     */
    @Override
    public void uploadBodyData(List<BodyBean> bodyList) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(bodyList));
        manager.uploadBodyData(body, new BaseSubscriber<String>() {
            @Override
            public void onFailure(Throwable e, int code, String message) {
                showError(e, code, message);
            }

            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getView().onDataSynced(data);
                }
            }
        });
    }

    /**
     * One page of 100 measurements since startTime. A userId of 0 or below is left out, which
     * asks for every member of the account.
     */
    @Override
    public void getBodyData(int userId, String startTime, int page) {
        Map<String, Object> params = new HashMap<>();
        if (userId > 0) {
            params.put("userId", userId);
        }
        params.put("startTime", startTime);
        params.put("page", page);
        params.put("size", 100);
        manager.getBodyData(toRequestBody(params), new BaseSubscriber<List<BodyBean>>() {
            @Override
            public void onFailure(Throwable e, int code, String message) {
                showError(e, code, message);
            }

            @Override
            public void onSuccess(List<BodyBean> data) {
                if (isViewAttached()) {
                    getView().onBodyDataLoaded(data);
                }
            }
        });
    }

    @Override
    public void bindDevice(String deviceName, String mac) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceName", deviceName);
        params.put("productBleAddress", mac);
        manager.bindDevice(toRequestBody(params), new BaseSubscriber<String>() {
            @Override
            public void onFailure(Throwable e, int code, String message) {
                showError(e, code, message);
            }

            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getView().onDeviceConnected(data);
                }
            }
        });
    }
}
