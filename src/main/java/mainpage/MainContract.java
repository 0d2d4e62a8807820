/*
 * Declares the three roles of the main screen's start-up chain: the view that receives each step's
 * result, the actions the presenter offers, and the requests the model sends.
 */
package mainpage;

import okhttp3.RequestBody;

import app.presenter.RequestManagerContract;
import app.presenter.View;

import com.ixrivio.lightness.api.bean.BodyBean;
import com.ixrivio.lightness.api.bean.DeviceType;
import com.ixrivio.lightness.api.bean.UserBean;
import com.ixrivio.lightness.api.bean.VersionBean;

import java.util.List;

import rx.Subscriber;

/**
 * Main screen contract: the start-up chain's view callbacks, its actions and its requests.
 */
public class MainContract {

    /**
     * One callback per step of the start-up chain; the screen starts the next step from each.
     */
    public interface MainView extends View {
        /**
         * After this callback the presenter's continueStartup must run, or the loaded members stay
         * held back.
         */
        void onVersionChecked(VersionBean versionBean);

        /**
         * Carries the server's string result for uploadBodyData; onDeviceConnected does the same
         * for bindDevice.
         */
        void onDataSynced(String result);

        void onDeviceTypesLoaded(List<DeviceType> deviceTypes);

        void onSubUsersLoaded(List<UserBean.SubUserBean> subUsers);

        void onDeviceConnected(String result);

        void onBodyDataLoaded(List<BodyBean> results);
    }

    public interface MainAction {
        void checkVersion(int versionCode);

        void start();

        void continueStartup();

        void loadDeviceTypes();

        void uploadBodyData(List<BodyBean> bodyList);

        void getBodyData(int userId, String startTime, int page);

        void bindDevice(String deviceName, String mac);
    }

    /**
     * Each request takes a raw Subscriber, so the compiler does not check the result type; the
     * presenter passes a BaseSubscriber typed to the expected data.
     */
    public interface MainModel extends RequestManagerContract {
        void checkVersion(RequestBody body, Subscriber callback);

        void getSubUsers(Subscriber callback);

        void getDeviceTypes(Subscriber callback);

        void uploadBodyData(RequestBody body, Subscriber callback);

        void getBodyData(RequestBody body, Subscriber callback);

        void bindDevice(RequestBody body, Subscriber callback);
    }
}
