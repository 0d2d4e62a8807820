/*
 * Device request model: each of the four methods passes the caller's prebuilt RequestBody
 * unchanged to the apiService endpoint of the same name and delivers the outcome to the caller's
 * Subscriber. The methods keep no state of their own and may be called in any order; they differ
 * only in the endpoint called.
 */
package app.device;

import okhttp3.RequestBody;

import app.presenter.RequestManager;

import api.RxTransformers;

import rx.Subscriber;

/**
 * Every call composes ioToMain and then handleResult, in that order, and registers the
 * subscription through addSubscription so that the manager holds it.
 */
public class DeviceModelImpl extends RequestManager implements DeviceContract.DeviceModel
{
    @Override
    public void updateDevice(RequestBody body, Subscriber callback)
    {
        // The body is sent exactly as given, so every field the server needs must already be in
        // it.
        addSubscription(apiService.updateDevice(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }

    @Override
    public void addDevice(RequestBody body, Subscriber callback)
    {
        addSubscription(apiService.addDevice(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }

    @Override
    public void deleteDevice(RequestBody body, Subscriber callback)
    {
        addSubscription(apiService.deleteDevice(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }

    @Override
    public void getDevices(RequestBody body, Subscriber callback)
    {
        // The list request also takes a body, so even fetching devices carries caller-built
        // fields.
        addSubscription(apiService.getDevices(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }
}
