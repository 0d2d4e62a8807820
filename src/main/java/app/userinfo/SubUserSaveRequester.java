package app.userinfo;

import okhttp3.RequestBody;

import api.RxTransformers;

import app.presenter.RequestManager;

import rx.Subscriber;

/**
 * Calls the same createUser endpoint as UserModelImpl, with the same transformer chain.
 */
public class SubUserSaveRequester extends RequestManager implements SubUserSaveContract.SubUserSaveModel {

    @Override
    public void createUser(RequestBody body, Subscriber callback) {
        addSubscription(apiService.createUser(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }
}
