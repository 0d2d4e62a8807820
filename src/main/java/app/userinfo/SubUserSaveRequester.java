package app.userinfo;

import http.HttpBody;

import api.RxTransformers;

import app.presenter.RequestManager;

import reactive.Callback;

/**
 * Calls the same createUser endpoint as UserRequestPresenter, with the same transformer chain.
 */
public class SubUserSaveRequester extends RequestManager implements SubUserSaveContract.SubUserSaveRequestView {

    @Override
    public void createUser(HttpBody body, Callback callback) {
        addSubscription(retrofit.createUser(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribeWith(callback));
    }
}
