package app.device;

import http.RequestBody;

import app.presenter.RequestManagerContract;
import app.presenter.View2;

import subscriber.Callback;

/**
 * Groups the device contracts: the view callback, the user actions and the network request layer.
 */
public class DeviceApi
{
    /**
     * Presenter -> View 获取视图
     */
    public interface DeviceResultView extends View2
    {
        /**
         * Receives the response string of a successful add.
         */
        void onDeviceResult(String result);
    }

    /**
     * View -> Presenter 获取数据
     */
    public interface DeviceListListener
    {
        /**
         * bleRealAddress is sent as productBleAddress in the request body.
         */
        void addDevice(String deviceName, String bleRealAddress);

        void removeDevice(String bleRealAddress);

        void loadDevices();
    }

    /**
     * Model -> Presenter 请求网络
     */
    public interface DeviceRequestContract extends RequestManagerContract
    {
        /**
         * 添加设备
         *
         * @param body     RequestBody
         * @param callback Callback
         */
        void addDevice(RequestBody body, Callback callback);

        /**
         * 删除设备
         *
         * @param body     RequestBody
         * @param callback Callback
         */
        void deleteDevice(RequestBody body, Callback callback);

        /**
         * 修改设备
         *
         * @param body     RequestBody
         * @param callback Callback
         */
        void updateDevice(RequestBody body, Callback callback);
    }
}
