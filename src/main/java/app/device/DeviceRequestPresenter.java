package app.device;

import http.RequestBody;

import app.presenter.RequestManager;

import api.RxTransformers;

import subscriber.Callback;

/**
 * Every call composes ioToMain and then handleResult, in that order, and registers the
 * subscription through addSubscription so that the manager holds it.
 */
public class DeviceRequestPresenter extends RequestManager implements DeviceApi.DeviceRequestContract
{
    @Override
    public void updateDevice(RequestBody body, Callback callback)
    {
        addSubscription(apiService.updateDevice(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }

    @Override
    public void addDevice(RequestBody body, Callback callback)
    {
        addSubscription(apiService.addDevice(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }

    @Override
    public void deleteDevice(RequestBody body, Callback callback)
    {
        addSubscription(apiService.deleteDevice(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }
}
