/*
 * Builds device add, remove and list requests and routes their outcomes back to the device view.
 * Each action puts string fields in a HashMap, serializes the map to JSON with Gson, and wraps it
 * in an OkHttp RequestBody typed application/json with UTF-8. It then passes that body, together
 * with a BaseSubscriber, to the inherited manager. Every subscriber hides the loading view in
 * onCompleted, and failures of add and remove go through showError.
 */
package app.device;

import android.util.Log;

import com.google.gson.Gson;
import com.ixrivio.lightness.api.bean.DeviceBean;
import com.ixrivio.lightness.util.NetUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.presenter.BasePresenter;

import api.BaseSubscriber;

public class DevicePresenter extends BasePresenter<DeviceContract.DeviceResultView, DeviceContract.DeviceModel> implements DeviceContract.DeviceAction
{
    @Override
    public DeviceContract.DeviceModel createManager()
    {
        // Returns a new DeviceModelImpl as this presenter's model.
        return new DeviceModelImpl();
    }

    @Override
    public void addDevice(String deviceName, String bleRealAddress)
    {
        Map<String, String> map = new HashMap<>();
        map.put("deviceName", deviceName);
        map.put("productBleAddress", bleRealAddress);
        // The JSON object carries three string fields: deviceName, productBleAddress and appId.
        // HashMap iteration order decides the order of the keys in the body, which may differ from
        // the order of insertion.
        map.put("appId", "YOUR_APP_ID");
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        manager.addDevice(body, new BaseSubscriber<String>()
        {
            @Override
            public void onSuccess(String s)
            {
                // The response can arrive after the view has detached; getView() is called only while
                // it is attached.
                if (isViewAttached())
                    getView().onDeviceResult(s);
            }

            @Override
            public void onFailure(Throwable e, int code, String msg)
            {
                // The failure is logged with the message, then handed to showError with the
                // throwable and code.
                Log.e("TAG", "添加设备失败：" + msg);
                showError(e, code, msg);
            }

            @Override
            public void onCompleted()
            {
                hideLoadingView();
            }
        });
    }

    @Override
    public void removeDevice(String bleRealAddress)
    {
        // When NetUtil.isNet() is false, no request is built or sent; only showNetworkErrorView runs.
        if (!NetUtil.isNet())
        {
            showNetworkErrorView();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The device to delete is identified by its address alone; unlike addDevice, no appId is
        // sent.
        map.put("productBleAddress", bleRealAddress);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        manager.deleteDevice(body, new BaseSubscriber<String>()
        {
            @Override
            public void onSuccess(String s)
            {
            }

            @Override
            public void onFailure(Throwable e, int code, String msg)
            {
                showError(e, code, msg);
            }

            @Override
            public void onCompleted()
            {
                hideLoadingView();
            }
        });
    }

    @Override
    public void loadDevices()
    {
        Map<String, String> map = new HashMap<>();
        // The list request sends only appId, and its subscriber is declared for a List of
        // DeviceBean rather than a String.
        map.put("appId", "YOUR_APP_ID");
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        manager.getDevices(body, new BaseSubscriber<List<DeviceBean>>()
        {
            @Override
            public void onSuccess(List<DeviceBean> deviceBeanList)
            {

            }

            @Override
            public void onFailure(Throwable e, int code, String msg)
            {
            }

            @Override
            public void onCompleted()
            {
                // As in the other two requests, the loading view is hidden from onCompleted.
                hideLoadingView();
            }
        });
    }
}
