/*
 * Implements every main-screen request the same way: call the matching apiService endpoint, apply
 * ioToMain and then handleResult, subscribe the caller's subscriber, and register the subscription
 * with addSubscription. No method builds or checks a body; the presenter does that.
 */
package mainpage;

import okhttp3.RequestBody;

import api.RxTransformers;

import app.presenter.RequestManager;

import rx.Subscriber;

/**
 * Sends the main screen's start-up requests through the shared transformer chain; addSubscription
 * keeps each tracked by the manager.
 */
public class MainRequester extends RequestManager implements MainContract.MainModel {

    @Override
    public void checkVersion(RequestBody body, Subscriber callback) {
        // The raw Subscriber must match the data that handleResult yields here, as the presenter's
        // BaseSubscriber<VersionBean> does, and the compiler cannot catch a mismatch.
        addSubscription(apiService.checkVersion(body).compose(RxTransformers.ioToMain()).compose(RxTransformers.handleResult()).subscribe(callback));
    }

    @Override
    public void getSubUsers(Subscriber callback) {
        // Takes no body, because the member list request is sent without parameters.
        addSubscription(apiService.getSubUsers().compose(RxTransformers.ioToMain()).compose(RxTransformers.handleResult()).subscribe(callback));
    }

    @Override
    public void getDeviceTypes(Subscriber callback) {
        addSubscription(apiService.getDeviceTypes().compose(RxTransformers.ioToMain()).compose(RxTransformers.handleResult()).subscribe(callback));
    }

    @Override
    public void uploadBodyData(RequestBody body, Subscriber callback) {
        addSubscription(apiService.uploadBodyData(body).compose(RxTransformers.ioToMain()).compose(RxTransformers.handleResult()).subscribe(callback));
    }

    @Override
    public void getBodyData(RequestBody body, Subscriber callback) {
        addSubscription(apiService.getBodyData(body).compose(RxTransformers.ioToMain()).compose(RxTransformers.handleResult()).subscribe(callback));
    }

    @Override
    public void bindDevice(RequestBody body, Subscriber callback) {
        addSubscription(apiService.bindDevice(body).compose(RxTransformers.ioToMain()).compose(RxTransformers.handleResult()).subscribe(callback));
    }
}
