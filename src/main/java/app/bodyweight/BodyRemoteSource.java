/*
 * Sends the body-weight requests: each method passes the body to the matching apiService call,
 * composes RxTransformers.ioToMain and handleResult, subscribes the caller's subscriber, and hands
 * the resulting subscription to addSubscription.
 */
package app.bodyweight;

import okhttp3.RequestBody;

import app.presenter.RequestManager;

import rx.Subscriber;

import api.RxTransformers;

/**
 * Body weight remote source.
 */
public class BodyRemoteSource extends RequestManager implements BodyContracts.BodyDataSource {
    @Override
    public void fetchRecords(RequestBody body, Subscriber cb) {
        addSubscription(apiService.getBodyData(body).compose(RxTransformers.ioToMain()).compose(RxTransformers.handleResult()).subscribe(cb));
    }

    @Override
    public void updateTargetWeight(RequestBody body, Subscriber cb) {
        addSubscription(apiService.updateTargetWeight(body).compose(RxTransformers.ioToMain()).compose(RxTransformers.handleResult()).subscribe(cb));
    }
}
