/*
 * Login model: login hands the caller's body to apiService.login and passes the outcome to the
 * caller's Subscriber.
 */
package auth;

import okhttp3.RequestBody;

import api.RxTransformers;

import app.presenter.RequestManager;

import contract.LoginContract;

import rx.Subscriber;

/**
 * Sends the login request; handleResult stores the token the answer carries.
 */
public class LoginModelImpl extends RequestManager implements LoginContract.LoginModel {

    @Override
    public void login(RequestBody body, Subscriber callback) {
        // Registering through addSubscription keeps this call with the manager's other
        // subscriptions.
        addSubscription(apiService.login(body)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.handleResult())
                .subscribe(callback));
    }
}
