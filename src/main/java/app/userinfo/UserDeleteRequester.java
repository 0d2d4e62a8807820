package app.userinfo;

import http.HttpBody;

import api.RxTransformers;

import app.presenter.RequestManager;

import reactive.Callback;

/**
 * Sends the delete request through the shared transformer chain; addSubscription keeps it tracked
 * by the manager.
 */
public class UserDeleteRequester extends RequestManager implements UserDeleteContract.UserDeleteRequestView {

    @Override
    public void deleteUser(HttpBody body, Callback callback) {
        addSubscription(retrofit.deleteUser(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribeWith(callback));
    }
}
