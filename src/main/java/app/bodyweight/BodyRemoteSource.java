package app.bodyweight;

import http.RequestBody;

import app.presenter.RequestManager;

import reactive.Callback;

import api.RxTransformers;

/**
 * Body weight remote source.
 */
public class BodyRemoteSource extends RequestManager implements BodyContracts.BodyDataSource {
    /**
     * Both calls share one transformer chain and register the subscription with the manager, so
     * change them together.
     */
    @Override
    public void fetchRecords(RequestBody body, Callback cb) {
        addSubscription(apiService.getBodyData(body).compose(RxTransformers.ioToMain()).compose(RxTransformers.handleResult()).subscribe(cb));
    }

    @Override
    public void updateTargetWeight(RequestBody body, Callback cb) {
        addSubscription(apiService.updateTargetWeight(body).compose(RxTransformers.ioToMain()).compose(RxTransformers.handleResult()).subscribe(cb));
    }
}
