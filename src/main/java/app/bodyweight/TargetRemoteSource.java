/*
 * Sends the target-weight update: the body goes to apiService.updateTargetWeight, through
 * RxTransformers.ioToMain and handleResult, to the caller's subscriber, and the subscription is
 * passed to addSubscription.
 */
package app.bodyweight;

import okhttp3.RequestBody;

import app.presenter.RequestManager;

import rx.Subscriber;

import api.RxTransformers;

/**
 * 目标体重远端数据源
 */
public class TargetRemoteSource extends RequestManager implements TargetContracts.TargetSource {

    @Override
    public void updateTargetWeight(RequestBody body, Subscriber cb) {
        addSubscription(apiService.updateTargetWeight(body).compose(RxTransformers.ioToMain()).compose(RxTransformers.handleResult()).subscribe(cb));
    }
}
