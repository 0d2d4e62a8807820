package app.bodyweight;

import http.RequestBody;

import app.presenter.RequestManager;

import reactive.Callback;

import api.RxTransformers;

/**
 * 目标体重远端数据源
 */
public class TargetRemoteSource extends RequestManager implements TargetContracts.TargetSource {

    /**
     * Same chain as BodyRemoteSource.updateTargetWeight, so keep the two in step.
     */
    @Override
    public void updateTargetWeight(RequestBody body, Callback cb) {
        addSubscription(apiService.updateTargetWeight(body).compose(RxTransformers.ioToMain()).compose(RxTransformers.handleResult()).subscribe(cb));
    }
}
