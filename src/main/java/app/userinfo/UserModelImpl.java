/*
 * Backs UserContract.UserModel with two network calls. createUser and updateUser each pass the
 * body to the matching apiService method, apply the ioToMain then handleResult transformers, and
 * subscribe the caller's subscriber, keeping the subscription via addSubscription.
 */
package app.userinfo;

import okhttp3.RequestBody;

import api.RxTransformers;

import app.presenter.RequestManager;

import rx.Subscriber;

public class UserModelImpl extends RequestManager implements UserContract.UserModel {

    @Override
    public void createUser(RequestBody body, Subscriber callback) {
        addSubscription(apiService.createUser(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }

    @Override
    public void updateUser(RequestBody body, Subscriber callback) {
        addSubscription(apiService.updateUser(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }
}
