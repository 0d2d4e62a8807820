/*
 * Sends the delete request through apiService.deleteUser, composes the ioToMain and handleResult
 * transformers, subscribes the caller's subscriber and registers the subscription with
 * addSubscription.
 */
package app.userinfo;

import okhttp3.RequestBody;

import api.RxTransformers;

import app.presenter.RequestManager;

import rx.Subscriber;

public class UserDeleteRequester extends RequestManager implements UserDeleteContract.UserDeleteModel {

    @Override
    public void deleteUser(RequestBody body, Subscriber callback) {
        addSubscription(apiService.deleteUser(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }
}
