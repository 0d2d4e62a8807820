package app.userinfo;

import http.HttpBody;

import api.RxTransformers;

import app.presenter.RequestManager;

import reactive.Callback;

/**
 * Request side of UserContract. Create and update differ only in the endpoint called.
 */
public class UserRequestPresenter extends RequestManager implements UserContract.UserRequestView {

    @Override
    public void createUser(HttpBody body, Callback callback) {
        // The subscription goes through addSubscription so the manager tracks it with its other
        // subscriptions.
        addSubscription(retrofit.createUser(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribeWith(callback));
    }

    @Override
    public void updateUser(HttpBody body, Callback callback) {
        addSubscription(retrofit.updateUser(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribeWith(callback));
    }
}
