package app.device;

import okhttp3.RequestBody;

import app.presenter.RequestManagerContract;
import app.presenter.View;

import rx.Subscriber;

/**
 * Groups the device contracts: the view callback, the user actions and the network request layer.
 */
public class DeviceContract
{
    /**
     * Presenter -> View 获取视图
     */
    public interface DeviceResultView extends View
    {
        /**
         * Receives the response string of a successful add.
         */
        void onDeviceResult(String result);
    }

    /**
     * View -> Presenter 获取数据
     */
    public interface DeviceAction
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
    public interface DeviceModel extends RequestManagerContract
    {
        /**
         * 添加设备
         *
         * @param body     RequestBody
         * @param callback Subscriber
         */
        void addDevice(RequestBody body, Subscriber callback);

        /**
         * 删除设备
         *
         * @param body     RequestBody
         * @param callback Subscriber
         */
        void deleteDevice(RequestBody body, Subscriber callback);

        /**
         * 修改设备
         *
         * @param body     RequestBody
         * @param callback Subscriber
         */
        void updateDevice(RequestBody body, Subscriber callback);

        /**
         * 获取设备列表
         *
         * @param body     RequestBody
         * @param callback Subscriber
         */
        void getDevices(RequestBody body, Subscriber callback);
    }
}
